/*
 * Connects SearchFriendActivity's layout to its fields and routes its clicks. The constructor
 * finds each required view by id under the source view, casts it and stores it in the matching
 * activity field. The five clickable views also get a listener that forwards to onViewClicked, and
 * they are kept in this object's own fields. unbind clears every activity field and detaches those
 * listeners; it works only once.
 */
package com.velveza.dianbo.mine.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velveza.dianbo.R;
import com.velveza.dianbo.custom.widget.jlistview.impl.RefreshingViewDrak;

public class SearchFriendActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then uses it to tell that the bindings were already cleared.
   */
  private SearchFriendActivity target;

  /**
   * The clickable views are stored here because unbind clears the activity's fields before it
   * removes the listeners.
   */
  private View ivTitleLeftView;
  private View ivTitleRightView;
  private View btnRelationView;
  private View includeSearchView;
  private View deleteView;

  @UiThread
  public SearchFriendActivity_ViewBinding(SearchFriendActivity target) {
    // Searches the whole window's decor view, so it has to be called after the activity's content
    // view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchFriendActivity_ViewBinding(final SearchFriendActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout; the description string is used in that error
    // message.
    view = Utils.findRequiredView(source, R.id.iv_title_left, "field 'ivTitleLeft' and method 'onViewClicked'");
    target.ivTitleLeft = Utils.castView(view, R.id.iv_title_left, "field 'ivTitleLeft'", ImageView.class);
    ivTitleLeftView = view;
    // The debouncing listener filters rapid repeat clicks, so one tap does not start two loads or
    // finishes.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The search field is bound without a click listener; its text and editor events are wired in
    // the activity's init.
    target.editSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'editSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_title_right, "field 'ivTitleRight' and method 'onViewClicked'");
    target.ivTitleRight = Utils.castView(view, R.id.iv_title_right, "field 'ivTitleRight'", TextView.class);
    ivTitleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.refreshSearchFriend = Utils.findRequiredViewAsType(source, R.id.refresh_search_friend, "field 'refreshSearchFriend'", RefreshingViewDrak.class);
    target.imgRelation = Utils.findRequiredViewAsType(source, R.id.img_relation, "field 'imgRelation'", ImageView.class);
    target.tvRelation = Utils.findRequiredViewAsType(source, R.id.tv_relation, "field 'tvRelation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_relation, "field 'btnRelation' and method 'onViewClicked'");
    target.btnRelation = Utils.castView(view, R.id.btn_relation, "field 'btnRelation'", TextView.class);
    btnRelationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.clRelation = Utils.findRequiredViewAsType(source, R.id.cl_relation, "field 'clRelation'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_include_search, "field 'includeSearch' and method 'onViewClicked'");
    target.includeSearch = Utils.castView(view, R.id.rl_include_search, "field 'includeSearch'", RelativeLayout.class);
    includeSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.includeWord = Utils.findRequiredViewAsType(source, R.id.include_search_word, "field 'includeWord'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_search_delete, "field 'delete' and method 'onViewClicked'");
    target.delete = Utils.castView(view, R.id.iv_search_delete, "field 'delete'", ImageView.class);
    deleteView = view;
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
    SearchFriendActivity target = this.target;
    // A second call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTitleLeft = null;
    target.editSearch = null;
    target.ivTitleRight = null;
    target.refreshSearchFriend = null;
    target.imgRelation = null;
    target.tvRelation = null;
    target.btnRelation = null;
    target.clRelation = null;
    target.includeSearch = null;
    target.includeWord = null;
    target.delete = null;

    // Removing the listeners lets the views stop holding onto the activity through the forwarding
    // callbacks.
    ivTitleLeftView.setOnClickListener(null);
    ivTitleLeftView = null;
    ivTitleRightView.setOnClickListener(null);
    ivTitleRightView = null;
    btnRelationView.setOnClickListener(null);
    btnRelationView = null;
    includeSearchView.setOnClickListener(null);
    includeSearchView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
