/*
 * Binds a PlayHallFragment's layout with ButterKnife. The constructor finds six required views by
 * id, stores them in the fragment's fields, and gives the relation text and the relation button
 * debounced click listeners that both call onViewClicked with the clicked view. unbind can run one
 * time: it nulls those fields and removes both listeners, and a second call throws.
 */
package com.velveza.dianbo.mine.view.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.commonpulltorefresh.PtrClassicFrameLayout;
import com.velveza.dianbo.R;

public class PlayHallFragment_ViewBinding implements Unbinder {
  private PlayHallFragment target;

  /**
   * The raw views are also kept here because unbind nulls the fragment's typed fields and still
   * needs these views to detach the listeners.
   */
  private View tvRelationRecordView;

  private View btnRelationRecordView;

  @UiThread
  public PlayHallFragment_ViewBinding(final PlayHallFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.playhall_rlv, "field 'recyclerView'", RecyclerView.class);
    target.refreshFragment = Utils.findRequiredViewAsType(source, R.id.refresh_visit_fragment, "field 'refreshFragment'", PtrClassicFrameLayout.class);
    target.imgRelation = Utils.findRequiredViewAsType(source, R.id.img_relation_record, "field 'imgRelation'", ImageView.class);
    // findRequiredView fetches the view once for both uses. castView then checks its type for the
    // field, and the same view receives the listener.
    view = Utils.findRequiredView(source, R.id.tv_relation_record, "field 'tvRelation' and method 'onViewClicked'");
    target.tvRelation = Utils.castView(view, R.id.tv_relation_record, "field 'tvRelation'", TextView.class);
    tvRelationRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so onViewClicked can tell the text and the button apart by
        // id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_relation_record, "field 'btnRelation' and method 'onViewClicked'");
    target.btnRelation = Utils.castView(view, R.id.btn_relation_record, "field 'btnRelation'", TextView.class);
    btnRelationRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.clRelation = Utils.findRequiredViewAsType(source, R.id.cl_relation_record, "field 'clRelation'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayHallFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // this.target is cleared before the fields, so the binding already reads as cleared while the
    // local copy finishes the nulling.
    this.target = null;

    target.recyclerView = null;
    target.refreshFragment = null;
    target.imgRelation = null;
    target.tvRelation = null;
    target.btnRelation = null;
    target.clRelation = null;

    tvRelationRecordView.setOnClickListener(null);
    tvRelationRecordView = null;
    btnRelationRecordView.setOnClickListener(null);
    btnRelationRecordView = null;
  }
}
