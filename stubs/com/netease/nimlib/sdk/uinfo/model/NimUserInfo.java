// Stand-in for the NetEase NIM SDK (not the real library).
package com.netease.nimlib.sdk.uinfo.model;

import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;

/** A user as the IM service knows it; the extension holds the app user id. */
public class NimUserInfo implements UserInfo {
    private final String account;
    public String name, avatar, signature, extension;
    public GenderEnum gender = GenderEnum.UNKNOWN;

    public NimUserInfo(String account) { this.account = account; }

    @Override public String getAccount() { return account; }
    @Override public String getName() { return name; }
    @Override public String getAvatar() { return avatar; }
    public String getSignature() { return signature; }
    public String getExtension() { return extension; }
    public GenderEnum getGenderEnum() { return gender; }
}
