/*
 * Wires a SearchUserFragment to its inflated layout with ButterKnife. The constructor looks up
 * five required views by id, stores them in the fragment's fields, and attaches a debounced click
 * listener to the relation button that calls the fragment's onViewClicked. unbind reverses this
 * one time: it nulls those fields and detaches the listener, and it throws if the binding was
 * already cleared.
 */
package com.velveza.dianbo.mine.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velveza.dianbo.R;
import com.velveza.dianbo.custom.widget.jlistview.impl.RefreshingViewDrak;

public class SearchUserFragment_ViewBinding implements Unbinder {
  private SearchUserFragment target;

  /**
   * Kept so unbind can detach the click listener, because the button itself is not stored in any
   * fragment field.
   */
  private View btnRelationView;

  @UiThread
  public SearchUserFragment_ViewBinding(final SearchUserFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class; the quoted text names the field in that error.
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_search_user, "field 'refreshView'", RefreshingViewDrak.class);
    target.clRelation = Utils.findRequiredViewAsType(source, R.id.cl_relation, "field 'clRelation'", ConstraintLayout.class);
    target.tvNoContent = Utils.findRequiredViewAsType(source, R.id.rl_no_content, "field 'tvNoContent'", RelativeLayout.class);
    target.imgRelation = Utils.findRequiredViewAsType(source, R.id.img_relation, "field 'imgRelation'", ImageView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.textView4, "field 'contentTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_relation, "method 'onViewClicked'");
    btnRelationView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous click's re-enable
    // has run on the main thread, so a rapid double tap calls onViewClicked once.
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
    SearchUserFragment target = this.target;
    // target doubles as the bound flag: a second unbind finds it null and throws instead of
    // touching fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshView = null;
    target.clRelation = null;
    target.tvNoContent = null;
    target.imgRelation = null;
    target.contentTv = null;

    btnRelationView.setOnClickListener(null);
    btnRelationView = null;
  }
}
