/*
 * Finds SelectLoginActivity's four login-choice texts and its FullScreenVideoView in the given
 * root and stores them in the activity's fields. Each of the four texts gets a debouncing listener
 * that forwards to the activity's one onViewClicked handler, so the handler must switch on the
 * clicked view. The video view is bound as a field only, with no listener. unbind() nulls the
 * fields, detaches the listeners and can run only once.
 */
package com.velveza.dianbo.login.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.velveza.dianbo.R;
import com.velveza.dianbo.login.video.FullScreenVideoView;

/**
 * Binds SelectLoginActivity's views by id (in the form butterknife generates); every view is required.
 */
public class SelectLoginActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind checks it to refuse a second call.
   */
  private SelectLoginActivity target;

  /**
   * Hold the clickable views so unbind can clear their listeners even after the activity's fields
   * are nulled.
   */
  private View viewTvSeleloginPhone;
  private View viewTvSeleloginQq;
  private View viewTvSeleloginSina;
  private View viewTvSeleloginWebchat;

  @UiThread
  public SelectLoginActivity_ViewBinding(SelectLoginActivity target) {
    // Searches the decor view, so this constructor needs the content view to be set already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectLoginActivity_ViewBinding(final SelectLoginActivity target, View source) {
    this.target = target;

    View view;
    // The description text goes into the error thrown if the id is missing from the layout or, in
    // castView, if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_selelogin_phone, "field 'tvSeleloginPhone' and method 'onViewClicked'");
    target.tvSeleloginPhone = Utils.castView(view, R.id.tv_selelogin_phone, "field 'tvSeleloginPhone'", TextView.class);
    viewTvSeleloginPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_selelogin_qq, "field 'tvSeleloginQq' and method 'onViewClicked'");
    target.tvSeleloginQq = Utils.castView(view, R.id.tv_selelogin_qq, "field 'tvSeleloginQq'", TextView.class);
    viewTvSeleloginQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_selelogin_webchat, "field 'tvSeleloginWebchat' and method 'onViewClicked'");
    target.tvSeleloginWebchat = Utils.castView(view, R.id.tv_selelogin_webchat, "field 'tvSeleloginWebchat'", TextView.class);
    viewTvSeleloginWebchat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_selelogin_sina, "field 'tvSeleloginSina' and method 'onViewClicked'");
    target.tvSeleloginSina = Utils.castView(view, R.id.tv_selelogin_sina, "field 'tvSeleloginSina'", TextView.class);
    viewTvSeleloginSina = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Fails at binding time unless the layout's vvSplash view is a FullScreenVideoView.
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.vvSplash, "field 'mVideoView'", FullScreenVideoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind throws rather than nulling the fields again.
    this.target = null;

    target.tvSeleloginPhone = null;
    target.tvSeleloginQq = null;
    target.tvSeleloginWebchat = null;
    target.tvSeleloginSina = null;
    target.mVideoView = null;

    // Listeners are removed in a different order from binding; the order has no effect because
    // each view is handled on its own.
    viewTvSeleloginPhone.setOnClickListener(null);
    viewTvSeleloginPhone = null;
    viewTvSeleloginQq.setOnClickListener(null);
    viewTvSeleloginQq = null;
    viewTvSeleloginSina.setOnClickListener(null);
    viewTvSeleloginSina = null;
    viewTvSeleloginWebchat.setOnClickListener(null);
    viewTvSeleloginWebchat = null;
  }
}
