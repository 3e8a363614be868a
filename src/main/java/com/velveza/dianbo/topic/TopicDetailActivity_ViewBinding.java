/*
 * Connects a TopicDetailActivity to its layout. The constructor looks up each required view by id
 * in the source view, casts it to the declared type and stores it in the activity's fields. It
 * also hooks five clickable views to the activity's onViewClicked through debouncing listeners.
 * The class keeps its own references to the activity and to those five views so that unbind can
 * later null every bound field and detach every listener. The constructor must run on the UI
 * thread after the layout exists, and unbind may run only once.
 */
package com.velveza.dianbo.topic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velveza.dianbo.R;

public class TopicDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which sets it to null and uses that to reject a
   * second call.
   */
  private TopicDetailActivity target;

  /**
   * Kept only so unbind can remove the click listeners; each holds the same view object as the
   * matching activity field.
   */
  private View leftBtnView;
  private View topicNewLlView;
  private View topicLightLlView;
  private View topicRoomIvView;
  private View btnRetryView;

  @UiThread
  public TopicDetailActivity_ViewBinding(TopicDetailActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set or
    // the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TopicDetailActivity_ViewBinding(final TopicDetailActivity target, View source) {
    this.target = target;

    // Reused scratch variable for the five views that get both a field and a click listener.
    View view;
    // Each findRequiredViewAsType throws if the id is missing or the view is not of the given
    // class; the quoted text names the field in that error.
    target.topicBgFl =
        Utils.findRequiredViewAsType(source, R.id.topic_detail_bg_fl, "field 'topicBgFl'",
            FrameLayout.class);
    target.topicBgView =
        Utils.findRequiredView(source, R.id.topic_detail_bg_view, "field 'topicBgView'");
    target.topicDetailIconIv =
        Utils.findRequiredViewAsType(source, R.id.topic_detail_icon_iv, "field 'topicDetailIconIv'",
            ImageView.class);
    target.topicDetailTitleTv =
        Utils.findRequiredViewAsType(source, R.id.topic_detail_title_tv, "field 'topicDetailTitleTv'",
            TextView.class);
    target.topicToolbarTitle =
        Utils.findRequiredViewAsType(source, R.id.topic_toolbar_title_tv, "field 'topicToolbarTitle'",
            TextView.class);
    target.topicDetailDynamicTv =
        Utils.findRequiredViewAsType(source, R.id.topic_detail_dynamic_tv, "field 'topicDetailDynamicTv'",
            TextView.class);
    // Found untyped first so the same instance can be cast for the field, kept for unbind and
    // given a listener; the description names both field and method because a missing view breaks
    // both.
    view = Utils.findRequiredView(source, R.id.left_btn, "field 'leftBtn' and method 'onViewClicked'");
    target.leftBtn = Utils.castView(view, R.id.left_btn, "field 'leftBtn'", ImageView.class);
    leftBtnView = view;
    // The debouncing listener drops rapid repeat clicks; every clickable view here calls the same
    // onViewClicked, so the activity must tell them apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.topicDetailToolbar =
        Utils.findRequiredViewAsType(source, R.id.topic_detail_toolbar, "field 'topicDetailToolbar'",
            Toolbar.class);
    target.topicCollaps =
        Utils.findRequiredViewAsType(source, R.id.topic_collaps, "field 'topicCollaps'",
            CollapsingToolbarLayout.class);
    target.topicTypeDynamicTxt =
        Utils.findRequiredViewAsType(source, R.id.topic_type_dynamic_txt, "field 'topicTypeDynamicTxt'",
            TextView.class);
    target.topicDynamicNewCount =
        Utils.findRequiredViewAsType(source, R.id.topic_dynamic_new_count, "field 'topicDynamicNewCount'",
            ImageView.class);
    target.topicTypeDynamicThumb =
        Utils.findRequiredViewAsType(source, R.id.topic_type_dynamic_thumb, "field 'topicTypeDynamicThumb'",
            ImageView.class);
    view = Utils.findRequiredView(source, R.id.topic_new_ll, "field 'topicNewLl' and method 'onViewClicked'");
    target.topicNewLl = Utils.castView(view, R.id.topic_new_ll, "field 'topicNewLl'", LinearLayout.class);
    topicNewLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.topicTypeRoomTxt =
        Utils.findRequiredViewAsType(source, R.id.topic_type_room_txt, "field 'topicTypeRoomTxt'",
            TextView.class);
    target.topicTypeRoomThumb =
        Utils.findRequiredViewAsType(source, R.id.topic_type_room_thumb, "field 'topicTypeRoomThumb'",
            ImageView.class);
    view = Utils.findRequiredView(source, R.id.topic_light_ll, "field 'topicLightLl' and method 'onViewClicked'");
    target.topicLightLl = Utils.castView(view, R.id.topic_light_ll, "field 'topicLightLl'", LinearLayout.class);
    topicLightLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.topicTabs =
        Utils.findRequiredViewAsType(source, R.id.topic_tabs, "field 'topicTabs'", LinearLayout.class);
    target.topicDetailAppbar =
        Utils.findRequiredViewAsType(source, R.id.topic_detail_appbar, "field 'topicDetailAppbar'",
            AppBarLayout.class);
    target.viewPager =
        Utils.findRequiredViewAsType(source, R.id.topic_detail_viewpager, "field 'viewPager'",
            ViewPager.class);
    view = Utils.findRequiredView(source, R.id.topic_room_iv, "field 'topicRoomIv' and method 'onViewClicked'");
    target.topicRoomIv = Utils.castView(view, R.id.topic_room_iv, "field 'topicRoomIv'", ImageView.class);
    topicRoomIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.topicDetailCoordinator =
        Utils.findRequiredViewAsType(source, R.id.topic_detail_coordinator, "field 'topicDetailCoordinator'",
            CoordinatorLayout.class);
    target.mTitleContainer =
        Utils.findRequiredViewAsType(source, R.id.title_container, "field 'mTitleContainer'",
            LinearLayout.class);
    target.viewPgs =
        Utils.findRequiredViewAsType(source, R.id.view_pgs, "field 'viewPgs'", ProgressBar.class);
    target.viewLoadingTxt =
        Utils.findRequiredViewAsType(source, R.id.view_loading_txt, "field 'viewLoadingTxt'",
            TextView.class);
    target.viewImg =
        Utils.findRequiredViewAsType(source, R.id.view_img, "field 'viewImg'", ImageView.class);
    target.viewNotice =
        Utils.findRequiredViewAsType(source, R.id.view_notice, "field 'viewNotice'", TextView.class);
    // The retry button is bound as a TextView, so the layout's view must be a TextView or a
    // subclass, or castView throws.
    view = Utils.findRequiredView(source, R.id.btn_retry, "field 'btnRetry' and method 'onViewClicked'");
    target.btnRetry = Utils.castView(view, R.id.btn_retry, "field 'btnRetry'", TextView.class);
    btnRetryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mErrorContainer =
        Utils.findRequiredViewAsType(source, R.id.error_container, "field 'mErrorContainer'",
            FrameLayout.class);
    // These two are stored as plain View, with no type check beyond existing.
    target.mLoadingView =
        Utils.findRequiredView(source, R.id.loading_view, "field 'mLoadingView'");
    target.mErrorView =
        Utils.findRequiredView(source, R.id.error_view, "field 'mErrorView'");
  }

  /**
   * An overriding subclass must call this so the fields and listeners bound here are still
   * cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copies the target to a local before clearing the field, so the rest of the method can still
    // reach the activity.
    TopicDetailActivity target = this.target;
    // A second unbind throws here instead of failing later on already-cleared references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases the activity's references to every bound view.
    target.topicBgFl = null;
    target.topicBgView = null;
    target.topicDetailIconIv = null;
    target.topicDetailTitleTv = null;
    target.topicToolbarTitle = null;
    target.topicDetailDynamicTv = null;
    target.leftBtn = null;
    target.topicDetailToolbar = null;
    target.topicCollaps = null;
    target.topicTypeDynamicTxt = null;
    target.topicDynamicNewCount = null;
    target.topicTypeDynamicThumb = null;
    target.topicNewLl = null;
    target.topicTypeRoomTxt = null;
    target.topicTypeRoomThumb = null;
    target.topicLightLl = null;
    target.topicTabs = null;
    target.topicDetailAppbar = null;
    target.viewPager = null;
    target.topicRoomIv = null;
    target.topicDetailCoordinator = null;
    target.mTitleContainer = null;
    target.viewPgs = null;
    target.viewLoadingTxt = null;
    target.viewImg = null;
    target.viewNotice = null;
    target.btnRetry = null;
    target.mErrorContainer = null;
    target.mLoadingView = null;
    target.mErrorView = null;

    // Listeners are removed from the views themselves, since each anonymous listener captures the
    // activity and would otherwise keep it reachable from the view tree.
    leftBtnView.setOnClickListener(null);
    leftBtnView = null;
    topicNewLlView.setOnClickListener(null);
    topicNewLlView = null;
    topicLightLlView.setOnClickListener(null);
    topicLightLlView = null;
    topicRoomIvView.setOnClickListener(null);
    topicRoomIvView = null;
    btnRetryView.setOnClickListener(null);
    btnRetryView = null;
  }
}
