package com.velveza.dianbo.tools.utils;

import static org.junit.Assert.assertEquals;

import com.velveza.dianbo.dynamic.FeedsTestBase;

import org.junit.Test;

public class EmotionManagerTest extends FeedsTestBase {

    @Test
    public void userEmotionsAreLoadedAndStored() throws Exception {
        final int[] loaded = {-1};
        EmotionManager.loadUserEmotion(emotions -> loaded[0] = emotions.size());
        await(() -> loaded[0] == 3);
        assertEquals(3, EmotionManager.loadLocalUserEmotion().size());
    }
}
