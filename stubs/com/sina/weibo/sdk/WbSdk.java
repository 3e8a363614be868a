// Stand-in for the Weibo SDK 4.x (com.sina.weibo.sdk) (not the real library): Weibo is not available here, so authorize ends in onFailure.
package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;

public class WbSdk {
    public static void install(Context context, AuthInfo authInfo) {}
}
