/*
 * Wires HomeChannelFragment's view fields and two click handlers to views under a given root view,
 * and undoes that wiring in unbind. The constructor looks up each required id under source and
 * assigns it to the fragment. It also keeps the retry and empty-state buttons in fields so unbind
 * can later remove their listeners. A second unbind call throws.
 */
package com.velveza.dianbo.home.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.commonpulltorefresh.PtrClassicFrameLayout;
import com.velveza.dianbo.R;

public class HomeChannelFragment_ViewBinding implements Unbinder {
  private HomeChannelFragment target;

  /**
   * Holds the btn_retry view only so unbind can remove its listener; the fragment gets no field
   * for it.
   */
  private View view2131821775;

  /**
   * Holds the empty_btn view for the same reason, so its listener can be removed in unbind.
   */
  private View view2131821946;

  @UiThread
  public HomeChannelFragment_ViewBinding(final HomeChannelFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the quoted field if the id is
    // missing under source or the view is not of the given class, so a layout lacking any of these
    // ids fails here.
    target.mHomePtrLayout = Utils.findRequiredViewAsType(source, R.id.home_ptr_layout, "field 'mHomePtrLayout'", PtrClassicFrameLayout.class);
    target.mHomeCardListView = Utils.findRequiredViewAsType(source, R.id.home_card_list, "field 'mHomeCardListView'", RecyclerView.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'mLoadingView'", ViewGroup.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", ViewGroup.class);
    target.mErrorView = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'mErrorView'", ViewGroup.class);
    // mListBg is bound as a plain View, so no class check is made for it.
    target.mListBg = Utils.findRequiredView(source, R.id.list_bg, "field 'mListBg'");
    target.mGroundEmptyView = Utils.findRequiredViewAsType(source, R.id.ground_empty_view, "field 'mGroundEmptyView'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.btn_retry, "method 'onRetryClick'");
    view2131821775 = view;
    // The debouncing listener drops a click that follows another too closely, so a double tap
    // calls onRetryClick once. It captures the constructor's target parameter, not the field, so
    // clearing the field does not release it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRetryClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.empty_btn, "method 'onCreateRoomClick'");
    view2131821946 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCreateRoomClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeChannelFragment target = this.target;
    // this.target is cleared right after this check, so a repeat call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHomePtrLayout = null;
    target.mHomeCardListView = null;
    target.mLoadingView = null;
    target.mEmptyView = null;
    target.mErrorView = null;
    target.mListBg = null;
    target.mGroundEmptyView = null;

    // The listeners still refer to the fragment through the captured parameter; removing them and
    // dropping the button fields ends that link.
    view2131821775.setOnClickListener(null);
    view2131821775 = null;
    view2131821946.setOnClickListener(null);
    view2131821946 = null;
  }
}
