/*
 * Connects HomeTabHolder's three view fields to the views with matching ids inside the holder's
 * item view, and sets them back to null on unbind. The holder calls this binding through
 * ButterKnife.bind.
 */
package com.velveza.dianbo.home.presenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velveza.dianbo.R;

public class HomeTabAdapter$HomeTabHolder_ViewBinding implements Unbinder {
  private HomeTabAdapter.HomeTabHolder target;

  @UiThread
  public HomeTabAdapter$HomeTabHolder_ViewBinding(HomeTabAdapter.HomeTabHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name appears in that error message.
    target.mViewTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'mViewTitle'", TextView.class);
    target.mTabImg = Utils.findRequiredViewAsType(source, R.id.tab_img, "field 'mTabImg'", ImageView.class);
    target.mRoomCount = Utils.findRequiredViewAsType(source, R.id.view_room_count, "field 'mRoomCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and the field is cleared first, so a second unbind call
    // throws instead of clearing the fields twice.
    HomeTabAdapter.HomeTabHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewTitle = null;
    target.mTabImg = null;
    target.mRoomCount = null;
  }
}
