/*
 * Pager adapter whose pages are SelectPlayListViewPlayRoom views, one for each non-null
 * NavigationTag, all sharing one click listener. initViewList builds the views. Because the page
 * count comes from the tag list, a null tag leaves later positions without a view.
 */
package com.velveza.dianbo.playroom.presenter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.velveza.dianbo.playmatch.model.entity.NavigationTag;
import com.velveza.dianbo.playroom.view.SelectPlayListViewPlayRoom;
import com.velveza.dianbo.tools.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class SelecPlayPagerAdapterPlayRoom extends PagerAdapter {

    List<NavigationTag> list;
    List<SelectPlayListViewPlayRoom> viewList;

    Context context;

    SelectPlayListViewPlayRoom.OnItemClickListener mOnItemClickListener;



    public SelecPlayPagerAdapterPlayRoom(Context context, List<NavigationTag> list, SelectPlayListViewPlayRoom.OnItemClickListener listener) {
        this.context = context;
        this.list = list;
        this.viewList = new ArrayList<>();
        mOnItemClickListener = listener;
    }


    /**
     * Rebuilds every view from the tags and refreshes the pager. Must be called before pages are
     * shown, since the constructor leaves viewList empty.
     */
    public void initViewList(){
        if (viewList == null) {
            viewList = new ArrayList<>();
        } else {
            viewList.clear();
        }
        for (NavigationTag tag : list) {
            if (tag != null) {
                int id = tag.getId();
                viewList.add(new SelectPlayListViewPlayRoom(context, id, mOnItemClickListener));
            }
        }
        notifyDataSetChanged();
    }

    public List<SelectPlayListViewPlayRoom> getViewList(){
        return viewList;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = null;
        // A position with no built view adds nothing to the container and returns null.
        if (viewList != null && viewList.size() > position) {
            SelectPlayListViewPlayRoom playListView = viewList.get(position);
            view = playListView.getView();
            container.addView(view);
        }


        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }


    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        LogUtil.i("ddddd", "position>>>" + position);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and recreate every page whenever notifyDataSetChanged
        // runs.
        return POSITION_NONE;
    }
}
