/*
 * Connects BindingActivity to its layout. The constructor resolves the back button, title and the
 * four status text views into the activity's fields. It gives the back button and the four binding
 * rows listeners that all call the same onViewClicked(View). The five clickable views are also
 * kept in private fields, because unbind needs them after the activity's references are cleared.
 * unbind nulls every field and listener and may run only once.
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

public class BindingActivity_ViewBinding implements Unbinder {
  private BindingActivity target;

  private View leftBtnView;
  /**
   * The four row containers have no field in the activity, so these references are the only way
   * unbind can reach them to remove their listeners.
   */
  private View llBindingPhoneView;
  private View llBindingWechatView;
  private View llBindingQqView;
  private View llBindingSinaView;

  @UiThread
  public BindingActivity_ViewBinding(BindingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindingActivity_ViewBinding(final BindingActivity target, View source) {
    this.target = target;

    View view;
    // The back button is looked up once and used both as the field value and as the click source;
    // castView throws if it is not an ImageView.
    view = Utils.findRequiredView(source, R.id.left_btn, "field 'leftBtn' and method 'onViewClicked'");
    target.leftBtn = Utils.castView(view, R.id.left_btn, "field 'leftBtn'", ImageView.class);
    leftBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType does the lookup and the type check together; a missing id or the
    // wrong view class fails here with the quoted field name.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_binding_phone, "field 'tvPhone'", TextView.class);
    target.tvWeChat = Utils.findRequiredViewAsType(source, R.id.tv_binding_wechat, "field 'tvWeChat'", TextView.class);
    target.tvQQ = Utils.findRequiredViewAsType(source, R.id.tv_binding_qq, "field 'tvQQ'", TextView.class);
    target.tvSina = Utils.findRequiredViewAsType(source, R.id.tv_binding_sina, "field 'tvSina'", TextView.class);
    // The local view variable is reused for each clickable view, so its value is saved into the
    // matching private field before being overwritten.
    view = Utils.findRequiredView(source, R.id.ll_binding_phone, "method 'onViewClicked'");
    llBindingPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Each listener passes the tapped view itself, so onViewClicked tells the rows apart only
        // by view.getId().
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_binding_wechat, "method 'onViewClicked'");
    llBindingWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_binding_qq, "method 'onViewClicked'");
    llBindingQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_binding_sina, "method 'onViewClicked'");
    llBindingSinaView = view;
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
    BindingActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftBtn = null;
    target.titleTv = null;
    target.tvPhone = null;
    target.tvWeChat = null;
    target.tvQQ = null;
    target.tvSina = null;

    // Listeners are removed through the views held in this object, which stay available after the
    // activity's fields above are nulled.
    leftBtnView.setOnClickListener(null);
    leftBtnView = null;
    llBindingPhoneView.setOnClickListener(null);
    llBindingPhoneView = null;
    llBindingWechatView.setOnClickListener(null);
    llBindingWechatView = null;
    llBindingQqView.setOnClickListener(null);
    llBindingQqView = null;
    llBindingSinaView.setOnClickListener(null);
    llBindingSinaView = null;
  }
}
