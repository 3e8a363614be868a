package com.velveza.dianbo.home.entity;

/**
 * A recent chat line shown on a room card: sender avatar, its placeholder colour and the text.
 */
public class CardMessageEntity {
    private String avatar;
    private String rgb;
    private String text;

    public String getAvatar() {
        return avatar;
    }

    public String getRgb() {
        return rgb;
    }

    public String getText() {
        return text;
    }
}
