/*
 * Plain bean pairing another user's id with a remark name, with an empty constructor and one that
 * sets all three fields.
 */
package com.velveza.dianbo.main.entity;

/**
 * The remark name given to another user (targetId); localId is the row id.
 */
public class UserAlias {

    /**
     * Boxed Longs can be null, unlike long, so an unset id reads as null rather than 0.
     */
    private Long localId;
    private Long targetId;
    private String alias;

    public UserAlias() {
    }

    /**
     * Takes the values as given, with no check for null or for an alias already stored for the
     * same targetId.
     */
    public UserAlias(Long localId, Long targetId, String alias) {
        this.localId = localId;
        this.targetId = targetId;
        this.alias = alias;
    }

    public Long getLocalId() {
        return localId;
    }

    public void setLocalId(Long localId) {
        this.localId = localId;
    }

    public Long getTargetId() {
        return targetId;
    }

    public void setTargetId(Long targetId) {
        this.targetId = targetId;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }
}
