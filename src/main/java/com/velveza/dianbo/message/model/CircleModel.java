/*
 * Read-only data for one circle post: the author's id and nickname, text, a status number, a voice
 * address and images as DynamicImage entries, all read through getters.
 */
package com.velveza.dianbo.message.model;

import com.velveza.dianbo.dynamic.entity.DynamicImage;

import java.util.List;

public class CircleModel {
    private int userId;
    private String nickname;
    private String content;
    private int status;
    private String voiceAddress;
    private List<DynamicImage> images;

    public int getUserId() { return userId; }
    public String getNickname() { return nickname; }
    public String getContent() { return content; }
    public int getStatus() { return status; }
    public String getVoiceAddress() { return voiceAddress; }
    public List<DynamicImage> getImages() { return images; }
}
