/*
 * Butter Knife binding for TipsActivity. The constructor binds the title bar and four text buttons
 * from the source view and sends clicks on every button to the single target.onViewClicked through
 * debouncing listeners. unbind nulls those fields, detaches the listeners and throws if it is
 * called a second time.
 */
package com.velveza.dianbo.playroom.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velveza.dianbo.R;
import com.velveza.dianbo.base.titlebar.TitleBarLayout;

public class TipsActivity_ViewBinding implements Unbinder {
  private TipsActivity target;

  private View btnOneView;

  private View btnTwoView;

  private View btnThreeView;

  private View btnSendView;

  @UiThread
  public TipsActivity_ViewBinding(TipsActivity target) {
    // An activity has no view of its own, so ids are looked up under its window's decor view;
    // setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TipsActivity_ViewBinding(final TipsActivity target, View source) {
    this.target = target;

    View view;
    target.titleBarLayout = Utils.findRequiredViewAsType(source, R.id.view_title_bar, "field 'titleBarLayout'", TitleBarLayout.class);
    // Each button is both stored as a field and wired for clicks, so the view is kept separately
    // as btnOneView for unbind.
    view = Utils.findRequiredView(source, R.id.btn_one, "field 'btnOne' and method 'onViewClicked'");
    target.btnOne = Utils.castView(view, R.id.btn_one, "field 'btnOne'", TextView.class);
    btnOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_two, "field 'btnTwo' and method 'onViewClicked'");
    target.btnTwo = Utils.castView(view, R.id.btn_two, "field 'btnTwo'", TextView.class);
    btnTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_three, "field 'btnThree' and method 'onViewClicked'");
    target.btnThree = Utils.castView(view, R.id.btn_three, "field 'btnThree'", TextView.class);
    btnThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The send button goes to the same handler as the three option buttons; onViewClicked must
    // branch on the clicked view.
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'onViewClicked'");
    target.btnSend = Utils.castView(view, R.id.btn_send, "field 'btnSend'", TextView.class);
    btnSendView = view;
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
    TipsActivity target = this.target;
    // A binding may be unbound only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBarLayout = null;
    target.btnOne = null;
    target.btnTwo = null;
    target.btnThree = null;
    target.btnSend = null;

    // The listeners are cleared so the views no longer refer back to the activity through the
    // anonymous classes.
    btnOneView.setOnClickListener(null);
    btnOneView = null;
    btnTwoView.setOnClickListener(null);
    btnTwoView = null;
    btnThreeView.setOnClickListener(null);
    btnThreeView = null;
    btnSendView.setOnClickListener(null);
    btnSendView = null;
  }
}
