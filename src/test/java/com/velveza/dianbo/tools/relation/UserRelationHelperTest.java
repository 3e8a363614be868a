/*
 * Checks heart and unheart calls made through UserRelationHelper, and the heart message sent to a
 * friend. record builds a dynamic proxy for any callback interface; every method called on it
 * writes its own name into the one shared outcome slot. The await overload runs a request and
 * returns that name once it is set, so requests are made one at a time.
 */
package com.velveza.dianbo.tools.relation;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.netease.nim.uikit.session.utils.NeteastPrefUtils;
import com.netease.nimlib.sdk.NimStore;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.velveza.dianbo.R;
import com.velveza.dianbo.dynamic.FeedsTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Proxy;

public class UserRelationHelperTest extends FeedsTestBase {

    /**
     * A one-element array, so the proxy's lambda can write to it.
     */
    final String[] outcome = new String[1];

    @SuppressWarnings("unchecked")
    <T> T record(Class<T> type) {
        // Cleared here, and record is called inside the Runnable, so a name left by the previous
        // request can't satisfy the next wait.
        outcome[0] = null;
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (p, m, a) -> outcome[0] = m.getName());
    }

    String await(Runnable call) throws Exception {
        call.run();
        await(() -> outcome[0] != null);
        return outcome[0];
    }

    @Test
    public void heartTwiceConflictsThenUnheart() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Order matters: the first heart on user 4 succeeds, the repeat conflicts, and the two
        // unhearts go the same way.
        assertEquals("onSuc", await(() -> UserRelationHelper.heart(activity, 4, 0, "", record(HeartCb.class))));
        assertEquals("onConflict", await(() -> UserRelationHelper.heart(activity, 4, 0, "", record(HeartCb.class))));
        assertEquals("onSuc", await(() -> UserRelationHelper.disHeart(activity, 4, record(DisHeartCb.class))));
        assertEquals("onConflict", await(() -> UserRelationHelper.disHeart(activity, 4, record(DisHeartCb.class))));
    }

    @Test
    public void heartMessageToAFriendIsSent() throws Exception {
        NimStore.get().login(new LoginInfo("db_1", "nimpass1"));
        final int before = NimStore.get().outbox.size();
        UserRelationHelper.sendHeartMsg(app, 2, "db_2");
        await(() -> NimStore.get().outbox.size() > before);
        // The new message sits at index before, right after the ones already in the outbox.
        IMMessage sent = (IMMessage) NimStore.get().outbox.get(before);
        assertEquals("db_2", sent.getSessionId());
        // Sending also stores the friend label under the peer's account key.
        assertEquals(app.getString(R.string.friend), NeteastPrefUtils.getString(app, "db_2", ""));
    }
}
