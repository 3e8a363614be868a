/*
 * Attaches a fragment's layout views to its fields and sends clicks on selected views to one
 * handler, then undoes both on request. The constructor looks up each id under the given root
 * view, checks its type and stores it on the fragment. For each clickable view it also keeps the
 * view in a private field and installs a debouncing listener that calls the fragment's
 * onViewClicked with the clicked view. The fragment reference and those private view fields are
 * the shared state; unbind clears the fragment's fields and detaches every listener, and a second
 * call throws.
 */
package com.velveza.dianbo.mine.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velveza.dianbo.R;
import com.youth.banner.Banner;

/**
 * As an Unbinder, an instance is handed back to whoever created it so the view references can be
 * released later; it holds the fragment only until unbind clears it.
 */
public class NewMineFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here as the marker that the bindings
   * were already cleared.
   */
  private NewMineFragment target;

  /**
   * Each view-named field holds one clickable view found in the constructor. It is kept here
   * rather than read back from the fragment so unbind can still reach it after the fragment's
   * fields are nulled, and so the retry button, which has no fragment field, can be detached at
   * all.
   */
  private View view2131821574;

  private View view2131821139;

  private View view2131821598;

  private View view2131821590;

  private View view2131821599;

  private View view2131821591;

  private View view2131821600;

  private View view2131821603;

  private View view2131821607;

  private View view2131821566;

  private View view2131821586;

  private View view2131821584;

  private View view2131821579;

  private View view2131821581;

  private View view2131821589;

  private View view2131821592;

  private View view2131821588;

  private View view2131821775;

  /**
   * Must run on the main thread, as the annotation says, because it touches views and sets
   * listeners. source is the root under which every id is searched; target is final so the
   * anonymous listeners can capture it.
   */
  @UiThread
  public NewMineFragment_ViewBinding(final NewMineFragment target, View source) {
    this.target = target;

    // Reused for every view that needs both a field and a listener, so each value must be copied
    // into its own field before the next lookup overwrites it.
    View view;
    // Throws IllegalStateException quoting the description string when the id is absent under
    // source, so the layout must contain every id looked up here.
    view = Utils.findRequiredView(source, R.id.img_mine_icon, "field 'imgMineIcon' and method 'onViewClicked'");
    // The cast fails with IllegalStateException if the found view is not an ImageView or a
    // subclass of it.
    target.imgMineIcon = Utils.castView(view, R.id.img_mine_icon, "field 'imgMineIcon'", ImageView.class);
    // Stored so unbind can remove the listener set on the next line.
    view2131821574 = view;
    // The debouncing listener drops a further click that arrives before the re-enable posted by
    // the previous click has run on the main thread, so a quick double tap reaches onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this constructor calls this same handler, so onViewClicked must tell
        // the sources apart by the view it is passed, for example by its id.
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType does the lookup and the cast in one step. Despite its prefix this
    // field receives an ImageView, so changing the layout element to a text view breaks the cast
    // here.
    target.tvVisitHallTag = Utils.findRequiredViewAsType(source, R.id.tv_visit_hall_tag, "field 'tvVisitHallTag'", ImageView.class);
    target.tvVisitName = Utils.findRequiredViewAsType(source, R.id.tv_visit_name, "field 'tvVisitName'", TextView.class);
    target.imgVisitSex = Utils.findRequiredViewAsType(source, R.id.img_visit_sex, "field 'imgVisitSex'", ImageView.class);
    target.flCollectContent = Utils.findRequiredViewAsType(source, R.id.fl_collect_content, "field 'flCollectContent'", LinearLayout.class);
    target.tvVisitConstellation = Utils.findRequiredViewAsType(source, R.id.tv_visit_constellation, "field 'tvVisitConstellation'", TextView.class);
    target.tvVisitAge = Utils.findRequiredViewAsType(source, R.id.tv_visit_age, "field 'tvVisitAge'", TextView.class);
    target.tvWgId = Utils.findRequiredViewAsType(source, R.id.tv_wg_id, "field 'tvWgId'", TextView.class);
    target.tvVisitNum = Utils.findRequiredViewAsType(source, R.id.tv_visit_num, "field 'tvVisitNum'", TextView.class);
    // Bound as a LinearLayout, so the click target is the whole container rather than a single
    // child inside it.
    view = Utils.findRequiredView(source, R.id.fab_visit_edit, "field 'fabVisitEdit' and method 'onViewClicked'");
    target.fabVisitEdit = Utils.castView(view, R.id.fab_visit_edit, "field 'fabVisitEdit'", LinearLayout.class);
    view2131821139 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.publishNumTv = Utils.findRequiredViewAsType(source, R.id.publish_num_tv, "field 'publishNumTv'", TextView.class);
    target.friendsNumTv = Utils.findRequiredViewAsType(source, R.id.friends_num_tv, "field 'friendsNumTv'", TextView.class);
    target.thanheartNumTv = Utils.findRequiredViewAsType(source, R.id.thanheart_num_tv, "field 'thanheartNumTv'", TextView.class);
    target.heartedNumTv = Utils.findRequiredViewAsType(source, R.id.hearted_num_tv, "field 'heartedNumTv'", TextView.class);
    target.linearlayout = Utils.findRequiredViewAsType(source, R.id.linearlayout, "field 'linearlayout'", LinearLayout.class);
    // The id here and the field name differ, so renaming either one requires checking this line
    // and the matching line in unbind.
    target.rootRl = Utils.findRequiredViewAsType(source, R.id.bottom_rL, "field 'rootRl'", RelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.collapsing = Utils.findRequiredViewAsType(source, R.id.collapsing, "field 'collapsing'", CollapsingToolbarLayout.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", LinearLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.newMineBinnerTv = Utils.findRequiredViewAsType(source, R.id.new_mine_binner_tv, "field 'newMineBinnerTv'", TextView.class);
    // Each of the four icons from here down to the next plain lookup gets its own listener and
    // stored view, but all four reach the same onViewClicked.
    view = Utils.findRequiredView(source, R.id.new_mine_setting_iv, "field 'newMineSettingIv' and method 'onViewClicked'");
    target.newMineSettingIv = Utils.castView(view, R.id.new_mine_setting_iv, "field 'newMineSettingIv'", ImageView.class);
    view2131821598 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.new_mine_setting_iv_zd, "field 'newMineSettingIvZd' and method 'onViewClicked'");
    target.newMineSettingIvZd = Utils.castView(view, R.id.new_mine_setting_iv_zd, "field 'newMineSettingIvZd'", ImageView.class);
    view2131821590 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.new_mine_history_iv, "field 'newMineHistoryIv' and method 'onViewClicked'");
    target.newMineHistoryIv = Utils.castView(view, R.id.new_mine_history_iv, "field 'newMineHistoryIv'", ImageView.class);
    view2131821599 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.new_mine_history_iv_zd, "field 'newMineHistoryIvZd' and method 'onViewClicked'");
    target.newMineHistoryIvZd = Utils.castView(view, R.id.new_mine_history_iv_zd, "field 'newMineHistoryIvZd'", ImageView.class);
    view2131821591 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mineTitleRl = Utils.findRequiredViewAsType(source, R.id.mine_title_rl, "field 'mineTitleRl'", RelativeLayout.class);
    target.tvVisitHallData = Utils.findRequiredViewAsType(source, R.id.tv_visit_hall_data, "field 'tvVisitHallData'", TextView.class);
    target.ivVisitHallData = Utils.findRequiredViewAsType(source, R.id.iv_visit_hall_data, "field 'ivVisitHallData'", ImageView.class);
    // The data, record and screening-hall rows each bind a text, an icon and a container, and only
    // the container gets a listener. Taps on the text or icon therefore reach onViewClicked only
    // when the child does not consume them.
    view = Utils.findRequiredView(source, R.id.visithall_ll_data, "field 'visithallLlData' and method 'onViewClicked'");
    target.visithallLlData = Utils.castView(view, R.id.visithall_ll_data, "field 'visithallLlData'", LinearLayout.class);
    view2131821600 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvVisitHallRecord = Utils.findRequiredViewAsType(source, R.id.tv_visit_hall_record, "field 'tvVisitHallRecord'", TextView.class);
    target.tvVisitHallRecordNum = Utils.findRequiredViewAsType(source, R.id.tv_visit_hall_record_num, "field 'tvVisitHallRecordNum'", TextView.class);
    target.ivVisitHallRecord = Utils.findRequiredViewAsType(source, R.id.iv_visit_hall_record, "field 'ivVisitHallRecord'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.visithall_ll_record, "field 'visithallLlRecord' and method 'onViewClicked'");
    target.visithallLlRecord = Utils.castView(view, R.id.visithall_ll_record, "field 'visithallLlRecord'", LinearLayout.class);
    view2131821603 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvVisitHallScreeninghall = Utils.findRequiredViewAsType(source, R.id.tv_visit_hall_screeninghall, "field 'tvVisitHallScreeninghall'", TextView.class);
    target.ivVisitHallScreeninghall = Utils.findRequiredViewAsType(source, R.id.iv_visit_hall_screeninghall, "field 'ivVisitHallScreeninghall'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.visithall_ll_screeninghall, "field 'visithallLlScreeninghall' and method 'onViewClicked'");
    target.visithallLlScreeninghall = Utils.castView(view, R.id.visithall_ll_screeninghall, "field 'visithallLlScreeninghall'", LinearLayout.class);
    view2131821607 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llVisitTopTab = Utils.findRequiredViewAsType(source, R.id.ll_visit_top_tab, "field 'llVisitTopTab'", LinearLayout.class);
    // The banner view gets a listener like the rows. It is stored in mBanner as a Banner, so the
    // layout element must be that library's Banner or a subclass of it.
    view = Utils.findRequiredView(source, R.id.visit_banner, "field 'mBanner' and method 'onViewClicked'");
    target.mBanner = Utils.castView(view, R.id.visit_banner, "field 'mBanner'", Banner.class);
    view2131821566 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound without a listener, so the mask is a plain field for the fragment to show, hide or
    // style.
    target.forgroundMask = Utils.findRequiredViewAsType(source, R.id.binner_forground_mask, "field 'forgroundMask'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.hearted_ll, "field 'heartedLl' and method 'onViewClicked'");
    target.heartedLl = Utils.castView(view, R.id.hearted_ll, "field 'heartedLl'", LinearLayout.class);
    view2131821586 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field name thanThartLl is spelled differently from the id thanheart_ll; both are used as
    // they stand, here and in unbind.
    view = Utils.findRequiredView(source, R.id.thanheart_ll, "field 'thanThartLl' and method 'onViewClicked'");
    target.thanThartLl = Utils.castView(view, R.id.thanheart_ll, "field 'thanThartLl'", LinearLayout.class);
    view2131821584 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.publish_ll, "field 'publishLl' and method 'onViewClicked'");
    target.publishLl = Utils.castView(view, R.id.publish_ll, "field 'publishLl'", LinearLayout.class);
    view2131821579 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.friend_ll, "field 'friendLl' and method 'onViewClicked'");
    target.friendLl = Utils.castView(view, R.id.friend_ll, "field 'friendLl'", LinearLayout.class);
    view2131821581 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back arrow and title-area views also report to the shared handler. Their stored view
    // fields let unbind detach them in the same pass as the rest.
    view = Utils.findRequiredView(source, R.id.mine_iv_back, "field 'mineIvBack' and method 'onViewClicked'");
    target.mineIvBack = Utils.castView(view, R.id.mine_iv_back, "field 'mineIvBack'", ImageView.class);
    view2131821589 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mineIvTitleHead = Utils.findRequiredViewAsType(source, R.id.mine_iv_title_head, "field 'mineIvTitleHead'", ImageView.class);
    target.mineTvTitle = Utils.findRequiredViewAsType(source, R.id.mine_tv_title, "field 'mineTvTitle'", TextView.class);
    target.mineIvTitleSex = Utils.findRequiredViewAsType(source, R.id.mine_iv_title_sex, "field 'mineIvTitleSex'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.mine_toolbar_ll_title, "field 'mineToolbarLlTitle' and method 'onViewClicked'");
    target.mineToolbarLlTitle = Utils.castView(view, R.id.mine_toolbar_ll_title, "field 'mineToolbarLlTitle'", LinearLayout.class);
    view2131821592 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_toobar_rl, "field 'mineToobarRl' and method 'onViewClicked'");
    target.mineToobarRl = Utils.castView(view, R.id.mine_toobar_rl, "field 'mineToobarRl'", RelativeLayout.class);
    view2131821588 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.numLl = Utils.findRequiredViewAsType(source, R.id.num_ll, "field 'numLl'", LinearLayout.class);
    target.infoLl = Utils.findRequiredViewAsType(source, R.id.mine_info_Ll, "field 'infoLl'", LinearLayout.class);
    target.infoTv = Utils.findRequiredViewAsType(source, R.id.mine_info_tv, "field 'infoTv'", TextView.class);
    target.errorContainer = Utils.findRequiredViewAsType(source, R.id.error_container, "field 'errorContainer'", FrameLayout.class);
    // findRequiredView is used without a cast, so any view type is accepted under this id.
    target.errorView = Utils.findRequiredView(source, R.id.error_view, "field 'errorView'");
    // Only a listener is bound here; the description names no field and the fragment gets no
    // reference, so the stored view below is the sole handle to this button.
    view = Utils.findRequiredView(source, R.id.btn_retry, "method 'onViewClicked'");
    view2131821775 = view;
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
    NewMineFragment target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared up front, so from this point the binding counts as released and any repeat call hits
    // the check above.
    this.target = null;

    // After this the fragment no longer references these views, and any later use of these fields
    // in the fragment sees null and must be guarded.
    target.imgMineIcon = null;
    target.tvVisitHallTag = null;
    target.tvVisitName = null;
    target.imgVisitSex = null;
    target.flCollectContent = null;
    target.tvVisitConstellation = null;
    target.tvVisitAge = null;
    target.tvWgId = null;
    target.tvVisitNum = null;
    target.fabVisitEdit = null;
    target.publishNumTv = null;
    target.friendsNumTv = null;
    target.thanheartNumTv = null;
    target.heartedNumTv = null;
    target.linearlayout = null;
    target.rootRl = null;
    target.toolbar = null;
    target.collapsing = null;
    target.tabs = null;
    target.appbar = null;
    target.viewpager = null;
    target.newMineBinnerTv = null;
    target.newMineSettingIv = null;
    target.newMineSettingIvZd = null;
    target.newMineHistoryIv = null;
    target.newMineHistoryIvZd = null;
    target.mineTitleRl = null;
    target.tvVisitHallData = null;
    target.ivVisitHallData = null;
    target.visithallLlData = null;
    target.tvVisitHallRecord = null;
    target.tvVisitHallRecordNum = null;
    target.ivVisitHallRecord = null;
    target.visithallLlRecord = null;
    target.tvVisitHallScreeninghall = null;
    target.ivVisitHallScreeninghall = null;
    target.visithallLlScreeninghall = null;
    target.llVisitTopTab = null;
    target.mBanner = null;
    target.forgroundMask = null;
    target.heartedLl = null;
    target.thanThartLl = null;
    target.publishLl = null;
    target.friendLl = null;
    target.mineIvBack = null;
    target.mineIvTitleHead = null;
    target.mineTvTitle = null;
    target.mineIvTitleSex = null;
    target.mineToolbarLlTitle = null;
    target.mineToobarRl = null;
    target.numLl = null;
    target.infoLl = null;
    target.infoTv = null;
    target.errorContainer = null;
    target.errorView = null;

    // Each listener captures the fragment, so setting it to null breaks the link from the view
    // back to the fragment. The field is then nulled so the binding itself holds no view.
    view2131821574.setOnClickListener(null);
    view2131821574 = null;
    view2131821139.setOnClickListener(null);
    view2131821139 = null;
    view2131821598.setOnClickListener(null);
    view2131821598 = null;
    view2131821590.setOnClickListener(null);
    view2131821590 = null;
    view2131821599.setOnClickListener(null);
    view2131821599 = null;
    view2131821591.setOnClickListener(null);
    view2131821591 = null;
    view2131821600.setOnClickListener(null);
    view2131821600 = null;
    view2131821603.setOnClickListener(null);
    view2131821603 = null;
    view2131821607.setOnClickListener(null);
    view2131821607 = null;
    view2131821566.setOnClickListener(null);
    view2131821566 = null;
    view2131821586.setOnClickListener(null);
    view2131821586 = null;
    view2131821584.setOnClickListener(null);
    view2131821584 = null;
    view2131821579.setOnClickListener(null);
    view2131821579 = null;
    view2131821581.setOnClickListener(null);
    view2131821581 = null;
    view2131821589.setOnClickListener(null);
    view2131821589 = null;
    view2131821592.setOnClickListener(null);
    view2131821592 = null;
    view2131821588.setOnClickListener(null);
    view2131821588 = null;
    // The retry button is detached like the others even though the fragment never had a field for
    // it.
    view2131821775.setOnClickListener(null);
    view2131821775 = null;
  }
}
