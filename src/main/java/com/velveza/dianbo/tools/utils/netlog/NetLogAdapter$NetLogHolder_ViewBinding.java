/*
 * Looks up the four TextViews of one log row inside the given item view and assigns them to the
 * holder's fields. unbind nulls them again and can run only once.
 */
package com.velveza.dianbo.tools.utils.netlog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velveza.dianbo.R;

public class NetLogAdapter$NetLogHolder_ViewBinding implements Unbinder {
  private NetLogAdapter.NetLogHolder target;

  @UiThread
  public NetLogAdapter$NetLogHolder_ViewBinding(NetLogAdapter.NetLogHolder target, View source) {
    this.target = target;

    // Each lookup throws if the row layout lacks that id or the view is not a TextView, so any
    // change to the layout must keep all four views.
    target.mUrlText = Utils.findRequiredViewAsType(source, R.id.url_text, "field 'mUrlText'", TextView.class);
    target.mCodeText = Utils.findRequiredViewAsType(source, R.id.code_text, "field 'mCodeText'", TextView.class);
    target.mDateText = Utils.findRequiredViewAsType(source, R.id.date_text, "field 'mDateText'", TextView.class);
    target.mMethodText = Utils.findRequiredViewAsType(source, R.id.method_text, "field 'mMethodText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NetLogAdapter.NetLogHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUrlText = null;
    target.mCodeText = null;
    target.mDateText = null;
    target.mMethodText = null;
  }
}
