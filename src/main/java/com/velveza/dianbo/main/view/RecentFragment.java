/*
 * Keeps a new-item count per user for three entries in preferences and shows each as a badge that
 * hides at zero. On each resume the stored counts appear at once; loadCounts then adds what the
 * server reports and asks the server to clear its side. Opening an entry sets its count to zero
 * first. The pager has friends at page 0 and sessions at page 1, and select keeps the two titles
 * in step with the page.
 */
package com.velveza.dianbo.main.view;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.velveza.dianbo.R;
import com.velveza.dianbo.base.fragment.BaseFragment;
import com.velveza.dianbo.chat.presenter.adapter.RecentPagerAdapter;
import com.velveza.dianbo.chat.view.HeartedListActivity;
import com.velveza.dianbo.chat.view.model.NewCommentLight;
import com.velveza.dianbo.config.ApiHelper;
import com.velveza.dianbo.db.helper.UserInfoHelper;
import com.velveza.dianbo.message.view.CommentActivity;
import com.velveza.dianbo.message.view.LightActivity;
import com.velveza.dianbo.network.BaseHttpCallback;
import com.velveza.dianbo.tools.utils.PrefUtils;

/**
 * Messages tab: the received comments, lights and hearts entries with their new counts, then
 * friends and recent sessions, switched by the two titles or by swiping.
 */
public class RecentFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Index 0 is comments, 1 lights and 2 hearts, matching countViews and the news array in
     * loadCounts. The user id is appended so each account on a device keeps its own counts; user
     * 42, for example, reads "new_light_count_42".
     */
    private static final String[] COUNT_KEYS = {"new_comment_count_", "new_light_count_", "new_heart_count_"};
    private ViewPager pager;
    private View tabFriend;
    private View tabSession;
    private TextView[] countViews;

    @Override
    public int getViewId() {
        return R.layout.fragment_recent;
    }

    @Override
    public void initView(View view) {
        pager = view.findViewById(R.id.viewpager);
        tabFriend = view.findViewById(R.id.recent_tab_friend);
        tabSession = view.findViewById(R.id.recent_tab_session);
        countViews = new TextView[]{view.findViewById(R.id.recent_comment_count), view.findViewById(R.id.recent_light_count),
                view.findViewById(R.id.recent_heart_count)};
        for (int id : new int[]{R.id.recent_tab_friend, R.id.recent_tab_session, R.id.recent_comment_btn, R.id.recent_light_btn, R.id.recent_heart_btn}) {
            view.findViewById(id).setOnClickListener(this);
        }
        pager.setAdapter(new RecentPagerAdapter(getChildFragmentManager()));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // Starts on sessions; select(1) sets the titles for that start directly.
        pager.setCurrentItem(1);
        select(1);
    }

    @Override
    public void onResume() {
        super.onResume();
        for (int i = 0; i < countViews.length; i++) {
            // The stored counts show before the network answers.
            showCount(i, count(i));
        }
        loadCounts();
    }

    /**
     * The server counts what arrived since it was last cleared; the tab adds that to what it keeps
     * until each entry is opened, then clears the server's count.
     */
    private void loadCounts() {
        ApiHelper.getInstance().getCommentLights(this, new BaseHttpCallback<NewCommentLight>(NewCommentLight.class) {
            @Override
            public void onSuc(int httpCode, int code, NewCommentLight data) {
                NewCommentLight added = data.getData();
                // An empty payload leaves the stored counts alone and does not clear the server's
                // count.
                if (added == null) {
                    return;
                }
                int[] news = {added.getNew_comment_reply_count(), added.getNew_light_count(), added.getNew_beHeart_count()};
                for (int i = 0; i < news.length; i++) {
                    // Example: 3 stored comments plus 2 reported makes 5, which is saved and
                    // shown.
                    setCount(i, count(i) + news[i]);
                }
                // The server is cleared only after the sums are saved, so the next resume does not
                // add the same items again.
                ApiHelper.getInstance().deleteCommentLights(RecentFragment.this, new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                    }
                });
            }

            // On failure or error the stored counts stay as they were.
            @Override
            public void onFai(int httpCode, int code, String message) {
            }

            @Override
            public void onError(int httpCode) {
            }
        });
    }

    private int count(int entry) {
        // Returns 0 when nothing is stored for this user and entry.
        return PrefUtils.getInt(getContext(), COUNT_KEYS[entry] + UserInfoHelper.getUserId(), 0);
    }

    private void setCount(int entry, int count) {
        PrefUtils.putInt(getContext(), COUNT_KEYS[entry] + UserInfoHelper.getUserId(), count);
        showCount(entry, count);
    }

    private void showCount(int entry, int count) {
        countViews[entry].setText(String.valueOf(count));
        // The badge is hidden at 0 or below, so a cleared entry shows nothing.
        countViews[entry].setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    private void select(int position) {
        tabFriend.setSelected(position == 0);
        tabSession.setSelected(position == 1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.recent_tab_friend:
            case R.id.recent_tab_session:
                // Both titles share this case: the clicked view picks the page, and the page
                // listener then updates the titles.
                pager.setCurrentItem(v == tabFriend ? 0 : 1);
                break;
            case R.id.recent_comment_btn:
                // Each entry's badge is zeroed before its screen opens, since that screen shows
                // the items.
                setCount(0, 0);
                CommentActivity.openCommentActivity(getContext());
                break;
            case R.id.recent_light_btn:
                setCount(1, 0);
                LightActivity.openLightActivity(getContext());
                break;
            case R.id.recent_heart_btn:
                setCount(2, 0);
                HeartedListActivity.open(getContext());
                break;
        }
    }
}
