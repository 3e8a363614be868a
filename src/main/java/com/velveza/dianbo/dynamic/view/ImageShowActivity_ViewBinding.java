/*
 * Binds ImageShowActivity's pager, counter, save button, click board, preview image and back view
 * to its fields, and routes save-button clicks to onViewClicked. unbind clears those fields and
 * removes the click listener, and a second call throws.
 */
package com.velveza.dianbo.dynamic.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velveza.dianbo.R;

public class ImageShowActivity_ViewBinding implements Unbinder {
  private ImageShowActivity target;

  private View mTvSaveView;

  @UiThread
  public ImageShowActivity_ViewBinding(ImageShowActivity target) {
    // The window's decor view serves as the root for every view lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImageShowActivity_ViewBinding(final ImageShowActivity target, View source) {
    this.target = target;

    // The required lookups throw if a view with that id is missing or has the wrong type, and the
    // quoted text names the field in the message.
    target.mDynamicImgPager = Utils.findRequiredViewAsType(source, R.id.dynamic_img_pager, "field 'mDynamicImgPager'", ViewPager.class);
    target.mTvImgCount = Utils.findRequiredViewAsType(source, R.id.tv_img_count, "field 'mTvImgCount'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.tv_img_save, "field 'mTvSave' and method 'onViewClicked'");
    target.mTvSave = Utils.castView(view, R.id.tv_img_save, "field 'mTvSave'", TextView.class);
    // The save view is kept so unbind can remove its listener.
    mTvSaveView = view;
    // The debouncing listener drops taps that repeat in quick succession, so one tap triggers a
    // single save.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mClickBoard = Utils.findRequiredView(source, R.id.click_board, "field 'mClickBoard'");
    target.mPreShowImg = Utils.findRequiredViewAsType(source, R.id.pre_show_img, "field 'mPreShowImg'", ImageView.class);
    target.mPagerBack = Utils.findRequiredView(source, R.id.pager_back, "field 'mPagerBack'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageShowActivity target = this.target;
    // target is nulled at once, so any later call fails here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDynamicImgPager = null;
    target.mTvImgCount = null;
    target.mTvSave = null;
    target.mClickBoard = null;
    target.mPreShowImg = null;
    target.mPagerBack = null;

    // Removing the listener releases its reference to the Activity.
    mTvSaveView.setOnClickListener(null);
    mTvSaveView = null;
  }
}
