/*
 * Connects SearchRoomFragment to its inflated layout: the constructor looks up the four required
 * views by id, stores them in the fragment's fields and wires the retry button to onViewClicked
 * through a debouncing listener. unbind reverses this by nulling those fields and removing the
 * click listener.
 */
package com.velveza.dianbo.mine.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velveza.dianbo.R;
import com.velveza.dianbo.custom.widget.jlistview.impl.RefreshingViewDrak;

public class SearchRoomFragment_ViewBinding implements Unbinder {
  private SearchRoomFragment target;

  private View btnRelation;

  @UiThread
  public SearchRoomFragment_ViewBinding(final SearchRoomFragment target, View source) {
    this.target = target;

    View view;
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_search_user, "field 'refreshView'", RefreshingViewDrak.class);
    target.clRelation = Utils.findRequiredViewAsType(source, R.id.cl_relation, "field 'clRelation'", ConstraintLayout.class);
    target.tvNoContent = Utils.findRequiredViewAsType(source, R.id.rl_no_content, "field 'tvNoContent'", RelativeLayout.class);
    target.contentMsg = Utils.findRequiredViewAsType(source, R.id.textView4, "field 'contentMsg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_relation, "method 'onViewClicked'");
    btnRelation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchRoomFragment target = this.target;
    // target doubles as the bound flag, so a second unbind call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshView = null;
    target.clRelation = null;
    target.tvNoContent = null;
    target.contentMsg = null;

    btnRelation.setOnClickListener(null);
    btnRelation = null;
  }
}
