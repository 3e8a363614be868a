/*
 * Binds OtherVisitHallActivity's `newVisithallFl` container, and `unbind` clears that field. A
 * second `unbind` throws IllegalStateException.
 */
package com.velveza.dianbo.visit.view.newvisit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velveza.dianbo.R;

public class OtherVisitHallActivity_ViewBinding implements Unbinder {
  private OtherVisitHallActivity target;

  @UiThread
  public OtherVisitHallActivity_ViewBinding(OtherVisitHallActivity target) {
    // Looks up views from the window's decor view, so this constructor must run after the
    // activity's content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OtherVisitHallActivity_ViewBinding(OtherVisitHallActivity target, View source) {
    this.target = target;

    target.newVisithallFl = Utils.findRequiredViewAsType(source, R.id.new_visithall_fl, "field 'newVisithallFl'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OtherVisitHallActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newVisithallFl = null;
  }
}
