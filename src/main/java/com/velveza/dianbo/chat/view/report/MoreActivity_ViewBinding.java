/*
 * Binds the MoreActivity screen. Four views are only looked up: the title, the remark-name input,
 * the nickname and the block label. Five views are looked up and made clickable: the left button,
 * the delete-messages icon, the report row, the block row and the right text. Every click goes to
 * the activity's one onViewClicked method, which receives the tapped view. Each clickable view is
 * also kept in a field here, so unbind can remove its listener after the activity's fields have
 * been set to null. A second unbind call throws instead of clearing again.
 */
package com.velveza.dianbo.chat.view.report;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.velveza.dianbo.R;

public class MoreActivity_ViewBinding implements Unbinder {
  private MoreActivity target;

  private View viewLeftBtn;
  private View viewIvMoreDeleteMsg;
  private View viewReportLl;
  private View viewPullblackLl;
  private View viewRightTv;

  @UiThread
  public MoreActivity_ViewBinding(MoreActivity target) {
    // The single-argument form searches the whole window, so the layout must already be inflated
    // into the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoreActivity_ViewBinding(final MoreActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type throws at once, so a layout mismatch shows up when
    // the screen binds rather than on first use.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.remarksNameEt = Utils.findRequiredViewAsType(source, R.id.remarks_name_et, "field 'remarksNameEt'", EditText.class);
    target.nicknameTv = Utils.findRequiredViewAsType(source, R.id.nickname_tv, "field 'nicknameTv'", TextView.class);
    // The field is named pullblackTv but bound to the view with the more_tv_pullblack id, so
    // renaming either one requires changing this line.
    target.pullblackTv = Utils.findRequiredViewAsType(source, R.id.more_tv_pullblack, "field 'pullblackTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.left_btn, "field 'leftBtn' and method 'onViewClicked'");
    target.leftBtn = Utils.castView(view, R.id.left_btn, "field 'leftBtn'", ImageView.class);
    viewLeftBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_more_delete_msg, "field 'deleteMsgIv' and method 'onViewClicked'");
    target.deleteMsgIv = Utils.castView(view, R.id.iv_more_delete_msg, "field 'deleteMsgIv'", ImageView.class);
    viewIvMoreDeleteMsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This id uses a capital L, and the block row's pullblack_Ll does too; the lookup must match
    // the layout's id exactly.
    view = Utils.findRequiredView(source, R.id.report_Ll, "field 'reportLl' and method 'onViewClicked'");
    target.reportLl = Utils.castView(view, R.id.report_Ll, "field 'reportLl'", LinearLayout.class);
    viewReportLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pullblack_Ll, "field 'pullblackLl' and method 'onViewClicked'");
    target.pullblackLl = Utils.castView(view, R.id.pullblack_Ll, "field 'pullblackLl'", LinearLayout.class);
    viewPullblackLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_tv, "field 'rightTv' and method 'onViewClicked'");
    target.rightTv = Utils.castView(view, R.id.right_tv, "field 'rightTv'", TextView.class);
    viewRightTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Five views reach this same handler, so the activity must branch on the view it receives,
        // for example on its id.
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is set to null before any cleanup, so a repeated call is rejected by the check above.
    this.target = null;

    target.titleTv = null;
    target.remarksNameEt = null;
    target.nicknameTv = null;
    target.pullblackTv = null;
    target.leftBtn = null;
    target.deleteMsgIv = null;
    target.reportLl = null;
    target.pullblackLl = null;
    target.rightTv = null;

    // Detaching the listeners matters because each anonymous listener captures the activity; if
    // the views outlived the screen, they would otherwise keep it alive.
    viewLeftBtn.setOnClickListener(null);
    viewLeftBtn = null;
    viewIvMoreDeleteMsg.setOnClickListener(null);
    viewIvMoreDeleteMsg = null;
    viewReportLl.setOnClickListener(null);
    viewReportLl = null;
    viewPullblackLl.setOnClickListener(null);
    viewPullblackLl = null;
    viewRightTv.setOnClickListener(null);
    viewRightTv = null;
  }
}
