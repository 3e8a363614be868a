package com.velveza.dianbo.mine;

import android.content.Context;

import java.util.List;

/**
 * Record screen contract. The presenter loads by user id, while the model request takes the user id
 * and a page number. Record counts arrive as long.
 */
public interface IRecord {
    /**
     * 业务调度层
     */
    interface Presenter {
        /**
         * 加载更多
         * @param userId 用户ID
         */
        void loadMoreData(int userId);

        /**
         * 加载数据
         * @param userId 用户ID
         */
        void loadRecordData(int userId);
    }

    /**
     * ui展示层
     */
    interface View {
        /** 显示加载对话框 */
        void showDialog();

        /** 隐藏加载对话框 */
        void hidenDialog();

        /** 未联网 */
        void noNetwork();

        /** 请求超时 */
        void outTime();

        /**
         * 刷新界面列表
         */
        void notifyList(List list);

        /** 加载更多*/
        void notifyLoadMore(List list);

        /** 设置界面记录数*/
        void setRecordNum(long recordNum);

        /** 设置空列表*/
        void setNullLayout(int type);

        /** 刷新停止*/
        void stopRefresh();

        /** 空列表隐藏*/
        void hideNullLayout();
    }

    /**
     * 数据服务层
     */
    interface Model {
        /**
         * 获取记录数据请求
         * @param context 应用上下问
         * @param userId  用户ID
         * @param page 当前页数
         * @param callback 回调
         */
        void getRecordData(Context context, int userId, int page, DataCallBack callback);
    }
}
