package com.velveza.dianbo.base.mvp.view;

import com.velveza.dianbo.base.activity.BaseActivity;
import com.velveza.dianbo.base.fragment.BaseFragment;

/**
 * Shared view contract. The four toast overloads take the message as text or as a resource
 * id, two of them with a type first.
 */
public interface IBaseView {

    void toast(int type, int msgId);

    void toast(String msg);

    void toast(int resId);

    void toast(int type, String msg);

    void showLoading();

    void hideLoading();

    BaseActivity getBaseActivity();

    BaseFragment getBaseFragment();

}
