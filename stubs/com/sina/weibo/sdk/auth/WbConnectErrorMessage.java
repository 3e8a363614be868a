// Stand-in for the Weibo SDK 4.x (com.sina.weibo.sdk) (not the real library): Weibo is not available here, so authorize ends in onFailure.
package com.sina.weibo.sdk.auth;

public class WbConnectErrorMessage {
    private final String errorMessage;

    public WbConnectErrorMessage(String errorCode, String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() { return errorMessage; }
}
