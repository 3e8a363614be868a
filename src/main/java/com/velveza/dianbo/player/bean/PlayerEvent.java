/*
 * Plain mutable record of one playback event, holding local and server-side video ids and playback
 * times plus status and decode fields.
 */
package com.velveza.dianbo.player.bean;

public class PlayerEvent {
    public int decode;
    public int type;
    public String event;
    public int videoId;
    public int playListId;
    public String playbackId;
    public long localTime;
    public float playbackTime;
    public boolean success;
    public long serverVideoId;
    public float serverPlaybackTime;//服务器返回的点播时间
    public String tentId;
    public int env;
}
