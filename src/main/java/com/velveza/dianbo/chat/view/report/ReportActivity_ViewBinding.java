/*
 * Binds views of a ReportActivity layout to its fields and routes taps on the left button to its
 * onViewClicked. unbind later clears those fields and the listener. The one-argument constructor
 * looks the views up under the window's decor view, and the two-argument one under any root it is
 * given. Each lookup throws if the id is missing or the view has the wrong type, so the layout
 * must hold all four ids.
 */
package com.velveza.dianbo.chat.view.report;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.velveza.dianbo.R;

public class ReportActivity_ViewBinding implements Unbinder {
  private ReportActivity target;

  private View viewLeftBtn;

  @UiThread
  public ReportActivity_ViewBinding(ReportActivity target) {
    // Uses the whole window as the search root, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportActivity_ViewBinding(final ReportActivity target, View source) {
    this.target = target;

    View view;
    target.rlvReport = Utils.findRequiredViewAsType(source, R.id.rlv_report, "field 'rlvReport'", RecyclerView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.toolbar_no_right_black_layout_rl, "field 'rl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.left_btn, "field 'leftBtn' and method 'onViewClicked'");
    target.leftBtn = Utils.castView(view, R.id.left_btn, "field 'leftBtn'", ImageView.class);
    // Kept so unbind can detach the listener from the same view.
    viewLeftBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportActivity target = this.target;
    // A second unbind fails here instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlvReport = null;
    target.titleTv = null;
    target.rl = null;
    target.leftBtn = null;

    viewLeftBtn.setOnClickListener(null);
    viewLeftBtn = null;
  }
}
