// Stand-in for the QQ open SDK (com.tencent.tauth / com.tencent.connect) (not the real library): QQ is not available here, so every request ends in onError.
package com.tencent.connect.auth;

public class QQToken {
    public String openId, accessToken;
    public long expiresAt;
}
