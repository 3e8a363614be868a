/*
 * Binds ShieldListActivity's views for Butter Knife. The constructor finds each required view
 * under the source view and stores it in the activity's fields. It also routes taps on the back
 * button and the retry button to the activity's onViewClicked through debouncing listeners. unbind
 * undoes both steps and may run only once per binding. The layout must already be inflated when
 * the constructor runs, because a missing required view makes the lookup throw.
 */
package com.velveza.dianbo.setting.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.commonpulltorefresh.PtrClassicFrameLayout;
import com.velveza.dianbo.R;

public class ShieldListActivity_ViewBinding implements Unbinder {
  private ShieldListActivity target;

  /**
   * Kept here so unbind can remove the click listeners; the retry button has no activity field at
   * all.
   */
  private View leftBtnView;
  private View btnRetryView;

  @UiThread
  public ShieldListActivity_ViewBinding(ShieldListActivity target) {
    // Uses the window's decor view as root, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShieldListActivity_ViewBinding(final ShieldListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.left_btn, "field 'leftBtn' and method 'onViewClicked'");
    target.leftBtn = Utils.castView(view, R.id.left_btn, "field 'leftBtn'", ImageView.class);
    leftBtnView = view;
    // The debouncing listener ignores a tap that follows another before its re-enable has run on
    // the main thread, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.recyclerShield = Utils.findRequiredViewAsType(source, R.id.recycler_shield, "field 'recyclerShield'", RecyclerView.class);
    target.ptrShieldLayout = Utils.findRequiredViewAsType(source, R.id.ptr_shield_layout, "field 'ptrShieldLayout'", PtrClassicFrameLayout.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyLayout'", ViewGroup.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'errorLayout'", ViewGroup.class);
    target.notice = Utils.findRequiredViewAsType(source, R.id.tv_content_notice, "field 'notice'", TextView.class);
    // The retry button is bound for its click only; onViewClicked receives the tapped view, so the
    // activity can tell the two buttons apart by it.
    view = Utils.findRequiredView(source, R.id.btn_retry, "method 'onViewClicked'");
    btnRetryView = view;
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
    ShieldListActivity target = this.target;
    // Clearing the target first makes a second unbind fail here instead of running on null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftBtn = null;
    target.titleTv = null;
    target.recyclerShield = null;
    target.ptrShieldLayout = null;
    target.emptyLayout = null;
    target.errorLayout = null;
    target.notice = null;

    // Detaching the listeners stops them, and the activity they hold, from staying reachable
    // through the views.
    leftBtnView.setOnClickListener(null);
    leftBtnView = null;
    btnRetryView.setOnClickListener(null);
    btnRetryView = null;
  }
}
