package com.velveza.dianbo.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.velveza.dianbo.login.view.SelectLoginActivity;
import com.velveza.dianbo.network.ConnectSocketUtil;
import com.velveza.dianbo.tools.screenshot.ScreenshotShareDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

/**
 * Screens are tracked, a screenshot is offered for sharing on the screen in front, and
 * when the app goes to the background the match socket goes offline.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseAppManagerTest {

    @Test
    public void frontScreenOffersScreenshotAndBackgroundClosesSocket() throws Exception {
        // Screens left started by earlier tests in this process don't count.
        Field started = BaseAppManager.class.getDeclaredField("appForeGroundActivityCount");
        started.setAccessible(true);
        started.setInt(null, 0);
        ActivityController<SelectLoginActivity> controller = Robolectric.buildActivity(SelectLoginActivity.class).setup();
        assertFalse(BaseAppManager.isAppToBg());
        assertEquals(controller.get(), BaseAppManager.getCurrResumeActivity());
        BaseAppManager.notifyScreenshot("/sdcard/Pictures/Screenshot_1.png");
        assertTrue(ShadowDialog.getLatestDialog() instanceof ScreenshotShareDialog);
        controller.pause().stop();
        assertTrue(BaseAppManager.isAppToBg());
        assertEquals(ConnectSocketUtil.CONNECT_TYPE_OFFLINE, ConnectSocketUtil.currConnectType);
    }
}
