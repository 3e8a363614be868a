/*
 * Callback that receives typed data on success, or an error, failure message or timeout.
 */
package com.velveza.dianbo.chat;

public interface DataResultCallBack<T> {
    void success(T data);

    void error();

    void fail(String errmsg);

    void outTime();
}
