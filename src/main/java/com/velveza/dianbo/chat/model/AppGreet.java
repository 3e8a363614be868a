/*
 * Response wrapper whose payload is itself. It carries a string map; callers read keys such as
 * "text" and "picture", either of which may be absent.
 */
package com.velveza.dianbo.chat.model;

import com.velveza.dianbo.network.entity.BaseResponse;

import java.util.Map;

/**
 * A random greeting: content holds "text" and/or "picture".
 */
public class AppGreet extends BaseResponse<AppGreet> {
    private Map<String, String> content;

    public Map<String, String> getContent() {
        return content;
    }

    public void setContent(Map<String, String> content) {
        this.content = content;
    }
}
