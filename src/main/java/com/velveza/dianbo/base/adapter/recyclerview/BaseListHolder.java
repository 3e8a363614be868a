/*
 * Base RecyclerView holder that caches child view lookups and forwards clicks to the FingerEvent
 * set by the adapter before each bind. Subclasses implement bindDatas and must register the holder
 * as click or long-click listener on their views, since it adds no listeners itself.
 */
package com.velveza.dianbo.base.adapter.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

public abstract class BaseListHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
    private FingerEvent callBack;
    private SparseArray<View> views;

    public BaseListHolder(View itemView) {
        super(itemView);
        getViews();
    }

    private SparseArray<View> getViews() {
        if (views == null) {
            views = new SparseArray<>();
        }
        return views;
    }

    /**
     * A found view is cached by id, and the item view itself is returned when its own id matches.
     * A lookup that finds nothing stores null, so it is searched again on the next call.
     */
    public <E extends View> E getchild(int viewId) {
        View ret = views.get(viewId);
        if (ret == null) {
            if (itemView.getId() == viewId) {
                views.put(viewId, itemView);
                ret = itemView;
            } else {
                ret = itemView.findViewById(viewId);
                views.put(viewId, ret);
            }
        }
        return (E) ret;
    }

    public abstract void bindDatas(T data, BaseListAdapter adapter);

    public void setCallBack(FingerEvent callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onClick(View v) {
        if (callBack != null) {
            // getAdapterPosition is RecyclerView.NO_POSITION (-1) while the holder is not bound to
            // a current adapter position.
            int position = getAdapterPosition();
            callBack.onItemClick(v.getId(), position);
            // A SimpleFingerEvent also gets the holder itself, after the position-based call.
            if (callBack instanceof SimpleFingerEvent) {
                ((SimpleFingerEvent) callBack).onItemClick(v.getId(), BaseListHolder.this);
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (callBack != null) {
            int position = getAdapterPosition();
            if (callBack instanceof SimpleFingerEvent) {
                ((SimpleFingerEvent) callBack).onLongClick(v.getId(), position);
            }
        }
        // Returning false leaves the long press unconsumed, so the view's normal handling
        // continues.
        return false;
    }
}
