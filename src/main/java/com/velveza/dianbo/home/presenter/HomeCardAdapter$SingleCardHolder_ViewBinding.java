/*
 * Fills the twelve view fields of a SingleCardHolder from its item view, pairing each field with
 * one resource id and one expected view class. The adapter's single-card and single-rope bindings
 * write into every one of these fields, so each lookup has to succeed when the holder is created.
 * unbind nulls the same twelve fields and the stored holder, after which this binding object
 * cannot be reused.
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

public class HomeCardAdapter$SingleCardHolder_ViewBinding implements Unbinder {
  private HomeCardAdapter.SingleCardHolder target;

  @UiThread
  public HomeCardAdapter$SingleCardHolder_ViewBinding(HomeCardAdapter.SingleCardHolder target,
      View source) {
    this.target = target;

    target.mViewCover = Utils.findRequiredViewAsType(source, R.id.view_cover, "field 'mViewCover'", ImageView.class);
    target.mImgUserAvatar = Utils.findRequiredViewAsType(source, R.id.img_user_avatar, "field 'mImgUserAvatar'", ImageView.class);
    target.mOwnerIcon = Utils.findRequiredViewAsType(source, R.id.img_owner_icon, "field 'mOwnerIcon'", ImageView.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
    target.mTvUserAge = Utils.findRequiredViewAsType(source, R.id.tv_user_age, "field 'mTvUserAge'", TextView.class);
    target.mTvUserHeartCount = Utils.findRequiredViewAsType(source, R.id.tv_user_heart_count, "field 'mTvUserHeartCount'", TextView.class);
    target.mTvPlayingVideoTitle = Utils.findRequiredViewAsType(source, R.id.tv_playing_video_title, "field 'mTvPlayingVideoTitle'", TextView.class);
    // The tag flipper receives one page per line of tags that fits the card width, so it must be a
    // ViewFlipper.
    target.mUserTagFlipper = Utils.findRequiredViewAsType(source, R.id.user_tag_flipper, "field 'mUserTagFlipper'", ViewFlipper.class);
    target.mBtnEnterHomePosterBot = Utils.findRequiredViewAsType(source, R.id.btn_enter_home_poster_bot, "field 'mBtnEnterHomePosterBot'", TextView.class);
    target.mBtnEnterHomePosterLayout = Utils.findRequiredViewAsType(source, R.id.btn_enter_home_poster_layout, "field 'mBtnEnterHomePosterLayout'", ViewGroup.class);
    // mUserInfoLayout and mUserMoreBtn get their own click listeners in the adapter, separate from
    // the root view's card click.
    target.mUserInfoLayout = Utils.findRequiredViewAsType(source, R.id.user_info_layout, "field 'mUserInfoLayout'", ViewGroup.class);
    target.mUserMoreBtn = Utils.findRequiredViewAsType(source, R.id.user_more_btn, "field 'mUserMoreBtn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeCardAdapter.SingleCardHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind throw rather than run twice.
    this.target = null;

    target.mViewCover = null;
    target.mImgUserAvatar = null;
    target.mOwnerIcon = null;
    target.mTvUserName = null;
    target.mTvUserAge = null;
    target.mTvUserHeartCount = null;
    target.mTvPlayingVideoTitle = null;
    target.mUserTagFlipper = null;
    target.mBtnEnterHomePosterBot = null;
    target.mBtnEnterHomePosterLayout = null;
    target.mUserInfoLayout = null;
    target.mUserMoreBtn = null;
  }
}
