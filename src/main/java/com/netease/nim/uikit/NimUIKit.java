/*
 * Holds the chat kit's process-wide state in static fields: the application context, the logged-in
 * account, optional providers and listeners, and a table from attachment class to view-holder
 * class. init must run before the other calls, since it stores the context, picks a user-info
 * source, registers the custom attachment parser and the holder table, and starts the team
 * observers. login and logout bracket a session by setting or clearing the account and building or
 * clearing caches through DataCacheManager. The start methods open only the one-to-one chat page,
 * and getMsgItemViewHolder says which holder class draws a given attachment.
 */
package com.netease.nim.uikit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.netease.nim.uikit.cache.DataCacheManager;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.contact.ContactEventListener;
import com.netease.nim.uikit.contact.ContactProvider;
import com.netease.nim.uikit.glide.ImageLoaderKit;
import com.netease.nim.uikit.session.RecentCustomization;
import com.netease.nim.uikit.session.SessionCustomization;
import com.netease.nim.uikit.session.SessionEventListener;
import com.netease.nim.uikit.session.module.MsgForwardFilter;
import com.netease.nim.uikit.session.module.MsgRevokeFilter;
import com.netease.nim.uikit.session.utils.custommsgattach.ChatJoinTipsAttachment;
import com.netease.nim.uikit.session.utils.custommsgattach.CustomAttachParser;
import com.netease.nim.uikit.session.utils.custommsgattach.CustomRoomAttachment;
import com.netease.nim.uikit.session.utils.custommsgattach.ExpressionImgAttachment;
import com.netease.nim.uikit.session.utils.custommsgattach.ImageUrlAttachment;
import com.netease.nim.uikit.session.utils.custommsgattach.InviteChatBoxesAttachment;
import com.netease.nim.uikit.session.utils.custommsgattach.InviteChatRoomAttachment;
import com.netease.nim.uikit.session.utils.custommsgattach.MakeFriendAttachment;
import com.netease.nim.uikit.session.utils.custommsgattach.MsgViewHolderMakeFriend;
import com.netease.nim.uikit.session.utils.custommsgattach.RoomInvite1v1Attachment;
import com.netease.nim.uikit.session.utils.custommsgattach.SyncTipsAttachment;
import com.netease.nim.uikit.session.utils.custommsgattach.ThanHeartAttachment;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderPicture;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderTip;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.avchat.model.AVChatAttachment;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.velveza.dianbo.chat.model.ConnectMessage;
import com.velveza.dianbo.chat.view.P2PMessageActivity;
import com.velveza.dianbo.im.IMPreferences;
import com.velveza.dianbo.im.session.MsgViewHolderImageExpress;
import com.velveza.dianbo.im.session.MsgViewHolderTipThanHeart;
import com.velveza.dianbo.im.session.avchat.MsgViewHolderAVChat;
import com.velveza.dianbo.im.session.room.ChatJoinTipsViewHolder;
import com.velveza.dianbo.im.session.room.ImageUrlViewHolder;
import com.velveza.dianbo.im.session.room.Invite1v1ViewHolder;
import com.velveza.dianbo.im.session.room.InviteChatBoxesViewHolde;
import com.velveza.dianbo.im.session.room.InviteChatRoomViewHolder;
import com.velveza.dianbo.im.session.room.MsgViewHolderRoom;
import com.velveza.dianbo.im.session.room.SyncTipsViewHolder;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Entry of the chat UI kit: context, logged-in account, providers, and which view holder draws
 * which message attachment.
 */
public class NimUIKit {
    /**
     * Application context stored by init; it is null until init has run.
     */
    private static Context context;
    /**
     * NIM account of the logged-in user. login and buildDataCacheAsync set it, and logout sets it
     * back to null.
     */
    private static String account;
    private static boolean inConnect;
    private static UserInfoProvider userInfoProvider;
    private static ContactProvider contactProvider;
    private static LocationProvider locationProvider;
    private static SessionEventListener sessionListener;
    private static MsgForwardFilter msgForwardFilter;
    private static MsgRevokeFilter msgRevokeFilter;
    private static CustomPushContentProvider customPushContentProvider;
    private static ContactEventListener contactEventListener;
    /**
     * Customization passed to every chat page opened through startP2PSession; null unless
     * setCommonP2PSessionCustomization was called.
     */
    private static SessionCustomization commonP2PSessionCustomization;
    private static SessionCustomization commonTeamSessionCustomization;
    private static RecentCustomization recentCustomization;
    private static OnlineStateContentProvider onlineStateContentProvider;
    private static ImageLoaderKit imageLoaderKit;
    /**
     * One holder class per attachment class. A later registration for the same class replaces the
     * earlier one, because HashMap.put overwrites.
     */
    private static final Map<Class<? extends MsgAttachment>, Class<? extends MsgViewHolderBase>> viewHolders = new HashMap<>();
    /**
     * The single holder for tip messages; each registerTipMsgViewHolder call replaces the previous
     * one.
     */
    private static Class<? extends MsgViewHolderBase> tipMsgViewHolder;

    /**
     * Same as the three-argument init with both providers null, so user infos come from
     * NimUserInfoCache and no contact provider is set.
     */
    public static void init(Context context) {
        init(context, null, null);
    }

    public static void init(Context context, UserInfoProvider userInfoProvider, ContactProvider contactProvider) {
        // Only the application context is kept, so this static field never holds on to an Activity
        // that was passed in.
        NimUIKit.context = context.getApplicationContext();
        // With no provider from the caller, infos are read through NimUserInfoCache, which returns
        // null for a null or empty account.
        NimUIKit.userInfoProvider = userInfoProvider != null ? userInfoProvider : new UserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String account) {
                return NimUserInfoCache.getInstance().getUserInfo(account);
            }
        };
        NimUIKit.contactProvider = contactProvider;
        imageLoaderKit = new ImageLoaderKit(NimUIKit.context);
        // Incoming custom attachments are decoded by this parser, so they arrive as the attachment
        // classes that are keyed in the table below.
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
        // Each attachment class maps to the holder that draws it. Lookups also walk superclasses,
        // so a subclass that is not registered gets the holder of its nearest registered ancestor.
        registerMsgItemViewHolder(MakeFriendAttachment.class, MsgViewHolderMakeFriend.class);
        registerMsgItemViewHolder(ThanHeartAttachment.class, MsgViewHolderTipThanHeart.class);
        registerMsgItemViewHolder(CustomRoomAttachment.class, MsgViewHolderRoom.class);
        registerMsgItemViewHolder(RoomInvite1v1Attachment.class, Invite1v1ViewHolder.class);
        registerMsgItemViewHolder(SyncTipsAttachment.class, SyncTipsViewHolder.class);
        registerMsgItemViewHolder(InviteChatRoomAttachment.class, InviteChatRoomViewHolder.class);
        registerMsgItemViewHolder(ImageUrlAttachment.class, ImageUrlViewHolder.class);
        registerMsgItemViewHolder(InviteChatBoxesAttachment.class, InviteChatBoxesViewHolde.class);
        registerMsgItemViewHolder(ChatJoinTipsAttachment.class, ChatJoinTipsViewHolder.class);
        registerMsgItemViewHolder(ExpressionImgAttachment.class, MsgViewHolderImageExpress.class);
        registerMsgItemViewHolder(AVChatAttachment.class, MsgViewHolderAVChat.class);
        registerMsgItemViewHolder(ImageAttachment.class, MsgViewHolderPicture.class);
        registerTipMsgViewHolder(MsgViewHolderTip.class);
        // Observes received messages so that team member-change notifications refetch member lists
        // in TeamDataCache.
        TeamDataCache.getInstance().registerObservers(true);
        // a returning user is logged in automatically at start: build the caches as a login does
        if (!TextUtils.isEmpty(IMPreferences.getUserAccount())) {
            DataCacheManager.buildDataCacheAsync();
        }
    }

    /**
     * Logs in through AuthService and returns the SDK future so the caller can abort it. The
     * caller's callback must not be null, and on success it runs only after the account is set and
     * cache building has started.
     */
    public static AbortableFuture<LoginInfo> login(final LoginInfo loginInfo, final RequestCallback<LoginInfo> callback) {
        AbortableFuture<LoginInfo> future = NIMClient.getService(AuthService.class).login(loginInfo);
        future.setCallback(new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                // buildDataCacheAsync, called next, sets the account again from IMPreferences, so
                // the stored account is the value that remains.
                setAccount(param.getAccount());
                DataCacheManager.buildDataCacheAsync();
                callback.onSuccess(param);
            }

            @Override
            public void onFailed(int code) {
                // On failure or exception the result is forwarded unchanged, and neither the
                // account nor the caches are touched.
                callback.onFailed(code);
            }

            @Override
            public void onException(Throwable exception) {
                callback.onException(exception);
            }
        });
        return future;
    }

    /**
     * Forgets the account, then empties the team cache and the alias map through DataCacheManager.
     */
    public static void logout() {
        account = null;
        DataCacheManager.clearDataCache();
    }

    public static Context getContext() {
        return context;
    }

    /**
     * Called by login and by DataCacheManager.buildDataCacheAsync; callers may also set it
     * directly.
     */
    public static void setAccount(String account) {
        NimUIKit.account = account;
    }

    public static String getAccount() {
        return account;
    }

    /**
     * True while a chat screen is in front.
     */
    public static void setInConnect(boolean inConnect) {
        NimUIKit.inConnect = inConnect;
    }

    /**
     * Opens a one-to-one chat with no anchor message.
     */
    public static void startP2PSession(Context context, String account) {
        startP2PSession(context, account, null);
    }

    /**
     * Uses the common P2P customization, which stays null unless it was set beforehand.
     */
    public static void startP2PSession(Context context, String account, IMMessage anchor) {
        startChatting(context, account, SessionTypeEnum.P2P, commonP2PSessionCustomization, anchor);
    }

    public static void startTeamSession(Context context, String tid) {
        startTeamSession(context, tid, null);
    }

    /**
     * Passes the Team type to startChatting, which returns at once for any type other than P2P, so
     * no page is opened.
     */
    public static void startTeamSession(Context context, String tid, IMMessage anchor) {
        startChatting(context, tid, SessionTypeEnum.Team, commonTeamSessionCustomization, anchor);
    }

    /**
     * Delegates with a null back-to class.
     */
    public static void startChatting(Context context, String id, SessionTypeEnum sessionType, SessionCustomization customization, IMMessage anchor) {
        startChatting(context, id, sessionType, customization, null, anchor);
    }

    /**
     * Opens the 1-to-1 chat page; teams and chat rooms only live inside the play room.
     */
    public static void startChatting(Context context, String id, SessionTypeEnum sessionType, SessionCustomization customization, Class<? extends Activity> backToClass, IMMessage anchor) {
        // Team and every other non-P2P type stop here, with no page started and no error reported.
        if (sessionType != SessionTypeEnum.P2P) {
            return;
        }
        // The ConnectMessage gives the page its session id, its type and a nickname. The nickname
        // is the alias if one exists, otherwise the NIM name, otherwise the account itself.
        ConnectMessage message = new ConnectMessage();
        message.setSessionId(id);
        message.setSessionType(sessionType);
        message.setNickname(NimUserInfoCache.getInstance().getUserDisplayName(id));
        // anchor and customization are put into the bundle even when they are null.
        Bundle bundle = new Bundle();
        bundle.putString("account", id);
        bundle.putSerializable("immessage", message);
        bundle.putSerializable("anchor", anchor);
        bundle.putSerializable("customization", customization);
        Intent intent = new Intent(context, P2PMessageActivity.class);
        intent.putExtras(bundle);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity, such as the application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Routes to startTeamSession, which, being a Team type, starts nothing.
     */
    public static void startTeamInfo(Context context, String teamId) {
        startTeamSession(context, teamId);
    }

    /**
     * Not null once init has run, because init supplies a default provider when none is given.
     */
    public static UserInfoProvider getUserInfoProvider() {
        return userInfoProvider;
    }

    public static ImageLoaderKit getImageLoaderKit() {
        return imageLoaderKit;
    }

    public static void setLocationProvider(LocationProvider locationProvider) {
        NimUIKit.locationProvider = locationProvider;
    }

    public static void setSessionListener(SessionEventListener sessionListener) {
        NimUIKit.sessionListener = sessionListener;
    }

    public static void setMsgForwardFilter(MsgForwardFilter msgForwardFilter) {
        NimUIKit.msgForwardFilter = msgForwardFilter;
    }

    public static void setMsgRevokeFilter(MsgRevokeFilter msgRevokeFilter) {
        NimUIKit.msgRevokeFilter = msgRevokeFilter;
    }

    public static void setCustomPushContentProvider(CustomPushContentProvider provider) {
        customPushContentProvider = provider;
    }

    public static CustomPushContentProvider getCustomPushContentProvider() {
        return customPushContentProvider;
    }

    public static void setContactEventListener(ContactEventListener contactEventListener) {
        NimUIKit.contactEventListener = contactEventListener;
    }

    public static void setCommonP2PSessionCustomization(SessionCustomization customization) {
        commonP2PSessionCustomization = customization;
    }

    public static void setCommonTeamSessionCustomization(SessionCustomization customization) {
        commonTeamSessionCustomization = customization;
    }

    public static void setRecentCustomization(RecentCustomization recentCustomization) {
        NimUIKit.recentCustomization = recentCustomization;
    }

    /**
     * Replaces any holder already registered for the same attachment class.
     */
    public static void registerMsgItemViewHolder(Class<? extends MsgAttachment> attach, Class<? extends MsgViewHolderBase> viewHolder) {
        viewHolders.put(attach, viewHolder);
    }

    public static void registerTipMsgViewHolder(Class<? extends MsgViewHolderBase> viewHolder) {
        tipMsgViewHolder = viewHolder;
    }

    /**
     * The view holder registered for the attachment's class or its nearest registered superclass.
     */
    public static Class<? extends MsgViewHolderBase> getMsgItemViewHolder(Class<?> attach) {
        // Climbs from the class itself through getSuperclass until null, so an exact entry wins
        // over an ancestor's entry. Interfaces are never checked. Example: ImageAttachment finds
        // MsgViewHolderPicture on the first step.
        for (Class<?> c = attach; c != null; c = c.getSuperclass()) {
            Class<? extends MsgViewHolderBase> holder = viewHolders.get(c);
            if (holder != null) {
                return holder;
            }
        }
        // Reached when attach is null, or when neither the class nor any of its superclasses is
        // registered.
        return null;
    }

    public static Class<? extends MsgViewHolderBase> getTipMsgViewHolder() {
        return tipMsgViewHolder;
    }

    public static void setOnlineStateContentProvider(OnlineStateContentProvider provider) {
        onlineStateContentProvider = provider;
    }

    public static OnlineStateContentProvider getOnlineStateContentProvider() {
        return onlineStateContentProvider;
    }

    /**
     * Online state counts as enabled exactly when a provider has been set.
     */
    public static boolean enableOnlineState() {
        return onlineStateContentProvider != null;
    }

    /**
     * Online state changed for these accounts: their cached infos are refreshed.
     */
    public static void notifyOnlineStateChange(Set<String> accounts) {
        // Starts one remote fetch per account with no callback; on success NimUserInfoCache
        // notifies UserInfoHelper for that account. An empty set does nothing.
        for (String a : accounts) {
            NimUserInfoCache.getInstance().getUserInfoFromRemote(a, null);
        }
    }
}
