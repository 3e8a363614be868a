/*
 * Attaches the ground-rope holder to its layout. It finds the pager and the more-ropes entry group
 * under the given root and stores them in the holder, and unbind clears both references again.
 */
package com.velveza.dianbo.dynamic.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velveza.dianbo.R;

public class DynamicDetailAdapter$DynamicGroundRopeHolder_ViewBinding implements Unbinder {
  private DynamicDetailAdapter.DynamicGroundRopeHolder target;

  @UiThread
  public DynamicDetailAdapter$DynamicGroundRopeHolder_ViewBinding(
      DynamicDetailAdapter.DynamicGroundRopeHolder target, View source) {
    this.target = target;

    // Fails with an exception naming the field if this id is missing or is not a ViewPager. The
    // entry group on the next line accepts any ViewGroup.
    target.mGroundRopePager = Utils.findRequiredViewAsType(source, R.id.ground_rope_pager, "field 'mGroundRopePager'", ViewPager.class);
    target.mMoreRopeEnter = Utils.findRequiredViewAsType(source, R.id.more_rope_enter, "field 'mMoreRopeEnter'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A cleared target means unbind already ran, so a repeat call throws.
    DynamicDetailAdapter.DynamicGroundRopeHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGroundRopePager = null;
    target.mMoreRopeEnter = null;
  }
}
