/*
 * Binds EmotionPickerActivity's views for Butter Knife. It looks up each required view under the
 * source view and fills the activity's fields. Taps on the back button, the right-hand text and
 * the emoji update text all go to one onViewClicked through debouncing listeners. The title and
 * the emotion image are bound as fields only. unbind clears the fields and listeners, and it
 * throws if called again.
 */
package com.velveza.dianbo.tools.picker;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.velveza.dianbo.R;

public class EmotionPickerActivity_ViewBinding implements Unbinder {
  private EmotionPickerActivity target;

  /**
   * These are the three clickable views; they are kept here so unbind can detach their listeners.
   */
  private View leftBtnView;
  private View rightTvView;
  private View tvEmojiUpdateView;

  @UiThread
  public EmotionPickerActivity_ViewBinding(EmotionPickerActivity target) {
    // Searching from the decor view means setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EmotionPickerActivity_ViewBinding(final EmotionPickerActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.left_btn, "field 'leftBtn' and method 'onViewClicked'");
    target.leftBtn = Utils.castView(view, R.id.left_btn, "field 'leftBtn'", ImageView.class);
    leftBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    // The view is both looked up and cast, so an id whose view is not a TextView fails here rather
    // than at first use.
    view = Utils.findRequiredView(source, R.id.right_tv, "field 'rightTv' and method 'onViewClicked'");
    target.rightTv = Utils.castView(view, R.id.right_tv, "field 'rightTv'", TextView.class);
    rightTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_emoji_update, "field 'tvEmojiUpdate' and method 'onViewClicked'");
    target.tvEmojiUpdate = Utils.castView(view, R.id.tv_emoji_update, "field 'tvEmojiUpdate'", TextView.class);
    tvEmojiUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // imgEmotion gets no listener, so unbind has nothing to detach for it.
    target.imgEmotion = Utils.findRequiredViewAsType(source, R.id.img_emotion, "field 'imgEmotion'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmotionPickerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target before clearing the fields makes a repeat unbind throw above instead of
    // touching cleared views.
    this.target = null;

    target.leftBtn = null;
    target.titleTv = null;
    target.rightTv = null;
    target.tvEmojiUpdate = null;
    target.imgEmotion = null;

    leftBtnView.setOnClickListener(null);
    leftBtnView = null;
    rightTvView.setOnClickListener(null);
    rightTvView = null;
    tvEmojiUpdateView.setOnClickListener(null);
    tvEmojiUpdateView = null;
  }
}
