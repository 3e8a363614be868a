/*
 * Binds the views of DynamicDetailActivity's layout to its fields and routes their clicks to its
 * methods. The constructor finds each id under a root view and stores the view in an activity
 * field, a private field here, or both. It also attaches a debouncing click listener to each click
 * target. unbind reverses all of this and may succeed only once. Every looked-up id must exist in
 * the layout before construction.
 */
package com.velveza.dianbo.dynamic.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.commonpulltorefresh.PtrClassicFrameLayout;
import com.velveza.dianbo.R;

public class DynamicDetailActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null means the binding has already been released.
   */
  private DynamicDetailActivity target;

  /**
   * These are kept only so unbind can detach each listener, since every listener captures target.
   */
  private View leftBtnView;
  private View ivTitleMoreView;
  private View commentBtnView;
  private View lightBtnView;
  private View imgDelView;
  private View flSendView;
  private View imgImageView;
  private View dynamicCommentInputBgView;
  private View errorViewView;

  @UiThread
  public DynamicDetailActivity_ViewBinding(DynamicDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DynamicDetailActivity_ViewBinding(final DynamicDetailActivity target, View source) {
    this.target = target;

    // Reused for each click target, so the same view can be stored, cast and given a listener.
    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mDynamicCommentInputLayout = Utils.findRequiredViewAsType(source, R.id.dynamic_comment_input_layout, "field 'mDynamicCommentInputLayout'", ViewGroup.class);
    // Looked up once, then cast into mErrorView and also kept in errorViewView for unbinding.
    view = Utils.findRequiredView(source, R.id.error_view, "field 'mErrorView' and method 'onRetryClick'");
    target.mErrorView = Utils.castView(view, R.id.error_view, "field 'mErrorView'", ViewGroup.class);
    errorViewView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous click's reset has
    // run on the main thread. Its flag is shared by all such listeners, so quick taps on two bound
    // views call only the first handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Retry takes no argument; every other listener passes the clicked view.
        target.onRetryClick();
      }
    });
    target.mLoadingView = Utils.findRequiredView(source, R.id.loading_view, "field 'mLoadingView'");
    target.mDynamicCommentInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'mDynamicCommentInput'", EditText.class);
    target.mPtrLayout = Utils.findRequiredViewAsType(source, R.id.ptr_layout, "field 'mPtrLayout'", PtrClassicFrameLayout.class);
    target.mDynamicCommentList = Utils.findRequiredViewAsType(source, R.id.dynamic_comment_list, "field 'mDynamicCommentList'", RecyclerView.class);
    // light_btn is both a field and a click target, so it follows the same find-then-cast steps as
    // error_view.
    view = Utils.findRequiredView(source, R.id.light_btn, "field 'mLightBtn' and method 'onViewClicked'");
    target.mLightBtn = Utils.castView(view, R.id.light_btn, "field 'mLightBtn'", ViewGroup.class);
    lightBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Shared handler: onViewClicked receives the clicked view and must tell the eight buttons
        // apart itself.
        target.onViewClicked(p0);
      }
    });
    target.mCommentInputLayout = Utils.findRequiredView(source, R.id.comment_input_layout, "field 'mCommentInputLayout'");
    target.mCommentActionLayout = Utils.findRequiredViewAsType(source, R.id.comment_action_layout, "field 'mCommentActionLayout'", LinearLayout.class);
    target.mLightCountTxt = Utils.findRequiredViewAsType(source, R.id.comment_light_count_txt, "field 'mLightCountTxt'", TextView.class);
    // From here on the views are click targets only, and no activity field holds them.
    view = Utils.findRequiredView(source, R.id.left_btn, "method 'onViewClicked'");
    leftBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_title_more, "method 'onViewClicked'");
    ivTitleMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.comment_btn, "method 'onViewClicked'");
    commentBtnView = view;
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
    view = Utils.findRequiredView(source, R.id.fl_send, "method 'onViewClicked'");
    flSendView = view;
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
    view = Utils.findRequiredView(source, R.id.dynamic_comment_input_bg, "method 'onViewClicked'");
    dynamicCommentInputBgView = view;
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
    // Copied to a local before the field is cleared, so the nulling below still reaches the
    // activity.
    DynamicDetailActivity target = this.target;
    // A second unbind throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling lets the activity drop its view references; any use of these fields afterwards sees
    // null.
    target.mTvTitle = null;
    target.mDynamicCommentInputLayout = null;
    target.mErrorView = null;
    target.mLoadingView = null;
    target.mDynamicCommentInput = null;
    target.mPtrLayout = null;
    target.mDynamicCommentList = null;
    target.mLightBtn = null;
    target.mCommentInputLayout = null;
    target.mCommentActionLayout = null;
    target.mLightCountTxt = null;

    // Removing each listener releases the anonymous listener, and with it the captured activity.
    leftBtnView.setOnClickListener(null);
    leftBtnView = null;
    ivTitleMoreView.setOnClickListener(null);
    ivTitleMoreView = null;
    commentBtnView.setOnClickListener(null);
    commentBtnView = null;
    lightBtnView.setOnClickListener(null);
    lightBtnView = null;
    imgDelView.setOnClickListener(null);
    imgDelView = null;
    flSendView.setOnClickListener(null);
    flSendView = null;
    imgImageView.setOnClickListener(null);
    imgImageView = null;
    dynamicCommentInputBgView.setOnClickListener(null);
    dynamicCommentInputBgView = null;
    errorViewView.setOnClickListener(null);
    errorViewView = null;
  }
}
