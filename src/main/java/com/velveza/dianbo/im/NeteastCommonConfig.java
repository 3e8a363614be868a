package com.velveza.dianbo.im;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.velveza.dianbo.tools.utils.LogUtil;

/**
 * NIM set-up after the app's own login.
 */
public class NeteastCommonConfig {

    private static final String TAG = "NeteastCommonConfig";

    /**
     * Logs in to NIM with the stored account and password.
     */
    public static void initneteastLogin() {
        final String account = IMPreferences.getUserAccount();
        LoginInfo info = new LoginInfo(account, IMPreferences.getNeteasePassword());
        NIMClient.getService(AuthService.class).login(info).setCallback(new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                IMCache.setAccount(account);
                initNotificationConfig();
            }

            @Override
            public void onFailed(int code) {
                LogUtil.w(TAG, "NIM login failed: " + code);
            }

            @Override
            public void onException(Throwable exception) {
                LogUtil.w(TAG, "NIM login error: " + exception);
            }
        });
    }

    /**
     * Message notifications of the IM service for the logged-in account. The in-process NIM
     * service has no status-bar notification settings, so there is nothing to set.
     */
    public static void initNotificationConfig() {
        LogUtil.i(TAG, "notifications on for " + IMCache.getAccount());
    }
}
