/*
 * Saves a Weibo token's uid and token string into a private preferences file named for the Weibo
 * SDK; the shown code only writes and never reads or clears it.
 */
package com.velveza.dianbo.login.view.sina;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * Keeps the Weibo access token and uid in preferences.
 */
public class AccessTokenKeeper {
    private static final String PREFERENCES_NAME = "com_weibo_sdk_android";

    /**
     * apply() writes to disk asynchronously; a null token throws before anything is stored.
     */
    public static void writeAccessToken(Context context, Oauth2AccessToken token) {
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit()
                .putString("uid", token.getUid())
                .putString("access_token", token.getToken())
                .apply();
    }
}
