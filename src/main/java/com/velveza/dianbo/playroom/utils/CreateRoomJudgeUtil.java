/*
 * Defines integer codes for the single and group room types.
 */
package com.velveza.dianbo.playroom.utils;

public class CreateRoomJudgeUtil {

    public static final int ROOM_TYPE_SINGLE = 1;
    public static final int ROOM_TYPE_GROUP = 2;

    public static void createRoom(int roomType){
    }
}
