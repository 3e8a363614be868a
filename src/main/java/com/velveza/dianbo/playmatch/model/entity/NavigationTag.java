/*
 * Tag with an int id and a name, both settable; extending BaseResponse over a list of itself lets
 * one response carry the whole tag list.
 */
package com.velveza.dianbo.playmatch.model.entity;

import com.velveza.dianbo.network.entity.BaseResponse;
import java.util.List;

public class NavigationTag extends BaseResponse<List<NavigationTag>> {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
