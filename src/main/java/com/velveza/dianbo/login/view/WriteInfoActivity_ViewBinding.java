/*
 * Finds WriteInfoActivity's eleven views in the given root and stores them in the activity's
 * fields. Seven of them get debouncing click listeners that all call the activity's one
 * onViewClicked. The title, the nickname field, the secret image and xyTv are bound as fields
 * only. Each view must exist and have the stated class, or construction throws. unbind() may run
 * at most once; it nulls all eleven fields and then removes the seven listeners.
 */
package com.velveza.dianbo.login.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.velveza.dianbo.R;

/**
 * Binds WriteInfoActivity's views by id (in the form butterknife generates); every view is required.
 */
public class WriteInfoActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which uses the null to reject a second call.
   */
  private WriteInfoActivity target;

  /**
   * Seven saved views, one per listener, matching the seven removals in unbind.
   */
  private View viewLeftBtn;
  private View viewIvWhiteInfoHeadicon;
  private View viewTvWhiteInfoBirthday;
  private View viewIvWriteinfoMan;
  private View viewIvWriteinfoWoman;
  private View viewTvWriteinfoStart;
  private View viewLlWriteinfoXy;

  @UiThread
  public WriteInfoActivity_ViewBinding(WriteInfoActivity target) {
    // Searches the decor view, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WriteInfoActivity_ViewBinding(final WriteInfoActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.left_btn, "field 'leftBtn' and method 'onViewClicked'");
    target.leftBtn = Utils.castView(view, R.id.left_btn, "field 'leftBtn'", ImageView.class);
    viewLeftBtn = view;
    // Every listener here calls the same onViewClicked, so the activity distinguishes them by the
    // view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_whiteInfo_headicon, "field 'ivWhiteInfoHeadicon' and method 'onViewClicked'");
    target.ivWhiteInfoHeadicon = Utils.castView(view, R.id.iv_whiteInfo_headicon, "field 'ivWhiteInfoHeadicon'", ImageView.class);
    viewIvWhiteInfoHeadicon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etWhiteInfoNickname = Utils.findRequiredViewAsType(source, R.id.et_whiteInfo_nickname, "field 'etWhiteInfoNickname'", EditText.class);
    // The activity field is tvBirthday, not named after the id, so searching for the id alone will
    // not find where the activity uses it.
    view = Utils.findRequiredView(source, R.id.tv_whiteInfo_birthday, "field 'tvBirthday' and method 'onViewClicked'");
    target.tvBirthday = Utils.castView(view, R.id.tv_whiteInfo_birthday, "field 'tvBirthday'", TextView.class);
    viewTvWhiteInfoBirthday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The man and woman images each get a listener, but the secret image bound below gets none, so
    // taps on it reach no handler from this binding.
    view = Utils.findRequiredView(source, R.id.iv_writeinfo_man, "field 'ivWriteinfoMan' and method 'onViewClicked'");
    target.ivWriteinfoMan = Utils.castView(view, R.id.iv_writeinfo_man, "field 'ivWriteinfoMan'", ImageView.class);
    viewIvWriteinfoMan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_writeinfo_woman, "field 'ivWriteinfoWoman' and method 'onViewClicked'");
    target.ivWriteinfoWoman = Utils.castView(view, R.id.iv_writeinfo_woman, "field 'ivWriteinfoWoman'", ImageView.class);
    viewIvWriteinfoWoman = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivWriteinfoSecret = Utils.findRequiredViewAsType(source, R.id.iv_writeinfo_secret, "field 'ivWriteinfoSecret'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_writeinfo_start, "field 'tvWriteinfoStart' and method 'onViewClicked'");
    target.tvWriteinfoStart = Utils.castView(view, R.id.tv_writeinfo_start, "field 'tvWriteinfoStart'", TextView.class);
    viewTvWriteinfoStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only the ll_writeinfo_xy layout gets a click listener; xyTv is bound as a field for the
    // activity to read or change.
    target.xyTv = Utils.findRequiredViewAsType(source, R.id.tv_writeinfo_xy, "field 'xyTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_writeinfo_xy, "field 'llWriteinfoXy' and method 'onViewClicked'");
    target.llWriteinfoXy = Utils.castView(view, R.id.ll_writeinfo_xy, "field 'llWriteinfoXy'", LinearLayout.class);
    viewLlWriteinfoXy = view;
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
    WriteInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated unbind stops at the check above.
    this.target = null;

    // Fields are nulled before the listeners are removed; the saved views stay usable because this
    // class holds them, not the activity.
    target.leftBtn = null;
    target.titleTv = null;
    target.ivWhiteInfoHeadicon = null;
    target.etWhiteInfoNickname = null;
    target.tvBirthday = null;
    target.ivWriteinfoMan = null;
    target.ivWriteinfoWoman = null;
    target.ivWriteinfoSecret = null;
    target.tvWriteinfoStart = null;
    target.xyTv = null;
    target.llWriteinfoXy = null;

    // Removes each listener so the views no longer hold the anonymous classes and, through them,
    // the activity.
    viewLeftBtn.setOnClickListener(null);
    viewLeftBtn = null;
    viewIvWhiteInfoHeadicon.setOnClickListener(null);
    viewIvWhiteInfoHeadicon = null;
    viewTvWhiteInfoBirthday.setOnClickListener(null);
    viewTvWhiteInfoBirthday = null;
    viewIvWriteinfoMan.setOnClickListener(null);
    viewIvWriteinfoMan = null;
    viewIvWriteinfoWoman.setOnClickListener(null);
    viewIvWriteinfoWoman = null;
    viewTvWriteinfoStart.setOnClickListener(null);
    viewTvWriteinfoStart = null;
    viewLlWriteinfoXy.setOnClickListener(null);
    viewLlWriteinfoXy = null;
  }
}
