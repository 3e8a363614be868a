package com.velveza.dianbo.network.entity;

import com.eclipsesource.v8.V8Object;
import com.velveza.dianbo.network.HttpContextEngine;

import java.util.Map;

/**
 * Shared request parameters: paging in the URL and the base headers handed to the JS parser.
 */
public class BasePms {

    public static String buildPmsUrl(String url, int page, int size) {
        return url + (url.contains("?") ? "&" : "?") + "page=" + page + "&size=" + size;
    }

    public static void buildJSHeader(V8Object header) {
        for (Map.Entry<String, String> entry : HttpContextEngine.baseHeaders().entrySet()) {
            header.add(entry.getKey(), entry.getValue());
        }
    }
}
