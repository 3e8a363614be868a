/*
 * The comment another one replies to: its text, picture, status and voice address, read-only.
 */
package com.velveza.dianbo.message.model;

public class ParentComment {
    private String content;
    private String picture;
    private int status;
    private String voiceAddress;

    public String getContent() { return content; }
    public String getPicture() { return picture; }
    public int getStatus() { return status; }
    public String getVoiceAddress() { return voiceAddress; }
}
