// Stand-in for OkGo 3 (com.lzy.okgo) (not the real library).
package com.lzy.okgo.request.base;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

@SuppressWarnings("unchecked")
public abstract class BodyRequest<T, R extends BodyRequest> extends Request<T, R> {
    private RequestBody content;

    public BodyRequest(String url) { super(url); }

    public R upJson(String json) {
        content = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        return (R) this;
    }

    @Override
    protected RequestBody body() {
        if (content != null) return content;
        // Otherwise always a form here; OkGo 3 uses multipart once files are added.
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) form.add(e.getKey(), e.getValue());
        return form.build();
    }
}
