package com.velveza.dianbo.setting.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.velveza.dianbo.R;
import com.velveza.dianbo.db.helper.AppSettingHelper;
import com.velveza.dianbo.dynamic.FeedsTestBase;
import com.velveza.dianbo.login.view.SelectLoginActivity;
import com.velveza.dianbo.tools.utils.PrefUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SettingActivityTest extends FeedsTestBase {

    @Test
    public void playSwitchIsStored() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.switchPlay.setChecked(false);
        assertFalse(AppSettingHelper.isVideoAutoPlayInWifi(app));
        settings.switchPlay.setChecked(true);
        assertTrue(AppSettingHelper.isVideoAutoPlayInWifi(app));
    }

    @Test
    public void bindingScreenShowsTheServerState() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.ll_setting_binding).performClick();
        final BindingActivity binding = startNext(BindingActivity.class);
        await(() -> "未绑定".equals(binding.tvWeChat.getText().toString()));
    }

    @Test
    public void logoutReturnsToLogin() throws Exception {
        PrefUtils.putString(app, "ACCESS_TOKEN", "seed-token-5");
        PrefUtils.putInt(app, "USEER_ID", 5);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.onCancleClick(null);
        await(() -> PrefUtils.getString(app, "ACCESS_TOKEN", "").isEmpty());
        startNext(SelectLoginActivity.class);
        assertTrue(PrefUtils.getBoolean(app, "FIRST_LOGIN", false));
        assertEquals(-1, PrefUtils.getInt(app, "USEER_ID", -1));
    }
}
