/*
 * Feed entry of operation type: a sized picture with a jump target and extras. It is compared by
 * its String id, so duplicate entries can be detected in collections.
 */
package com.velveza.dianbo.dynamic.entity;

import java.util.List;

public class DynamicOperation implements DynamicItem {
    private String id;
    private int sequence;
    private List<String> location;
    private String picture;
    private String rgb;
    private int width;
    private int height;
    private int jumpType;
    private int jumpId;
    private String jumpLink;
    private OperationExtension exMap;

    @Override
    public int getType() {
        return DynamicItem.TYPE_OPERATION;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DynamicOperation && id != null && id.equals(((DynamicOperation) o).id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }

    public String getId() { return id; }
    public int getSequence() { return sequence; }
    public List<String> getLocation() { return location; }
    public String getPicture() { return picture; }
    public String getRgb() { return rgb; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public int getJumpType() { return jumpType; }
    public int getJumpId() { return jumpId; }
    public String getJumpLink() { return jumpLink; }
    public OperationExtension getExMap() { return exMap; }
}
