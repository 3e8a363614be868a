/*
 * Plain holder for one sent image or sticker, with a getter and a setter for each of its five
 * fields and a compact toString for logs.
 */
package com.netease.nim.uikit.session.utils.custommsgattach;

/**
 * An image or sticker sent as a message: URL, type (0 image, 1 emotion), emotion id and size.
 */
public class ImageExpress {
    private String imageUrl;
    private int imageType;
    private int emotionId;
    /**
     * Width and height are stored as given; nothing here checks that they are positive or match
     * the image.
     */
    private int imageWidth;
    private int imageHeight;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getImageType() {
        return imageType;
    }

    public void setImageType(int imageType) {
        this.imageType = imageType;
    }

    public int getEmotionId() {
        return emotionId;
    }

    public void setEmotionId(int emotionId) {
        this.emotionId = emotionId;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    @Override
    public String toString() {
        // Example: url "u", type 1, id 7 and size 200 by 100 give ImageExpress{u, type=1, id=7,
        // 200x100}.
        return "ImageExpress{" + imageUrl + ", type=" + imageType + ", id=" + emotionId + ", " + imageWidth + "x" + imageHeight + "}";
    }
}
