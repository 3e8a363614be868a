// Stand-in for OkGo 3 (com.lzy.okgo) (not the real library).
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.BodyRequest;

public class DeleteRequest<T> extends BodyRequest<T, DeleteRequest<T>> {
    public DeleteRequest(String url) { super(url); }
    @Override protected String method() { return "DELETE"; }
}
