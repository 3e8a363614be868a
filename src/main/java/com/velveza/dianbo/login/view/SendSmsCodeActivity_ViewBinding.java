/*
 * Finds six SendSmsCodeActivity views in the given root and stores them in the activity's fields.
 * Three of them, the left button, the delete icon and the next text, get debouncing listeners that
 * all call the activity's onViewClicked. The title, phone number field and tip text are bound as
 * fields only. unbind() nulls the six fields, detaches the three listeners and throws if called
 * twice.
 */
package com.velveza.dianbo.login.view;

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

/**
 * Binds SendSmsCodeActivity's views by id (in the form butterknife generates); every view is required.
 */
public class SendSmsCodeActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the null doubles as the already-unbound flag.
   */
  private SendSmsCodeActivity target;

  /**
   * Kept apart from the activity's fields so the listeners can still be removed after those fields
   * are nulled.
   */
  private View viewLeftBtn;
  private View viewIvSmsDelete;
  private View viewTvSmsNext;

  @UiThread
  public SendSmsCodeActivity_ViewBinding(SendSmsCodeActivity target) {
    // The decor view is the search root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SendSmsCodeActivity_ViewBinding(final SendSmsCodeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.left_btn, "field 'leftBtn' and method 'onViewClicked'");
    target.leftBtn = Utils.castView(view, R.id.left_btn, "field 'leftBtn'", ImageView.class);
    viewLeftBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    // Bound without a listener; a missing id or a view that is not an EditText throws here.
    target.etSmsPhonenum = Utils.findRequiredViewAsType(source, R.id.et_sms_phonenum, "field 'etSmsPhonenum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_sms_delete, "field 'ivSmsDelete' and method 'onViewClicked'");
    target.ivSmsDelete = Utils.castView(view, R.id.iv_sms_delete, "field 'ivSmsDelete'", ImageView.class);
    viewIvSmsDelete = view;
    // All three listeners share one handler, so a change to one click's behavior belongs in
    // onViewClicked's branch for that view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sms_next, "field 'tvSmsNext' and method 'onViewClicked'");
    target.tvSmsNext = Utils.castView(view, R.id.tv_sms_next, "field 'tvSmsNext'", TextView.class);
    viewTvSmsNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSmsTip = Utils.findRequiredViewAsType(source, R.id.tv_sms_tip, "field 'tvSmsTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SendSmsCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftBtn = null;
    target.titleTv = null;
    target.etSmsPhonenum = null;
    target.ivSmsDelete = null;
    target.tvSmsNext = null;
    target.tvSmsTip = null;

    // Detaching the listeners breaks the link from the views to the activity that the anonymous
    // classes hold.
    viewLeftBtn.setOnClickListener(null);
    viewLeftBtn = null;
    viewIvSmsDelete.setOnClickListener(null);
    viewIvSmsDelete = null;
    viewTvSmsNext.setOnClickListener(null);
    viewTvSmsNext = null;
  }
}
