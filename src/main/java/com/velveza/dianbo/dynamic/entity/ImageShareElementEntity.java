/*
 * Records which image a shared-element screen transition starts from: a tag name for the shared
 * element, the position of the item whose image was tapped, and an index that tells apart several
 * RecyclerViews on one screen. Each value is set and read through plain accessors, and the index
 * is defined by each screen that uses it.
 */
package com.velveza.dianbo.dynamic.entity;

public class ImageShareElementEntity {
    //图片的tag 跳转共享元素使用
    private String shareElementExitName;
    //跳转界面是那个item的图片
    private int shareElementExitPosition;

    //itemPosition 一个界面多个recycleView 区分不同的recycleView 由每个界面来定义
    private int itemPosition;

    public String getShareElementExitName() {
        return shareElementExitName;
    }

    public void setShareElementExitName(String shareElementExitName) {
        this.shareElementExitName = shareElementExitName;
    }

    public int getShareElementExitPosition() {
        return shareElementExitPosition;
    }

    public void setShareElementExitPosition(int shareElementExitPosition) {
        this.shareElementExitPosition = shareElementExitPosition;
    }

    public int getItemPosition() {
        return itemPosition;
    }

    public void setItemPosition(int itemPosition) {
        this.itemPosition = itemPosition;
    }

    @Override
    public String toString() {
        // Builds a debug string with the name in single quotes and both positions, for example
        // ImageShareElementEntity{shareElementExitName='img_0', shareElementExitPosition=2,
        // itemPosition=1}.
        return "ImageShareElementEntity{" +
                "shareElementExitName='" + shareElementExitName + '\'' +
                ", shareElementExitPosition=" + shareElementExitPosition +
                ", itemPosition=" + itemPosition +
                '}';
    }
}
