/*
 * Match screen contracts: the model fetches a WildDogAuth, the presenter handles match messages,
 * saving the other user's info and exiting, and the view sets up title, data and its
 * PrRootFragment.
 */
package com.velveza.dianbo.chat;

import com.velveza.dianbo.login.model.WildDogAuth;
import com.velveza.dianbo.playroom.view.PrRootFragment;

public interface IMatch {
    interface IMatchModel {
        /**
         * The result is not returned but delivered through DataResultCallBack, so a caller must
         * handle success, error, fail and outTime.
         */
        void getWilddogAuth(DataResultCallBack<WildDogAuth> resultCallBack);
    }

    interface IMatchPresenter {
        void webSocketMatch(String msg);
        void wdSaveUserInfo(int otherUserId);
        void sendExitMatch();
    }

    interface IMatchView {
        void initTitle();
        void initMineData();
        PrRootFragment getPrRootFragment();
    }
}
