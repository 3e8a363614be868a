// Stand-in for the Getui push SDK (com.igexin.sdk) (not the real library): no push service is reached;
// receive() plays the push server, handing a client id and a payload to the registered intent service.
package com.igexin.sdk;

import android.content.Context;

import com.igexin.sdk.message.GTTransmitMessage;

import java.nio.charset.StandardCharsets;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private Context context;
    private Class<? extends GTIntentService> intentService;

    public static PushManager getInstance() { return INSTANCE; }

    public void initialize(Context context) {}

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> service) {
        this.context = context.getApplicationContext();
        intentService = service;
    }

    public int setTag(Context context, Tag[] tags, String sn) { return 0; }

    /** The push server assigns this device clientId (when not null) and then sends a pass-through payload (when not null). */
    public void receive(String clientId, String payload) {
        if (context == null || intentService == null) return;
        GTIntentService service;
        try {
            service = intentService.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        if (clientId != null) service.onReceiveClientId(context, clientId);
        if (payload != null) service.onReceiveMessageData(context, new GTTransmitMessage(payload.getBytes(StandardCharsets.UTF_8)));
    }
}
