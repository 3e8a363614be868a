/*
 * Links the operation holder to its layout, storing the image and close-button ImageViews found
 * under the given root, and nulls both on unbind. Both ids are required, so a layout lacking
 * either one makes construction throw.
 */
package com.velveza.dianbo.dynamic.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velveza.dianbo.R;

public class DynamicDetailAdapter$DynamicOperationHolder_ViewBinding implements Unbinder {
  private DynamicDetailAdapter.DynamicOperationHolder target;

  @UiThread
  public DynamicDetailAdapter$DynamicOperationHolder_ViewBinding(
      DynamicDetailAdapter.DynamicOperationHolder target, View source) {
    this.target = target;

    target.mOperationImg = Utils.findRequiredViewAsType(source, R.id.operation_img, "field 'mOperationImg'", ImageView.class);
    target.mOperationCloseBtn = Utils.findRequiredViewAsType(source, R.id.operation_close_btn, "field 'mOperationCloseBtn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Target is set to null before the fields, so a second unbind hits the exception instead of
    // repeating the clearing.
    DynamicDetailAdapter.DynamicOperationHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOperationImg = null;
    target.mOperationCloseBtn = null;
  }
}
