/*
 * Loads the tags the user can choose from and saves the chosen attributes. initPresenter fetches
 * the tags through TagsImpl while the activity shows its loading state, and it fills the view or
 * shows the empty layout on failure. updateAtt sends the params through UserImpl.upDataMember and,
 * on success, stores SET_GETUI_TAGS as false and passes the "attributes" list to the view.
 */
package com.velveza.dianbo.userinfo.presenter;

import android.widget.Toast;

import com.velveza.dianbo.base.activity.BaseActivity;
import com.velveza.dianbo.tools.utils.PrefUtils;
import com.velveza.dianbo.tools.utils.ToastUtils;
import com.velveza.dianbo.userinfo.ITags;
import com.velveza.dianbo.userinfo.model.impl.TagsImpl;
import com.velveza.dianbo.userinfo.model.impl.UserImpl;
import com.velveza.dianbo.visit.StringCB;

import java.util.HashMap;
import java.util.List;

public class TagsPresenter implements ITags.Presenter {
    BaseActivity context;
    TagsImpl impl;
    ITags.View view;
    /**
     * Created on the first updateAtt call and reused afterwards.
     */
    UserImpl user;

    public TagsPresenter(BaseActivity context, ITags.View view) {
        this.context = context;
        this.view = view;
        impl = new TagsImpl(context);
    }

    @Override
    public void initPresenter() {
        context.showLoading();
        impl.getTagsData(new StringCB<List<String>>() {
            @Override
            public void onSuc(List<String> datas) {
                view.notifyData(datas);
                view.clearGray();
                context.hideLoading();
                view.setNullLayout(false);
                view.setDirection();
            }

            @Override
            public void onFail(int responseCode, String msg) {
                context.hideLoading();
                view.setNullLayout(true);
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void updateAtt(final HashMap<String, Object> params) {
        context.showLoading();
        if (user == null) {
            user = new UserImpl(context);
        }
        user.upDataMember(params, new StringCB() {
            @Override
            public void onSuc(Object datas) {
                context.hideLoading();
                // Written only after the server accepts the change; on failure the preference is
                // left as it was.
                PrefUtils.putBoolean(context, "SET_GETUI_TAGS", false);
                // params must hold a List<String> under "attributes"; the cast is unchecked.
                view.toActivity((List<String>) params.get("attributes"));
            }

            @Override
            public void onFail(int responseCode, String msg) {
                context.hideLoading();
                ToastUtils.showErrorInfo(context, msg);
            }
        });
    }


}
