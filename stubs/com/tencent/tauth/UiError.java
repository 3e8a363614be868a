// Stand-in for the QQ open SDK (com.tencent.tauth / com.tencent.connect) (not the real library): QQ is not available here, so every request ends in onError.
package com.tencent.tauth;

public class UiError {
    public int errorCode;
    public String errorMessage;

    public UiError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    /** What every call reports: the QQ client cannot be reached. */
    public static void unavailable(IUiListener listener) {
        if (listener != null) listener.onError(new UiError(-1, "QQ is not available"));
    }
}
