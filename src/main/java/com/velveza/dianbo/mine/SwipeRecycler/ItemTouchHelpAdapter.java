/*
 * Single-method callback that is given the position of a list row to delete.
 */
package com.velveza.dianbo.mine.SwipeRecycler;

public interface ItemTouchHelpAdapter {
    //滑动到底回调
    void onDelete(int position);
}
