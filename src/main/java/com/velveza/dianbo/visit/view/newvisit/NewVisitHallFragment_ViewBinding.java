/*
 * Binds NewVisitHallFragment's view fields to a layout and wires its click handling, in the Butter
 * Knife style. The constructor looks up each view in `source` by resource id, casts it to the
 * field's type and assigns it to the fragment. Ten views also get a debounced click listener that
 * forwards to `target.onViewClicked`, and this object keeps those ten views so it can detach the
 * listeners later. `unbind` undoes all of this: it nulls every fragment field, then clears each
 * listener. A second call to `unbind` throws.
 */
package com.velveza.dianbo.visit.view.newvisit;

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
import com.velveza.dianbo.custom.widget.view.PeriscopeLayout;
import com.youth.banner.Banner;

public class NewVisitHallFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until `unbind` runs; a null value here marks the bindings as already
   * cleared.
   */
  private NewVisitHallFragment target;

  /**
   * These View fields exist only so `unbind` can remove the click listeners; they hold the same
   * objects as the matching fragment fields, typed as plain View.
   */
  private View visitHallHeadIconView;

  private View fabVisitEditView;

  private View mineIvBackView;

  private View mineIvRightView;

  private View visitHallLlDataView;

  private View visitHallLlRecordView;

  private View visitHallLlScreeninghallView;

  private View newMineMoreIvView;

  private View visitHallChatLlView;

  /**
   * This clickable view has no fragment field, so this reference is the only handle `unbind` has
   * on it.
   */
  private View mineIvBackZdView;

  /**
   * `source` must contain every id listed below with a compatible type. Otherwise the Utils lookup
   * throws partway through, and the fields assigned before the failure stay set on the fragment.
   */
  @UiThread
  public NewVisitHallFragment_ViewBinding(final NewVisitHallFragment target, View source) {
    this.target = target;

    // The quoted description string is used only to build the error message when the id is missing
    // or has the wrong type.
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.visit_banner, "field 'mBanner'", Banner.class);
    target.forgroundMask = Utils.findRequiredViewAsType(source, R.id.binner_forground_mask, "field 'forgroundMask'", FrameLayout.class);
    // Clickable views take two steps: an untyped lookup whose result is kept for the listener,
    // then a cast to the field's declared type.
    View view = Utils.findRequiredView(source, R.id.visithall_head_icon, "field 'visithallHeadIcon' and method 'onViewClicked'");
    target.visithallHeadIcon = Utils.castView(view, R.id.visithall_head_icon, "field 'visithallHeadIcon'", ImageView.class);
    visitHallHeadIconView = view;
    // The debouncing listener suppresses rapid repeat clicks before calling `doClick`.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All ten listeners call the same fragment method, so `onViewClicked` must tell the views
        // apart by the id of `p0`.
        target.onViewClicked(p0);
      }
    });
    target.visithallFlagTv = Utils.findRequiredViewAsType(source, R.id.visithall_flag_tv, "field 'visithallFlagTv'", ImageView.class);
    target.visithallNickTv = Utils.findRequiredViewAsType(source, R.id.visithall_nick_tv, "field 'visithallNickTv'", TextView.class);
    target.visithallSexIv = Utils.findRequiredViewAsType(source, R.id.visithall_sex_iv, "field 'visithallSexIv'", ImageView.class);
    target.flCollectContent = Utils.findRequiredViewAsType(source, R.id.fl_collect_content, "field 'flCollectContent'", LinearLayout.class);
    target.tvVisithallConstellation = Utils.findRequiredViewAsType(source, R.id.tv_visithall_constellation, "field 'tvVisithallConstellation'", TextView.class);
    target.tvVisithallAge = Utils.findRequiredViewAsType(source, R.id.tv_visithall_age, "field 'tvVisithallAge'", TextView.class);
    target.tvVisithallId = Utils.findRequiredViewAsType(source, R.id.tv_visithall_id, "field 'tvVisithallId'", TextView.class);
    target.ivVisithallHeart = Utils.findRequiredViewAsType(source, R.id.iv_visithall_heart, "field 'ivVisithallHeart'", ImageView.class);
    target.tvVisithallNum = Utils.findRequiredViewAsType(source, R.id.tv_visithall_num, "field 'tvVisithallNum'", TextView.class);
    // The view at `fab_visit_edit` must be a LinearLayout in the layout, whatever its name
    // suggests, or `castView` throws.
    view = Utils.findRequiredView(source, R.id.fab_visit_edit, "field 'fabVisitEdit' and method 'onViewClicked'");
    target.fabVisitEdit = Utils.castView(view, R.id.fab_visit_edit, "field 'fabVisitEdit'", LinearLayout.class);
    fabVisitEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Both heart layouts are the project's PeriscopeLayout widget, so the layout must declare that
    // class at these ids.
    target.heartLayout = Utils.findRequiredViewAsType(source, R.id.heart_layout, "field 'heartLayout'", PeriscopeLayout.class);
    target.addHeartLayout = Utils.findRequiredViewAsType(source, R.id.add_heart_layout, "field 'addHeartLayout'", PeriscopeLayout.class);
    view = Utils.findRequiredView(source, R.id.mine_iv_back, "field 'mineIvBack' and method 'onViewClicked'");
    target.mineIvBack = Utils.castView(view, R.id.mine_iv_back, "field 'mineIvBack'", ImageView.class);
    mineIvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_iv_right, "field 'mineIvRight' and method 'onViewClicked'");
    target.mineIvRight = Utils.castView(view, R.id.mine_iv_right, "field 'mineIvRight'", ImageView.class);
    mineIvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mineIvTitleHead = Utils.findRequiredViewAsType(source, R.id.mine_iv_title_head, "field 'mineIvTitleHead'", ImageView.class);
    target.mineTvTitle = Utils.findRequiredViewAsType(source, R.id.mine_tv_title, "field 'mineTvTitle'", TextView.class);
    target.mineIvTitleSex = Utils.findRequiredViewAsType(source, R.id.mine_iv_title_sex, "field 'mineIvTitleSex'", ImageView.class);
    target.mineToolbarLlTitle = Utils.findRequiredViewAsType(source, R.id.mine_toolbar_ll_title, "field 'mineToolbarLlTitle'", LinearLayout.class);
    target.mineToobarRl = Utils.findRequiredViewAsType(source, R.id.mine_toobar_rl, "field 'mineToobarRl'", RelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.collapsing = Utils.findRequiredViewAsType(source, R.id.collapsing, "field 'collapsing'", CollapsingToolbarLayout.class);
    target.tvVisitHallData = Utils.findRequiredViewAsType(source, R.id.tv_visit_hall_data, "field 'tvVisitHallData'", TextView.class);
    target.ivVisitHallData = Utils.findRequiredViewAsType(source, R.id.iv_visit_hall_data, "field 'ivVisitHallData'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.visithall_ll_data, "field 'visithallLlData' and method 'onViewClicked'");
    target.visithallLlData = Utils.castView(view, R.id.visithall_ll_data, "field 'visithallLlData'", LinearLayout.class);
    visitHallLlDataView = view;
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
    visitHallLlRecordView = view;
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
    visitHallLlScreeninghallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llVisitTopTab = Utils.findRequiredViewAsType(source, R.id.ll_visit_top_tab, "field 'llVisitTopTab'", LinearLayout.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", LinearLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.newMineBinnerTv = Utils.findRequiredViewAsType(source, R.id.new_mine_binner_tv, "field 'newMineBinnerTv'", TextView.class);
    // The field name and the id differ here: `newMineSettingIv` is bound to `new_mine_more_iv`,
    // and its holder field is named after the id.
    view = Utils.findRequiredView(source, R.id.new_mine_more_iv, "field 'newMineSettingIv' and method 'onViewClicked'");
    target.newMineSettingIv = Utils.castView(view, R.id.new_mine_more_iv, "field 'newMineSettingIv'", ImageView.class);
    newMineMoreIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mineTitleRl = Utils.findRequiredViewAsType(source, R.id.mine_title_rl, "field 'mineTitleRl'", RelativeLayout.class);
    // `chatLl` is bound to the id `visithall_chat_ll`, so a rename of either side must be carried
    // through here.
    view = Utils.findRequiredView(source, R.id.visithall_chat_ll, "field 'chatLl' and method 'onViewClicked'");
    target.chatLl = Utils.castView(view, R.id.visithall_chat_ll, "field 'chatLl'", LinearLayout.class);
    visitHallChatLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.otherNickLl = Utils.findRequiredViewAsType(source, R.id.other_nick_ll, "field 'otherNickLl'", LinearLayout.class);
    // The id `other_info_Ll` has a capital L, and the lookup must match it exactly.
    target.infoLl = Utils.findRequiredViewAsType(source, R.id.other_info_Ll, "field 'infoLl'", LinearLayout.class);
    target.infoTv = Utils.findRequiredViewAsType(source, R.id.other_info_tv, "field 'infoTv'", TextView.class);
    target.nickheadFl = Utils.findRequiredViewAsType(source, R.id.fl_nickhead_root, "field 'nickheadFl'", FrameLayout.class);
    target.heartRoot = Utils.findRequiredViewAsType(source, R.id.fl_heart_root, "field 'heartRoot'", FrameLayout.class);
    // Only a click listener is wired here. The fragment gets no field for this view, so the
    // description names only the method.
    view = Utils.findRequiredView(source, R.id.mine_iv_back_zd, "method 'onViewClicked'");
    mineIvBackZdView = view;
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
    NewVisitHallFragment target = this.target;
    // A second `unbind`, or one after a failed clear, ends here because `target` was already set
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing `target` before the field-by-field work ensures that any later call hits the check
    // above.
    this.target = null;

    // Nulling each field drops the fragment's references to the views of the destroyed layout.
    target.mBanner = null;
    target.forgroundMask = null;
    target.visithallHeadIcon = null;
    target.visithallFlagTv = null;
    target.visithallNickTv = null;
    target.visithallSexIv = null;
    target.flCollectContent = null;
    target.tvVisithallConstellation = null;
    target.tvVisithallAge = null;
    target.tvVisithallId = null;
    target.ivVisithallHeart = null;
    target.tvVisithallNum = null;
    target.fabVisitEdit = null;
    target.heartLayout = null;
    target.addHeartLayout = null;
    target.mineIvBack = null;
    target.mineIvRight = null;
    target.mineIvTitleHead = null;
    target.mineTvTitle = null;
    target.mineIvTitleSex = null;
    target.mineToolbarLlTitle = null;
    target.mineToobarRl = null;
    target.toolbar = null;
    target.collapsing = null;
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
    target.tabs = null;
    target.appbar = null;
    target.viewpager = null;
    target.newMineBinnerTv = null;
    target.newMineSettingIv = null;
    target.mineTitleRl = null;
    target.chatLl = null;
    target.otherNickLl = null;
    target.infoLl = null;
    target.infoTv = null;
    target.nickheadFl = null;
    target.heartRoot = null;

    // Each anonymous listener captures `target`, so removing the listeners keeps the views from
    // holding on to the fragment.
    visitHallHeadIconView.setOnClickListener(null);
    visitHallHeadIconView = null;
    fabVisitEditView.setOnClickListener(null);
    fabVisitEditView = null;
    mineIvBackView.setOnClickListener(null);
    mineIvBackView = null;
    mineIvRightView.setOnClickListener(null);
    mineIvRightView = null;
    visitHallLlDataView.setOnClickListener(null);
    visitHallLlDataView = null;
    visitHallLlRecordView.setOnClickListener(null);
    visitHallLlRecordView = null;
    visitHallLlScreeninghallView.setOnClickListener(null);
    visitHallLlScreeninghallView = null;
    newMineMoreIvView.setOnClickListener(null);
    newMineMoreIvView = null;
    visitHallChatLlView.setOnClickListener(null);
    visitHallChatLlView = null;
    mineIvBackZdView.setOnClickListener(null);
    mineIvBackZdView = null;
  }
}
