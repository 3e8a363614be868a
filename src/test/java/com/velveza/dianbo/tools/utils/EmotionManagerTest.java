/*
 * Tests how EmotionManager loads, stores and merges a user's emotions, using the stub server and
 * the app's EmotionDao. The database table and the static sUserEmotions cache are shared state, so
 * clearEmotions empties both before and after each case. One case loads three from the server, one
 * shows a stray local row is dropped on load, and one shows an added emotion joining rows already
 * stored.
 */
package com.velveza.dianbo.tools.utils;

import static org.junit.Assert.assertEquals;

import com.velveza.dianbo.chat.model.Emotion;
import com.velveza.dianbo.db.gen.EmotionDao;
import com.velveza.dianbo.db.manager.DbManager;
import com.velveza.dianbo.dynamic.FeedsTestBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;

public class EmotionManagerTest extends FeedsTestBase {

    /** Each case starts, and leaves, with no stored or cached user emotions, as on a fresh install. */
    @Before
    @After
    public void clearEmotions() {
        EmotionManager.clearEmotionDB();
        // Replaced with a new empty list rather than cleared in place.
        EmotionManager.sUserEmotions = new ArrayList<>();
    }

    @Test
    public void userEmotionsAreLoadedAndStored() throws Exception {
        // -1 marks "callback not yet called", since 0 is a real size.
        final int[] loaded = {-1};
        EmotionManager.loadUserEmotion(emotions -> loaded[0] = emotions.size());
        await(() -> loaded[0] == 3);
        // The same three are then found in local storage.
        assertEquals(3, EmotionManager.loadLocalUserEmotion().size());
    }

    @Test
    public void emotionNoLongerOnTheServerIsNotKept() throws Exception {
        EmotionDao dao = DbManager.getInstance().getDaoSession().getEmotionDao();
        // Id 99 is not among the server's three, so a local count of 3 after loading shows it was
        // dropped.
        dao.insert(new Emotion(99L, 99, "emotion/99.png", 1, 120, 120));
        final int[] loaded = {-1};
        EmotionManager.loadUserEmotion(emotions -> loaded[0] = emotions.size());
        await(() -> loaded[0] == 3);
        assertEquals(3, EmotionManager.loadLocalUserEmotion().size());
    }

    @Test
    public void emotionAddedAfterRestartJoinsTheStoredOnes() {
        EmotionDao dao = DbManager.getInstance().getDaoSession().getEmotionDao();
        dao.insert(new Emotion(1L, 1, "emotion/1.png", 1, 120, 120));
        dao.insert(new Emotion(2L, 2, "emotion/2.png", 1, 120, 120));
        // A null id; with rows 1 and 2 stored and the cache empty, 3 results show the stored rows
        // were read in and the new one added.
        EmotionManager.addEmotion(new Emotion(null, 3, "emotion/3.png", 1, 120, 120));
        assertEquals(3, EmotionManager.getUserEmotions().size());
    }
}
