/*
 * Binds DynamicFragment's eight view fields and four click areas, then releases them in unbind.
 * Each lookup uses ButterKnife's Utils, which throws when a required view is absent or of the
 * wrong type. All four listeners call onViewClicked, which tells the areas apart by view id, and
 * each clickable view is kept in a field only so unbind can detach it. Binding is one-shot: unbind
 * clears target first, so a second call throws IllegalStateException.
 */
package com.velveza.dianbo.dynamic.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velveza.dianbo.R;

public class DynamicFragment_ViewBinding implements Unbinder {
  private DynamicFragment target;

  private View view2131755489;

  private View view2131755490;

  private View view2131755590;

  private View view2131755492;

  @UiThread
  public DynamicFragment_ViewBinding(final DynamicFragment target, View source) {
    this.target = target;

    View view;
    target.mTabFriend = Utils.findRequiredViewAsType(source, R.id.tv_tab_friend, "field 'mTabFriend'", TextView.class);
    target.mTabNew = Utils.findRequiredViewAsType(source, R.id.tv_tab_new, "field 'mTabNew'", TextView.class);
    target.mThumbFriend = Utils.findRequiredViewAsType(source, R.id.iv_tab_thumb_friend, "field 'mThumbFriend'", ImageView.class);
    target.mThumbNew = Utils.findRequiredViewAsType(source, R.id.iv_tab_thumb_new, "field 'mThumbNew'", ImageView.class);
    target.mDynamicDetailPager = Utils.findRequiredViewAsType(source, R.id.dynamic_detail_pager, "field 'mDynamicDetailPager'", ViewPager.class);
    // No type is given because the fragment declares this field as a plain View.
    target.mTvFriendNewCount = Utils.findRequiredView(source, R.id.tv_friend_new_count, "field 'mTvFriendNewCount'");
    target.mTvTabHot = Utils.findRequiredViewAsType(source, R.id.tv_tab_hot, "field 'mTvTabHot'", TextView.class);
    target.mIvTabThumbHot = Utils.findRequiredViewAsType(source, R.id.iv_tab_thumb_hot, "field 'mIvTabThumbHot'", ImageView.class);
    // The tab containers and the search area have no fields on the fragment; each is looked up
    // only to attach a debounced listener.
    view = Utils.findRequiredView(source, R.id.dynamic_tab_friend, "method 'onViewClicked'");
    view2131755489 = view;
    // DebouncingOnClickListener ignores further clicks until it resets after the current one, so a
    // rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dynamic_tab_new, "method 'onViewClicked'");
    view2131755490 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_search, "method 'onViewClicked'");
    view2131755590 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dynamic_tab_hot, "method 'onViewClicked'");
    view2131755492 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicFragment target = this.target;
    // A repeat call fails here because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabFriend = null;
    target.mTabNew = null;
    target.mThumbFriend = null;
    target.mThumbNew = null;
    target.mDynamicDetailPager = null;
    target.mTvFriendNewCount = null;
    target.mTvTabHot = null;
    target.mIvTabThumbHot = null;

    // Detaching the four listeners drops their hold on the old target fragment.
    view2131755489.setOnClickListener(null);
    view2131755489 = null;
    view2131755490.setOnClickListener(null);
    view2131755490 = null;
    view2131755590.setOnClickListener(null);
    view2131755590 = null;
    view2131755492.setOnClickListener(null);
    view2131755492 = null;
  }
}
