/*
 * Looks up the history screen's views by layout ID and stores them in the HistoryActivity's
 * fields. Clicks on the back image and the right-hand text both go to the activity's single
 * onViewClicked handler. Create the binding once the layout is set, because the lookup searches
 * the given view tree. unbind then clears the activity's fields and removes both click listeners,
 * and it may run only once.
 */
package com.velveza.dianbo.mine.view;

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

public class HistoryActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity while bound. unbind sets it to null, and a null value means the bindings
   * are already cleared.
   */
  private HistoryActivity target;

  /**
   * These two fields exist only so that unbind can remove the click listeners from these views.
   */
  private View leftBtnView;
  private View rightTvView;

  @UiThread
  public HistoryActivity_ViewBinding(HistoryActivity target) {
    // Searches the whole window decor view, so setContentView must already have run or every
    // required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryActivity_ViewBinding(final HistoryActivity target, View source) {
    this.target = target;

    View view;
    // A missing view throws IllegalStateException with this description in its message. castView
    // below throws if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.left_btn, "field 'leftBtn' and method 'onViewClicked'");
    target.leftBtn = Utils.castView(view, R.id.left_btn, "field 'leftBtn'", ImageView.class);
    leftBtnView = view;
    // The debouncing listener collapses rapid repeat taps. Both clickable views call the same
    // handler, so the handler must tell them apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right_tv, "field 'rightTv' and method 'onViewClicked'");
    target.rightTv = Utils.castView(view, R.id.right_tv, "field 'rightTv'", TextView.class);
    rightTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Every required lookup fails fast with an exception if the layout lacks the ID, so layout and
    // fields must stay in step.
    target.refreshingView = Utils.findRequiredViewAsType(source, R.id.refresh_history_list, "field 'refreshingView'", RefreshingViewDrak.class);
    target.clRelation = Utils.findRequiredViewAsType(source, R.id.cl_relation, "field 'clRelation'", ConstraintLayout.class);
    target.imgRelation = Utils.findRequiredViewAsType(source, R.id.img_relation, "field 'imgRelation'", ImageView.class);
    target.tvRelation = Utils.findRequiredViewAsType(source, R.id.tv_relation, "field 'tvRelation'", TextView.class);
    target.btnRelation = Utils.findRequiredViewAsType(source, R.id.btn_relation, "field 'btnRelation'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryActivity target = this.target;
    // Calling unbind a second time throws instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftBtn = null;
    target.titleTv = null;
    target.rightTv = null;
    target.refreshingView = null;
    target.clRelation = null;
    target.imgRelation = null;
    target.tvRelation = null;
    target.btnRelation = null;

    // Removing the listeners drops the anonymous listeners' references to the activity, so the
    // activity is no longer reachable through its views.
    leftBtnView.setOnClickListener(null);
    leftBtnView = null;
    rightTvView.setOnClickListener(null);
    rightTvView = null;
  }
}
