package com.velveza.dianbo.tools.eventbus;

/**
 * 事件Code 类似于消息处理中的 what
 */

public class EventCode {
    /** 首页 直播导航栏 标签添加返回  **/
    public static final String USER_TAG = "USER_TAG";

    /**
     * Each code must differ from every other code in this class, or receivers cannot tell the
     * events apart.
     */
    public static final String USER_TAG_BRIGHT = "USER_TAG_BRIGHT";
    /** 音频页面 隐藏 **/
    public static final String DISMISS_VOICE = "DISMISS_VOICE";
    /** 音频页面最小化 **/
    public static final String MIN_VOICE = "MIN_VOICE";

    /**语音匹配类型切换广播**/
    public static final String ROOM_1V1_TYPE = "room1v1Type";

}
