/*
 * Implements the room chat model: a profile lookup and a room-quit request over HTTP, plus
 * teardown of the NetEase NIM team that backs a room. Leaving a team always starts by fetching its
 * member list. With one member or fewer the team is dismissed; otherwise it is either handed to
 * another member (isOption) or simply quit. After a NIM step succeeds, the code clears the team's
 * chat history, leaves the group audio room, and, given a roomId, ends the private session on the
 * server. NIM failures reach the caller only through notifyFailure, and the account and userId
 * fields are shared and overwritten by every transfer.
 */
package com.velveza.dianbo.chat.model;

import android.content.Context;
import android.text.TextUtils;

import com.lzy.okgo.callback.Callback;
import com.netease.nim.uikit.cache.SimpleCallback;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.velveza.dianbo.R;
import com.velveza.dianbo.chat.IRoomChat;
import com.velveza.dianbo.config.ApiHelper;
import com.velveza.dianbo.network.BaseHttpCallback;
import com.velveza.dianbo.network.entity.BaseResponse;
import com.velveza.dianbo.playroom.utils.PrivateRoomSessionUtil;
import com.velveza.dianbo.tools.avchat.AudioChatManager;
import com.velveza.dianbo.tools.utils.LogUtil;
import com.velveza.dianbo.tools.utils.PrefUtils;
import com.velveza.dianbo.userinfo.model.entity.HostInfo;
import com.velveza.dianbo.visit.DataCallBack;
import com.velveza.dianbo.visit.StringCB;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class RoomImpl implements IRoomChat.IModel {

    /**
     * Used for string resources and PrefUtils storage, and kept for the whole life of this model.
     */
    Context context;
    public RoomImpl(Context context){
        this.context=context;
    }
    @Override
    public void getUserInfo(String uid, final StringCB<HostInfo> cb) {
        // A null or empty uid fails at once with code -1 and the generic error text, and no
        // request is sent.
        if(TextUtils.isEmpty(uid)){
            cb.onFail(-1,context.getString(R.string.error_holder_txt));
            return;
        }
        HashMap<String, String> args = new HashMap<>();
        // Extra request argument sent with every profile lookup.
        args.put("fetch","1");

        ApiHelper.getInstance().getOtherInfoAndRelation(context, uid, args, new BaseHttpCallback<HostInfo>(HostInfo.class) {
            @Override
            public void onSuc(int code, int serCode, HostInfo data) {
                // The caller receives data.getData(), the nested payload, not the parsed response
                // wrapper itself.
                cb.onSuc( data.getData());
            }

            @Override
            public void onFai(int code, int serCode, String msg) {
                cb.onFail(code,msg);
            }

            @Override
            public void onError(int code) {
                // onError means no server reply was parsed, so the transport code is passed on
                // with the generic error text.
                cb.onFail(code,context.getString(R.string.error_holder_txt));
            }
        });
    }

    @Override
    public void onQuitRoom(String roomId, final DataCallBack callBack) {
        // Maps the three outcomes: a server success yields the response's own code, a server
        // failure yields its message, and no reply is reported as outTime.
        ApiHelper.getInstance().quitRoom(context, roomId, new BaseHttpCallback<BaseResponse>(BaseResponse.class) {
            @Override
            public void onSuc(int code, int serCode, BaseResponse data) {
                callBack.success(data.getCode());
            }

            @Override
            public void onFai(int code, int serCode, String msg) {
                callBack.fail(msg);
            }

            @Override
            public void onError(int code) {
                callBack.outTime();
            }
        });
    }
    //退出聊天室 isOption转让群组
    private String account="";
    /**
     * account holds the member most recently chosen as new owner and userId that member's NIM
     * extension value; both are instance state written from async callbacks, so concurrent quits
     * overwrite each other.
     */
    private String userId = "";
    /**
     * The team id is read from the "room_wyy_id" preference, not from the parameters. If it is
     * empty, nothing runs and the callback is never invoked.
     */
    public void onQuitChatRoom(final boolean isOption, final String roomId, final Callback callback){
        final String sessionId = PrefUtils.getString(context, "room_wyy_id","");
        if(!TextUtils.isEmpty(sessionId)){
            TeamDataCache.getInstance().fetchTeamMemberList(sessionId, new SimpleCallback<List<TeamMember>>() {

                @Override
                public void onResult(boolean success, List<TeamMember> result) {
                    // A failed fetch or a null list stops the flow here and is reported through
                    // notifyFailure.
                    if (!success || result == null) {
                        notifyFailure(callback, new Exception("fetchTeamMemberList failed"));
                        return;
                    }
                    // Zero or one remaining member means there is nobody to hand the team to, so
                    // it is dismissed instead.
                    if (result.size() <= 1) { //解散群
                        LogUtil.d("cccccccccccc-code:" + result.size());
                        NIMClient.getService(TeamService.class).dismissTeam(sessionId).setCallback(new RequestCallback<Void>() {
                            @Override
                            public void onSuccess(Void param) {
                                // The preference is emptied only after the NIM step succeeds, so a
                                // failed dismiss leaves the id stored and a later call retries the
                                // same team.
                                NIMClient.getService(MsgService.class).clearChattingHistory(sessionId, SessionTypeEnum.Team);
                                PrefUtils.putString(context, "room_wyy_id","");
                                AudioChatManager.getInstance().leaveGroupChatRoom(sessionId);
                                // With an empty roomId, no server step runs after the dismiss and
                                // the callback receives nothing.
                                if(!TextUtils.isEmpty(roomId)){
                                    // 结束私密房间会话
                                    PrivateRoomSessionUtil.leavePrivateSession(roomId,callback);
                                }
                            }

                            @Override
                            public void onFailed(int code) {
                                notifyFailure(callback, new Exception("dismissTeam failed: " + code));
                            }

                            @Override
                            public void onException(Throwable exception) {
                                notifyFailure(callback, exception);
                            }
                        });
                    } else if (result.size()>1) { //转让群
                        // isOption chooses between handing ownership on (true) and simply quitting
                        // while the team stays with the others (false).
                        if(isOption){
                            // Owners are removed first so the new owner is always picked from the
                            // other members.
                            Iterator<TeamMember> iterator = result.iterator();
                            while(iterator.hasNext()){
                                TeamMember teamMember = iterator.next();
                                if(teamMember.getType()== TeamMemberType.Owner){
                                    iterator.remove();
                                }
                            }
                            // Ascending join time, so index 0 is the longest-standing member.
                            // Example: owner A joined at 100, B at 300, C at 200; after removal
                            // and sorting the list is [C, B], and C becomes owner.
                            Collections.sort(result, new Comparator<TeamMember>() {
                                @Override
                                public int compare(TeamMember t1, TeamMember t2) {
                                    return Long.compare(t1.getJoinTime(), t2.getJoinTime());
                                }
                            });
                            account = result.get(0).getAccount();
                            final String newOwner = account;
                            // 通过id获取userid
                            NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(account);
                            if (userInfo != null) {
                                userId = userInfo.getExtension();
                            }
                            // The transfer is attempted only when the chosen member has a
                            // non-empty account.
                            if(!TextUtils.isEmpty(account)){
                                // The true flag asks NIM to make the caller leave the team as part
                                // of the transfer.
                                NIMClient.getService(TeamService.class).transferTeam(sessionId, account, true).setCallback(new RequestCallback<List<TeamMember>>() {
                                    @Override
                                    public void onSuccess(List<TeamMember> members) {
                                        NIMClient.getService(MsgService.class).clearChattingHistory(sessionId, SessionTypeEnum.Team);
                                        PrefUtils.putString(context, "room_wyy_id","");
                                        AudioChatManager.getInstance().leaveGroupChatRoom(sessionId);
                                        if(!TextUtils.isEmpty(roomId)){
                                            // Instead of the plain session end, the server is told
                                            // the new owner through postExitWithOwner.
                                            postExitWithOwner(roomId, newOwner, callback);
                                        }
                                    }
                                    @Override
                                    public void onFailed(int code) {
                                        notifyFailure(callback, new Exception("transferTeam failed: " + code));
                                    }

                                    @Override
                                    public void onException(Throwable exception) {
                                        notifyFailure(callback, exception);
                                    }
                                });
                            }
                        }else{
                            // The team keeps existing for the remaining members; only the caller
                            // leaves.
                            NIMClient.getService(TeamService.class).quitTeam(sessionId).setCallback(new RequestCallback<Void>() {
                                @Override
                                public void onSuccess(Void param) {
                                    NIMClient.getService(MsgService.class).clearChattingHistory(sessionId, SessionTypeEnum.Team);
                                    PrefUtils.putString(context, "room_wyy_id","");
                                    AudioChatManager.getInstance().leaveGroupChatRoom(sessionId);
                                    // 结束私密房间会话
                                    if(!TextUtils.isEmpty(roomId)){
                                        // Same teardown order as the dismiss path: history,
                                        // preference, audio room, then the server session.
                                        PrivateRoomSessionUtil.leavePrivateSession(roomId,callback);
                                    }
                                }

                                @Override
                                public void onFailed(int code) {
                                    LogUtil.d("cccccccccccc-code:quitTeam"+code);
                                    notifyFailure(callback, new Exception("quitTeam failed: " + code));
                                }

                                @Override
                                public void onException(Throwable exception) {
                                    LogUtil.d("cccccccccccc-code:exception"+exception.toString());
                                    notifyFailure(callback, exception);
                                }
                            });
                        }
                    }
                }
            });
        }
    }
    /**
     * Reports a failed NIM step to the caller as an error without an HTTP reply, so its
     * onError(int) runs. A plain okgo Callback has no such method and is only told onFinish.
     */
    private void notifyFailure(Callback callback, Throwable throwable) {
        LogUtil.d("cccccccccccc-code:" + throwable);
        // -1 is passed as the code because no HTTP status exists for a NIM failure.
        if (callback instanceof BaseHttpCallback) {
            ((BaseHttpCallback) callback).onError(-1);
        }
        // Any non-null callback is finished, so a BaseHttpCallback sees onError(-1) followed by
        // onFinish.
        if (callback != null) {
            callback.onFinish();
        }
    }

    /**
     * Converts the new owner's NIM account into the user id stored in its NIM user info extension,
     * then posts the private-session exit with that id. The locally cached info is tried first,
     * and a remote fetch is made only on a cache miss.
     */
    private void postExitWithOwner(final String roomId, final String owner, final Callback callback) {
        NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(owner);
        if (userInfo != null) {
            userId = userInfo.getExtension();
            // The cached path sends the request synchronously within this call and skips the
            // network lookup.
            ApiHelper.getInstance().postExitPrivateSession(new Object(), roomId, userId, callback);
            return;
        }
        // Asks NIM for just this one account; the result arrives on the callback below.
        NIMClient.getService(UserService.class).fetchUserInfo(Collections.singletonList(owner)).setCallback(new RequestCallback<List<NimUserInfo>>() {
            @Override
            public void onSuccess(List<NimUserInfo> infos) {
                // A null or empty answer means the id cannot be resolved, so the exit request is
                // not posted.
                if (infos == null || infos.isEmpty()) {
                    notifyFailure(callback, new Exception("no user info for " + owner));
                    return;
                }
                userId = infos.get(0).getExtension();
                ApiHelper.getInstance().postExitPrivateSession(new Object(), roomId, userId, callback);
            }

            @Override
            public void onFailed(int code) {
                notifyFailure(callback, new Exception("fetchUserInfo failed: " + code));
            }

            @Override
            public void onException(Throwable exception) {
                notifyFailure(callback, exception);
            }
        });
    }

    //退出多出聊天室
    public void onQuitUnnecessaryRoom(final boolean isOption, final String wyyId){
        // A silent variant for a team given by id. It reports nothing to any caller, does not
        // touch the stored preference, and makes no server session call; a failed member fetch
        // just returns.
        TeamDataCache.getInstance().fetchTeamMemberList(wyyId, new SimpleCallback<List<TeamMember>>() {
            @Override
            public void onResult(boolean success, List<TeamMember> result) {
                if (!success || result == null) {
                    return;
                }
                // Same threshold as onQuitChatRoom: one member or fewer dismisses the team.
                if (result.size() <= 1) { //解散群
                    LogUtil.d("cccccccccccc-code:" + result.size());
                    NIMClient.getService(TeamService.class).dismissTeam(wyyId).setCallback(new RequestCallback<Void>() {
                        @Override
                        public void onSuccess(Void param) {
                            NIMClient.getService(MsgService.class).clearChattingHistory(wyyId, SessionTypeEnum.Team);
                            AudioChatManager.getInstance().leaveGroupChatRoom(wyyId);
                            LogUtil.d("cccccccccccc-code:onSuccess");
                        }

                        @Override
                        public void onFailed(int code) {
                            LogUtil.d("cccccccccccc-code:onFailed");
                        }

                        @Override
                        public void onException(Throwable exception) {
                            LogUtil.d("cccccccccccc-code:onException");
                        }
                    });
                } else if (result.size()>1) { //转让群
                    if(isOption){
                        // Unlike onQuitChatRoom, owners are not removed before sorting.
                        Collections.sort(result, new Comparator<TeamMember>() {
                            @Override
                            public int compare(TeamMember t1, TeamMember t2) {
                                return Long.compare(t1.getJoinTime(), t2.getJoinTime());
                            }
                        });
                        // Index 1, the second-earliest joiner, is chosen. Example: A joined at
                        // 100, B at 200, C at 300, so B becomes owner; with exactly two members,
                        // the later joiner gets it.
                        account = result.get(1).getAccount();
                        // 通过id获取userid
                        NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(account);
                        if (userInfo != null) {
                            userId = userInfo.getExtension();
                        }
                        if(!TextUtils.isEmpty(account)){
                            // The true flag again makes the caller leave as part of the transfer.
                            NIMClient.getService(TeamService.class).transferTeam(wyyId, account, true).setCallback(new RequestCallback<List<TeamMember>>() {
                                @Override
                                public void onSuccess(List<TeamMember> members) {
                                    NIMClient.getService(MsgService.class).clearChattingHistory(wyyId, SessionTypeEnum.Team);
                                    AudioChatManager.getInstance().leaveGroupChatRoom(wyyId);
                                }
                                @Override
                                public void onFailed(int code) {

                                }

                                @Override
                                public void onException(Throwable exception) {

                                }
                            });
                        }
                    }else{
                        // Plain quit when no transfer is wanted; only the local history and audio
                        // room are cleaned up afterwards.
                        NIMClient.getService(TeamService.class).quitTeam(wyyId).setCallback(new RequestCallback<Void>() {
                            @Override
                            public void onSuccess(Void param) {
                                NIMClient.getService(MsgService.class).clearChattingHistory(wyyId, SessionTypeEnum.Team);
                                AudioChatManager.getInstance().leaveGroupChatRoom(wyyId);
                            }

                            @Override
                            public void onFailed(int code) {
                                LogUtil.d("cccccccccccc-code:quitTeam"+code);
                            }

                            @Override
                            public void onException(Throwable exception) {
                                LogUtil.d("cccccccccccc-code:exception"+exception.toString());
                            }
                        });
                    }
                }
            }
        });

    }
}
