// Stand-in for the Getui push SDK (com.igexin.sdk) (not the real library): no push service is reached.
package com.igexin.sdk;

import android.app.Activity;

public class GTServiceManager {
    private static final GTServiceManager INSTANCE = new GTServiceManager();

    public static GTServiceManager getInstance() { return INSTANCE; }

    public void onActivityCreate(Activity activity) {}
}
