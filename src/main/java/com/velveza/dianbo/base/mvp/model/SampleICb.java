/*
 * Same shape as SampleFixedICb, except that onSuc takes only the value; every body is empty.
 */
package com.velveza.dianbo.base.mvp.model;

/**
 * 示例ICb
 * 若某个地方使用ICb，可将此类的对应的接口实现部分覆写
 */
public class SampleICb<T> {

    public void onSuc(T t) {

    }

    public void onFai(int netCode) {

    }

    public void onEmpty() {

    }

}
