/*
 * Each public method builds an OkGo request for one HTTP verb and passes it to send. send tags the
 * request, attaches the merged headers and executes it asynchronously, and the outcome goes to the
 * caller's callback. Parameters pass through form, which drops null values and turns the rest into
 * strings. Bodies pass through json and are sent as JSON. Headers are rebuilt on every send from
 * UserInfoHelper's current token, so a changed login applies to the next request.
 */
package com.velveza.dianbo.network;

import android.net.Uri;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.request.base.Request;
import com.velveza.dianbo.db.helper.UserInfoHelper;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Sends the app's HTTP requests through OkGo. Every request carries the base headers (the access
 * token as "X-DB-Token"); "ByParams" requests send form or query parameters, the others a JSON body.
 * The tag groups requests for cancel(tag).
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class HttpContextEngine {

    // BasePms also forwards this header to the JS side through baseHeaders, so both paths carry
    // the same token.
    public static final String HEADER_TOKEN = "X-DB-Token";

    /**
     * The base headers, then the given ones, which win on the same name.
     */
    public static HttpHeaders appendBaseHeaders(Map<String, String> headers) {
        // The base headers go in first, so a caller header with the same name replaces them.
        HttpHeaders httpHeaders = new HttpHeaders();
        for (Map.Entry<String, String> entry : baseHeaders().entrySet()) {
            httpHeaders.put(entry.getKey(), entry.getValue());
        }
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                httpHeaders.put(entry.getKey(), entry.getValue());
            }
        }
        return httpHeaders;
    }

    // The token is read again on every call. If it is null or empty, the map is empty and the
    // request goes out with no token header.
    public static Map<String, String> baseHeaders() {
        Map<String, String> headers = new LinkedHashMap<>();
        String token = UserInfoHelper.getToken();
        if (token != null && !token.isEmpty()) {
            headers.put(HEADER_TOKEN, token);
        }
        return headers;
    }

    // Cancels only requests that were sent with this tag. Requests sent with a null tag are never
    // tagged, so this call cannot reach them.
    public static void cancel(Object tag) {
        OkGo.getInstance().cancelTag(tag);
    }

    private static void send(Request request, Object tag, Map<String, String> headers, Callback callback) {
        if (tag != null) {
            request.tag(tag);
        }
        // Headers are attached last, after the verb method has set params or body. execute returns
        // at once and reports the result through the callback.
        request.headers(appendBaseHeaders(headers));
        request.execute(callback);
    }

    // A LinkedHashMap keeps the caller's order. For example, {"page": 2, "q": null} becomes
    // {"page": "2"}.
    private static Map<String, String> form(Map<String, ?> params) {
        Map<String, String> form = new LinkedHashMap<>();
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    form.put(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        return form;
    }

    private static String json(Object body) {
        // A null body is sent as the empty JSON object "{}". Otherwise Gson serialises the body,
        // so a Map becomes a JSON object.
        return body == null ? "{}" : new Gson().toJson(body);
    }

    public static void getRequest(Object tag, String url, Callback callback) {
        getRequest(tag, url, null, callback);
    }

    public static void getRequest(Object tag, String url, Map<String, String> headers, Callback callback) {
        send(OkGo.get(url), tag, headers, callback);
    }

    public static void getByParams(Object tag, String url, Map<String, String> params, Callback callback) {
        // For GET, OkGo appends the params to the URL as a query string.
        send(OkGo.get(url).params(form(params)), tag, null, callback);
    }

    public static void getByParams(Object tag, String url, Map<String, String> params, String key, boolean value, Callback callback) {
        Map<String, String> all = form(params);
        // The flag is added after the params, so it overrides a same-named key. For example, key
        // "all" with value true sends all=true.
        all.put(key, String.valueOf(value));
        getByParams(tag, url, all, callback);
    }

    public static void postByParams(Object tag, String url, Map<String, String> params, Callback callback) {
        send(OkGo.post(url).params(form(params)), tag, null, callback);
    }

    public static void postByParams(String url, Map<String, Object> params, Callback callback) {
        // Object values are converted with String.valueOf through form, and no tag is set, so
        // cancel cannot stop this request.
        send(OkGo.post(url).params(form(params)), null, null, callback);
    }

    public static void postByNoParams(String url, Map<String, String> params, Callback callback) {
        // Forwards to postByParams with no tag, so params are still sent as form fields.
        postByParams(null, url, params, callback);
    }

    public static void postRequest(Object tag, String url, Map<String, ?> body, Callback callback) {
        postRequestByObject(tag, url, body, callback);
    }

    /**
     * urlParams go in the query string, body as JSON.
     */
    public static void postRequest(Object tag, String url, Map<String, String> urlParams, Map<String, ?> body, Callback callback) {
        // For example, url "/list?x=1" with urlParams {"id": "5"} posts to "/list?x=1&id=5".
        // Uri.Builder encodes the values, and null values are dropped first by form.
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> entry : form(urlParams).entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        postRequestByObject(tag, builder.build().toString(), body, callback);
    }

    public static void postRequestByObject(Object tag, String url, Object body, Callback callback) {
        send(OkGo.post(url).upJson(json(body)), tag, null, callback);
    }

    public static void putRequest(Object tag, String url, Map<String, ?> body, Callback callback) {
        // Sends the same JSON body as a POST would, using the PUT method.
        send(OkGo.put(url).upJson(json(body)), tag, null, callback);
    }

    public static void deleteRequest(Object tag, String url, Callback callback) {
        // The request carries no body, only headers and the optional tag.
        send(OkGo.delete(url), tag, null, callback);
    }
}
