/*
 * Turns a push payload into navigation. toPushActivity reads jumpType and optional fields from the
 * extra JSON, minimises a running play room when allowed, then starts the screen the jumpType
 * names. The mass_push type also starts an asynchronous refresh: pullRecentSessionList loads
 * NetEase IM recent contacts into loadedRecents, judgeSystemNotice finds the system-notice session
 * and records its time in lastTime, and getAppMass sends that time to the server. lastTime and
 * hasSysNotice are static and shared by every call.
 */
package com.velveza.dianbo.jpush;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.common.NeteastPreUtilComment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.velveza.dianbo.base.activity.BaseAppManager;
import com.velveza.dianbo.config.ApiHelper;
import com.velveza.dianbo.dynamic.view.DynamicDetailActivity;
import com.velveza.dianbo.main.view.MainActivity;
import com.velveza.dianbo.matchingzone.view.MatchingZoneActivity;
import com.velveza.dianbo.message.view.CommentActivity;
import com.velveza.dianbo.message.view.LightActivity;
import com.velveza.dianbo.network.BaseHttpCallback;
import com.velveza.dianbo.network.entity.BaseResponse;
import com.velveza.dianbo.playroom.utils.FloatWindowManager;
import com.velveza.dianbo.playroom.view.PlayRoomActivity;
import com.velveza.dianbo.rope.RopeActivity;
import com.velveza.dianbo.secondary.SecondaryActivity;
import com.velveza.dianbo.setting.presenter.SettingPresenter;
import com.velveza.dianbo.tools.utils.Check;
import com.velveza.dianbo.tools.utils.LogUtil;
import com.velveza.dianbo.tools.utils.PrefUtils;
import com.velveza.dianbo.topic.TopicDetailActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PushJumpLogic {

    /**
     * Replaced by the SDK's list after each successful query and cleared when each query starts,
     * so it stays empty until the callback arrives or if the query fails.
     */
    public static List<RecentContact> loadedRecents = new ArrayList<>(); // 云信会话列表
    /**
     * Result of the latest judgeSystemNotice scan; sendSystemMass reads the return value into a
     * local of the same name.
     */
    static boolean hasSysNotice = false;
    static long lastTime = 0; // 最后一条公告时间(传给接口的参数)

    public static void toPushActivity(final Context context, String extra) {
        // The preference defaults to true, so a missing value also takes this branch and no
        // navigation happens.
        boolean isLogin = PrefUtils.getBoolean(context, "FIRST_LOGIN", true);
        if (isLogin) {
            new SettingPresenter(context).anNormal();
            return;
        }
        //消息点击 根据消息类型跳转到相应的页面
        // 跳转类型
        String jumpType = null;
        // 返回参数
        String url = null;
        JSONObject jObject = null;
        try {
            // If parsing or the jumpType lookup throws, jumpType stays null and the method returns
            // below, so jObject is non-null in every case that reaches the switch.
            jObject = new JSONObject(extra);
            jumpType = jObject.getString("jumpType");
            url = "";
            // The url key is read only when the raw text contains "url" anywhere, even inside
            // another key or value; if that lookup then throws, url stays empty.
            if (!TextUtils.isEmpty(extra) && extra.contains("url"))
                url = jObject.getString("url");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(jumpType))
            return;
        LogUtil.d("==========================jumpType");
        PlayRoomActivity playRoomActivity = BaseAppManager.getPlayRoomActivity();
        // 播放房间存在且打开方式不是116时，有悬浮窗权限则最小化
        if (playRoomActivity != null && PlayRoomActivity.currOpenType != 116 &&
                FloatWindowManager.checkFloatPermission(context)) {
            // 判断悬浮窗权限 最小化
            playRoomActivity.minimizePlayRoom();
            LogUtil.d("==========================minimizePlayRoom");
        }
        // An unknown jumpType starts nothing; only the possible minimise has happened.
        switch (jumpType) {
            case "new_light":
                // 发光页面
                Intent[] lightIntents = {getMainIntent(context), new Intent(context, LightActivity.class)};
                context.startActivities(lightIntents);
                break;
            case "new_comment":
                // 我的评论
                Intent[] commentIntents = {getMainIntent(context), new Intent(context, CommentActivity.class)};
                context.startActivities(commentIntents);
                break;
            case "mass_push":
                LogUtil.i("PushJumpLogic", "mass_push>>>");
                // 系统公告
                pullRecentSessionList(context);
                if (BaseAppManager.getBaseAppManager().getLastActivity() != null) {
                    Intent intentPlay = BaseAppManager.getBaseAppManager().getLastActivity().getIntent();
                    context.startActivity(intentPlay);
                } else {
                    context.startActivity(new Intent(context, MainActivity.class));
                }
                break;
            case "b":
                // 加载H5
                JpushH5.openJpushH5(context, url, 0);
                break;
            case "new_focus_dynamic":
                // 新动态
                Intent it = new Intent(context, MainActivity.class);
                it.putExtra("newDynamic", true);
                context.startActivity(it);
                break;
            case "park_special":
                MatchingZoneActivity.open(context);
                break;
            case "channel":
                // For channel, c, special, circle, rope and topic, the url field carries the
                // target's argument; channel, circle, rope and topic pass it through Check.intNum
                // first.
                SecondaryActivity.openSecondary(context, Check.intNum(url));
                break;
            case "c":
                MainActivity.openByJPush(context, true, url, 2);
                break;
            case "special":
                // 专题
                MainActivity.openByJPush(context, true, url, 1);
                break;
            case "circle":
                String nikeName = "";
                int userId = 0;
                try {
                    // Both keys are optional; missing keys leave the empty nickname and user id 0,
                    // and the same raw-text contains check applies as for url.
                    if (!TextUtils.isEmpty(extra) && extra.contains("nickname"))
                        nikeName = jObject.getString("nickname");
                    if (!TextUtils.isEmpty(extra) && extra.contains("userId"))
                        userId = jObject.getInt("userId");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // 优先使用云信缓存中的显示名，否则用推送中的昵称
                String remarkName = NimUserInfoCache.getInstance().getUserDisplayName(userId);
                if (TextUtils.isEmpty(remarkName))
                    remarkName = nikeName;
                DynamicDetailActivity.open(context, Check.intNum(url), remarkName, false);
                break;
            case "new_dynamic_rope":
            // new_dynamic_rope and rope open the same screen.
            case "rope":
                // 跳绳页
                RopeActivity.openRope(context, Check.intNum(url));
                break;
            case "topic":
                // 话题
                TopicDetailActivity.open(context, Check.intNum(url));
                break;
        }
    }

    private static Intent getMainIntent(Context context) {
        Intent mainIntent = new Intent(context, MainActivity.class);
        // Tab index 2 is the tab the light and comment screens return to.
        mainIntent.putExtra("tabPosition", 2);
        return mainIntent;
    }

    private static void pullRecentSessionList(final Context context) {
        // Emptied before the asynchronous query, so the previous list is gone while the query
        // runs.
        loadedRecents.clear();
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
            @Override
            public void onResult(int code, List<RecentContact> recents, Throwable exception) {
                // Only code 200 with a list counts; any other result leaves loadedRecents empty
                // and sends no server request.
                if (code != 200 || recents == null) {
                    return;
                }
                loadedRecents = recents;
                sendSystemMass(context, loadedRecents);
            }
        });
    }

    // 判断最后是否有系统消息
    public static boolean judgeSystemNotice(Context context, List<RecentContact> items) {
        // Scans in list order and stops at the first contact whose id equals the system-notice
        // service id, copying its time into lastTime; with no match or an empty list it returns
        // false and leaves lastTime unchanged.
        hasSysNotice = false;
        for (int i = 0; i < items.size(); i++) {
            RecentContact recentContact = items.get(i);
            if (recentContact != null) {
                String sessionId = recentContact.getContactId();
                if (!TextUtils.isEmpty(sessionId) && NeteastPreUtilComment.SYSTEM_NOTICE_SERVICE.equals(sessionId)) {
                    hasSysNotice = true;
                    lastTime = recentContact.getTime(); // 最后一条消息时间
                    return hasSysNotice;
                }
            }
        }
        return hasSysNotice;
    }

    // 应用层-系统公告
    public static void sendSystemMass(final Context context, List<RecentContact> items) {
        // Both branches request the server; they differ only in the time sent: the notice
        // session's time when one was found, otherwise 0.
        boolean hasSysNotice = judgeSystemNotice(context, items);
        if (hasSysNotice) {
            getAppMass(context);
        } else {
            lastTime = 0;
            getAppMass(context);
        }
    }

    private static void getAppMass(Context context) {
        // lastTime is read once for the request and again when the success log runs, so a later
        // call can change the logged value; failures and errors are ignored.
        ApiHelper.getInstance().getAppMass(context, lastTime, new BaseHttpCallback<BaseResponse>(BaseResponse.class) {
            @Override
            public void onSuc(int httpCode, int code, BaseResponse data) {
                LogUtil.i("PushJumpLogic", "发送公告成功>>" + lastTime + "");
            }

            @Override
            public void onFai(int httpCode, int code, String message) {

            }

            @Override
            public void onError(int httpCode) {

            }
        });
    }
}
