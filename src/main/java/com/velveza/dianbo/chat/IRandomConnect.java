/*
 * Random-connect contracts: the view switches among match, enter and loading displays and hands
 * out its PrRootFragment, and the presenter reports online state, checks WildDog authorization and
 * handles entering.
 */
package com.velveza.dianbo.chat;

import com.velveza.dianbo.playroom.view.PrRootFragment;

public interface IRandomConnect {
    interface IRandomConnectView {
        void refreshRandomView();

        void showMatch();

        PrRootFragment getPrRootFragment();

        void showRcEnter();

        void showRcLoading();
    }

    interface IRandomPresenter {
        void wdPlayHallOnLine(int lable, int match_auth_down, String toUserId);

        boolean judgeWilddogAuth();

        void rcEnter();

        void judgeOutGs(String msg);
    }

}
