/*
 * Holds the string constants that event senders and receivers compare against, so both sides
 * should use these fields rather than retyping literals.
 */
package com.netease.nim.uikit.tools.eventbus;

/**
 * 该类容纳所有Eventbus Event的状态， 统一管理参数
 */
public class CommonEventBusState {

    public static final String MYSELF_HEAD_PLAY_ROOM = "myself_head_play_room";//底部玩房间

    public static final String OTHER_HEAD_PLAY_ROOM = "other_head_play_room";//底部玩房间

    public static final String MYSELF_HEAD_P2P = "myself_head_p2p";

    public static final String OTHER_HEAD_P2P = "other_head_p2p";

    public static final String SEND_DEFAULT_MSG = "send_default_msg";

    public static final String SEND_DELETE_MSG = "send_delete_msg";

    /*匹配*/
    public static final String THREES_AFTER_LEAVE = "3s_After_Leave";//3秒后离开Msg

    public static final String THREE_AFTER_REMATCH = "3S_After_ReMatch";//3秒后重新匹配Msg

    public static final String MORE_FIVE = "more_five";//发起小于五秒

    public static final String OPEN_ANIMATION = "openAnimation";//朋友消息动画管理

    public static final String Feed_Back = "feed_back";//忙线灵敏投诉

    public static final String Feed_Back_Image = "feed_back_image";
}
