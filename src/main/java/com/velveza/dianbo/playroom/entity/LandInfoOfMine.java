/*
 * Reports what the current user holds: three independent flags plus optional room and tent payload
 * objects. No method links a flag to its payload, so hasRoom and hasTent can each disagree with
 * whether room or tent is null.
 */
package com.velveza.dianbo.playroom.entity;

public class LandInfoOfMine {
    
    
    /**
     * Nothing here keeps this flag in step with room; read both before trusting either.
     */
    private boolean hasRoom;
    
    private boolean hasTent;

    /**
     * Has no matching payload field, unlike hasRoom and hasTent.
     */
    private boolean hasLand;

    private PrGsInfo room;
    
    private TentInfo tent;

    public boolean isHasRoom() {
        return hasRoom;
    }

    public void setHasRoom(boolean hasRoom) {
        this.hasRoom = hasRoom;
    }

    public boolean isHasTent() {
        return hasTent;
    }

    public void setHasTent(boolean hasTent) {
        this.hasTent = hasTent;
    }

    public boolean isHasLand() {
        return hasLand;
    }

    public void setHasLand(boolean hasLand) {
        this.hasLand = hasLand;
    }

    public PrGsInfo getRoom() {
        return room;
    }

    public void setRoom(PrGsInfo room) {
        this.room = room;
    }

    public TentInfo getTent() {
        return tent;
    }

    public void setTent(TentInfo tent) {
        this.tent = tent;
    }
}
