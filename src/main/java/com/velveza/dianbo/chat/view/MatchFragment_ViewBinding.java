/*
 * Binds MatchFragment's view fields to views found by id under a layout root, and sends clicks on
 * the private-invite button to the fragment's onPrivateInviteClicked. The constructor looks up
 * each required view, casts it to the field's type and assigns it on the target. unbind later
 * clears those same fields and the click listener. The constructor must run first and unbind only
 * once; a second unbind throws because the first one cleared target.
 */
package com.velveza.dianbo.chat.view;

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
import com.velveza.dianbo.custom.widget.view.SessionEnterButton;

public class MatchFragment_ViewBinding implements Unbinder {
  private MatchFragment target;

  /**
   * The invite button is kept apart from the target's field so unbind can still remove its
   * listener after the target's references are nulled.
   */
  private View btnPrivateInviteView;

  @UiThread
  public MatchFragment_ViewBinding(final MatchFragment target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws if source has no view with that id or the view has
    // another type; the quoted field name goes into that exception's message.
    target.matchFrameLayout = Utils.findRequiredViewAsType(source, R.id.fl_match, "field 'matchFrameLayout'", FrameLayout.class);
    target.ivConnectHeadIcon = Utils.findRequiredViewAsType(source, R.id.iv_connect_headIcon, "field 'ivConnectHeadIcon'", ImageView.class);
    target.ivConnectFaceIcon = Utils.findRequiredViewAsType(source, R.id.iv_connect_faceIcon, "field 'ivConnectFaceIcon'", ImageView.class);
    target.tvConnectNickName = Utils.findRequiredViewAsType(source, R.id.tv_connect_nickName, "field 'tvConnectNickName'", TextView.class);
    target.ivMineHeadIcon = Utils.findRequiredViewAsType(source, R.id.iv_mine_headIcon, "field 'ivMineHeadIcon'", ImageView.class);
    target.ivMineNickName = Utils.findRequiredViewAsType(source, R.id.iv_mine_nickName, "field 'ivMineNickName'", TextView.class);
    target.leftBtn = Utils.findRequiredViewAsType(source, R.id.left_btn, "field 'leftBtn'", ImageView.class);
    target.ivTitleMore = Utils.findRequiredViewAsType(source, R.id.iv_title_more, "field 'ivTitleMore'", ImageView.class);
    target.ivTitleHead = Utils.findRequiredViewAsType(source, R.id.iv_title_head, "field 'ivTitleHead'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.backTitleIvLayoutRl = Utils.findRequiredViewAsType(source, R.id.back_title_iv_layout_rl, "field 'backTitleIvLayoutRl'", RelativeLayout.class);
    // These three bars are bound as plain View, so no cast is made.
    target.viewTopBar = Utils.findRequiredView(source, R.id.view_top_bar, "field 'viewTopBar'");
    target.viewBotBar = Utils.findRequiredView(source, R.id.view_bot_bar, "field 'viewBotBar'");
    target.viewCenterBar = Utils.findRequiredView(source, R.id.view_center_bar, "field 'viewCenterBar'");
    target.mMatchLayout = Utils.findRequiredViewAsType(source, R.id.match_layout, "field 'mMatchLayout'", LinearLayout.class);
    // The invite button is looked up once as a plain View so that the same object gets the click
    // listener and is cast to SessionEnterButton for the field.
    view = Utils.findRequiredView(source, R.id.btn_private_invite, "field 'mBtnPrivateInvite' and method 'onPrivateInviteClicked'");
    target.mBtnPrivateInvite = Utils.castView(view, R.id.btn_private_invite, "field 'mBtnPrivateInvite'", SessionEnterButton.class);
    btnPrivateInviteView = view;
    // The debouncing listener drops clicks that come right after another click before it forwards
    // to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrivateInviteClicked();
      }
    });
    target.mInviteLayout = Utils.findRequiredViewAsType(source, R.id.invite_layout, "field 'mInviteLayout'", LinearLayout.class);
    target.mSelfOwnerIcon = Utils.findRequiredViewAsType(source, R.id.img_owner_icon, "field 'mSelfOwnerIcon'", ImageView.class);
    target.mOtherOwnerIcon = Utils.findRequiredViewAsType(source, R.id.img_other_owner_icon, "field 'mOtherOwnerIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MatchFragment target = this.target;
    // Clearing target first makes the bindings single-use: a repeated unbind finds null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.matchFrameLayout = null;
    target.ivConnectHeadIcon = null;
    target.ivConnectFaceIcon = null;
    target.tvConnectNickName = null;
    target.ivMineHeadIcon = null;
    target.ivMineNickName = null;
    target.leftBtn = null;
    target.ivTitleMore = null;
    target.ivTitleHead = null;
    target.tvTitle = null;
    target.backTitleIvLayoutRl = null;
    target.viewTopBar = null;
    target.viewBotBar = null;
    target.viewCenterBar = null;
    target.mMatchLayout = null;
    target.mBtnPrivateInvite = null;
    target.mInviteLayout = null;
    target.mSelfOwnerIcon = null;
    target.mOtherOwnerIcon = null;

    // Detaching the listener drops the anonymous listener's captured reference to the fragment.
    btnPrivateInviteView.setOnClickListener(null);
    btnPrivateInviteView = null;
  }
}
