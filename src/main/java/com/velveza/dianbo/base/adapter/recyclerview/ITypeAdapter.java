/*
 * An item that gives its view type through a factory, and a data type.
 */
package com.velveza.dianbo.base.adapter.recyclerview;

public interface ITypeAdapter {
    int getViewType(ITypeFactory factory);

    int getDataType();
}
