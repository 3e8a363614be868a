/*
 * Template class whose three methods do nothing; subclasses override only the ones they need.
 */
package com.velveza.dianbo.base.mvp.model;

/**
 * 示例FixedICb
 */
public class SampleFixedICb<T> {

    public void onSuc(int jsonCode, T t) {

    }

    public void onFai(int netCode) {

    }

    public void onEmpty() {

    }

}
