/*
 * Binds the activity's my_visithall_fl FrameLayout to its myVisithallFl field and clears it again
 * on unbind. The constructor throws if the container is missing or is not a FrameLayout. No
 * listeners are attached, so unbind only nulls the field.
 */
package com.velveza.dianbo.visit.view.newvisit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velveza.dianbo.R;

public class MyVisitHallActivity_ViewBinding implements Unbinder {
  private MyVisitHallActivity target;

  @UiThread
  public MyVisitHallActivity_ViewBinding(MyVisitHallActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyVisitHallActivity_ViewBinding(MyVisitHallActivity target, View source) {
    this.target = target;

    target.myVisithallFl = Utils.findRequiredViewAsType(source, R.id.my_visithall_fl, "field 'myVisithallFl'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyVisitHallActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myVisithallFl = null;
  }
}
