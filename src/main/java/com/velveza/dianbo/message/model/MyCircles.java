/*
 * Response holding a total count and a list of circle items; objectFromData parses a JSON string
 * with Gson, which matches JSON keys to these field names, such as ropeListResults.
 */
package com.velveza.dianbo.message.model;

import com.google.gson.Gson;
import com.velveza.dianbo.network.entity.BaseResponse;

import java.util.List;

public class MyCircles extends BaseResponse<MyCircles> {

    private int total;
    private List<CircleItem> ropeListResults;

    public static MyCircles objectFromData(String str) {

        return new Gson().fromJson(str, MyCircles.class);
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<CircleItem> getRopeListResults() {
        return ropeListResults;
    }

    public void setRopeListResults(List<CircleItem> ropeListResults) {
        this.ropeListResults = ropeListResults;
    }

}
