/*
 * Connects SettingActivity to its layout. The constructor resolves each required view under the
 * root and writes the ones the activity keeps into its fields. For eleven clickable rows and
 * buttons it installs a debounced listener that calls the single onViewClicked(View), which must
 * branch on the view id. Each clickable view is also stored in a private field so unbind can
 * detach its listener after the activity's fields are nulled. unbind may run only once; a second
 * call throws.
 */
package com.velveza.dianbo.setting.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.velveza.dianbo.R;
import com.velveza.dianbo.custom.widget.switchbutton.SwitchButton;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * One reference per clickable view, used only by unbind to remove that view's listener.
   */
  private View leftBtnView;
  private View llPushView;
  private View llSettingBindingView;
  private View llSettingBlackView;
  private View llSettingClearView;
  private View llSettingShareView;
  private View llSettingScoreView;
  private View llSettingAboutView;
  private View llSettingQuitView;
  /**
   * The shield and feedback rows are clickable but have no field in the activity, so these two
   * references are the only handles on them.
   */
  private View llSettingShieldView;
  private View llSettingFeedbackView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // The decor view is the root, so every id below must already exist somewhere in the window or
    // its lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // Lookups run in this order, so the first missing view aborts binding: fields before it are
    // assigned and fields after it stay unset.
    view = Utils.findRequiredView(source, R.id.left_btn, "field 'leftBtn' and method 'onViewClicked'");
    target.leftBtn = Utils.castView(view, R.id.left_btn, "field 'leftBtn'", ImageView.class);
    leftBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener passes the tapped view, so one handler serves all eleven views; a new
        // clickable row needs its id handled in that method.
        target.onViewClicked(p0);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    // switchPlay gets a field but no listener; any reaction to toggling has to be registered by
    // the activity itself.
    target.switchPlay = Utils.findRequiredViewAsType(source, R.id.switch_setting_play, "field 'switchPlay'", SwitchButton.class);
    // llPush is both kept as a field and clickable, so the untyped lookup is cast to LinearLayout
    // and also saved for unbind.
    view = Utils.findRequiredView(source, R.id.ll_setting_push, "field 'llPush' and method 'onViewClicked'");
    target.llPush = Utils.castView(view, R.id.ll_setting_push, "field 'llPush'", LinearLayout.class);
    llPushView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setting_binding, "field 'llSettingBinding' and method 'onViewClicked'");
    target.llSettingBinding = Utils.castView(view, R.id.ll_setting_binding, "field 'llSettingBinding'", LinearLayout.class);
    llSettingBindingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // bindingSafe, tvSettingSize and textView3 are display-only text views and get no listener.
    target.bindingSafe = Utils.findRequiredViewAsType(source, R.id.binding_safe, "field 'bindingSafe'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_setting_black, "field 'llSettingBlack' and method 'onViewClicked'");
    target.llSettingBlack = Utils.castView(view, R.id.ll_setting_black, "field 'llSettingBlack'", LinearLayout.class);
    llSettingBlackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setting_clear, "field 'llSettingClear' and method 'onViewClicked'");
    target.llSettingClear = Utils.castView(view, R.id.ll_setting_clear, "field 'llSettingClear'", LinearLayout.class);
    llSettingClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The text view lookup is typed in one step; a view of another class under tv_setting_size
    // throws here.
    target.tvSettingSize = Utils.findRequiredViewAsType(source, R.id.tv_setting_size, "field 'tvSettingSize'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_setting_share, "field 'llSettingShare' and method 'onViewClicked'");
    target.llSettingShare = Utils.castView(view, R.id.ll_setting_share, "field 'llSettingShare'", LinearLayout.class);
    llSettingShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setting_score, "field 'llSettingScore' and method 'onViewClicked'");
    target.llSettingScore = Utils.castView(view, R.id.ll_setting_score, "field 'llSettingScore'", LinearLayout.class);
    llSettingScoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textView3 = Utils.findRequiredViewAsType(source, R.id.textView3, "field 'textView3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_setting_about, "field 'llSettingAbout' and method 'onViewClicked'");
    target.llSettingAbout = Utils.castView(view, R.id.ll_setting_about, "field 'llSettingAbout'", LinearLayout.class);
    llSettingAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setting_quit, "field 'llSettingQuit' and method 'onViewClicked'");
    target.llSettingQuit = Utils.castView(view, R.id.ll_setting_quit, "field 'llSettingQuit'", LinearLayout.class);
    llSettingQuitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // switchCall, like switchPlay, is bound without a listener.
    target.switchCall = Utils.findRequiredViewAsType(source, R.id.switch_setting_call, "field 'switchCall'", SwitchButton.class);
    // This is a click-only lookup: the description names only the method, and the view is kept
    // only in llSettingShieldView.
    view = Utils.findRequiredView(source, R.id.ll_setting_shield, "method 'onViewClicked'");
    llSettingShieldView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Feedback is handled the same way: no activity field, just a listener and a private
    // reference.
    view = Utils.findRequiredView(source, R.id.ll_setting_feedback, "method 'onViewClicked'");
    llSettingFeedbackView = view;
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
    SettingActivity target = this.target;
    // Once target is cleared, any repeated call stops at the check above before touching the
    // nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's fields are cleared first; the listener views below are still reachable
    // through this object's own references.
    target.leftBtn = null;
    target.titleTv = null;
    target.switchPlay = null;
    target.llPush = null;
    target.llSettingBinding = null;
    target.bindingSafe = null;
    target.llSettingBlack = null;
    target.llSettingClear = null;
    target.tvSettingSize = null;
    target.llSettingShare = null;
    target.llSettingScore = null;
    target.textView3 = null;
    target.llSettingAbout = null;
    target.llSettingQuit = null;
    target.switchCall = null;

    // Each of the eleven listeners is removed so none of these views keeps the activity reachable
    // through its anonymous listener.
    leftBtnView.setOnClickListener(null);
    leftBtnView = null;
    llPushView.setOnClickListener(null);
    llPushView = null;
    llSettingBindingView.setOnClickListener(null);
    llSettingBindingView = null;
    llSettingBlackView.setOnClickListener(null);
    llSettingBlackView = null;
    llSettingClearView.setOnClickListener(null);
    llSettingClearView = null;
    llSettingShareView.setOnClickListener(null);
    llSettingShareView = null;
    llSettingScoreView.setOnClickListener(null);
    llSettingScoreView = null;
    llSettingAboutView.setOnClickListener(null);
    llSettingAboutView = null;
    llSettingQuitView.setOnClickListener(null);
    llSettingQuitView = null;
    // The shield and feedback rows are detached too, even though the activity never held
    // references to them.
    llSettingShieldView.setOnClickListener(null);
    llSettingShieldView = null;
    llSettingFeedbackView.setOnClickListener(null);
    llSettingFeedbackView = null;
  }
}
