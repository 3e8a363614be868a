/*
 * Shows a list of rope (circle) entries as ViewPager pages of three cards: left, center and right.
 * instantiateItem binds each card and wires three clicks: open the rope, close it, or join it.
 * Closing or joining swaps that card for the first rope of the next page. The swap fades the card
 * out and back in, then edits the shared ropes list and rebuilds every page with
 * notifyDataSetChanged. changeRopeGroup rerolls a whole page: it stores the old entries in
 * mTempEntities and marks the page, so its next instantiation animates each slot from old to new.
 * Four animation flags and mJoinPending block new close or join clicks while work is in flight.
 */
package com.velveza.dianbo.dynamic.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.uikit.util.MANAndroid;
import com.velveza.dianbo.R;
import com.velveza.dianbo.config.ApiHelper;
import com.velveza.dianbo.dynamic.view.DynamicDetailFragment;
import com.velveza.dianbo.network.BaseHttpCallback;
import com.velveza.dianbo.network.entity.BaseResponse;
import com.velveza.dianbo.network.glide.GlideTools;
import com.velveza.dianbo.rope.RopeActivity;
import com.velveza.dianbo.rope.entity.RopeDetailEntity;
import com.velveza.dianbo.tools.eventbus.EventCenter;
import com.velveza.dianbo.tools.share.VlightShareUtil;
import com.velveza.dianbo.tools.utils.Check;
import com.velveza.dianbo.tools.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class GroundRopePagerAdapter extends PagerAdapter {
    /**
     * The caller's list itself, not a copy; the close, join and reroll paths remove, append and
     * insert entries in place, so the caller sees these edits. Page p shows indices 3p, 3p+1 and
     * 3p+2.
     */
    List<RopeDetailEntity> ropes;
    Context                mContext;
    /**
     * Set while a single-card close or join swap is animating; it is set in onAnimationStart and
     * cleared when the swap ends or is abandoned.
     */
    private boolean mAnimating;
    /**
     * These three flags (for offsets 0, 1 and 2) belong to the page-wide reroll animation in
     * doChangeRopeAnimGroup; notifyChangeGroupAnimEnd resets the reroll state only once all three
     * are false.
     */
    private boolean mAnimatingLeft;
    private boolean mAnimatingCenter;
    private boolean mAnimatingRight;
    /**
     * True while a join request is waiting for its reply; close and join clicks are ignored then.
     */
    private boolean mJoinPending;
    /**
     * When true, a closed rope is appended to the end of the list instead of dropped, no shield
     * request is sent, and joining sets DynamicDetailFragment.sNeedRefreshAttentionList.
     */
    private boolean mCanLoop;
    /**
     * Page whose next instantiateItem call plays the reroll animation; -1 means no page is
     * pending.
     */
    private int mNeedRerollPosition = -1;
    /**
     * Entries that the rerolled page showed before changeRopeGroup, indexed by slot offset (0
     * left, 1 center, 2 right); cleared when all group animations end.
     */
    private List<RopeDetailEntity> mTempEntities = new ArrayList<>();

    public GroundRopePagerAdapter(Context context, boolean canLoop) {
        mContext = context;
        mCanLoop = canLoop;
    }

    /**
     * Stores the reference as given. Because getItemPosition returns POSITION_NONE,
     * notifyDataSetChanged makes the pager destroy and re-inflate every page from the new list.
     */
    public void setRopes(List<RopeDetailEntity> ropes) {
        this.ropes = ropes;
        notifyDataSetChanged();
    }

    /**
     * Callers can use this to hold off paging or rerolls; close and join clicks check it, together
     * with mJoinPending, before doing anything.
     */
    public boolean isInAnim() {
        return mAnimating || mAnimatingLeft || mAnimatingCenter || mAnimatingRight;
    }

    @Override
    public int getCount() {
        // Pages are ceil(size / 3): 7 ropes give 7/3 + 1 = 3 pages, 6 ropes give 2, and a null or
        // empty list gives 0.
        return ropes != null && ropes.size() > 0 ? (ropes.size() % 3 > 0 ? ropes.size() / 3 + 1 : ropes.size() / 3) : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view;
        // Builds the card layout only when the page's first index exists. Otherwise a bare View is
        // returned without being added to the container.
        if (ropes != null && ropes.size() > position * 3) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_pager_ground_rope, container, false);
            final ViewGroup leftContainer = (ViewGroup) view.findViewById(R.id.rope_container_left);
            final ImageView leftImg = (ImageView) view.findViewById(R.id.rope_img_left);
            final TextView leftName = (TextView) view.findViewById(R.id.rope_name_left);
            final ViewGroup leftJoinContainer = (ViewGroup) view.findViewById(R.id.rope_join_container_left);
            final TextView leftJoinText = (TextView) view.findViewById(R.id.rope_join_text_left);
            final ImageView leftCloseBtn = (ImageView) view.findViewById(R.id.close_btn_left);

            final ViewGroup centerContainer = (ViewGroup) view.findViewById(R.id.rope_container_center);
            final ImageView centerImg = (ImageView) view.findViewById(R.id.rope_img_center);
            final TextView centerName = (TextView) view.findViewById(R.id.rope_name_center);
            final ViewGroup centerJoinContainer = (ViewGroup) view.findViewById(R.id.rope_join_container_center);
            final TextView centerJoinText = (TextView) view.findViewById(R.id.rope_join_text_center);
            final ImageView centerCloseBtn = (ImageView) view.findViewById(R.id.close_btn_center);

            final ViewGroup rightContainer = (ViewGroup) view.findViewById(R.id.rope_container_right);
            final ImageView rightImg = (ImageView) view.findViewById(R.id.rope_img_right);
            final TextView rightName = (TextView) view.findViewById(R.id.rope_name_right);
            final ViewGroup rightJoinContainer = (ViewGroup) view.findViewById(R.id.rope_join_container_right);
            final TextView rightJoinText = (TextView) view.findViewById(R.id.rope_join_text_right);
            final ImageView rightCloseBtn = (ImageView) view.findViewById(R.id.close_btn_right);
            // Slot index is position * 3 + offset. The left card uses offset 0, so page 2 starts
            // at index 6.
            final RopeDetailEntity leftEntity = ropes.get(position * 3);
            if (leftEntity != null) {
                leftContainer.setVisibility(View.VISIBLE);
                leftCloseBtn.setVisibility(View.VISIBLE);
                // A pending reroll for this page animates the slot from the old entry saved in
                // mTempEntities to the current one. A slot beyond the size of mTempEntities is
                // bound directly instead.
                if (mNeedRerollPosition == position && mTempEntities.size() > 0) {
                    doChangeRopeAnimGroup(leftContainer, leftName, leftJoinText, leftJoinContainer, leftImg, mTempEntities.get(0), leftEntity, position, 0);
                } else {
                    // mutate() gives this card its own drawable state, so setting the rope colour
                    // does not recolour the other cards that load the same shape resource.
                    GradientDrawable def = (GradientDrawable) mContext.getResources().getDrawable(R.drawable.shape_8round_rect).mutate();
                    def.setColor(Check.colorInt(leftEntity.getRgb()));
                    GlideTools.loadRoundCorner8dpImg(mContext, Check.imgUrl(leftEntity.getIcon()), leftImg, def);
                    leftName.setText(leftEntity.getName());
                    // A joined rope gets the joined background with no icon. An unjoined rope gets
                    // the join background and a leading add icon.
                    if (leftEntity.isJoin()) {
                        leftJoinText.setText("已加入");
                        leftJoinContainer.setBackground(mContext.getResources().getDrawable(R.drawable.bg_rope_joined_btn));
                        leftJoinText.setCompoundDrawables(null, null, null, null);
                        leftJoinText.setTextColor(Color.parseColor("#7C77E2"));
                    } else {
                        leftJoinText.setText("加入");
                        leftJoinContainer.setBackground(mContext.getResources().getDrawable(R.drawable.bg_rope_join_btn));
                        Drawable drawable = mContext.getResources().getDrawable(R.mipmap.icon_join_rope_add);
                        if (drawable != null) {
                            // setCompoundDrawables draws with the drawable's own bounds, so they
                            // are set to its minimum size; a drawable with empty bounds would not
                            // show.
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        }
                        leftJoinText.setCompoundDrawables(drawable, null, null, null);
                        leftJoinText.setTextColor(Color.WHITE);
                    }
                }
                // Each listener captures this page's position and the entity bound now. After a
                // list edit, notifyDataSetChanged rebuilds the page, so new listeners replace
                // them.
                leftContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RopeActivity.openRope(mContext, leftEntity.getId());
                    }
                });
                leftCloseBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Offset 0 tells the swap which list index (position * 3) to replace once
                        // the animation ends.
                        doChangeRopeAnim(leftContainer, leftName, leftJoinText, leftJoinContainer, leftImg, leftEntity, position, 0);
                    }
                });
                leftJoinContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        doJoinRopeAnim(leftContainer, leftName, leftJoinText, leftJoinContainer, leftImg, leftEntity, position, 0);
                    }
                });
            } else {
                // A null entry keeps its space (INVISIBLE), so the other two cards stay in place;
                // the close button is removed from layout.
                leftContainer.setVisibility(View.INVISIBLE);
                leftCloseBtn.setVisibility(View.GONE);
            }
            // The right card is handled inside this branch, so a missing or null center entry also
            // hides the right card, even if a right entry exists.
            if (ropes.size() > position * 3 + 1 && ropes.get(position * 3 + 1) != null) {
                final RopeDetailEntity centerEntity = ropes.get(position * 3 + 1);
                centerContainer.setVisibility(View.VISIBLE);
                centerCloseBtn.setVisibility(View.VISIBLE);
                if (mNeedRerollPosition == position && mTempEntities.size() > 1) {
                    doChangeRopeAnimGroup(centerContainer, centerName, centerJoinText, centerJoinContainer, centerImg, mTempEntities.get(1), centerEntity, position, 1);
                } else {
                    GradientDrawable def = (GradientDrawable) mContext.getResources().getDrawable(R.drawable.shape_8round_rect).mutate();
                    def.setColor(Check.colorInt(centerEntity.getRgb()));
                    GlideTools.loadRoundCorner8dpImg(mContext, Check.imgUrl(centerEntity.getIcon()), centerImg, def);
                    centerName.setText(centerEntity.getName());
                    if (centerEntity.isJoin()) {
                        centerJoinText.setText("已加入");
                        centerJoinContainer.setBackground(mContext.getResources().getDrawable(R.drawable.bg_rope_joined_btn));
                        centerJoinText.setCompoundDrawables(null, null, null, null);
                        centerJoinText.setTextColor(Color.parseColor("#7C77E2"));
                    } else {
                        centerJoinText.setText("加入");
                        centerJoinContainer.setBackground(mContext.getResources().getDrawable(R.drawable.bg_rope_join_btn));
                        Drawable drawable = mContext.getResources().getDrawable(R.mipmap.icon_join_rope_add);
                        if (drawable != null) {
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        }
                        centerJoinText.setCompoundDrawables(drawable, null, null, null);
                        centerJoinText.setTextColor(Color.WHITE);
                    }
                }
                centerContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RopeActivity.openRope(mContext, centerEntity.getId());
                    }
                });
                centerCloseBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        doChangeRopeAnim(centerContainer, centerName, centerJoinText, centerJoinContainer, centerImg, centerEntity, position, 1);
                    }
                });
                centerJoinContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        doJoinRopeAnim(centerContainer, centerName, centerJoinText, centerJoinContainer, centerImg, centerEntity, position, 1);
                    }
                });

                // Index position * 3 + 2 exists only on a full page; with 7 ropes, page 2 has only
                // index 6, so its center and right cards are hidden.
                if (ropes.size() > position * 3 + 2 && ropes.get(position * 3 + 2) != null) {
                    final RopeDetailEntity rightEntity = ropes.get(position * 3 + 2);
                    rightContainer.setVisibility(View.VISIBLE);
                    rightCloseBtn.setVisibility(View.VISIBLE);

                    if (mNeedRerollPosition == position && mTempEntities.size() > 2) {
                        doChangeRopeAnimGroup(rightContainer, rightName, rightJoinText, rightJoinContainer, rightImg, mTempEntities.get(2), rightEntity, position, 2);
                    } else {
                        GradientDrawable defRight = (GradientDrawable) mContext.getResources().getDrawable(R.drawable.shape_8round_rect).mutate();
                        defRight.setColor(Check.colorInt(rightEntity.getRgb()));
                        GlideTools.loadRoundCorner8dpImg(mContext, Check.imgUrl(rightEntity.getIcon()), rightImg, defRight);
                        rightName.setText(rightEntity.getName());
                        if (rightEntity.isJoin()) {
                            rightJoinText.setText("已加入");
                            rightJoinContainer.setBackground(mContext.getResources().getDrawable(R.drawable.bg_rope_joined_btn));
                            rightJoinText.setCompoundDrawables(null, null, null, null);
                            rightJoinText.setTextColor(Color.parseColor("#7C77E2"));
                        } else {
                            rightJoinText.setText("加入");
                            rightJoinContainer.setBackground(mContext.getResources().getDrawable(R.drawable.bg_rope_join_btn));
                            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.icon_join_rope_add);
                            if (drawable != null) {
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            }
                            rightJoinText.setCompoundDrawables(drawable, null, null, null);
                            rightJoinText.setTextColor(Color.WHITE);
                        }
                    }
                    rightContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            RopeActivity.openRope(mContext, rightEntity.getId());
                        }
                    });
                    rightCloseBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            doChangeRopeAnim(rightContainer, rightName, rightJoinText, rightJoinContainer, rightImg, rightEntity, position, 2);
                        }
                    });
                    rightJoinContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            doJoinRopeAnim(rightContainer, rightName, rightJoinText, rightJoinContainer, rightImg, rightEntity, position, 2);
                        }
                    });
                } else {
                    rightContainer.setVisibility(View.INVISIBLE);
                    rightCloseBtn.setVisibility(View.GONE);
                }
            } else {
                // Reached when the page holds only its left entry or the center entry is null.
                // Both remaining cards are hidden, so no listeners are set for them.
                centerContainer.setVisibility(View.INVISIBLE);
                centerCloseBtn.setVisibility(View.GONE);
                rightContainer.setVisibility(View.INVISIBLE);
                rightCloseBtn.setVisibility(View.GONE);
            }
            // Only the inflated page is added to the container; destroyItem later removes it by
            // this same object.
            container.addView(view);
        } else {
            // Pages past the list's end get an empty, unattached View.
            view = new View(mContext);
        }
        return view;
    }

    /**
     * Swaps one card for the first rope of the next page. Fade the card out, rebind it to a copy
     * of that rope, fade it in, then edit the list and rebuild the pages. With no next page and no
     * looping, the rope is removed instead.
     */
    private void doChangeRopeAnim(final ViewGroup animContainer, final TextView joinName, final TextView joinText, final ViewGroup joinContainer, final ImageView img, final RopeDetailEntity entity, final int position, final int offset) {
        // Ignores the click while any swap or reroll animates or a join request is waiting, so two
        // swaps never edit the list at once.
        if (isInAnim() || mJoinPending) return;
        // Sent without a callback. Its result does not affect the animation or the list edit that
        // follow.
        if (!entity.isJoin() && !mCanLoop)
            ApiHelper.getInstance().postShieldRope(new Object(), entity.getId());
        // Shrinks the card to 40% and fades it to invisible over 300 ms; the list is only edited
        // after the later steps finish.
        animContainer.animate().setDuration(300).alpha(0f).scaleY(0.4f).scaleX(0.4f).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Set here rather than at the click, so isInAnim turns true only once the animator
                // actually starts.
                mAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The name view comes from findViewById on this layout. If it is null, the swap is
                // abandoned and only the flag is cleared.
                if (joinName == null) {
                    mAnimating = false;
                } else {
                    // changeRope returns the entity itself when this is the last page, or when the
                    // first entry of the next page is null.
                    final RopeDetailEntity newEntity = changeRope(entity, position);
                    // No replacement and no looping: the rope is dropped. The faded card is never
                    // restored, because the pages are rebuilt or cleared right after.
                    if (newEntity == entity && !mCanLoop) {
                        mAnimating = false;
                        ropes.remove(newEntity);
                        boolean hasNotJoinRope = false;
                        // If every remaining rope is joined, "clear_ground_ropes" is posted
                        // instead of refreshing, and the adapter is not notified.
                        for (RopeDetailEntity rope : ropes) {
                            if (rope != null && !rope.isJoin()) {
                                hasNotJoinRope = true;
                                break;
                            }
                        }
                        if (!hasNotJoinRope) {
                            EventCenter.postEvent("clear_ground_ropes");
                            return;
                        }
                        notifyDataSetChanged();
                        return;
                    }
                    // The slot gets a fresh object copying the fields shown here. Only these seven
                    // fields are copied; anything else on the entity is left at its default.
                    final RopeDetailEntity copyEntity = new RopeDetailEntity();
                    copyEntity.setId(newEntity.getId());
                    copyEntity.setIcon(newEntity.getIcon());
                    copyEntity.setJoin(newEntity.isJoin());
                    copyEntity.setMemberAlias(newEntity.getMemberAlias());
                    copyEntity.setName(newEntity.getName());
                    copyEntity.setRgb(newEntity.getRgb());
                    copyEntity.setUserId(newEntity.getUserId());
                    // Rebinding happens while the card is invisible, so the content change is
                    // hidden until the fade-in.
                    GradientDrawable def = (GradientDrawable) mContext.getResources().getDrawable(R.drawable.shape_8round_rect).mutate();
                    def.setColor(Check.colorInt(copyEntity.getRgb()));
                    GlideTools.loadRoundCorner8dpImg(mContext, Check.imgUrl(copyEntity.getIcon()), img, def);
                    joinName.setText(copyEntity.getName());
                    if (copyEntity.isJoin()) {
                        joinText.setText("已加入");
                        joinContainer.setBackground(mContext.getResources().getDrawable(R.drawable.bg_rope_joined_btn));
                        joinText.setCompoundDrawables(null, null, null, null);
                        joinText.setTextColor(Color.parseColor("#7C77E2"));
                    } else {
                        joinText.setText("加入");
                        joinContainer.setBackground(mContext.getResources().getDrawable(R.drawable.bg_rope_join_btn));
                        Drawable drawable = mContext.getResources().getDrawable(R.mipmap.icon_join_rope_add);
                        if (drawable != null) {
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        }
                        joinText.setCompoundDrawables(drawable, null, null, null);
                        joinText.setTextColor(Color.WHITE);
                    }
                    // Restores full size and opacity over 300 ms; the list edit waits for this to
                    // end.
                    animContainer.animate().setDuration(300).alpha(1f).scaleY(1f).scaleX(1f).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (joinName == null) {
                                mAnimating = false;
                            } else {
                                // Trace with ropes A..G, closing B (page 0, offset 1), next is D:
                                // remove index 1 gives A,C,D,E,F,G; looping appends B; removing D
                                // and inserting the copy at index 1 gives A,D',C,E,F,G(,B).
                                if (newEntity != entity) {
                                    // The index was fixed at click time from position and offset.
                                    // It is still valid because no other edit can run while
                                    // mAnimating is set.
                                    RopeDetailEntity remove = ropes.remove(position * 3 + offset);
                                    if (mCanLoop) {
                                        ropes.add(remove);
                                    }
                                    // Removes the original next-page entry, so the rope now shown
                                    // in this slot is not shown a second time on the next page.
                                    ropes.remove(newEntity);
                                    ropes.add(position * 3 + offset, copyEntity);
                                    mAnimating = false;
                                    boolean hasNotJoinRope = false;
                                    for (RopeDetailEntity rope : ropes) {
                                        if (rope != null && !rope.isJoin()) {
                                            hasNotJoinRope = true;
                                            break;
                                        }
                                    }
                                    if (!hasNotJoinRope) {
                                        EventCenter.postEvent("clear_ground_ropes");
                                        return;
                                    }
                                    notifyDataSetChanged();
                                } else {
                                    mAnimating = false;
                                }
                            }
                        }
                    }).start();
                }
            }
        }).start();
    }

    /**
     * Plays one slot of a page reroll: bind the old entry at once, fade out, bind the new entry,
     * fade in. The per-slot flag is set for the whole run, and notifyChangeGroupAnimEnd is called
     * when it ends.
     */
    private void doChangeRopeAnimGroup(final ViewGroup animContainer, final TextView joinName, final TextView joinText, final ViewGroup joinContainer, final ImageView img, RopeDetailEntity oldEntity, final RopeDetailEntity newEntity, int position, final int offset) {
        if (animContainer == null) return;
        // A missing old entry makes the slot animate from the new entry to itself.
        if (oldEntity == null) oldEntity = newEntity;
        // Offsets outside 0..2 set no flag, so isInAnim would not report them.
        switch (offset) {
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
        // Binds the old content first, because the freshly inflated page would otherwise already
        // show the new entry before the fade-out.
        GradientDrawable def = (GradientDrawable) mContext.getResources().getDrawable(R.drawable.shape_8round_rect).mutate();
        def.setColor(Check.colorInt(oldEntity.getRgb()));
        GlideTools.loadRoundCorner8dpImg(mContext, Check.imgUrl(oldEntity.getIcon()), img, def);
        joinName.setText(oldEntity.getName());
        if (oldEntity.isJoin()) {
            joinText.setText("已加入");
            joinContainer.setBackground(mContext.getResources().getDrawable(R.drawable.bg_rope_joined_btn));
            joinText.setCompoundDrawables(null, null, null, null);
            joinText.setTextColor(Color.parseColor("#7C77E2"));
        } else {
            joinText.setText("加入");
            joinContainer.setBackground(mContext.getResources().getDrawable(R.drawable.bg_rope_join_btn));
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.icon_join_rope_add);
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            }
            joinText.setCompoundDrawables(drawable, null, null, null);
            joinText.setTextColor(Color.WHITE);
        }

        // onAnimationStart is empty here; the slot flag was set before the animator started.
        animContainer.animate().setDuration(300).alpha(0f).scaleY(0.4f).scaleX(0.4f).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // An abandoned slot still clears its flag and calls notifyChangeGroupAnimEnd, so
                // the reroll state can still reset.
                if (joinName == null) {
                    switch (offset) {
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
                } else {
                    // Switches to the new entry while the card is invisible. Unlike the
                    // single-card swap, the list is not edited, because changeRopeGroup already
                    // reordered it.
                    GradientDrawable def = (GradientDrawable) mContext.getResources().getDrawable(R.drawable.shape_8round_rect).mutate();
                    def.setColor(Check.colorInt(newEntity.getRgb()));
                    GlideTools.loadRoundCorner8dpImg(mContext, Check.imgUrl(newEntity.getIcon()), img, def);
                    joinName.setText(newEntity.getName());
                    if (newEntity.isJoin()) {
                        joinText.setText("已加入");
                        joinContainer.setBackground(mContext.getResources().getDrawable(R.drawable.bg_rope_joined_btn));
                        joinText.setCompoundDrawables(null, null, null, null);
                        joinText.setTextColor(Color.parseColor("#7C77E2"));
                    } else {
                        joinText.setText("加入");
                        joinContainer.setBackground(mContext.getResources().getDrawable(R.drawable.bg_rope_join_btn));
                        Drawable drawable = mContext.getResources().getDrawable(R.mipmap.icon_join_rope_add);
                        if (drawable != null) {
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        }
                        joinText.setCompoundDrawables(drawable, null, null, null);
                        joinText.setTextColor(Color.WHITE);
                    }
                    animContainer.animate().setDuration(300).alpha(1f).scaleY(1f).scaleX(1f).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Clears only this slot's flag; the reroll state is reset by the last
                            // of the three slots to finish.
                            switch (offset) {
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
                        }
                    }).start();
                }
            }
        }).start();
    }

    /**
     * Resets mNeedRerollPosition and empties mTempEntities only once no slot flag remains. A page
     * rebuilt after that point binds its entries directly instead of animating again.
     */
    private void notifyChangeGroupAnimEnd() {
        if (!mAnimatingLeft && !mAnimatingCenter && !mAnimatingRight) {
            mNeedRerollPosition = -1;
            mTempEntities.clear();
        }
    }

    /**
     * A joined rope opens its page. Otherwise the join request is sent, and its reply drives the
     * swap. On success, or on failure code 2, the card shows the joined look and is replaced by
     * the first rope of the next page. With no next page, the rope is marked joined in place.
     */
    private void doJoinRopeAnim(final ViewGroup animContainer, final TextView joinName, final TextView joinText, final ViewGroup joinContainer, final ImageView img, final RopeDetailEntity entity, final int position, final int offset) {
        if (isInAnim() || mJoinPending) return;
        // Already-joined ropes do not send a request, so the join button doubles as an open
        // shortcut.
        if (entity.isJoin()) {
            RopeActivity.openRope(mContext, entity.getId());
        } else {
            MANAndroid.eventByProperty(MANAndroid.KEY_MOMENTS_JOINCIRCLE, "CircleID", String.valueOf(entity.getId()));
            // Set before the request and cleared first thing in each of the three callbacks, so
            // close and join clicks stay blocked until a reply arrives.
            mJoinPending = true;
            ApiHelper.getInstance().postJoinRope(new Object(), entity.getId(), new BaseHttpCallback<BaseResponse>(BaseResponse.class) {
                @Override
                public void onSuc(int httpCode, int code, BaseResponse data) {
                    // Cleared before the null check, so a reply without a view still unblocks
                    // further clicks.
                    mJoinPending = false;
                    // The joined look is applied right away, before any swap animation, so the
                    // card shows the result even when no replacement follows.
                    if (joinText != null) {
                        joinText.setText("已加入");
                        joinContainer.setBackground(mContext.getResources().getDrawable(R.drawable.bg_rope_joined_btn));
                        joinText.setCompoundDrawables(null, null, null, null);
                        joinText.setTextColor(Color.parseColor("#7C77E2"));
                        ToastUtils.showToast(mContext, "已加入" + entity.getName());
                        EventCenter.postEvent("join_new_rope", 1);
                        EventCenter.postEvent("refresh_dynamic_rope_join", entity.getName());

                        VlightShareUtil.requestShare(mContext, VlightShareUtil.REQUEST_TYPE_JOIN_ROPE);
                        if (mCanLoop) DynamicDetailFragment.sNeedRefreshAttentionList = true;
                        MANAndroid.eventByProperty(MANAndroid.KEY_JOIN_CIRCLE, "Location", "TrendsSquare", "CircleName", entity.getName());
                        // Asked here only to learn whether a replacement exists; the fade-out
                        // handler calls changeRope again for the rope it actually binds.
                        final RopeDetailEntity checkEntity = changeRope(entity, position);
                        // No next page: the rope stays in its slot, marked joined. No rebuild is
                        // needed because the card already shows the joined look. The
                        // "clear_ground_ropes" event is posted only when no unjoined rope remains.
                        if (checkEntity == entity) {
                            mAnimating = false;
                            entity.setJoin(true);
                            boolean hasNotJoinRope = false;
                            for (RopeDetailEntity rope : ropes) {
                                if (rope != null && !rope.isJoin()) {
                                    hasNotJoinRope = true;
                                    break;
                                }
                            }
                            if (!hasNotJoinRope) {
                                EventCenter.postEvent("clear_ground_ropes");
                                return;
                            }
                            return;
                        }
                        // Same fade-out, rebind and fade-in sequence as in doChangeRopeAnim, but
                        // it starts only after the server reply.
                        animContainer.animate().setDuration(300).alpha(0f).scaleY(0.4f).scaleX(0.4f).setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                mAnimating = true;
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                if (joinName == null) {
                                    mAnimating = false;
                                } else {
                                    // Recomputed after the 300 ms fade-out; the list cannot change
                                    // in between, because all edits wait on mAnimating or
                                    // mJoinPending.
                                    final RopeDetailEntity newEntity = changeRope(entity, position);
                                    final RopeDetailEntity copyEntity = new RopeDetailEntity();
                                    copyEntity.setId(newEntity.getId());
                                    copyEntity.setIcon(newEntity.getIcon());
                                    copyEntity.setJoin(newEntity.isJoin());
                                    copyEntity.setMemberAlias(newEntity.getMemberAlias());
                                    copyEntity.setName(newEntity.getName());
                                    copyEntity.setRgb(newEntity.getRgb());
                                    copyEntity.setUserId(newEntity.getUserId());
                                    GradientDrawable def = (GradientDrawable) mContext.getResources().getDrawable(R.drawable.shape_8round_rect).mutate();
                                    def.setColor(Check.colorInt(copyEntity.getRgb()));
                                    GlideTools.loadRoundCorner8dpImg(mContext, Check.imgUrl(copyEntity.getIcon()), img, def);
                                    joinName.setText(copyEntity.getName());
                                    if (copyEntity.isJoin()) {
                                        joinText.setText("已加入");
                                        joinContainer.setBackground(mContext.getResources().getDrawable(R.drawable.bg_rope_joined_btn));
                                        joinText.setCompoundDrawables(null, null, null, null);
                                        joinText.setTextColor(Color.parseColor("#7C77E2"));
                                    } else {
                                        joinText.setText("加入");
                                        joinContainer.setBackground(mContext.getResources().getDrawable(R.drawable.bg_rope_join_btn));
                                        Drawable drawable = mContext.getResources().getDrawable(R.mipmap.icon_join_rope_add);
                                        if (drawable != null) {
                                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                        }
                                        joinText.setCompoundDrawables(drawable, null, null, null);
                                        joinText.setTextColor(Color.WHITE);
                                    }
                                    animContainer.animate().setDuration(300).alpha(1f).scaleY(1f).scaleX(1f).setListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            if (joinName == null) {
                                                mAnimating = false;
                                            } else {
                                                // Unlike the close path, the joined rope is not
                                                // appended even when mCanLoop is set. It leaves the
                                                // list and its slot takes a copy of the next page's
                                                // first rope.
                                                mAnimating = false;
                                                ropes.remove(position * 3 + offset);
                                                ropes.remove(newEntity);
                                                ropes.add(position * 3 + offset, copyEntity);
                                                boolean hasNotJoinRope = false;
                                                for (RopeDetailEntity rope : ropes) {
                                                    if (rope != null && !rope.isJoin()) {
                                                        hasNotJoinRope = true;
                                                        break;
                                                    }
                                                }
                                                if (!hasNotJoinRope) {
                                                    EventCenter.postEvent("clear_ground_ropes");
                                                    return;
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

                @Override
                public void onFai(int httpCode, int code, String message) {
                    // The error toast needs mContext, so a null context stops here after
                    // unblocking clicks.
                    mJoinPending = false;
                    if (mContext == null) return;
                    if (!TextUtils.isEmpty(message))
                        ToastUtils.showToast(mContext, message);
                    else
                        ToastUtils.showToast(mContext, mContext.getString(R.string.error_holder_txt));

                    // Server code 2 follows the same swap as a success, after the error toast. The
                    // success path's toast, events, share request and analytics are skipped.
                    if (code == 2 && joinText != null) {
                        joinText.setText("已加入");
                        joinContainer.setBackground(mContext.getResources().getDrawable(R.drawable.bg_rope_joined_btn));
                        joinText.setCompoundDrawables(null, null, null, null);
                        joinText.setTextColor(Color.parseColor("#7C77E2"));
                        if (mCanLoop) DynamicDetailFragment.sNeedRefreshAttentionList = true;
                        // Same check as in onSuc: with no next page the rope is only marked joined
                        // and stays in place.
                        final RopeDetailEntity checkEntity = changeRope(entity, position);
                        if (checkEntity == entity) {
                            mAnimating = false;
                            entity.setJoin(true);
                            boolean hasNotJoinRope = false;
                            for (RopeDetailEntity rope : ropes) {
                                if (rope != null && !rope.isJoin()) {
                                    hasNotJoinRope = true;
                                    break;
                                }
                            }
                            if (!hasNotJoinRope) {
                                EventCenter.postEvent("clear_ground_ropes");
                                return;
                            }
                            return;
                        }
                        animContainer.animate().setDuration(300).alpha(0f).scaleY(0.4f).scaleX(0.4f).setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                mAnimating = true;
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                if (joinName == null) {
                                    mAnimating = false;
                                } else {
                                    final RopeDetailEntity newEntity = changeRope(entity, position);
                                    final RopeDetailEntity copyEntity = new RopeDetailEntity();
                                    copyEntity.setId(newEntity.getId());
                                    copyEntity.setIcon(newEntity.getIcon());
                                    copyEntity.setJoin(newEntity.isJoin());
                                    copyEntity.setMemberAlias(newEntity.getMemberAlias());
                                    copyEntity.setName(newEntity.getName());
                                    copyEntity.setRgb(newEntity.getRgb());
                                    copyEntity.setUserId(newEntity.getUserId());
                                    GradientDrawable def = (GradientDrawable) mContext.getResources().getDrawable(R.drawable.shape_8round_rect).mutate();
                                    def.setColor(Check.colorInt(copyEntity.getRgb()));
                                    GlideTools.loadRoundCorner8dpImg(mContext, Check.imgUrl(copyEntity.getIcon()), img, def);
                                    joinName.setText(copyEntity.getName());
                                    if (copyEntity.isJoin()) {
                                        joinText.setText("已加入");
                                        joinContainer.setBackground(mContext.getResources().getDrawable(R.drawable.bg_rope_joined_btn));
                                        joinText.setCompoundDrawables(null, null, null, null);
                                        joinText.setTextColor(Color.parseColor("#7C77E2"));
                                    } else {
                                        joinText.setText("加入");
                                        joinContainer.setBackground(mContext.getResources().getDrawable(R.drawable.bg_rope_join_btn));
                                        Drawable drawable = mContext.getResources().getDrawable(R.mipmap.icon_join_rope_add);
                                        if (drawable != null) {
                                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                        }
                                        joinText.setCompoundDrawables(drawable, null, null, null);
                                        joinText.setTextColor(Color.WHITE);
                                    }
                                    animContainer.animate().setDuration(300).alpha(1f).scaleY(1f).scaleX(1f).setListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            if (joinName == null) {
                                                mAnimating = false;
                                            } else {
                                                mAnimating = false;
                                                ropes.remove(position * 3 + offset);
                                                ropes.remove(newEntity);
                                                ropes.add(position * 3 + offset, copyEntity);
                                                boolean hasNotJoinRope = false;
                                                for (RopeDetailEntity rope : ropes) {
                                                    if (rope != null && !rope.isJoin()) {
                                                        hasNotJoinRope = true;
                                                        break;
                                                    }
                                                }
                                                if (!hasNotJoinRope) {
                                                    EventCenter.postEvent("clear_ground_ropes");
                                                    return;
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

                @Override
                public void onError(int httpCode) {
                    mJoinPending = false;
                    if (mContext == null) return;
                    ToastUtils.showToast(mContext, mContext.getString(R.string.error_holder_txt));
                }
            });
        }
    }

    /**
     * Returns the first rope of the next page, or currEntity when pagePosition is the last page or
     * that rope is null.
     * With 7 ropes, page 1 gives ropes[6] and page 2 gives currEntity. With 6 ropes, page 0 gives
     * ropes[3] and page 1 gives currEntity. The test uses the same rounding as getCount.
     */
    private RopeDetailEntity changeRope(RopeDetailEntity currEntity, int pagePosition) {
        // && binds tighter than ||, so this reads as (partial last page and position >= size/3) or
        // (full pages only and position + 1 >= size/3), which is the last page under getCount's
        // rounding.
        RopeDetailEntity next = (ropes.size() % 3 > 0 && pagePosition >= ropes.size() / 3 || ropes.size() % 3 == 0 && pagePosition + 1 >= ropes.size() / 3)?
               currEntity : ropes.get((pagePosition + 1) * 3);
        return next != null ? next : currEntity;
    }

    /**
     * Rerolls a whole page: the current page's entries move to the end of the list, and their old
     * values go into mTempEntities. notifyDataSetChanged then rebuilds the pages, and
     * instantiateItem animates each slot from old to new. On the last page, each slot animates to
     * itself.
     */
    public void changeRopeGroup(int pagePosition) {
        // Any earlier reroll state is replaced before checking the list. An empty list therefore
        // leaves mNeedRerollPosition set with no saved entries, and instantiateItem finds no saved
        // entries to animate.
        mTempEntities.clear();
        mNeedRerollPosition = pagePosition;
        if (ropes == null || ropes.size() == 0)
            return;
        // 没有下一页：只保留当前页的条目用于动画
        if (ropes.size() % 3 > 0 && pagePosition >= ropes.size() / 3 || ropes.size() % 3 == 0 && pagePosition + 1 >= ropes.size() / 3) {
            // The last page may be partial, so only existing indices are saved; mTempEntities may
            // end up with one or two entries.
            if (ropes.size() > pagePosition * 3)
                mTempEntities.add(ropes.get(pagePosition * 3));
            if (ropes.size() > pagePosition * 3 + 1)
                mTempEntities.add(ropes.get(pagePosition * 3 + 1));
            if (ropes.size() > pagePosition * 3 + 2)
                mTempEntities.add(ropes.get(pagePosition * 3 + 2));

            notifyDataSetChanged();
        } else {
            // In this branch a next page exists, so this page is full; e.g. with 7 ropes, page 0
            // and page 1 both have indices up to 3p+2.
            final RopeDetailEntity left = ropes.get(pagePosition * 3);
            mTempEntities.add(left);
            final RopeDetailEntity center = ropes.get(pagePosition * 3 + 1);
            mTempEntities.add(center);
            final RopeDetailEntity right = ropes.get(pagePosition * 3 + 2);
            mTempEntities.add(right);
            // Size is unchanged by remove-then-add. With ropes A,B,C,D, only A moves (4 > 3),
            // giving B,C,D,A, so page 0 animates A→B, B→C, C→D. With A..G, all three move, giving
            // D,E,F,G,A,B,C.
            if (ropes.size() > (pagePosition + 1) * 3) {
                ropes.remove(left);
                ropes.add(left);
            }
            if (ropes.size() > (pagePosition + 1) * 3 + 1) {
                ropes.remove(center);
                ropes.add(center);
            }
            if (ropes.size() > (pagePosition + 1) * 3 + 2) {
                ropes.remove(right);
                ropes.add(right);
            }
            // The rebuild is what starts the animation, because instantiateItem checks
            // mNeedRerollPosition for the page it creates.
            notifyDataSetChanged();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key object, so identity comparison
        // is enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key object is the page view, so it is removed directly from the pager.
        View layout = (View) object;
        container.removeView(layout);
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page is reported as changed, so each notifyDataSetChanged destroys and
        // re-instantiates all pages; this is how list edits and the reroll animation reach the
        // screen.
        return POSITION_NONE;
    }
}
