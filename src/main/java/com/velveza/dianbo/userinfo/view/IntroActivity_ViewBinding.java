/*
 * Connects IntroActivity's leftBtn, titleTv, rightTv, intro EditText and tvInfoNum to views by id.
 * Clicks on leftBtn and rightTv go to target.onViewClicked through debouncing listeners. unbind,
 * allowed once, clears the five fields and then detaches both listeners.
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

public class IntroActivity_ViewBinding implements Unbinder {
  private IntroActivity target;

  private View leftBtnView;
  private View rightTvView;

  @UiThread
  public IntroActivity_ViewBinding(IntroActivity target) {
    // Roots the lookups at the decor view, so setContentView must have run before this
    // constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntroActivity_ViewBinding(final IntroActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.left_btn, "field 'leftBtn' and method 'onViewClicked'");
    target.leftBtn = Utils.castView(view, R.id.left_btn, "field 'leftBtn'", ImageView.class);
    leftBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both listeners call one method, which must tell leftBtn from rightTv by view id.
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
    // The EditText and tvInfoNum are bound without listeners; nothing here watches the text.
    target.intro = Utils.findRequiredViewAsType(source, R.id.et_user_intro, "field 'intro'", EditText.class);
    target.tvInfoNum = Utils.findRequiredViewAsType(source, R.id.tv_userinfo_num, "field 'tvInfoNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntroActivity target = this.target;
    // Throws on a second unbind, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftBtn = null;
    target.titleTv = null;
    target.rightTv = null;
    target.intro = null;
    target.tvInfoNum = null;

    // The listeners capture target, so they are removed to keep the views from holding the
    // activity.
    leftBtnView.setOnClickListener(null);
    leftBtnView = null;
    rightTvView.setOnClickListener(null);
    rightTvView = null;
  }
}
