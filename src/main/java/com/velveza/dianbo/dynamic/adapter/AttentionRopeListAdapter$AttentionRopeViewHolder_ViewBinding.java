/*
 * Binds the rope tile's image and name views from the inflated item view into the holder by
 * resource id. unbind clears them once and throws if called again.
 */
package com.velveza.dianbo.dynamic.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velveza.dianbo.R;

public class AttentionRopeListAdapter$AttentionRopeViewHolder_ViewBinding implements Unbinder {
  private AttentionRopeListAdapter.AttentionRopeViewHolder target;

  @UiThread
  public AttentionRopeListAdapter$AttentionRopeViewHolder_ViewBinding(AttentionRopeListAdapter.AttentionRopeViewHolder target,
      View source) {
    this.target = target;

    target.mRopeImg = Utils.findRequiredViewAsType(source, R.id.attention_rope_img, "field 'mRopeImg'", ImageView.class);
    // The lookup uses the id exactly as the layout declares it, so renaming it requires changing
    // both places.
    target.mRopeText = Utils.findRequiredViewAsType(source, R.id.attentin_rope_name, "field 'mRopeText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttentionRopeListAdapter.AttentionRopeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRopeImg = null;
    target.mRopeText = null;
  }
}
