// Stand-in for the NetEase NIM SDK (not the real library).
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.uinfo.model.UserInfo;

/** Supplied by the app to show users. */
public interface UserInfoProvider {
    UserInfo getUserInfo(String account);
}
