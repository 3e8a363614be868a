/*
 * Fills the fourteen view fields of a GroupCardHolder from its item view, pairing each field with
 * one resource id and one expected view class. The adapter's group-card and rope-group bindings
 * both write into these fields, including the two enter-button variants, the state button inside
 * its layout and the separate ground-style button, that they show one at a time. unbind nulls the
 * same fourteen fields and clears the stored holder, after which the binding object cannot be used
 * again.
 */
package com.velveza.dianbo.home.presenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velveza.dianbo.R;
import com.velveza.dianbo.custom.widget.layout.AvatarsAlbumLayout;

public class HomeCardAdapter$GroupCardHolder_ViewBinding implements Unbinder {
  private HomeCardAdapter.GroupCardHolder target;

  @UiThread
  public HomeCardAdapter$GroupCardHolder_ViewBinding(HomeCardAdapter.GroupCardHolder target,
      View source) {
    this.target = target;

    target.mViewCover = Utils.findRequiredViewAsType(source, R.id.view_cover, "field 'mViewCover'", ImageView.class);
    target.mImgGroupAvatar = Utils.findRequiredViewAsType(source, R.id.img_group_avatar, "field 'mImgGroupAvatar'", ImageView.class);
    target.mOwnerIcon = Utils.findRequiredViewAsType(source, R.id.img_owner_icon, "field 'mOwnerIcon'", ImageView.class);
    target.mTvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'mTvGroupName'", TextView.class);
    target.mTvGroupRope = Utils.findRequiredViewAsType(source, R.id.tv_group_rope, "field 'mTvGroupRope'", TextView.class);
    target.mTvPlayingVideoTitle = Utils.findRequiredViewAsType(source, R.id.tv_playing_video_title, "field 'mTvPlayingVideoTitle'", TextView.class);
    // mChatFlipper has to be a ViewFlipper because the adapter adds one page per chat message to
    // it and starts or stops its flipping.
    target.mChatFlipper = Utils.findRequiredViewAsType(source, R.id.chat_flipper, "field 'mChatFlipper'", ViewFlipper.class);
    target.mViewFlagRecom = Utils.findRequiredViewAsType(source, R.id.view_flag_recom, "field 'mViewFlagRecom'", ImageView.class);
    target.mViewMoreBtn = Utils.findRequiredViewAsType(source, R.id.view_more_btn, "field 'mViewMoreBtn'", ImageView.class);
    // The avatar strip is checked against the app's AvatarsAlbumLayout class, whose avatar size,
    // padding, background and data the adapter sets.
    target.mViewAvatarsHomePosterBot = Utils.findRequiredViewAsType(source, R.id.view_avatars_home_poster_bot, "field 'mViewAvatarsHomePosterBot'", AvatarsAlbumLayout.class);
    target.mViewTitleHomePosterBot = Utils.findRequiredViewAsType(source, R.id.view_title_home_poster_bot, "field 'mViewTitleHomePosterBot'", TextView.class);
    target.mBtnEnterHomePosterBot = Utils.findRequiredViewAsType(source, R.id.btn_enter_home_poster_bot, "field 'mBtnEnterHomePosterBot'", TextView.class);
    // Typed only as a ViewGroup because the adapter changes just its background and visibility.
    target.mBtnEnterHomePosterLayout = Utils.findRequiredViewAsType(source, R.id.btn_enter_home_poster_layout, "field 'mBtnEnterHomePosterLayout'", ViewGroup.class);
    target.mBtnEnterHomePosterBotGround = Utils.findRequiredViewAsType(source, R.id.btn_enter_home_poster_bot_ground, "field 'mBtnEnterHomePosterBotGround'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeCardAdapter.GroupCardHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a second unbind throws the IllegalStateException instead of
    // nulling the fields again.
    this.target = null;

    target.mViewCover = null;
    target.mImgGroupAvatar = null;
    target.mOwnerIcon = null;
    target.mTvGroupName = null;
    target.mTvGroupRope = null;
    target.mTvPlayingVideoTitle = null;
    target.mChatFlipper = null;
    target.mViewFlagRecom = null;
    target.mViewMoreBtn = null;
    target.mViewAvatarsHomePosterBot = null;
    target.mViewTitleHomePosterBot = null;
    target.mBtnEnterHomePosterBot = null;
    target.mBtnEnterHomePosterLayout = null;
    target.mBtnEnterHomePosterBotGround = null;
  }
}
