/*
 * Holds the sticker list for one category, chosen by order: 1 builds the user's own list, 2 fills
 * it from the hot emotions callback, and any other order leaves it empty. The list is transient,
 * so getStickers creates an empty one whenever it is null, such as after deserialization.
 */
package com.velveza.dianbo.im.session.model.emoji;

import android.util.Log;

import com.velveza.dianbo.chat.model.Emotion;
import com.velveza.dianbo.tools.utils.EmotionManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StickerCategory implements Serializable {

    private static final long serialVersionUID = -81692490861539040L;
    private transient List<Emotion> stickers;
    private int order = 0;

    public StickerCategory(int order) {
        this.order = order;
        loadStickerData();
    }

    public List<Emotion> getStickers() {
        List<Emotion> result;
        if (stickers != null) {
            result = stickers;
        } else {
            result = new ArrayList<Emotion>();
            stickers = result;
        }
        return result;
    }

    public boolean hasStickers() {
        return stickers != null && stickers.size() > 0;
    }

    public int getCount() {
        return stickers != null && !stickers.isEmpty() ? this.stickers.size() : 0;
    }

    public int getOrder() {
        return this.order;
    }

    public List<Emotion> loadStickerData() {

        List<Emotion> emotions = new ArrayList<>();
        if (order == 1) {
            List<Emotion> myEmotion = EmotionManager.getUserEmotions();
            // The leading blank entry stands for the add button and is added only while the user
            // has fewer than maxEmotionCount emotions.
            if (myEmotion == null || myEmotion.size() < EmotionManager.maxEmotionCount) {
                emotions.add(new Emotion());//添加按钮
            }
            if (myEmotion != null) {
                emotions.addAll(myEmotion);
            }
            stickers = emotions;
        } else if (order == 2) {
            EmotionManager.loadHotEmotion(new EmotionManager.EmotionCallback() {
                @Override
                public void onEmotionLoaded(List<Emotion> emotion) {
                    emotions.addAll(emotion);
                    stickers = emotions;
                    Log.d("ccc", "ccccc-stickers:" + stickers.size());
                    Log.d("ccc", "ccccc-stickers:" + stickers);
                }
            });
        }
        // For order 2 this is the filled list only if the callback has already run; otherwise it
        // is whatever the field held before.
        return stickers;
    }
}
