/*
 * Supplies two fixed pages to a ViewPager: position 0 is the friends list and position 1 is the
 * session list. Both fragments are created once in the constructor, and getItem returns those same
 * instances.
 */
package com.velveza.dianbo.chat.presenter.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.velveza.dianbo.chat.view.FriendsListFragment;
import com.velveza.dianbo.chat.view.SessionListFragment;

import java.util.ArrayList;
import java.util.List;

public class RecentPagerAdapter extends FragmentPagerAdapter {

    List<Fragment> fragments = new ArrayList<>();

    public RecentPagerAdapter(FragmentManager fm) {
        super(fm);

        fragments.add(new FriendsListFragment());
        fragments.add(new SessionListFragment());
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
     * Both getters cast by index, so they depend on the constructor's add order.
     */
    public FriendsListFragment getFListFragment(){
        return (FriendsListFragment) fragments.get(0);
    }

    public SessionListFragment getSListFragment(){
        return (SessionListFragment) fragments.get(1);
    }
}
