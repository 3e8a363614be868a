/*
 * Integer codes that tell custom attachment kinds apart, numbered 1 to 10 with no repeats; the
 * attachment classes here take such an int in their constructors.
 */
package com.netease.nim.uikit.session.utils.custommsgattach;

/**
 * 自定义消息类型
 */
public interface CustomAttachmentType {
    // 成为好友
    int MakeFriend = 1;

    int ThanHeart = 2;

    int roomInvite = 3;

    int oneInvite = 4;

    int syncTips = 5;

    // 邀请加入聊天室
    int chatRoomInvite = 6;

    // 表情图片
    int image = 7;

    // 踢出聊天室
    int chatRoomKick = 8;

    // 邀请加入聊天盒子
    int chatBoxesInvite = 9;

    // 进出房间提示
    int chatJoinTips = 10;

}
