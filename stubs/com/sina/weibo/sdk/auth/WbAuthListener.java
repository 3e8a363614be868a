// Stand-in for the Weibo SDK 4.x (com.sina.weibo.sdk) (not the real library): Weibo is not available here, so authorize ends in onFailure.
package com.sina.weibo.sdk.auth;

public interface WbAuthListener {
    void onSuccess(Oauth2AccessToken token);
    void cancel();
    void onFailure(WbConnectErrorMessage errorMessage);
}
