// Stand-in for OkGo 3 (com.lzy.okgo) (not the real library): builds an okhttp call and hands its result to the Callback on the main thread.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.RequestBody;

@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    protected final String url;
    protected Object tag;
    protected final HttpHeaders headers = new HttpHeaders();
    protected final Map<String, String> params = new LinkedHashMap<>();

    public Request(String url) { this.url = url; }

    public R tag(Object tag) { this.tag = tag; return (R) this; }
    public R headers(HttpHeaders headers) { this.headers.put(headers); return (R) this; }
    public R params(Map<String, String> params) { if (params != null) this.params.putAll(params); return (R) this; }

    protected abstract String method();

    /** null for a request without body. */
    protected abstract RequestBody body();

    public void execute(final Callback<T> callback) {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().tag(tag);
        for (Map.Entry<String, String> e : headers.headersMap.entrySet()) builder.header(e.getKey(), e.getValue());
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) throw new IllegalArgumentException("unexpected url: " + url);
        RequestBody body = body();
        if (body == null) {
            HttpUrl.Builder ub = httpUrl.newBuilder();
            for (Map.Entry<String, String> e : params.entrySet()) ub.addQueryParameter(e.getKey(), e.getValue());
            httpUrl = ub.build();
        }
        final Call call = OkGo.getInstance().getOkHttpClient().newCall(builder.url(httpUrl).method(method(), body).build());
        Runnable start = new Runnable() {
            @Override public void run() {
                callback.onStart(Request.this);
                call.enqueue(new okhttp3.Callback() {
                    // Every failure goes to onError at once here. OkGo first runs a call that
                    // timed out (SocketTimeoutException) again, up to the request's retry count,
                    // before it reports the error.
                    @Override public void onFailure(Call c, IOException e) {
                        deliver(callback, new Response<T>(null, e, c, null));
                    }

                    @Override public void onResponse(Call c, okhttp3.Response raw) {
                        int code = raw.code();
                        okhttp3.Response buffered = raw;
                        try {
                            // buffered, so that an error callback can still read the body after a failed conversion
                            buffered = raw.newBuilder().body(raw.peekBody(Long.MAX_VALUE)).build();
                            raw.close();
                            if (code == 404 || code >= 500) {
                                deliver(callback, new Response<T>(null, new IOException("HTTP " + code), c, buffered));
                            } else {
                                deliver(callback, new Response<>(callback.convertResponse(buffered.newBuilder().body(buffered.peekBody(Long.MAX_VALUE)).build()), null, c, buffered));
                            }
                        } catch (Throwable t) {
                            deliver(callback, new Response<T>(null, t, c, buffered));
                        }
                    }
                });
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) start.run();
        else MAIN.post(start);
    }

    private static <T> void deliver(final Callback<T> callback, final Response<T> response) {
        MAIN.post(new Runnable() {
            @Override public void run() {
                if (response.getRawCall().isCanceled()) return;
                if (response.isSuccessful()) callback.onSuccess(response);
                else callback.onError(response);
                callback.onFinish();
            }
        });
    }
}
