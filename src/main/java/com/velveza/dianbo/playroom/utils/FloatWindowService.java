package com.velveza.dianbo.playroom.utils;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Keeps the floating play button on screen while the room plays in the background.
 */
public class FloatWindowService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        FloatWindowManager.createFloatWindow(getApplicationContext());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        FloatWindowManager.removeFloatWindowManager();
        super.onDestroy();
    }
}
