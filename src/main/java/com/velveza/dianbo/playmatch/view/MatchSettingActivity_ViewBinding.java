/*
 * Binds the views of MatchSettingActivity's layout into the activity's fields. These run from the
 * back button and the all, man and woman selector rows to a RangeSeekBar, two tag flow layouts and
 * the enter button. Five views send clicks to the single onViewClicked method, which has to branch
 * on the view it receives: the back button, the three selector rows and the enter button. Each
 * lookup is mandatory, so construction requires the layout to be in place. unbind clears every
 * field and listener and allows only one call.
 */
package com.velveza.dianbo.playmatch.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velveza.dianbo.R;
import com.velveza.dianbo.custom.widget.view.MatchEnterBigButton;
import com.velveza.dianbo.tools.utils.rangeseekbar.RangeSeekBar;
import com.zhy.view.flowlayout.TagFlowLayout;

public class MatchSettingActivity_ViewBinding implements Unbinder {
  private MatchSettingActivity target;

  /**
   * These hold references to the five clickable views, so unbind can detach their listeners
   * independently of the activity's fields.
   */
  private View leftBtnView;
  private View allLlView;
  private View manLlView;
  private View womanLlView;
  private View enterBtnView;

  @UiThread
  public MatchSettingActivity_ViewBinding(MatchSettingActivity target) {
    // Delegates with the decor view as root, which covers the whole window the activity has set
    // up.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MatchSettingActivity_ViewBinding(final MatchSettingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.left_btn, "field 'leftBtn' and method 'onViewClicked'");
    target.leftBtn = Utils.castView(view, R.id.left_btn, "field 'leftBtn'", ImageView.class);
    leftBtnView = view;
    // Each click listener is a DebouncingOnClickListener. A tap that arrives before the previous
    // tap's re-enable step has run is dropped, so rapid taps on any of these views give one
    // onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.all_ll, "field 'allLl' and method 'onViewClicked'");
    target.allLl = Utils.castView(view, R.id.all_ll, "field 'allLl'", LinearLayout.class);
    allLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.matchsettingAllTv = Utils.findRequiredViewAsType(source, R.id.matchsetting_all_tv, "field 'matchsettingAllTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.man_ll, "field 'manLl' and method 'onViewClicked'");
    target.manLl = Utils.castView(view, R.id.man_ll, "field 'manLl'", LinearLayout.class);
    manLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.matchsettingManTv = Utils.findRequiredViewAsType(source, R.id.matchsetting_man_tv, "field 'matchsettingManTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.woman_ll, "field 'womanLl' and method 'onViewClicked'");
    target.womanLl = Utils.castView(view, R.id.woman_ll, "field 'womanLl'", LinearLayout.class);
    womanLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.matchsettingWomanTv = Utils.findRequiredViewAsType(source, R.id.matchsetting_woman_tv, "field 'matchsettingWomanTv'", TextView.class);
    // findRequiredViewAsType looks the view up and casts it in one step. It fails with a message
    // built from the quoted description if the id is missing or the type is wrong.
    target.rangeSeekBar = Utils.findRequiredViewAsType(source, R.id.rangeSeekBar, "field 'rangeSeekBar'", RangeSeekBar.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.matchTagLayout = Utils.findRequiredViewAsType(source, R.id.match_tag_list, "field 'matchTagLayout'", TagFlowLayout.class);
    target.matchTagLayoutUnSelect = Utils.findRequiredViewAsType(source, R.id.match_tag_list_unselect, "field 'matchTagLayoutUnSelect'", TagFlowLayout.class);
    // tagView is bound as a plain View with no cast, so any widget type at tag_line_ll satisfies
    // it.
    target.tagView = Utils.findRequiredView(source, R.id.tag_line_ll, "field 'tagView'");
    // The enter button's layout id, arrange_enterBtn, differs from the field name enterBtn; the
    // binding depends only on the id.
    view = Utils.findRequiredView(source, R.id.arrange_enterBtn, "field 'enterBtn' and method 'onViewClicked'");
    target.enterBtn = Utils.castView(view, R.id.arrange_enterBtn, "field 'enterBtn'", MatchEnterBigButton.class);
    enterBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MatchSettingActivity target = this.target;
    // A null target means unbind already ran. Throwing here stops the listener references below,
    // which are already null, from being dereferenced.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftBtn = null;
    target.titleTv = null;
    target.allLl = null;
    target.matchsettingAllTv = null;
    target.manLl = null;
    target.matchsettingManTv = null;
    target.womanLl = null;
    target.matchsettingWomanTv = null;
    target.rangeSeekBar = null;
    target.scrollView = null;
    target.matchTagLayout = null;
    target.matchTagLayoutUnSelect = null;
    target.tagView = null;
    target.enterBtn = null;

    // Listeners are removed through the stored views because the activity fields were nulled above
    // and can no longer reach them.
    leftBtnView.setOnClickListener(null);
    leftBtnView = null;
    allLlView.setOnClickListener(null);
    allLlView = null;
    manLlView.setOnClickListener(null);
    manLlView = null;
    womanLlView.setOnClickListener(null);
    womanLlView = null;
    enterBtnView.setOnClickListener(null);
    enterBtnView = null;
  }
}
