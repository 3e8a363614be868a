/*
 * PagerAdapter in which each page is a holder built by the factory from a layout id that serves as
 * its view type. Destroyed pages go into a pool per type, capped at 4 each, and instantiateItem
 * takes from that pool before inflating a new one. holdersInPager tracks the live holders so their
 * content can be rebound in place. getItemPosition always returns POSITION_NONE, so every
 * notifyDataSetChanged makes ViewPager destroy and recreate its pages, and the live holders are
 * then rebound as well.
 */
package com.velveza.dianbo.base.adapter.viewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velveza.dianbo.base.adapter.recyclerview.FingerEvent;
import com.velveza.dianbo.base.adapter.recyclerview.ITypeAdapter;
import com.velveza.dianbo.base.adapter.recyclerview.ITypeFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BasePagerAdapter extends PagerAdapter {
    private static final String Tag = "BasePagerAdapter";

    Context context;
    List<ITypeAdapter> datas;
    ITypeFactory<BasePagerHolder> factory;
    /**
     * The pool of detached holders, keyed by view type.
     */
    SparseArray<List<BasePagerHolder>> holderTypes;
    FingerEvent callBack;

    /**
     * 界面上的缓存holder
     */
    List<BasePagerHolder> holdersInPager = new ArrayList<>();

    /**
     * The view type each holder was inflated with
     */
    private Map<BasePagerHolder, Integer> holderViewTypes = new HashMap<>();

    /**
     * The list is kept by reference. setDatas only swaps it, so a notify call is needed afterward.
     */
    public BasePagerAdapter(Context context, List<ITypeAdapter> datas, ITypeFactory factory) {
        holderTypes = new SparseArray<>();
        this.datas = datas;
        this.factory = factory;
        this.context = context;
    }

    public BasePagerAdapter(Context context, ITypeFactory factory) {
        this(context, new ArrayList<ITypeAdapter>(), factory);
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    public List<ITypeAdapter> getDatas() {
        return datas;
    }

    public Context getContext() {
        return context;
    }

    public void setCallBack(FingerEvent callBack) {
        this.callBack = callBack;
    }

    public FingerEvent getCallBack() {
        return callBack;
    }

    public void setDatas(List<ITypeAdapter> datas) {
        this.datas = datas;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the holder as the page key, so its item view identifies the
        // page.
        return view == ((BasePagerHolder) o).getItemView();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int typeViewId = getItemViewType(position);
        List<BasePagerHolder> holders = getPagerHolders(typeViewId);
        BasePagerHolder holder;
        if (holders.size() > 0) {
            // A pooled holder of the same type is reused, which skips inflating a new one.
            holder = holders.remove(0);
        } else {
            holder = factory.buildListHolder(typeViewId, LayoutInflater.from(context).inflate(typeViewId, null));
            // -1 marks a new holder. destroyItem sets -2, and a page index is set below.
            holder.setPosition(-1);
        }
        holdersInPager.add(holder);
        // This records the type so that destroyItem pools the holder under the type it was
        // inflated with, even if the data has since changed.
        holderViewTypes.put(holder, typeViewId);
        container.addView(holder.getItemView());
        holder.setPosition(position);
        holder.setCallBack(callBack);
        holder.bindData(datas.get(position), this);
        return holder;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        BasePagerHolder holder = (BasePagerHolder) object;
        holder.setPosition(-2);
        container.removeView(holder.getItemView());
        holdersInPager.remove(holder);

        // The type is the one the holder was inflated with. Only for an unknown holder does it come
        // from the current data, where -110 means it is neither pooled nor given onViewDestroy.
        Integer storedType = holderViewTypes.get(holder);
        int viewType = storedType != null ? storedType : getItemViewType(position);
        if (viewType != -110) {
            List<BasePagerHolder> holders = getPagerHolders(viewType);
            // Up to 4 holders per type are kept. Any extra one gets onViewDestroy and its type
            // record is dropped.
            if (holders.size() < 4) {
                holder.onViewPreRecy(this);
                holders.add(holder);
            } else {
                holder.onViewDestroy();
                holderViewTypes.remove(holder);
            }
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE tells ViewPager that every page moved, so all pages are destroyed and
        // instantiated again.
        return POSITION_NONE;
    }

    private List<BasePagerHolder> getPagerHolders(int flag) {
        List<BasePagerHolder> ret = holderTypes.get(flag);
        if (ret == null) {
            holderTypes.put(flag, ret = new ArrayList<>());
        }
        return ret;
    }

    private int getItemViewType(int position) {
        // Positions past the end map to -110, which destroyItem uses to skip pooling.
        return position >= getCount() ? -110 : datas.get(position).getViewType(factory);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();

        // Live holders are rebound with the new data right away, in addition to the page rebuild
        // that ViewPager does.
        notifyContentChanged();
    }

    public void notifyContentChanged() {
        for (BasePagerHolder holder : holdersInPager) {
            // Each live holder is rebound by its stored position, so datas must still have an item
            // at every such position.
            holder.bindData(datas.get(holder.getPosition()), this);
        }
    }

    public void notifyContentChanged(int position) {
        for (BasePagerHolder holder : holdersInPager) {
            // Only holders at the given position are rebound, and holders not in the pager are
            // skipped.
            boolean viewVisibleAtPager = holder.getPosition() == position;
            if (viewVisibleAtPager) {
                holder.bindData(datas.get(holder.getPosition()), this);
            }
        }
    }

    /**
     * Returns the first live holder at that position, or null when that page is not instantiated.
     */
    public BasePagerHolder getHolder(int position) {
        for (BasePagerHolder holder : holdersInPager) {
            boolean viewVisibleAtPager = holder.getPosition() == position;
            if (viewVisibleAtPager) {
                return holder;
            }
        }
        return null;
    }
}
