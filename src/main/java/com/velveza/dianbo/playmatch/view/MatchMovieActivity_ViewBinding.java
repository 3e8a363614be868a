/*
 * Binds the views of MatchMovieActivity's layout into the activity's fields and routes taps on the
 * back button and the cancel-match row to the activity's onViewClicked. Every lookup is required
 * and fails when an id is absent, so the constructor must run after the activity's content view is
 * set. unbind reverses the work: it clears the fields and detaches both click listeners, and it
 * may run only once per binding.
 */
package com.velveza.dianbo.playmatch.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velveza.dianbo.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class MatchMovieActivity_ViewBinding implements Unbinder {
  private MatchMovieActivity target;

  /**
   * The two clickable views are kept here, apart from the activity fields, so unbind can still
   * remove their listeners after those fields are nulled.
   */
  private View leftBtnView;
  private View cancleMatchLlView;

  @UiThread
  public MatchMovieActivity_ViewBinding(MatchMovieActivity target) {
    // Uses the window's decor view as the search root, so ids anywhere in the activity's window
    // hierarchy are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MatchMovieActivity_ViewBinding(final MatchMovieActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if left_btn is missing; the description string names the field and
    // method for that error message.
    view = Utils.findRequiredView(source, R.id.left_btn, "field 'leftBtn' and method 'onViewClicked'");
    target.leftBtn = Utils.castView(view, R.id.left_btn, "field 'leftBtn'", ImageView.class);
    leftBtnView = view;
    // DebouncingOnClickListener drops a second tap that arrives before it re-enables clicks, so a
    // quick double tap calls onViewClicked once. Both clickable views share that handler, which
    // must tell them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.watchmovieTagList = Utils.findRequiredViewAsType(source, R.id.watchmovie_tag_list, "field 'watchmovieTagList'", TagFlowLayout.class);
    view = Utils.findRequiredView(source, R.id.cancle_match_ll, "field 'cancleMatchLl' and method 'onViewClicked'");
    target.cancleMatchLl = Utils.castView(view, R.id.cancle_match_ll, "field 'cancleMatchLl'", LinearLayout.class);
    cancleMatchLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.headLeftIv = Utils.findRequiredViewAsType(source, R.id.match_head_left, "field 'headLeftIv'", ImageView.class);
    target.headCenterIv = Utils.findRequiredViewAsType(source, R.id.match_head_center, "field 'headCenterIv'", ImageView.class);
    target.fakeCenterIv = Utils.findRequiredViewAsType(source, R.id.fake_center_iv, "field 'fakeCenterIv'", ImageView.class);
    target.headRightIv = Utils.findRequiredViewAsType(source, R.id.match_head_right, "field 'headRightIv'", ImageView.class);
    target.headRightIv2 = Utils.findRequiredViewAsType(source, R.id.match_head_new, "field 'headRightIv2'", ImageView.class);
    target.headRightIv3 = Utils.findRequiredViewAsType(source, R.id.match_head_new2, "field 'headRightIv3'", ImageView.class);
    target.matchPeopleIv = Utils.findRequiredViewAsType(source, R.id.match_people_iv, "field 'matchPeopleIv'", ImageView.class);
    target.matchmovieNickTv = Utils.findRequiredViewAsType(source, R.id.matchmovie_nick_tv, "field 'matchmovieNickTv'", TextView.class);
    target.matchmovieTipTv = Utils.findRequiredViewAsType(source, R.id.matchmovie_tip_tv, "field 'matchmovieTipTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MatchMovieActivity target = this.target;
    // The target is nulled before anything else, so a second unbind fails here instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftBtn = null;
    target.titleTv = null;
    target.watchmovieTagList = null;
    target.cancleMatchLl = null;
    target.headLeftIv = null;
    target.headCenterIv = null;
    target.fakeCenterIv = null;
    target.headRightIv = null;
    target.headRightIv2 = null;
    target.headRightIv3 = null;
    target.matchPeopleIv = null;
    target.matchmovieNickTv = null;
    target.matchmovieTipTv = null;

    leftBtnView.setOnClickListener(null);
    leftBtnView = null;
    cancleMatchLlView.setOnClickListener(null);
    cancleMatchLlView = null;
  }
}
