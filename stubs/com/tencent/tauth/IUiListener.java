// Stand-in for the QQ open SDK (com.tencent.tauth / com.tencent.connect) (not the real library): QQ is not available here, so every request ends in onError.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);
    void onError(UiError error);
    void onCancel();
}
