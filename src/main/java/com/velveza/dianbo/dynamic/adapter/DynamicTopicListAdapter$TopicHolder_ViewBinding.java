/*
 * Binds one topic row for the topic list adapter. The constructor stores the title TextView and
 * the state ImageView found under the row root into the holder, and unbind nulls them.
 * TopicHolder's constructor triggers this through ButterKnife.bind, so both fields are set before
 * onBindViewHolder reads them.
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

public class DynamicTopicListAdapter$TopicHolder_ViewBinding implements Unbinder {
  private DynamicTopicListAdapter.TopicHolder target;

  @UiThread
  public DynamicTopicListAdapter$TopicHolder_ViewBinding(DynamicTopicListAdapter.TopicHolder target,
      View source) {
    this.target = target;

    target.mTopicName = Utils.findRequiredViewAsType(source, R.id.tv_topic_name, "field 'mTopicName'", TextView.class);
    target.mTopicStateImg = Utils.findRequiredViewAsType(source, R.id.topic_state_img, "field 'mTopicStateImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws because target is already null.
    DynamicTopicListAdapter.TopicHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopicName = null;
    target.mTopicStateImg = null;
  }
}
