/*
 * Plain int constants with no instances or behaviour. States are compared by value, so any new
 * state must take an unused number inside its group's range to stay distinct.
 */
package com.velveza.dianbo.player;

/**
 * 一共四大类state
 * 1 player 的状态   0x10xx
 * 2 view 的状态     0x20xx
 * 3 视频播放状态     0x30xx
 * 4 屏幕状态        0x40xx
 */
public class PlayerState {

    /**
     * 播放状态
     */
    public static final int STATE_PLAYER_PLAYING = 0x1001;
    /**
     * Each group counts up from 0x..01, so a value's group sits in its high byte; for example,
     * 0x1006 & 0xFF00 is 0x1000.
     */
    public static final int STATE_PLAYER_PAUSING = 0x1002;
    public static final int STATE_PLAYER_LOADING = 0x1003;
    public static final int STATE_PLAYER_PREPARING = 0x1004;
    public static final int STATE_PLAYER_COMPLETE = 0x1005;
    public static final int STATE_PLAYER_ERROR = 0x1006;
    public static final int STATE_PLAYER_NETWORK_CHANGING = 0x1007;
    public static final int STATE_PLAYER_IDLE = 0x1008;

    /**
     * 视频播放状态
     */
    public static final int STATE_VIDEO_PLAYING = 0x3001;
    public static final int STATE_VIDEO_IDLE = 0x3002;

    /**
     * 屏幕状态
     */
    public static final int STATE_SCREEN_SMALL = 0x4001;
    public static final int STATE_SCREEN_FULL = 0x4002;

    /**
     * 显示状态
     */
    public static final int STATE_CONTROLLER_SHOWING = 0x2001;
    public static final int STATE_CONTROLLER_HIDEING = 0x2002;
    public static final int STATE_CONTROLLER_LOCKING = 0x2003;
    public static final int STATE_CONTROLLER_SEEKING = 0x2004;
}
