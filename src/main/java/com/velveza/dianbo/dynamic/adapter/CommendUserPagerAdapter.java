/*
 * Shows recommended users three at a time as left, center and right cards on one pager page, and
 * lets the user open a profile, dismiss a card or send a heart to a card. Dismissing or hearting
 * fades the card out and refills it with the first user of the next group of three. A copy of that
 * user is then placed in the card's slot, the original entry is removed, and the page is rebuilt.
 * changeUserGroup swaps all three cards at once: it removes the shown users and records them in
 * mTempEntities, and instantiateItem replays that record as one fade animation per card. Four
 * shared animation flags block new swaps and hearts while any animation runs, and the listener is
 * called whenever the list drops below ten users.
 */
package com.velveza.dianbo.dynamic.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.uikit.util.MANAndroid;
import com.velveza.dianbo.R;
import com.velveza.dianbo.dynamic.entity.DynamicCommendUser;
import com.velveza.dianbo.dynamic.view.DynamicDetailFragment;
import com.velveza.dianbo.network.glide.GlideTools;
import com.velveza.dianbo.tools.relation.HeartCb;
import com.velveza.dianbo.tools.relation.UserRelationHelper;
import com.velveza.dianbo.tools.relation.UserRelationModel;
import com.velveza.dianbo.tools.utils.Check;
import com.velveza.dianbo.tools.utils.ToastUtils;
import com.velveza.dianbo.visit.view.newvisit.OtherVisitHallActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Each notifyDataSetChanged rebuilds the page from users, because getItemPosition returns
 * POSITION_NONE; indices 3p to 3p + 2 are the cards of page p, and every later entry is a pending
 * replacement.
 */
public class CommendUserPagerAdapter extends PagerAdapter {

    Context mContext;

    /**
     * Entries may be null; a null entry hides its card instead of binding it.
     */
    List<DynamicCommendUser> users = new ArrayList<>();

    /**
     * Raised for a single-card swap or a heart, including the time the heart request is pending,
     * and lowered when the swap finishes or the request fails.
     */
    private boolean mAnimating;
    /**
     * Per-slot flags for a group-change replay; each card's animation clears only its own flag,
     * and notifyChangeGroupAnimEnd resets the replay state once all three are false.
     */
    private boolean mAnimatingLeft;
    private boolean mAnimatingCenter;
    private boolean mAnimatingRight;

    /**
     * Called whenever a single swap or a group change leaves fewer than ten users in the list.
     */
    private OnUserCountLowListener mListener;

    public CommendUserPagerAdapter(Context context, OnUserCountLowListener listener){
        this.mContext = context;
        this.mListener = listener;
    }

    /**
     * Replaces the whole list and rebuilds at once, even while an animation runs; the elements are
     * copied into users, so later changes to userList do not reach the adapter.
     */
    public void setUsers(List<DynamicCommendUser> userList){
        this.users.clear();
        this.users.addAll(userList);
        notifyDataSetChanged();
    }

    public void addUsers(List<DynamicCommendUser> userList){
        // Skips users already in the list, as judged by contains and so by the entity's equals;
        // duplicates inside userList are not checked against each other, so both copies are
        // appended.
        List<DynamicCommendUser> refillCommendEntities = new ArrayList<>();
        for (DynamicCommendUser refillUser : userList){
            if (!users.contains(refillUser)) {
                refillCommendEntities.add(refillUser);
            }
        }
        users.addAll(refillCommendEntities);
        // While an animation runs, the rebuild is skipped, since a rebuild would replace the views
        // being animated; the appended users stay in the list and appear at the next
        // notifyDataSetChanged.
        if (!isInAnim()) {
            notifyDataSetChanged();
        }
    }

    /**
     * True while a single-card swap, a pending heart request or any per-slot group animation is
     * active.
     */
    public boolean isInAnim(){
        return mAnimating || mAnimatingLeft || mAnimatingCenter || mAnimatingRight;
    }

    @Override
    public int getCount() {
        // At most one page exists, so ViewPager only asks instantiateItem for position 0, and the
        // cards always come from indices 0 to 2.
        return users != null && users.size() > 0 ? 1 : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view;
        // The page is built only when its first index exists; otherwise a bare View is returned
        // and is never added to the container.
        if (users != null && users.size() > position * 3) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_pager_comment_user, container, false);
            ViewGroup leftContainer = (ViewGroup) view.findViewById(R.id.user_container_left);
            ImageView leftImg = (ImageView) view.findViewById(R.id.view_avatar_left);
            ImageView leftOwnerImg = (ImageView) view.findViewById(R.id.owner_img_left);
            TextView leftName = (TextView) view.findViewById(R.id.user_name_left);
            TextView leftInfo = (TextView) view.findViewById(R.id.user_info_left);
            ViewGroup leftHeartContainer = (ViewGroup) view.findViewById(R.id.user_heart_container_left);
            TextView leftHeartText = (TextView) view.findViewById(R.id.user_heart_text_left);
            ImageView leftCloseBtn = (ImageView) view.findViewById(R.id.close_btn_left);
            ViewGroup centerContainer = (ViewGroup) view.findViewById(R.id.user_container_center);
            ImageView centerImg = (ImageView) view.findViewById(R.id.view_avatar_center);
            ImageView centerOwnerImg = (ImageView) view.findViewById(R.id.owner_img_center);
            TextView centerName = (TextView) view.findViewById(R.id.user_name_center);
            TextView centerInfo = (TextView) view.findViewById(R.id.user_info_center);
            ViewGroup centerHeartContainer = (ViewGroup) view.findViewById(R.id.user_heart_container_center);
            TextView centerHeartText = (TextView) view.findViewById(R.id.user_heart_text_center);
            ImageView centerCloseBtn = (ImageView) view.findViewById(R.id.close_btn_center);
            ViewGroup rightContainer = (ViewGroup) view.findViewById(R.id.user_container_right);
            ImageView rightImg = (ImageView) view.findViewById(R.id.view_avatar_right);
            ImageView rightOwnerImg = (ImageView) view.findViewById(R.id.owner_img_right);
            TextView rightName = (TextView) view.findViewById(R.id.user_name_right);
            TextView rightInfo = (TextView) view.findViewById(R.id.user_info_right);
            ViewGroup rightHeartContainer = (ViewGroup) view.findViewById(R.id.user_heart_container_right);
            TextView rightHeartText = (TextView) view.findViewById(R.id.user_heart_text_right);
            ImageView rightCloseBtn = (ImageView) view.findViewById(R.id.close_btn_right);
            // The slot index is position * 3 + offset, with offset 0, 1 and 2 for left, center and
            // right; the same offset is passed to the animation methods so they can find the slot
            // again.
            final DynamicCommendUser leftEntity = users.get(position * 3);
            if (leftEntity != null) {
                leftContainer.setVisibility(View.VISIBLE);
                leftCloseBtn.setVisibility(View.VISIBLE);
                // When changeUserGroup marked this page, the card first shows the user recorded
                // for this slot and animates to the user now at the index; the size check lets a
                // slot with no recorded entry bind directly.
                if (mNeedRerollPosition == position && mTempEntities.size() > 0){
                    doChangeUserAnimGroup(leftContainer, leftName, leftInfo, leftOwnerImg, leftImg, mTempEntities.get(0), leftEntity, position, 0);
                }else {
                    // mutate gives this placeholder its own state, so tinting it with the user's
                    // colour does not change other drawables loaded from the same resource.
                    GradientDrawable def = (GradientDrawable) mContext.getResources().getDrawable(R.drawable.shape_oval).mutate();
                    def.setColor(Check.colorInt(leftEntity.getAvatarRgb()));
                    GlideTools.loadCropCircleImg(mContext, Check.imgUrl(leftEntity.getAvatar()), leftImg, def);
                    leftName.setText(leftEntity.getNickname());
                    leftInfo.setText(leftEntity.getRecommendReason());
                    // Any positive identity shows the badge, and the bit with value 8 picks the
                    // red one: identity 9 gives 9 & 8 = 8, so red; identity 2 gives 0, so the
                    // plain badge.
                    if (leftEntity.getIdentity() > 0) {
                        if ((leftEntity.getIdentity() & 8) > 0) {
                            leftOwnerImg.setImageResource(R.mipmap.icon_red_v_small);
                        } else {
                            leftOwnerImg.setImageResource(R.mipmap.v_small);
                        }
                        leftOwnerImg.setVisibility(View.VISIBLE);
                    } else {
                        leftOwnerImg.setVisibility(View.GONE);
                    }
                }
                // Tapping the card opens that user's profile, passing the commend heart source and
                // the user id as a string.
                leftContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OtherVisitHallActivity.open(mContext, leftEntity.getUserId(), 0, UserRelationModel.HeartSource_Commend, String.valueOf(leftEntity.getUserId()));
                    }
                });
                leftCloseBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // doChangeUserAnim checks isInAnim itself, so taps during another
                        // animation do nothing.
                        doChangeUserAnim(leftContainer, leftName, leftInfo, leftOwnerImg, leftImg, leftEntity, position, 0);
                    }
                });
                leftHeartContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // mAnimating is raised before the request, so more taps cannot send a
                        // second heart while it is pending; the failure and negative callbacks
                        // lower it, and the three outcomes that animate keep it raised through the
                        // swap.
                        if (!isInAnim()) {
                            mAnimating = true;
                            UserRelationHelper.heart(mContext, leftEntity.getUserId(), leftEntity.getNeteaseId(), UserRelationModel.HeartSource_Commend, String.valueOf(leftEntity.getUserId()), new HeartCb() {
                                @Override
                                public void onSuc() {
                                    ToastUtils.showToast(mContext, "已比心");
                                    doHeartAnim(leftContainer, leftName, leftInfo, leftOwnerImg, leftImg, leftEntity, position, 0);
                                }

                                @Override
                                public void onConflict() {
                                    doHeartAnim(leftContainer, leftName, leftInfo, leftOwnerImg, leftImg, leftEntity, position, 0);
                                }

                                @Override
                                public void onNoPower() {
                                    doHeartAnim(leftContainer, leftName, leftInfo, leftOwnerImg, leftImg, leftEntity, position, 0);

                                }

                                @Override
                                public void onBlackJudgeActClick() {
                                }

                                @Override
                                public void onBlackJudgeNegClick() {
                                    mAnimating = false;
                                }

                                @Override
                                public void onNetFai() {
                                    mAnimating = false;
                                }
                            });
                        }
                    }
                });
            } else {
                // INVISIBLE keeps the empty card's space in the layout, while the close button is
                // set to GONE.
                leftContainer.setVisibility(View.INVISIBLE);
                leftCloseBtn.setVisibility(View.GONE);
            }
            // The center card is bound only when its index exists and holds a user; the right card
            // is checked only inside this branch, so a missing center also hides the right card.
            if (users.size() > position * 3 + 1 && users.get(position * 3 + 1) != null) {
                final DynamicCommendUser centerEntity = users.get(position * 3 + 1);
                centerContainer.setVisibility(View.VISIBLE);
                centerCloseBtn.setVisibility(View.VISIBLE);
                if (mNeedRerollPosition == position && mTempEntities.size() > 1){
                    doChangeUserAnimGroup(centerContainer, centerName, centerInfo, centerOwnerImg, centerImg, mTempEntities.get(1), centerEntity, position, 1);
                }else {
                    GradientDrawable def = (GradientDrawable) mContext.getResources().getDrawable(R.drawable.shape_oval).mutate();
                    def.setColor(Check.colorInt(centerEntity.getAvatarRgb()));
                    GlideTools.loadCropCircleImg(mContext, Check.imgUrl(centerEntity.getAvatar()), centerImg, def);
                    centerName.setText(centerEntity.getNickname());
                    centerInfo.setText(centerEntity.getRecommendReason());
                    if (centerEntity.getIdentity() > 0) {
                        if ((centerEntity.getIdentity() & 8) > 0) {
                            centerOwnerImg.setImageResource(R.mipmap.icon_red_v_small);
                        } else {

                            centerOwnerImg.setImageResource(R.mipmap.v_small);
                        }
                        centerOwnerImg.setVisibility(View.VISIBLE);
                    } else {
                        centerOwnerImg.setVisibility(View.GONE);
                    }
                }
                centerContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OtherVisitHallActivity.open(mContext, centerEntity.getUserId(), 0, UserRelationModel.HeartSource_Commend, String.valueOf(centerEntity.getUserId()));
                    }
                });
                centerCloseBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        doChangeUserAnim(centerContainer, centerName, centerInfo, centerOwnerImg, centerImg, centerEntity, position, 1);
                    }
                });
                centerHeartContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!isInAnim()) {
                            mAnimating = true;
                            UserRelationHelper.heart(mContext, centerEntity.getUserId(), centerEntity.getNeteaseId(), UserRelationModel.HeartSource_Commend, String.valueOf(centerEntity.getUserId()), new HeartCb() {
                                @Override
                                public void onSuc() {
                                    doHeartAnim(centerContainer, centerName, centerInfo, centerOwnerImg, centerImg, centerEntity, position, 1);
                                }

                                @Override
                                public void onConflict() {
                                    doHeartAnim(centerContainer, centerName, centerInfo, centerOwnerImg, centerImg, centerEntity, position, 1);
                                }

                                @Override
                                public void onNoPower() {
                                    doHeartAnim(centerContainer, centerName, centerInfo, centerOwnerImg, centerImg, centerEntity, position, 1);

                                }

                                @Override
                                public void onBlackJudgeActClick() {
                                }

                                @Override
                                public void onBlackJudgeNegClick() {
                                    mAnimating = false;
                                }

                                @Override
                                public void onNetFai() {
                                    mAnimating = false;
                                }
                            });
                        }
                    }
                });

                if (users.size() > position * 3 + 2 && users.get(position * 3 + 2) != null) {
                    final DynamicCommendUser rightEntity = users.get(position * 3 + 2);
                    rightContainer.setVisibility(View.VISIBLE);
                    rightCloseBtn.setVisibility(View.VISIBLE);
                    // Same per-slot replay test as for the left card, needing a third recorded
                    // entry.
                    if (mNeedRerollPosition == position && mTempEntities.size() > 2){
                        doChangeUserAnimGroup(rightContainer, rightName, rightInfo, rightOwnerImg, rightImg, mTempEntities.get(2), rightEntity, position, 2);
                    }else {
                        GradientDrawable defRight = (GradientDrawable) mContext.getResources().getDrawable(R.drawable.shape_oval).mutate();
                        defRight.setColor(Check.colorInt(rightEntity.getAvatarRgb()));
                        GlideTools.loadCropCircleImg(mContext, Check.imgUrl(rightEntity.getAvatar()), rightImg, defRight);
                        rightName.setText(rightEntity.getNickname());
                        rightInfo.setText(rightEntity.getRecommendReason());
                        if (rightEntity.getIdentity() > 0) {
                            if ((rightEntity.getIdentity() & 8) > 0) {

                                rightOwnerImg.setImageResource(R.mipmap.icon_red_v_small);
                            } else {
                                rightOwnerImg.setImageResource(R.mipmap.v_small);
                            }
                            rightOwnerImg.setVisibility(View.VISIBLE);
                        } else {
                            rightOwnerImg.setVisibility(View.GONE);
                        }
                    }
                    rightContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            OtherVisitHallActivity.open(mContext, rightEntity.getUserId(), 0, UserRelationModel.HeartSource_Commend, String.valueOf(rightEntity.getUserId()));
                        }
                    });
                    rightCloseBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            doChangeUserAnim(rightContainer, rightName, rightInfo, rightOwnerImg, rightImg, rightEntity, position, 2);
                        }
                    });
                    rightHeartContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!isInAnim()) {
                                mAnimating = true;
                                UserRelationHelper.heart(mContext, rightEntity.getUserId(), rightEntity.getNeteaseId(), UserRelationModel.HeartSource_Commend, String.valueOf(rightEntity.getUserId()), new HeartCb() {
                                    @Override
                                    public void onSuc() {
                                        // Success and conflict on this card also set the static
                                        // refresh flag on DynamicDetailFragment before animating.
                                        DynamicDetailFragment.sNeedRefreshAttentionList = true;
                                        doHeartAnim(rightContainer, rightName, rightInfo, rightOwnerImg, rightImg, rightEntity, position, 2);
                                    }

                                    @Override
                                    public void onConflict() {
                                        DynamicDetailFragment.sNeedRefreshAttentionList = true;
                                        doHeartAnim(rightContainer, rightName, rightInfo, rightOwnerImg, rightImg, rightEntity, position, 2);
                                    }

                                    @Override
                                    public void onNoPower() {
                                        doHeartAnim(rightContainer, rightName, rightInfo, rightOwnerImg, rightImg, rightEntity, position, 2);

                                    }

                                    @Override
                                    public void onBlackJudgeActClick() {
                                    }

                                    @Override
                                    public void onBlackJudgeNegClick() {
                                        mAnimating = false;
                                    }

                                    @Override
                                    public void onNetFai() {
                                        mAnimating = false;
                                    }
                                });
                            }
                        }
                    });
                } else {
                    rightContainer.setVisibility(View.INVISIBLE);
                    rightCloseBtn.setVisibility(View.GONE);
                }
            } else {
                centerContainer.setVisibility(View.INVISIBLE);
                centerCloseBtn.setVisibility(View.GONE);
                rightContainer.setVisibility(View.INVISIBLE);
                rightCloseBtn.setVisibility(View.GONE);
            }
            // Only a built page is attached to the container; destroyItem removes it again on the
            // next rebuild.
            container.addView(view);
        } else {
            view = new View(mContext);
        }
        return view;
    }

    /**
     * Swaps one card for the first user of the next group. The card fades and shrinks to 40% over
     * 300 ms, is rebound to the replacement and grows back, and then the list is updated. Returns
     * at once while any animation is active.
     */
    private void doChangeUserAnim(final ViewGroup animContainer, final TextView joinName,
                                  final TextView infoText, final ImageView ownerImg,
                                  final ImageView img, final DynamicCommendUser entity,
                                  final int position, final int offset){
        if (isInAnim()){
            return;
        }
        if (animContainer != null){
            animContainer.animate().setDuration(300).alpha(0.0f).scaleY(0.4f).scaleX(0.4f).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    mAnimating = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Without a name view, the swap ends here and neither the card nor the list
                    // changes.
                    if (joinName == null) {
                        mAnimating = false;
                    }else{
                        // changeUser returns entity itself when no next-group user exists, and the
                        // card then reappears unchanged.
                        final DynamicCommendUser newEntity = changeUser(entity, position);
                        // The slot receives a new object that carries only the nine fields copied
                        // here, so it is a different instance from newEntity, which is removed
                        // from its later index below.
                        final DynamicCommendUser copyEntity = new DynamicCommendUser();
                        copyEntity.setIdentity(newEntity.getIdentity());
                        copyEntity.setNeteaseId(newEntity.getNeteaseId());
                        copyEntity.setStatus(newEntity.getStatus());
                        copyEntity.setRecommendReason(newEntity.getRecommendReason());
                        copyEntity.setNickname(newEntity.getNickname());
                        copyEntity.setGender(newEntity.getGender());
                        copyEntity.setAvatarRgb(newEntity.getAvatarRgb());
                        copyEntity.setAvatar(newEntity.getAvatar());
                        copyEntity.setUserId(newEntity.getUserId());
                        GradientDrawable def = (GradientDrawable) mContext.getResources().getDrawable(R.drawable.shape_oval).mutate();
                        def.setColor(Check.colorInt(copyEntity.getAvatarRgb()));
                        GlideTools.loadCropCircleImg(mContext, Check.imgUrl(copyEntity.getAvatar()), img, def);
                        joinName.setText(copyEntity.getNickname());
                        infoText.setText(copyEntity.getRecommendReason());
                        if (copyEntity.getIdentity() > 0) {
                            ownerImg.setVisibility(View.VISIBLE);
                        } else {
                            ownerImg.setVisibility(View.GONE);
                        }
                        animContainer.animate().setDuration(300).alpha(1.0f).scaleY(1.0f).scaleX(1.0f).setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                if (joinName == null) {
                                    mAnimating = false;
                                }else if (newEntity == entity){
                                    mAnimating = false;
                                }else{
                                    // The slot index is removed first, which shifts newEntity
                                    // (sitting later in the list) down by one before it is removed
                                    // by value; the copy then goes into the emptied slot. With 7
                                    // users, page 0 and offset 1: index 1 goes (6 left), the user
                                    // from index 3 goes (5 left), and the copy enters index 1 (6
                                    // left), so each swap shrinks the list by one.
                                    users.remove(position * 3 + offset);
                                    users.remove(newEntity);
                                    users.add(position * 3 + offset, copyEntity);
                                    mAnimating = false;
                                    // Below ten users the listener is called, and the rebuild then
                                    // shows the new order because getItemPosition returns
                                    // POSITION_NONE.
                                    if (users.size() < 10 && mListener != null){
                                        mListener.onUserCountLow();
                                    }
                                    notifyDataSetChanged();
                                }
                            }
                        }).start();
                    }
                }
            }).start();
        }
    }

    /**
     * Replays one card of a group change: it shows oldEntity, fades out, rebinds to newEntity and
     * fades back in, setting and clearing only its own slot flag. Unlike doChangeUserAnim, it does
     * not check isInAnim and does not touch users, which changeUserGroup has already rearranged.
     */
    private void doChangeUserAnimGroup(final ViewGroup animContainer, final TextView joinName,
                                  final TextView infoText, final ImageView ownerImg,
                                  final ImageView img, final DynamicCommendUser oldEntity,
                                       final DynamicCommendUser newEntity, final int position, final int offset){
        if (animContainer != null){
            // An offset outside 0 to 2 raises no flag, so that card cannot hold back
            // notifyChangeGroupAnimEnd.
            switch (offset){
                case 0:
                    mAnimatingLeft = true;
                    break;
                case 1:
                    mAnimatingCenter = true;
                    break;
                case 2:
                    mAnimatingRight = true;
                    break;
            }
            // Binding the old user first makes the fade start from what the page showed before the
            // change.
            GradientDrawable def = (GradientDrawable) mContext.getResources().getDrawable(R.drawable.shape_oval).mutate();
            def.setColor(Check.colorInt(oldEntity.getAvatarRgb()));
            GlideTools.loadCropCircleImg(mContext, Check.imgUrl(oldEntity.getAvatar()), img, def);
            joinName.setText(oldEntity.getNickname());
            infoText.setText(oldEntity.getRecommendReason());
            if (oldEntity.getIdentity() > 0) {
                ownerImg.setVisibility(View.VISIBLE);
            } else {
                ownerImg.setVisibility(View.GONE);
            }
            animContainer.animate().setDuration(300).alpha(0.0f).scaleY(0.4f).scaleX(0.4f).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Without a name view, the slot flag is cleared at once so the group can still
                    // finish.
                    if (joinName == null) {
                        switch (offset){
                            case 0:
                                mAnimatingLeft = false;
                                break;
                            case 1:
                                mAnimatingCenter = false;
                                break;
                            case 2:
                                mAnimatingRight = false;
                                break;
                        }
                        notifyChangeGroupAnimEnd();
                    }else{
                        GradientDrawable def = (GradientDrawable) mContext.getResources().getDrawable(R.drawable.shape_oval).mutate();
                        def.setColor(Check.colorInt(newEntity.getAvatarRgb()));
                        GlideTools.loadCropCircleImg(mContext, Check.imgUrl(newEntity.getAvatar()), img, def);
                        joinName.setText(newEntity.getNickname());
                        infoText.setText(newEntity.getRecommendReason());
                        if (newEntity.getIdentity() > 0) {
                            ownerImg.setVisibility(View.VISIBLE);
                        } else {
                            ownerImg.setVisibility(View.GONE);
                        }
                        animContainer.animate().setDuration(300).alpha(1.0f).scaleY(1.0f).scaleX(1.0f).setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                switch (offset){
                                    case 0:
                                        mAnimatingLeft = false;
                                        break;
                                    case 1:
                                        mAnimatingCenter = false;
                                        break;
                                    case 2:
                                        mAnimatingRight = false;
                                        break;
                                }
                                // Whichever of the three cards finishes last resets the replay
                                // state.
                                notifyChangeGroupAnimEnd();
                            }
                        }).start();
                    }
                }
            }).start();
        }
    }

    /**
     * While any slot flag is still up, mNeedRerollPosition stays set, and any rebuild of that page
     * replays the group animation again; clearing it here makes later rebuilds bind directly.
     */
    private void notifyChangeGroupAnimEnd(){
        if (!mAnimatingLeft && !mAnimatingCenter && !mAnimatingRight){
            mNeedRerollPosition = -1;
            mTempEntities.clear();
        }
    }

    /**
     * Runs the same fade, refill and list update as doChangeUserAnim after a heart request reports
     * success, conflict or no power, and logs an analytics event first. It does not compare the
     * replacement with entity, so when no next user exists, a copy of that same user goes back
     * into the slot.
     */
    private void doHeartAnim(final ViewGroup animContainer, final TextView joinName,
                             final TextView infoText, final ImageView ownerImg,
                             final ImageView img, final DynamicCommendUser entity,
                                  final int position, final int offset){
        if (animContainer != null){
            MANAndroid.eventById(MANAndroid.KEY_MOMENTS_ADDFRIEND);
            animContainer.animate().setDuration(300).alpha(0.0f).scaleY(0.4f).scaleX(0.4f).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    mAnimating = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (joinName == null) {
                        mAnimating = false;
                    }else{
                        final DynamicCommendUser newEntity = changeUser(entity, position);
                        final DynamicCommendUser copyEntity = new DynamicCommendUser();
                        copyEntity.setIdentity(newEntity.getIdentity());
                        copyEntity.setNeteaseId(newEntity.getNeteaseId());
                        copyEntity.setStatus(newEntity.getStatus());
                        copyEntity.setRecommendReason(newEntity.getRecommendReason());
                        copyEntity.setNickname(newEntity.getNickname());
                        copyEntity.setGender(newEntity.getGender());
                        copyEntity.setAvatarRgb(newEntity.getAvatarRgb());
                        copyEntity.setAvatar(newEntity.getAvatar());
                        copyEntity.setUserId(newEntity.getUserId());
                        GradientDrawable def = (GradientDrawable) mContext.getResources().getDrawable(R.drawable.shape_oval).mutate();
                        def.setColor(Check.colorInt(copyEntity.getAvatarRgb()));
                        GlideTools.loadCropCircleImg(mContext, Check.imgUrl(copyEntity.getAvatar()), img, def);
                        joinName.setText(copyEntity.getNickname());
                        infoText.setText(copyEntity.getRecommendReason());
                        if (copyEntity.getIdentity() > 0) {
                            ownerImg.setVisibility(View.VISIBLE);
                        } else {
                            ownerImg.setVisibility(View.GONE);
                        }
                        animContainer.animate().setDuration(300).alpha(1.0f).scaleY(1.0f).scaleX(1.0f).setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                if (animContainer == null){
                                    mAnimating = false;
                                }else{
                                    mAnimating = false;
                                    // Same order as in doChangeUserAnim: slot index first, then
                                    // the replacement by value, then the copy into the slot.
                                    users.remove(position * 3 + offset);
                                    users.remove(newEntity);
                                    users.add(position * 3 + offset, copyEntity);
                                    if (users.size() < 10 && mListener != null){
                                        mListener.onUserCountLow();
                                    }
                                    notifyDataSetChanged();
                                }
                            }
                        }).start();
                    }
                }
            }).start();
        }
    }

    // First user of the next group, or the current user when there is no further full group.
    private DynamicCommendUser changeUser(DynamicCommendUser currEntity, int pagePosition) {
        // Both tests together ask whether index (pagePosition + 1) * 3 exists. With 7 users and
        // page 1, 1 >= 2 is false, so index 6 is returned; with 6 users and page 1, 2 >= 2 holds,
        // so currEntity is returned.
        if ((users.size() % 3 > 0 && pagePosition >= users.size() / 3) || (users.size() % 3 == 0 && pagePosition + 1 >= users.size() / 3)) {
            return currEntity;
        } else {
            return users.get((pagePosition + 1) * 3);
        }
    }

    /**
     * The users the page showed before changeUserGroup, in slot order; instantiateItem animates
     * each slot from its entry here to the user now at that index.
     */
    private List<DynamicCommendUser> mTempEntities = new ArrayList<>();
    /**
     * The page whose group change is waiting to be replayed, or -1 when there is none.
     */
    private int mNeedRerollPosition = -1;

    /**
     * Swaps all three cards of a page at once. The shown users are always recorded first, but they
     * are removed from the list only when the next group's first index exists; otherwise the page
     * replays with the same users.
     */
    public void changeUserGroup(int pagePosition){
        mTempEntities.clear();
        mNeedRerollPosition = pagePosition;
        if (users.size() != 0){
            // Same test as changeUser: there is no user at (pagePosition + 1) * 3, so nothing can
            // replace the cards and only what is shown gets recorded, as with 3 users on page 0.
            if ((users.size() % 3 > 0 && pagePosition >= users.size() / 3) || (users.size() % 3 == 0 && pagePosition + 1 >= users.size() / 3)){
                if (users.size() > pagePosition * 3) {
                    mTempEntities.add(users.get(pagePosition * 3));
                }
                if (users.size() > pagePosition * 3 + 1){
                    mTempEntities.add(users.get(pagePosition * 3 + 1));
                }
                if (users.size() > pagePosition * 3 + 2){
                    mTempEntities.add(users.get(pagePosition * 3 + 2));
                }
                if (users.size() < 10 && mListener != null) {
                    mListener.onUserCountLow();
                }
                notifyDataSetChanged();
            }else{
                // Reaching this branch means index (pagePosition + 1) * 3 exists, so all three
                // current indices exist too.
                DynamicCommendUser left = users.get(pagePosition * 3);
                mTempEntities.add(left);
                DynamicCommendUser center = users.get(pagePosition * 3 + 1);
                mTempEntities.add(center);
                DynamicCommendUser right = users.get(pagePosition * 3 + 2);
                mTempEntities.add(right);

                // Each removal is checked against the size left after the previous one, so a user
                // is dropped only while someone behind the group can slide into place. With 9
                // users on page 0: 9 > 3 drops left, 8 > 4 drops center and 7 > 5 drops right, so
                // the former indices 3 to 5 are shown. With 4 users only left is dropped, and the
                // cards become the old center, the old right and the fourth user.
                if (users.size() > (pagePosition + 1) * 3) {
                    users.remove(left);
                }
                if (users.size() > (pagePosition + 1) * 3 + 1) {
                    users.remove(center);
                }
                if (users.size() > (pagePosition + 1) * 3 + 2) {
                    users.remove(right);
                }
                if (users.size() < 10 && mListener != null) {
                    mListener.onUserCountLow();
                }
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View layout = (View) object;
        container.removeView(layout);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes ViewPager destroy and re-instantiate the page on every
        // notifyDataSetChanged, which is how list changes and group replays reach the screen.
        return POSITION_NONE;
    }

    /**
     * Implemented by the owner and called whenever a swap or group change leaves fewer than ten
     * users.
     */
    public interface OnUserCountLowListener{
        void onUserCountLow();
    }

}
