/*
 * Butter Knife binding for FindRopeActivity. The constructor binds the back button, title, list,
 * pull-to-refresh frame, notice views, retry button, the no-content layout and the empty and error
 * views from the window's decor view. The back and retry buttons send clicks to
 * target.onViewClicked through debouncing listeners. unbind nulls every bound field, detaches the
 * two listeners and throws if it is called again.
 */
package com.velveza.dianbo.rope;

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
import com.commonpulltorefresh.PtrClassicFrameLayout;
import com.velveza.dianbo.R;

public class FindRopeActivity_ViewBinding implements Unbinder {
  private FindRopeActivity target;

  private View leftBtnView;
  private View btnRetryView;

  @UiThread
  public FindRopeActivity_ViewBinding(FindRopeActivity target) {
    // The search starts at the decor view, so the activity's layout must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindRopeActivity_ViewBinding(final FindRopeActivity target, View source) {
    this.target = target;

    View view;
    // The back button is needed both as a field and for clicks, so its view is also kept in
    // leftBtnView for unbind.
    view = Utils.findRequiredView(source, R.id.left_btn, "field 'leftBtn' and method 'onViewClicked'");
    target.leftBtn = Utils.castView(view, R.id.left_btn, "field 'leftBtn'", ImageView.class);
    leftBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.findcircle_recycleview, "field 'recyclerView'", RecyclerView.class);
    target.ptrFindcircleLayout = Utils.findRequiredViewAsType(source, R.id.ptr_findcircle_layout, "field 'ptrFindcircleLayout'", PtrClassicFrameLayout.class);
    target.viewImg = Utils.findRequiredViewAsType(source, R.id.view_img, "field 'viewImg'", ImageView.class);
    target.viewNotice = Utils.findRequiredViewAsType(source, R.id.view_notice, "field 'viewNotice'", TextView.class);
    target.tvContentNotice = Utils.findRequiredViewAsType(source, R.id.tv_content_notice, "field 'tvContentNotice'", TextView.class);
    // Retry shares onViewClicked with the back button, so the handler must branch on the clicked
    // view.
    view = Utils.findRequiredView(source, R.id.btn_retry, "field 'btnRetry' and method 'onViewClicked'");
    target.btnRetry = Utils.castView(view, R.id.btn_retry, "field 'btnRetry'", TextView.class);
    btnRetryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlNoContent = Utils.findRequiredViewAsType(source, R.id.rl_no_content, "field 'rlNoContent'", RelativeLayout.class);
    // emptyView and errorView are kept as plain View with no type check, so any view type is
    // accepted for these ids.
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.errorView = Utils.findRequiredView(source, R.id.error_view, "field 'errorView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FindRopeActivity target = this.target;
    // Clearing target first makes a repeated unbind fail at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftBtn = null;
    target.titleTv = null;
    target.recyclerView = null;
    target.ptrFindcircleLayout = null;
    target.viewImg = null;
    target.viewNotice = null;
    target.tvContentNotice = null;
    target.btnRetry = null;
    target.rlNoContent = null;
    target.emptyView = null;
    target.errorView = null;

    // Only the back and retry buttons had listeners set, so only those two are detached here.
    leftBtnView.setOnClickListener(null);
    leftBtnView = null;
    btnRetryView.setOnClickListener(null);
    btnRetryView = null;
  }
}
