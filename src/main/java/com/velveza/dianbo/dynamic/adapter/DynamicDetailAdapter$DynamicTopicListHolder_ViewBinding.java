/*
 * Fills the topic-list holder's RecyclerView field from its layout and clears it on unbind.
 * Construction throws if the list id is missing or is not a RecyclerView, and unbind throws if
 * called a second time.
 */
package com.velveza.dianbo.dynamic.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velveza.dianbo.R;

public class DynamicDetailAdapter$DynamicTopicListHolder_ViewBinding implements Unbinder {
  private DynamicDetailAdapter.DynamicTopicListHolder target;

  @UiThread
  public DynamicDetailAdapter$DynamicTopicListHolder_ViewBinding(
      DynamicDetailAdapter.DynamicTopicListHolder target, View source) {
    this.target = target;

    // The lookup uses the dynamic_topic_list id, which does not match the field name.
    target.mTopicList = Utils.findRequiredViewAsType(source, R.id.dynamic_topic_list, "field 'mTopicList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicDetailAdapter.DynamicTopicListHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopicList = null;
  }
}
