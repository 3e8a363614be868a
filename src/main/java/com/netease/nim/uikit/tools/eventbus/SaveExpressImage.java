package com.netease.nim.uikit.tools.eventbus;

/**
 * Asks the chat screen to save an image message as one of my emotions.
 */
public class SaveExpressImage {
    int emotionId;
    String imageUrl;
    int imageWidth;
    int imageHeight;

    public SaveExpressImage(int emotionId, String imageUrl, int imageWidth, int imageHeight) {
        this.emotionId = emotionId;
        this.imageUrl = imageUrl;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }

    public int getEmotionId() {
        return emotionId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }
}
