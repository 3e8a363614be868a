/*
 * Callback contract that delivers a result, or a failure as two integer codes.
 */
package com.velveza.dianbo.base.mvp.model;

public interface IFixedCb<T> {
    void onSuc(T t);

    void onFail(int netCode, int customCode);
}
