// Stand-in for the Getui push SDK (com.igexin.sdk) (not the real library): no push service is reached.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() { return INSTANCE; }

    public void initialize(Context context) {}

    public int setTag(Context context, Tag[] tags, String sn) { return 0; }
}
