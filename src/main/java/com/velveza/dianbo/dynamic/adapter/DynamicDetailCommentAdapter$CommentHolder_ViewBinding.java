/*
 * Fills the view fields of DynamicDetailCommentAdapter.CommentHolder from an inflated comment row,
 * and clears them again. ButterKnife.bind in the holder's constructor creates this class. The
 * constructor finds each id under source, checks its type and stores the view on target. unbind()
 * nulls the same fields and drops target, so it can run only once per binding.
 */
package com.velveza.dianbo.dynamic.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velveza.dianbo.R;
import com.velveza.dianbo.audio.AudioPlayView;
import com.velveza.dianbo.custom.widget.AutoLinkTextView.AutoLinkTextView;

public class DynamicDetailCommentAdapter$CommentHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled here. It is set to null by unbind(), which is how a second
   * unbind() is detected.
   */
  private DynamicDetailCommentAdapter.CommentHolder target;

  @UiThread
  public DynamicDetailCommentAdapter$CommentHolder_ViewBinding(
      DynamicDetailCommentAdapter.CommentHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view has another type; the quoted
    // field name appears in that error. The ids iv_gender, iv_owner and audio_play_view also exist
    // in the post row, so each lookup is limited to this row's own source view.
    target.mCommentAvatar = Utils.findRequiredViewAsType(source, R.id.comment_avatar, "field 'mCommentAvatar'", ImageView.class);
    target.mCommentUserName = Utils.findRequiredViewAsType(source, R.id.comment_user_name, "field 'mCommentUserName'", TextView.class);
    target.mIvGender = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field 'mIvGender'", ImageView.class);
    target.mReplyTxt = Utils.findRequiredViewAsType(source, R.id.reply_txt, "field 'mReplyTxt'", TextView.class);
    target.mReplyUserName = Utils.findRequiredViewAsType(source, R.id.reply_user_name, "field 'mReplyUserName'", TextView.class);
    target.mReplyBtn = Utils.findRequiredViewAsType(source, R.id.reply_btn, "field 'mReplyBtn'", TextView.class);
    target.mCommentPublishTime = Utils.findRequiredViewAsType(source, R.id.comment_publish_time, "field 'mCommentPublishTime'", TextView.class);
    target.mCommentContent = Utils.findRequiredViewAsType(source, R.id.comment_content, "field 'mCommentContent'", AutoLinkTextView.class);
    target.mCommentImg = Utils.findRequiredViewAsType(source, R.id.comment_img, "field 'mCommentImg'", ImageView.class);
    target.mOwnerImg = Utils.findRequiredViewAsType(source, R.id.iv_owner, "field 'mOwnerImg'", ImageView.class);
    target.mAudioPlayView = Utils.findRequiredViewAsType(source, R.id.audio_play_view, "field 'mAudioPlayView'", AudioPlayView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicDetailCommentAdapter.CommentHolder target = this.target;
    // A second call throws, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every view field so the holder keeps no reference to the row's views after unbinding.
    target.mCommentAvatar = null;
    target.mCommentUserName = null;
    target.mIvGender = null;
    target.mReplyTxt = null;
    target.mReplyUserName = null;
    target.mReplyBtn = null;
    target.mCommentPublishTime = null;
    target.mCommentContent = null;
    target.mCommentImg = null;
    target.mOwnerImg = null;
    target.mAudioPlayView = null;
  }
}
