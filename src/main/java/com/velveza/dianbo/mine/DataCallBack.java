/*
 * Callback with one success result and three separate failure paths.
 */
package com.velveza.dianbo.mine;

public interface DataCallBack <T>{
    void success(T t);

    void error();

    void outTime();

    void fail(String message);
}
