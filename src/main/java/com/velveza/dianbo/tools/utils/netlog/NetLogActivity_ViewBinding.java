/*
 * Binds NetLogActivity's RecyclerView field to the log_list view and clears it again on unbind.
 * The one-argument constructor searches the activity's decor view, so the activity's layout must
 * already be set when it runs.
 */
package com.velveza.dianbo.tools.utils.netlog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velveza.dianbo.R;

public class NetLogActivity_ViewBinding implements Unbinder {
  private NetLogActivity target;

  @UiThread
  public NetLogActivity_ViewBinding(NetLogActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NetLogActivity_ViewBinding(NetLogActivity target, View source) {
    this.target = target;

    target.mLogList = Utils.findRequiredViewAsType(source, R.id.log_list, "field 'mLogList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NetLogActivity target = this.target;
    // A second unbind fails here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLogList = null;
  }
}
