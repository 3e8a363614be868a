/*
 * Binds the views of the random matching screen to its fragment's fields and wires two clicks to
 * the fragment's onViewClicked, then clears all of it on unbind. The constructor looks each view
 * up by id and fails when one is missing or of the wrong type. The two clickable views are kept
 * here so unbind can detach their listeners, and unbind may run only once.
 */
package com.velveza.dianbo.playmatch.view.random;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velveza.dianbo.R;
import com.velveza.dianbo.custom.widget.layout.EasyPullLayoutJ;
import com.velveza.dianbo.tools.utils.VpSwipeRefreshLayout;

public class RandomMatchingFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private RandomMatchingFragment target;

  private View leftBtnView;

  private View matchingDropArrowIvView;

  @UiThread
  public RandomMatchingFragment_ViewBinding(final RandomMatchingFragment target, View source) {
    this.target = target;

    View view;
    // The description string names the field and the method in the error raised when the id is
    // absent.
    view = Utils.findRequiredView(source, R.id.left_btn, "field 'leftBtn' and method 'onViewClicked'");
    target.leftBtn = Utils.castView(view, R.id.left_btn, "field 'leftBtn'", ImageView.class);
    leftBtnView = view;
    // Debounced: a further click that arrives before the main thread has moved on is ignored, so a
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both clickable views share this handler, which must tell them apart by view id.
        target.onViewClicked(p0);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.mEasyPullLayout = Utils.findRequiredViewAsType(source, R.id.rm_easy_pull_layout, "field 'mEasyPullLayout'", EasyPullLayoutJ.class);
    target.matchingNumTv = Utils.findRequiredViewAsType(source, R.id.matching_num_tv, "field 'matchingNumTv'", TextView.class);
    target.swipeFresh = Utils.findRequiredViewAsType(source, R.id.randommatch_swiperefresh, "field 'swipeFresh'", VpSwipeRefreshLayout.class);
    target.rlNoContent = Utils.findRequiredViewAsType(source, R.id.rl_no_content, "field 'rlNoContent'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.matching_drop_arrow_iv, "field 'dropArrowIv' and method 'onViewClicked'");
    target.dropArrowIv = Utils.castView(view, R.id.matching_drop_arrow_iv, "field 'dropArrowIv'", ImageView.class);
    matchingDropArrowIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rmLl = Utils.findRequiredViewAsType(source, R.id.rm_ll, "field 'rmLl'", LinearLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.rm_banner, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RandomMatchingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a later unbind fails at the check above instead of nulling again.
    this.target = null;

    target.leftBtn = null;
    target.titleTv = null;
    target.mEasyPullLayout = null;
    target.matchingNumTv = null;
    target.swipeFresh = null;
    target.rlNoContent = null;
    target.dropArrowIv = null;
    target.rmLl = null;
    target.viewPager = null;

    // Removing the listeners drops the anonymous classes' hold on the fragment.
    leftBtnView.setOnClickListener(null);
    leftBtnView = null;
    matchingDropArrowIvView.setOnClickListener(null);
    matchingDropArrowIvView = null;
  }
}
