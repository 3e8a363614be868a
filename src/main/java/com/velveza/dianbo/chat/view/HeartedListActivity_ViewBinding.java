/*
 * Binds HeartedListActivity's view fields and click handlers to views in its layout, and undoes
 * that on unbind. The constructor looks up each required view by id under the source view and
 * writes it into the target's fields. The back button and the retry button both send their clicks
 * to the target's onViewClicked. unbind clears every field and listener, and it may run only once
 * per binding.
 */
package com.velveza.dianbo.chat.view;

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

public class HeartedListActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null afterwards marks the binding as released.
   */
  private HeartedListActivity target;

  /**
   * Kept so unbind can detach the click listeners set here.
   */
  private View viewLeftBtn;
  private View viewBtnRetry;

  @UiThread
  public HeartedListActivity_ViewBinding(HeartedListActivity target) {
    // With no source given, views are looked up under the activity's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HeartedListActivity_ViewBinding(final HeartedListActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has the wrong type; the string
    // names the field in that error.
    target.errorView = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'errorView'", ViewGroup.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.ptrHeartedLayout = Utils.findRequiredViewAsType(source, R.id.ptr_hearted_layout, "field 'ptrHeartedLayout'", PtrClassicFrameLayout.class);
    target.recyclerHearted = Utils.findRequiredViewAsType(source, R.id.recycler_hearted, "field 'recyclerHearted'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", ViewGroup.class);
    target.viewNotice = Utils.findRequiredViewAsType(source, R.id.tv_content_notice, "field 'viewNotice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.left_btn, "field 'leftBtn' and method 'onViewClicked'");
    target.leftBtn = Utils.castView(view, R.id.left_btn, "field 'leftBtn'", ImageView.class);
    viewLeftBtn = view;
    // The debouncing listener drops a click that follows another one too closely, so a quick
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_retry, "field 'btnRetry' and method 'onViewClicked'");
    target.btnRetry = Utils.castView(view, R.id.btn_retry, "field 'btnRetry'", TextView.class);
    viewBtnRetry = view;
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
    HeartedListActivity target = this.target;
    // A second unbind is an error rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the guard above trips even if a later step throws.
    this.target = null;

    target.errorView = null;
    target.titleTv = null;
    target.ptrHeartedLayout = null;
    target.recyclerHearted = null;
    target.emptyView = null;
    target.viewNotice = null;
    target.leftBtn = null;
    target.btnRetry = null;

    // Detaching the listeners matters because they capture the activity; after this, the views no
    // longer reach it.
    viewLeftBtn.setOnClickListener(null);
    viewLeftBtn = null;
    viewBtnRetry.setOnClickListener(null);
    viewBtnRetry = null;
  }
}
