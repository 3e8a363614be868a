/*
 * Opens push settings from the settings screen and waits for the light switch to show the server's
 * on state. It then switches it off and polls the backend config until "light" reads 0.
 */
package com.velveza.dianbo.setting.view;

import com.velveza.dianbo.R;
import com.velveza.dianbo.dynamic.FeedsTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

public class PiazzaPushActivityTest extends FeedsTestBase {

    @Test
    public void lightPushIsSwitchedOff() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.ll_setting_push).performClick();
        final PiazzaPushActivity push = startNext(PiazzaPushActivity.class);
        await(() -> push.switchPushLight.isChecked());
        // The pause and the looper idle let delayed work from the load run first, so the
        // unchecking below is the last change made to the switch.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        push.switchPushLight.setChecked(false);
        await(() -> get("/app/push/config").contains("\"light\":0"));
    }
}
