/*
 * Mutable holder for one home channel tab: id, name, icon, colour string and room count. It has a
 * no-arg constructor and an all-args constructor in field order.
 */
package com.velveza.dianbo.home.entity;

/**
 * A home channel tab.
 */
public class HomeNaviEntity {

    private long id;
    private String name;
    private String icon;
    private String rgb;
    /**
     * Int count that no shown code keeps in step with any list.
     */
    private int roomCount;

    /**
     * Leaves id and roomCount at 0 and the strings null until the setters run.
     */
    public HomeNaviEntity() {
    }

    public HomeNaviEntity(long id, String name, String icon, String rgb, int roomCount) {
        this.id = id;
        this.name = name;
        this.icon = icon;
        this.rgb = rgb;
        this.roomCount = roomCount;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getRgb() {
        return rgb;
    }

    public void setRgb(String rgb) {
        this.rgb = rgb;
    }

    public int getRoomCount() {
        return roomCount;
    }

    public void setRoomCount(int roomCount) {
        this.roomCount = roomCount;
    }
}
