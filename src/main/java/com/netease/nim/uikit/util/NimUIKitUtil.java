/*
 * Static facade over NimUIKit: each public method passes its arguments straight to the NimUIKit
 * static method of the same name and returns that result unchanged. It adds no state, checks or
 * threading of its own. Callers use it to configure the kit through the init overloads and the
 * set/register methods, to log in or out, and to open session or team screens. Any ordering or
 * null rules are therefore the ones NimUIKit imposes.
 */
package com.netease.nim.uikit.util;

import android.app.Activity;
import android.content.Context;

import com.netease.nim.uikit.CustomPushContentProvider;
import com.netease.nim.uikit.LocationProvider;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.OnlineStateContentProvider;
import com.netease.nim.uikit.contact.ContactEventListener;
import com.netease.nim.uikit.contact.ContactProvider;
import com.netease.nim.uikit.glide.ImageLoaderKit;
import com.netease.nim.uikit.session.RecentCustomization;
import com.netease.nim.uikit.session.SessionCustomization;
import com.netease.nim.uikit.session.SessionEventListener;
import com.netease.nim.uikit.session.module.MsgForwardFilter;
import com.netease.nim.uikit.session.module.MsgRevokeFilter;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;

import java.util.Set;

public class NimUIKitUtil {

    /**
     * Passes only the context, unlike the three-argument overload, which also hands NimUIKit a
     * user info provider and a contact provider.
     */
    public static void init(Context context) {
        NimUIKit.init(context);
    }

    public static void init(Context context, UserInfoProvider userInfoProvider, ContactProvider contactProvider) {
        NimUIKit.init(context, userInfoProvider,contactProvider);
    }

    public static void setLocationProvider(LocationProvider locationProvider) {
        NimUIKit.setLocationProvider(locationProvider);
    }

    public static void setSessionListener(SessionEventListener sessionListener) {
        NimUIKit.setSessionListener(sessionListener);
    }

    public static void setMsgForwardFilter(MsgForwardFilter msgForwardFilter){
        NimUIKit.setMsgForwardFilter(msgForwardFilter);
    }

    public static void setMsgRevokeFilter(MsgRevokeFilter msgRevokeFilter){
        NimUIKit.setMsgRevokeFilter(msgRevokeFilter);
    }

    /**
     * The parameter name does not match its type, but the object is forwarded as-is to
     * NimUIKit.setCustomPushContentProvider.
     */
    public static void setCustomPushContentProvider(final CustomPushContentProvider mixPushCustomConfig) {
        NimUIKit.setCustomPushContentProvider(mixPushCustomConfig);
    }

    public static void setContactEventListener(final ContactEventListener contactEventListener) {
        NimUIKit.setContactEventListener(contactEventListener);
    }

    /**
     * P2P and team sessions take separate common customizations, and this one goes only to the P2P
     * setter.
     */
    public static void setCommonP2PSessionCustomization(SessionCustomization commonSessionCustomization) {
        NimUIKit.setCommonP2PSessionCustomization(commonSessionCustomization);
    }

    /**
     * Counterpart of the P2P setter, so a customization meant for team chats must be passed here
     * rather than there.
     */
    public static void setCommonTeamSessionCustomization(SessionCustomization commonSessionCustomization) {
        NimUIKit.setCommonTeamSessionCustomization(commonSessionCustomization);
    }

    public static void setRecentCustomization(RecentCustomization recentCustomization) {
        NimUIKit.setRecentCustomization(recentCustomization);
    }

    /**
     * Pairs an attachment class with the view holder class that renders it; both are passed as
     * Class objects, not instances.
     */
    public static void registerMsgItemViewHolder(Class<? extends MsgAttachment> attach, Class<? extends MsgViewHolderBase> viewHolder) {
        NimUIKit.registerMsgItemViewHolder(attach, viewHolder);
    }

    public static void registerTipMsgViewHolder(Class<? extends MsgViewHolderBase> viewHolder) {
        NimUIKit.registerTipMsgViewHolder(viewHolder);
    }

    /**
     * Returns NimUIKit's AbortableFuture directly, so the caller can abort the pending login; the
     * callback is forwarded unchanged.
     */
    public static AbortableFuture<LoginInfo> login(LoginInfo loginInfo, RequestCallback<LoginInfo> callback) {
        return NimUIKit.login(loginInfo,callback);
    }

    public static void logout() {
        NimUIKit.logout();
    }

    public static Context getContext() {
        return NimUIKit.getContext();
    }

    /**
     * Nothing is stored here, so getAccount reflects whatever NimUIKit currently holds.
     */
    public static void setAccount(String account) {
        NimUIKit.setAccount(account);
    }

    public static String getAccount() {
        return NimUIKit.getAccount();
    }

    public static void startP2PSession(Context context, String account) {
        NimUIKit.startP2PSession(context, account);
    }

    /**
     * The anchor overloads also forward an IMMessage along with the account or team id; the
     * shorter overloads pass none.
     */
    public static void startP2PSession(Context context, String account, IMMessage anchor) {
        NimUIKit.startP2PSession(context, account, anchor);
    }

    public static void startTeamSession(Context context, String tid) {
        NimUIKit.startTeamSession(context, tid);
    }

    public static void startTeamSession(Context context, String tid, IMMessage anchor) {
        NimUIKit.startTeamSession(context, tid, anchor);
    }

    public static void startChatting(Context context, String id, SessionTypeEnum sessionType, SessionCustomization customization, IMMessage anchor) {
        NimUIKit.startChatting(context, id, sessionType, customization, anchor);
    }

    /**
     * Differs from the other startChatting overload only by backToClass, which is forwarded
     * between the customization and the anchor.
     */
    public static void startChatting(Context context, String id, SessionTypeEnum sessionType, SessionCustomization customization, Class<? extends Activity> backToClass, IMMessage anchor) {
        NimUIKit.startChatting(context, id, sessionType, customization, backToClass, anchor);
    }

    public static void startTeamInfo(Context context, String teamId) {
        NimUIKit.startTeamInfo(context, teamId);
    }

    public static UserInfoProvider getUserInfoProvider() {
        return NimUIKit.getUserInfoProvider();
    }

    public static ImageLoaderKit getImageLoaderKit() {
        return NimUIKit.getImageLoaderKit();
    }

    public static void setOnlineStateContentProvider(OnlineStateContentProvider onlineStateContentProvider) {
        NimUIKit.setOnlineStateContentProvider(onlineStateContentProvider);
    }

    public static OnlineStateContentProvider getOnlineStateContentProvider() {
        return NimUIKit.getOnlineStateContentProvider();
    }

    /**
     * Returns NimUIKit's answer directly, with no caching in this class.
     */
    public static boolean enableOnlineState() {
        return NimUIKit.enableOnlineState();
    }

    /**
     * Hands NimUIKit the same Set reference of account ids whose online state changed.
     */
    public static void notifyOnlineStateChange(Set<String> accounts) {
        NimUIKit.notifyOnlineStateChange(accounts);
    }
}
