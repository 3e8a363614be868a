/*
 * Room chat contracts. The presenter loads members, checks ownership through a NIM TeamMember,
 * counts messages, quits rooms and opens the invite flow. The model fetches host info and performs
 * the quit request. The view shows members, owner and quit alerts, toasts and loading state, and
 * can finish its activity.
 */
package com.velveza.dianbo.chat;

import android.support.v4.app.FragmentManager;

import com.netease.nim.uikit.cache.SimpleCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.velveza.dianbo.userinfo.model.entity.HostInfo;
import com.velveza.dianbo.visit.DataCallBack;
import com.velveza.dianbo.visit.StringCB;

import java.util.List;

public interface IRoomChat {

    interface IView {
        /**
         * members is a raw List, so element types are not checked at compile time.
         */
        void initMember(List members);

        void showOwnerAlert(boolean isMyself, HostInfo hostInfo, boolean isLove);

        void showToast(String showStr);

        void showLoading();

        void hideLoading();

        void dismissDialog();

        void finishActivity();

        void setOwnerWyyId(String ownerWyyId);

        void hideInvite(int num);

        void sponsor();

        void showQuitAlert(int roomType);
    }

    interface IModel {
        /**
         * HostInfo comes back through StringCB rather than a return value, and onQuitRoom reports
         * through DataCallBack.
         */
        void getUserInfo(String wyyId, StringCB<HostInfo> callback);

        void onQuitRoom(String roomId, DataCallBack callBack);
    }

    interface IPresenter {
        void getMember(String roomId);

        /**
         * The looked-up TeamMember is delivered through SimpleCallback; getMsgSize likewise
         * delivers IMMessage lists through RequestCallbackWrapper.
         */
        void isOwner(String roomId, String wyyId, SimpleCallback<TeamMember> simpleCallback);

        void getMsgSize(String wyyId, RequestCallbackWrapper<List<IMMessage>> callback);

        /**
         * Besides the ids, quitRoom needs the room type, an isOwner flag and the hall id;
         * quitWLight takes only room id and team id.
         */
        void quitRoom(int roomType, String roomId, String neteastTeamId, boolean isOwner, String hallId);

        void quitWLight(String roomId, String neteastTeamId);

        void getUserInfo(String wyyId, boolean isMyself);

        /**
         * The caller supplies the FragmentManager along with the room, playlist, name and cover
         * values.
         */
        void toInvite(FragmentManager manager, String roomId, String playlistId, String roomName, String cover);
    }
}
