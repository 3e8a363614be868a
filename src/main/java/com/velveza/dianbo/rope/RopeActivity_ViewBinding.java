/*
 * Connects RopeActivity's layout to its fields and its click handling. The constructor looks up
 * each view by resource ID, stores it in a target field cast to the declared type, and sends
 * clicks on eight views through debouncing listeners to the single target.onViewClicked handler,
 * which must tell them apart by view ID. The binding keeps its own references to those eight
 * clickable views so that unbind can detach their listeners. unbind reverses the constructor by
 * nulling every target field and every stored view, and it may run only once per instance.
 */
package com.velveza.dianbo.rope;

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

public class RopeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats a null value as a second call and
   * throws.
   */
  private RopeActivity target;

  /**
   * This field and the seven View fields below hold the clickable views only so unbind can clear
   * their listeners; each is set in the constructor and nulled in unbind.
   */
  private View memberCountTxtView;

  private View createRoomBtnView;

  private View joinRopeBtnView;

  private View leftBtnView;

  private View flSearchView;

  private View ropeTypeDynamicBtnView;

  private View ropeTypeRoomBtnView;

  private View btnRetryView;

  @UiThread
  public RopeActivity_ViewBinding(RopeActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set;
    // otherwise the required lookups throw instead of yielding null.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RopeActivity_ViewBinding(final RopeActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the ID is missing or the view has the wrong type; the quoted
    // text names the field in that error message.
    target.mCoverBg = Utils.findRequiredViewAsType(source, R.id.cover_bg, "field 'mCoverBg'", ImageView.class);
    target.mRopeImg = Utils.findRequiredViewAsType(source, R.id.rope_img, "field 'mRopeImg'", ImageView.class);
    target.mRopeTitle = Utils.findRequiredViewAsType(source, R.id.rope_title, "field 'mRopeTitle'", TextView.class);
    // Looked up untyped first because the same view is both the mMemberCountTxt field and a click
    // source; castView then checks that it is a TextView.
    view = Utils.findRequiredView(source, R.id.member_count_txt, "field 'mMemberCountTxt' and method 'onViewClicked'");
    target.mMemberCountTxt = Utils.castView(view, R.id.member_count_txt, "field 'mMemberCountTxt'", TextView.class);
    memberCountTxtView = view;
    // Each anonymous listener captures target, so it keeps the activity reachable until unbind
    // removes it; DebouncingOnClickListener suppresses rapid repeat clicks before passing a click
    // on as doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRopeTitleTxt = Utils.findRequiredViewAsType(source, R.id.rope_title_txt, "field 'mRopeTitleTxt'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mCollapsing = Utils.findRequiredViewAsType(source, R.id.collapsing, "field 'mCollapsing'", CollapsingToolbarLayout.class);
    target.mRopeTypeDynamicTxt = Utils.findRequiredViewAsType(source, R.id.rope_type_dynamic_txt, "field 'mRopeTypeDynamicTxt'", TextView.class);
    target.mRopeTypeDynamicThumb = Utils.findRequiredViewAsType(source, R.id.rope_type_dynamic_thumb, "field 'mRopeTypeDynamicThumb'", ImageView.class);
    target.mRopeTypeRoomTxt = Utils.findRequiredViewAsType(source, R.id.rope_type_room_txt, "field 'mRopeTypeRoomTxt'", TextView.class);
    target.mRopeTypeRoomThumb = Utils.findRequiredViewAsType(source, R.id.rope_type_room_thumb, "field 'mRopeTypeRoomThumb'", ImageView.class);
    target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", AppBarLayout.class);
    target.mRopePager = Utils.findRequiredViewAsType(source, R.id.rope_pager, "field 'mRopePager'", ViewPager.class);
    // Bound as a plain View with no cast, so a view of any type with this ID is accepted.
    target.mLoadingView = Utils.findRequiredView(source, R.id.loading_view, "field 'mLoadingView'");
    target.mErrorView = Utils.findRequiredView(source, R.id.error_view, "field 'mErrorView'");
    target.mTitleContainer = Utils.findRequiredViewAsType(source, R.id.title_container, "field 'mTitleContainer'", LinearLayout.class);
    target.mTabContainer = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabContainer'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.create_room_btn, "field 'mCreateRoomBtn' and method 'onViewClicked'");
    target.mCreateRoomBtn = Utils.castView(view, R.id.create_room_btn, "field 'mCreateRoomBtn'", ImageView.class);
    createRoomBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mErrorContainer = Utils.findRequiredViewAsType(source, R.id.error_container, "field 'mErrorContainer'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.join_rope_btn, "field 'mJoinRopeBtn' and method 'onViewClicked'");
    target.mJoinRopeBtn = Utils.castView(view, R.id.join_rope_btn, "field 'mJoinRopeBtn'", TextView.class);
    joinRopeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRopeDynamicNewCount = Utils.findRequiredView(source, R.id.rope_dynamic_new_count, "field 'mRopeDynamicNewCount'");
    // left_btn, fl_search, the two rope-type buttons and btn_retry get no field on the target;
    // they are bound only for clicks, and the stored reference is unbind's only handle on them.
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
    view = Utils.findRequiredView(source, R.id.rope_type_dynamic_btn, "method 'onViewClicked'");
    ropeTypeDynamicBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rope_type_room_btn, "method 'onViewClicked'");
    ropeTypeRoomBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_retry, "method 'onViewClicked'");
    btnRetryView = view;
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
    RopeActivity target = this.target;
    // A second call throws IllegalStateException rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the instance already counts as unbound while the rest of the
    // method runs.
    this.target = null;

    target.mCoverBg = null;
    target.mRopeImg = null;
    target.mRopeTitle = null;
    target.mMemberCountTxt = null;
    target.mRopeTitleTxt = null;
    target.mToolbar = null;
    target.mCollapsing = null;
    target.mRopeTypeDynamicTxt = null;
    target.mRopeTypeDynamicThumb = null;
    target.mRopeTypeRoomTxt = null;
    target.mRopeTypeRoomThumb = null;
    target.mAppbar = null;
    target.mRopePager = null;
    target.mLoadingView = null;
    target.mErrorView = null;
    target.mTitleContainer = null;
    target.mTabContainer = null;
    target.mCreateRoomBtn = null;
    target.mErrorContainer = null;
    target.mJoinRopeBtn = null;
    target.mRopeDynamicNewCount = null;

    // Detaching each listener drops its captured reference to the activity; the views are then
    // released so the binding holds no view references.
    memberCountTxtView.setOnClickListener(null);
    memberCountTxtView = null;
    createRoomBtnView.setOnClickListener(null);
    createRoomBtnView = null;
    joinRopeBtnView.setOnClickListener(null);
    joinRopeBtnView = null;
    leftBtnView.setOnClickListener(null);
    leftBtnView = null;
    flSearchView.setOnClickListener(null);
    flSearchView = null;
    ropeTypeDynamicBtnView.setOnClickListener(null);
    ropeTypeDynamicBtnView = null;
    ropeTypeRoomBtnView.setOnClickListener(null);
    ropeTypeRoomBtnView = null;
    btnRetryView.setOnClickListener(null);
    btnRetryView = null;
  }
}
