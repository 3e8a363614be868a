/*
 * Connects PiazzaPushActivity to its layout. The back button, title and two SwitchButton views are
 * found under the given root and stored in the activity's fields, and back-button taps are routed
 * to onViewClicked(View). unbind clears the fields and the listener, and it throws if called
 * again.
 */
package com.velveza.dianbo.setting.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.velveza.dianbo.R;
import com.velveza.dianbo.custom.widget.switchbutton.SwitchButton;

public class PiazzaPushActivity_ViewBinding implements Unbinder {
  private PiazzaPushActivity target;

  private View leftBtnView;

  @UiThread
  public PiazzaPushActivity_ViewBinding(PiazzaPushActivity target) {
    // The window's decor view is used as the search root, so the activity's layout must already be
    // in the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PiazzaPushActivity_ViewBinding(final PiazzaPushActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.left_btn, "field 'leftBtn' and method 'onViewClicked'");
    target.leftBtn = Utils.castView(view, R.id.left_btn, "field 'leftBtn'", ImageView.class);
    leftBtnView = view;
    // This is the only listener attached here, and it forwards the tapped view unchanged.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    // The two switches only get field references; no listener is attached here, so any reaction to
    // toggling has to be set up by the activity.
    target.switchPushComment = Utils.findRequiredViewAsType(source, R.id.switch_push_comment, "field 'switchPushComment'", SwitchButton.class);
    target.switchPushLight = Utils.findRequiredViewAsType(source, R.id.switch_push_light, "field 'switchPushLight'", SwitchButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PiazzaPushActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first is what makes a repeated unbind throw above.
    this.target = null;

    target.leftBtn = null;
    target.titleTv = null;
    target.switchPushComment = null;
    target.switchPushLight = null;

    // Only the back button had a listener, so it is the only one detached.
    leftBtnView.setOnClickListener(null);
    leftBtnView = null;
  }
}
