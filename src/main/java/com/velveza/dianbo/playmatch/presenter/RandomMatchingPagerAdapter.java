/*
 * Feeds a ViewPager from a list of matches: each page is the view a RandomMatchingBinner builds
 * for the item at that position, added to the container on creation and removed on destroy.
 */
package com.velveza.dianbo.playmatch.presenter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.velveza.dianbo.playmatch.model.entity.RandomMatch;
import com.velveza.dianbo.playmatch.view.random.RandomMatchingBinner;

import java.util.List;

/**
 * One RandomMatchingBinner card per special; the list is shared with the fragment.
 */
public class RandomMatchingPagerAdapter extends PagerAdapter {

    private List<RandomMatch> list;

    /**
     * Keeps the caller's list reference, so changes to it show after notifyDataSetChanged.
     */
    public RandomMatchingPagerAdapter(List<RandomMatch> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return list == null ? 0 : list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so identity is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = new RandomMatchingBinner(container.getContext(), list.get(position)).getView();
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Cards are rebuilt on every notifyDataSetChanged.
        return POSITION_NONE;
    }
}
