/*
 * Fills the nine view fields of a GroundCardHolder from its inflated item view, pairing each field
 * with one resource id and one expected view class. The constructor does every lookup at once, so
 * all fields are set before the adapter's ground-card binding writes text, images and click
 * listeners into them. unbind reverses this by nulling the same nine fields and dropping the
 * holder reference, and it can run only once per binding object.
 */
package com.velveza.dianbo.home.presenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velveza.dianbo.R;
import com.velveza.dianbo.custom.widget.layout.AvatarsAlbumLayout;

public class HomeCardAdapter$GroundCardHolder_ViewBinding implements Unbinder {
  private HomeCardAdapter.GroundCardHolder target;

  @UiThread
  public HomeCardAdapter$GroundCardHolder_ViewBinding(HomeCardAdapter.GroundCardHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception naming the quoted field when the layout lacks the id or
    // holds a view of another class, so removing or retyping a view in the layout breaks holder
    // creation.
    target.mViewCover = Utils.findRequiredViewAsType(source, R.id.view_cover, "field 'mViewCover'", ImageView.class);
    target.mImgGroupAvatar = Utils.findRequiredViewAsType(source, R.id.img_group_avatar, "field 'mImgGroupAvatar'", ImageView.class);
    target.mTvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'mTvGroupName'", TextView.class);
    target.mTvPlayingVideoTitle = Utils.findRequiredViewAsType(source, R.id.tv_playing_video_title, "field 'mTvPlayingVideoTitle'", TextView.class);
    target.mViewFlagRecom = Utils.findRequiredViewAsType(source, R.id.view_flag_recom, "field 'mViewFlagRecom'", ImageView.class);
    target.mViewMoreBtn = Utils.findRequiredViewAsType(source, R.id.view_more_btn, "field 'mViewMoreBtn'", ImageView.class);
    target.mViewAvatarsHomePosterBot = Utils.findRequiredViewAsType(source, R.id.view_avatars_home_poster_bot, "field 'mViewAvatarsHomePosterBot'", AvatarsAlbumLayout.class);
    target.mViewTitleHomePosterBot = Utils.findRequiredViewAsType(source, R.id.view_title_home_poster_bot, "field 'mViewTitleHomePosterBot'", TextView.class);
    target.mBtnEnterHomePosterBot = Utils.findRequiredViewAsType(source, R.id.btn_enter_home_poster_bot, "field 'mBtnEnterHomePosterBot'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeCardAdapter.GroundCardHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind sees null and throws rather than
    // clearing twice.
    this.target = null;

    target.mViewCover = null;
    target.mImgGroupAvatar = null;
    target.mTvGroupName = null;
    target.mTvPlayingVideoTitle = null;
    target.mViewFlagRecom = null;
    target.mViewMoreBtn = null;
    target.mViewAvatarsHomePosterBot = null;
    target.mViewTitleHomePosterBot = null;
    target.mBtnEnterHomePosterBot = null;
  }
}
