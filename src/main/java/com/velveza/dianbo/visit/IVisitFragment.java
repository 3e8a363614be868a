/*
 * Contract for a screen that fetches paged lists of Favorite and Hall items, split into Model,
 * Presenter and View roles. Model calls take userId, neastId and a page, and report back through
 * StringCB. Presenter methods take only a page number, a position or refresh request codes. The
 * View exposes list, empty-state, dialog, network-error and refresh operations.
 */
package com.velveza.dianbo.visit;

import com.velveza.dianbo.mine.model.entity.Favorite;
import com.velveza.dianbo.mine.model.entity.Hall;

import java.util.List;

public interface IVisitFragment {

    interface Model {
        void getCollectInfo(String userId, String neastId, int page, StringCB<List<Favorite>> cb);

        void getPlayInfo(String userId, String neastId, int page, StringCB<List<Hall>> cb);

    }

    interface Presenter {

        void getCollectInfo(int page);

        void getPlayInfo(int page);

        void toHall(int position);

        void toCollect(int position);

        void topRefresh(int headerReqCode, int footerReqCode);

        void endRefresh(int headerReqCode, int footerReqCode);

    }

    interface View {

        /**
         * The list parameters here are raw, so element types are not checked at this boundary.
         */
        void initPlay(List halls);

        void initCollect(List favorites);

        void outTime();

        void noNet();

        void showNullView();

        void hideNullView();

        void showDialog();

        void hideDialog();

        void notifyList(List list);

        void stopRefresh();

    }

}
