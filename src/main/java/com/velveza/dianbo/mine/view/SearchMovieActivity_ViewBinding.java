/*
 * Connects SearchMovieActivity's view fields to views looked up by id under a root view and routes
 * clicks on the search icon, the clear icon, the cancel text and the retry button to
 * onViewClicked. unbind undoes both, clearing the fields and detaching the listeners. It follows
 * ButterKnife's Unbinder contract: one instance per bound activity, with unbind called at most
 * once.
 */
package com.velveza.dianbo.mine.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.commonpulltorefresh.PtrClassicFrameLayout;
import com.velveza.dianbo.R;

public class SearchMovieActivity_ViewBinding implements Unbinder {
    private SearchMovieActivity target;

    /**
     * The four clickable views are kept so that unbind can remove their listeners after the
     * activity fields are already cleared.
     */
    private View view2131821026;
    private View view2131820737;
    private View view2131821028;
    private View view2131821770;

    /**
     * Uses the window's decor view as the root, so it must run after the content view is set;
     * otherwise the required lookups fail.
     */
    @UiThread
    public SearchMovieActivity_ViewBinding(SearchMovieActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchMovieActivity_ViewBinding(final SearchMovieActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.img_search, "field 'imgSearch' and method 'onViewClicked'");
        target.imgSearch = Utils.castView(view, R.id.img_search, "field 'imgSearch'", ImageView.class);
        view2131821026 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etSearchWord = Utils.findRequiredViewAsType(source, R.id.et_search_word, "field 'etSearchWord'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_search_delete, "field 'ivSearchDelete' and method 'onViewClicked'");
        target.ivSearchDelete = Utils.castView(view, R.id.iv_search_delete, "field 'ivSearchDelete'", ImageView.class);
        view2131820737 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llSearchMain = Utils.findRequiredViewAsType(source, R.id.ll_search_main, "field 'llSearchMain'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
        target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        view2131821028 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rlSearchTitle = Utils.findRequiredViewAsType(source, R.id.rl_search_title, "field 'rlSearchTitle'", RelativeLayout.class);
        target.ptrClassicFrameLayout = Utils.findRequiredViewAsType(source, R.id.ptr_hearted_layout, "field 'ptrClassicFrameLayout'", PtrClassicFrameLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_hearted, "field 'recyclerView'", RecyclerView.class);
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
        target.tvNoContent = Utils.findRequiredViewAsType(source, R.id.rl_no_content, "field 'tvNoContent'", RelativeLayout.class);
        target.contentTv = Utils.findRequiredViewAsType(source, R.id.textView4, "field 'contentTv'", TextView.class);
    }

    /**
     * A second call throws, because target is nulled on the first. Clearing the fields and the
     * listeners releases the views and the activity from each other.
     */
    @Override
    @CallSuper
    public void unbind() {
        SearchMovieActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgSearch = null;
        target.etSearchWord = null;
        target.ivSearchDelete = null;
        target.llSearchMain = null;
        target.tvCancel = null;
        target.rlSearchTitle = null;
        target.ptrClassicFrameLayout = null;
        target.recyclerView = null;
        target.imgRelation = null;
        target.tvRelation = null;
        target.btnRelation = null;
        target.clRelation = null;
        target.tvNoContent = null;
        target.contentTv = null;

        view2131821026.setOnClickListener(null);
        view2131821026 = null;
        view2131820737.setOnClickListener(null);
        view2131820737 = null;
        view2131821028.setOnClickListener(null);
        view2131821028 = null;
        view2131821770.setOnClickListener(null);
        view2131821770 = null;
    }
}
