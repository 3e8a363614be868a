/*
 * Binds the views of a call layout to the fields of an AVChatView, which is itself a View, and
 * sends clicks on eight of them to its onViewClicked through ButterKnife's Utils helpers. The
 * one-argument constructor searches the view's own children; the two-argument one searches a
 * separately given root. The layout is the same one the dialog fragment binding uses, with four
 * more bound views for an owner flag, a seek bar, its label and a sound layout, and with the root
 * layout clickable here. unbind nulls all 22 view fields on the target and detaches the eight
 * listeners, and it may be called only once.
 */
package com.velveza.dianbo.chat.view.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velveza.dianbo.R;

public class AVChatView_ViewBinding implements Unbinder {
  private AVChatView target;

  /**
   * Unlike the other saved views this one lacks the View suffix, but it plays the same role: it
   * keeps the clickable root so unbind can remove its listener.
   */
  private View rLRootView;

  /**
   * The saved clickable views are kept apart from the target's fields so unbind can still reach
   * them after those fields are nulled.
   */
  private View ivBackSmallView;

  private View vchat1v1HangdownIvView;

  private View vchat1v1CancleTvView;

  private View llReceiveAnswerView;

  private View flMicorphoneMicBgView;

  private View refuseIvView;

  private View hangReceiveFlView;

  @UiThread
  public AVChatView_ViewBinding(AVChatView target) {
    // Delegating keeps one code path, so both constructors fail the same way when an id is
    // missing.
    this(target, target);
  }

  @UiThread
  public AVChatView_ViewBinding(final AVChatView target, View source) {
    this.target = target;

    // In this layout the root RelativeLayout is both stored and clickable, so a tap on its
    // background also reaches onViewClicked along with the seven control views.
    View view = Utils.findRequiredView(source, R.id.avchat_dialog_rl, "field 'rLRootView' and method 'onViewClicked'");
    target.rLRootView = Utils.castView(view, R.id.avchat_dialog_rl, "field 'rLRootView'", RelativeLayout.class);
    rLRootView = view;
    // Debouncing collapses a rapid double tap into a single onViewClicked call until the posted
    // re-enable runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eight listeners call one method with the tapped view, and that argument is the only
        // way it can tell which view was clicked.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back_small, "field 'ivBackSmall' and method 'onViewClicked'");
    target.ivBackSmall = Utils.castView(view, R.id.iv_back_small, "field 'ivBackSmall'", ImageView.class);
    ivBackSmallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.vchat1v1HeadIcon = Utils.findRequiredViewAsType(source, R.id.vchat_1v1_headIcon, "field 'vchat1v1HeadIcon'", ImageView.class);
    // The owner flag image is bound only here; the dialog fragment's binding has no such field.
    target.headIconVflag = Utils.findRequiredViewAsType(source, R.id.vchat_iv_owner, "field 'headIconVflag'", ImageView.class);
    target.vchat1v1Nick = Utils.findRequiredViewAsType(source, R.id.vchat_1v1_nick, "field 'vchat1v1Nick'", TextView.class);
    target.vchat1v1VoiceIv = Utils.findRequiredViewAsType(source, R.id.vchat_1v1_voice_iv, "field 'vchat1v1VoiceIv'", ImageView.class);
    target.vchat1v1State = Utils.findRequiredViewAsType(source, R.id.vchat_1v1_state, "field 'vchat1v1State'", TextView.class);
    // A view that is both a field and a click target is looked up once as a plain View and then
    // cast, so the same instance is stored on the target and in the saved field.
    view = Utils.findRequiredView(source, R.id.vchat_1v1_hangdown_iv, "field 'vchat1v1HangdownIv' and method 'onViewClicked'");
    target.vchat1v1HangdownIv = Utils.castView(view, R.id.vchat_1v1_hangdown_iv, "field 'vchat1v1HangdownIv'", ImageView.class);
    vchat1v1HangdownIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vchat_1v1_cancle_tv, "field 'vchat1v1CancleTv' and method 'onViewClicked'");
    target.vchat1v1CancleTv = Utils.castView(view, R.id.vchat_1v1_cancle_tv, "field 'vchat1v1CancleTv'", TextView.class);
    vchat1v1CancleTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llSend = Utils.findRequiredViewAsType(source, R.id.ll_send, "field 'llSend'", LinearLayout.class);
    target.vchat1v1RefuseTv = Utils.findRequiredViewAsType(source, R.id.vchat_1v1_refuse_tv, "field 'vchat1v1RefuseTv'", TextView.class);
    target.vchat1v1ReceiveTv = Utils.findRequiredViewAsType(source, R.id.vchat_1v1_receive_tv, "field 'vchat1v1ReceiveTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_receive_answer, "field 'llReceiveAnswer' and method 'onViewClicked'");
    target.llReceiveAnswer = Utils.castView(view, R.id.ll_receive_answer, "field 'llReceiveAnswer'", LinearLayout.class);
    llReceiveAnswerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_micorphone_mic_bg, "field 'flMicorphoneMicBg' and method 'onViewClicked'");
    target.flMicorphoneMicBg = Utils.castView(view, R.id.fl_micorphone_mic_bg, "field 'flMicorphoneMicBg'", FrameLayout.class);
    flMicorphoneMicBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.vchat1v1MicorphoneTv = Utils.findRequiredViewAsType(source, R.id.vchat_1v1_micorphone_tv, "field 'vchat1v1MicorphoneTv'", TextView.class);
    target.llMicorphoneMic = Utils.findRequiredViewAsType(source, R.id.ll_micorphone_mic, "field 'llMicorphoneMic'", LinearLayout.class);
    target.llReceive = Utils.findRequiredViewAsType(source, R.id.ll_receive, "field 'llReceive'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.vchat_1v1_refuse_iv, "field 'refuseIv' and method 'onViewClicked'");
    target.refuseIv = Utils.castView(view, R.id.vchat_1v1_refuse_iv, "field 'refuseIv'", FrameLayout.class);
    refuseIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_vchat_1v1_hang_rece_iv, "field 'hangReceiveFl' and method 'onViewClicked'");
    target.hangReceiveFl = Utils.castView(view, R.id.fl_vchat_1v1_hang_rece_iv, "field 'hangReceiveFl'", FrameLayout.class);
    hangReceiveFlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The seek bar, its text and the sound layout are bound as plain fields with no listeners from
    // this binding, so any handling of their changes must be attached elsewhere.
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'mSeekBar'", SeekBar.class);
    target.mSeekPre = Utils.findRequiredViewAsType(source, R.id.seek_pre, "field 'mSeekPre'", TextView.class);
    target.mSoundLayout = Utils.findRequiredViewAsType(source, R.id.sound_layout, "field 'mSoundLayout'", LinearLayout.class);
  }

  /**
   * Must run on the UI thread; it releases the target's views and removes the eight click
   * listeners this binding set.
   */
  @Override
  @CallSuper
  public void unbind() {
    AVChatView target = this.target;
    // Calling unbind twice throws rather than silently passing, because the first call nulled
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before any field is cleared, so a failure further on still leaves the binding marked
    // as unbound.
    this.target = null;

    // Every field the constructor assigned is nulled, including the four that only this binding
    // sets, so the view object stops holding its children.
    target.rLRootView = null;
    target.ivBackSmall = null;
    target.vchat1v1HeadIcon = null;
    target.headIconVflag = null;
    target.vchat1v1Nick = null;
    target.vchat1v1VoiceIv = null;
    target.vchat1v1State = null;
    target.vchat1v1HangdownIv = null;
    target.vchat1v1CancleTv = null;
    target.llSend = null;
    target.vchat1v1RefuseTv = null;
    target.vchat1v1ReceiveTv = null;
    target.llReceiveAnswer = null;
    target.flMicorphoneMicBg = null;
    target.vchat1v1MicorphoneTv = null;
    target.llMicorphoneMic = null;
    target.llReceive = null;
    target.refuseIv = null;
    target.hangReceiveFl = null;
    target.mSeekBar = null;
    target.mSeekPre = null;
    target.mSoundLayout = null;

    // Each listener captures the target, so clearing it keeps a view that outlives the target from
    // calling onViewClicked on it after unbind.
    rLRootView.setOnClickListener(null);
    rLRootView = null;
    ivBackSmallView.setOnClickListener(null);
    ivBackSmallView = null;
    vchat1v1HangdownIvView.setOnClickListener(null);
    vchat1v1HangdownIvView = null;
    vchat1v1CancleTvView.setOnClickListener(null);
    vchat1v1CancleTvView = null;
    llReceiveAnswerView.setOnClickListener(null);
    llReceiveAnswerView = null;
    flMicorphoneMicBgView.setOnClickListener(null);
    flMicorphoneMicBgView = null;
    refuseIvView.setOnClickListener(null);
    refuseIvView = null;
    hangReceiveFlView.setOnClickListener(null);
    hangReceiveFlView = null;
  }
}
