/*
 * Binds the views of a TagsActivity layout to the activity's fields and routes clicks on four of
 * them to the activity's onViewClicked. The constructor looks up each view in the given root and
 * fails if a required view is missing or has the wrong type. It keeps the four clickable views in
 * its own fields so that unbind can later detach their listeners. The binder holds the target
 * until unbind runs, and unbind may run only once.
 */
package com.velveza.dianbo.userinfo.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velveza.dianbo.R;
import com.velveza.dianbo.custom.widget.TagHorScrollView;
import com.zhy.view.flowlayout.TagFlowLayout;

public class TagsActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound. unbind sets it to null, and that is how a second unbind call is
     * detected.
     */
    private TagsActivity target;

    /**
     * These four fields keep the views that got click listeners, so unbind can still reach them
     * after it has cleared the activity's own fields.
     */
    private View view2131820870;
    private View view2131820872;
    private View view2131820875;
    private View view2131821770;

    @UiThread
    public TagsActivity_ViewBinding(TagsActivity target) {
        // Uses the window's decor view as the lookup root, so the activity must have set its
        // content view before this runs, or the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TagsActivity_ViewBinding(final TagsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is not found under source. The description string is
        // used only in that exception's message.
        view = Utils.findRequiredView(source, R.id.img_clear, "field 'imgClear' and method 'onViewClicked'");
        target.imgClear = Utils.castView(view, R.id.img_clear, "field 'imgClear'", ImageView.class);
        view2131820870 = view;
        // DebouncingOnClickListener drops clicks that arrive while an earlier click is still being
        // handled, so a fast double tap reaches onViewClicked once. All four clickable views share
        // that one handler, which must tell them apart by the View it receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // findRequiredViewAsType combines the lookup and the cast, and it is used here for views
        // that need no listener.
        target.etTagContent = Utils.findRequiredViewAsType(source, R.id.et_tag_content, "field 'etTagContent'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
        target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
        view2131820872 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llEditTag = Utils.findRequiredViewAsType(source, R.id.ll_edit_tag, "field 'llEditTag'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onViewClicked'");
        target.tvCommit = Utils.castView(view, R.id.tv_commit, "field 'tvCommit'", TextView.class);
        view2131820875 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tagList = Utils.findRequiredViewAsType(source, R.id.tag_list, "field 'tagList'", TagFlowLayout.class);
        // greyView stays a plain View, so no cast is done.
        target.greyView = Utils.findRequiredView(source, R.id.view_grey, "field 'greyView'");
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_tag, "field 'scrollView'", TagHorScrollView.class);
        target.imgRelation = Utils.findRequiredViewAsType(source, R.id.img_relation, "field 'imgRelation'", ImageView.class);
        target.tvRelation = Utils.findRequiredViewAsType(source, R.id.tv_relation, "field 'tvRelation'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_relation, "field 'btnRelation' and method 'onViewClicked'");
        target.btnRelation = Utils.castView(view, R.id.btn_relation, "field 'btnRelation'", TextView.class);
        view2131821770 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.clRelation = Utils.findRequiredViewAsType(source, R.id.cl_relation, "field 'clRelation'", ConstraintLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TagsActivity target = this.target;
        // A second call throws here instead of failing on the listener fields below, which the
        // first call already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the rest marks the binding as spent even if a later step throws.
        this.target = null;

        target.imgClear = null;
        target.etTagContent = null;
        target.tvConfirm = null;
        target.llEditTag = null;
        target.tvCommit = null;
        target.tagList = null;
        target.greyView = null;
        target.scrollView = null;
        target.imgRelation = null;
        target.tvRelation = null;
        target.btnRelation = null;
        target.clRelation = null;

        // Detaching the listeners stops the views from keeping the anonymous listeners, and
        // through them the activity, reachable.
        view2131820870.setOnClickListener(null);
        view2131820870 = null;
        view2131820872.setOnClickListener(null);
        view2131820872 = null;
        view2131820875.setOnClickListener(null);
        view2131820875 = null;
        view2131821770.setOnClickListener(null);
        view2131821770 = null;
    }
}
