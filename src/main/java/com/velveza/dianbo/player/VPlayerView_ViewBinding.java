/*
 * Links a VPlayerView to the views in its layout, and clears that link in unbind. The constructor
 * fills 26 view fields on the player through required lookups, which throw if an id is missing or
 * has the wrong type. It also attaches seven debounced click listeners that all lead to the
 * player's onViewClicked. The small- and full-screen controllers are only looked up here. The
 * small controller binds its own children in its init, and its taps go to its own callback rather
 * than to the player.
 */
package com.velveza.dianbo.player;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velveza.dianbo.R;
import com.velveza.dianbo.player.waveview.WaveProgressView;

public class VPlayerView_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a later unbind call then throws instead of clearing fields twice.
   */
  private VPlayerView target;

  /**
   * Each of the seven clickable views is kept here so unbind can remove its listener, including
   * the two back buttons that have no field on the player.
   */
  private View view2131822691;

  private View view2131822138;

  private View view2131822707;

  private View view2131822711;

  private View view2131822701;

  private View view2131822700;

  private View view2131822709;

  @UiThread
  public VPlayerView_ViewBinding(VPlayerView target) {
    // The player view is its own source, so every id must exist inside its own view tree.
    this(target, target);
  }

  @UiThread
  public VPlayerView_ViewBinding(final VPlayerView target, View source) {
    this.target = target;

    View view;
    // The video surface is required to be an IjkVideoView; any other view class at this id makes
    // the lookup throw.
    target.mPlayerVideoIjk = Utils.findRequiredViewAsType(source, R.id.player_video_ijk, "field 'mPlayerVideoIjk'", IjkVideoView.class);
    // The touch view is stored as a plain View, with no cast, and its taps reach onViewClicked
    // like the buttons do.
    view = Utils.findRequiredView(source, R.id.touch_view, "field 'mTouchView' and method 'onViewClicked'");
    target.mTouchView = view;
    view2131822691 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mWaveProgressView = Utils.findRequiredViewAsType(source, R.id.wave_progress, "field 'mWaveProgressView'", WaveProgressView.class);
    // The initial play button gets a field but no click binding here, so its taps do not reach
    // onViewClicked through this class.
    target.mInitPlayBtn = Utils.findRequiredView(source, R.id.view_init_play_btn, "field 'mInitPlayBtn'");
    target.mInitAnimLayout = Utils.findRequiredViewAsType(source, R.id.init_anim_layout, "field 'mInitAnimLayout'", ViewGroup.class);
    target.mViewFlipper = Utils.findRequiredViewAsType(source, R.id.view_flipper, "field 'mViewFlipper'", ViewFlipper.class);
    target.mFullControllerLayout = Utils.findRequiredViewAsType(source, R.id.full_controller_layout, "field 'mFullControllerLayout'", VLightPlayerFullScreenController.class);
    // By this point the small controller has already inflated and bound its own children in its
    // constructor. This line only stores the container.
    target.mSmallControllerLayout = Utils.findRequiredViewAsType(source, R.id.small_controller_layout, "field 'mSmallControllerLayout'", VLightPlayerSmallScreenController.class);
    target.viewLoading = Utils.findRequiredView(source, R.id.view_loading, "field 'viewLoading'");
    target.loadingText = Utils.findRequiredViewAsType(source, R.id.loading_text, "field 'loadingText'", TextView.class);
    target.viewCover = Utils.findRequiredViewAsType(source, R.id.view_cover, "field 'viewCover'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.view_flag, "field 'viewFlag' and method 'onViewClicked'");
    target.viewFlag = Utils.castView(view, R.id.view_flag, "field 'viewFlag'", ImageView.class);
    view2131822138 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mGestureIcon = Utils.findRequiredViewAsType(source, R.id.gesture_icon, "field 'mGestureIcon'", ImageView.class);
    target.mGesturePercent = Utils.findRequiredViewAsType(source, R.id.gesture_percent, "field 'mGesturePercent'", TextView.class);
    target.mGestureLayout = Utils.findRequiredViewAsType(source, R.id.gesture_layout, "field 'mGestureLayout'", ViewGroup.class);
    target.mInitLayout = Utils.findRequiredViewAsType(source, R.id.init_layout, "field 'mInitLayout'", FrameLayout.class);
    target.mTitleTxt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'mTitleTxt'", TextView.class);
    target.mCreateTitleTxt = Utils.findRequiredViewAsType(source, R.id.create_title_txt, "field 'mCreateTitleTxt'", TextView.class);
    // The room-create layout is both a field and a click target, so it is fetched once, cast, and
    // then given the listener.
    view = Utils.findRequiredView(source, R.id.room_create_layout, "field 'mRoomCreateLayout' and method 'onViewClicked'");
    target.mRoomCreateLayout = Utils.castView(view, R.id.room_create_layout, "field 'mRoomCreateLayout'", FrameLayout.class);
    view2131822707 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mCreateRoomImg = Utils.findRequiredViewAsType(source, R.id.create_room_img, "field 'mCreateRoomImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.create_view_flag, "field 'mCreateViewFlag' and method 'onViewClicked'");
    target.mCreateViewFlag = view;
    view2131822711 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mOwnerPauseTxt = Utils.findRequiredViewAsType(source, R.id.owner_pause_txt, "field 'mOwnerPauseTxt'", TextView.class);
    target.mSubProgressBar = Utils.findRequiredViewAsType(source, R.id.sub_progress_bar, "field 'mSubProgressBar'", ProgressBar.class);
    // The private invite button follows the same find, cast and listen pattern.
    view = Utils.findRequiredView(source, R.id.iv_init_private_invite_btn, "field 'mInitInviteBtn' and method 'onViewClicked'");
    target.mInitInviteBtn = Utils.castView(view, R.id.iv_init_private_invite_btn, "field 'mInitInviteBtn'", ImageView.class);
    view2131822701 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mStartCountDown = Utils.findRequiredViewAsType(source, R.id.tv_start_count_down, "field 'mStartCountDown'", TextView.class);
    target.mCreateRoomTips = Utils.findRequiredViewAsType(source, R.id.tv_create_room_tips, "field 'mCreateRoomTips'", TextView.class);
    // Both back buttons, initial and create, are click-only with no field on the player. Their
    // views are kept only here.
    view = Utils.findRequiredView(source, R.id.iv_init_back_btn, "method 'onViewClicked'");
    view2131822700 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_create_back_btn, "method 'onViewClicked'");
    view2131822709 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Fields are nulled before listeners are removed; the order has no effect on the result. After
   * this, player code that touches any bound field meets null.
   */
  @Override
  @CallSuper
  public void unbind() {
    VPlayerView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPlayerVideoIjk = null;
    target.mTouchView = null;
    target.mWaveProgressView = null;
    target.mInitPlayBtn = null;
    target.mInitAnimLayout = null;
    target.mViewFlipper = null;
    target.mFullControllerLayout = null;
    target.mSmallControllerLayout = null;
    target.viewLoading = null;
    target.loadingText = null;
    target.viewCover = null;
    target.viewFlag = null;
    target.mGestureIcon = null;
    target.mGesturePercent = null;
    target.mGestureLayout = null;
    target.mInitLayout = null;
    target.mTitleTxt = null;
    target.mCreateTitleTxt = null;
    target.mRoomCreateLayout = null;
    target.mCreateRoomImg = null;
    target.mCreateViewFlag = null;
    target.mOwnerPauseTxt = null;
    target.mSubProgressBar = null;
    target.mInitInviteBtn = null;
    target.mStartCountDown = null;
    target.mCreateRoomTips = null;

    // Clearing each listener releases the anonymous listener objects, which reference target.
    view2131822691.setOnClickListener(null);
    view2131822691 = null;
    view2131822138.setOnClickListener(null);
    view2131822138 = null;
    view2131822707.setOnClickListener(null);
    view2131822707 = null;
    view2131822711.setOnClickListener(null);
    view2131822711 = null;
    view2131822701.setOnClickListener(null);
    view2131822701 = null;
    view2131822700.setOnClickListener(null);
    view2131822700 = null;
    view2131822709.setOnClickListener(null);
    view2131822709 = null;
  }
}
