// Stand-in for the QQ open SDK (com.tencent.tauth / com.tencent.connect) (not the real library): QQ is not available here, so every request ends in onError.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UserInfo {
    public UserInfo(Context context, QQToken token) {}

    public void getUserInfo(IUiListener listener) { UiError.unavailable(listener); }
}
