/*
 * Wires PrVideoListLayout's view fields and click handlers from a source view, and undoes both on
 * unbind. The constructor finds each required view by id and casts it into the matching field of
 * the layout. For seven clickable views it also sets a debouncing listener that sends the click to
 * the layout's single onViewClicked, which must tell the views apart by the view passed in. Those
 * seven views are kept here as well, because three of the buttons have no field on the layout and
 * unbind needs every one of them to remove the listeners.
 */
package com.velveza.dianbo.playroom.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velveza.dianbo.R;
import com.velveza.dianbo.custom.widget.jlistview.impl.RefreshingView;
import com.velveza.dianbo.custom.widget.view.CheckOverSizeTextView;

public class PrVideoListLayout_ViewBinding implements Unbinder {
  private PrVideoListLayout target;

  /**
   * Views that got a click listener, held so unbind can detach them; the last three are not stored
   * anywhere else.
   */
  private View hallImgView;
  private View nullRetyView;
  private View loveLayoutView;
  private View addVideoBtnView;
  private View btnCollView;
  private View btnShareView;
  private View btnShowHallView;

  @UiThread
  public PrVideoListLayout_ViewBinding(PrVideoListLayout target) {
    // Uses the layout itself as the root to search, which fits a custom view that inflates its own
    // children.
    this(target, target);
  }

  @UiThread
  public PrVideoListLayout_ViewBinding(final PrVideoListLayout target, View source) {
    this.target = target;

    target.viewRefresh = Utils.findRequiredViewAsType(source, R.id.view_refresh, "field 'viewRefresh'", RefreshingView.class);
    target.viewColl = Utils.findRequiredViewAsType(source, R.id.view_coll, "field 'viewColl'", TextView.class);
    target.imgColl = Utils.findRequiredViewAsType(source, R.id.img_coll, "field 'imgColl'", ImageView.class);
    // Lookup and cast are split so the same view can fill the field and also get a listener; the
    // description names both for the error thrown when the id is missing.
    View view = Utils.findRequiredView(source, R.id.view_hall_img, "field 'viewHallImg' and method 'onViewClicked'");
    target.viewHallImg = Utils.castView(view, R.id.view_hall_img, "field 'viewHallImg'", ImageView.class);
    hallImgView = view;
    // The debouncing listener ignores further clicks until its posted reset runs, so a rapid
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLove = Utils.findRequiredViewAsType(source, R.id.img_love, "field 'mLove'", ImageView.class);
    target.errorHolderLayout = Utils.findRequiredViewAsType(source, R.id.error_holder_layout, "field 'errorHolderLayout'", ViewGroup.class);
    target.nullImg = Utils.findRequiredViewAsType(source, R.id.img_relation, "field 'nullImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_relation, "field 'nullRetyTv' and method 'onViewClicked'");
    target.nullRetyTv = Utils.castView(view, R.id.btn_relation, "field 'nullRetyTv'", TextView.class);
    nullRetyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.hallOwnerLayout = Utils.findRequiredViewAsType(source, R.id.hall_owner_layout, "field 'hallOwnerLayout'", ViewGroup.class);
    target.viewHallOwnerImg = Utils.findRequiredViewAsType(source, R.id.view_hall_owner_img, "field 'viewHallOwnerImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.love_layout, "field 'loveLayout' and method 'onViewClicked'");
    target.loveLayout = Utils.castView(view, R.id.love_layout, "field 'loveLayout'", LinearLayout.class);
    loveLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.videoDetailLayout = Utils.findRequiredViewAsType(source, R.id.video_detail_layout, "field 'videoDetailLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.add_video_btn, "field 'addVideoBtn' and method 'onViewClicked'");
    target.addVideoBtn = Utils.castView(view, R.id.add_video_btn, "field 'addVideoBtn'", TextView.class);
    addVideoBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mViewDetailTitle = Utils.findRequiredViewAsType(source, R.id.view_detail_title, "field 'mViewDetailTitle'", TextView.class);
    target.mViewDetailDesc = Utils.findRequiredViewAsType(source, R.id.view_detail_desc, "field 'mViewDetailDesc'", CheckOverSizeTextView.class);
    target.mTxtLove = Utils.findRequiredViewAsType(source, R.id.txt_love, "field 'mTxtLove'", TextView.class);
    target.mCurrentShowBgImg = Utils.findRequiredViewAsType(source, R.id.current_show_bg_img, "field 'mCurrentShowBgImg'", ImageView.class);
    target.mCurrentShowTitleTxt = Utils.findRequiredViewAsType(source, R.id.current_show_title_txt, "field 'mCurrentShowTitleTxt'", TextView.class);
    // The collect, share and show-hall buttons have no field on the layout; only their clicks are
    // bound.
    view = Utils.findRequiredView(source, R.id.btn_coll, "method 'onViewClicked'");
    btnCollView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "method 'onViewClicked'");
    btnShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_show_hall, "method 'onViewClicked'");
    btnShowHallView = view;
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
    PrVideoListLayout target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the layout's references to the bound views.
    target.viewRefresh = null;
    target.viewColl = null;
    target.imgColl = null;
    target.viewHallImg = null;
    target.mLove = null;
    target.errorHolderLayout = null;
    target.nullImg = null;
    target.nullRetyTv = null;
    target.hallOwnerLayout = null;
    target.viewHallOwnerImg = null;
    target.loveLayout = null;
    target.videoDetailLayout = null;
    target.addVideoBtn = null;
    target.mViewDetailTitle = null;
    target.mViewDetailDesc = null;
    target.mTxtLove = null;
    target.mCurrentShowBgImg = null;
    target.mCurrentShowTitleTxt = null;

    // The anonymous listeners capture target, so removing them ends each view's reference back to
    // the layout before the view itself is released here.
    hallImgView.setOnClickListener(null);
    hallImgView = null;
    nullRetyView.setOnClickListener(null);
    nullRetyView = null;
    loveLayoutView.setOnClickListener(null);
    loveLayoutView = null;
    addVideoBtnView.setOnClickListener(null);
    addVideoBtnView = null;
    btnCollView.setOnClickListener(null);
    btnCollView = null;
    btnShareView.setOnClickListener(null);
    btnShareView = null;
    btnShowHallView.setOnClickListener(null);
    btnShowHallView = null;
  }
}
