/*
 * Looks up the banner view inside a BannerHolder's item view and stores it in the holder's mBanner
 * field; unbind later clears that field and the stored holder reference.
 */
package com.velveza.dianbo.home.presenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velveza.dianbo.R;
import com.youth.banner.Banner;

public class HomeCardAdapter$BannerHolder_ViewBinding implements Unbinder {
  private HomeCardAdapter.BannerHolder target;

  @UiThread
  public HomeCardAdapter$BannerHolder_ViewBinding(HomeCardAdapter.BannerHolder target,
      View source) {
    this.target = target;

    target.mBanner = Utils.findRequiredViewAsType(source, R.id.view_banner, "field 'mBanner'", Banner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeCardAdapter.BannerHolder target = this.target;
    // A second unbind finds target already null and throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBanner = null;
  }
}
