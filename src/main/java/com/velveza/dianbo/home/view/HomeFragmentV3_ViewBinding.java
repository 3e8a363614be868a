/*
 * Connects HomeFragmentV3's fields for its tab list, banner, collapsing app bar, pager, type
 * buttons and the random-matching and watching sections to views under a root view. It also routes
 * five buttons' clicks to one handler. The constructor does all lookups and listener setup at
 * once. It keeps each button in a field so unbind can later null the fragment's fields and remove
 * those listeners in a single call. A second unbind call throws.
 */
package com.velveza.dianbo.home.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velveza.dianbo.R;
import com.youth.banner.Banner;

public class HomeFragmentV3_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null here means the binding has already been
   * undone.
   */
  private HomeFragmentV3 target;

  /**
   * This and the next four fields keep the clickable views only so unbind can detach their
   * listeners; the fragment gets no field for them.
   */
  private View view2131821006;

  private View view2131821051;

  private View view2131821054;

  private View view2131821500;

  private View view2131821506;

  @UiThread
  public HomeFragmentV3_ViewBinding(final HomeFragmentV3 target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the quoted field if the id is
    // missing under source or the view is not of the given class. A layout lacking any of these 21
    // ids fails here rather than at first use.
    target.mHomeTabList = Utils.findRequiredViewAsType(source, R.id.home_tab_list, "field 'mHomeTabList'", RecyclerView.class);
    target.mViewBanner = Utils.findRequiredViewAsType(source, R.id.view_banner, "field 'mViewBanner'", Banner.class);
    target.mCollapsing = Utils.findRequiredViewAsType(source, R.id.collapsing, "field 'mCollapsing'", CollapsingToolbarLayout.class);
    // The Center fields bind to the home_type_1v1 ids and the Right fields to the home_type_group
    // ids. Renaming a field or an id must keep this pairing.
    target.mHomeTypeCenterTxt = Utils.findRequiredViewAsType(source, R.id.home_type_1v1_txt, "field 'mHomeTypeCenterTxt'", TextView.class);
    target.mHomeTypeCenterThumb = Utils.findRequiredViewAsType(source, R.id.home_type_1v1_thumb, "field 'mHomeTypeCenterThumb'", ImageView.class);
    target.mHomeTypeRightTxt = Utils.findRequiredViewAsType(source, R.id.home_type_group_txt, "field 'mHomeTypeRightTxt'", TextView.class);
    target.mHomeTypeRightThumb = Utils.findRequiredViewAsType(source, R.id.home_type_group_thumb, "field 'mHomeTypeRightThumb'", ImageView.class);
    target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", AppBarLayout.class);
    target.mHomePager = Utils.findRequiredViewAsType(source, R.id.home_pager, "field 'mHomePager'", ViewPager.class);
    target.mRandomAvatarLeft = Utils.findRequiredViewAsType(source, R.id.random_avatar_left, "field 'mRandomAvatarLeft'", ImageView.class);
    target.mRandomAvatarCenter = Utils.findRequiredViewAsType(source, R.id.random_avatar_center, "field 'mRandomAvatarCenter'", ImageView.class);
    target.mRandomAvatarRight = Utils.findRequiredViewAsType(source, R.id.random_avatar_right, "field 'mRandomAvatarRight'", ImageView.class);
    target.mRandomMatchingCount = Utils.findRequiredViewAsType(source, R.id.random_matching_count, "field 'mRandomMatchingCount'", TextView.class);
    target.mWatchingAvatarLeft = Utils.findRequiredViewAsType(source, R.id.watching_avatar_left, "field 'mWatchingAvatarLeft'", ImageView.class);
    target.mWatchingAvatarCenter = Utils.findRequiredViewAsType(source, R.id.watching_avatar_center, "field 'mWatchingAvatarCenter'", ImageView.class);
    target.mWatchingAvatarRight = Utils.findRequiredViewAsType(source, R.id.watching_avatar_right, "field 'mWatchingAvatarRight'", ImageView.class);
    target.mWatchingCount = Utils.findRequiredViewAsType(source, R.id.watching_count, "field 'mWatchingCount'", TextView.class);
    target.mWatchCountLayout = Utils.findRequiredViewAsType(source, R.id.watch_count_layout, "field 'mWatchCountLayout'", ViewGroup.class);
    target.mNoWatchingText = Utils.findRequiredViewAsType(source, R.id.no_watching_text, "field 'mNoWatchingText'", TextView.class);
    target.mRandomAvatarNew = Utils.findRequiredViewAsType(source, R.id.random_avatar_new, "field 'mRandomAvatarNew'", ImageView.class);
    target.mWatchingAvatarNew = Utils.findRequiredViewAsType(source, R.id.watching_avatar_new, "field 'mWatchingAvatarNew'", ImageView.class);
    // All five buttons pass the clicked view p0 to the same onViewClicked, so the fragment must
    // tell them apart by that view, for example by its id. Adding a button means one more lookup,
    // field, listener and matching cleanup in unbind.
    view = Utils.findRequiredView(source, R.id.fl_search, "method 'onViewClicked'");
    view2131821006 = view;
    // The debouncing listener drops a click that comes too soon after another, so a fast double
    // tap calls onViewClicked once. It captures the constructor's target parameter rather than the
    // field.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_type_1v1_btn, "method 'onViewClicked'");
    view2131821051 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_type_group_btn, "method 'onViewClicked'");
    view2131821054 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The random-matching and watching-list buttons share the handler with the search and type
    // buttons above.
    view = Utils.findRequiredView(source, R.id.random_matching_btn, "method 'onViewClicked'");
    view2131821500 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.watching_list_btn, "method 'onViewClicked'");
    view2131821506 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Reverses the constructor: the fragment's 21 view fields are nulled, then each of the five
   * buttons loses its listener.
   */
  @Override
  @CallSuper
  public void unbind() {
    HomeFragmentV3 target = this.target;
    // this.target is cleared right after this check, so a repeat call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, fragment code that reads these fields gets null and must not run until the views
    // are bound again.
    target.mHomeTabList = null;
    target.mViewBanner = null;
    target.mCollapsing = null;
    target.mHomeTypeCenterTxt = null;
    target.mHomeTypeCenterThumb = null;
    target.mHomeTypeRightTxt = null;
    target.mHomeTypeRightThumb = null;
    target.mAppbar = null;
    target.mHomePager = null;
    target.mRandomAvatarLeft = null;
    target.mRandomAvatarCenter = null;
    target.mRandomAvatarRight = null;
    target.mRandomMatchingCount = null;
    target.mWatchingAvatarLeft = null;
    target.mWatchingAvatarCenter = null;
    target.mWatchingAvatarRight = null;
    target.mWatchingCount = null;
    target.mWatchCountLayout = null;
    target.mNoWatchingText = null;
    target.mRandomAvatarNew = null;
    target.mWatchingAvatarNew = null;

    // The anonymous listeners still refer to the fragment through the captured parameter; removing
    // them and dropping these fields ends that link.
    view2131821006.setOnClickListener(null);
    view2131821006 = null;
    view2131821051.setOnClickListener(null);
    view2131821051 = null;
    view2131821054.setOnClickListener(null);
    view2131821054 = null;
    view2131821500.setOnClickListener(null);
    view2131821500 = null;
    view2131821506.setOnClickListener(null);
    view2131821506 = null;
  }
}
