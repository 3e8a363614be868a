/*
 * Connects ScanPhotoActivity's leftBtn, titleTv, rightTv, viewPager and recyclerView to views by
 * id. Clicks on leftBtn and rightTv go to target.onViewClicked through debouncing listeners.
 * unbind, allowed once, clears the five fields and then detaches both listeners through the views
 * kept in this object.
 */
package com.velveza.dianbo.userinfo.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.velveza.dianbo.R;

public class ScanPhotoActivity_ViewBinding implements Unbinder {
  private ScanPhotoActivity target;

  private View leftBtnView;
  private View rightTvView;

  @UiThread
  public ScanPhotoActivity_ViewBinding(ScanPhotoActivity target) {
    // The decor view is the lookup root, so the layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanPhotoActivity_ViewBinding(final ScanPhotoActivity target, View source) {
    this.target = target;

    View view;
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
    view = Utils.findRequiredView(source, R.id.right_tv, "field 'rightTv' and method 'onViewClicked'");
    target.rightTv = Utils.castView(view, R.id.right_tv, "field 'rightTv'", TextView.class);
    rightTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // One handler serves both clickable views; onViewClicked distinguishes them by view id.
        target.onViewClicked(p0);
      }
    });
    // ViewPager and RecyclerView are bound without listeners; nothing here sets their adapters.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_user_scan, "field 'viewPager'", ViewPager.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.re_user_list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanPhotoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Marks the binding as spent, so a second unbind throws above.
    this.target = null;

    target.leftBtn = null;
    target.titleTv = null;
    target.rightTv = null;
    target.viewPager = null;
    target.recyclerView = null;

    // The listeners capture target; removing them lets the views release the activity.
    leftBtnView.setOnClickListener(null);
    leftBtnView = null;
    rightTvView.setOnClickListener(null);
    rightTvView = null;
  }
}
