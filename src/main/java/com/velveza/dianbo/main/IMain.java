/*
 * Groups the main screen's contracts: the View opens tabs, dialogs and room creation, and the
 * presenter routes tab switches, shared links, room re-entry and team cleanup.
 */
package com.velveza.dianbo.main;

import android.view.ViewGroup;

public interface IMain {

    interface Model {

    }

    interface View {

        void handleIntentExtras();

        void popUpdateDialog();

        void toHome();

        void toDynamic();

        void toRanLink();

        void toMine();

        void showCreateRoom(int type,int video,int album);

        ViewGroup getRoot();
    }

    interface presenter {

        void switchTab(int tabPosition);

        void toShareH5();

        void setGsEnter();

        void quitNIMGroup();
    }
}
