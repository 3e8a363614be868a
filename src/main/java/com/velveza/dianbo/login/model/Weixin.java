package com.velveza.dianbo.login.model;

/**
 * The WeChat auth response, read only for its code.
 */
public class Weixin {
    private String code;

    public String getCode() {
        return code;
    }
}
