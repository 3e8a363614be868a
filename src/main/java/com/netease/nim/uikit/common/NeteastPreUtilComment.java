/*
 * Shared string key constants, so that every caller uses one exact spelling for each key. Callers
 * match on the values, not the constant names. Renaming a constant is harmless, but editing a
 * value changes the key itself. Values are case-sensitive and not uniform, such as nick_Name and
 * chatListType.
 */
package com.netease.nim.uikit.common;

public class NeteastPreUtilComment {
    public static final String SAVE_SENSITIVE_WORD = "save_sensitive_word";
    public static final String SAVE_REPLACE_SENSIWORD = "save_replace_sensiword";
    public static final String SAVE_DEFGEETINGS = "save_default_geetings";
    public static final String REPLACE_SENSITIVE = "replace_sensitive";
    /**
     * This and the six other non-final keys here can be reassigned at runtime, which changes the
     * key seen by every later reader.
     */
    public static String HTTP_HEAD = "http";
    public static String FEEDBACK_SERVICE = "feedback_service";
    public static String NICK_NAME = "nick_Name";
    public static String LOGIN_NETEAST_ID = "login_neteast_id";
    public static String OTHER_NETEAST_ID = "other_neteast_id";
    public static String SYSTEM_NOTICE_SERVICE = "system_notice_service_id";
    public static final String OTHER_NICKNAME = "other_nickName";
    public static final String OTHER_THANHEART = "other_thanheart";
    public static final String Team_Id = "team_id";
    public static final String ChatRoom_Id = "chatRoom_id";
    public static String FIRST_CONNECT = "first_connect";
    public static final String FIRST_LOGIN = "first_login";
    public static final String RECENT_CLICK_ITEM = "recent_click_item";
    public static final String PULL_REPLACE = "pull_replace";
    public static final String PRIVATE_ROOM_OWNER_NETEAST_ID = "private_room_owner_neteast_id";
    public static final String CHAT_LIST_TYPE = "chatListType";
    public static final String IS_FROM_VIDEO = "is_from_video";
}
