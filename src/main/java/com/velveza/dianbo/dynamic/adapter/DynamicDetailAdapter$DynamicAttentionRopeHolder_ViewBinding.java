/*
 * Connects a rope-attention holder to its layout. The constructor finds the required list view
 * under the given root and stores it in the holder, and unbind clears that reference. Binding must
 * happen first, and unbind works only once, because a second call throws.
 */
package com.velveza.dianbo.dynamic.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velveza.dianbo.R;

public class DynamicDetailAdapter$DynamicAttentionRopeHolder_ViewBinding implements Unbinder {
  private DynamicDetailAdapter.DynamicAttentionRopeHolder target;

  @UiThread
  public DynamicDetailAdapter$DynamicAttentionRopeHolder_ViewBinding(
      DynamicDetailAdapter.DynamicAttentionRopeHolder target, View source) {
    this.target = target;

    target.mAttentionRopeList = Utils.findRequiredViewAsType(source, R.id.attention_rope_list, "field 'mAttentionRopeList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicDetailAdapter.DynamicAttentionRopeHolder target = this.target;
    // Target is cleared before the field, so a repeated unbind fails here instead of touching a
    // released holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAttentionRopeList = null;
  }
}
