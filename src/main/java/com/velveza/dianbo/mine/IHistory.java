package com.velveza.dianbo.mine;

import java.util.List;

/**
 * History screen contract. Clearing involves the presenter's clear, the model's clearAll and a
 * greyed clear icon in the view.
 */
public interface IHistory {
    /**
     * 业务层
     */
    interface Presenter {
        /** 设置P层*/
        void setPresenter();

        /**
         * 查看历史厅
         * @param position 下标位置
         */
        void toPlay(int position);

        /** 清空记录*/
        void clear();

        /**
         * Pull-up load.
         */
        void upLoad();
    }

    /**
     * 展示层
     */
    interface View {
        /** 清空记录图标变灰*/
        void clearGray(int type);
        /** 显示dialog*/
        void showDialog();
        /** *刷新隐藏*/
        void stopRefresh();
        /** 初始化列表*/
        void initRecycler(List list);
        /** 刷新列表*/
        void notifyList(List list);
        /** 设置空白提示布局*/
        void setNullLayout();
        /** 隐藏空白提示布局*/
        void hideNullLayout();
        /** 设置顶部标题*/
        void setTitle();
    }

    /**
     * Data service layer. isEmpty reports whether every record has been deleted.
     */
    interface Model {
        /** 是否全部删除*/
        boolean isEmpty();
        /** 网路请求历史记录*/
        void getData(DataCallBack callback);
        /** 清空全部记录*/
        void clearAll();
    }
}
