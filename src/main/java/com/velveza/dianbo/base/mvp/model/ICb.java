/*
 * Callback contract that delivers either a result value or an error message string.
 */
package com.velveza.dianbo.base.mvp.model;

public interface ICb<T> {
    void onSuc(T t);

    void onFail(String errorInfo);
}
