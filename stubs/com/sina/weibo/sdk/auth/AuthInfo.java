// Stand-in for the Weibo SDK 4.x (com.sina.weibo.sdk) (not the real library): Weibo is not available here, so authorize ends in onFailure.
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {
    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {}
}
