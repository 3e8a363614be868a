/*
 * Binds CommentActivity's views into its fields and sends clicks from six views to a single
 * onViewClicked, which must tell them apart by id. The constructor finds each id under the given
 * root and fails at once, quoting its description, if a required view is missing or has the wrong
 * type. unbind later drops every field and listener. Call unbind exactly once, since a second call
 * throws.
 */
package com.velveza.dianbo.message.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.commonpulltorefresh.PtrClassicFrameLayout;
import com.velveza.dianbo.R;

public class CommentActivity_ViewBinding implements Unbinder {
  private CommentActivity target;

  /**
   * Views with click listeners are also kept here, so unbind can remove those listeners even where
   * the activity has no field for the view.
   */
  private View dynamicCommentInputBgView;
  private View leftBtnView;
  private View imgDelView;
  private View imgImageView;
  private View btnRetryView;
  private View flSendView;

  @UiThread
  public CommentActivity_ViewBinding(CommentActivity target) {
    // Uses the window's decor view as root, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentActivity_ViewBinding(final CommentActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    // The left button is both a field and a click target, so it is found once, then cast into the
    // field.
    view = Utils.findRequiredView(source, R.id.left_btn, "field 'leftBtn' and method 'onViewClicked'");
    target.leftBtn = Utils.castView(view, R.id.left_btn, "field 'leftBtn'", ImageView.class);
    leftBtnView = view;
    // The debouncing listener drops clicks that arrive before a previous one has been released on
    // the main thread, so a double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ptrCommentLayout = Utils.findRequiredViewAsType(source, R.id.ptr_comment_layout, "field 'ptrCommentLayout'", PtrClassicFrameLayout.class);
    target.recyclerComment = Utils.findRequiredViewAsType(source, R.id.recycler_comment, "field 'recyclerComment'", RecyclerView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyLayout'", ViewGroup.class);
    target.emptyNotice = Utils.findRequiredViewAsType(source, R.id.tv_content_notice, "field 'emptyNotice'", TextView.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'errorLayout'", ViewGroup.class);
    target.mDynamicCommentInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'mDynamicCommentInput'", EditText.class);
    // Bound as a plain View, without the type check the other fields get.
    target.mCommentInputLayout = Utils.findRequiredView(source, R.id.comment_input_layout, "field 'mCommentInputLayout'");
    target.mDynamicCommentInputLayout = Utils.findRequiredViewAsType(source, R.id.dynamic_comment_input_layout, "field 'mDynamicCommentInputLayout'", ViewGroup.class);
    // This and the next four ids only get click listeners and have no field on the activity.
    view = Utils.findRequiredView(source, R.id.dynamic_comment_input_bg, "method 'onViewClicked'");
    dynamicCommentInputBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_del, "method 'onViewClicked'");
    imgDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_image, "method 'onViewClicked'");
    imgImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_retry, "method 'onViewClicked'");
    btnRetryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_send, "method 'onViewClicked'");
    flSendView = view;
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
    CommentActivity target = this.target;
    // Clearing target first makes a second unbind throw rather than pass silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.leftBtn = null;
    target.ptrCommentLayout = null;
    target.recyclerComment = null;
    target.emptyLayout = null;
    target.emptyNotice = null;
    target.errorLayout = null;
    target.mDynamicCommentInput = null;
    target.mCommentInputLayout = null;
    target.mDynamicCommentInputLayout = null;

    // Removing the listeners stops these views from holding the activity through the anonymous
    // listeners after unbind.
    dynamicCommentInputBgView.setOnClickListener(null);
    dynamicCommentInputBgView = null;
    leftBtnView.setOnClickListener(null);
    leftBtnView = null;
    imgDelView.setOnClickListener(null);
    imgDelView = null;
    imgImageView.setOnClickListener(null);
    imgImageView = null;
    btnRetryView.setOnClickListener(null);
    btnRetryView = null;
    flSendView.setOnClickListener(null);
    flSendView = null;
  }
}
