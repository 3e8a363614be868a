/*
 * Builds JSON custom notifications for voice-chat signalling and sends them through the IM SDK's
 * MsgService: mic on/off, a state check, a call request carrying a chat id and a channel id, and
 * end of voice input. It also parses the mic and request payloads back into values. Each sender
 * writes its own "id" value into the JSON content. One shared instance comes from getInstance, and
 * its nickName, tips and appIntent fields are overwritten by each parse or notification call
 * rather than kept per call. showNotification posts a local system notification for a link-mic
 * invitation only while the app is not resumed, and routes the tap by the top activity.
 */
package com.velveza.dianbo.im.session.avchat;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.velveza.dianbo.R;
import com.velveza.dianbo.base.activity.BaseAppManager;
import com.velveza.dianbo.chat.model.ConnectMessage;
import com.velveza.dianbo.chat.view.P2PMessageActivity;
import com.velveza.dianbo.main.view.MainActivity;
import com.velveza.dianbo.playroom.view.PlayRoomActivity;
import com.velveza.dianbo.tools.avchat.AudioChatManager;
import com.velveza.dianbo.tools.utils.AppInfoUtils;
import com.velveza.dianbo.tools.utils.LogUtil;

public class AVChatNotification {

    /**
     * Public and lazily filled, so it stays null until getInstance is first called.
     */
    public static AVChatNotification avChatNotification;

    /**
     * Holds the last display name looked up by parserAVChatCustomNotif; the next parse overwrites
     * it.
     */
    String nickName;
    /**
     * Last tap target built by showNotification; each call that passes the foreground check
     * replaces it.
     */
    Intent appIntent;
    String tips;

    private AVChatNotification() {}

    /**
     * Creates the shared instance on the first call and returns that same object on each later
     * call.
     */
    public static AVChatNotification getInstance() {
        if (avChatNotification == null) {
            avChatNotification = new AVChatNotification();
        }
        return avChatNotification;
    }

    /**
     * **************** 音视频通话过程消息通知(customMsg) ****************
     */

    // 发送音视频通话过程消息通知
    public void sendAVChatCustomNotif(String sessionId, String senderWYYId, boolean micClose) {
        // Addressed to one peer account (P2P) with no chat-mode check, unlike the overload below.
        CustomNotification notification = new CustomNotification();
        notification.setSessionId(sessionId);
        notification.setSessionType(SessionTypeEnum.P2P);

        JSONObject json = new JSONObject();
        // Writes the same "4" id and keys as the team-capable overload; microphone is true when
        // the mic was closed, and parserAVChatCustomNotif reads these keys back.
        json.put("id", "4");
        json.put("microphone", micClose);
        json.put("senderId", senderWYYId);
        notification.setContent(json.toString());
        NIMClient.getService(MsgService.class).sendCustomNotification(notification);
    }

    // 发送音视频通话过程消息通知(可发往群聊)
    public void sendAVChatCustomNotif(String sessionId, String senderWYYId, boolean micClose, boolean isTeam) {
        // Returns silently, sending nothing, unless AudioChatManager reports CHAT_MODE_NET_EAST.
        if (AudioChatManager.getInstance().getCurrChatMode() != AudioChatManager.CHAT_MODE_NET_EAST) return;
        CustomNotification notification = new CustomNotification();
        notification.setSessionId(sessionId);
        // When isTeam is true, sessionId must be a team id rather than a peer account, because the
        // session type becomes Team.
        if (isTeam){
            notification.setSessionType(SessionTypeEnum.Team);
        } else {
            notification.setSessionType(SessionTypeEnum.P2P);
        }

        JSONObject json = new JSONObject();
        json.put("id", "4");
        json.put("microphone", micClose);
        json.put("senderId", senderWYYId);
        notification.setContent(json.toString());
        NIMClient.getService(MsgService.class).sendCustomNotification(notification);
    }

    // 解析音视频通话过程消息通知
    public String parserAVChatCustomNotif(JSONObject jsonObject) {
        // microphone must be present: fastjson's getBoolean returns a Boolean that is unboxed
        // here, so a missing key throws NullPointerException.
        boolean micClose = jsonObject.getBoolean("microphone");
        String sendWYYId = jsonObject.getString("senderId");
        // Resolves the sender's display name from the UI kit cache and keeps it in the shared
        // nickName field.
        nickName = NimUserInfoCache.getInstance().getUserDisplayName(sendWYYId);
        // Example: micClose true with display name N yields "N关闭了麦克风" (turned off the microphone);
        // false yields "N开启了麦克风" (turned on).
        if (micClose) {
            tips = nickName + "关闭了麦克风";
        } else {
            tips = nickName + "开启了麦克风";
        }
        return tips;
    }

    // 发送CheckState状态通知
    public void sendAVChatCheckStateNotif(String sessionId) {
        CustomNotification notification = new CustomNotification();
        notification.setSessionId(sessionId);
        notification.setSessionType(SessionTypeEnum.P2P);

        JSONObject json = new JSONObject();
        // Carries only the "-1" id, with no other keys.
        json.put("id", "-1");
        notification.setContent(json.toString());
        NIMClient.getService(MsgService.class).sendCustomNotification(notification);
    }

    // 发送音视频通话聊天Id的邀请
    public void sendAVchatRequestNotif(String sessionId, long chatId, String agoraChannelId) {
        LogUtil.i("showCommandMessage", "正在发送请求chatId>>" + chatId);
        CustomNotification notification = new CustomNotification();
        notification.setSessionId(sessionId);
        notification.setSessionType(SessionTypeEnum.P2P);

        JSONObject json = new JSONObject();
        // chatId and agoraChannelId are read back under the same keys by parserAVChatRequest and
        // parserAVChatRequestAgora.
        json.put("id", "-2");
        json.put("chatId", chatId);
        json.put("agoraChannelId", agoraChannelId);
        notification.setContent(json.toString());
        NIMClient.getService(MsgService.class).sendCustomNotification(notification);
    }

    // 解析音视频通话请求通知
    public long parserAVChatRequest(JSONObject jsonObject) {
        // chatId must be present: getLong returns a Long, and unboxing null into the primitive
        // return throws NullPointerException.
        long chatId = jsonObject.getLong("chatId");
        return chatId;
    }

    // 解析音视频通话请求通知
    public String parserAVChatRequestAgora(JSONObject jsonObject) {
        // Returns null when the payload has no agoraChannelId key.
        return jsonObject.getString("agoraChannelId");
    }

    // 显示连麦邀请通知
    public void showNotification(Context context, long playRoomId, String otherNeastId) {
        // Does nothing at all when the SDK holds no local user info for otherNeastId.
        NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(otherNeastId);
        if (userInfo != null) {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            builder.setSmallIcon(R.mipmap.ic_icon);
            builder.setContentTitle("微光");
            // Content text is set only for a non-empty display name; otherwise the notification
            // shows just the title.
            if (!TextUtils.isEmpty(NimUserInfoCache.getInstance().getUserDisplayName(otherNeastId))) {
                builder.setContentText(NimUserInfoCache.getInstance().getUserDisplayName(otherNeastId) + "邀请你加入连麦");
            }
            // Auto-cancel removes the notification on tap, and only-alert-once keeps a re-post
            // under the same id from vibrating again.
            builder.setAutoCancel(true);
            builder.setOnlyAlertOnce(true);
            builder.setDefaults(Notification.DEFAULT_VIBRATE);
            builder.setPriority(Notification.PRIORITY_DEFAULT);
            // The notification is built and posted only when the activity stack is not resumed; in
            // the foreground the invite is not shown here.
            if (!AppInfoUtils.stackResumed(context)) {
                LogUtil.i("AVChatDialogFragment", "APP在后台");
                Activity currenActivty = BaseAppManager.getBaseAppManager().getLastActivity();
                // Reuses the play room's own launch intent, so a tap reopens that room with its
                // original extras.
                if (currenActivty instanceof PlayRoomActivity) {
                    appIntent = currenActivty.getIntent();
                } else if (currenActivty instanceof P2PMessageActivity) {
                    appIntent = new Intent(context, P2PMessageActivity.class);
                    Bundle bundle = new Bundle();
                    ConnectMessage imMessage = new ConnectMessage();
                    imMessage.setSessionId(otherNeastId);
                    imMessage.setSessionType(SessionTypeEnum.P2P);
                    imMessage.setNickname(NimUserInfoCache.getInstance().getUserDisplayName(otherNeastId));
                    // Gender codes: MALE maps to 1, FEMALE to 2, and anything else to 0.
                    if (GenderEnum.MALE == userInfo.getGenderEnum()) {
                        imMessage.setGender(1);
                    } else if (GenderEnum.FEMALE == userInfo.getGenderEnum()) {
                        imMessage.setGender(2);
                    } else {
                        imMessage.setGender(0);
                    }
                    imMessage.setAvatar(userInfo.getAvatar());
                    // The user's extension must hold a decimal integer; Integer.parseInt throws
                    // NumberFormatException otherwise, including on null.
                    imMessage.setUserId(Integer.parseInt(userInfo.getExtension()));
                    imMessage.setPlayTitle("未知空间");
                    bundle.putString("account", otherNeastId);
                    bundle.putSerializable("immessage", imMessage);
                    appIntent.putExtras(bundle);
                } else if (currenActivty instanceof MainActivity) {
                    appIntent = new Intent(context, P2PMessageActivity.class);
                    Bundle bundle = new Bundle();
                    ConnectMessage imMessage = new ConnectMessage();
                    imMessage.setSessionId(otherNeastId);
                    imMessage.setSessionType(SessionTypeEnum.P2P);
                    imMessage.setNickname(NimUserInfoCache.getInstance().getUserDisplayName(otherNeastId));
                    if (GenderEnum.MALE == userInfo.getGenderEnum()) {
                        imMessage.setGender(1);
                    } else if (GenderEnum.FEMALE == userInfo.getGenderEnum()) {
                        imMessage.setGender(2);
                    } else {
                        imMessage.setGender(0);
                    }
                    imMessage.setAvatar(userInfo.getAvatar());
                    imMessage.setUserId(Integer.parseInt(userInfo.getExtension()));
                    imMessage.setPlayTitle("未知空间");
                    bundle.putString("account", otherNeastId);
                    bundle.putSerializable("immessage", imMessage);
                    appIntent.putExtras(bundle);
                } else {
                    // Any other top activity falls back to the main screen with no extras.
                    appIntent = new Intent(context, MainActivity.class);
                }
                // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces
                // its extras, so a tap carries the latest inviter.
                PendingIntent contentIntent = PendingIntent.getActivity(context, 0, appIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                builder.setContentIntent(contentIntent);
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                // The fixed id 1 makes a newer invite replace the earlier notification instead of
                // stacking beside it.
                notificationManager.notify(1, builder.build());
            }
        }
    }

    /**
     * 录入语音结束消息提醒
     */
    public void sendInputFinish(String sessionId) {
        // Sends only the "0" id to the peer, with no other keys.
        CustomNotification notification = new CustomNotification();
        notification.setSessionId(sessionId);
        notification.setSessionType(SessionTypeEnum.P2P);

        JSONObject json = new JSONObject();
        json.put("id", "0");
        notification.setContent(json.toString());
        NIMClient.getService(MsgService.class).sendCustomNotification(notification);
    }
}
