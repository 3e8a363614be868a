/*
 * Supplies the pages of a tabbed pager from a list of fragments held by the adapter. setFragments
 * and removePlayHallFragment change that list and call notifyDataSetChanged. Because
 * getItemPosition answers POSITION_NONE, every page is rebuilt on each refresh. The typed getters
 * expect a fixed order: the data page at index 0, the record page at 1 and the play-hall page at
 * 2. They return null when the list is shorter or the slot holds another type.
 */
package com.velveza.dianbo.mine.presenter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.velveza.dianbo.base.fragment.BaseFragment;
import com.velveza.dianbo.mine.view.mine.DataFragment;
import com.velveza.dianbo.mine.view.mine.PlayHallFragment;
import com.velveza.dianbo.mine.view.mine.RecordFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 选项卡适配器
 */

public class NewMinePagerAdapter extends FragmentStatePagerAdapter {

    List<BaseFragment> fragments = new ArrayList<>();

    DataFragment dataFragment;
    RecordFragment recordFragment;
    PlayHallFragment playHallFragment;

    public NewMinePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * 显示所有的fragment
     */
    public void setFragments(List<BaseFragment> fragmentList) {
        if (fragments != null) {
            // Clears, then copies the given fragments, so the adapter keeps its own list rather
            // than the caller's.
            fragments.clear();
            fragments.addAll(fragmentList);
            notifyDataSetChanged();

        }
    }

    public List<BaseFragment> getFragments() {
        return fragments;
    }

    public void removePlayHallFragment() {
        // Walks backwards so remove(i) does not shift entries still to be checked; every
        // PlayHallFragment is removed, not just the first.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.get(i) instanceof PlayHallFragment) {
                fragments.remove(i);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    public DataFragment getDataFragment() {
        if (fragments.size() > 0 && fragments.get(0) instanceof DataFragment) {
            return (DataFragment) fragments.get(0);
        } else {
            return null;
        }
    }

    public RecordFragment getRecordFragment() {
        if (fragments.size() > 1 && fragments.get(1) instanceof RecordFragment) {
            return (RecordFragment) fragments.get(1);
        } else {
            return null;
        }
    }

    public PlayHallFragment getPlayHallFragment() {
        // After removePlayHallFragment the list may hold fewer than three pages, and this then
        // returns null.
        if (fragments.size() > 2 && fragments.get(2) instanceof PlayHallFragment) {
            return (PlayHallFragment) fragments.get(2);
        } else {
            return null;
        }
    }

    @Override

    public int getItemPosition(Object object) {

        return POSITION_NONE; //每次刷新都重建所有页面

    }
}
