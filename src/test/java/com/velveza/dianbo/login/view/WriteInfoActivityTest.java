/*
 * Sets up a new mobile user on the stub backend through its private userBy and login methods. It
 * stores the session token and the user's NIM account and password in the app, fills in the
 * nickname on WriteInfoActivity and presses start. It then polls started intents with
 * LoginFlowTest.next until one names a component, expects that one to be TagsActivity, and reads
 * the nickname back from the server's user record.
 */
package com.velveza.dianbo.login.view;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.velveza.dianbo.R;
import com.velveza.dianbo.db.helper.UserInfoHelper;
import com.velveza.dianbo.im.IMPreferences;
import com.velveza.dianbo.login.model.Login;
import com.velveza.dianbo.userinfo.view.TagsActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

import stubserver.BackendServer;

/**
 * A new phone user fills in the profile, it is saved on the server, and after the
 * NIM login the tag picker opens.
 */
@RunWith(RobolectricTestRunner.class)
public class WriteInfoActivityTest {

    @BeforeClass
    public static void server() {
        BackendServer.start();
    }

    @Test
    public void profileIsSavedThenTagsOpen() throws Exception {
        Method userBy = BackendServer.class.getDeclaredMethod("userBy", String.class, String.class);
        Method login = BackendServer.class.getDeclaredMethod("login", JSONObject.class);
        userBy.setAccessible(true);
        login.setAccessible(true);
        JSONObject user = (JSONObject) userBy.invoke(null, "mobile", "13922223333");
        JSONObject session = (JSONObject) login.invoke(null, user);
        Login stored = new Login();
        stored.setAccessToken(session.getString("accessToken"));
        stored.setUserId(user.getIntValue("id"));
        stored.setAvatar("avatar/default.png");
        UserInfoHelper.setUserInfo(stored);
        // The IM account and password are saved here so the activity's IM login has credentials
        // once the profile is saved.
        IMPreferences.saveUserAccount(user.getString("neteaseId"));
        IMPreferences.saveNeteastPassword(user.getString("neteasePassword"));

        WriteInfoActivity activity = Robolectric.buildActivity(WriteInfoActivity.class,
                new Intent().putExtra("isThree", "mobile")).setup().get();
        ((EditText) activity.findViewById(R.id.et_whiteInfo_nickname)).setText("Annabel");
        activity.findViewById(R.id.tv_writeinfo_start).performClick();
        Intent next = LoginFlowTest.next();
        // Intents without a component are skipped; each call to next fails the test if 100 rounds
        // pass with nothing started.
        while (next.getComponent() == null) {
            next = LoginFlowTest.next();
        }
        assertEquals(TagsActivity.class.getName(), next.getComponent().getClassName());
        // Reads the nickname from the same JSONObject the server returned, so the check depends on
        // the server updating that record in place.
        assertEquals("Annabel", user.getString("nickname"));
    }
}
