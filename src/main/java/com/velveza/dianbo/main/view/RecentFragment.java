package com.velveza.dianbo.main.view;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.velveza.dianbo.R;
import com.velveza.dianbo.base.fragment.BaseFragment;
import com.velveza.dianbo.chat.presenter.adapter.RecentPagerAdapter;

/**
 * Messages tab: friends and recent sessions, switched by the two titles or by swiping.
 */
public class RecentFragment extends BaseFragment implements View.OnClickListener {
    private ViewPager pager;
    private View tabFriend;
    private View tabSession;

    @Override
    public int getViewId() {
        return R.layout.fragment_recent;
    }

    @Override
    public void initView(View view) {
        pager = view.findViewById(R.id.viewpager);
        tabFriend = view.findViewById(R.id.recent_tab_friend);
        tabSession = view.findViewById(R.id.recent_tab_session);
        tabFriend.setOnClickListener(this);
        tabSession.setOnClickListener(this);
        pager.setAdapter(new RecentPagerAdapter(getChildFragmentManager()));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        pager.setCurrentItem(1);
        select(1);
    }

    private void select(int position) {
        tabFriend.setSelected(position == 0);
        tabSession.setSelected(position == 1);
    }

    @Override
    public void onClick(View v) {
        pager.setCurrentItem(v == tabFriend ? 0 : 1);
    }
}
