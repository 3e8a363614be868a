/*
 * Pairs a rope id with its count of new updates; both are ints that stay 0 until set.
 */
package com.velveza.dianbo.dynamic.entity;

//绳记内新动态的数量
public class NewRopeDynamicCount {

    //更新数量
    private int newCount;

    //绳记id
   private int ropeId;

    public int getNewCount() {
        return newCount;
    }

    public void setNewCount(int newCount) {
        this.newCount = newCount;
    }

    public int getRopeId() {
        return ropeId;
    }

    public void setRopeId(int ropeId) {
        this.ropeId = ropeId;
    }
}
