/*
 * Fills the view fields of DynamicDetailCommentAdapter.DynamicDetailHolder from the inflated post
 * row and clears them again. ButterKnife.bind in the holder's constructor creates this class. The
 * constructor looks up each of the twelve ids under source, checks its type and assigns it to
 * target. unbind() nulls the same twelve fields and drops target, so a second call fails.
 */
package com.velveza.dianbo.dynamic.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velveza.dianbo.R;
import com.velveza.dianbo.audio.AudioPlayView;
import com.velveza.dianbo.custom.widget.AutoLinkTextView.AutoLinkTextView;
import com.velveza.dianbo.dynamic.view.DynamicNineGridLayout;

public class DynamicDetailCommentAdapter$DynamicDetailHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. It is null after unbind(), and that null marks the binding as cleared.
   */
  private DynamicDetailCommentAdapter.DynamicDetailHolder target;

  @UiThread
  public DynamicDetailCommentAdapter$DynamicDetailHolder_ViewBinding(
      DynamicDetailCommentAdapter.DynamicDetailHolder target, View source) {
    this.target = target;

    // Each lookup throws if source has no view with that id or the view has another type; the
    // quoted field name is put in the error message.
    target.mImgUserAvatar = Utils.findRequiredViewAsType(source, R.id.img_user_avatar, "field 'mImgUserAvatar'", ImageView.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
    target.mIvGender = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field 'mIvGender'", ImageView.class);
    target.mIvOwner = Utils.findRequiredViewAsType(source, R.id.iv_owner, "field 'mIvOwner'", ImageView.class);
    target.mDynamicPublishTime = Utils.findRequiredViewAsType(source, R.id.dynamic_publish_time, "field 'mDynamicPublishTime'", TextView.class);
    target.mDynamicContentText = Utils.findRequiredViewAsType(source, R.id.dynamic_content_text, "field 'mDynamicContentText'", AutoLinkTextView.class);
    target.mDynamicImgList = Utils.findRequiredViewAsType(source, R.id.dynamic_img_list, "field 'mDynamicImgList'", DynamicNineGridLayout.class);
    // The rope container is bound as a plain ViewGroup, so it can be shown, hidden and clicked as
    // a whole. Its cover, name and member views are bound separately below.
    target.mContentRopeContainer = Utils.findRequiredViewAsType(source, R.id.content_rope_container, "field 'mContentRopeContainer'", ViewGroup.class);
    target.mRopeCover = Utils.findRequiredViewAsType(source, R.id.img_rope_cover, "field 'mRopeCover'", ImageView.class);
    target.mRopeName = Utils.findRequiredViewAsType(source, R.id.tv_rope_name, "field 'mRopeName'", TextView.class);
    target.mRopeMember = Utils.findRequiredViewAsType(source, R.id.tv_rope_member, "field 'mRopeMember'", TextView.class);
    target.mAudioPlayView = Utils.findRequiredViewAsType(source, R.id.audio_play_view, "field 'mAudioPlayView'", AudioPlayView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicDetailCommentAdapter.DynamicDetailHolder target = this.target;
    // Throws on a repeated call, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all view fields so the holder no longer points at the row's views.
    target.mImgUserAvatar = null;
    target.mTvUserName = null;
    target.mIvGender = null;
    target.mIvOwner = null;
    target.mDynamicPublishTime = null;
    target.mDynamicContentText = null;
    target.mDynamicImgList = null;
    target.mContentRopeContainer = null;
    target.mRopeCover = null;
    target.mRopeName = null;
    target.mRopeMember = null;
    target.mAudioPlayView = null;
  }
}
