package com.velveza.dianbo.login.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.velveza.dianbo.R;
import com.velveza.dianbo.base.app.MyApplication;
import com.velveza.dianbo.login.view.LoginActivity;
import com.velveza.dianbo.main.view.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

import stubserver.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class LoginPresenterTest {
    private static final String PHONE = "13800000001";

    @BeforeClass
    public static void server() {
        BackendServer.start();
    }

    @Test
    public void smsCodeLoginOpensMain() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class,
                new Intent().putExtra("LOGIN_ACTIVITY_PHONENUM", PHONE)).setup().get();
        new LoginPresenter(activity, activity).sendSmsCode(PHONE, false);
        Field f = BackendServer.class.getDeclaredField("smsCodes");
        f.setAccessible(true);
        Map<?, ?> codes = (Map<?, ?>) f.get(null);
        for (int i = 0; i < 100 && codes.get(PHONE) == null; i++) {
            idle();
        }
        String code = (String) codes.get(PHONE);
        assertNotNull(code);
        LinearLayout pin = activity.findViewById(R.id.et_login_pinView);
        for (int i = 0; i < code.length(); i++) {
            ((EditText) pin.getChildAt(i)).setText(code.substring(i, i + 1));
        }
        ShadowApplication app = shadowOf((Application) MyApplication.getInstance());
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            idle();
            next = app.getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(20);
    }
}
