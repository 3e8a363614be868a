/*
 * Loads the channel list and creates rooms for the select-play-list screen, passing results from
 * SelectPlayListModel to the ISelectPlayList view. Each request is asynchronous: the model reports
 * back through a SelPlayDataCallBack whose success, timeOut, fail and error branches each drive a
 * different view method. Loading channels also reads the locally stored collection records from
 * DbManager to decide whether to add a leading recent tab. Creating a room either opens it or
 * resets the view's creating state and shows a toast.
 */
package com.velveza.dianbo.playroom.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.netease.nim.uikit.util.MANAndroid;
import com.velveza.dianbo.db.manager.DbManager;
import com.velveza.dianbo.playmatch.SelPlayDataCallBack;
import com.velveza.dianbo.playmatch.model.entity.CollectionBean;
import com.velveza.dianbo.playmatch.model.entity.NavigationTag;
import com.velveza.dianbo.playmatch.model.entity.Room;
import com.velveza.dianbo.playmatch.model.impl.SelectPlayListModel;
import com.velveza.dianbo.playroom.utils.PrivateRoomSessionUtil;
import com.velveza.dianbo.playroom.view.ISelectPlayList;
import com.velveza.dianbo.playroom.view.PlayRoomActivity;
import com.velveza.dianbo.tools.eventbus.EventCenter;
import com.velveza.dianbo.tools.utils.LogUtil;
import com.velveza.dianbo.tools.utils.ToastUtils;

import java.util.List;

public class SelectPlayListPresenter implements ISelectPlayList.Presenter {

    Activity context;
    ISelectPlayList.View view;
    ISelectPlayList.Model model;

    /**
     * The presenter builds its own model from the activity, so callers supply only the activity
     * and the view.
     */
    public SelectPlayListPresenter(Activity context, ISelectPlayList.View view) {
        this.context = context;
        this.view = view;
        this.model = new SelectPlayListModel(context);
    }

    @Override
    public void getChannelList() {
        model.getSelChannelList(new SelPlayDataCallBack() {
            @Override
            public void success(Object data) {
                // The channel list is modified in place below, so the model must deliver a mutable
                // list or add(0, ...) throws UnsupportedOperationException.
                List<NavigationTag> channelList = (List<NavigationTag>) data;
                // The whole collection table is loaded only to test whether it has any rows.
                List<CollectionBean> collectionBeanList = DbManager.getInstance().getDaoSession().getCollectionBeanDao()
                        .queryBuilder().list();
                if (collectionBeanList != null) {
                    LogUtil.i("selectPLayListPresenter", "最近历史记录>>>" + collectionBeanList.size());
                }

                // With 5 channels and at least one stored record, the view receives 6 entries, the
                // first being a pseudo-channel with id -1; with no records it receives the 5
                // unchanged.
                if (collectionBeanList != null && collectionBeanList.size() > 0) {
                    NavigationTag lateLy = new NavigationTag();
                    lateLy.setName("最近");
                    lateLy.setId(-1);
                    channelList.add(0, lateLy);
                }
                view.initChannnelList(channelList);
            }

            @Override
            public void timeOut() {
                view.showTimeOut();
            }

            @Override
            public void fail(String msg) {
                view.showFail(msg);
            }

            @Override
            public void error() {
                view.showNoNet();
            }
        });
    }

    @Override
    public void createRoom(int albumId, int channelId, final int type, List<Integer> videoListId, int lastVideoId
            , final int movieType, final boolean isGroupRoom, final String gsId) {
        model.createRoomMode(albumId, channelId, type, videoListId, lastVideoId, movieType, isGroupRoom, gsId, new SelPlayDataCallBack() {
            @Override
            public void success(Object data) {
                // A null room counts as a failure and follows the same reset-and-toast path as the
                // other failure callbacks.
                Room room = (Room) data;
                if (room != null) {
                    String tentId = room.getTentId();
                    // Session-state fetching for the new tent id starts before the view navigates
                    // into the room.
                    PrivateRoomSessionUtil.startFetchSessionState(tentId);
                    view.intentRoom(tentId, type, gsId);
                    EventCenter.postEvent("Search_Movie");
                    // The three properties come from the call and from static state: type 0 gives
                    // Secret, and any other type gives Open; createRoomFrom 0 gives PlusSign, 1
                    // gives ChannelPage, and any other value gives PlayWithFriendPage.
                    MANAndroid.eventByProperty(MANAndroid.KEY_GETAROOM, "OpenType", type == 0 ? "Secret" : "Open", "PeopleType",
                            isGroupRoom ? "ManyPeople" : "1v1", "Location", PlayRoomActivity.createRoomFrom == 0 ? "PlusSign"
                                    : PlayRoomActivity.createRoomFrom == 1 ? "ChannelPage" : "PlayWithFriendPage");
                } else {
                    view.setCreatingRoom(false);
                    ToastUtils.showUiToast(context, "创建房间失败，请重试");
                }

            }

            @Override
            public void timeOut() {
                LogUtil.w("xxxxx-create tent", "timeOut");
                // Every failure branch clears the creating flag so the view can accept another
                // create attempt.
                view.setCreatingRoom(false);
                ToastUtils.showUiToast(context, "创建房间失败，请重试");
            }

            @Override
            public void fail(String msg) {
                LogUtil.w("xxxxx-create tent", "fail: " + msg);
                view.setCreatingRoom(false);
                // A non-empty message from the model is shown as is; a null or empty one falls
                // back to the generic retry toast.
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils.showUiToast(context, msg);
                } else {
                    ToastUtils.showUiToast(context, "创建房间失败，请重试");
                }
            }

            @Override
            public void error() {
                LogUtil.w("xxxxx-create tent", "error");
                view.setCreatingRoom(false);
                ToastUtils.showUiToast(context, "创建房间失败，请重试");
            }
        });
    }

}
