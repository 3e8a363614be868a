/*
 * Shows at most one row, present only once a recommendation list has been set. The row holds two
 * non-swipeable pagers, one for ropes and one for recommended users, and each has a reroll button.
 * The two pager adapters are created on the first bind and then reused for every later bind.
 * addUsers therefore appends to the same user adapter, and that adapter's low-user signal is
 * forwarded to the listener passed in the constructor.
 */
package com.velveza.dianbo.dynamic.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velveza.dianbo.R;
import com.velveza.dianbo.custom.widget.view.NoSwipeViewPager;
import com.velveza.dianbo.dynamic.entity.AttentionCommendList;
import com.velveza.dianbo.dynamic.entity.DynamicCommendUser;

import java.util.List;

public class AttentionCommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Tells the owner that the user pager is running low on users, so it can fetch more and pass
     * them to addUsers.
     */
    public interface OnUserCountLowListener {
        void onUserCountLow();
    }

    private Context mContext;
    private AttentionCommendList mAttentionCommendList;
    private GroundRopePagerAdapter mRopeCommendAdapter;
    private CommendUserPagerAdapter mUserCommendAdapter;
    private OnUserCountLowListener mListener;

    public AttentionCommendAdapter(Context context, OnUserCountLowListener listener) {
        mContext = context;
        mListener = listener;
    }

    /**
     * Passing null hides the row, because getItemCount then returns 0.
     */
    public void setCommendList(AttentionCommendList commendList) {
        mAttentionCommendList = commendList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AttentionCommendViewHolder(LayoutInflater.from(mContext).inflate(
                R.layout.item_dynamic_attention_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Nothing is bound until a list has been set.
        if (mAttentionCommendList == null || !(holder instanceof AttentionCommendViewHolder)) {
            return;
        }
        final AttentionCommendViewHolder aHolder = (AttentionCommendViewHolder) holder;
        // Created once and kept, so a rebind reattaches the same adapter and only replaces its
        // rope data.
        if (mRopeCommendAdapter == null)
            mRopeCommendAdapter = new GroundRopePagerAdapter(mContext, true);
        aHolder.mCommentRopePager.setAdapter(mRopeCommendAdapter);
        aHolder.mCommentRopePager.setCanSwipe(false);
        mRopeCommendAdapter.setRopes(mAttentionCommendList.getRopeListResultList());
        if (mUserCommendAdapter == null)
            mUserCommendAdapter = new CommendUserPagerAdapter(mContext, new CommendUserPagerAdapter.OnUserCountLowListener() {
                @Override
                public void onUserCountLow() {
                    if (mListener != null)
                        mListener.onUserCountLow();
                }
            });
        aHolder.mCommentUserPager.setAdapter(mUserCommendAdapter);
        aHolder.mCommentUserPager.setCanSwipe(false);
        mUserCommendAdapter.setUsers(mAttentionCommendList.getRecommendUserInfoList());
        aHolder.mMoreRopeReroll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks that arrive while a group change is still animating are dropped, so rapid
                // taps cannot start overlapping transitions.
                if (mRopeCommendAdapter != null && !mRopeCommendAdapter.isInAnim()) {
                    mRopeCommendAdapter.changeRopeGroup(0);
                }
            }
        });
        aHolder.mMoreUserReroll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mUserCommendAdapter != null && !mUserCommendAdapter.isInAnim()) {
                    mUserCommendAdapter.changeUserGroup(0);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The whole list is a single row. Its count is 1 only when a list is set, whatever that
        // list contains.
        return mAttentionCommendList != null ? 1 : 0;
    }

    public static class AttentionCommendViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.comment_rope_pager)
        NoSwipeViewPager mCommentRopePager;
        @BindView(R.id.comment_user_pager)
        NoSwipeViewPager mCommentUserPager;
        @BindView(R.id.more_rope_reroll)
        View mMoreRopeReroll;
        @BindView(R.id.more_user_reroll)
        View mMoreUserReroll;

        public AttentionCommendViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Does nothing until the first bind has created the user adapter, so users added earlier than
     * that are not kept.
     */
    public void addUsers(List<DynamicCommendUser> moreUsers) {
        if (mUserCommendAdapter != null)
            mUserCommendAdapter.addUsers(moreUsers);
    }
}
