/*
 * Connects a JpushH5 screen to its layout. Sixteen fields of the target are looked up by id and
 * cast to their types, and twelve of those views get a click listener that calls
 * target.onViewClicked with the tapped view. The views with listeners are also kept in fields here
 * so unbind can detach them. Construction must come after the layout is in place, and unbind may
 * run only once; it clears the target's fields and the listeners.
 */
package com.velveza.dianbo.jpush;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.velveza.dianbo.R;

/**
 * Binds JpushH5's views by id (in the form butterknife generates); every view is required.
 */
public class JpushH5_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to detect a second call.
   */
  private JpushH5 target;

  /**
   * One field for each view that gets a listener, kept so unbind can remove it.
   */
  private View viewBtnWeiCircle;
  private View viewBtnSina;
  private View viewBtnWc;
  private View viewIvClose;
  private View viewBtnWeiQq;
  private View viewBtnQqZone;
  private View viewTvCancelShare;
  private View viewIvTitleMore;
  private View viewLeftBtn;
  private View viewViewSpace;
  private View viewBtnRefresh;
  private View viewBtnCopy;

  @UiThread
  public JpushH5_ViewBinding(JpushH5 target) {
    // Searches the whole window from the decor view, so the activity's content must be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JpushH5_ViewBinding(final JpushH5 target, View source) {
    this.target = target;

    View view;
    // A required lookup throws IllegalStateException naming the field when the id is missing, and
    // the typed form also fails if the view is of another class.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mTitle'", RelativeLayout.class);
    // Views with a click handler are looked up untyped first, so the same reference serves the
    // cast, the kept field and the listener.
    view = Utils.findRequiredView(source, R.id.left_btn, "field 'leftBtn' and method 'onViewClicked'");
    target.leftBtn = Utils.castView(view, R.id.left_btn, "field 'leftBtn'", ImageView.class);
    viewLeftBtn = view;
    // A debounced listener ignores taps that arrive before it is re-enabled on the main thread
    // after the previous one, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All twelve listeners call this same method, which has to tell the views apart, e.g. by
        // id.
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_title_more, "field 'ivTitleMore' and method 'onViewClicked'");
    target.ivTitleMore = Utils.castView(view, R.id.iv_title_more, "field 'ivTitleMore'", ImageView.class);
    viewIvTitleMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The web view, title bar, title text and invite container get no listener.
    target.webJpush = Utils.findRequiredViewAsType(source, R.id.web_jpush, "field 'webJpush'", WebView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    viewIvClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The share buttons from here to the cancel text are FrameLayouts or a TextView, and each
    // forwards to onViewClicked like the title buttons.
    view = Utils.findRequiredView(source, R.id.btn_wei_circle, "field 'btnWeiCircle' and method 'onViewClicked'");
    target.btnWeiCircle = Utils.castView(view, R.id.btn_wei_circle, "field 'btnWeiCircle'", FrameLayout.class);
    viewBtnWeiCircle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_qq_zone, "field 'btnQqZone' and method 'onViewClicked'");
    target.btnQqZone = Utils.castView(view, R.id.btn_qq_zone, "field 'btnQqZone'", FrameLayout.class);
    viewBtnQqZone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_wc, "field 'btnWc' and method 'onViewClicked'");
    target.btnWc = Utils.castView(view, R.id.btn_wc, "field 'btnWc'", FrameLayout.class);
    viewBtnWc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_wei_qq, "field 'btnWeiQq' and method 'onViewClicked'");
    target.btnWeiQq = Utils.castView(view, R.id.btn_wei_qq, "field 'btnWeiQq'", FrameLayout.class);
    viewBtnWeiQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sina, "field 'btnSina' and method 'onViewClicked'");
    target.btnSina = Utils.castView(view, R.id.btn_sina, "field 'btnSina'", FrameLayout.class);
    viewBtnSina = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_copy, "field 'btnCopy' and method 'onViewClicked'");
    target.btnCopy = Utils.castView(view, R.id.btn_copy, "field 'btnCopy'", FrameLayout.class);
    viewBtnCopy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_refresh, "field 'btnRefresh' and method 'onViewClicked'");
    target.btnRefresh = Utils.castView(view, R.id.btn_refresh, "field 'btnRefresh'", FrameLayout.class);
    viewBtnRefresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel_share, "field 'tvCancelShare' and method 'onViewClicked'");
    target.tvCancelShare = Utils.castView(view, R.id.tv_cancel_share, "field 'tvCancelShare'", TextView.class);
    viewTvCancelShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // llAll is bound without a listener; view_space below is a plain View that still forwards
    // taps.
    target.llAll = Utils.findRequiredViewAsType(source, R.id.ll_invite_all, "field 'llAll'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.view_space, "field 'viewSpace' and method 'onViewClicked'");
    target.viewSpace = Utils.castView(view, R.id.view_space, "field 'viewSpace'", View.class);
    viewViewSpace = view;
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
    // The target is read into a local and the field cleared first, so a second unbind finds null
    // and throws.
    JpushH5 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the target's fields no longer point at the views bound here.
    target.mTitle = null;
    target.leftBtn = null;
    target.tvTitle = null;
    target.ivTitleMore = null;
    target.webJpush = null;
    target.ivClose = null;
    target.btnWeiCircle = null;
    target.btnQqZone = null;
    target.btnWc = null;
    target.btnWeiQq = null;
    target.btnSina = null;
    target.btnCopy = null;
    target.btnRefresh = null;
    target.tvCancelShare = null;
    target.llAll = null;
    target.viewSpace = null;

    // Listeners are removed before the kept references are dropped, because each view would
    // otherwise still hold a listener that captures the target.
    viewBtnWeiCircle.setOnClickListener(null);
    viewBtnWeiCircle = null;
    viewBtnSina.setOnClickListener(null);
    viewBtnSina = null;
    viewBtnWc.setOnClickListener(null);
    viewBtnWc = null;
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
    viewBtnWeiQq.setOnClickListener(null);
    viewBtnWeiQq = null;
    viewBtnQqZone.setOnClickListener(null);
    viewBtnQqZone = null;
    viewTvCancelShare.setOnClickListener(null);
    viewTvCancelShare = null;
    viewIvTitleMore.setOnClickListener(null);
    viewIvTitleMore = null;
    viewLeftBtn.setOnClickListener(null);
    viewLeftBtn = null;
    viewViewSpace.setOnClickListener(null);
    viewViewSpace = null;
    viewBtnRefresh.setOnClickListener(null);
    viewBtnRefresh = null;
    viewBtnCopy.setOnClickListener(null);
    viewBtnCopy = null;
  }
}
