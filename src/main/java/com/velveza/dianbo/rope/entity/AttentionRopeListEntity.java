/*
 * Holds a total count beside a list of RopeDetailEntity results; the two are set separately, so
 * total need not equal the list's size.
 */
package com.velveza.dianbo.rope.entity;

import java.util.List;

public class AttentionRopeListEntity {
    private int total;
    private List<RopeDetailEntity> ropeListResults;

    public List<RopeDetailEntity> getRopeListResults() {
        return ropeListResults;
    }

    public void setRopeListResults(List<RopeDetailEntity> ropeListResults) {
        this.ropeListResults = ropeListResults;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
