/*
 * A topic entry that is also its own list response through BaseResponse<List<Gambit>>. Being
 * Serializable, it can travel in Intent or Bundle extras, and unlike its neighbors it has setters.
 */
package com.velveza.dianbo.message.model;

import com.velveza.dianbo.network.entity.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class Gambit extends BaseResponse<List<Gambit>> implements Serializable {
    private int id;
    private String title;
    private int sign;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public int getSign() { return sign; }
    public void setSign(int sign) { this.sign = sign; }
}
