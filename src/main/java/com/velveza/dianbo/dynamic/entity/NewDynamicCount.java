/*
 * Holds counts of new activity: new posts in followed feeds, new entries in the user's own ropes,
 * one rope id, and new comments, lights and hearts, plus a flag for whether topics have new
 * activity. Every field is a primitive, so any count that is never set reads as 0 and the topic
 * flag as false. Each value has a plain getter and setter with no checks.
 */
package com.velveza.dianbo.dynamic.entity;

//新动态 数量
public class NewDynamicCount {

    //我的动态最新动态数量
    private int myFocusDynamicNum;

    //我的绳记 最新动核数量
    private int myRopeNewlyNum;

    //绳记id
    private int rid;

    //评论数量
    private int commentNewlyNum;

    //点亮数量
    private int lightNewlyNum;

    //被感动数量
    private int beHeartNewlyNum;

    //话题是否有新动态
    private boolean isNewlyByTopic;

    public int getMyFocusDynamicNum() {
        return myFocusDynamicNum;
    }

    public void setMyFocusDynamicNum(int myFocusDynamicNum) {
        this.myFocusDynamicNum = myFocusDynamicNum;
    }

    public int getMyRopeNewlyNum() {
        return myRopeNewlyNum;
    }

    public void setMyRopeNewlyNum(int myRopeNewlyNum) {
        this.myRopeNewlyNum = myRopeNewlyNum;
    }

    public int getRid() {
        return rid;
    }

    public void setRid(int rid) {
        this.rid = rid;
    }

    public int getCommentNewlyNum() {
        return commentNewlyNum;
    }

    public void setCommentNewlyNum(int commentNewlyNum) {
        this.commentNewlyNum = commentNewlyNum;
    }

    public int getLightNewlyNum() {
        return lightNewlyNum;
    }

    public void setLightNewlyNum(int lightNewlyNum) {
        this.lightNewlyNum = lightNewlyNum;
    }

    public int getBeHeartNewlyNum() {
        return beHeartNewlyNum;
    }

    public void setBeHeartNewlyNum(int beHeartNewlyNum) {
        this.beHeartNewlyNum = beHeartNewlyNum;
    }

    /**
     * Read and written as getIsNewlyByTopic and setIsNewlyByTopic; the value is a primitive, so it
     * is never null.
     */
    public boolean getIsNewlyByTopic() {
        return isNewlyByTopic;
    }

    public void setIsNewlyByTopic(boolean newlyByTopic) {
        isNewlyByTopic = newlyByTopic;
    }
}
