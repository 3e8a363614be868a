/*
 * Base for pager page holders. It keeps the item view, its page position, cached child lookups and
 * the click callback. The adapter sets the position, where -1 means new, -2 means destroyed and
 * any other value is a page index, then sets the callback and calls bindData. onViewPreRecy runs
 * when the holder enters the pool and onViewDestroy when the pool is full.
 */
package com.velveza.dianbo.base.adapter.viewpager;

import android.util.SparseArray;
import android.view.View;

import com.velveza.dianbo.base.adapter.recyclerview.FingerEvent;

public abstract class BasePagerHolder<T> implements View.OnClickListener {
    private SparseArray<View> views;
    private View itemView;
    private FingerEvent callBack;
    /**
     * in pager
     */
    private int position;

    public BasePagerHolder(View itemView) {
        this.itemView = itemView;
        views = new SparseArray<>();
    }

    public View getItemView() {
        return itemView;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public abstract void bindData(T data, BasePagerAdapter adapter);

//  一旦资源比较紧张，就不缓存
    public void onViewDestroy() {

    }

    /**
     * 划入缓存区
     */
    public abstract void onViewPreRecy(BasePagerAdapter basePagerAdapter);

    /**
     * This works like BaseListHolder.getchild: the item view is matched by its own id, and a miss
     * is stored as null and searched again later.
     */
    public <E extends View> E getchild(int vid) {
        View ret = views.get(vid);
        if (ret == null) {
            if (itemView.getId() == vid) {
                views.put(vid, itemView);
                ret = itemView;
            } else {
                ret = itemView.findViewById(vid);
                views.put(vid, ret);
            }
        }
        return (E) ret;
    }

    public void setCallBack(FingerEvent callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onClick(View v) {
        if (callBack != null) {
            // This is the stored position, not one asked from the pager, so it reads -2 once
            // destroyItem has run.
            int position = getPosition();
            callBack.onItemClick(v.getId(), position);
        }
    }
}
