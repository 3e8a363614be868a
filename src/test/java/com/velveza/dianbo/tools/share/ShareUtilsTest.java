/*
 * Shares text through ShareUtils with share type 3 and waits for the listener to report failure,
 * which the test's name ties to WeChat being absent. The listener writes which of its three
 * callbacks fired into a one-slot array, and only the failure value ends the wait.
 */
package com.velveza.dianbo.tools.share;

import android.app.Activity;

import com.velveza.dianbo.dynamic.FeedsTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ShareUtilsTest extends FeedsTestBase {

    @Test
    public void weChatShareWithoutWeChatFails() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final String[] result = new String[1];
        ShareListener listener = new ShareListener() {
            @Override
            public void shareSuccess() {
                result[0] = "ok";
            }

            @Override
            public void shareFailure(Exception e) {
                result[0] = "fail";
            }

            @Override
            public void shareCancel() {
                result[0] = "cancel";
            }
        };
        ShareUtils.shareText(activity, 3, "一起来看", listener);
        await(() -> "fail".equals(result[0]));
    }
}
