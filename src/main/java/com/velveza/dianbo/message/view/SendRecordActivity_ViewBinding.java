/*
 * Binds SendRecordActivity's sixteen fields and six click targets in one pass over the given root
 * and routes every click to onViewClicked. unbind nulls the fields and detaches the listeners.
 * Several field names do not follow their ids, so a layout change has to be matched by id, not by
 * field name.
 */
package com.velveza.dianbo.message.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.velveza.dianbo.R;
import com.velveza.dianbo.audio.AudioPlayView;
import com.velveza.dianbo.custom.widget.view.NestEditText;

public class SendRecordActivity_ViewBinding implements Unbinder {
  private SendRecordActivity target;

  /**
   * One reference per click target, kept so unbind can clear its listener. img_del_video and
   * circle_btn_retry exist only here, with no field on the activity.
   */
  private View leftBtnView;
  private View imgDelVideoView;
  private View llShowCircleView;
  private View viewHideCircleView;
  private View circleBtnRetryView;
  private View rightTvView;

  @UiThread
  public SendRecordActivity_ViewBinding(SendRecordActivity target) {
    // The window's decor view is the root, so the whole layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SendRecordActivity_ViewBinding(final SendRecordActivity target, View source) {
    this.target = target;

    View view;
    // llRootView is bound to rl_root_view and must be a RelativeLayout.
    target.llRootView = Utils.findRequiredViewAsType(source, R.id.rl_root_view, "field 'llRootView'", RelativeLayout.class);
    // Views that are both fields and click targets are found once, cast into the field, then given
    // a listener.
    view = Utils.findRequiredView(source, R.id.left_btn, "field 'leftBtn' and method 'onViewClicked'");
    target.leftBtn = Utils.castView(view, R.id.left_btn, "field 'leftBtn'", ImageView.class);
    leftBtnView = view;
    // Debounced, so clicks arriving before the previous one is released on the main thread are
    // dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right_tv, "field 'rightTv' and method 'onViewClicked'");
    target.rightTv = Utils.castView(view, R.id.right_tv, "field 'rightTv'", TextView.class);
    rightTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The lookup fails if the layout holds a different class at these ids than NestEditText and
    // AudioPlayView.
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", NestEditText.class);
    target.videoItem = Utils.findRequiredViewAsType(source, R.id.ll_video_item, "field 'videoItem'", LinearLayout.class);
    target.audioPlayView = Utils.findRequiredViewAsType(source, R.id.audioPlayView, "field 'audioPlayView'", AudioPlayView.class);
    // recyclerView is the circle list at recycler_circle; imageRecycle below is recycler_image.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_circle, "field 'recyclerView'", RecyclerView.class);
    target.circleErrorLayout = Utils.findRequiredViewAsType(source, R.id.rel_circle_error, "field 'circleErrorLayout'", RelativeLayout.class);
    target.imageRecycle = Utils.findRequiredViewAsType(source, R.id.recycler_image, "field 'imageRecycle'", RecyclerView.class);
    // circleLayout is the included circle list, typed only as ViewGroup.
    target.circleLayout = Utils.findRequiredViewAsType(source, R.id.include_circle_list, "field 'circleLayout'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.ll_show_circle, "field 'showCircle' and method 'onViewClicked'");
    target.showCircle = Utils.castView(view, R.id.ll_show_circle, "field 'showCircle'", LinearLayout.class);
    llShowCircleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.circleName = Utils.findRequiredViewAsType(source, R.id.tv_circle_name, "field 'circleName'", TextView.class);
    // hideCircle is a plain View, so it is assigned without a cast.
    view = Utils.findRequiredView(source, R.id.view_hide_circle, "field 'hideCircle' and method 'onViewClicked'");
    target.hideCircle = view;
    viewHideCircleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // triangle comes from btn_show_circle and gets no listener; taps on the circle row reach
    // ll_show_circle instead.
    target.triangle = Utils.findRequiredViewAsType(source, R.id.btn_show_circle, "field 'triangle'", ImageView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_recycle, "field 'scrollView'", NestedScrollView.class);
    // No field on the activity, click only.
    view = Utils.findRequiredView(source, R.id.img_del_video, "method 'onViewClicked'");
    imgDelVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.circle_btn_retry, "method 'onViewClicked'");
    circleBtnRetryView = view;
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
    SendRecordActivity target = this.target;
    // A second unbind throws here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llRootView = null;
    target.leftBtn = null;
    target.titleTv = null;
    target.rightTv = null;
    target.tvContent = null;
    target.videoItem = null;
    target.audioPlayView = null;
    target.recyclerView = null;
    target.circleErrorLayout = null;
    target.imageRecycle = null;
    target.circleLayout = null;
    target.showCircle = null;
    target.circleName = null;
    target.hideCircle = null;
    target.triangle = null;
    target.scrollView = null;

    // The listeners are removed in a different order than they were bound. The order has no
    // effect, since each removal touches only its own view.
    leftBtnView.setOnClickListener(null);
    leftBtnView = null;
    imgDelVideoView.setOnClickListener(null);
    imgDelVideoView = null;
    llShowCircleView.setOnClickListener(null);
    llShowCircleView = null;
    viewHideCircleView.setOnClickListener(null);
    viewHideCircleView = null;
    circleBtnRetryView.setOnClickListener(null);
    circleBtnRetryView = null;
    rightTvView.setOnClickListener(null);
    rightTvView = null;
  }
}
