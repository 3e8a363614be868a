// Stand-in for the QQ open SDK (com.tencent.tauth / com.tencent.connect) (not the real library): QQ is not available here, so every request ends in onError.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;

public class Tencent {
    private final QQToken token = new QQToken();

    public static Tencent createInstance(String appId, Context context) { return new Tencent(); }

    public int login(Activity activity, String scope, IUiListener listener) {
        UiError.unavailable(listener);
        return -1;
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) { return false; }

    public boolean isSessionValid() { return token.accessToken != null && token.openId != null && System.currentTimeMillis() < token.expiresAt; }
    public void setOpenId(String openId) { token.openId = openId; }

    /** expiresAt: absolute time in ms, as the app passes it. */
    public void setAccessToken(String accessToken, String expiresAt) {
        token.accessToken = accessToken;
        token.expiresAt = Long.parseLong(expiresAt);
    }

    public QQToken getQQToken() { return token; }
    public String getAccessToken() { return token.accessToken; }
    public String getOpenId() { return token.openId; }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) { UiError.unavailable(listener); }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) { UiError.unavailable(listener); }
}
