/*
 * Runs on the plain Robolectric runner rather than the feeds base class. With notifications turned
 * off, a first check shows a prompt dialog; once that dialog is dismissed, a second check on the
 * same activity shows none.
 */
package com.velveza.dianbo.tools.utils;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class NotificationUtilTest {

    @Test
    public void notificationPromptShowsOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The shadow NotificationManager reports notifications disabled, which is the condition
        // for the prompt.
        shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        NotificationUtil.checkNotificationEnable(activity);
        Dialog prompt = ShadowDialog.getLatestDialog();
        prompt.dismiss();
        // Runs the work the dismiss posted to the main looper.
        ShadowLooper.idleMainLooper();
        // Clears the latest dialog so the null check sees only one shown by the second call.
        ShadowDialog.reset();
        NotificationUtil.checkNotificationEnable(activity);
        assertNull(ShadowDialog.getLatestDialog());
    }
}
