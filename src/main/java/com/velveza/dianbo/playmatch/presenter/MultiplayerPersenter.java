/*
 * Requests pages of group rooms from a MultiplayerModel built on the given context and hands the
 * results to the view. getGroupRoomList shows a page as a fresh list through initRoomList, while
 * loadNextGroupRoomList appends through addRoomList. Both pass page and type through unchanged.
 * Timeouts, failure messages and errors are routed to showTimeOut, showFail and showNoNet, and
 * each call is made only while the view reference is non-null.
 */
package com.velveza.dianbo.playmatch.presenter;

import android.content.Context;

import com.velveza.dianbo.playmatch.IMultiplayerMatch;
import com.velveza.dianbo.playmatch.SelPlayDataCallBack;
import com.velveza.dianbo.playmatch.model.entity.RoomList;
import com.velveza.dianbo.playmatch.model.impl.MultiplayerModel;

import java.util.List;

public class MultiplayerPersenter implements IMultiplayerMatch.Persenter {

    private Context context;
    private IMultiplayerMatch.View view;
    private MultiplayerModel model;

    public MultiplayerPersenter(Context context, IMultiplayerMatch.View view){
        this.context = context;
        this.view = view;
        // The model is created here, so each presenter owns its own model instance for its whole
        // lifetime.
        model = new MultiplayerModel(context);
    }

    @Override
    public void getGroupRoomList(int page, int type) {
        model.getGroupRoomListModel(page, type, new SelPlayDataCallBack() {

            @Override
            public void success(Object data) {
                // The cast only checks that data is a List; its elements are not checked until the
                // view reads them as RoomList.
                List<RoomList> rooList = (List<RoomList>) data;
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
    public void loadNextGroupRoomList(int page, int type) {
        // This is the same request as getGroupRoomList. Only the success path differs: it adds to
        // the view's list instead of replacing it.
        model.getGroupRoomListModel(page, type, new SelPlayDataCallBack() {
            @Override
            public void success(Object data) {
                List<RoomList> roomList = (List<RoomList>) data;
                if (view != null) {
                    view.addRoomList(roomList);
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
}
