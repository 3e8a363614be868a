/*
 * Drives WXEntryActivity under Robolectric with hand-built WeChat responses, then checks either
 * the latest toast or the next activity the app starts. authorize feeds in a successful auth
 * response carrying a code, and next waits for the resulting screen. The new-user test relies on
 * its own order: the same code first leads to the profile form, and after the form is submitted it
 * is expected to lead to MainActivity, so the second login depends on the first run having gone
 * through the backend.
 */
package com.velveza.dianbo.wxapi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.velveza.dianbo.R;
import com.velveza.dianbo.base.app.MyApplication;
import com.velveza.dianbo.login.view.WriteInfoActivity;
import com.velveza.dianbo.main.view.MainActivity;
import com.velveza.dianbo.userinfo.view.TagsActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.BackendServer;

/**
 * A new WeChat user fills in the profile first; a registered one logs in to the server and NIM and opens home; share
 * and error results are toasted.
 */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @BeforeClass
    public static void server() {
        // Started once for the whole class, so the login calls made by the activities under test
        // have a server that answers them.
        BackendServer.start();
    }

    @Test
    public void shareResultIsToasted() {
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        entry.onResp(resp);
        // ShadowToast reports only the most recent toast, so each assert sees just the toast from
        // the response handled right before it.
        assertEquals(entry.getString(R.string.share_success), ShadowToast.getTextOfLatestToast());

        WXEntryActivity other = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp denied = new SendAuth.Resp();
        // An auth response with ERR_SENT_FAILED is expected to show the generic unknown-error text
        // rather than a share message.
        denied.errCode = BaseResp.ErrCode.ERR_SENT_FAILED;
        other.onResp(denied);
        assertEquals(other.getString(R.string.errcode_unknown), ShadowToast.getTextOfLatestToast());
    }

    private static Intent authorize(String code) throws Exception {
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        entry.onResp(resp);
        return next();
    }

    /** The next screen the app's code starts (intents without a screen, e.g. services, are passed over). */
    private static Intent next() throws Exception {
        ShadowApplication app = shadowOf((Application) MyApplication.getInstance());
        Intent next = null;
        // Each round runs 100 ms of main-looper time plus 20 ms of real sleep, which gives other
        // threads time to reply, for at most 100 rounds. Every started intent is popped off the
        // queue, so one without a component is dropped for good. If no intent with a component
        // appears in time, null comes back and the caller's getComponent() call fails the test.
        for (int i = 0; i < 100 && (next == null || next.getComponent() == null); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            next = app.getNextStartedActivity();
        }
        return next;
    }

    @Test
    public void newUserFillsInTheProfileThenLogsIn() throws Exception {
        Intent form = authorize("wxcode1");
        assertEquals(WriteInfoActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("wx", form.getStringExtra("isThree"));

        // The intent that was caught is reused to start the form, so the extras the entry activity
        // set reach WriteInfoActivity just as they would in the app.
        WriteInfoActivity write = Robolectric.buildActivity(WriteInfoActivity.class, form).setup().get();
        ((EditText) write.findViewById(R.id.et_whiteInfo_nickname)).setText("微信新人");
        write.findViewById(R.id.tv_writeinfo_start).performClick();
        assertEquals(TagsActivity.class.getName(), next().getComponent().getClassName());

        // Logging in again with the same code must now skip the form and open the home screen.
        assertEquals(MainActivity.class.getName(), authorize("wxcode1").getComponent().getClassName());
    }
}
