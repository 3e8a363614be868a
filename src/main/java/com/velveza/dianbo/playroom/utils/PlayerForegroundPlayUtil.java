/*
 * Binds VideoPlayerService once and forwards a cover, title and subtitle to its PlayerStateBinder;
 * later calls reuse that binder. stopForegroundPlay resets the shared state and unbinds.
 */
package com.velveza.dianbo.playroom.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.IBinder;

import com.velveza.dianbo.tools.utils.LogUtil;

public class PlayerForegroundPlayUtil {

    private static boolean hasForegroundStart = false;
    private static VideoPlayerService.PlayerStateBinder binder = null;
    private static ServiceConnection sConnection = null;

    public static void startForegroundPlay(Context context, Bitmap cover, String title,
                                           String subtitle) {

        // While a connection exists but the binder has not arrived yet, new values are dropped;
        // the service only gets the ones captured when the connection was made.
        if (hasForegroundStart && sConnection != null) {
            if (binder != null) {
                LogUtil.w("xxxxx-playForeground", "onServiceConnected hasForegroundStart cover: "
                        + cover + " title: " + title + " subtitle: " + subtitle);
                binder.playerStateChanged(cover, title, subtitle);
            }

        } else {
            sConnection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    // A binder of any other type is ignored and binder stays null, so later
                    // updates are skipped too.
                    if (service instanceof VideoPlayerService.PlayerStateBinder) {
                        binder = (VideoPlayerService.PlayerStateBinder) service;
                        binder.playerStateChanged(cover, title, subtitle);
                        LogUtil.w("xxxxx-playForeground", "onServiceConnected cover: " + cover
                                + " title: " + title + " subtitle: " + subtitle);
                    }
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                }
            };

            Intent i = new Intent(context, VideoPlayerService.class);
            try {
                context.bindService(i, sConnection, Context.BIND_AUTO_CREATE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Set even when bindService throws, so later calls take the update branch.
            hasForegroundStart = true;
        }

    }

    public static void stopForegroundPlay(Context context) {
        // Clearing these first means the next start builds a new connection and binds again.
        hasForegroundStart = false;
        binder = null;
        // Unbinding is skipped for a null context or, from API 17, a destroyed Activity;
        // sConnection then stays set until the next start replaces it.
        if (context != null
                && (Build.VERSION.SDK_INT < 17 || !(context instanceof Activity) || !((Activity) context)
                .isDestroyed())) {
            if (sConnection != null) {
                try {
                    context.unbindService(sConnection);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                sConnection = null;
            }
        }
    }

}
