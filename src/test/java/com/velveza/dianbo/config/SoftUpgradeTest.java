/*
 * Makes the upgrade check find a mandatory new version by editing the config held in
 * BackendServer's static db field. It then starts the main screen and checks that neither the
 * upgrade prompt nor the download progress dialog can be cancelled. The helper polls Robolectric's
 * list of shown dialogs while advancing the main looper. The finally block turns the upgrade flag
 * off so later tests start the app without the prompt.
 */
package com.velveza.dianbo.config;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.velveza.dianbo.R;
import com.velveza.dianbo.base.app.MyApplication;
import com.velveza.dianbo.main.view.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

import stubserver.BackendServer;

/**
 * A server-forced upgrade shows a dialog that can't be dismissed, and its download can't
 * be cancelled either, whatever the caller passed.
 */
@RunWith(RobolectricTestRunner.class)
public class SoftUpgradeTest {

    @BeforeClass
    public static void server() {
        BackendServer.start();
    }

    @Test
    public void forcedUpgradeCannotBeCancelled() throws Exception {
        // db is private and static, so reflection opens it and get(null) reads it without an
        // instance.
        Field f = BackendServer.class.getDeclaredField("db");
        f.setAccessible(true);
        JSONObject config = ((JSONObject) f.get(null)).getJSONObject("config");
        JSONObject info = new JSONObject();
        info.put("version", "9.9.9");
        info.put("force", "1");
        info.put("url", AppConfig.CURRENT_URL + "/apk/none.apk");
        info.put("text", "new version");
        config.put("upgradeInfo", info);
        config.put("upgrade", true);
        try {
            // Both storage permissions are granted before the activity starts, ahead of the
            // download that the OK button begins.
            shadowOf((Application) MyApplication.getInstance()).grantPermissions(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
            Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
            Dialog prompt = await(false);
            assertFalse(shadowOf(prompt).isCancelable());
            // Accepting the prompt moves the flow on to the download, and that ProgressDialog is
            // checked next.
            prompt.findViewById(R.id.okBtn).performClick();
            Dialog progress = await(true);
            assertFalse(shadowOf(progress).isCancelable());
        } finally {
            config.put("upgrade", false);
        }
    }

    /**
     * Returns the first shown dialog of the wanted kind: a ProgressDialog when progress is true,
     * otherwise a non-progress dialog that has an okBtn view. It tries 100 rounds of 100 ms of
     * looper time plus 20 ms of real sleep, so background work can post back. After that it fails
     * with "no dialog", and the return of null is never reached because the assertion throws.
     */
    private static Dialog await(boolean progress) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if ((d instanceof ProgressDialog) == progress && (progress || d.findViewById(R.id.okBtn) != null)) {
                    return d;
                }
            }
        }
        assertTrue("no dialog", false);
        return null;
    }
}
