/*
 * Response object, typed on itself, that holds a last-update timestamp and six word lists. Five
 * lists hold plain strings. L2_offend holds ForbiddenWord pairs, each with a matched word and its
 * replacement. The full constructor and the setters store the given list references as they are,
 * and the getters hand back those same lists. A change made through a returned list therefore
 * changes this object's data.
 */
package com.velveza.dianbo.chat.model;

import com.velveza.dianbo.network.entity.BaseResponse;

import java.util.List;

public class ForbiddenWords extends BaseResponse<ForbiddenWords>{

    /**
     * 上次更新时间
     */
    private long lastUpdatedTime;

    /**
     * The list field names keep their underscores and capitals; each getter and setter repeats the
     * field name after get or set.
     */
    private List<String> L1_replace_picture;

    private List<String> L1_replace_text;

    private List<String> L1_sensitive;

    /**
     * This is the only list whose elements carry a replacement value as well as the matched text.
     */
    private List<ForbiddenWord> L2_offend;

    private List<String> L4_risk_replace;

    private List<String > L4_risk_sensitive;

    /**
     * Stores each list reference directly, without copying, so the caller and this object share
     * the same list instances.
     */
    public ForbiddenWords(long lastUpdatedTime, List<String> l1_replace_picture, List<String> l1_replace_text, List<String> l1_sensitive, List<ForbiddenWord> l2_offend, List<String> l4_risk_replace, List<String> l4_risk_sensitive) {
        this.lastUpdatedTime = lastUpdatedTime;
        L1_replace_picture = l1_replace_picture;
        L1_replace_text = l1_replace_text;
        L1_sensitive = l1_sensitive;
        L2_offend = l2_offend;
        L4_risk_replace = l4_risk_replace;
        L4_risk_sensitive = l4_risk_sensitive;
    }

    /**
     * Leaves the timestamp at 0 and every list null until setters are called.
     */
    public ForbiddenWords() {
    }

    public long getLastUpdatedTime() {
        return lastUpdatedTime;
    }

    public void setLastUpdatedTime(long lastUpdatedTime) {
        this.lastUpdatedTime = lastUpdatedTime;
    }

    /**
     * Returns the stored list itself, or null when it was never set; the other list getters behave
     * the same way.
     */
    public List<String> getL1_replace_picture() {
        return L1_replace_picture;
    }

    public void setL1_replace_picture(List<String> l1_replace_picture) {
        L1_replace_picture = l1_replace_picture;
    }

    public List<String> getL1_replace_text() {
        return L1_replace_text;
    }

    public void setL1_replace_text(List<String> l1_replace_text) {
        L1_replace_text = l1_replace_text;
    }

    public List<String> getL1_sensitive() {
        return L1_sensitive;
    }

    public void setL1_sensitive(List<String> l1_sensitive) {
        L1_sensitive = l1_sensitive;
    }

    public List<ForbiddenWord> getL2_offend() {
        return L2_offend;
    }

    public void setL2_offend(List<ForbiddenWord> l2_offend) {
        L2_offend = l2_offend;
    }

    public List<String> getL4_risk_replace() {
        return L4_risk_replace;
    }

    public void setL4_risk_replace(List<String> l4_risk_replace) {
        L4_risk_replace = l4_risk_replace;
    }

    public List<String> getL4_risk_sensitive() {
        return L4_risk_sensitive;
    }

    public void setL4_risk_sensitive(List<String> l4_risk_sensitive) {
        L4_risk_sensitive = l4_risk_sensitive;
    }
}
