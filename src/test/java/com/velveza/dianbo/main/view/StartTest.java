package com.velveza.dianbo.main.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.velveza.dianbo.R;
import com.velveza.dianbo.base.app.MyApplication;
import com.velveza.dianbo.dynamic.view.DynamicFragment;
import com.velveza.dianbo.home.view.HomeFragmentV3;
import com.velveza.dianbo.im.IMPreferences;
import com.velveza.dianbo.login.view.SelectLoginActivity;
import com.velveza.dianbo.mine.view.NewMineFragment;
import com.velveza.dianbo.tools.utils.PrefUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;

import stubserver.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void server() {
        BackendServer.start();
    }

    static Intent launch() throws InterruptedException {
        ShadowApplication app = shadowOf((Application) MyApplication.getInstance());
        app.grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
            next = app.getNextStartedActivity();
        }
        assertNotNull(next);
        return next;
    }

    @Test
    public void firstRunOpensSelectLogin() throws Exception {
        assertEquals(SelectLoginActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void storedLoginRefreshesTokenAndOpensMain() throws Exception {
        MyApplication app = MyApplication.getInstance();
        PrefUtils.putBoolean(app, "FIRST_LOGIN", false);
        IMPreferences.saveUserAccount("db_1");
        IMPreferences.saveNeteastPassword("nimpass1");
        PrefUtils.putString(app, "REFRESH_TOKEN", "seed-refresh-1");
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
        assertTrue(PrefUtils.getString(app, "ACCESS_TOKEN", "").length() > 0);
    }

    @Test
    public void mainTabsSwitch() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        assertTrue(shown(main) instanceof HomeFragmentV3);
        main.findViewById(R.id.main_tab_dynamic).performClick();
        assertTrue(shown(main) instanceof DynamicFragment);
        main.findViewById(R.id.main_tab_mine).performClick();
        assertTrue(shown(main) instanceof NewMineFragment);
        main.findViewById(R.id.main_tab_msg).performClick();
        assertTrue(shown(main) instanceof RecentFragment);
    }

    private static Fragment shown(MainActivity main) {
        shadowOf(Looper.getMainLooper()).idle();
        Fragment visible = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                assertEquals(null, visible);
                visible = f;
            }
        }
        return visible;
    }
}
