/*
 * Assigns MatchingZoneActivity's view fields and click handling from views found under a root
 * view, and clears them again in unbind. The one-argument constructor uses the activity window's
 * decor view as that root, so it can only find the views after the activity's content view is set.
 * The left_btn view and the fl_item view both send clicks to onViewClicked, which has to tell them
 * apart by the View it receives. unbind nulls every field and listener it set and can run only
 * once per binding.
 */
package com.velveza.dianbo.matchingzone.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.commonpulltorefresh.PtrClassicFrameLayout;
import com.velveza.dianbo.R;

public class MatchingZoneActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, and that is how a second unbind call is
   * detected.
   */
  private MatchingZoneActivity target;

  /**
   * Held only so that unbind can remove the listener set on this view.
   */
  private View view2131820778;

  private View view2131820909;

  @UiThread
  public MatchingZoneActivity_ViewBinding(MatchingZoneActivity target) {
    // Searches the whole window, so views in the decor view outside the content layout can also
    // match.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MatchingZoneActivity_ViewBinding(final MatchingZoneActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.recyclerMatch = Utils.findRequiredViewAsType(source, R.id.recycler_match, "field 'recyclerMatch'", RecyclerView.class);
    target.ptrMatchLayout = Utils.findRequiredViewAsType(source, R.id.ptr_match_layout, "field 'ptrMatchLayout'", PtrClassicFrameLayout.class);
    target.mOnlineUserCountTxt = Utils.findRequiredViewAsType(source, R.id.random_user_count_txt, "field 'mOnlineUserCountTxt'", TextView.class);
    target.mRandomEnter = Utils.findRequiredViewAsType(source, R.id.random_enter, "field 'mRandomEnter'", LinearLayout.class);
    target.mAvatarLeft = Utils.findRequiredViewAsType(source, R.id.avatar_left, "field 'mAvatarLeft'", ImageView.class);
    target.mAvatarCenter = Utils.findRequiredViewAsType(source, R.id.avatar_center, "field 'mAvatarCenter'", ImageView.class);
    target.mAvatarRight = Utils.findRequiredViewAsType(source, R.id.avatar_right, "field 'mAvatarRight'", ImageView.class);
    target.mAvatarNew = Utils.findRequiredViewAsType(source, R.id.avatar_new, "field 'mAvatarNew'", ImageView.class);
    target.mNewAvatarName = Utils.findRequiredViewAsType(source, R.id.new_avatar_name, "field 'mNewAvatarName'", TextView.class);
    target.mNewAvatarLayout = Utils.findRequiredViewAsType(source, R.id.new_avatar_layout, "field 'mNewAvatarLayout'", FrameLayout.class);
    target.mAppBar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppBar'", AppBarLayout.class);
    // The two listeners use DebouncingOnClickListener, so a second click that comes right after
    // the first is dropped before it reaches onViewClicked.
    view = Utils.findRequiredView(source, R.id.left_btn, "method 'onViewClicked'");
    view2131820778 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_item, "method 'onViewClicked'");
    view2131820909 = view;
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
    MatchingZoneActivity target = this.target;
    // A second call throws instead of failing later on the fields that have already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is cleared, so the activity keeps no view references after
    // unbinding.
    target.titleTv = null;
    target.recyclerMatch = null;
    target.ptrMatchLayout = null;
    target.mOnlineUserCountTxt = null;
    target.mRandomEnter = null;
    target.mAvatarLeft = null;
    target.mAvatarCenter = null;
    target.mAvatarRight = null;
    target.mAvatarNew = null;
    target.mNewAvatarName = null;
    target.mNewAvatarLayout = null;
    target.mAppBar = null;

    // Removing the listeners breaks the link from these views back to the activity through the
    // listener objects.
    view2131820778.setOnClickListener(null);
    view2131820778 = null;
    view2131820909.setOnClickListener(null);
    view2131820909 = null;
  }
}
