/*
 * Binds a RecordFragment's layout with ButterKnife. Eight required views are found by id and
 * written into the fragment's fields. Only the relation-record button gets a debounced listener,
 * which passes the clicked view to onViewClicked. unbind drops the fragment reference first, then
 * nulls the eight fields and removes the button's listener; a second call throws
 * IllegalStateException.
 */
package com.velveza.dianbo.mine.view.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.commonpulltorefresh.PtrClassicFrameLayout;
import com.velveza.dianbo.R;

public class RecordFragment_ViewBinding implements Unbinder {
  private RecordFragment target;

  /**
   * Only the button needs its own reference, because it is the one view whose listener unbind must
   * remove.
   */
  private View btnRelationRecordView;

  @UiThread
  public RecordFragment_ViewBinding(final RecordFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws at once if the id is missing from source or names a view of another
    // class, so a mismatch between layout and fragment shows up at bind time rather than later.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.record_rlv, "field 'recyclerView'", RecyclerView.class);
    target.recordRefreshFragment = Utils.findRequiredViewAsType(source, R.id.record_refresh_fragment, "field 'recordRefreshFragment'", PtrClassicFrameLayout.class);
    target.recordWriteFl = Utils.findRequiredViewAsType(source, R.id.record_write_fl, "field 'recordWriteFl'", FrameLayout.class);
    target.recordRootLl = Utils.findRequiredViewAsType(source, R.id.record_root_ll, "field 'recordRootLl'", LinearLayout.class);
    target.imgRelation = Utils.findRequiredViewAsType(source, R.id.img_relation_record, "field 'imgRelation'", ImageView.class);
    // The relation text view is bound as a plain field here with no click handler, unlike the same
    // id in PlayHallFragment's binding.
    target.tvRelation = Utils.findRequiredViewAsType(source, R.id.tv_relation_record, "field 'tvRelation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_relation_record, "field 'btnRelation' and method 'onViewClicked'");
    target.btnRelation = Utils.castView(view, R.id.btn_relation_record, "field 'btnRelation'", TextView.class);
    btnRelationRecordView = view;
    // The debounced listener keeps a quick double tap from calling onViewClicked twice.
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
    // The local copy lets the rest of unbind clear the fragment's fields after this.target is
    // nulled, which marks the binding as cleared.
    RecordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.recordRefreshFragment = null;
    target.recordWriteFl = null;
    target.recordRootLl = null;
    target.imgRelation = null;
    target.tvRelation = null;
    target.btnRelation = null;
    target.clRelation = null;

    btnRelationRecordView.setOnClickListener(null);
    btnRelationRecordView = null;
  }
}
