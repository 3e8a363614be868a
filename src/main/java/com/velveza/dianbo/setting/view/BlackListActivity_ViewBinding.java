/*
 * Connects BlackListActivity to its layout. Six views are resolved into the activity's fields. The
 * back button and the retry button get listeners that both call onViewClicked(View), which tells
 * them apart by id. The two clickable views are also held privately so unbind can remove their
 * listeners after clearing the activity's fields. unbind refuses a second call.
 */
package com.velveza.dianbo.setting.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.velveza.dianbo.R;
import com.velveza.dianbo.custom.widget.jlistview.impl.RefreshingViewDrak;

public class BlackListActivity_ViewBinding implements Unbinder {
  private BlackListActivity target;

  private View leftBtnView;
  private View btnRelationView;

  @UiThread
  public BlackListActivity_ViewBinding(BlackListActivity target) {
    // The whole window is searched, so the blacklist layout must already be in place when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BlackListActivity_ViewBinding(final BlackListActivity target, View source) {
    this.target = target;

    View view;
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
    // The refresh view is resolved as RefreshingViewDrak; the activity takes its RecyclerView from
    // it in init instead of binding one.
    target.refreshList = Utils.findRequiredViewAsType(source, R.id.refresh_black_list, "field 'refreshList'", RefreshingViewDrak.class);
    target.tvRelation = Utils.findRequiredViewAsType(source, R.id.tv_relation, "field 'tvRelation'", TextView.class);
    // btnRelation is both a field and a click source, so the untyped lookup is cast and also kept
    // for unbind.
    view = Utils.findRequiredView(source, R.id.btn_relation, "field 'btnRelation' and method 'onViewClicked'");
    target.btnRelation = Utils.castView(view, R.id.btn_relation, "field 'btnRelation'", TextView.class);
    btnRelationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // clRelation is the placeholder panel the activity swaps in place of the list.
    target.clRelation = Utils.findRequiredViewAsType(source, R.id.cl_relation, "field 'clRelation'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlackListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftBtn = null;
    target.titleTv = null;
    target.refreshList = null;
    target.tvRelation = null;
    target.btnRelation = null;
    target.clRelation = null;

    leftBtnView.setOnClickListener(null);
    leftBtnView = null;
    // Without this step the retry button's listener would keep pointing at the activity after
    // unbind.
    btnRelationView.setOnClickListener(null);
    btnRelationView = null;
  }
}
