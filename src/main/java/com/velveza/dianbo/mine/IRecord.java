package com.velveza.dianbo.mine;

import android.content.Context;

import java.util.List;

/**
 * Record screen contract. The presenter pages by the last item id, while the model request takes a
 * page number. Record counts arrive as long.
 */
public interface IRecord {
    /**
     * 业务调度层
     */
    interface Presenter {
        /**
         * 加载更多
         * @param lastId 最后一条Id
         */
        void loadMoreData(int lastId);

        /**
         * 加载数据
         * @param type 数据类型
         */
        void loadRecordData(int type);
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
        void setNullLayout(int resId);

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
         * @param application 应用上下问
         * @param type  数据类型
         * @param pageNum 当前页数
         * @param callback 回调
         */
        void getRecordData(Context application, int type, int pageNum, DataCallBack callback);
    }
}
