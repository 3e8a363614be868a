/*
 * Reports one outcome: success with data, a failure reason, timeout or error.
 */
package com.velveza.dianbo.userinfo;

public interface DataCallBack<T> {
    void success(T data);
    void fail(String failReason);
    void outTime();
    void error();
}
