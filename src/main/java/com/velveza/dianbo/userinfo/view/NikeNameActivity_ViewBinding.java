/*
 * Connects NikeNameActivity's five fields to views by id. Clicks on leftBtn, ivDelete and rightTv
 * go to target.onViewClicked through debouncing listeners, while the nike EditText and titleTv are
 * bound without listeners. unbind, allowed once, clears the five fields and then detaches the
 * three listeners through the views kept in this object.
 */
package com.velveza.dianbo.userinfo.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.velveza.dianbo.R;

public class NikeNameActivity_ViewBinding implements Unbinder {
  private NikeNameActivity target;

  private View leftBtnView;
  private View ivDeleteView;
  private View rightTvView;

  @UiThread
  public NikeNameActivity_ViewBinding(NikeNameActivity target) {
    // Needs the content view already set, since the lookups start at the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NikeNameActivity_ViewBinding(final NikeNameActivity target, View source) {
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
    view = Utils.findRequiredView(source, R.id.iv_user_delete, "field 'ivDelete' and method 'onViewClicked'");
    target.ivDelete = Utils.castView(view, R.id.iv_user_delete, "field 'ivDelete'", ImageView.class);
    ivDeleteView = view;
    // ivDelete shares the single click handler, so onViewClicked separates it from the other two
    // by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Looked up between the two listener views; the EditText itself gets no listener.
    target.nike = Utils.findRequiredViewAsType(source, R.id.et_user_nike, "field 'nike'", EditText.class);
    view = Utils.findRequiredView(source, R.id.right_tv, "field 'rightTv' and method 'onViewClicked'");
    target.rightTv = Utils.castView(view, R.id.right_tv, "field 'rightTv'", TextView.class);
    rightTvView = view;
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
    NikeNameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any repeat call fail on the check above.
    this.target = null;

    target.leftBtn = null;
    target.titleTv = null;
    target.ivDelete = null;
    target.nike = null;
    target.rightTv = null;

    // The listeners close over target, so detaching them stops the views from keeping the activity
    // alive.
    leftBtnView.setOnClickListener(null);
    leftBtnView = null;
    ivDeleteView.setOnClickListener(null);
    ivDeleteView = null;
    rightTvView.setOnClickListener(null);
    rightTvView = null;
  }
}
