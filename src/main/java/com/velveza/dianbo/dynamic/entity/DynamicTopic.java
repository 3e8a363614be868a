/*
 * Read-only topic entry: id, title and an int sign, exposed through getters only.
 */
package com.velveza.dianbo.dynamic.entity;

public class DynamicTopic {
    private long id;
    private String title;
    private int sign;

    public long getId() { return id; }
    public String getTitle() { return title; }
    public int getSign() { return sign; }
}
