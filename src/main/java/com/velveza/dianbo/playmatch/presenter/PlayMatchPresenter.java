/*
 * Fetches one-to-one room lists from a PlayMatchModel and passes each outcome to the view. Both
 * list methods call the same model method with the same five filter arguments. The first-page call
 * ends in initRoomList and the next-page call in addRoomList, so the caller chooses whether
 * results replace or extend what is shown. Timeout, failure and network-error callbacks map to
 * showTimeOut, showFail and showNoNet, and every view call is skipped when the view is null.
 */
package com.velveza.dianbo.playmatch.presenter;

import android.content.Context;

import com.velveza.dianbo.playmatch.IPlayMatch;
import com.velveza.dianbo.playmatch.SelPlayDataCallBack;
import com.velveza.dianbo.playmatch.model.entity.RoomList;
import com.velveza.dianbo.playmatch.model.impl.PlayMatchModel;

import java.util.List;

public class PlayMatchPresenter implements IPlayMatch.Presenter {
    private Context context;
    private IPlayMatch.View view;
    private PlayMatchModel model;

    public PlayMatchPresenter(Context context, IPlayMatch.View view) {
        this.context = context;
        this.view = view;
        model = new PlayMatchModel(context);
    }

    /**
     * 获取1v1房间列表的代理
     */
    @Override
    public void get1V1RoomList(List<Integer> channel, int gender, int filter, int page, int type) {
        // channel, gender, filter, page and type go to the model unchanged. On success the
        // view's list is replaced.
        model.get1V1RoomListModel(channel, gender,filter,page, type, new SelPlayDataCallBack() {
            @Override
            public void success(Object data) {
                // This is an unchecked cast: only the List type is verified here, not the element
                // type.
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

            // error() and fail(msg) stay distinct: error shows the no-network state with no text,
            // while fail shows the message the model supplied.
            @Override
            public void error() {
                if (view != null) {
                    view.showNoNet();
                }
            }
        });
    }

    /**
     * 加载下一页1v1房间列表
     */
    @Override
    public void loadNext1V1RoomList(List<Integer> channel, int gender, int filter, int page, int type) {
        // This is an identical request to get1V1RoomList. The page argument is forwarded as given,
        // so the caller must supply the next page number, and results are appended with
        // addRoomList.
        model.get1V1RoomListModel(channel, gender,filter,page, type, new SelPlayDataCallBack() {
            @Override
            public void success(Object data) {
                List<RoomList> rooList = (List<RoomList>) data;
                if (view != null) {
                    view.addRoomList(rooList);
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
    public void join1v1RoomList(String tentId) {

    }
}
