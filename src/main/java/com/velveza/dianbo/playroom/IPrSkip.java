package com.velveza.dianbo.playroom;

import android.os.Bundle;

import com.velveza.dianbo.chat.DataResultCallBack;
import com.velveza.dianbo.login.model.WildDogAuth;

public interface IPrSkip {
    /**
     * showP2pFragment takes a Bundle of fragment arguments; showGsFragment takes the gs id plus
     * the tent id.
     */
    interface IPrSkipView {

        void showMatchFragment();

        void showAutoMatchFragment();

        void showP2pFragment(Bundle args);

        void showGsFragment(String playGsId, String tentId);
    }

    interface IPrSkipModel {
        void getWilddogAuth(DataResultCallBack<WildDogAuth> listener);
    }

    interface IPrSkipPresenter {
        boolean judgeWilddogAuth();
    }

}
