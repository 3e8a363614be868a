package com.netease.nim.uikit.session.emoji;

/**
 * Told when an emoji or a sticker is picked.
 */
public interface IEmoticonSelectedListener {
    void onEmojiSelected(String key);

    void onStickerSelected(long emotionId, String sticker, int imageWidth, int imageHeight);
}
