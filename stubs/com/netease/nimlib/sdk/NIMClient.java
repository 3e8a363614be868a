// Stand-in for the NetEase NIM SDK (not the real library): an in-process IM service for one device, see NimStore.
package com.netease.nimlib.sdk;

import android.content.Context;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;

public class NIMClient {
    /** Starts the service with the app's options; a stored account and token log in again at once. */
    public static void init(Context context, LoginInfo autoLogin, SDKOptions options) {
        NimStore.get().init(context, options);
        if (autoLogin != null) NimStore.get().login(autoLogin);
    }

    public static <T> T getService(Class<T> service) {
        return service.cast(service == ChatRoomServiceObserver.class ? NimStore.get().roomObserver : NimStore.get());
    }

    public static StatusCode getStatus() { return NimStore.get().status; }
}
