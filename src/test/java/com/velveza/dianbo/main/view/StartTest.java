/*
 * Drives app start-up under Robolectric: SplashActivity is built with a given intent, and launch
 * polls the shadow application until it records the next started activity. The tests check that
 * activity for the login screen, the main screen or deep-link extras. Before launch they set
 * preferences and a stored login, and each setup expects a different next screen. Other tests
 * build MainActivity directly and use shown to find the single visible fragment after tab clicks
 * or recreation. BackendServer starts once for the class, and after each test FeedsTestBase.drain
 * is called.
 */
package com.velveza.dianbo.main.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velveza.dianbo.R;
import com.velveza.dianbo.base.app.MyApplication;
import com.velveza.dianbo.db.helper.UserInfoHelper;
import com.velveza.dianbo.dynamic.view.DynamicFragment;
import com.velveza.dianbo.home.view.HomeFragmentV3;
import com.velveza.dianbo.im.IMPreferences;
import com.velveza.dianbo.login.model.Login;
import com.velveza.dianbo.login.view.SelectLoginActivity;
import com.velveza.dianbo.main.entity.UriAction;
import com.velveza.dianbo.mine.view.NewMineFragment;
import com.velveza.dianbo.tools.utils.PrefUtils;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;

import stubserver.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void server() {
        BackendServer.start();
    }

    /** The main screen's requests answer before the next test starts. */
    @After
    public void answered() throws Exception {
        com.velveza.dianbo.dynamic.FeedsTestBase.drain();
    }

    static Intent launch() throws InterruptedException {
        return launch(new Intent(Intent.ACTION_MAIN));
    }

    static Intent launch(Intent start) throws InterruptedException {
        // Storage and camera permissions are granted before setup, so the splash runs with them
        // already held.
        ShadowApplication app = shadowOf((Application) MyApplication.getInstance());
        app.grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Robolectric.buildActivity(SplashActivity.class, start).setup();
        Intent next = null;
        // Each round advances 200 ms of shadow time and sleeps 20 ms, for up to 100 rounds; the
        // loop stops at the first recorded start, and the assert below fails if none came.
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
        // This test stores no login or preferences, so the splash is expected to open
        // SelectLoginActivity.
        assertEquals(SelectLoginActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void storedLoginRefreshesTokenAndOpensMain() throws Exception {
        MyApplication app = MyApplication.getInstance();
        // FIRST_LOGIN set to false, an IM account and password, and a refresh token make up a
        // returning user with no access token; the last assert checks that start-up wrote an
        // ACCESS_TOKEN.
        PrefUtils.putBoolean(app, "FIRST_LOGIN", false);
        IMPreferences.saveUserAccount("db_1");
        IMPreferences.saveNeteastPassword("nimpass1");
        PrefUtils.putString(app, "REFRESH_TOKEN", "seed-refresh-1");
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
        assertTrue(PrefUtils.getString(app, "ACCESS_TOKEN", "").length() > 0);
    }

    @Test
    public void deepLinkOpensMainWithLinkAndSplashAdIsSaved() throws Exception {
        Login login = new Login();
        login.setAccessToken("seed-token-2");
        login.setUserId(2);
        login.setAvatar("avatar/2.png");
        login.setNeteaseId("db_2");
        login.setNeteasePassword("nimpass2");
        UserInfoHelper.setUserInfo(login);
        PrefUtils.putBoolean(MyApplication.getInstance(), "FIRST_LOGIN", false);
        Uri link = Uri.parse("weiguang://jump?room=2003&tentType=1");
        Intent next = launch(new Intent(Intent.ACTION_VIEW, link));
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The main intent must carry share=true, and the deep link's data must reach UriAction
        // unchanged.
        assertTrue(next.getBooleanExtra("share", false));
        assertEquals(link, UriAction.getInstance().getIntent().getData());
        MyApplication app = MyApplication.getInstance();
        // Makes the same directory choice as for the splash picture: the external "splash" files
        // directory when external storage is mounted, otherwise the internal files directory; the
        // file must not be empty.
        File dir = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ? app.getExternalFilesDir("splash") : app.getFilesDir();
        assertTrue(new File(dir, "dianbo_splash_xxx.jpg").length() > 0);
    }

    @Test
    public void withoutSplashAdTheUserIsShown() throws Exception {
        // Reads BackendServer's static db field by reflection and removes its "splash" entry,
        // keeping the removed value so the finally block can put it back for later tests.
        Field f = BackendServer.class.getDeclaredField("db");
        f.setAccessible(true);
        JSONObject db = (JSONObject) f.get(null);
        Object ad = db.remove("splash");
        try {
            Login login = new Login();
            login.setAccessToken("seed-token-3");
            login.setUserId(3);
            login.setNickname("Bea");
            login.setNeteaseId("db_3");
            login.setNeteasePassword("nimpass3");
            login.setAvatar("avatar/3.png");
            UserInfoHelper.setUserInfo(login);
            PrefUtils.putBoolean(MyApplication.getInstance(), "FIRST_LOGIN", false);
            shadowOf((Application) MyApplication.getInstance()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
            // The activity is kept so its view_name TextView can be polled, up to 50 rounds of 50
            // ms shadow time, until it reads the nickname "Bea".
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
            TextView name = splash.findViewById(R.id.view_name);
            for (int i = 0; i < 50 && !"Bea".contentEquals(name.getText()); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(20);
            }
            assertEquals("Bea", name.getText().toString());
        } finally {
            db.put("splash", ad);
        }
    }

    @Test
    public void mainTabsSwitch() {
        // Built without logging in first; home is visible at start, and each tab click must leave
        // exactly its own fragment visible.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        assertTrue(shown(main) instanceof HomeFragmentV3);
        main.findViewById(R.id.main_tab_dynamic).performClick();
        assertTrue(shown(main) instanceof DynamicFragment);
        main.findViewById(R.id.main_tab_mine).performClick();
        assertTrue(shown(main) instanceof NewMineFragment);
        main.findViewById(R.id.main_tab_msg).performClick();
        assertTrue(shown(main) instanceof RecentFragment);
    }

    @Test
    public void recreatedMainShowsOneTab() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        controller.get().findViewById(R.id.main_tab_mine).performClick();
        // The mine tab's requests are answered before recreate.
        com.velveza.dianbo.dynamic.FeedsTestBase.drain();
        // After recreate, the home tab is visible rather than the mine tab clicked before; shown
        // also fails if more than one restored fragment is visible.
        controller.recreate();
        MainActivity main = controller.get();
        assertTrue(shown(main) instanceof HomeFragmentV3);
        main.findViewById(R.id.main_tab_dynamic).performClick();
        assertTrue(shown(main) instanceof DynamicFragment);
    }

    private static Fragment shown(MainActivity main) {
        // Idling first lets pending fragment transactions commit before visibility is read.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment visible = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                // Fails as soon as a second visible fragment is found; null is returned when none
                // is visible.
                assertEquals(null, visible);
                visible = f;
            }
        }
        return visible;
    }
}
