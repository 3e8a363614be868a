/*
 * Result callback with empty success, failure and empty-data hooks that subclasses override.
 */
package com.velveza.dianbo.network.callback;

public class SampleCb<T> {

    public void onSuc(T datas) {

    }

    /**
     * 请求失败的回调
     */
    public void onFai(int code, String msg) {
    }

    public void onEmpty() {

    }

}
