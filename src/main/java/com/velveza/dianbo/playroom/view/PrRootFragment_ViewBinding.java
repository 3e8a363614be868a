/*
 * Binds PrRootFragment's two frame containers from its inflated view and clears them again on
 * unbind.
 */
package com.velveza.dianbo.playroom.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velveza.dianbo.R;

public class PrRootFragment_ViewBinding implements Unbinder {
  private PrRootFragment target;

  @UiThread
  public PrRootFragment_ViewBinding(PrRootFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not a FrameLayout.
    target.containerSkip = Utils.findRequiredViewAsType(source, R.id.container_skip, "field 'containerSkip'", FrameLayout.class);
    target.containerConnect = Utils.findRequiredViewAsType(source, R.id.container_connect, "field 'containerConnect'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrRootFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.containerSkip = null;
    target.containerConnect = null;
  }
}
