/*
 * Butter Knife binding for WebVideoActivity. It binds the title text, the web view and the fetch
 * button from the window's decor view. Clicks on that button, the back button and the close icon
 * all go to target.onClick through debouncing listeners. unbind reverses this once.
 */
package com.velveza.dianbo.playroom.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velveza.dianbo.R;

public class WebVideoActivity_ViewBinding implements Unbinder {
  private WebVideoActivity target;

  private View leftBtnView;

  private View ivCloseView;

  private View getWebVideoBtnView;

  @UiThread
  public WebVideoActivity_ViewBinding(WebVideoActivity target) {
    // Ids are resolved under the decor view, so the activity's content must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebVideoActivity_ViewBinding(final WebVideoActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_select_video, "field 'mWebView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.get_web_video_btn, "field 'mGetWebVideoBtn' and method 'onClick'");
    // The fetch button is stored as a ViewGroup, so the layout element with this id must be a
    // container.
    target.mGetWebVideoBtn = Utils.castView(view, R.id.get_web_video_btn, "field 'mGetWebVideoBtn'", ViewGroup.class);
    getWebVideoBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // left_btn and iv_close are bound only for clicks and have no field on the activity; their
    // views are kept here so unbind can detach them.
    view = Utils.findRequiredView(source, R.id.left_btn, "method 'onClick'");
    leftBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WebVideoActivity target = this.target;
    // A second unbind call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mWebView = null;
    target.mGetWebVideoBtn = null;

    leftBtnView.setOnClickListener(null);
    leftBtnView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    getWebVideoBtnView.setOnClickListener(null);
    getWebVideoBtnView = null;
  }
}
