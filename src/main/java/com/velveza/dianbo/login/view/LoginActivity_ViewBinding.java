/*
 * Finds five LoginActivity views in the given root and stores them in the activity's fields. Two
 * of them, the time text and the left button, get listeners that call the activity's single
 * onViewClicked handler. The constructor binds and unbind() reverses it; unbind may run only once,
 * and the activity's fields must not be used after it.
 */
package com.velveza.dianbo.login.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.dpizarro.pinview.library.PinView;
import com.velveza.dianbo.R;

/**
 * Binds LoginActivity's views by id (in the form butterknife generates); every view is required.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, which treats the null as a sign that unbind
   * already ran.
   */
  private LoginActivity target;

  /**
   * Kept only so unbind can remove the listeners set on these views.
   */
  private View viewTvLoginTime;
  private View viewLeftBtn;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_login_time, "field 'tvLoginTime' and method 'onViewClicked'");
    target.tvLoginTime = Utils.castView(view, R.id.tv_login_time, "field 'tvLoginTime'", TextView.class);
    viewTvLoginTime = view;
    // The debouncing listener drops a click that arrives right after another. Both listeners call
    // the same onViewClicked, so the handler must tell the views apart by the one passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvLoginPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_login_phoneNum, "field 'tvLoginPhoneNum'", TextView.class);
    target.etLoginPinView = Utils.findRequiredViewAsType(source, R.id.et_login_pinView, "field 'etLoginPinView'", PinView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.left_btn, "field 'leftBtn' and method 'onViewClicked'");
    target.leftBtn = Utils.castView(view, R.id.left_btn, "field 'leftBtn'", ImageView.class);
    viewLeftBtn = view;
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
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLoginTime = null;
    target.tvLoginPhoneNum = null;
    target.etLoginPinView = null;
    target.titleTv = null;
    target.leftBtn = null;

    // Removing the listeners drops the anonymous classes' hold on the activity.
    viewTvLoginTime.setOnClickListener(null);
    viewTvLoginTime = null;
    viewLeftBtn.setOnClickListener(null);
    viewLeftBtn = null;
  }
}
