// Stand-in for the Weibo SDK 4.x (com.sina.weibo.sdk) (not the real library): Weibo is not available here, so authorize ends in onFailure.
package com.sina.weibo.sdk.auth;

public class Oauth2AccessToken {
    private final String token, uid;
    private final long expiresAt;

    public Oauth2AccessToken(String token, String uid, long expiresAt) {
        this.token = token;
        this.uid = uid;
        this.expiresAt = expiresAt;
    }

    public String getToken() { return token; }
    public String getUid() { return uid; }
    public boolean isSessionValid() { return token != null && System.currentTimeMillis() < expiresAt; }
}
