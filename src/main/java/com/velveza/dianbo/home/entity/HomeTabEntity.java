package com.velveza.dianbo.home.entity;

/**
 * The channel a play room belongs to.
 */
public class HomeTabEntity {
    private int id;

    public int getId() {
        return id;
    }
}
