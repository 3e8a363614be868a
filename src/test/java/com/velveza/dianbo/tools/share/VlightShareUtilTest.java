/*
 * Tests the share prompt. The first case sets the conditions that allow it (not yet shared, two
 * friends, last shown at time 0) and makes two requests of different types: the first shows a
 * VlightShareDialog, the second shows none. The second case opens the prompt from the settings
 * screen, checks it spans the screen, taps its WeChat button and waits for the failure toast.
 */
package com.velveza.dianbo.tools.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import com.velveza.dianbo.R;
import com.velveza.dianbo.dynamic.FeedsTestBase;
import com.velveza.dianbo.setting.view.SettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class VlightShareUtilTest extends FeedsTestBase {

    @Test
    public void sharePromptShowsOncePerWeek() {
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        VlightShareUtil.setHasShareVlight(false);
        VlightShareUtil.setFriendCount(2);
        // A last-shown time of 0 puts the previous prompt well over a week back, so the first
        // request may show it.
        VlightShareUtil.initLastShowShareDialog(0);
        VlightShareUtil.requestShare(screen, VlightShareUtil.REQUEST_TYPE_JOIN_ROPE);
        assertTrue(ShadowDialog.getLatestDialog() instanceof VlightShareDialog);
        // Clears the latest dialog so the null check sees only what the second request shows.
        ShadowDialog.reset();
        VlightShareUtil.requestShare(screen, VlightShareUtil.REQUEST_TYPE_LIGHT_DYNAMIC);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void sharePromptButtonsCanBeTapped() throws Exception {
        ActivityController<SettingActivity> page = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity screen = page.get();
        screen.showShareVlight(2);
        // Lets work posted within the next 100 ms run before the dialog is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Dialog share = ShadowDialog.getLatestDialog();
        View weChat = share.findViewById(R.id.btn_wei_session);
        // across the screen, so the five buttons have room for their words
        assertEquals(screen.getWindow().getDecorView().getWidth(), share.getWindow().getDecorView().getWidth());
        weChat.performClick();
        await(() -> "分享失败".equals(ShadowToast.getTextOfLatestToast()));
        drain(); // the screen's own settings answer lands before it closes
        // Tears the screen down through its full lifecycle so nothing of it reaches later tests.
        page.pause().stop().destroy();
    }
}
