package com.velveza.dianbo.mine;

import java.util.List;

/**
 * Follow list contract. Besides the network fetch, the model keeps a local table with an emptiness
 * check, full read, insert and clear.
 */
public interface IFollow {

    /**
     * 业务调度层
     */
    interface Presenter {
        /** 设置P层*/
        void setPresenter();

        /**
         * 到达厅
         * @param position 下标
         */
        void toHall(int position);

        /**
         * Pull-up load, named as in the sibling contracts.
         */
        void upLoad();

        /**
         * Pull-down refresh.
         */
        void downLoad();
    }

    /**
     * ui展示层
     */
    interface View {
        /** 展示加载dialog*/
        void showDialog();
        /** 隐藏加载dialog*/
        void hideDialog();
        /** 未联网*/
        void noNetwork();
        /** 请求超时*/
        void outTime();
        /** 初始化列表数据*/
        void initRecycler(List list);
        /** 刷新列表*/
        void notifyList(List list);
        /** 刷新停止*/
        void stopRefresh();
        /** 设置标题*/
        void setTitle();

        /**
         * Hides the empty-list layout.
         */
        void hideNullLayout();

        /**
         * Shows the empty-list layout of the given type.
         */
        void setNullLayout(int type);
    }

    /**
     * 数据服务层
     */
    interface Model {
        /** 获取关注列表数据 */
        void getFollowData(int userId, int page, String size, DataCallBack callback);
        /** 判断表是否为空*/
        boolean query();
        /** 获取数据库的全部数据*/
        List getLocalData();
        /** 插入数据*/
        void insertData(List list);
        /** 清空缓存*/
        void clearData();
    }
}
