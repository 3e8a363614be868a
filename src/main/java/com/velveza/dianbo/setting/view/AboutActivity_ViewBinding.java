/*
 * Connects AboutActivity to its layout. The constructor finds the back button, title and version
 * text under a root view and stores them in the activity's fields. It also gives the back button a
 * listener that calls onViewClicked. unbind reverses this, and it throws if called a second time.
 */
package com.velveza.dianbo.setting.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.velveza.dianbo.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View leftBtnView;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    // The search starts at the window's decor view, so the layout must already be in the window or
    // the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout, and the quoted description
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.left_btn, "field 'leftBtn' and method 'onViewClicked'");
    target.leftBtn = Utils.castView(view, R.id.left_btn, "field 'leftBtn'", ImageView.class);
    leftBtnView = view;
    // The debouncing listener ignores further clicks on any debounced view until the main thread
    // has handled the current one, so a fast double tap on back finishes only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_about_version, "field 'tvVersion'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes any later unbind call hit the exception on the
    // line above.
    this.target = null;

    target.leftBtn = null;
    target.titleTv = null;
    target.tvVersion = null;

    // Removing the listener drops the anonymous class's reference to the activity, so the button
    // no longer keeps it reachable.
    leftBtnView.setOnClickListener(null);
    leftBtnView = null;
  }
}
