/*
 * Wires the main detail-card holder to its item layout. The constructor looks up the card's
 * widgets under the given root and assigns each to the matching holder field: author avatar, name
 * and badges, publish time, text, image grid, the comment and light sections, the heart layout,
 * the rope and topic blocks, and the audio player. unbind reverses this by nulling the same
 * fields, so the holder no longer keeps the views alive. The constructor must run before the
 * holder reads any field, and unbind can run only once per binding.
 */
package com.velveza.dianbo.dynamic.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velveza.dianbo.R;
import com.velveza.dianbo.audio.AudioPlayView;
import com.velveza.dianbo.custom.widget.AutoLinkTextView.AutoLinkTextView;
import com.velveza.dianbo.dynamic.view.DynamicNineGridLayout;
import com.velveza.dianbo.tools.utils.DotsView;

public class DynamicDetailAdapter$DynamicDetailHolder_ViewBinding implements Unbinder {
  private DynamicDetailAdapter.DynamicDetailHolder target;

  /**
   * Runs on the UI thread with source as the root of the item. Each lookup below searches source
   * by id and casts the view to the listed type. It throws an IllegalStateException naming the
   * quoted field if the id is absent or the view has another type, so a layout missing any of
   * these ids fails at binding time rather than when the field is first used.
   */
  @UiThread
  public DynamicDetailAdapter$DynamicDetailHolder_ViewBinding(
      DynamicDetailAdapter.DynamicDetailHolder target, View source) {
    this.target = target;

    target.mImgUserAvatar = Utils.findRequiredViewAsType(source, R.id.img_user_avatar, "field 'mImgUserAvatar'", ImageView.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
    target.mIvGender = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field 'mIvGender'", ImageView.class);
    target.mIvOwner = Utils.findRequiredViewAsType(source, R.id.iv_owner, "field 'mIvOwner'", ImageView.class);
    target.mUserMoreBtn = Utils.findRequiredViewAsType(source, R.id.user_more_btn, "field 'mUserMoreBtn'", ImageView.class);
    target.mDynamicPublishTime = Utils.findRequiredViewAsType(source, R.id.dynamic_publish_time, "field 'mDynamicPublishTime'", TextView.class);
    target.mDynamicContentText = Utils.findRequiredViewAsType(source, R.id.dynamic_content_text, "field 'mDynamicContentText'", AutoLinkTextView.class);
    target.mDynamicRopeName = Utils.findRequiredViewAsType(source, R.id.dynamic_rope_name, "field 'mDynamicRopeName'", TextView.class);
    target.mDynamicImgList = Utils.findRequiredViewAsType(source, R.id.dynamic_img_list, "field 'mDynamicImgList'", DynamicNineGridLayout.class);
    target.mCommentCountText = Utils.findRequiredViewAsType(source, R.id.comment_count_text, "field 'mCommentCountText'", TextView.class);
    target.mDynamicLightText = Utils.findRequiredViewAsType(source, R.id.dynamic_light_text, "field 'mDynamicLightText'", TextView.class);
    target.mLightImg = Utils.findRequiredViewAsType(source, R.id.light_img, "field 'mLightImg'", ImageView.class);
    target.mDynamicChatLayout = Utils.findRequiredViewAsType(source, R.id.dynamic_chat_layout, "field 'mDynamicChatLayout'", ViewGroup.class);
    target.mCommentLayout = Utils.findRequiredViewAsType(source, R.id.dynamic_comment_layout, "field 'mCommentLayout'", ViewGroup.class);
    target.mLightLayout = Utils.findRequiredViewAsType(source, R.id.dynamic_light_layout, "field 'mLightLayout'", ViewGroup.class);
    target.mLightCountentLayout = Utils.findRequiredViewAsType(source, R.id.dynamic_light_content_layout, "field 'mLightCountentLayout'", ViewGroup.class);
    target.lightButtonView = Utils.findRequiredViewAsType(source, R.id.light_button_view, "field 'lightButtonView'", FrameLayout.class);
    target.dotsView = Utils.findRequiredViewAsType(source, R.id.vDotsView, "field 'dotsView'", DotsView.class);
    target.mSendHeartLayout = Utils.findRequiredViewAsType(source, R.id.send_heart_layout, "field 'mSendHeartLayout'", ViewGroup.class);
    target.mContentRopeContainer = Utils.findRequiredViewAsType(source, R.id.content_rope_container, "field 'mContentRopeContainer'", ViewGroup.class);
    target.mRopeCover = Utils.findRequiredViewAsType(source, R.id.img_rope_cover, "field 'mRopeCover'", ImageView.class);
    target.mRopeName = Utils.findRequiredViewAsType(source, R.id.tv_rope_name, "field 'mRopeName'", TextView.class);
    target.mRopeMember = Utils.findRequiredViewAsType(source, R.id.tv_rope_member, "field 'mRopeMember'", TextView.class);
    target.mRopeJoinContainer = Utils.findRequiredViewAsType(source, R.id.rope_join_container, "field 'mRopeJoinContainer'", ViewGroup.class);
    target.mRopeJoinText = Utils.findRequiredViewAsType(source, R.id.rope_join_text, "field 'mRopeJoinText'", TextView.class);
    target.mContentTopicContainer = Utils.findRequiredViewAsType(source, R.id.content_topic_container, "field 'mContentTopicContainer'", ViewGroup.class);
    target.mTopicName = Utils.findRequiredViewAsType(source, R.id.tv_topic_name, "field 'mTopicName'", TextView.class);
    // The arrow is fetched with no type check, so it is held as a plain View and any widget with
    // this id is accepted.
    target.mTopicArrow = Utils.findRequiredView(source, R.id.topic_arrow, "field 'mTopicArrow'");
    target.mAudioPlayView = Utils.findRequiredViewAsType(source, R.id.audio_play_view, "field 'mAudioPlayView'", AudioPlayView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and the field is cleared before the views are nulled, so a
    // second unbind finds null and throws instead of clearing twice.
    DynamicDetailAdapter.DynamicDetailHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the holder's references to the views. After this, any holder code
    // that reads one of these fields gets null.
    target.mImgUserAvatar = null;
    target.mTvUserName = null;
    target.mIvGender = null;
    target.mIvOwner = null;
    target.mUserMoreBtn = null;
    target.mDynamicPublishTime = null;
    target.mDynamicContentText = null;
    target.mDynamicRopeName = null;
    target.mDynamicImgList = null;
    target.mCommentCountText = null;
    target.mDynamicLightText = null;
    target.mLightImg = null;
    target.mDynamicChatLayout = null;
    target.mCommentLayout = null;
    target.mLightLayout = null;
    target.mLightCountentLayout = null;
    target.lightButtonView = null;
    target.dotsView = null;
    target.mSendHeartLayout = null;
    target.mContentRopeContainer = null;
    target.mRopeCover = null;
    target.mRopeName = null;
    target.mRopeMember = null;
    target.mRopeJoinContainer = null;
    target.mRopeJoinText = null;
    target.mContentTopicContainer = null;
    target.mTopicName = null;
    target.mTopicArrow = null;
    target.mAudioPlayView = null;
  }
}
