/*
 * Binds FriendsActivity's RecyclerView, IndexBar, back button and title into its fields, with the
 * back button's clicks routed to onViewClicked. unbind clears these fields and the listener, and
 * throws if called twice.
 */
package com.velveza.dianbo.mine.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.velveza.dianbo.R;
import com.velveza.dianbo.custom.widget.addressview.IndexBar.widget.IndexBar;

public class FriendsActivity_ViewBinding implements Unbinder {
  private FriendsActivity target;

  private View leftBtnView;

  @UiThread
  public FriendsActivity_ViewBinding(FriendsActivity target) {
    // Delegates with the window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FriendsActivity_ViewBinding(final FriendsActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_friend, "field 'recyclerView'", RecyclerView.class);
    // IndexBar is a custom widget; the id must name a view of that class or binding fails with an
    // IllegalStateException.
    target.indexBar = Utils.findRequiredViewAsType(source, R.id.indexBar_friend, "field 'indexBar'", IndexBar.class);
    // The same view is kept as leftBtnView so unbind can detach the debounced listener it gets
    // below.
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
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendsActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.indexBar = null;
    target.leftBtn = null;
    target.titleTv = null;

    // Listener removal needs the view saved at bind time, since the activity's leftBtn field was
    // cleared just above.
    leftBtnView.setOnClickListener(null);
    leftBtnView = null;
  }
}
