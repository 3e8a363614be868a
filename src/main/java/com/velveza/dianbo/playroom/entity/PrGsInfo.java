/*
 * Describes a group's rooms: a list of member entries, the owner's entry kept separately, and a
 * user count, all stored as set.
 */
package com.velveza.dianbo.playroom.entity;

import java.util.List;

public class PrGsInfo {
    
    private List<PrGsMember> roomInfoList;
    
    private PrGsMember roomOwnerInfo;
    
    /**
     * An independent int, not derived from roomInfoList. Its size and this count can differ.
     */
    private int roomUserNum;

    public List<PrGsMember> getRoomInfoList() {
        return roomInfoList;
    }

    public void setRoomInfoList(List<PrGsMember> roomInfoList) {
        this.roomInfoList = roomInfoList;
    }

    public PrGsMember getRoomOwnerInfo() {
        return roomOwnerInfo;
    }

    /**
     * The parameter name differs from the field, but the value is stored unchanged.
     */
    public void setRoomOwnerInfo(PrGsMember userRoomOwnerInfo) {
        this.roomOwnerInfo = userRoomOwnerInfo;
    }

    public int getRoomUserNum() {
        return roomUserNum;
    }

    public void setRoomUserNum(int roomUserNum) {
        this.roomUserNum = roomUserNum;
    }
}
