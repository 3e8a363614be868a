/*
 * Connects a DeleteExpressActivity to its layout. The constructor finds six views under the source
 * view and stores them in the activity's fields. Clicks on three of those views go to the
 * activity's single onViewClicked handler. unbind clears all of this and may run only once. The
 * three clickable views are also kept in this object, so their listeners can still be removed
 * after the activity's fields are set to null.
 */
package com.velveza.dianbo.chat.view.expression;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.velveza.dianbo.R;

public class DeleteExpressActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null when unbind runs, which is how a second unbind call is detected.
   */
  private DeleteExpressActivity target;

  private View viewDeleteLl;
  private View viewBtnDir;
  private View viewBtnBack;

  @UiThread
  public DeleteExpressActivity_ViewBinding(DeleteExpressActivity target) {
    // Without a source view, the lookup searches the whole window's decor view, so the activity's
    // content must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeleteExpressActivity_ViewBinding(final DeleteExpressActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails at once if the id is absent or the view has a different type,
    // instead of leaving a null field to fail later.
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    target.deleteRecycleview = Utils.findRequiredViewAsType(source, R.id.delete_recycleview, "field 'deleteRecycleview'", RecyclerView.class);
    target.deleteTv = Utils.findRequiredViewAsType(source, R.id.delete_tv, "field 'deleteTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.delete_ll, "field 'deleteLl' and method 'onViewClicked'");
    target.deleteLl = Utils.castView(view, R.id.delete_ll, "field 'deleteLl'", LinearLayout.class);
    viewDeleteLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three clickable views share this handler, so onViewClicked has to tell them apart by
        // the view passed in, for example by its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_dir, "field 'btnDir' and method 'onViewClicked'");
    target.btnDir = Utils.castView(view, R.id.btn_dir, "field 'btnDir'", TextView.class);
    viewBtnDir = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", TextView.class);
    viewBtnBack = view;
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
    DeleteExpressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDes = null;
    target.deleteRecycleview = null;
    target.deleteTv = null;
    target.deleteLl = null;
    target.btnDir = null;
    target.btnBack = null;

    // Removing the listeners lets the views drop the anonymous listeners, each of which holds a
    // reference to the activity.
    viewDeleteLl.setOnClickListener(null);
    viewDeleteLl = null;
    viewBtnDir.setOnClickListener(null);
    viewBtnDir = null;
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
  }
}
