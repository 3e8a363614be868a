/*
 * Links a VLightPlayerSmallScreenController to the views inside a source view, and undoes that
 * link in unbind. The constructor looks up each required id, stores the view in the controller's
 * matching field, and for seven clickable ids installs a DebouncingOnClickListener that calls
 * onViewClicked. Each clickable view is also kept in a field here, so unbind can detach its
 * listener. That includes the back button and both full-screen buttons, which have no field on the
 * controller.
 */
package com.velveza.dianbo.player;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velveza.dianbo.R;

public class VLightPlayerSmallScreenController_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value means the bindings were already
   * cleared.
   */
  private VLightPlayerSmallScreenController target;

  /**
   * These seven fields hold the clickable views only so that unbind can remove their listeners.
   * Each is assigned once in the constructor.
   */
  private View view2131822650;

  private View view2131822651;

  private View view2131822663;

  private View view2131822664;

  private View view2131822688;

  private View view2131822685;

  private View view2131822689;

  @UiThread
  public VLightPlayerSmallScreenController_ViewBinding(VLightPlayerSmallScreenController target) {
    // Uses the controller itself as the source, so the ids are searched for in its own view tree,
    // where init inflated the layout.
    this(target, target);
  }

  @UiThread
  public VLightPlayerSmallScreenController_ViewBinding(final VLightPlayerSmallScreenController target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type. The
    // layout must therefore contain every id bound here.
    target.mControllerLayout = Utils.findRequiredViewAsType(source, R.id.controller_layout, "field 'mControllerLayout'", FrameLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", MarqueeTextView.class);
    // A view that is both a field and a click target is found once, cast for the field, and reused
    // for the listener.
    view = Utils.findRequiredView(source, R.id.btn_start, "field 'mBtnStart' and method 'onViewClicked'");
    target.mBtnStart = Utils.castView(view, R.id.btn_start, "field 'mBtnStart'", ImageView.class);
    view2131822663 = view;
    // Rapid repeat taps are filtered before onViewClicked runs, so a double tap does not start or
    // pause twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pause, "field 'mBtnPause' and method 'onViewClicked'");
    target.mBtnPause = Utils.castView(view, R.id.btn_pause, "field 'mBtnPause'", ImageView.class);
    view2131822664 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvCurrTime = Utils.findRequiredViewAsType(source, R.id.tv_curr_time, "field 'mTvCurrTime'", TextView.class);
    target.mTvTotalTime = Utils.findRequiredViewAsType(source, R.id.tv_total_time, "field 'mTvTotalTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_more_btn, "field 'mIvMoreBtn' and method 'onViewClicked'");
    target.mIvMoreBtn = Utils.castView(view, R.id.iv_more_btn, "field 'mIvMoreBtn'", ImageView.class);
    view2131822651 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_small_sync, "field 'mBtnSmallSync' and method 'onViewClicked'");
    target.mBtnSmallSync = Utils.castView(view, R.id.btn_small_sync, "field 'mBtnSmallSync'", ViewGroup.class);
    view2131822685 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mProgressSeekBar = Utils.findRequiredViewAsType(source, R.id.progress_seek_bar, "field 'mProgressSeekBar'", UnclickableSeekBar.class);
    target.mADBottom = Utils.findRequiredViewAsType(source, R.id.ad_bottom, "field 'mADBottom'", ViewGroup.class);
    target.mNormalBottom = Utils.findRequiredViewAsType(source, R.id.normal_bottom, "field 'mNormalBottom'", ViewGroup.class);
    target.mADCountDown = Utils.findRequiredViewAsType(source, R.id.ad_count_down, "field 'mADCountDown'", TextView.class);
    // Back has a click binding but no field on the controller. This local field is the only
    // reference that lets unbind clear its listener.
    view = Utils.findRequiredView(source, R.id.iv_back_btn, "method 'onViewClicked'");
    view2131822650 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_go_full_screen, "method 'onViewClicked'");
    view2131822688 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_go_full_screen_ad, "method 'onViewClicked'");
    view2131822689 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Calling it a second time throws, because target is nulled first. Afterwards the controller's
   * view fields are null, so its setters must not be called.
   */
  @Override
  @CallSuper
  public void unbind() {
    VLightPlayerSmallScreenController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mControllerLayout = null;
    target.mTvTitle = null;
    target.mBtnStart = null;
    target.mBtnPause = null;
    target.mTvCurrTime = null;
    target.mTvTotalTime = null;
    target.mIvMoreBtn = null;
    target.mBtnSmallSync = null;
    target.mProgressSeekBar = null;
    target.mADBottom = null;
    target.mNormalBottom = null;
    target.mADCountDown = null;

    // Clearing each listener drops the anonymous listener objects, which hold a reference to
    // target.
    view2131822663.setOnClickListener(null);
    view2131822663 = null;
    view2131822664.setOnClickListener(null);
    view2131822664 = null;
    view2131822651.setOnClickListener(null);
    view2131822651 = null;
    view2131822685.setOnClickListener(null);
    view2131822685 = null;
    view2131822650.setOnClickListener(null);
    view2131822650 = null;
    view2131822688.setOnClickListener(null);
    view2131822688 = null;
    view2131822689.setOnClickListener(null);
    view2131822689 = null;
  }
}
