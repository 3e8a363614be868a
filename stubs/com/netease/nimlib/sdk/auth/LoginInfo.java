// Stand-in for the NetEase NIM SDK (not the real library).
package com.netease.nimlib.sdk.auth;

public class LoginInfo implements java.io.Serializable {
    private final String account, token;

    public LoginInfo(String account, String token) { this.account = account; this.token = token; }

    public String getAccount() { return account; }

    public String getToken() { return token; }
}
