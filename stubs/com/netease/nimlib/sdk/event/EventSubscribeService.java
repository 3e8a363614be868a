// Stand-in for the NetEase NIM SDK (not the real library).
package com.netease.nimlib.sdk.event;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.event.model.EventSubscribeRequest;
import java.util.List;

/** Following other accounts' events (here: their online state). */
public interface EventSubscribeService {
    /** Answers the accounts that could not be followed. */
    InvocationFuture<List<String>> subscribeEvent(EventSubscribeRequest request);

    InvocationFuture<Void> unSubscribeEvent(EventSubscribeRequest request);
}
