/*
 * Butter Knife binding for SelectPlayListLayout. The constructor finds each required view by id in
 * the source view and stores it on the target's fields. It routes clicks on the close icon, the
 * retry button and the search text to target.onViewClicked through debouncing listeners. unbind
 * undoes this and may run only once per binding.
 */
package com.velveza.dianbo.playroom.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velveza.dianbo.R;
import net.lucode.hackware.magicindicator.MagicIndicator;

public class SelectPlayListLayout_ViewBinding implements Unbinder {
  private SelectPlayListLayout target;

  private View btnRelationView;

  private View titleCloseIvView;

  private View searchTvView;

  @UiThread
  public SelectPlayListLayout_ViewBinding(SelectPlayListLayout target) {
    // The layout is its own view root, so it serves as both the target and the view searched for
    // ids.
    this(target, target);
  }

  @UiThread
  public SelectPlayListLayout_ViewBinding(final SelectPlayListLayout target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, using the description string in its message.
    // castView then checks that the view has the expected type.
    view = Utils.findRequiredView(source, R.id.title_close_iv, "field 'titleCloseIv' and method 'onViewClicked'");
    target.titleCloseIv = Utils.castView(view, R.id.title_close_iv, "field 'titleCloseIv'", ImageView.class);
    titleCloseIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.selectplayViewpager = Utils.findRequiredViewAsType(source, R.id.selectplay_viewpager, "field 'selectplayViewpager'", ViewPager.class);
    // The btn_relation id fills the field nullRetyTv. All three clickable views share
    // onViewClicked, which must tell them apart by the view it receives.
    view = Utils.findRequiredView(source, R.id.btn_relation, "field 'nullRetyTv' and method 'onViewClicked'");
    target.nullRetyTv = Utils.castView(view, R.id.btn_relation, "field 'nullRetyTv'", TextView.class);
    btnRelationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.nullTv = Utils.findRequiredViewAsType(source, R.id.tv_relation, "field 'nullTv'", TextView.class);
    target.errorHolderLayout = Utils.findRequiredViewAsType(source, R.id.error_holder_layout, "field 'errorHolderLayout'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.search_tv, "field 'searchTv' and method 'onViewClicked'");
    target.searchTv = Utils.castView(view, R.id.search_tv, "field 'searchTv'", TextView.class);
    searchTvView = view;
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
    SelectPlayListLayout target = this.target;
    // Clearing target first makes a second unbind call fail here instead of touching fields that
    // are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleCloseIv = null;
    target.magicIndicator = null;
    target.selectplayViewpager = null;
    target.nullRetyTv = null;
    target.nullTv = null;
    target.errorHolderLayout = null;
    target.searchTv = null;

    // Removing the listeners drops the references the views hold back to the target.
    btnRelationView.setOnClickListener(null);
    btnRelationView = null;
    titleCloseIvView.setOnClickListener(null);
    titleCloseIvView = null;
    searchTvView.setOnClickListener(null);
    searchTvView = null;
  }
}
