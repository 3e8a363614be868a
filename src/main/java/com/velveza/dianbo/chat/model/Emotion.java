/*
 * Holds one emotion image entry: two ids, an image uri, a type code and pixel size. It also
 * extends BaseResponse with a list of Emotion as its payload, so the same class can be both the
 * response wrapper and each element. Equality and hashing use only emotionId and uri.
 */
package com.velveza.dianbo.chat.model;

import com.velveza.dianbo.network.entity.BaseResponse;

import java.util.List;

public class Emotion extends BaseResponse<List<Emotion>>{
    /**
     * The two type codes are distinct bit values (0x01 and 0x02); nothing in this class checks
     * emotionType against them.
     */
    public static final int EMOTION_TYPE_USER = 0x01;
    public static final int EMOTION_TYPE_HOT = 0x02;

    /**
     * Boxed Long, so it can be null, unlike the primitive emotionId; equals and hashCode ignore
     * it.
     */
    private Long id;
    private long emotionId;

    private String uri;

    private int emotionType;

    private int imageWidth;

    private int imageHeight;

    public Emotion(Long id,long emotionId, String uri, int emotionType, int imageWidth, int imageHeight) {
        this.id = id;
        this.emotionId = emotionId;
        this.uri = uri;
        this.emotionType = emotionType;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }

    public Emotion() {
    }
    public long getEmotionId() {
        return emotionId;
    }

    public void setEmotionId(long emotionId) {
        this.emotionId = emotionId;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public int getEmotionType() {
        return emotionType;
    }

    public void setEmotionType(int emotionType) {
        this.emotionType = emotionType;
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

    /**
     * Two emotions are equal when emotionId and uri both match; id, type and size are not
     * compared. For example, two objects with emotionId 5, the same uri, and ids 1 and 2 are
     * equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Emotion emotion = (Emotion) o;

        if (emotionId != emotion.emotionId) {
            return false;
        }
        return uri.equals(emotion.uri);
    }

    /**
     * Folds the 64-bit emotionId into 32 bits by XOR of its high and low halves, then mixes in the
     * uri hash with factor 31. Example: emotionId 0x100000002 gives 1 XOR 2 = 3. Only the fields
     * that equals compares are used, so equal objects share a hash.
     */
    @Override
    public int hashCode() {
        int result = (int) (emotionId ^ (emotionId >>> 32));
        result = 31 * result + uri.hashCode();
        return result;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
