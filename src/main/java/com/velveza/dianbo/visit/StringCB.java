package com.velveza.dianbo.visit;

/**
 * Callback for a success value, or for a response code plus message on failure.
 */
public interface StringCB<T> {

    void onSuc(T t);

    void onFail(int resCode, String msg);

}
