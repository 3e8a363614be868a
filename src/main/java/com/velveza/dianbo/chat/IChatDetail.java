/*
 * Contracts for a chat detail screen: only the view declares methods, covering popups, report,
 * blacklist dialog and observer registration; presenter and model are empty.
 */
package com.velveza.dianbo.chat;

public interface IChatDetail {

    interface IChatDetailView {
        void initPopWindow();
        void intentReport();
        void canclePopWindow();
        void sendDefaultMsg();
        void intentPersonDetail();
        void popPullToBlackDialog();
        void fragmentOnBackPress();
        void registerObservers(boolean register);
        void unregisterObservers();
    }

    interface IChatDetailPresenter {
    }

    interface IChatDetailModel {
    }
}
