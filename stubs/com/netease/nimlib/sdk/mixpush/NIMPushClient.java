// Stand-in for the NetEase NIM SDK (not the real library).
package com.netease.nimlib.sdk.mixpush;

import com.netease.nimlib.sdk.NimStore;

public class NIMPushClient {
    public static void registerMixPushMessageHandler(MixPushMessageHandler handler) { NimStore.get().pushHandler = handler; }
}
