/*
 * Pages the search screen between two fragments, room results at index 0 and user results at index
 * 1. Both are created once in the constructor, and getItem returns them by position. onRefresh
 * passes a non-empty keyword to both.
 */
package com.velveza.dianbo.mine.presenter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;

import com.velveza.dianbo.base.fragment.BaseFragment;
import com.velveza.dianbo.mine.view.SearchRoomFragment;
import com.velveza.dianbo.mine.view.SearchUserFragment;

import java.util.ArrayList;
import java.util.List;

public class SearchPagerAdapter extends FragmentPagerAdapter {

    BaseFragment roomFragment;
    BaseFragment userFragment;
    List<BaseFragment> fragments = new ArrayList<>();

    public SearchPagerAdapter(FragmentManager fm) {
        super(fm);
        if(roomFragment == null){
            roomFragment = new SearchRoomFragment();
        }
        if(userFragment == null){
            userFragment = new SearchUserFragment();
        }
        fragments.add(roomFragment);
        fragments.add(userFragment);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * A null or empty keyword is ignored; otherwise the pager is notified and both fragments are
     * refreshed with the same keyword.
     */
    public void onRefresh(String keyWord) {
        if(!TextUtils.isEmpty(keyWord)){
            notifyDataSetChanged();
            getRoomFragment().onRefresh(keyWord);
            getUserFragment().onRefresh(keyWord);
        }
    }

    public SearchRoomFragment getRoomFragment(){
        // The cast holds because the constructor adds the room fragment first and the user
        // fragment second.
        return (SearchRoomFragment) fragments.get(0);
    }

    public SearchUserFragment getUserFragment(){
        return (SearchUserFragment) fragments.get(1);
    }
}
