/*
 * Gives tabs their count and per-position data for SampleTabLayout.
 */
package com.velveza.dianbo.custom.widget.tablayout;

public interface ITabAdapter<T> {
    int getCount();
    T getItemData(int position);
}
