/*
 * Presents a team-based room chat. It loads team members through the IM team cache and keeps them
 * in memberItems with the owner first. getCurMemberSize and getOwnerTwo read that list. Leaving a
 * room goes either through the model's onQuitRoom, or through quitChatRoom, which first hands
 * ownership to another member and then leaves the private session on the server, falling back to
 * quitWLight on certain failures. A tapped member's profile is resolved by mapping the IM account
 * to an app account id through the user-info extension, then fetching HostInfo through the model.
 */
package com.velveza.dianbo.chat.presenter;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.cache.SimpleCallback;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.common.NetneastCommonMethod;
import com.netease.nim.uikit.util.MANAndroid;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.velveza.dianbo.R;
import com.velveza.dianbo.chat.IRoomChat;
import com.velveza.dianbo.chat.model.RoomImpl;
import com.velveza.dianbo.chat.view.RoomMessageFragment;
import com.velveza.dianbo.config.ApiHelper;
import com.velveza.dianbo.network.BaseHttpCallback;
import com.velveza.dianbo.network.entity.BaseResponse;
import com.velveza.dianbo.playroom.utils.PrivateRoomSessionUtil;
import com.velveza.dianbo.playroom.view.InviteDialogFragment;
import com.velveza.dianbo.playroom.view.PlayRoomActivity;
import com.velveza.dianbo.tools.avchat.AudioChatManager;
import com.velveza.dianbo.tools.utils.LogUtil;
import com.velveza.dianbo.tools.utils.PrefUtils;
import com.velveza.dianbo.tools.utils.ToastUtils;
import com.velveza.dianbo.userinfo.model.entity.HostInfo;
import com.velveza.dianbo.visit.DataCallBack;
import com.velveza.dianbo.visit.StringCB;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RoomPresenter implements IRoomChat.IPresenter {
    Context context;
    IRoomChat.IView view;
    IRoomChat.IModel impl;
    /**
     * getTeamMember clears and refills this same list and returns it. After each reload the field
     * still points to one object, and the view's initMember receives that object every time.
     */
    List<TeamMember> memberItems = new ArrayList<>();


    public RoomPresenter(Context context, IRoomChat.IView view) {
        this.context = context;
        this.view = view;
        impl = new RoomImpl(context);
    }

    public int getCurMemberSize() {
        return memberItems.size();
    }

    /**
     * The account is compared with the stored NETEASE_ID, so a tap on yourself opens your own
     * profile variant. The account is returned to the caller.
     */
    public String isMyself(int pos, TeamMember memberItem) {
        String nteastId = memberItem.getAccount();
        if (PrefUtils.getString(context, "NETEASE_ID", "").equals(nteastId))
            getUserInfo(nteastId, true);
        else
            getUserInfo(nteastId, false);
        return nteastId;
    }

    /**
     * Asks the IM message service for up to 10 older team messages, anchored on an empty team
     * message with time 0. The result goes straight to the caller's callback.
     */
    @Override
    public void getMsgSize(String neetTeamId, RequestCallbackWrapper<List<IMMessage>> callbackWrapper) {
// 查询消息
        NIMClient.getService(MsgService.class).queryMessageListEx(MessageBuilder.createEmptyMessage(neetTeamId, SessionTypeEnum.Team, 0),
                QueryDirectionEnum.QUERY_OLD, 10, true)
                .setCallback(callbackWrapper);
    }

    @Override
    public void getMember(String netEastId) {
        // The success flag is not checked; whatever list arrives is reordered by getTeamMember,
        // and the view then gets the member count for hiding the invite entry.
        TeamDataCache.getInstance().fetchTeamMemberList(netEastId, new SimpleCallback<List<TeamMember>>() {
            @Override
            public void onResult(boolean success, List<TeamMember> result) {
                memberItems = getTeamMember(result);
                view.initMember(memberItems);
                view.hideInvite(memberItems.size());
            }
        });
    }

    @Override
    public void toInvite(FragmentManager fm, String roomId, String playlistId, String roomName, String cover) {
        InviteDialogFragment.showInviteDialog(fm, roomId, playlistId, roomName, cover);
    }


    @Override
    public void quitRoom(int type, final String neteastId, final String neteastTeamId, final boolean isOwner, final String hallId) {
        view.showLoading();
        impl.onQuitRoom(neteastId, new DataCallBack() {
            @Override
            public void success(Object data) {
                view.hideLoading();
                PrefUtils.putString(context, "room_wyy_id", "");
                AudioChatManager.getInstance().leaveGroupChatRoom(neteastTeamId);
                LogUtil.d("创建tips:putBoolean false");
                NetneastCommonMethod.deleteRecentItem(neteastTeamId, SessionTypeEnum.Team);
                switch (type) {
                    case 0:
                        view.finishActivity();
                        break;
                    case 1:
                        view.finishActivity();
                        break;
                }
                if (isOwner)
                    MANAndroid.eventByProperty(MANAndroid.BaoJian_LandLord_CloseRoom_ZHJ,"VideoHallID ", hallId);
            }

            @Override
            public void outTime() {
                view.hideLoading();
                view.showToast(context.getString(R.string.network_timeout));
            }

            @Override
            public void fail(String msg) {
                view.hideLoading();
                view.showToast(msg);
            }

            @Override
            public void error() {
                view.hideLoading();
                view.showToast(context.getString(R.string.network_error));
            }
        });
    }


    /**
     * neteastId here is the member who should receive ownership. Nothing happens unless that
     * user's info is already in the local user cache. The true flag asks the SDK to leave the team
     * once ownership is handed over.
     */
    public void quitChatRoom(final String neteastTeamId, String neteastId, final String roomId) {
        UserService userService = NIMClient.getService(UserService.class);
        final NimUserInfo info = userService.getUserInfo(neteastId);
        if (info != null) {
            NIMClient.getService(TeamService.class)
                    .transferTeam(neteastTeamId, neteastId, true).setCallback(new RequestCallback<List<TeamMember>>() {
                @Override
                public void onSuccess(List<TeamMember> param) {
                    // After the handover, the server is told about the exit, using roomId and the
                    // new owner's app account id taken from the user-info extension.
                    ApiHelper.getInstance().postExitPrivateSession(new Object(), roomId,info.getExtension(),
                            new BaseHttpCallback<BaseResponse>(BaseResponse.class) {
                                @Override
                                public void onSuc(int httpCode, int code, BaseResponse data) {
                                    quitOperate(neteastTeamId);
                                    view.finishActivity();
                                }

                                @Override
                                public void onFai(int httpCode, int code, String message) {
                                    // An HTTP 404, or a server code of 1 or 404, is handled like
                                    // success, so the user still leaves instead of being stuck on
                                    // a toast.
                                    if (httpCode == 404 || code == 1
                                            || code == 404) {
                                        quitOperate(neteastTeamId);
                                        view.finishActivity();
                                    } else {
                                        ToastUtils.showToast(context, message);
                                    }
                                }

                                @Override
                                public void onError(int httpCode) {
                                    if (httpCode == 404) { //房间被删除
                                        quitOperate(neteastTeamId);
                                        view.finishActivity();
                                    } else {
                                        ToastUtils.showToast(context, context.getString(R.string.error_holder_txt));
                                    }
                                }
                            });
                }

                @Override
                public void onFailed(int code) {
                    // These three codes skip the handover and leave the private session directly
                    // through quitWLight.
                    if (code == 802
                            || code == 803
                            || code == 804) {
                        quitWLight(roomId, neteastTeamId);
                    } else if (code == 414) {
                        // num is an instance field that is never reset, so it counts 414 failures
                        // across calls. First 414: num becomes 1 and the handover is retried. On
                        // the fourth 414, num is 4, which is above 3, so quitWLight runs. That
                        // gives at most three retries.
                        num++;
                        TeamDataCache.getInstance().fetchTeamMemberList(neteastTeamId, new SimpleCallback<List<TeamMember>>() {
                            @Override
                            public void onResult(boolean success, List<TeamMember> result) {
                                if (result == null) {  //成员列表取不到，直接退出
                                    quitWLight(roomId, neteastTeamId);
                                    return;
                                }
                                // After the owner is removed, members are sorted by ascending join
                                // time, so result.get(0) is the earliest-joined non-owner, who
                                // becomes the next handover target.
                                Iterator it = result.iterator();
                                while (it.hasNext()) {
                                    TeamMember teamMember = (TeamMember) it.next();
                                    if (teamMember.getType() == TeamMemberType.Owner) { //去掉房主
                                        it.remove();
                                    }
                                }
                                Collections.sort(result, new Comparator<TeamMember>() {
                                    @Override
                                    public int compare(TeamMember lhs, TeamMember rhs) {
                                        return Long.compare(lhs.getJoinTime(), rhs.getJoinTime());
                                    }
                                });
                                if (result.isEmpty()) {  //只剩房主，无人可移交，直接退出
                                    quitWLight(roomId, neteastTeamId);
                                } else if (!TextUtils.isEmpty(result.get(0).getAccount())) {
                                    if (num > 3) {  //失败四次 ，直接退出
                                        quitWLight(roomId, neteastTeamId);
                                    } else {
                                        quitChatRoom(neteastTeamId, result.get(0).getAccount(), roomId);
                                    }
                                }
                            }
                        });
                    } else {
                        ToastUtils.showToast(context, "房间移交失败:" + code);
                    }
                }

                @Override
                public void onException(Throwable exception) {
                    // An exception during the handover only shows a toast; the user stays in the
                    // room.
                    ToastUtils.showToast(context, "房间移交异常");
                }
            });
        }
    }

    int num = 0;

    public void quitOperate(String roomId) {
    }


    @Override
    public void quitWLight(String systemRoomId, final String neteastTeamId) {
        PrivateRoomSessionUtil.leavePrivateSession(systemRoomId, new BaseHttpCallback<BaseResponse>(BaseResponse.class) {
            @Override
            public void onSuc(int httpCode, int code, BaseResponse data) {
                quitOperate(neteastTeamId);
                view.finishActivity();
            }

            @Override
            public void onFai(int httpCode, int code, String message) {
                if (httpCode == 404 || code == 1
                        || code == 404) {
                    quitOperate(neteastTeamId);
                    view.finishActivity();
                } else {
                    ToastUtils.showToast(context, message);
                }
            }

            @Override
            public void onError(int httpCode) {
                if (httpCode == 404) {
                    quitOperate(neteastTeamId);
                    view.finishActivity();
                } else {
                    ToastUtils.showToast(context, context.getString(R.string.error_holder_txt));
                }
            }
        });
    }


    /**
     * The owner is moved to index 0 and everyone else keeps the order received. For example, [A,
     * Owner, B] becomes [Owner, A, B], and the view is told the owner's account.
     */
    private List<TeamMember> getTeamMember(List<TeamMember> result) {
        memberItems.clear();
        Map<Integer, String> map = new HashMap<>();
        // For open types 117, 118 and 119, it also builds a map from app account id (the user-info
        // extension parsed as an Integer) to IM account for the audio manager. Only members whose
        // user info is available locally get an entry.
        if (PlayRoomActivity.currOpenType == 119 || PlayRoomActivity.currOpenType == 117
                || PlayRoomActivity.currOpenType == 118) {
            for (int i = 0; i < result.size(); i++) {
                UserService userService = NIMClient.getService(UserService.class);
                if (userService.getUserInfo(result.get(i).getAccount()) != null) {
                    map.put(Integer.valueOf(NIMClient.getService(UserService.class).getUserInfo(
                            result.get(i).getAccount()).getExtension()), result.get(i).getAccount());
                }
                if (result.get(i).getType() == TeamMemberType.Owner) { //房主
                    memberItems.add(0, result.get(i));
                    view.setOwnerWyyId(result.get(i).getAccount());
                } else {
                    memberItems.add(result.get(i));
                }
            }
            LogUtil.d(RoomMessageFragment.class.getSimpleName() + "========map.size:" + map.size());
            AudioChatManager.getInstance().setMemberIdMap(map);
        } else {
            for (int i = 0; i < result.size(); i++) {
                if (result.get(i).getType() == TeamMemberType.Owner) { //房主
                    memberItems.add(0, result.get(i));
                    view.setOwnerWyyId(result.get(i).getAccount());
                } else {
                    memberItems.add(result.get(i));
                }
            }
        }
        return memberItems;
    }

    /**
     * Works on a copy, so memberItems keeps its owner-first order. It returns the earliest-joined
     * non-owner, or "" when the list has one member or fewer.
     */
    public String getOwnerTwo() {
        String netEastId = "";
        if (memberItems.size() > 1) {
            List<TeamMember> teamMembers = new ArrayList<>();
            teamMembers.addAll(memberItems);
            Iterator it = teamMembers.iterator();
            while (it.hasNext()) {
                TeamMember teamMember = (TeamMember) it.next();
                if (teamMember.getType() == TeamMemberType.Owner) { //去掉房主
                    it.remove();
                }
            }
            Collections.sort(teamMembers, new Comparator<TeamMember>() {
                @Override
                public int compare(TeamMember lhs, TeamMember rhs) {
                    return Long.compare(lhs.getJoinTime(), rhs.getJoinTime());
                }
            });
            netEastId = teamMembers.get(0).getAccount();
        }
        return netEastId;
    }

    @Override
    public void isOwner(String gameTeamId, String memberId, SimpleCallback<TeamMember> callback) {
        // Delegates to the team cache; the caller's callback decides ownership from the returned
        // member.
        TeamDataCache.getInstance().fetchTeamMember(gameTeamId, memberId, callback);
    }


    @Override
    public void getUserInfo(final String netEastId, final boolean isMyself) {
        view.showLoading();
        NimUserInfo nimUserInfo = NimUserInfoCache.getInstance().getUserInfo(netEastId);
        final String accoutId = nimUserInfo != null ? nimUserInfo.getExtension() : null;
        if (!TextUtils.isEmpty(accoutId)) { //不为空
            infoGet(accoutId, isMyself);
        } else {
            NimUserInfoCache.getInstance().getUserInfoFromRemote(netEastId, new RequestCallback<NimUserInfo>() {
                @Override
                public void onSuccess(NimUserInfo param) {
                    if (!TextUtils.isEmpty(param.getExtension())) {
                        infoGet(param.getExtension(), isMyself);
                    } else {
                        view.hideLoading();
                        view.showToast("获取信息失败");
                    }
                }

                @Override
                public void onFailed(int code) {
                    view.hideLoading();
                    view.showToast("获取信息失败");
                }

                @Override
                public void onException(Throwable exception) {

                }
            });
        }
    }


    /**
     * Your own profile always gets false as the third argument. For other users it is true only
     * when the relation is 1, so the view can show mutual-follow options.
     */
    private void infoGet(String accoutId, final boolean isMyself) {
        impl.getUserInfo(accoutId, new StringCB<HostInfo>() {
            @Override
            public void onSuc(HostInfo datas) {
                view.hideLoading();
                if (isMyself) {
                    view.showOwnerAlert(isMyself, datas, false);
                } else {
                    if (datas.getRelation() == 1) { ///相互关注
                        view.showOwnerAlert(isMyself, datas, true);
                    } else {
                        view.showOwnerAlert(isMyself, datas, false);
                    }
                }
            }

            @Override
            public void onFail(int msgCode, String msg) {
                view.hideLoading();
                view.showToast(msg);
            }
        });

    }


}
