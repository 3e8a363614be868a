/*
 * Walks the login screens against the stub backend. It covers the phone option on the login choice
 * screen, the phone entry screen asking for a code, and a resent code binding a phone to a user
 * signed in by a third-party id. The static helpers are shared with other test classes: codes
 * reads the server's private smsCodes map by reflection, next polls until an activity intent is
 * started, and idle advances one polling round.
 */
package com.velveza.dianbo.login.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.velveza.dianbo.R;
import com.velveza.dianbo.base.app.MyApplication;
import com.velveza.dianbo.db.helper.UserInfoHelper;
import com.velveza.dianbo.login.model.Login;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Map;

import stubserver.BackendServer;

/**
 * Login choice to phone entry, the SMS code request, and binding a phone
 * with a resent code.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {

    @BeforeClass
    public static void server() {
        BackendServer.start();
    }

    @Test
    public void phoneLoginOpensPhoneEntry() throws Exception {
        SelectLoginActivity select = Robolectric.buildActivity(SelectLoginActivity.class).setup().get();
        select.findViewById(R.id.tv_selelogin_phone).performClick();
        assertEquals(SendSmsCodeActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void phoneEntrySendsCodeAndOpensCodeScreen() throws Exception {
        SendSmsCodeActivity activity = Robolectric.buildActivity(SendSmsCodeActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_sms_phonenum)).setText("13800000002");
        activity.findViewById(R.id.tv_sms_next).performClick();
        Intent next = next();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13800000002", next.getStringExtra("LOGIN_ACTIVITY_PHONENUM"));
        assertNotNull(codes().get("13800000002"));
    }

    @Test
    public void resentCodeBindsPhone() throws Exception {
        // userBy and login are private server methods reached by reflection. They are invoked with
        // null as the receiver, which works only because both are static.
        Method userBy = BackendServer.class.getDeclaredMethod("userBy", String.class, String.class);
        Method session = BackendServer.class.getDeclaredMethod("login", JSONObject.class);
        userBy.setAccessible(true);
        session.setAccessible(true);
        // Gets the server's user record for wechatOpenId wx-open-bind and starts a session for it,
        // so the app is signed in as a user whose record can be checked for the bound mobile
        // afterwards.
        JSONObject user = (JSONObject) userBy.invoke(null, "wechatOpenId", "wx-open-bind");
        Login login = new Login();
        login.setAccessToken(((JSONObject) session.invoke(null, user)).getString("accessToken"));
        login.setUserId(user.getIntValue("id"));
        login.setAvatar("avatar/default.png");
        UserInfoHelper.setUserInfo(login);
        String phone = "13911112222";
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, new Intent()
                .putExtra("LOGIN_ACTIVITY_PHONENUM", phone).putExtra("source", 1)).setup().get();
        // Clicking the countdown text asks for a new code, and the loop then waits until the
        // server has stored a code for this phone.
        activity.findViewById(R.id.tv_login_time).performClick();
        for (int i = 0; i < 100 && codes().get(phone) == null; i++) {
            idle();
        }
        String code = (String) codes().get(phone);
        LinearLayout pin = activity.findViewById(R.id.et_login_pinView);
        for (int i = 0; i < code.length(); i++) {
            ((EditText) pin.getChildAt(i)).setText(code.substring(i, i + 1));
        }
        // Waits up to 100 rounds for the code screen to finish. The assertion reads the JSONObject
        // that userBy returned, so it relies on the server writing the mobile into that same
        // object.
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            idle();
        }
        assertEquals(phone, user.getString("mobile"));
    }

    /**
     * The map is keyed by phone number and is fetched on every call, so callers can poll it until
     * a code appears.
     */
    static Map<?, ?> codes() throws Exception {
        Field f = BackendServer.class.getDeclaredField("smsCodes");
        f.setAccessible(true);
        return (Map<?, ?>) f.get(null);
    }

    static Intent next() throws InterruptedException {
        ShadowApplication app = shadowOf((Application) MyApplication.getInstance());
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            idle();
            next = app.getNextStartedActivity();
        }
        // Fails the calling test if nothing was started within 100 rounds.
        assertNotNull(next);
        return next;
    }

    static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(20);
    }
}
