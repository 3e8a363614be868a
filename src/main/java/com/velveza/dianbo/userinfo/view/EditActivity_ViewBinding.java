/*
 * Connects EditActivity's fields to views found by id under a root view, and routes clicks on ten
 * of them to target.onViewClicked; unbind undoes both. The constructor looks up each view, checks
 * its type and stores it in the target's field. For each clickable view it also keeps the view
 * locally and attaches a debouncing listener. unbind must come after the constructor and only
 * once. It nulls the eighteen target fields first, then detaches the ten listeners through the
 * locally kept views, because the target's own fields are already null by then.
 */
package com.velveza.dianbo.userinfo.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.velveza.dianbo.R;
import com.youth.banner.Banner;

public class EditActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private EditActivity target;

  /**
   * This object's own references to the ten clickable views, kept so unbind can remove their
   * listeners after the target's fields have been cleared.
   */
  private View leftBtnView;
  private View rightTvView;
  private View bannerView;
  private View rlEditIconView;
  private View rlEditNameView;
  private View rlEditSexView;
  private View rlEditBirthdayView;
  private View tvEditIntroView;
  private View llEditLikeView;
  private View tvUserinfoPicView;

  @UiThread
  public EditActivity_ViewBinding(EditActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditActivity_ViewBinding(final EditActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout; the description string names
    // the field and the method in that error.
    view = Utils.findRequiredView(source, R.id.left_btn, "field 'leftBtn' and method 'onViewClicked'");
    // castView fails with the same kind of description if the found view is not an ImageView.
    target.leftBtn = Utils.castView(view, R.id.left_btn, "field 'leftBtn'", ImageView.class);
    leftBtnView = view;
    // ButterKnife's debouncing listener ignores a click that arrives before the main thread
    // re-enables clicks after the previous one, so a fast double tap triggers one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All ten listeners call the same method with the clicked view, so onViewClicked has to
        // branch on the view's id.
        target.onViewClicked(p0);
      }
    });
    // Bound for display only: titleTv gets no listener and so has no entry among the local view
    // fields.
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
    // The listener sits on the whole Banner view, so a tap anywhere on it reaches onViewClicked.
    view = Utils.findRequiredView(source, R.id.edit_banner, "field 'banner' and method 'onViewClicked'");
    target.banner = Utils.castView(view, R.id.edit_banner, "field 'banner'", Banner.class);
    bannerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_edit_icon, "field 'rlEditIcon' and method 'onViewClicked'");
    target.rlEditIcon = Utils.castView(view, R.id.rl_edit_icon, "field 'rlEditIcon'", RelativeLayout.class);
    rlEditIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Requested as a plain View, so any view type passes the type check.
    target.view = Utils.findRequiredViewAsType(source, R.id.edit_view, "field 'view'", View.class);
    target.imgEditIcon = Utils.findRequiredViewAsType(source, R.id.img_edit_icon, "field 'imgEditIcon'", ImageView.class);
    target.tvEditName = Utils.findRequiredViewAsType(source, R.id.tv_edit_name, "field 'tvEditName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_edit_name, "field 'rlEditName' and method 'onViewClicked'");
    target.rlEditName = Utils.castView(view, R.id.rl_edit_name, "field 'rlEditName'", RelativeLayout.class);
    rlEditNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvEditSex = Utils.findRequiredViewAsType(source, R.id.tv_edit_sex, "field 'tvEditSex'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_edit_sex, "field 'rlEditSex' and method 'onViewClicked'");
    target.rlEditSex = Utils.castView(view, R.id.rl_edit_sex, "field 'rlEditSex'", RelativeLayout.class);
    rlEditSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvEditBirthday = Utils.findRequiredViewAsType(source, R.id.tv_edit_birthday, "field 'tvEditBirthday'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_edit_birthday, "field 'rlEditBirthday' and method 'onViewClicked'");
    target.rlEditBirthday = Utils.castView(view, R.id.rl_edit_birthday, "field 'rlEditBirthday'", RelativeLayout.class);
    rlEditBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit_intro, "field 'tvEditIntro' and method 'onViewClicked'");
    target.tvEditIntro = Utils.castView(view, R.id.tv_edit_intro, "field 'tvEditIntro'", TextView.class);
    tvEditIntroView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvEditLike = Utils.findRequiredViewAsType(source, R.id.tv_edit_like, "field 'tvEditLike'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_edit_like, "field 'llEditLike' and method 'onViewClicked'");
    target.llEditLike = Utils.castView(view, R.id.ll_edit_like, "field 'llEditLike'", LinearLayout.class);
    llEditLikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_userinfo_pic, "field 'tvUserinfoPic' and method 'onViewClicked'");
    target.tvUserinfoPic = Utils.castView(view, R.id.tv_userinfo_pic, "field 'tvUserinfoPic'", TextView.class);
    tvUserinfoPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvEditIcon = Utils.findRequiredViewAsType(source, R.id.tv_edit_icon, "field 'tvEditIcon'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as spent, so a repeat call hits the exception above.
    this.target = null;

    // Drops the activity's references to the views; any use of these fields after unbind sees
    // null.
    target.leftBtn = null;
    target.titleTv = null;
    target.rightTv = null;
    target.banner = null;
    target.rlEditIcon = null;
    target.view = null;
    target.imgEditIcon = null;
    target.tvEditName = null;
    target.rlEditName = null;
    target.tvEditSex = null;
    target.rlEditSex = null;
    target.tvEditBirthday = null;
    target.rlEditBirthday = null;
    target.tvEditIntro = null;
    target.tvEditLike = null;
    target.llEditLike = null;
    target.tvUserinfoPic = null;
    target.tvEditIcon = null;

    // Each anonymous listener captures target, so removing it stops the views from keeping the
    // activity reachable; the local fields are then nulled too.
    leftBtnView.setOnClickListener(null);
    leftBtnView = null;
    rightTvView.setOnClickListener(null);
    rightTvView = null;
    bannerView.setOnClickListener(null);
    bannerView = null;
    rlEditIconView.setOnClickListener(null);
    rlEditIconView = null;
    rlEditNameView.setOnClickListener(null);
    rlEditNameView = null;
    rlEditSexView.setOnClickListener(null);
    rlEditSexView = null;
    rlEditBirthdayView.setOnClickListener(null);
    rlEditBirthdayView = null;
    tvEditIntroView.setOnClickListener(null);
    tvEditIntroView = null;
    llEditLikeView.setOnClickListener(null);
    llEditLikeView = null;
    tvUserinfoPicView.setOnClickListener(null);
    tvUserinfoPicView = null;
  }
}
