package com.velveza.dianbo.tools.share;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.velveza.dianbo.dynamic.FeedsTestBase;
import com.velveza.dianbo.setting.view.SettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class VlightShareUtilTest extends FeedsTestBase {

    @Test
    public void sharePromptShowsOncePerWeek() {
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        VlightShareUtil.setHasShareVlight(false);
        VlightShareUtil.setFriendCount(2);
        VlightShareUtil.initLastShowShareDialog(0);
        VlightShareUtil.requestShare(screen, VlightShareUtil.REQUEST_TYPE_JOIN_ROPE);
        assertTrue(ShadowDialog.getLatestDialog() instanceof VlightShareDialog);
        ShadowDialog.reset();
        VlightShareUtil.requestShare(screen, VlightShareUtil.REQUEST_TYPE_LIGHT_DYNAMIC);
        assertNull(ShadowDialog.getLatestDialog());
    }
}
