package com.velveza.dianbo.base.mvp.view;

import com.velveza.dianbo.base.activity.BaseActivity;
import com.velveza.dianbo.base.fragment.BaseFragment;

/**
 * Shared view contract. The four toast overloads differ only in which of resource id, text and
 * duration they take.
 */
public interface IBaseView {

    void toast(int resId, int duration);

    void toast(String msg);

    void toast(int resId);

    void toast(int resId, String msg);

    void showLoading();

    void hideLoading();

    BaseActivity getBaseActivity();

    BaseFragment getBaseFragment();

}
