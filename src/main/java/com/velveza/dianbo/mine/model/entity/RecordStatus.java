/*
 * Plain mutable pair of a status code and a user id, both ints that default to 0.
 */
package com.velveza.dianbo.mine.model.entity;

public class RecordStatus {
    private int status;
    private int userId;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
