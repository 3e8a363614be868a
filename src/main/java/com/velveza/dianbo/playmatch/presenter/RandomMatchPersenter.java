/*
 * Fetches random-match room entries through the model interface, backed by a RandomMatchModel
 * created from the given context, and forwards each outcome to the view. A successful result is
 * shown as a fresh list via initRoomList. Timeouts, failure messages and errors go to showTimeOut,
 * showFail and showNoNet, and each call is skipped when the view is null.
 */
package com.velveza.dianbo.playmatch.presenter;

import android.content.Context;

import com.velveza.dianbo.playmatch.IRandomMatching;
import com.velveza.dianbo.playmatch.SelPlayDataCallBack;
import com.velveza.dianbo.playmatch.model.entity.RandomMatch;
import com.velveza.dianbo.playmatch.model.impl.RandomMatchModel;

import java.util.List;

public class RandomMatchPersenter implements IRandomMatching.Presenter {

    private Context context;
    private IRandomMatching.View view;
    private IRandomMatching.Model model;

    public RandomMatchPersenter(Context context, IRandomMatching.View view) {
        this.context = context;
        this.view = view;
        model = new RandomMatchModel(context);
    }

    @Override
    public void getRandomRoomList(int page, int type) {
        model.getRandomRoomListModel(page, type, new SelPlayDataCallBack() {
            @Override
            public void success(Object data) {
                // Elements are typed as RandomMatch here, not RoomList as in the other list
                // presenters; the cast checks only that data is a List.
                List<RandomMatch> rooList = (List<RandomMatch>) data;
                if (view != null) {
                    view.initRoomList(rooList);
                }
            }

            @Override
            public void timeOut() {
                if (view != null) {
                    view.showTimeOut();
                }
            }

            @Override
            public void fail(String msg) {
                if (view != null) {
                    view.showFail(msg);
                }
            }

            @Override
            public void error() {
                if (view != null) {
                    view.showNoNet();
                }
            }
        });
    }

    @Override
    public void loadNextRandomRoomList(int page, int type) {

    }
}
