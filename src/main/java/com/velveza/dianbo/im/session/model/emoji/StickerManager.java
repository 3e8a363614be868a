/*
 * Keeps the sticker categories in a lazily created singleton. init rebuilds the "my" and "hot"
 * categories from the fixed order table, sorts them so order 1 comes first, and posts an
 * "emotion_refresh" event so listeners can reread getCategories. update only asks EmotionManager
 * to reload hot emotions and does not rebuild the categories.
 */
package com.velveza.dianbo.im.session.model.emoji;

import android.util.Log;

import com.velveza.dianbo.tools.eventbus.EventCenter;
import com.velveza.dianbo.tools.utils.EmotionManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StickerManager {

    private static final String TAG = "StickerManager";

    private static final String CATEGORY_HOT = "hot";
    private static final String CATEGORY_MY = "my";

    private static StickerManager instance;

    private List<StickerCategory> stickerCategories = new ArrayList();
    private Map<String, StickerCategory> stickerCategoryMap = new HashMap();

    /**
     * Maps each category name to its order, which StickerCategory uses to pick its data source and
     * the sort uses to set its position.
     */
    private Map<String, Integer> stickerOrder = new HashMap(2);

    public static StickerManager getInstance() {
        if (instance == null) {
            instance = new StickerManager();
        }
        return instance;
    }

    public StickerManager() {
        initStickerOrder();
    }

    public void init() {
        Log.i(TAG, "Sticker Manager init...");
        loadStickerCategory();
        EventCenter.postEvent("emotion_refresh");
    }

    public void update() {
        EmotionManager.loadHotEmotion(null);
    }

    private void initStickerOrder() {
        stickerOrder.put(CATEGORY_MY, 1);
        stickerOrder.put(CATEGORY_HOT, 2);
    }

    //添加表情
    private void loadStickerCategory() {
        // Clearing first keeps repeated init calls from duplicating entries; the map entries are
        // simply overwritten.
        stickerCategories.clear();
        StickerCategory category;
        if (stickerOrder.containsKey(CATEGORY_MY)) {
            category = new StickerCategory(stickerOrder.get(CATEGORY_MY));
            stickerCategories.add(category);
            stickerCategoryMap.put(CATEGORY_MY, category);
        }

        if (stickerOrder.containsKey(CATEGORY_HOT)) {
            category = new StickerCategory(stickerOrder.get(CATEGORY_HOT));
            stickerCategories.add(category);
            stickerCategoryMap.put(CATEGORY_HOT, category);
        }

        Collections.sort(this.stickerCategories, new Comparator<StickerCategory>() {
            public int compare(StickerCategory left, StickerCategory right) {
                return left.getOrder() - right.getOrder();
            }
        });
    }

    /**
     * Returns the live list rather than a copy, so a later init clears and refills the same list
     * the caller holds.
     */
    public synchronized List<StickerCategory> getCategories() {
        return stickerCategories;
    }
}
