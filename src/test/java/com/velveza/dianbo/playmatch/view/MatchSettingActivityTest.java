package com.velveza.dianbo.playmatch.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.velveza.dianbo.tools.utils.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubserver.BackendServer;

/** As opened by MatchMovieActivity (type 0): the saved tags come back and a newly chosen one is added, then matching starts. */
@RunWith(RobolectricTestRunner.class)
public class MatchSettingActivityTest {

    @Test
    public void chosenTagIsSavedAndMatchingStarts() throws Exception {
        MatchSettingActivity act = firstTagPickedAndEntered("2");
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("2,1", PrefUtils.getString(app, "match_tag", ""));
        assertTrue(act.isFinishing());
        assertEquals(MatchMovieActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withNoSavedTagsEveryTagCanBePicked() throws Exception {
        MatchSettingActivity act = firstTagPickedAndEntered(null);
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("1", PrefUtils.getString(app, "match_tag", ""));
        assertTrue(act.isFinishing());
    }

    /**
     * Seed user 1, with these saved tags (null: none), opens the screen; once the saved tags (or, without any,
     * the tags to pick) show, the first tag to pick is chosen and the enter button pressed.
     */
    private static MatchSettingActivity firstTagPickedAndEntered(String savedTags) throws Exception {
        BackendServer.start();
        Application app = RuntimeEnvironment.getApplication();
        PrefUtils.putString(app, "ACCESS_TOKEN", "seed-token-1");
        PrefUtils.putInt(app, "USEER_ID", 1);
        if (savedTags != null) PrefUtils.putString(app, "match_tag", savedTags);
        Intent it = new Intent(app, MatchSettingActivity.class).putExtra("channelId", -999).putExtra("type", 0);
        MatchSettingActivity act = Robolectric.buildActivity(MatchSettingActivity.class, it).setup().get();
        for (int i = 0; i < 200 && (savedTags != null ? act.matchTagLayout : act.matchTagLayoutUnSelect).getChildCount() == 0; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        act.onUnMatchTagSelect(0);
        act.findViewById(com.velveza.dianbo.R.id.arrange_enterBtn).performClick();
        for (int i = 0; i < 200 && !act.isFinishing(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        return act;
    }
}
