/*
 * Binds and clears the two views of the counts row on DynamicDetailCommentAdapter.CountsHolder.
 * The constructor finds the count text and the empty-comment container by id under source, and
 * unbind() nulls both of them; unbind() can run only once.
 */
package com.velveza.dianbo.dynamic.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velveza.dianbo.R;

public class DynamicDetailCommentAdapter$CountsHolder_ViewBinding implements Unbinder {
  private DynamicDetailCommentAdapter.CountsHolder target;

  @UiThread
  public DynamicDetailCommentAdapter$CountsHolder_ViewBinding(
      DynamicDetailCommentAdapter.CountsHolder target, View source) {
    this.target = target;

    target.mCountText = Utils.findRequiredViewAsType(source, R.id.dynamic_count_txt, "field 'mCountText'", TextView.class);
    target.mCommentEmptyView = Utils.findRequiredViewAsType(source, R.id.comment_empty_view, "field 'mCommentEmptyView'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicDetailCommentAdapter.CountsHolder target = this.target;
    // A second unbind() throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCountText = null;
    target.mCommentEmptyView = null;
  }
}
