/*
 * Binds the views of an inflated call layout to the fields of an AVChatDialogFragment and sends
 * clicks on seven of them to that fragment's onViewClicked, using ButterKnife's Utils helpers. The
 * constructor does every lookup at once against the given root view, and unbind later reverses it.
 * Views that received a listener are also kept in this binding's own fields, so unbind can still
 * detach their listeners after it has nulled the fragment's fields. The binding is meant to be
 * used once: build it after the layout exists, and call unbind at most one time.
 */
package com.velveza.dianbo.chat.view.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velveza.dianbo.R;

public class AVChatDialogFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, so a null here means the bindings are already
   * cleared.
   */
  private AVChatDialogFragment target;

  /**
   * This and the six View fields below hold only the views that got a click listener; the other
   * bound views are reached only through the fragment's fields.
   */
  private View ivBackSmallView;

  private View vchat1v1HangdownIvView;

  private View vchat1v1CancleTvView;

  private View llReceiveAnswerView;

  private View flMicorphoneMicBgView;

  private View refuseIvView;

  private View hangReceiveFlView;

  @UiThread
  public AVChatDialogFragment_ViewBinding(final AVChatDialogFragment target, View source) {
    this.target = target;

    target.rLRootView = Utils.findRequiredViewAsType(source, R.id.avchat_dialog_rl, "field 'rLRootView'", RelativeLayout.class);
    // The description string appears only in the error message when the lookup fails, which is why
    // it names both the field and the click method.
    View view = Utils.findRequiredView(source, R.id.iv_back_small, "field 'ivBackSmall' and method 'onViewClicked'");
    // castView checks the found view against ImageView before it is stored, so a mismatched layout
    // element fails here instead of at a later cast.
    target.ivBackSmall = Utils.castView(view, R.id.iv_back_small, "field 'ivBackSmall'", ImageView.class);
    ivBackSmallView = view;
    // DebouncingOnClickListener drops a second click that arrives before its posted re-enable
    // runs, so a quick double tap yields one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener calls the same method and passes the clicked view, which is the only
        // thing telling onViewClicked which of the seven views was tapped.
        target.onViewClicked(p0);
      }
    });
    // These views are bound for display only and get no listener, so nothing about them is kept
    // for unbind.
    target.vchat1v1HeadIcon = Utils.findRequiredViewAsType(source, R.id.vchat_1v1_headIcon, "field 'vchat1v1HeadIcon'", ImageView.class);
    target.vchat1v1Nick = Utils.findRequiredViewAsType(source, R.id.vchat_1v1_nick, "field 'vchat1v1Nick'", TextView.class);
    target.vchat1v1VoiceIv = Utils.findRequiredViewAsType(source, R.id.vchat_1v1_voice_iv, "field 'vchat1v1VoiceIv'", ImageView.class);
    target.vchat1v1State = Utils.findRequiredViewAsType(source, R.id.vchat_1v1_state, "field 'vchat1v1State'", TextView.class);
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
  }

  /**
   * Call on the UI thread once the fragment's view is no longer used; it drops the fragment's view
   * fields and detaches each listener this binding set.
   */
  @Override
  @CallSuper
  public void unbind() {
    AVChatDialogFragment target = this.target;
    // A second unbind throws instead of doing nothing, since target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that an exception further down still leaves this binding marked
    // as unbound.
    this.target = null;

    target.rLRootView = null;
    target.ivBackSmall = null;
    target.vchat1v1HeadIcon = null;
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

    // Each anonymous listener captures target, so removing it stops a view that outlives the
    // fragment from keeping the fragment alive or calling into it.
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
