/*
 * Binds the new-member holder's close button from its layout into the holder and releases it on
 * unbind. The lookup throws if the id is missing or the view is not an ImageView.
 */
package com.velveza.dianbo.dynamic.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velveza.dianbo.R;

public class DynamicDetailAdapter$DynamicNewMemberHolder_ViewBinding implements Unbinder {
  private DynamicDetailAdapter.DynamicNewMemberHolder target;

  @UiThread
  public DynamicDetailAdapter$DynamicNewMemberHolder_ViewBinding(
      DynamicDetailAdapter.DynamicNewMemberHolder target, View source) {
    this.target = target;

    target.mNewMemberCloseBtn = Utils.findRequiredViewAsType(source, R.id.new_member_close_btn, "field 'mNewMemberCloseBtn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Only the first unbind succeeds, because clearing target makes any later call throw.
    DynamicDetailAdapter.DynamicNewMemberHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNewMemberCloseBtn = null;
  }
}
