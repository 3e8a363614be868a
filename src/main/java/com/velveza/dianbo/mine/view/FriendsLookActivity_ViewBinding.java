/*
 * Binds FriendsLookActivity's title, list, pull-to-refresh frame and error and empty layouts, and
 * sends clicks from four click-only views (back, add friend, create room, retry) to onViewClicked.
 * None of those four is stored on the activity; this class keeps them only to detach listeners in
 * unbind. Binding fails at once if any id is missing from the decor view tree.
 */
package com.velveza.dianbo.mine.view;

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

public class FriendsLookActivity_ViewBinding implements Unbinder {
  private FriendsLookActivity target;

  private View leftBtnView;
  private View llAddFriendView;
  private View llCreateRoomView;
  private View btnRetryView;

  @UiThread
  public FriendsLookActivity_ViewBinding(FriendsLookActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FriendsLookActivity_ViewBinding(final FriendsLookActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler_friend_look, "field 'recycler'", RecyclerView.class);
    // PtrClassicFrameLayout comes from the pull-to-refresh library; the layout's view under this
    // id must be of that class or the cast fails.
    target.ptrFriendsLook = Utils.findRequiredViewAsType(source, R.id.ptr_friends_look, "field 'ptrFriendsLook'", PtrClassicFrameLayout.class);
    // Error and empty layouts are bound as plain ViewGroup, so any container type works for these
    // ids.
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'errorLayout'", ViewGroup.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyLayout'", ViewGroup.class);
    // Bound from the whole decor tree, not searched inside emptyLayout.
    target.emptyNotice = Utils.findRequiredViewAsType(source, R.id.tv_content_notice, "field 'emptyNotice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.left_btn, "method 'onViewClicked'");
    leftBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // All four click views share onViewClicked, so adding a button means adding its id to that
    // method's handling too.
    view = Utils.findRequiredView(source, R.id.ll_add_friend, "method 'onViewClicked'");
    llAddFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_create_room, "method 'onViewClicked'");
    llCreateRoomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Retry gets its own listener object, yet debouncing still blocks a second click on any bound
    // view until clicks are re-enabled.
    view = Utils.findRequiredView(source, R.id.btn_retry, "method 'onViewClicked'");
    btnRetryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendsLookActivity target = this.target;
    // Throws if unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.recycler = null;
    target.ptrFriendsLook = null;
    target.errorLayout = null;
    target.emptyLayout = null;
    target.emptyNotice = null;

    leftBtnView.setOnClickListener(null);
    leftBtnView = null;
    llAddFriendView.setOnClickListener(null);
    llAddFriendView = null;
    llCreateRoomView.setOnClickListener(null);
    llCreateRoomView = null;
    btnRetryView.setOnClickListener(null);
    btnRetryView = null;
  }
}
