package com.velveza.dianbo.mine;

import com.velveza.dianbo.mine.model.entity.SearchFriend;
import com.velveza.dianbo.visit.StringCB;

import java.util.List;

/**
 * Search contract. Fuzzy and precise searches share one model call, chosen by precise, which also
 * takes the page and size. Results return through StringCB.
 */
public interface ISearch {

    /**
     * 业务调度层
     */
    interface Presenter {
        /**
         * 模糊搜索
         * @param fuzzy 模糊关键字
         */
        void fuzzySearch(String fuzzy);

        /**
         * 精确搜索
         * @param precise 精确关键字
         */
        void preciseSearch(String precise);

        /**
         * Starts loading for the given precise keyword.
         */
        void initLode(String precise);

        /**
         * Ends the loading started by initLode.
         */
        void endLode();
    }

    /**
     * ui展示层
     */
    interface View {
        /*** 显示加载 ***/
        void showLoad();
        /*** 隐藏加载 ***/
        void hideLoad();

        /*** 隐藏模糊 ***/
        void hideInclude();

        /**
         * 初始化精确搜索数据
         * @param mapBeans 精确数据
         */
        void initRecyclePrecise(List<SearchFriend.PreciseMapBean> mapBeans);

        /**
         * 初始化模糊数据
         * @param listMap 模糊数据
         */
        void initRecyclerFuzzy(List<SearchFriend.ListMapBean> listMap);

        /**
         * 设置关键词
         * @param msg 关键词
         */
        void setLaw(String msg);

        /*** 隐藏空布局 ***/
        void hideNullLayout();

        /*** 刷新停止 ***/
        void stopRefresh();

        /**
         * 无数据布局
         * @param type 布局
         */
        void setNullLayout(int type);
    }


    /**
     * 数据服务层
     */
    interface Model {
        /**
         * 搜索
         * @param keyword 关键字
         * @param precise 是否精确
         * @param page 页码
         * @param size 每页条数
         * @param callback 回调
         */
        void getSearch(String keyword, boolean precise, String page, String size, StringCB<SearchFriend> callback);
    }
}
