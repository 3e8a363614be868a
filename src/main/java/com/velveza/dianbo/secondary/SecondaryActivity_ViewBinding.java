/*
 * Connects a SecondaryActivity to its layout through ButterKnife. The two-argument constructor
 * looks up each required view under a root view and stores it in the activity's fields. It also
 * gives thirteen views a debounced click listener that forwards to the activity's single
 * onViewClicked. Those thirteen views are also kept in this object's own fields, which is the
 * state unbind needs later. The expected order is to construct once after the layout is in place,
 * then call unbind once. Unbind nulls the activity's view fields, detaches every listener and
 * refuses a second call.
 */
package com.velveza.dianbo.secondary;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velveza.dianbo.R;
import com.youth.banner.Banner;

/**
 * Implements ButterKnife's Unbinder, so a caller holding only that interface can release the
 * bindings through unbind.
 */
public class SecondaryActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity is set in the constructor and nulled first in unbind, so null here means
   * the bindings are already cleared.
   */
  private SecondaryActivity target;

  /**
   * These are the views that received a click listener, held so unbind can remove each listener;
   * views bound only to activity fields are not kept here.
   */
  private View createRoomBtnView;

  private View createRoomBgView;

  private View leftBtnView;

  private View flSearchView;

  private View homeType1v1BtnView;

  private View homeTypeGroupBtnView;

  private View viewNoticeView;

  private View createRoom1v1View;

  private View createRoomGroupView;

  private View secondaryRandomMatchingBtnView;

  private View secondaryCreateRoomBtnView;

  private View createRoomCloseView;

  private View btnRetryView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set, or the required lookups below throw.
   */
  @UiThread
  public SecondaryActivity_ViewBinding(SecondaryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any view whose hierarchy contains every id below can serve as source; the activity parameter
   * is final because each listener captures it.
   */
  @UiThread
  public SecondaryActivity_ViewBinding(final SecondaryActivity target, View source) {
    this.target = target;

    // A scratch reference reused for each view that needs a listener, whether or not it also fills
    // an activity field.
    View view;
    // Each lookup throws IllegalStateException, quoting the description string, if the id is
    // absent under source or the view is not the requested class. So the layout must supply every
    // one of these ids.
    target.mCoverBg = Utils.findRequiredViewAsType(source, R.id.cover_bg, "field 'mCoverBg'", ImageView.class);
    target.mChannelImg = Utils.findRequiredViewAsType(source, R.id.channel_img, "field 'mChannelImg'", ImageView.class);
    target.mChannelTitle = Utils.findRequiredViewAsType(source, R.id.channel_title, "field 'mChannelTitle'", TextView.class);
    target.mRoomCountTxt = Utils.findRequiredViewAsType(source, R.id.room_count_txt, "field 'mRoomCountTxt'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mCollapsing = Utils.findRequiredViewAsType(source, R.id.collapsing, "field 'mCollapsing'", CollapsingToolbarLayout.class);
    target.mHomeType1v1Txt = Utils.findRequiredViewAsType(source, R.id.home_type_1v1_txt, "field 'mHomeType1v1Txt'", TextView.class);
    target.mHomeType1v1Thumb = Utils.findRequiredViewAsType(source, R.id.home_type_1v1_thumb, "field 'mHomeType1v1Thumb'", ImageView.class);
    target.mHomeTypeGroupTxt = Utils.findRequiredViewAsType(source, R.id.home_type_group_txt, "field 'mHomeTypeGroupTxt'", TextView.class);
    target.mHomeTypeGroupThumb = Utils.findRequiredViewAsType(source, R.id.home_type_group_thumb, "field 'mHomeTypeGroupThumb'", ImageView.class);
    target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", AppBarLayout.class);
    target.mHomePager = Utils.findRequiredViewAsType(source, R.id.home_pager, "field 'mHomePager'", ViewPager.class);
    target.mSecondaryTitleTxt = Utils.findRequiredViewAsType(source, R.id.secondary_title_txt, "field 'mSecondaryTitleTxt'", TextView.class);
    target.mTitleContainer = Utils.findRequiredViewAsType(source, R.id.title_container, "field 'mTitleContainer'", ViewGroup.class);
    target.mErrorContainer = Utils.findRequiredViewAsType(source, R.id.error_container, "field 'mErrorContainer'", ViewGroup.class);
    // No type is requested for the loading and error views, so any View subclass satisfies these
    // fields.
    target.mLoadingView = Utils.findRequiredView(source, R.id.loading_view, "field 'mLoadingView'");
    target.mErrorView = Utils.findRequiredView(source, R.id.error_view, "field 'mErrorView'");
    target.mTabContainer = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabContainer'", ViewGroup.class);
    // Looked up once as a plain View, then cast for the field; the same instance gets the listener
    // and is remembered for unbind.
    view = Utils.findRequiredView(source, R.id.create_room_btn, "field 'mCreateRoomBtn' and method 'onViewClicked'");
    target.mCreateRoomBtn = Utils.castView(view, R.id.create_room_btn, "field 'mCreateRoomBtn'", ImageView.class);
    createRoomBtnView = view;
    // Every listener forwards to the same onViewClicked and passes the clicked view, which is the
    // only thing that tells the thirteen sources apart. As a DebouncingOnClickListener, it drops a
    // further click that arrives before the previous click's posted reset has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view is kept as a plain View with no cast, so any view type works, and it reaches the
    // same handler as the button above.
    view = Utils.findRequiredView(source, R.id.create_room_bg, "field 'mCreateRoomBg' and method 'onViewClicked'");
    target.mCreateRoomBg = view;
    createRoomBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views get fields but no listener, so unbind only has to null them.
    target.mCreateRoomLayout = Utils.findRequiredViewAsType(source, R.id.create_room_layout, "field 'mCreateRoomLayout'", LinearLayout.class);
    target.mCreateRoomContainer = Utils.findRequiredViewAsType(source, R.id.create_room_container, "field 'mCreateRoomContainer'", FrameLayout.class);
    target.mWatchingAvatarLeft = Utils.findRequiredViewAsType(source, R.id.watching_avatar_left, "field 'mWatchingAvatarLeft'", ImageView.class);
    target.mWatchingAvatarCenter = Utils.findRequiredViewAsType(source, R.id.watching_avatar_center, "field 'mWatchingAvatarCenter'", ImageView.class);
    target.mWatchingAvatarRight = Utils.findRequiredViewAsType(source, R.id.watching_avatar_right, "field 'mWatchingAvatarRight'", ImageView.class);
    target.mWatchingAvatarNew = Utils.findRequiredViewAsType(source, R.id.watching_avatar_new, "field 'mWatchingAvatarNew'", ImageView.class);
    target.mViewBanner = Utils.findRequiredViewAsType(source, R.id.view_banner, "field 'mViewBanner'", Banner.class);
    // From here the ids are bound for clicks only, and the activity gets no field for them. So
    // this object's fields are the only references unbind can use to detach these listeners.
    view = Utils.findRequiredView(source, R.id.left_btn, "method 'onViewClicked'");
    leftBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_search, "method 'onViewClicked'");
    flSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_type_1v1_btn, "method 'onViewClicked'");
    homeType1v1BtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_type_group_btn, "method 'onViewClicked'");
    homeTypeGroupBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_notice, "method 'onViewClicked'");
    viewNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.create_room_1v1, "method 'onViewClicked'");
    createRoom1v1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.create_room_group, "method 'onViewClicked'");
    createRoomGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.secondary_random_matching_btn, "method 'onViewClicked'");
    secondaryRandomMatchingBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.secondary_create_room_btn, "method 'onViewClicked'");
    secondaryCreateRoomBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.create_room_close, "method 'onViewClicked'");
    createRoomCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Retry is bound last and shares onViewClicked too, so a retry from the error view takes the
    // same path as every other click.
    view = Utils.findRequiredView(source, R.id.btn_retry, "method 'onViewClicked'");
    btnRetryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * CallSuper requires any overriding unbind to call this one, so the clearing below still
   * happens.
   */
  @Override
  @CallSuper
  public void unbind() {
    SecondaryActivity target = this.target;
    // A second call throws instead of silently doing nothing, which exposes double unbinding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the other steps, so this binding already counts as cleared even if a later
    // step throws.
    this.target = null;

    // Nulls the 27 fields the constructor set, so the activity keeps no view references after
    // unbinding. This list must stay in step with the constructor's assignments.
    target.mCoverBg = null;
    target.mChannelImg = null;
    target.mChannelTitle = null;
    target.mRoomCountTxt = null;
    target.mToolbar = null;
    target.mCollapsing = null;
    target.mHomeType1v1Txt = null;
    target.mHomeType1v1Thumb = null;
    target.mHomeTypeGroupTxt = null;
    target.mHomeTypeGroupThumb = null;
    target.mAppbar = null;
    target.mHomePager = null;
    target.mSecondaryTitleTxt = null;
    target.mTitleContainer = null;
    target.mErrorContainer = null;
    target.mLoadingView = null;
    target.mErrorView = null;
    target.mTabContainer = null;
    target.mCreateRoomBtn = null;
    target.mCreateRoomBg = null;
    target.mCreateRoomLayout = null;
    target.mCreateRoomContainer = null;
    target.mWatchingAvatarLeft = null;
    target.mWatchingAvatarCenter = null;
    target.mWatchingAvatarRight = null;
    target.mWatchingAvatarNew = null;
    target.mViewBanner = null;

    // Each anonymous listener captures the activity, so clearing it removes the view's reference
    // back to the activity before this object drops the view as well.
    createRoomBtnView.setOnClickListener(null);
    createRoomBtnView = null;
    createRoomBgView.setOnClickListener(null);
    createRoomBgView = null;
    leftBtnView.setOnClickListener(null);
    leftBtnView = null;
    flSearchView.setOnClickListener(null);
    flSearchView = null;
    homeType1v1BtnView.setOnClickListener(null);
    homeType1v1BtnView = null;
    homeTypeGroupBtnView.setOnClickListener(null);
    homeTypeGroupBtnView = null;
    viewNoticeView.setOnClickListener(null);
    viewNoticeView = null;
    createRoom1v1View.setOnClickListener(null);
    createRoom1v1View = null;
    createRoomGroupView.setOnClickListener(null);
    createRoomGroupView = null;
    secondaryRandomMatchingBtnView.setOnClickListener(null);
    secondaryRandomMatchingBtnView = null;
    secondaryCreateRoomBtnView.setOnClickListener(null);
    secondaryCreateRoomBtnView = null;
    createRoomCloseView.setOnClickListener(null);
    createRoomCloseView = null;
    btnRetryView.setOnClickListener(null);
    btnRetryView = null;
  }
}
