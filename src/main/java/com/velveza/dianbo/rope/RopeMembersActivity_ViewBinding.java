/*
 * Binds RopeMembersActivity's layout. The constructor fills the activity's @BindView fields by
 * resource ID, checking each view's type, and sends clicks on left_btn and btn_retry through
 * debouncing listeners to onViewClicked. The binding also keeps those two views so unbind can
 * remove their listeners, and unbind nulls every field and can run only once.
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

public class RopeMembersActivity_ViewBinding implements Unbinder {
  private RopeMembersActivity target;

  private View leftBtnView;

  private View btnRetryView;

  @UiThread
  public RopeMembersActivity_ViewBinding(RopeMembersActivity target) {
    // Searches from the window's decor view, so the content layout must be set before this runs,
    // or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RopeMembersActivity_ViewBinding(final RopeMembersActivity target, View source) {
    this.target = target;

    View view;
    // Each of the two clickable views is fetched untyped and then cast, because it is both a field
    // and a click source.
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
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_ropemember, "field 'recyclerView'", RecyclerView.class);
    target.ptrRopememberLayout = Utils.findRequiredViewAsType(source, R.id.ptr_ropemember_layout, "field 'ptrRopememberLayout'", PtrClassicFrameLayout.class);
    target.tvContentNotice = Utils.findRequiredViewAsType(source, R.id.tv_content_notice, "field 'tvContentNotice'", TextView.class);
    target.rlNoContent = Utils.findRequiredViewAsType(source, R.id.rl_no_content, "field 'rlNoContent'", RelativeLayout.class);
    target.viewImg = Utils.findRequiredViewAsType(source, R.id.view_img, "field 'viewImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_retry, "field 'btnRetry' and method 'onViewClicked'");
    target.btnRetry = Utils.castView(view, R.id.btn_retry, "field 'btnRetry'", TextView.class);
    btnRetryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // emptyView and errorView stay plain Views, so a view of any type with these IDs is accepted.
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.errorView = Utils.findRequiredView(source, R.id.error_view, "field 'errorView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RopeMembersActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind throw IllegalStateException.
    this.target = null;

    target.leftBtn = null;
    target.titleTv = null;
    target.recyclerView = null;
    // After this, ptrRopememberLayout is null, which is what the null checks in the activity's
    // network callbacks test for.
    target.ptrRopememberLayout = null;
    target.tvContentNotice = null;
    target.rlNoContent = null;
    target.viewImg = null;
    target.btnRetry = null;
    target.emptyView = null;
    target.errorView = null;

    // Removing each listener drops its captured reference to the activity.
    leftBtnView.setOnClickListener(null);
    leftBtnView = null;
    btnRetryView.setOnClickListener(null);
    btnRetryView = null;
  }
}
