/*
 * Shows a pageable list of Special items in a pull-to-refresh RecyclerView, above which a strip of
 * up to three online-user avatars is seeded once and then polled for one newcomer at a time. init
 * wires the adapter, the refresh and load-more handlers and an app-bar offset listener, then
 * starts both the avatar seed (size 4) and the first page load. Each size-1 reply and each
 * successful size-4 reply posts refreshOnlineRunnable again on mHandler, so polling is a
 * self-rescheduling chain that onPause idles through mNeedFetchNewUser and onDestroy stops by
 * clearing the handler. A newcomer is put at the front of mOnlineUserList and slid into the strip
 * by runNewOnlineAnim, which redraws the avatars from that list when the slide ends. Tapping the
 * match item runs an intercept check, asks the server for a random room and opens the room screen
 * that the reply's thing code selects.
 */
package com.velveza.dianbo.matchingzone.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.commonpulltorefresh.PtrClassicFrameLayout;
import com.commonpulltorefresh.PtrDefaultHandler;
import com.commonpulltorefresh.PtrFrameLayout;
import com.commonpulltorefresh.recyclerview.RecyclerAdapterWithHF;
import com.netease.nim.uikit.util.MANAndroid;
import com.velveza.dianbo.R;
import com.velveza.dianbo.base.activity.BaseActivity;
import com.velveza.dianbo.config.ApiHelper;
import com.velveza.dianbo.db.helper.UserInfoHelper;
import com.velveza.dianbo.home.entity.HomeRandomEnterEntity;
import com.velveza.dianbo.home.entity.HomeRandomUser;
import com.velveza.dianbo.home.entity.wrapEntity.WrapHomeRandomEnterEntity;
import com.velveza.dianbo.main.util.MainInterceptUtil;
import com.velveza.dianbo.matchingzone.adapter.SpecialAdapter;
import com.velveza.dianbo.matchingzone.entity.Special;
import com.velveza.dianbo.network.BaseHttpCallback;
import com.velveza.dianbo.network.glide.GlideTools;
import com.velveza.dianbo.playroom.view.PlayRoomActivity;
import com.velveza.dianbo.secondary.entity.SecondaryRandomPlay;
import com.velveza.dianbo.secondary.entity.wrap.WrapSecondaryRandomPlay;
import com.velveza.dianbo.tools.utils.Check;
import com.velveza.dianbo.tools.utils.ToastUtils;
import com.velveza.imagepicker.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class MatchingZoneActivity extends BaseActivity {
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.recycler_match)
    RecyclerView recyclerMatch;
    @BindView(R.id.ptr_match_layout)
    PtrClassicFrameLayout ptrMatchLayout;
    @BindView(R.id.random_user_count_txt)
    TextView mOnlineUserCountTxt;
    @BindView(R.id.random_enter)
    LinearLayout mRandomEnter;
    @BindView(R.id.avatar_left)
    ImageView mAvatarLeft;
    @BindView(R.id.avatar_center)
    ImageView mAvatarCenter;
    @BindView(R.id.avatar_right)
    ImageView mAvatarRight;
    @BindView(R.id.avatar_new)
    ImageView mAvatarNew;
    @BindView(R.id.new_avatar_name)
    TextView mNewAvatarName;
    @BindView(R.id.new_avatar_layout)
    FrameLayout mNewAvatarLayout;
    @BindView(R.id.appbar)
    AppBarLayout mAppBar;
    /**
     * Backing list for SpecialAdapter, changed only in place: initSpecialList clears and refills
     * it, notifySpecialList appends to it, and each change is followed by a notify on the adapter
     * built with it.
     */
    private List<Special> specials = new ArrayList<>();
    private SpecialAdapter adapter;
    /**
     * Zero-based page index. loadRefresh resets it to 0; loadMoreData increments it before the
     * request and decrements it on failure, so a retry asks for the same page again.
     */
    private int page = 0;
    /**
     * Main-looper handler carrying both the poll ticks and the size-4 retry posts; onDestroy
     * clears everything queued on it.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Users in the avatar strip, newest first; indexes 0, 1 and 2 are drawn into the left, center
     * and right avatars. The size-4 load replaces it, polls insert at index 0, and the end of each
     * slide animation trims it back to three.
     */
    private List<HomeRandomUser> mOnlineUserList = new ArrayList<>();
    /**
     * Read by refreshOnlineRunnable: true while resumed. When false the runnable only reposts
     * itself, so one tick stays pending but no request is sent while paused.
     */
    private boolean mNeedFetchNewUser = true;
    /**
     * True only while the app bar offset is 0; checkCanDoRefresh returns it so pull-to-refresh
     * cannot start while the header is collapsed.
     */
    private boolean mCanRefresh = true;
    /**
     * Number of size-1 poll replies, successes and failures alike, since the last pause. From 100
     * on, the next poll waits 60000 ms instead of 3000 ms.
     */
    private int mFetchNewUserCount = 0;

    /**
     * Starts the screen with a plain intent and no extras; the caller's context is used directly
     * for startActivity.
     */
    public static void open(Context context) {
        Intent intent = new Intent(context, MatchingZoneActivity.class);
        context.startActivity(intent);
    }

    // Polls for a newly online user; slows down after 100 fetches
    Runnable refreshOnlineRunnable = new Runnable() {
        @Override
        public void run() {
            // When polling is allowed, the request's own callbacks post the next tick, so this
            // branch does not repost; posting here as well would start a second chain. The paused
            // branch keeps the single chain alive with the same back-off delay.
            if (mNeedFetchNewUser) {
                loadRandomEnterDetail(1);
            } else {
                mHandler.postDelayed(this, mFetchNewUserCount >= 100 ? 60000 : 3000);
            }
        }
    };

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_matching_zone;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only re-enables requests; no new post is needed because the paused chain still has a
        // tick queued.
        mNeedFetchNewUser = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Zeroing the count drops the back-off, so delays computed after the next resume go back
        // to 3000 ms even if polling had reached 60000 ms.
        mFetchNewUserCount = 0;
        mNeedFetchNewUser = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // A null token removes every queued runnable, so neither a poll tick nor a size-4
            // retry runs after destroy.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void init(Bundle savedInstanceState) {
        titleTv.setText("\u968f\u7f18\u5339\u914d");
        LinearLayoutManager manager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        recyclerMatch.setLayoutManager(manager);
        adapter = new SpecialAdapter(this, specials);
        // The RecyclerView gets the wrapper, while data changes are announced on the inner
        // SpecialAdapter.
        RecyclerAdapterWithHF ptrAdapter = new RecyclerAdapterWithHF(adapter);
        recyclerMatch.setAdapter(ptrAdapter);

        ptrMatchLayout.setPullToRefresh(true);
        ptrMatchLayout.setLoadMoreEnable(true);
        ptrMatchLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return mCanRefresh;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadRefresh();
            }
        });
        ptrMatchLayout.setLoadMoreHandler(new PtrFrameLayout.LoadMoreHandler() {
            @Override
            public void loadMore() {
                loadMoreData();
            }
        });
        mAppBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // AppBarLayout reports 0 when fully expanded and negative values while collapsing,
                // so any collapse blocks the pull gesture.
                mCanRefresh = verticalOffset == 0;
            }
        });
        // Both requests start together; the size-4 avatar load also starts the poll chain, but
        // only once it succeeds.
        loadRandomEnterDetail(4);
        loadRefresh();
    }

    private void loadRefresh() {
        // Resetting before the request lets the next loadMoreData ask for page 1 regardless of how
        // far the list had scrolled.
        page = 0;
        ApiHelper.getInstance().getSpecialList(this, page, new BaseHttpCallback<Special>(Special.class) {
            @Override
            public void onSuc(int httpCode, int code, Special data) {
                // Every outcome stops the refresh indicator: success through initSpecialList, a
                // null body here, and both failure callbacks directly; a null body keeps the old
                // list on screen.
                if (data != null) {
                    initSpecialList(data.getData());
                } else {
                    ptrMatchLayout.refreshComplete();
                }
            }

            @Override
            public void onFai(int httpCode, int code, String message) {
                ptrMatchLayout.refreshComplete();
            }

            @Override
            public void onError(int httpCode) {
                ptrMatchLayout.refreshComplete();
            }
        });
    }

    private void loadMoreData() {
        // Incremented before the request, so the call below asks for the next page; for example,
        // after a refresh page 0 is shown and this requests page 1.
        page++;
        ApiHelper.getInstance().getSpecialList(this, page, new BaseHttpCallback<Special>(Special.class) {
            @Override
            public void onSuc(int httpCode, int code, Special data) {
                // The load-more indicator is completed before the data is applied, and a null body
                // appends nothing.
                ptrMatchLayout.loadMoreComplete(true);
                if (data != null) {
                    notifySpecialList(data.getData());
                }
            }

            @Override
            public void onFai(int httpCode, int code, String message) {
                // Rolls the pre-increment back: if page 2 fails, page returns to 1 and the next
                // load-more asks for 2 again.
                page--;
                ptrMatchLayout.loadMoreComplete(true);
                ToastUtils.showToast(MatchingZoneActivity.this, message);
            }

            @Override
            public void onError(int httpCode) {
                page--;
                ptrMatchLayout.loadMoreComplete(true);
                ToastUtils.showToast(MatchingZoneActivity.this, getString(R.string.error_holder_txt));
            }
        });
    }

    private void initSpecialList(List<Special> specialList) {
        // Cleared even when the new list is null, so an empty reply empties the screen instead of
        // keeping stale rows.
        specials.clear();
        ptrMatchLayout.refreshComplete();
        if (specialList != null) {
            specials.addAll(specialList);
        }
        adapter.notifyDataSetChanged();
    }

    private void notifySpecialList(List<Special> specialList) {
        // A null page is ignored and the adapter is not notified; the indicator was already
        // completed by loadMoreData.
        if (specialList != null) {
            specials.addAll(specialList);
            adapter.notifyDataSetChanged();
        }
    }

    // size 4 loads the initial avatars, size 1 polls for one new online user
    private void loadRandomEnterDetail(final int size) {

        ApiHelper.getInstance().getHomeRandomEnterDetail(this, size,
                new BaseHttpCallback<WrapHomeRandomEnterEntity>(WrapHomeRandomEnterEntity.class) {
                    @Override
                    public void onSuc(int httpCode, int code, WrapHomeRandomEnterEntity data) {
                        // A missing body or payload is passed to onFai with a null message, so it
                        // gets the same retry or back-off as a network failure.
                        if (data != null && data.getData() != null) {
                            HomeRandomEnterEntity randomEnterEntity = data.getData();
                            // Shows the server amount plus one; an amount of 7 is displayed as 8.
                            mOnlineUserCountTxt.setText("" + (randomEnterEntity.getAmount() + 1));
                            mRandomEnter.setVisibility(View.VISIBLE);
                            List<HomeRandomUser> users = randomEnterEntity.getUsers();
                            if (size == 1) {
                                // Counted for every size-1 success, whether or not a new user came
                                // back.
                                mFetchNewUserCount++;
                                if (users != null && users.size() > 0) {
                                    HomeRandomUser newUser = users.get(0);
                                    // A user is added and animated only when it is not already in
                                    // the list and its nickname is non-null and differs, ignoring
                                    // case, from the current user's name.
                                    if (mOnlineUserList != null &&
                                            !mOnlineUserList.contains(newUser)) {
                                        if (newUser.getNickname() != null &&
                                                !newUser.getNickname().equalsIgnoreCase(UserInfoHelper.getUName())) {
                                            mOnlineUserList.add(0, newUser);
                                            runNewOnlineAnim(newUser);
                                        }

                                    }
                                }
                                // Next tick is 3000 ms until the count reaches 100; the reply that
                                // sets it to 100 makes the following wait 60000 ms.
                                mHandler.postDelayed(refreshOnlineRunnable, mFetchNewUserCount >= 100 ? 60000 : 3000);
                            } else {
                                if (users != null) {
                                    // Seed path: finds the first user whose nickname matches the
                                    // current user's name, ignoring case, and removes that entry;
                                    // if there is none and more than three came back, removes only
                                    // index 3. Four users without the current user leave three;
                                    // four with the current user at index 1 also leave three.
                                    int needRemove = -1;
                                    int i;
                                    for (i = 0; i < users.size(); i++) {
                                        HomeRandomUser homeRandomUser = users.get(i);
                                        if (homeRandomUser.getNickname() != null &&
                                                homeRandomUser.getNickname().equalsIgnoreCase(UserInfoHelper.getUName())) {
                                            needRemove = i;
                                            break;
                                        }
                                    }
                                    if (needRemove >= 0) {
                                        users.remove(needRemove);
                                    } else if (users.size() > 3) {
                                        users.remove(3);
                                    }
                                    // The strip now holds this same list object, so later inserts
                                    // at index 0 change it directly.
                                    mOnlineUserList = users;
                                    if (users.size() > 0) {
                                        // Three or more users show all three avatars, two hide the
                                        // right one, one shows only the left.
                                        if (users.size() > 2) {
                                            mAvatarLeft.setVisibility(View.VISIBLE);
                                            mAvatarCenter.setVisibility(View.VISIBLE);
                                            mAvatarRight.setVisibility(View.VISIBLE);
                                        } else if (users.size() > 1) {
                                            mAvatarLeft.setVisibility(View.VISIBLE);
                                            mAvatarCenter.setVisibility(View.VISIBLE);
                                            mAvatarRight.setVisibility(View.INVISIBLE);
                                        } else if (users.size() > 0) {
                                            mAvatarLeft.setVisibility(View.VISIBLE);
                                            mAvatarCenter.setVisibility(View.INVISIBLE);
                                            mAvatarRight.setVisibility(View.INVISIBLE);
                                        } else {
                                            mAvatarLeft.setVisibility(View.GONE);
                                            mAvatarCenter.setVisibility(View.INVISIBLE);
                                            mAvatarRight.setVisibility(View.INVISIBLE);
                                        }
                                        // Draws indexes 0 to 2 into left, center and right and
                                        // breaks after the third, so a fourth entry is never
                                        // drawn.
                                        for (i = 0; i < users.size(); i++) {
                                            HomeRandomUser homeRandomUser = users.get(i);
                                            if (i == 0) {
                                                GlideTools.loadCropCircleImg(MatchingZoneActivity.this, Check.imgUrl(homeRandomUser.getAvatar()), mAvatarLeft);
                                            } else if (i == 1) {
                                                GlideTools.loadCropCircleImg(MatchingZoneActivity.this, Check.imgUrl(homeRandomUser.getAvatar()), mAvatarCenter);
                                            } else if (i == 2) {
                                                GlideTools.loadCropCircleImg(MatchingZoneActivity.this, Check.imgUrl(homeRandomUser.getAvatar()), mAvatarRight);
                                                break;
                                            }
                                        }
                                    }
                                } else {
                                    // A null user list hides all three avatars but leaves
                                    // mOnlineUserList as it was.
                                    mAvatarLeft.setVisibility(View.INVISIBLE);
                                    mAvatarCenter.setVisibility(View.INVISIBLE);
                                    mAvatarRight.setVisibility(View.INVISIBLE);
                                }
                                // Builds the current user from the stored profile and, unless the
                                // list already contains it, inserts it at the front and plays the
                                // newcomer slide for it.
                                HomeRandomUser newUser = new HomeRandomUser();
                                newUser.setAvatar(UserInfoHelper.getAvatar());
                                newUser.setNickname(UserInfoHelper.getUName());
                                newUser.setUserId(UserInfoHelper.getUserId());
                                if (mOnlineUserList != null && !mOnlineUserList.contains(newUser)) {
                                    mOnlineUserList.add(0, newUser);
                                    runNewOnlineAnim(newUser);
                                }
                                // Starts the poll chain; the count is still 0 on first load, so
                                // the first tick comes after 3000 ms.
                                mHandler.postDelayed(refreshOnlineRunnable, mFetchNewUserCount >= 100 ? 60000 : 3000);
                            }
                        } else {
                            onFai(httpCode, code, null);
                        }
                    }

                    @Override
                    public void onFai(int httpCode, int code, String message) {
                       // A failed seed retries itself every 1000 ms without counting and without
                       // starting the poll chain; a failed poll counts toward the back-off and
                       // keeps the chain going.
                       if (size == 4) {
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    loadRandomEnterDetail(4);
                                }
                            }, 1000);
                        } else {
                            mFetchNewUserCount++;
                            mHandler.postDelayed(refreshOnlineRunnable, mFetchNewUserCount >= 100 ? 60000 : 3000);
                        }
                    }

                    @Override
                    public void onError(int httpCode) {
                        if (size == 4) {
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    loadRandomEnterDetail(4);
                                }
                            }, 1000);
                        } else {
                            mFetchNewUserCount++;
                            mHandler.postDelayed(refreshOnlineRunnable, mFetchNewUserCount >= 100 ? 60000 : 3000);
                        }
                    }
                });
    }

    /**
     * Runs three chained stages: fade in the newcomer badge, slide it left to the parent's start
     * and then 15 dp back, then shift the left and center avatars right while the right one slides
     * out and fades. When the last stage ends, all translations are reset and the strip is redrawn
     * from mOnlineUserList, so the avatars appear to have moved one slot.
     */
    private void runNewOnlineAnim(HomeRandomUser newUser) {
        // Image and name are set before the fade starts, so the badge appears with its content.
        GlideTools.loadCropCircleImg(this, Check.imgUrl(newUser.getAvatar()), mAvatarNew);
        mNewAvatarName.setText(newUser.getNickname());
        Animation fadeIn = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        fadeIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mNewAvatarLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Each stage returns early if any of the four view references is null, which ends
                // the chain without resetting translations.
                if (mAvatarRight == null || mAvatarCenter == null ||
                        mAvatarLeft == null || mNewAvatarLayout == null) {
                    return;
                }
                // Read once when the fade ends; translating by minus this value puts the badge's
                // left edge at the parent's x = 0, for example getX 300 px gives translationX
                // -300.
                final float xOffset = mNewAvatarLayout.getX();
                mNewAvatarLayout.animate().translationX(-xOffset)
                        .setDuration(400).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (mAvatarRight == null || mAvatarCenter == null ||
                                mAvatarLeft == null || mNewAvatarLayout == null) {
                            return;
                        }
                        // Eases back by 15 dp, for example 45 px at density 3, leaving the badge
                        // at -255 in that example.
                        mNewAvatarLayout.animate().translationX(-xOffset + Utils.dp2px(MatchingZoneActivity.this, 15))
                                .setDuration(100).setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                if (mAvatarRight == null || mAvatarCenter == null ||
                                        mAvatarLeft == null || mNewAvatarLayout == null) {
                                    return;
                                }
                                // Right avatar leaves by its own width while fading to alpha 0.
                                mAvatarRight.animate().translationX(mAvatarRight.getWidth()).alpha(0).setDuration(400).start();
                                // Center and left shift right by their width minus 15 dp; a 120 px
                                // avatar at density 3 moves 75 px.
                                mAvatarCenter.animate().translationX(mAvatarCenter.getWidth() -
                                        Utils.dp2px(MatchingZoneActivity.this, 15)).setDuration(400).start();
                                ViewPropertyAnimator viewPropertyAnimator = mAvatarLeft.animate().translationX(mAvatarLeft.getWidth() -
                                        Utils.dp2px(MatchingZoneActivity.this, 15)).setDuration(400);
                                // Only the left animator gets the finishing listener; all three
                                // run for 400 ms, so its end stands for the group.
                                viewPropertyAnimator.setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationCancel(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        if (mAvatarRight == null || mAvatarCenter == null ||
                                                mAvatarLeft == null || mNewAvatarLayout == null) {
                                            return;
                                        }
                                        // Restoring translation and alpha puts every avatar back
                                        // in its layout slot before the images are reloaded
                                        // shifted by one.
                                        mAvatarRight.setTranslationX(0);
                                        mAvatarRight.setAlpha(1);
                                        mAvatarCenter.setTranslationX(0);
                                        mAvatarLeft.setTranslationX(0);
                                        // Same visibility rules as the seed load, except an empty
                                        // list hides all three avatars with INVISIBLE.
                                        if (mOnlineUserList.size() > 2) {
                                            mAvatarLeft.setVisibility(View.VISIBLE);
                                            mAvatarCenter.setVisibility(View.VISIBLE);
                                            mAvatarRight.setVisibility(View.VISIBLE);
                                        } else if (mOnlineUserList.size() > 1) {
                                            mAvatarLeft.setVisibility(View.VISIBLE);
                                            mAvatarCenter.setVisibility(View.VISIBLE);
                                            mAvatarRight.setVisibility(View.INVISIBLE);
                                        } else if (mOnlineUserList.size() > 0) {
                                            mAvatarLeft.setVisibility(View.VISIBLE);
                                            mAvatarCenter.setVisibility(View.INVISIBLE);
                                            mAvatarRight.setVisibility(View.INVISIBLE);
                                        } else {
                                            mAvatarLeft.setVisibility(View.INVISIBLE);
                                            mAvatarCenter.setVisibility(View.INVISIBLE);
                                            mAvatarRight.setVisibility(View.INVISIBLE);
                                        }
                                        for (int i = 0; i < mOnlineUserList.size(); i++) {
                                            HomeRandomUser homeRandomUser = mOnlineUserList.get(i);
                                            if (i == 0) {
                                                GlideTools.loadCropCircleImg(MatchingZoneActivity.this, Check.imgUrl(homeRandomUser.getAvatar()), mAvatarLeft);
                                            } else if (i == 1) {
                                                GlideTools.loadCropCircleImg(MatchingZoneActivity.this, Check.imgUrl(homeRandomUser.getAvatar()), mAvatarCenter);
                                            } else if (i == 2) {
                                                GlideTools.loadCropCircleImg(MatchingZoneActivity.this, Check.imgUrl(homeRandomUser.getAvatar()), mAvatarRight);
                                                break;
                                            }
                                        }
                                        // Trims the strip list back to its first three entries
                                        // after drawing, so the next newcomer is inserted into a
                                        // three-entry list.
                                        if (mOnlineUserList.size() > 3) {
                                            mOnlineUserList = mOnlineUserList.subList(0, 3);
                                        }
                                        // Clearing the translation before hiding makes the next
                                        // getX read the badge's layout position again.
                                        mNewAvatarLayout.setTranslationX(0);
                                        mNewAvatarLayout.setVisibility(View.GONE);
                                    }
                                });
                                viewPropertyAnimator.start();
                            }
                        }).start();

                    }
                });

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // Stage one starts here; the listener's onAnimationStart makes the badge layout visible.
        mNewAvatarLayout.startAnimation(fadeIn);
    }

    /**
     * left_btn closes the screen; fl_item starts a random match.
     */
    @OnClick({R.id.left_btn, R.id.fl_item})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_btn:
                finish();
                break;
            case R.id.fl_item:
                // The loading indicator is shown before the intercept check, and each exit path
                // hides it: onCancel and all three request callbacks.
                showLoading();
                MANAndroid.eventById(MANAndroid.MATCHPAGE_RANDOMMATCH);
                // The match request is only sent from toActivity; onCancel only hides the loading
                // indicator.
                MainInterceptUtil.joinIntercept(this, 4, new MainInterceptUtil.RoomInfoCb() {
                    @Override
                    public void toActivity() {
                        ApiHelper.getInstance().postMatchRandomPlay(MatchingZoneActivity.this,
                                new BaseHttpCallback<WrapSecondaryRandomPlay>(WrapSecondaryRandomPlay.class) {
                                    @Override
                                    public void onSuc(int httpCode, int code, WrapSecondaryRandomPlay data) {
                                        hideLoading();
                                        if (data != null && data.getData() != null) {
                                            SecondaryRandomPlay randomPlay = data.getData();
                                            // thing 1 opens a group join when isMulti is true,
                                            // otherwise a 1v1 join by tent id; 2 opens a chat
                                            // room; 3 opens auto link with -1L and an empty
                                            // string. Any other code hides loading and opens
                                            // nothing.
                                            if (randomPlay.getThing() == 1) {
                                                if (randomPlay.isMulti()) {
                                                    PlayRoomActivity.openByGroupRoomJoin(MatchingZoneActivity.this,
                                                            randomPlay.getTentId(),
                                                            randomPlay.getNteamId(),
                                                            randomPlay.getNickname(), randomPlay.getNeteaseId(), 1);
                                                } else {
                                                    PlayRoomActivity.openBy1v1RoomErrorJoin(MatchingZoneActivity.this, randomPlay.getTentId());
                                                }
                                            } else if (randomPlay.getThing() == 2) {
                                                PlayRoomActivity.openByChatRoom(MatchingZoneActivity.this, randomPlay.getPlaylistId(),
                                                        randomPlay.getChatroomId(), randomPlay.getNeteaseId());
                                            } else if (randomPlay.getThing() == 3) {
                                                PlayRoomActivity.openByAutoLink(MatchingZoneActivity.this,
                                                        randomPlay.getPlaylistId(), -1L, "");
                                            }

                                        } else {
                                            // A reply without payload shows the generic error
                                            // string.
                                            ToastUtils.showToast(MatchingZoneActivity.this, getString(R.string.error_holder_txt));
                                        }
                                    }

                                    @Override
                                    public void onFai(int httpCode, int code, String message) {
                                        hideLoading();
                                        // Shows the server's message when it has text, otherwise
                                        // the generic error string.
                                        if (!TextUtils.isEmpty(message)) {
                                            ToastUtils.showToast(MatchingZoneActivity.this, message);
                                        } else {
                                            ToastUtils.showToast(MatchingZoneActivity.this, getString(R.string.error_holder_txt));
                                        }
                                    }

                                    @Override
                                    public void onError(int httpCode) {
                                        hideLoading();
                                        ToastUtils.showToast(MatchingZoneActivity.this, getString(R.string.error_holder_txt));
                                    }
                                });
                    }

                    @Override
                    public void onCancel() {
                        hideLoading();
                    }
                });
                break;
        }
    }
}
