/*
 * Holds one HTTP request and its response as plain fields behind getters and setters: status code,
 * time, URL, method, request and response headers, and response body. It implements Serializable,
 * and every field is a primitive or a String.
 */
package com.velveza.dianbo.tools.utils.netlog;

import java.io.Serializable;

/**
 * One logged HTTP exchange.
 */
public class NetLog implements Serializable {

    /**
     * The status code, which stays 0 until it is set.
     */
    private int code;
    /**
     * A long time value; nothing here fills it in automatically.
     */
    private long dateStamp;
    private String url;
    private String method;
    /**
     * Headers are kept as single strings, not parsed into maps.
     */
    private String requestHead;
    private String responseHead;
    private String responseBody;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public long getDateStamp() {
        return dateStamp;
    }

    public void setDateStamp(long dateStamp) {
        this.dateStamp = dateStamp;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getRequestHead() {
        return requestHead;
    }

    public void setRequestHead(String requestHead) {
        this.requestHead = requestHead;
    }

    public String getResponseHead() {
        return responseHead;
    }

    public void setResponseHead(String responseHead) {
        this.responseHead = responseHead;
    }

    public String getResponseBody() {
        return responseBody;
    }

    public void setResponseBody(String responseBody) {
        this.responseBody = responseBody;
    }
}
