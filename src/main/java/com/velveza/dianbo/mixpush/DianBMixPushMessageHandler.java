/*
 * Handles taps on third-party push notifications by reading a jump type and a target IM account
 * from the payload. For chat types it looks up cached user and friend data, builds a
 * ConnectMessage and starts P2PMessageActivity with it. On EMUI it posts an event instead and
 * opens nothing. The otherNeastId field is overwritten on every click and read only within that
 * call. Notification cleanup cancels everything through NotificationManager, then re-posts the
 * notifications held in IMCache.
 */
package com.velveza.dianbo.mixpush;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.mixpush.MixPushMessageHandler;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.velveza.dianbo.chat.model.ConnectMessage;
import com.velveza.dianbo.chat.view.P2PMessageActivity;
import com.velveza.dianbo.im.IMCache;
import com.velveza.dianbo.playroom.view.PlayRoomActivity;
import com.velveza.dianbo.tools.eventbus.EventCenter;
import com.velveza.dianbo.tools.sys.SystemUtil;

import java.util.Map;

/**
 * 第三方推送消息接收
 */

public class DianBMixPushMessageHandler  implements MixPushMessageHandler {

    /**
     * IM account of the chat partner, taken from the current click's payload.
     */
    private String otherNeastId;

    @Override
    public boolean onNotificationClicked(Context context, Map<String, String> payload) {
        LogUtil.i(DianBMixPushMessageHandler.class.getSimpleName(), "rev pushMessage payload " + payload);
        /**
         * 推送类型
         * i、k、e 均打开私聊页面
         */
        String type = payload.get("jumpType");
        // The account comes from "jumpUrl", falling back to "url" when that is missing or empty.
        // If both are absent it stays null and the method returns false.
        otherNeastId = payload.get("jumpUrl");
        if (TextUtils.isEmpty(otherNeastId)) {
            otherNeastId = payload.get("url");
        }
        Log.d("TAG", "type:" + type + "===otherNeastId:" + otherNeastId);
        // Stays false unless both type and account are present and no early return is taken.
        boolean clicked = false;
        if (type != null && otherNeastId != null) {
            LogUtil.i("电波", "otherNeastId" + otherNeastId);

            // On EMUI it posts "HW_Push" with value 1 and returns false without opening any page.
            if ("sys_emui".equals(SystemUtil.getSystem())) {//华为推送
                EventCenter.postEvent("HW_Push", 1);
                return clicked;
            }
            // Types "k", "i" and "e" share one branch. Any other non-null type opens nothing but
            // still reaches clicked = true.
            switch (type) {
                case "k":
                case "i":
                case "e": {//私聊


                    NimUserInfo nimUserInfo = NimUserInfoCache.getInstance().getUserInfo(otherNeastId);
                    // Without cached user info no page opens and false is returned, so the click
                    // counts as unhandled.
                    if (nimUserInfo == null) {
                        return clicked;
                    }//nickName 昵称 ,  avatar 头像 ,  gender 1 男  2女  0未知,  extension 用户id
                    // Any GenderEnum other than MALE or FEMALE keeps 0.
                    int gender = 0;
                    if (nimUserInfo.getGenderEnum() == GenderEnum.MALE) {
                        gender = 1;
                    } else if (nimUserInfo.getGenderEnum() == GenderEnum.FEMALE) {
                        gender = 2;
                    }
                    String nickName = NimUserInfoCache.getInstance().getUserDisplayName(otherNeastId);
                    String avatar = nimUserInfo.getAvatar();
                    String userId = nimUserInfo.getExtension();

                    ConnectMessage mConnectMessage = new ConnectMessage();
                    mConnectMessage.setSessionId(otherNeastId);
                    mConnectMessage.setSessionType(SessionTypeEnum.P2P);
                    mConnectMessage.setNickname(nickName);
                    mConnectMessage.setGender(gender);
                    mConnectMessage.setAvatar(avatar);
                    // The default survives only when the lookup chain throws, for example when
                    // there is no friend record or no extension map. A missing "ext" key assigns
                    // null instead.
                    String playTitle = "未知空间";
                    try {
                        playTitle = (String) NIMClient.getService(FriendService.class)
                                .getFriendByAccount(otherNeastId).getExtension().get("ext");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    mConnectMessage.setPlayTitle(playTitle);


                    if (!TextUtils.isEmpty(userId)) {
                        mConnectMessage.setUserId(Integer.parseInt(userId));
                    }

                    Bundle bundle = new Bundle();

                    // The chat page receives the account under "account" and the whole
                    // ConnectMessage under "immessage".
                    bundle.putString("account", mConnectMessage.getSessionId());
                    bundle.putSerializable("immessage", mConnectMessage);
                    Intent it = new Intent();
                    it.setComponent(initLaunchComponent(context));
                    // The flag is needed because context need not be an Activity, and Android
                    // requires a new task to start an activity from a non-Activity context.
                    it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//必须
                    it.putExtras(bundle);
                    context.startActivity(it);


                    break;
                }
                default:
                    break;
            }
            // Reached for every non-null type once both values are present, including types with
            // no branch.
            clicked = true;
        }
        return clicked;
    }

    @Override
    public boolean cleanMixPushNotifications(int mixPushType) {
        // mixPushType is ignored, so every push channel gets the same cleanup, which always
        // returns true.
        return cleanHuaWeiNotifications();
    }

    /**
     * Builds an explicit component for P2PMessageActivity in this app's package. The null branch
     * would use the package's launch activity instead.
     */
    private ComponentName initLaunchComponent(Context context) {//初始化启动页面
        final Class<? extends Activity> entrance = P2PMessageActivity.class;
        ComponentName config;

        if (entrance == null) {
            config = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()).getComponent();
        } else {
            config = new ComponentName(context, entrance);
        }
        return config;
    }

    /**
     * Same construction as initLaunchComponent, but it targets PlayRoomActivity.
     */
    private ComponentName initPlayRoomLaunchComponent(Context context) {//初始化房间启动页面
        final Class<? extends Activity> entrance = PlayRoomActivity.class;
        ComponentName config;

        if (entrance == null) {
            config = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()).getComponent();
        } else {
            config = new ComponentName(context, entrance);
        }
        return config;
    }

    /**
     * 清空所有华为推送的notify（包括应用在前台时弹出的推送消息）
     */
    public boolean cleanHuaWeiNotifications() {

        // Uses the context from IMCache rather than a caller-supplied one.
        NotificationManager mNotificationManager = (NotificationManager) IMCache.getContext().getSystemService(Context.NOTIFICATION_SERVICE);

        if (mNotificationManager != null) {

            // cancelAll removes this app's notifications, then the loop re-posts those stored in
            // IMCache under their own ids. For example, with stored ids 3 and 7, notify(3,…) and
            // notify(7,…) restore just those two.
            mNotificationManager.cancelAll();

            SparseArray<Notification> mNotifications = IMCache.getNotifications();
            if (mNotifications != null) {
                // keyAt(i) gives the notification id, and get(key) gives the Notification stored
                // for it.
                for (int i = 0; i < mNotifications.size(); i++) {
                    int mKey = mNotifications.keyAt(i);
                    mNotificationManager.notify(mKey, mNotifications.get(mKey));
                }
            }
        }
        return true;
    }
}
