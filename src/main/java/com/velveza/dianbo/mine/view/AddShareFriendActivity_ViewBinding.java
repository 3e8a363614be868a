/*
 * Binds AddShareFriendActivity's views and click handlers, and undoes that in unbind. The
 * constructor looks up each view in the source tree, stores the typed ones into the activity's
 * fields, and sends every click to the single target.onViewClicked, which must tell views apart by
 * id. Clickable views are also kept here so unbind can detach their listeners. unbind may run
 * once; a second call throws.
 */
package com.velveza.dianbo.mine.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.velveza.dianbo.R;

public class AddShareFriendActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here marks the binding as cleared.
   */
  private AddShareFriendActivity target;

  /**
   * Clickable views kept only so unbind can remove their listeners; most have no matching field on
   * the activity.
   */
  private View delView;
  private View tvSaveView;
  private View tvSearchFriendView;
  private View btnQqView;
  private View btnQqZoneView;
  private View btnWeiSessionView;
  private View btnWeiCircleView;
  private View btnWeiboView;
  private View leftBtnView;

  /**
   * Uses the window's decor view as the root, so ids are searched across the whole window, and the
   * activity's content must already be set or the required lookups throw.
   */
  @UiThread
  public AddShareFriendActivity_ViewBinding(AddShareFriendActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddShareFriendActivity_ViewBinding(final AddShareFriendActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming the quoted description if the id is
    // absent, so a layout without title_tv fails at bind time rather than later with a null field.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.et_word, "field 'mEditText'", EditText.class);
    // One view serves as both the del field and a click source, so it is looked up once, cast to
    // ImageView, and kept in delView.
    view = Utils.findRequiredView(source, R.id.iv_search_delete, "field 'del' and method 'onViewClicked'");
    target.del = Utils.castView(view, R.id.iv_search_delete, "field 'del'", ImageView.class);
    delView = view;
    // DebouncingOnClickListener drops further clicks until the main thread runs its re-enable
    // post, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvVlight = Utils.findRequiredViewAsType(source, R.id.tv_vlight, "field 'tvVlight'", TextView.class);
    target.bitmapView = Utils.findRequiredViewAsType(source, R.id.ll_img, "field 'bitmapView'", RelativeLayout.class);
    // tv_save and the views after it are click-only: no activity field, just a listener and a
    // stored reference here.
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search_friend, "method 'onViewClicked'");
    tvSearchFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_qq, "method 'onViewClicked'");
    btnQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_qq_zone, "method 'onViewClicked'");
    btnQqZoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_wei_session, "method 'onViewClicked'");
    btnWeiSessionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_wei_circle, "method 'onViewClicked'");
    btnWeiCircleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_weibo, "method 'onViewClicked'");
    btnWeiboView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.left_btn, "method 'onViewClicked'");
    leftBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears the activity's fields first, then detaches each listener and drops each saved view, so
   * this binding no longer holds the activity or its views.
   */
  @Override
  @CallSuper
  public void unbind() {
    AddShareFriendActivity target = this.target;
    // A second call finds target null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.mEditText = null;
    target.del = null;
    target.imgHead = null;
    target.tvName = null;
    target.tvVlight = null;
    target.bitmapView = null;

    delView.setOnClickListener(null);
    delView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
    tvSearchFriendView.setOnClickListener(null);
    tvSearchFriendView = null;
    btnQqView.setOnClickListener(null);
    btnQqView = null;
    btnQqZoneView.setOnClickListener(null);
    btnQqZoneView = null;
    btnWeiSessionView.setOnClickListener(null);
    btnWeiSessionView = null;
    btnWeiCircleView.setOnClickListener(null);
    btnWeiCircleView = null;
    btnWeiboView.setOnClickListener(null);
    btnWeiboView = null;
    leftBtnView.setOnClickListener(null);
    leftBtnView = null;
  }
}
