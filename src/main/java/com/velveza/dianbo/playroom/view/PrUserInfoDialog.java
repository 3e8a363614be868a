/*
 * Shows a centered card about one play-room user, filling avatar, name, gender icon, badge, tags,
 * constellation, age, code and intro from a PrUserInfoEntity, and wiring the card's action
 * buttons. Callers hand in data through a show overload, which stores the open type, IM ids,
 * relation and title in fields and then calls bindDatas. bindDatas also runs from createView and
 * returns early until both views and data exist, so whichever step comes second fills the card.
 * Which buttons appear, and what kick, heart and more do, depends on the open type string and on
 * static fields read from PlayRoomActivity (currOpenType, owner and admin ids, member list,
 * playlist and chat-room ids). Actions go out through ApiHelper HTTP calls, the NIM team service
 * and the relation helpers, and most buttons dismiss the card as they fire.
 */
package com.velveza.dianbo.playroom.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.common.NetneastCommonMethod;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.velveza.dianbo.R;
import com.velveza.dianbo.base.activity.BaseAppManager;
import com.velveza.dianbo.base.dialog.BaseDialog;
import com.velveza.dianbo.base.mvp.model.IFixedCb;
import com.velveza.dianbo.base.ob.UserInfoOb;
import com.velveza.dianbo.chat.model.ChatEventEnum;
import com.velveza.dianbo.chat.model.ConnectMessage;
import com.velveza.dianbo.chat.model.GetRelation;
import com.velveza.dianbo.chat.model.VoteMessage;
import com.velveza.dianbo.chat.model.VoteNum;
import com.velveza.dianbo.chat.utils.AuthDownManager;
import com.velveza.dianbo.chat.view.P2PMessageActivity;
import com.velveza.dianbo.chat.view.RoomMessageFragment;
import com.velveza.dianbo.chat.view.chatroom.ChatBoxesMember;
import com.velveza.dianbo.config.ApiHelper;
import com.velveza.dianbo.db.helper.UserInfoHelper;
import com.velveza.dianbo.home.HomeImgLoader;
import com.velveza.dianbo.network.BaseHttpCallback;
import com.velveza.dianbo.network.entity.BaseResponse;
import com.velveza.dianbo.playroom.DialogUi;
import com.velveza.dianbo.playroom.entity.PrUserInfoEntity;
import com.velveza.dianbo.playroom.model.PlayRoomModel;
import com.velveza.dianbo.playroom.utils.ControlMessageSendUtil;
import com.velveza.dianbo.playroom.utils.PrivateRoomSessionUtil;
import com.velveza.dianbo.tools.eventbus.EventCenter;
import com.velveza.dianbo.tools.relation.CheckHeartCb;
import com.velveza.dianbo.tools.relation.SendMessageCb;
import com.velveza.dianbo.tools.relation.UserRelationCb;
import com.velveza.dianbo.tools.relation.UserRelationHelper;
import com.velveza.dianbo.tools.relation.UserRelationModel;
import com.velveza.dianbo.tools.utils.Check;
import com.velveza.dianbo.tools.utils.DateUtils;
import com.velveza.dianbo.tools.utils.DialogAlert;
import com.velveza.dianbo.tools.utils.LogUtil;
import com.velveza.dianbo.tools.utils.PrefUtils;
import com.velveza.dianbo.tools.utils.ToastUtils;
import com.velveza.dianbo.tools.utils.UIUtils;
import com.velveza.imagepicker.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PrUserInfoDialog extends BaseDialog {

    /**
     * The two open-type values differ in case: the switch in bindDatas matches them exactly, so
     * only "PS" or "gs" picks a button layout and any other string leaves the previous
     * visibilities in place.
     */
    public static final String OPEN_TYPE_PS = "PS";
    public static final String OPEN_TYPE_GS = "gs";

    ImageView viewAvatar;
    TextView viewName;
    TextView viewAge;
    TextView viewDesc;
    TextView btnToUserInfo;

    View viewGsBotBar;

    View btnGsHeart;
    TextView viewGsHeart;
    ImageView viewImage;
    TextView btnGsToUserInfo;
    TextView btnKickUser;
    TextView btnAtHe;
    TextView btnGsSingleChat;
    ImageView ownerImg;
    View btnMore;

    String openType;

    PrUserInfoEntity userInfoEntity;
    /**
     * Relation between the current user and the shown user; it decides the heart state and is
     * replaced after a successful heart or getRelation call.
     */
    GetRelation relation;
    String teamIdWYY; // 网易IMid
    /**
     * Group id passed to fetchKickHe in the group-kick path; the single-argument show overload
     * sets it to an empty string, and the five-argument overload does not assign it.
     */
    String gsId;

    LinearLayout tagLl;
    TextView viewConstellation;
    TextView viewVlightCode;

    /**
     * Holds the last value computed by getHeartSource; nothing else here reads it.
     */
    int source = 0;

    String title; // 标题

    public PrUserInfoDialog(Context context, Builder builder, int themeResId) {
        super(context, builder, themeResId);
    }

    public PrUserInfoDialog(Context context, Builder builder) {
        super(context, builder);
    }

    public PrUserInfoDialog(@NonNull Context context) {
        super(context);
    }

    public PrUserInfoDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    @Override
    public Builder createBuilder() {
        // Touching outside the card cancels it, and the card is centered and inflated from the
        // user-info layout.
        return new Builder<>()
                .outTouchCancle(true)
                .gravity(Gravity.CENTER)
                .layoutId(R.layout.dialog_pr_user_info);
    }

    @Override
    public void createView() {
        // The base class is called first so the layout exists before the findViewById lookups
        // below.
        super.createView();
        viewAvatar = findViewById(R.id.view_avatar);
        ownerImg = findViewById(R.id.iv_owner);
        btnMore = findViewById(R.id.btn_more);
        viewName = findViewById(R.id.view_name);
        viewAge = findViewById(R.id.view_age);
        viewDesc = findViewById(R.id.view_desc);
        btnToUserInfo = findViewById(R.id.btn_to_userinfo);


        viewGsBotBar = findViewById(R.id.view_gs_bot_bar);

        btnGsHeart = findViewById(R.id.btn_gs_heart);
        viewGsHeart = findViewById(R.id.view_gs_heart);
        viewImage = findViewById(R.id.img_gs_love);
        btnGsToUserInfo = findViewById(R.id.btn_gs_user_info);
        btnKickUser = findViewById(R.id.btn_kick_user);
        btnAtHe = findViewById(R.id.btn_at_he);
        btnAtHe.setText("@TA");
        btnGsSingleChat = findViewById(R.id.btn_gs_single_chat);

        tagLl = findViewById(R.id.dialog_room_tag_ll);
        viewConstellation = findViewById(R.id.view_constellation);
        viewVlightCode = findViewById(R.id.view_vlight_code);

        // Data may already have been stored by show before the views existed, so binding here
        // covers that order; if no entity is set yet bindDatas returns at once.
        bindDatas();
    }

    /**
     * Private-room shortcut: opens in "PS" mode with empty team and group ids, so team-based
     * checks such as isMeTeamMaster report false.
     */
    public void show(PrUserInfoEntity userInfoEntity, GetRelation relation, String title) {
        show(OPEN_TYPE_PS, "","", userInfoEntity, relation, title);
    }

    /**
     * 显示对话窗口
     * @param openType              打开类型 gs-群聊操作 PS-私密操作
     * @param gsId                  群聊ID
     * @param teamIdWYY             网易IMid
     * @param userInfoEntity        用户信息
     */
    public void show(String openType, String teamIdWYY, String gsId,
                     PrUserInfoEntity userInfoEntity, GetRelation relation, String title) {
        // Fields are assigned before super.show() so that a createView triggered by showing
        // already sees the new data, and bindDatas afterwards rebinds views that already exist.
        this.openType = openType;
        this.userInfoEntity = userInfoEntity;
        this.relation = relation;
        this.teamIdWYY = teamIdWYY;
        this.gsId = gsId;
        this.title = title;

        super.show();
        bindDatas();
    }

    public void show(String openType, String chatRoomIdWYY,
                     PrUserInfoEntity userInfoEntity, GetRelation relation, String title) {
        this.openType = openType;
        this.userInfoEntity = userInfoEntity;
        this.relation = relation;
        // A chat-room IM id is stored in teamIdWYY, so isMeTeamMaster and the heart message later
        // use it as a team id.
        this.teamIdWYY = chatRoomIdWYY;
        this.title = title;

        super.show();
        bindDatas();
    }


    /**
     * 我是否为群主
     */
    private boolean isMeTeamMaster() {
        // False when no team id is set or the team is not in TeamDataCache; otherwise true only if
        // the team creator equals this user's NetEase id.
        boolean isMeTeamMaster = false;
        if (!TextUtils.isEmpty(teamIdWYY)) {
            final Team team = TeamDataCache.getInstance().getTeamById(teamIdWYY);
            if (team != null) {
                isMeTeamMaster =  team.getCreator().equals(UserInfoHelper.getNeteaseId());
            }
        }
        return isMeTeamMaster;
    }


    /**
     * 我是否为聊天室房主
     */
    private boolean isMeChatRoomOwner() {
        // Reads the static owner id kept by PlayRoomActivity; a null id means not owner.
        return PlayRoomActivity.currChatRoomOwnerSessionId != null && PlayRoomActivity.currChatRoomOwnerSessionId.equals(UserInfoHelper.getNeteaseId());
    }

    /**
     * 我是否为聊天室管理员
     */
    private boolean isMeChatRoomAdmin() {
        // Checks the static admin-id collection on PlayRoomActivity for this user's NetEase id; a
        // null collection means not admin.
        return PlayRoomActivity.currChatRoomAdminIds != null && PlayRoomActivity.currChatRoomAdminIds.contains(UserInfoHelper.getNeteaseId());
    }

    /**
     * Fills every view from the stored entity and relation, and sets all button listeners again
     * each time it runs, replacing the previous ones. It returns early when no entity is set or
     * when createView has not looked up the views yet (viewAge still null).
     */
    private void bindDatas() {

        if (null == userInfoEntity) {
            return;
        }

        if (viewAge == null) {
            return;
        }

        List<String> tags = userInfoEntity.getAttributes();
        // Old tag views are removed on each bind so repeated binds do not stack duplicates.
        tagLl.removeAllViews();
        if (tags != null && tags.size() > 0) {
            tagLl.setVisibility(View.VISIBLE);
            // setTags may still hide the row if even the first tag is too wide to fit.
            setTags(tags);
        } else {
            tagLl.setVisibility(View.GONE);
        }

        switch (openType) {
            case PrUserInfoDialog.OPEN_TYPE_GS:
                // Viewing oneself in either mode shows only the profile button and hides the
                // bottom bar, more and kick.
                if (userInfoEntity.getId() == UserInfoHelper.getUserId()) { // 查看自己
                    btnToUserInfo.setVisibility(View.VISIBLE); // 查看个人信息
                    viewGsBotBar.setVisibility(View.GONE);
                    btnMore.setVisibility(View.GONE);
                    btnKickUser.setVisibility(View.GONE);
                } else {
                    viewGsBotBar.setVisibility(View.VISIBLE);
                    btnAtHe.setVisibility(View.VISIBLE);
                    btnGsSingleChat.setVisibility(View.VISIBLE);
                    btnToUserInfo.setVisibility(View.GONE);
                    btnMore.setVisibility(View.VISIBLE);

                    // Plain kick is offered when currOpenType is 113 or 115, or when this user is
                    // team creator, chat-room owner or chat-room admin; otherwise 120 falls to
                    // vote-kick and any other value hides kick.
                    if (PlayRoomActivity.currOpenType == 113 || PlayRoomActivity.currOpenType == 115
                            || isMeTeamMaster() || isMeChatRoomOwner() || isMeChatRoomAdmin()) {

                        btnKickUser.setVisibility(View.VISIBLE);
                        btnKickUser.setText("踢出");
                    } else if (PlayRoomActivity.currOpenType == 120) {
                        // The vote-kick button stays hidden until the vote count request answers,
                        // and stays hidden if the viewed user is an admin.
                        btnKickUser.setVisibility(View.GONE);

                        if (PlayRoomActivity.currChatRoomAdminIds != null) {
                            if (PlayRoomActivity.currChatRoomAdminIds.contains(userInfoEntity.getNeteaseId())) { // 用户是否为管理员
                                // This break leaves the switch, not the method, so the rest of
                                // bindDatas still runs with kick hidden.
                                break;
                            }
                        }

                        // Asks the server how many votes the viewed user already has in the
                        // current playlist; the label then shows that count out of three, e.g. 2
                        // votes gives "投票踢出(2/3)".
                        final HashMap<String, String> params = new HashMap<>();
                        params.put("playlistId", "" + PlayRoomActivity.currPlayListId);
                        params.put("byVoterId", "" + userInfoEntity.getId());
                        ApiHelper.getInstance().getVoteChatRoom(getContext(), params, new BaseHttpCallback<VoteNum>(VoteNum.class) {
                            @Override
                            public void onSuc(int httpCode, int code, VoteNum data) {
                                btnKickUser.setVisibility(View.VISIBLE);
                                btnKickUser.setText("投票踢出(" + data.getData() + "/3)");
                            }

                            @Override
                            public void onFai(int httpCode, int code, String message) {
                                // On a failed or errored request the button still appears, with a
                                // zero count.
                                btnKickUser.setVisibility(View.VISIBLE);
                                btnKickUser.setText("投票踢出 (0/3)");
                            }

                            @Override
                            public void onError(int httpCode) {
                                btnKickUser.setVisibility(View.VISIBLE);
                                btnKickUser.setText("投票踢出 (0/3)");
                            }
                        });
                    } else {
                        btnKickUser.setVisibility(View.GONE);
                    }
                }
                break;
            case PrUserInfoDialog.OPEN_TYPE_PS:
                LogUtil.w("xxxxx-opentype","type: " + PlayRoomActivity.currOpenType);
                // For these private room types another user gets the bottom bar with kick and
                // more, but no @ and no single chat.
                if (PlayRoomActivity.currOpenType == 113 || PlayRoomActivity.currOpenType == 115
                        || PlayRoomActivity.currOpenType == 118 || PlayRoomActivity.currOpenType == 117) {

                    if (userInfoEntity.getId() == UserInfoHelper.getUserId()) { // 查看自己
                        btnToUserInfo.setVisibility(View.VISIBLE); // 查看个人信息
                        viewGsBotBar.setVisibility(View.GONE);
                        btnMore.setVisibility(View.GONE);
                        btnKickUser.setVisibility(View.GONE);
                    } else {
                        viewGsBotBar.setVisibility(View.VISIBLE);
                        btnAtHe.setVisibility(View.GONE);
                        btnGsSingleChat.setVisibility(View.GONE);
                        btnToUserInfo.setVisibility(View.GONE);
                        btnMore.setVisibility(View.VISIBLE);
                        btnKickUser.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (userInfoEntity.getId() == UserInfoHelper.getUserId()) { // 查看自己
                        btnToUserInfo.setVisibility(View.VISIBLE); // 查看个人信息
                        viewGsBotBar.setVisibility(View.GONE);
                        btnMore.setVisibility(View.GONE);
                        btnKickUser.setVisibility(View.GONE);
                    } else {
                        // In other private types only more is offered in the bar; kick, @ and
                        // single chat are hidden.
                        btnToUserInfo.setVisibility(View.GONE); // 查看个人信息
                        viewGsBotBar.setVisibility(View.VISIBLE);
                        btnAtHe.setVisibility(View.GONE);
                        btnMore.setVisibility(View.VISIBLE);
                        btnGsSingleChat.setVisibility(View.GONE);
                        btnKickUser.setVisibility(View.GONE);
                    }
                }
                break;
        }

        HomeImgLoader.loadCircleWebp(userInfoEntity.getAvatar(), viewAvatar, UIUtils.dip2px(80), UIUtils.dip2px(80));
        String nickname = userInfoEntity.getNickname();
        // A display name cached by the NIM UI kit, when not empty, replaces the server nickname on
        // the card.
        if (!TextUtils.isEmpty(NimUserInfoCache.getInstance().getUserDisplayName(userInfoEntity.getNeteaseId()))) {
            nickname = NimUserInfoCache.getInstance().getUserDisplayName(userInfoEntity.getNeteaseId());
        }
        viewName.setText(Check.str(nickname));
        Drawable drawable;
        // Gender 1 and 2 pick an icon; any other value passes null, which clears the icon on the
        // right of the name.
        if (userInfoEntity.getGender() == 1) {
            drawable = getContext().getResources().getDrawable(R.mipmap.ic_chatlist_man);
        } else if (userInfoEntity.getGender() == 2){
            drawable = getContext().getResources().getDrawable(R.mipmap.ic_chatlist_woman);
        } else {
            drawable = null;
        }
        if (drawable != null) {
            // setCompoundDrawables draws nothing unless bounds are set, so the bounds are set to
            // the drawable's minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        viewName.setCompoundDrawables(null,null,drawable,null);

        // Bit 3 (value 8) shows the red badge and takes precedence; bits 1 or 2 (values 2 or 4)
        // show the plain badge. For example identity 10 (8 plus 2) shows the red badge, identity 4
        // the plain one, identity 1 no badge.
        int identity = userInfoEntity.getIdentity();
        if ((identity & (1 << 3)) > 0) {
            ownerImg.setVisibility(View.VISIBLE);
            ownerImg.setImageResource(R.mipmap.icon_red_v_big);
        } else if ((identity & ((1 << 1) | (1 << 2))) > 0) {
            ownerImg.setVisibility(View.VISIBLE);
            ownerImg.setImageResource(R.mipmap.v_big);
        } else {
            ownerImg.setVisibility(View.GONE);
        }
        // 我是否点过赞
        setGsHeart(relation != null && UserRelationModel.isHeartHe(relation));

        // Constellation and age are both derived from the same birthday value through DateUtils.
        viewConstellation.setText(DateUtils.getConstellation(userInfoEntity.getBirthday())); // 星座
        viewAge.setText(DateUtils.getAge(userInfoEntity.getBirthday())); // 年龄
        viewVlightCode.setText("微光号:" + userInfoEntity.getVlightId());
        viewDesc.setText(Check.str(userInfoEntity.getIntro())); // 自我介绍

        btnToUserInfo.setOnClickListener(new View.OnClickListener() { // 查看自己，查看个人信息
            @Override
            public void onClick(View v) {
                DialogUi.openOthersInfo(getContext(),
                        userInfoEntity.getId(), 1);
                dismiss();
            }
        });
        btnGsToUserInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The third argument of openOthersInfo is 0 in group mode and 1 otherwise.
                if (OPEN_TYPE_GS.equals(openType)) {
                    DialogUi.openOthersInfo(getContext(),
                            userInfoEntity.getId(), 0);
                } else {
                    DialogUi.openOthersInfo(getContext(),
                            userInfoEntity.getId(), 1);
                }
                dismiss();
            }
        });
        btnKickUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Private room types take a direct kick whatever the open type string is; the card
                // is dismissed right after the request starts and the return keeps the group
                // branches below from also running.
                if (PlayRoomActivity.currOpenType == 113
                        || PlayRoomActivity.currOpenType == 115
                        || PlayRoomActivity.currOpenType == 118
                        || PlayRoomActivity.currOpenType == 117) {
                    // The private room id comes from shared preferences, defaulting to an empty
                    // string when none was stored.
                    String roomId = PrefUtils.getString(getContext(), "PRIVATE_ROOM_ID", "");
                    ApiHelper.getInstance().postKickPrivatePlay(new Object(), roomId, userInfoEntity.getId(), new BaseHttpCallback<BaseResponse>(BaseResponse.class) {
                        @Override
                        public void onSuc(int httpCode, int code, BaseResponse data) {
                            // After the server accepts the kick, a control message tells the
                            // kicked user's client.
                            ControlMessageSendUtil.sendKickMessage(userInfoEntity.getNeteaseId());
                            // For types 118 and 117 the user is also removed from the NIM team
                            // stored in currGSID; the chat fragment and recent list are updated
                            // only when that removal succeeds.
                            if (PlayRoomActivity.currOpenType == 118 ||
                                    PlayRoomActivity.currOpenType == 117) {
                                NIMClient.getService(TeamService.class).removeMember(PlayRoomActivity.currGSID,
                                        userInfoEntity.getNeteaseId()).setCallback(new RequestCallback<Void>() {

                                    @Override
                                    public void onSuccess(Void param) {
                                        // The play-room activity is looked up at callback time and
                                        // may be gone, hence the null check; kickOffCall is made
                                        // only when the current fragment is a RoomMessageFragment.
                                        PlayRoomActivity activity = getPrActivity();
                                        if (activity != null) {
                                            if (activity.mRootFragment != null && activity.mRootFragment.curFragment instanceof RoomMessageFragment) {
                                                RoomMessageFragment fg = (RoomMessageFragment) activity.mRootFragment.curFragment;
                                                fg.kickOffCall(userInfoEntity.getNeteaseId());
                                            }
                                        }

                                        // Removes the team session with id currGSID from the
                                        // recent-contact list.
                                        NetneastCommonMethod.deleteRecentItem(PlayRoomActivity.currGSID, SessionTypeEnum.Team);
                                    }

                                    @Override
                                    public void onFailed(int code) {
                                        LogUtil.d("ccccccccc-code:" + code);
                                    }

                                    @Override
                                    public void onException(Throwable exception) {
                                        LogUtil.d("ccccccccc-exception:" + exception.toString());
                                    }
                                });
                            }
                        }

                        @Override
                        public void onFai(int httpCode, int code, String message) {

                        }

                        @Override
                        public void onError(int httpCode) {

                        }
                    });
                    dismiss();
                    return;
                }
                // Matched without case here, unlike the exact match in bindDatas, so "GS" also
                // reaches this branch.
                if (OPEN_TYPE_GS.equalsIgnoreCase(openType)) { // 踢出用户
                    // In type 120 an owner or admin kicks directly after confirming, while other
                    // members can only vote; both go through a confirmation dialog.
                    if (PlayRoomActivity.currOpenType == 120) {

                        if (isMeChatRoomOwner() || isMeChatRoomAdmin()) {
                            DialogAlert dialogAlert = new DialogAlert();
                            dialogAlert.setmKickOutDialogListener(new DialogAlert.KickOutDialogListener() {
                                @Override
                                public void kickoutOk(Dialog dialog) {
                                    // The own-authorization check runs at confirm time, not when
                                    // the button is shown, so a restriction applied while the
                                    // dialog is open still blocks the kick.
                                    if (AuthDownManager.hasSelfAuthDown()) { // 检查自身授权状态,踢人禁言
                                        ToastUtils.showToast(getContext(), getContext().getString(R.string.chat_room_down_kick));
                                    } else {
                                        // Without a playlist id or chat-room id there is nothing
                                        // to kick from, so the confirm does nothing.
                                        if (PlayRoomActivity.currPlayListId == 0 || PlayRoomActivity.currChatRoomId == null) {
                                            return;
                                        }
                                        ApiHelper.getInstance().kickChatRoom(getContext(), PlayRoomActivity.currPlayListId, PlayRoomActivity.currChatRoomId,
                                                userInfoEntity.getId(), new BaseHttpCallback<BaseResponse>(BaseResponse.class) {
                                                    @Override
                                                    public void onSuc(int httpCode, int code, BaseResponse data) {

                                                    }

                                                    @Override
                                                    public void onFai(int httpCode, int code, String message) {
                                                        ToastUtils.showToast(getContext(),message);
                                                    }

                                                    @Override
                                                    public void onError(int httpCode) {
                                                        ToastUtils.showToast(getContext(),getContext().getString(R.string.error_holder_txt));;
                                                    }

                                                });
                                    }
                                }

                                @Override
                                public void kickoutCancle(Dialog dialog) {

                                }
                            });
                            // kickOutDialog may return null, in which case nothing is shown and no
                            // kick happens.
                            Dialog dialog = dialogAlert.kickOutDialog(getContext(), "确定要踢出该用户？", "确定", "取消");
                            if (dialog != null) {
                                dialog.show();
                            }
                        } else {
                            DialogAlert dialogAlert = new DialogAlert();
                            dialogAlert.setmKickOutDialogListener(new DialogAlert.KickOutDialogListener() {
                                @Override
                                public void kickoutOk(Dialog dialog) {
                                    if (AuthDownManager.hasSelfAuthDown()) { // 检查自身授权状态
                                        ToastUtils.showToast(getContext(), getContext().getString(R.string.chat_room_down_vote));
                                    } else if (!isIncludeMember(userInfoEntity.getNeteaseId())) {
                                        ToastUtils.showToast(getContext(),"该用户已离开");
                                    } else if (PlayRoomActivity.currPlayListId != 0) {
                                        final HashMap<String, String> params = new HashMap<>();
                                        params.put("playlistId", String.valueOf(PlayRoomActivity.currPlayListId));
                                        params.put("byVoterId", String.valueOf(userInfoEntity.getId()));

                                        // The server receives the playlist, the target (byVoterId)
                                        // and this user as voter (voterId).
                                        params.put("voterId", String.valueOf(UserInfoHelper.getUserId()));
                                        ApiHelper.getInstance().postVoteChatRoom(getContext(), params, new BaseHttpCallback<VoteMessage>(VoteMessage.class) {
                                            @Override
                                            public void onSuc(int httpCode, int code, VoteMessage data) {
                                                // The server's success text is toasted only when
                                                // both the response and its data part are present.
                                                if (data != null && data.getData() != null) {
                                                    ToastUtils.showToast(getContext(), data.getData().getSuccessBack());
                                                }
                                            }

                                            @Override
                                            public void onFai(int httpCode, int code, String message) {
                                                ToastUtils.showToast(getContext(),message);
                                            }

                                            @Override
                                            public void onError(int httpCode) {
                                                ToastUtils.showToast(getContext(), getContext().getString(R.string.error_holder_txt));
                                            }
                                        });
                                    }
                                }

                                @Override
                                public void kickoutCancle(Dialog dialog) {
                                }
                            });
                            Dialog dialog = dialogAlert.kickOutDialog(getContext(), "确定要投票踢出该用户？", "确定", "取消");
                            if (dialog != null) {
                                dialog.show();
                            }
                        }
                    } else {
                        // Outside type 120 the group kick goes through the relation model with the
                        // group id; only the failure callback is handled here.
                        UserRelationModel.fetchKickHe(getContext(), userInfoEntity.getId(), userInfoEntity.getNeteaseId(), gsId, new UserRelationCb() {
                            @Override
                            public void onKickFai(long hisId, String teamIdWYY, int httpCode) {
                                DialogUi.netWorkError(getContext());
                            }
                        });
                    }

                    // The card closes right after the kick or vote flow starts, before any server
                    // answer.
                    dismiss();
                }
            }
        });

        btnGsHeart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An existing heart only closes the card; no second heart is sent.
                if (UserRelationModel.isHeartHe(relation)) { // 已经喜欢
                    dismiss();
                } else {
                    // The heart source comes from the current room type, and title is passed along
                    // with it.
                    UserRelationHelper.checkHeart(getContext(), userInfoEntity.getId(), getHeartSource(), title, new CheckHeartCb() {
                        @Override
                        public void onSuc(long hisId, GetRelation relation) {
                            // Relation observers are told first, then the new relation is stored
                            // and bindDatas reruns so the heart shows as given; in type 120 that
                            // rerun also requests the vote count again.
                            UserInfoOb.ntyRelationOb();
                            PrUserInfoDialog.this.relation = relation;
                            bindDatas();
                            // A heart message without animation is sent to the stored team or
                            // chat-room id.
                            UserRelationHelper.sendRoomHeartMsgNoAnimation(getContext(), userInfoEntity.getId(),
                                    userInfoEntity.getNeteaseId(), teamIdWYY, new SendMessageCb() {
                                        @Override
                                        public void sendMessage(IMMessage message) {

                                        }
                                    });

                        }

                        @Override
                        public void onNoPower() {

                        }

                        @Override
                        public void onBlackJudgeActClick() {

                        }

                        @Override
                        public void onBlackJudgeNegClick() {
                            LogUtil.i("bixingla","onBlackJudgeNegClick");
                        }

                        @Override
                        public void onNetFai() {
                            LogUtil.i("bixingla","onNetFai");
                            DialogUi.netWorkError(getContext());
                        }
                    });
                }
            }
        });

        btnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The card closes before the panel opens, so panel callbacks run with this dialog
                // already dismissed.
                dismiss();
                // Each failure callback shows the same network error; the only success handled is
                // blacklisting, which leaves the room for types 114 and 110.
                final UserRelationCb relationCb = new UserRelationCb(){

                    @Override
                    public void onGetRelationFai(long hisId, int httpCode) {
                        DialogUi.netWorkError(getContext());
                    }

                    @Override
                    public void onKickFai(long hisId, String teamIdWYY, int httpCode) {
                        DialogUi.netWorkError(getContext());
                    }

                    @Override
                    public void onDisHeartHeFai(long hisId, int httpCode) {
                        DialogUi.netWorkError(getContext());

                    }

                    @Override
                    public void onHeartHeFai(long hisId, int httpCode) {
                        DialogUi.netWorkError(getContext());
                    }

                    @Override
                    public void onBlackHeFai(long hisId, int httpCode) {
                        DialogUi.netWorkError(getContext());
                    }

                    @Override
                    public void onDisBlackHeFai(long hisId, int httpCode) {
                        DialogUi.netWorkError(getContext());
                    }

                    @Override
                    public void onTipFai(long hisId, int httpCode) {
                        DialogUi.netWorkError(getContext());
                    }

                    @Override
                    public void onBlackHeSuc(long hisId, String teamId) {
                        // Type 114 leaves the private session and finishes the play-room activity.
                        if (PlayRoomActivity.currOpenType == 114){
                            PlayRoomActivity prActivity = getPrActivity();
                            if (prActivity != null) {
                                PrivateRoomSessionUtil.leavePrivateSession();
                                prActivity.finish();
                            }
                        }else if (PlayRoomActivity.currOpenType == 110){
                            PlayRoomActivity prActivity = getPrActivity();
                            if (prActivity != null) {
                                if (prActivity.mRootFragment != null) {
                                    if (prActivity.mRootFragment.getP2PMessageFragment() != null) {
                                        prActivity.mRootFragment.getP2PMessageFragment().authDownLeave();
                                    }
                                }

                            }
                        }
                    }
                };

                // These room types open the private panel with the private room id from
                // preferences; every other type opens the group panel.
                if (PlayRoomActivity.currOpenType == 115
                        || PlayRoomActivity.currOpenType == 114 || PlayRoomActivity.currOpenType == 113
                        || PlayRoomActivity.currOpenType == 119 || PlayRoomActivity.currOpenType == 117
                        || PlayRoomActivity.currOpenType == 118 || PlayRoomActivity.currOpenType == 121) {
                    UserRelationHelper.showPrivatePanel(getContext(), userInfoEntity.getId(),
                            userInfoEntity.getNeteaseId(), PrefUtils.getString(getContext(), "PRIVATE_ROOM_ID", ""), false,PlayRoomActivity.currOpenType,relationCb);
                } else {
                    UserRelationHelper.showGRPanel(getContext(),userInfoEntity.getId(), userInfoEntity.getNeteaseId(),PlayRoomActivity.currOpenType,relationCb);
                }
            }
        });

        btnAtHe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The mention event carries the server nickname, not the cached display name shown
                // on the card.
                EventCenter.postEvent(ChatEventEnum.ATUSER.getPing(), userInfoEntity.getNickname());
            }
        });
        btnGsSingleChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The chat opens from the play-room activity; if none is found the card is closed
                // and nothing opens.
                PlayRoomActivity activity = getPrActivity();
                if (activity != null) {
                    Bundle bundle = new Bundle();
                    ConnectMessage connectMessage = new ConnectMessage();
                    connectMessage.setSessionId(userInfoEntity.getNeteaseId());
                    connectMessage.setSessionType(SessionTypeEnum.P2P);
                    connectMessage.setNickname(userInfoEntity.getNickname());
                    connectMessage.setGender(userInfoEntity.getGender());
                    connectMessage.setAvatar(userInfoEntity.getAvatar());
                    connectMessage.setUserId(userInfoEntity.getId());
                    // Falls back to a fixed title when no movie name is set.
                    connectMessage.setPlayTitle(TextUtils.isEmpty(PlayRoomActivity.currMovieName) ? "未知空间" : PlayRoomActivity.currMovieName);
                    // The peer's NetEase id is passed both as the session id inside ConnectMessage
                    // and as the "account" extra.
                    bundle.putString("account", userInfoEntity.getNeteaseId());
                    bundle.putSerializable("immessage", connectMessage);
                    Intent intent = new Intent(activity, P2PMessageActivity.class);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                }
            }
        });
    }

    /**
     * Linear scan of PlayRoomActivity's member list by account; a null list counts as not a
     * member.
     */
    private boolean isIncludeMember(String neteaseId) {
        if (PlayRoomActivity.currChatRoomMembers != null) {
            for (ChatBoxesMember member : PlayRoomActivity.currChatRoomMembers) {
                if (neteaseId.equals(member.getAccount())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Switches both icon and label together so the two never disagree.
     */
    private void setGsHeart(boolean likeHe) {
        if (likeHe) {
            viewImage.setImageResource(R.mipmap.visit_full_love);
            viewGsHeart.setText("已比");
        } else {
            viewImage.setImageResource(R.mipmap.visit_empty_love);
            viewGsHeart.setText("比");
        }
    }

    /**
     * Scans every activity tracked by BaseAppManager and keeps the last PlayRoomActivity in the
     * list; returns null if there is none.
     */
    public PlayRoomActivity getPrActivity() {
        BaseAppManager manager = BaseAppManager.getBaseAppManager();
        List<Activity> activityList = manager.getActivityList();
        PlayRoomActivity result = null;
        for (Activity activity : activityList) {
            if (activity instanceof PlayRoomActivity) {
                result = (PlayRoomActivity) activity;
            }
        }
        return result;
    }

    /**
     * True only for blacklist values 1 or 3; a null relation gives false.
     */
    private boolean haslahei(GetRelation relation) {
        if (relation != null) {
            if (relation.getBlacklist() == 1 || relation.getBlacklist() == 3) {
                return true;
            }
        }
        return false;
    }

    /**
     * Loads the relation from the server, stores it, then tells the registered RelationUpdate
     * listener before the caller's callback. On failure it shows the network error and calls
     * onGetRelationFai; with no entity set it makes no request and calls neither callback.
     */
    private void getRelation(GetRelationSuc onSuc) {
        if (userInfoEntity != null) {
            PlayRoomModel model = new PlayRoomModel(getContext());
            model.getRelation(userInfoEntity.getId(), new IFixedCb<GetRelation>() {
                @Override
                public void onSuc(GetRelation datas) {
                    PrUserInfoDialog.this.relation = datas;

                    if (relationUpdate != null) {
                        relationUpdate.onRelationUpdate(datas);
                    }
                    if (onSuc != null) {
                        onSuc.onGetRelationSuc(datas);
                    }
                }

                @Override
                public void onFail(int responseCode, int jsonCode) {
                    DialogUi.netWorkError(getContext());
                    if (onSuc != null) {
                        onSuc.onGetRelationFai();
                    }
                }
            });
        }

    }

    /**
     * Caller callback for getRelation, told of either the loaded relation or the failure.
     */
    public interface GetRelationSuc {
        void onGetRelationSuc(GetRelation relation);
        void onGetRelationFai();
    }

    /**
     * Optional listener told whenever getRelation stores a new relation; it is held until
     * replaced.
     */
    RelationUpdate relationUpdate;
    public void setOnRelationUpdate(RelationUpdate onRelationUpdate) {
        relationUpdate = onRelationUpdate;
    }
    public interface RelationUpdate {
        void onRelationUpdate(GetRelation relation);
    }

    /**
     * Builds one line of tag chips and stops at the first tag that would make the line reach
     * 264dp, so later tags are dropped even if shorter. Each chip's width is its text bounds plus
     * 28dp, which covers 10dp padding per side and 4dp margin per side.
     */
    private void setTags(List<String> tags) {
        int lineCharWidth = 0;
        final Context mContext = getContext();
        final List<TextView> lineTags = new ArrayList<>();
        for (int i = 0; i < tags.size(); i++) {
            String tag = tags.get(i);
            TextView tv = new TextView(mContext);
            tv.setText(tag);
            tv.setTextSize(11);
            tv.setTextColor(Color.parseColor("#AAAAAA"));
            tv.setPadding(Utils.dp2px(mContext, 10), Utils.dp2px(mContext, 4), Utils.dp2px(mContext, 10), Utils.dp2px(mContext, 4));
            tv.setBackgroundResource(R.drawable.bg_gray_circle_recent);
            final TextPaint paint = tv.getPaint();
            Rect bounds = new  Rect();
            paint.getTextBounds(tag, 0, tag.length(), bounds);
            // Widths are compared in pixels after dp2px; for example text widths of 60, 70 and
            // 80dp give chips of 88, 98 and 108dp, 88 plus 98 is 186, adding 108 makes 294, at
            // least 264, so two tags show.
            int currTextWidth = bounds.width() + Utils.dp2px(mContext, 28);
            // The test uses at least, so a line exactly 264dp wide also rejects the tag.
            if (lineCharWidth + currTextWidth >= Utils.dp2px(mContext, 264)) {
                break;
            } else {
                lineCharWidth += currTextWidth;
                lineTags.add(tv);
            }
        }
        if (lineTags.size() > 0) {
            tagLl.setVisibility(View.VISIBLE);
            for (TextView tv : lineTags) {
                tagLl.addView(tv);
                // The layout params exist only after addView, which is why the margins are set
                // after adding each chip.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv.getLayoutParams();
                layoutParams.leftMargin = Utils.dp2px(mContext, 4);
                layoutParams.rightMargin = Utils.dp2px(mContext, 4);
            }
        } else {
            tagLl.setVisibility(View.GONE);
        }
        // The margins were changed on params after adding, so a layout pass is requested for them
        // to take effect.
        tagLl.requestLayout();
    }

    /**
     * Maps the static room type to a heart source constant and also stores it in the source field:
     * 113, 114 and 115 give one-to-one, 117, 118 and 119 give many-people, 120 gives group hall,
     * 110 normal, anything else other.
     */
    private int getHeartSource() {
        if(PlayRoomActivity.currOpenType == 115 ||
                PlayRoomActivity.currOpenType == 114 ||
                PlayRoomActivity.currOpenType == 113) {
            source = UserRelationModel.HeartSource_OneVsOne;
        } else if (PlayRoomActivity.currOpenType == 119 ||
                PlayRoomActivity.currOpenType == 117 ||
                PlayRoomActivity.currOpenType == 118) {
            source = UserRelationModel.HeartSource_MorePeople;
        } else if (PlayRoomActivity.currOpenType == 120) {
            source = UserRelationModel.HeartSource_GroupChatHall;
        } else if (PlayRoomActivity.currOpenType == 110) {
            source = UserRelationModel.HeartSource_Normal;
        } else {
            source = UserRelationModel.HeartSource_Other;
        }

        return source;
    }

}
