/*
 * Sets up the app once per process: stores the instance, initialises analytics, push, sharing and
 * the HTTP client, starts NIM with the stored account so a returning user is logged in
 * automatically, and wires the UIKit to NIM's user data. It then opens the socket, keeps it open
 * only while the app is in the foreground, and watches the media store so a fresh screenshot is
 * passed to BaseAppManager.
 */
package com.velveza.dianbo.base.app;

import android.app.Application;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.alibaba.sdk.android.man.MANServiceProvider;
import com.igexin.sdk.PushManager;
import com.lzy.okgo.OkGo;
import com.netease.nim.uikit.contact.ContactProvider;
import com.netease.nim.uikit.util.NimUIKitUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.mixpush.NIMPushClient;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.umeng.commonsdk.UMConfigure;
import com.velveza.dianbo.R;
import com.velveza.dianbo.base.activity.BaseAppManager;
import com.velveza.dianbo.chat.view.WelcomeActivity;
import com.velveza.dianbo.im.IMCache;
import com.velveza.dianbo.im.IMPreferences;
import com.velveza.dianbo.jpush.GeTuiIntentService;
import com.velveza.dianbo.login.GlideImageLoader;
import com.velveza.dianbo.mixpush.DianBMixPushMessageHandler;
import com.velveza.dianbo.network.ConnectSocketUtil;
import com.velveza.dianbo.tools.avchat.AudioChatManager;
import com.velveza.dianbo.tools.share.VlightShareUtil;
import com.velveza.imagepicker.ui.ImageGridActivity;

/**
 * Process start: the SDKs, NIM auto-login with the stored account, the match socket (online while
 * the app is in front), and the screenshot watcher that offers sharing.
 */
public class MyApplication extends Application {
    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so getInstance already works during the SDK and helper setup below.
        instance = this;
        IMCache.setContext(this);
        OkGo.getInstance().init(this);
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "dianbo", UMConfigure.DEVICE_TYPE_PHONE, null);
        MANServiceProvider.getService().getMANAnalytics().init(this, getApplicationContext());
        PushManager.getInstance().initialize(this);
        PushManager.getInstance().registerPushIntentService(this, GeTuiIntentService.class);
        WbSdk.install(this, new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html", ""));

        NIMPushClient.registerMixPushMessageHandler(new DianBMixPushMessageHandler());
        // Splash goes to home without logging in to NIM, so a returning user is logged in here.
        NIMClient.init(this, loginInfo(), options());
        // incoming calls and call notices are heard from now on, whoever logs in
        AudioChatManager.getInstance().prepareChat();
        NimUIKitUtil.init(this, new UserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String account) {
                // UIKit user lookups are answered by NIM's UserService, so the UIKit shows what
                // the SDK has stored for the account.
                return NIMClient.getService(UserService.class).getUserInfo(account);
            }
        }, new ContactProvider() {
        });

        ImageGridActivity.setImageLoader(new GlideImageLoader());
        VlightShareUtil.init();
        // Opened here once at process start, then again each time the app comes back to the front;
        // going to the background closes it.
        ConnectSocketUtil.openSocket();
        BaseAppManager.regAppStChangedOb(new BaseAppManager.OnAppStChanged() {
            @Override
            public void onAppToFront() {
                ConnectSocketUtil.openSocket();
            }

            @Override
            public void onAppToBg() {
                ConnectSocketUtil.closeSocket();
            }
        });
        // The true flag also reports changes under descendant URIs of the images collection; the
        // Handler, created on the main thread, runs onChange there.
        getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true,
                new ScreenshotObserver(new Handler()));
    }

    /**
     * A message that comes while the app is away shows in the status bar; its tap opens WelcomeActivity, which
     * routes it.
     */
    private SDKOptions options() {
        // The small icon and the entry activity are the only notification settings changed from
        // the SDKOptions defaults.
        SDKOptions options = new SDKOptions();
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        config.notificationEntrance = WelcomeActivity.class;
        config.notificationSmallIconId = R.mipmap.ic_icon;
        options.statusBarNotificationConfig = config;
        return options;
    }

    private LoginInfo loginInfo() {
        String account = IMPreferences.getUserAccount();
        String token = IMPreferences.getNeteasePassword();
        // Either value missing means there is no stored login, and the null result makes
        // NIMClient.init start without auto-login.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(token)) {
            return null;
        }
        IMCache.setAccount(account);
        return new LoginInfo(account, token);
    }

    /**
     * A new image in the media store named like a screenshot and taken just now is offered for
     * sharing on the screen in front.
     */
    private class ScreenshotObserver extends ContentObserver {
        /**
         * Path of the last screenshot reported, so repeated change events for the same image
         * report it only once.
         */
        private String lastPath;

        ScreenshotObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            // Only the newest row by DATE_ADDED is read, so the check is made against the latest
            // image rather than the URI passed in.
            try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.DATE_ADDED},
                    null, null, MediaStore.Images.ImageColumns.DATE_ADDED + " DESC")) {
                if (cursor == null || !cursor.moveToFirst()) {
                    return;
                }
                String path = cursor.getString(0);
                long added = cursor.getLong(1);
                // DATE_ADDED is in seconds, hence the division. Example: added 1000 and now
                // 1005000 ms give 5 s, under 10, so a path containing "screenshot" in any case is
                // reported; the same path again is skipped.
                if (path != null && path.toLowerCase().contains("screenshot") && !path.equals(lastPath)
                        && Math.abs(System.currentTimeMillis() / 1000 - added) < 10) {
                    lastPath = path;
                    BaseAppManager.notifyScreenshot(path);
                }
            } catch (Exception e) {
                // Any failure of the query, such as a missing storage permission, is only logged
                // and the change is ignored.
                e.printStackTrace();
            }
        }
    }
}
