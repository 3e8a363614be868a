/*
 * Binds the views of a DynamicDetailFragment layout to the fragment's fields, attaches two click
 * listeners, and undoes all of it in unbind. The constructor looks up each view by id inside
 * source with ButterKnife's Utils, which throws when a required view is absent or has the wrong
 * type, so a layout change surfaces at bind time rather than later. The two clickable views are
 * kept in fields only so unbind can detach their listeners. Binding is one-shot: unbind clears
 * target first, so a second call throws IllegalStateException.
 */
package com.velveza.dianbo.dynamic.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.commonpulltorefresh.PtrClassicFrameLayout;
import com.velveza.dianbo.R;

public class DynamicDetailFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here marks the bindings as already
   * released.
   */
  private DynamicDetailFragment target;

  private View view2131755344;

  private View view2131755632;

  @UiThread
  public DynamicDetailFragment_ViewBinding(final DynamicDetailFragment target, View source) {
    this.target = target;

    View view;
    target.mDynamicDetailList = Utils.findRequiredViewAsType(source, R.id.dynamic_detail_list, "field 'mDynamicDetailList'", RecyclerView.class);
    target.mPtrLayout = Utils.findRequiredViewAsType(source, R.id.ptr_layout, "field 'mPtrLayout'", PtrClassicFrameLayout.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'mLoadingView'", ViewGroup.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", ViewGroup.class);
    target.mAttentionEmptyView = Utils.findRequiredViewAsType(source, R.id.attention_empty_view, "field 'mAttentionEmptyView'", AttentionDynamicEmptyView.class);
    target.mErrorView = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'mErrorView'", ViewGroup.class);
    target.mEmptyNotice = Utils.findRequiredViewAsType(source, R.id.textView4, "field 'mEmptyNotice'", TextView.class);
    // One lookup serves both the field and the click target: the plain View is cast for
    // mNewDynamicCountLayout and the same instance gets the listener.
    view = Utils.findRequiredView(source, R.id.new_friend_dynamic_count_layout, "field 'mNewDynamicCountLayout' and method 'onRetryClick'");
    target.mNewDynamicCountLayout = Utils.castView(view, R.id.new_friend_dynamic_count_layout, "field 'mNewDynamicCountLayout'", ViewGroup.class);
    view2131755344 = view;
    // DebouncingOnClickListener ignores further clicks until it resets after the current one, so a
    // fast double tap reaches onRetryClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRetryClick(p0);
      }
    });
    target.mNewDynamicCountTxt = Utils.findRequiredViewAsType(source, R.id.new_friend_dynamic_count_txt, "field 'mNewDynamicCountTxt'", TextView.class);
    target.mAttentionRopeList = Utils.findRequiredViewAsType(source, R.id.attention_rope_list, "field 'mAttentionRopeList'", RecyclerView.class);
    target.mAttentionRopeContainer = Utils.findRequiredViewAsType(source, R.id.attention_rope_list_container, "field 'mAttentionRopeContainer'", ViewGroup.class);
    // btn_retry has no field on the fragment; only its listener is bound, and the view is kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.btn_retry, "method 'onRetryClick'");
    view2131755632 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRetryClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicDetailFragment target = this.target;
    // Reading target into a local and nulling the field before clearing views makes any repeat
    // call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDynamicDetailList = null;
    target.mPtrLayout = null;
    target.mLoadingView = null;
    target.mEmptyView = null;
    target.mAttentionEmptyView = null;
    target.mErrorView = null;
    target.mEmptyNotice = null;
    target.mNewDynamicCountLayout = null;
    target.mNewDynamicCountTxt = null;
    target.mAttentionRopeList = null;
    target.mAttentionRopeContainer = null;

    // Removing the listeners drops the anonymous listeners' hold on the old target fragment.
    view2131755344.setOnClickListener(null);
    view2131755344 = null;
    view2131755632.setOnClickListener(null);
    view2131755632 = null;
  }
}
