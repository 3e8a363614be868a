/*
 * Reports a request's outcome: success with a payload, or one of four failure kinds.
 */
package com.velveza.dianbo.setting;

public interface DataCallBack<T> {
    void success(T object);
    void fail(String msg);
    void outTime();
    void noNet();
    void error();
}
