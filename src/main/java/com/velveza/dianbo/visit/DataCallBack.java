/*
 * Receives a request's outcome: error, failure message, timeout or typed result.
 */
package com.velveza.dianbo.visit;

public interface DataCallBack<T>{

    void error();
    void fail(String msg);
    void outTime();
    void success(T t);

}
