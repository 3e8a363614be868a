package com.velveza.dianbo.login;

import com.zhy.view.flowlayout.TagAdapter;

import java.util.Set;

/**
 * 标签列表相关接口
 */

public interface ITagList {

    /**
     * 操作登录model和网络请求
     */
    interface ITagListModel {
    }

    /**
     * 操作登录model和网络请求
     */
    interface ITagListPersenter {

        /**
         *请求标签
         *
         */
        void getTagList();

    }

    /**
     * 操作UI界面和跳转
     */
    interface ITagListView {
        /**
         *PersenterP访问；将请求得到的参数反馈回view层
         * @param adapter
         */
        void setAdapterDown(TagAdapter adapter);

        /**
         * PersenterP访问
         * @return adapter的所有TAG
         */
        Set<Integer> getAllTags();
    }
}
