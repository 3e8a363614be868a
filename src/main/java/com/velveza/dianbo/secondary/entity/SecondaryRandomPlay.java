/*
 * Plain mutable data holder with one getter and one setter per field and no logic or checks. Until
 * a setter runs, the string fields are null, playlistId and thing are zero and multi is false. It
 * is the payload type that WrapSecondaryRandomPlay fixes for BaseResponse.
 */
package com.velveza.dianbo.secondary.entity;

/**
 * 多人语音乐局随机选段
 */
public class SecondaryRandomPlay {

    private String chatroomId;
    private String neteaseId;
    private String nickname;
    /**
     * Unlike the other ids, which are strings, this id is a long, so callers set it as a number.
     */
    private long playlistId;
    private String tentId;

    /**
     * Setters store values as given, with no range or null checks on any field.
     */
    private boolean multi;
    private int thing;
    private String nteamId;

    public String getChatroomId() {
        return chatroomId;
    }

    public void setChatroomId(String chatroomId) {
        this.chatroomId = chatroomId;
    }

    public String getNeteaseId() {
        return neteaseId;
    }

    public void setNeteaseId(String neteaseId) {
        this.neteaseId = neteaseId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public long getPlaylistId() {
        return playlistId;
    }

    public void setPlaylistId(long playlistId) {
        this.playlistId = playlistId;
    }

    public String getTentId() {
        return tentId;
    }

    public void setTentId(String tentId) {
        this.tentId = tentId;
    }

    public boolean isMulti() {
        return multi;
    }

    public void setMulti(boolean multi) {
        this.multi = multi;
    }

    public int getThing() {
        return thing;
    }

    public void setThing(int thing) {
        this.thing = thing;
    }

    public String getNteamId() {
        return nteamId;
    }

    public void setNteamId(String nteamId) {
        this.nteamId = nteamId;
    }
}
