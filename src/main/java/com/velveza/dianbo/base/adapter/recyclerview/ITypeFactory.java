/*
 * Gives each item a view type and builds a holder for an inflated view.
 */
package com.velveza.dianbo.base.adapter.recyclerview;

import android.view.View;

public interface ITypeFactory<T> {
    int buildType(ITypeAdapter data);
    T buildListHolder(int type, View itemView);
}
