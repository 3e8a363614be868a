// Stand-in for OkGo 3 (com.lzy.okgo) (not the real library).
package com.lzy.okgo.model;

import okhttp3.Call;
import okhttp3.Headers;

public class Response<T> {
    private final T body;
    private final Throwable exception;
    private final Call rawCall;
    private final okhttp3.Response rawResponse;

    public Response(T body, Throwable exception, Call rawCall, okhttp3.Response rawResponse) {
        this.body = body;
        this.exception = exception;
        this.rawCall = rawCall;
        this.rawResponse = rawResponse;
    }

    public int code() { return rawResponse == null ? -1 : rawResponse.code(); }
    /**
     * Without a raw response, this gives the exception's message; OkGo's Response gives null in
     * that case.
     */
    public String message() { return rawResponse == null ? (exception == null ? null : exception.getMessage()) : rawResponse.message(); }
    public Headers headers() { return rawResponse == null ? null : rawResponse.headers(); }
    public boolean isSuccessful() { return exception == null; }
    public T body() { return body; }
    public Throwable getException() { return exception; }
    public Call getRawCall() { return rawCall; }
    public okhttp3.Response getRawResponse() { return rawResponse; }
}
