/*
 * Pairs a list view contract with a presenter whose loadListData takes a page and a loadType. Most
 * view methods take a loadType too, so the data, refresh and error state can be handled separately
 * for each kind of load.
 */
package com.velveza.dianbo.base.mvp.view;

import com.velveza.dianbo.base.adapter.recyclerview.ITypeAdapter;

import java.util.List;

public interface IListView {

    interface View {

        void setDatas(int loadType, List<ITypeAdapter> datas);

        void appendDatas(int loadType, List<ITypeAdapter> datas);

        List<ITypeAdapter> getDatas();

        void scrollToPosition(int loadType, int position);

        void finishRefresh(int loadType);

        void empty(int loadType, String tips);

        boolean isRefreshing(int loadType);

        void failed(int loadType, String message);

        void bindItemData(int loadType, int position);

        int getFirstVisiblePosition();

        void showError();

        void hideError();
    }

    interface Presenter {
        void loadListData(int page, int loadType);
    }
}
