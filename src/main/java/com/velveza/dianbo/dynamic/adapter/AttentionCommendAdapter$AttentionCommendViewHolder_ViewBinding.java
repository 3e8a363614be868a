/*
 * Looks up the four views of the recommendation row holder inside the inflated item view by
 * resource id and stores them in the holder's fields. unbind clears those fields and the
 * back-reference, and it may be called only once.
 */
package com.velveza.dianbo.dynamic.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velveza.dianbo.R;
import com.velveza.dianbo.custom.widget.view.NoSwipeViewPager;

public class AttentionCommendAdapter$AttentionCommendViewHolder_ViewBinding implements Unbinder {
  private AttentionCommendAdapter.AttentionCommendViewHolder target;

  @UiThread
  public AttentionCommendAdapter$AttentionCommendViewHolder_ViewBinding(AttentionCommendAdapter.AttentionCommendViewHolder target,
      View source) {
    this.target = target;

    // The required lookups throw if the id is absent from the layout or if the view is not a
    // NoSwipeViewPager, so layout mismatches fail at bind time rather than later.
    target.mCommentRopePager = Utils.findRequiredViewAsType(source, R.id.comment_rope_pager, "field 'mCommentRopePager'", NoSwipeViewPager.class);
    target.mCommentUserPager = Utils.findRequiredViewAsType(source, R.id.comment_user_pager, "field 'mCommentUserPager'", NoSwipeViewPager.class);
    // The two reroll controls are only used as click targets, so they are bound as plain View
    // without a type check.
    target.mMoreRopeReroll = Utils.findRequiredView(source, R.id.more_rope_reroll, "field 'mMoreRopeReroll'");
    target.mMoreUserReroll = Utils.findRequiredView(source, R.id.more_user_reroll, "field 'mMoreUserReroll'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AttentionCommendAdapter.AttentionCommendViewHolder target = this.target;
    // A second unbind throws, because target is cleared below on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommentRopePager = null;
    target.mCommentUserPager = null;
    target.mMoreRopeReroll = null;
    target.mMoreUserReroll = null;
  }
}
