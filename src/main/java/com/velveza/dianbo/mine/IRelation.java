package com.velveza.dianbo.mine;

import com.velveza.dianbo.base.adapter.recyclerview.ITypeAdapter;

import java.util.List;

/**
 * Relation list contract. List items must implement ITypeAdapter, and initRecycler also takes the
 * list type id. The view has both an empty-list layout and separate no-network and no-content
 * states.
 */
public interface IRelation {
    /**
     * 业务调度层
     */
    interface Presenter {
        /** 设置Presenter */
        void setPresenter();

        /**
         * 判断关注情况
         */
        void judge();

        /**
         * 到达厅
         * @param position 下标
         */
        void toVisit(int position);

        /**
         * 到达私信
         * @param position 下标
         */
        void toTalk(int position);

        /*** 上拉加载 ***/
        void upLoad();

        /*** 下拉刷新 ***/
        void downLoad();
    }

    /**
     * ui展示层
     */
    interface View {
        /** 显示加载dialog*/
        void showDialog();
        /** 隐藏加载dialog*/
        void hideDialog();
        /**
         * 未联网
         */
        void noNetwork();

        /**
         * 请求超时
         */
        void outTime();

        /**
         * 初始化数据
         * @param title 标题
         */
        void setTitle(String title);

        /*** 隐藏空列表界面 ***/
        void hideNullLayout();

        /**
         * 显示无数据
         * @param layoutType
         */
        void setNullLayout(int layoutType);

        /**
         * 无网络
         */
        void setNoNet();

        /**
         * 设置无数据
         * @param layoutType 类型
         */
        void setNoContent(int layoutType);

        /*** 刷新停止 ***/
        void stopRefresh();

        /**
         * 初始化列表
         * @param list 列表数据
         * @param type 类型
         */
        void initRecycler(List<? extends ITypeAdapter> list, int type);

        /**
         * 刷新列表
         * @param list 数据
         */
        void notifyList(List<? extends ITypeAdapter> list);


    }

    /**
     * Data service layer. It pages by page number and page size, and relationType selects the relation type.
     */
    interface Model {
        /**
         * 网络请求数据
         * @param relationType 数据类型
         * @param pageNum 当前页数
         * @param pageSize 页大小
         * @param callback 回调
         */
        void getData(int relationType, int pageNum, int pageSize, DataCallBack callback);
    }
}
