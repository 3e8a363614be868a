/*
 * Response holding two counts, rooms and users, each an int that defaults to 0.
 */
package com.velveza.dianbo.mine.model.entity;

import com.velveza.dianbo.network.entity.BaseResponse;

public class SearchNum extends BaseResponse<SearchNum> {
    private int roomCount;
    private int userCount;

    public int getRoomCount() {
        return roomCount;
    }

    public int getUserCount() {
        return userCount;
    }
}
