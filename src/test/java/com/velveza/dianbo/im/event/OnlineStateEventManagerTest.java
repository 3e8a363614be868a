package com.velveza.dianbo.im.event;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/**
 * An account shown in a list is followed once; leaving a relation stops following it.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineStateEventManagerTest {

    @Test
    public void checkSubscribeFollowsUntilUnsubscribed() {
        OnlineStateEventManager.checkSubscribe("nim7");
        assertTrue(OnlineStateEventSubscribe.isSubscribed("nim7"));

        OnlineStateEventSubscribe.unSubscribeOnlineStateEvent(Collections.singletonList("nim7"));
        assertFalse(OnlineStateEventSubscribe.isSubscribed("nim7"));
        assertNull(OnlineStateEventCache.getOnlineState("nim7"));

        OnlineStateEventSubscribe.subscribeOnlineStateEvent(Collections.singletonList("nim8"), -1);
        assertFalse(OnlineStateEventSubscribe.isSubscribed("nim8"));
        OnlineStateEventManager.checkSubscribe("nim8");
        assertTrue(OnlineStateEventSubscribe.isSubscribed("nim8"));
    }
}
