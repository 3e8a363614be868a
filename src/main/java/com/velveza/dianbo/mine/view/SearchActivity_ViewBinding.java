/*
 * Binds the search screen's input field, tab labels and thumbs, tab row, pager and main container
 * into SearchActivity's fields. Clicks on five views go to one onViewClicked handler. Only the
 * delete icon is both a field and a click target. The other four (cancel, the two tab containers
 * and the search icon) get a listener but no field, so the activity reaches them only through the
 * clicked view. unbind clears nine fields and five listeners, and it runs once.
 */
package com.velveza.dianbo.mine.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.velveza.dianbo.R;

public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. A null value means the bindings are already cleared.
   */
  private SearchActivity target;

  /**
   * Each *View field keeps one clickable view only so that unbind can remove its listener.
   */
  private View deleteView;
  private View tvCancelView;
  private View dynamicTabRoomView;
  private View dynamicTabFriendView;
  private View imgSearchView;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Searches the decor view, so the content view must be set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.etSearchWord = Utils.findRequiredViewAsType(source, R.id.et_search_word, "field 'etSearchWord'", EditText.class);
    target.tvTabRoom = Utils.findRequiredViewAsType(source, R.id.tv_tab_room, "field 'tvTabRoom'", TextView.class);
    target.imgTabRoom = Utils.findRequiredViewAsType(source, R.id.iv_tab_thumb_room, "field 'imgTabRoom'", ImageView.class);
    target.tvTabUser = Utils.findRequiredViewAsType(source, R.id.tv_tab_friend, "field 'tvTabUser'", TextView.class);
    target.imgTabUser = Utils.findRequiredViewAsType(source, R.id.iv_tab_thumb_friend, "field 'imgTabUser'", ImageView.class);
    target.tabSearch = Utils.findRequiredViewAsType(source, R.id.tab_search, "field 'tabSearch'", LinearLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_search, "field 'viewPager'", ViewPager.class);
    // The delete icon is bound both as a field and as a click target. A missing view throws
    // IllegalStateException with this description.
    view = Utils.findRequiredView(source, R.id.iv_search_delete, "field 'delete' and method 'onViewClicked'");
    target.delete = Utils.castView(view, R.id.iv_search_delete, "field 'delete'", ImageView.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.flMain = Utils.findRequiredViewAsType(source, R.id.fl_main, "field 'flMain'", FrameLayout.class);
    // The description names only the method, because no field receives this view. The view must
    // still exist in the layout, or the lookup throws.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dynamic_tab_room, "method 'onViewClicked'");
    dynamicTabRoomView = view;
    // Like every listener here, this one is debounced and calls the shared handler, which must
    // branch on the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dynamic_tab_friend, "method 'onViewClicked'");
    dynamicTabFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_search, "method 'onViewClicked'");
    imgSearchView = view;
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
    SearchActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearchWord = null;
    target.tvTabRoom = null;
    target.imgTabRoom = null;
    target.tvTabUser = null;
    target.imgTabUser = null;
    target.tabSearch = null;
    target.viewPager = null;
    target.delete = null;
    target.flMain = null;

    // Removing all five listeners releases their references to the activity.
    deleteView.setOnClickListener(null);
    deleteView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    dynamicTabRoomView.setOnClickListener(null);
    dynamicTabRoomView = null;
    dynamicTabFriendView.setOnClickListener(null);
    dynamicTabFriendView = null;
    imgSearchView.setOnClickListener(null);
    imgSearchView = null;
  }
}
