/*
 * Base Android Fragment that inflates a subclass layout, binds its views with ButterKnife and lets
 * the subclass finish setup in initView. It registers with EventCenter between onCreate and
 * onDestroy, but only for subclasses annotated with BindEventBus. It serves IBaseView calls with a
 * lazily built loading dialog and Snackbar messages shown on the host BaseActivity's window. In
 * onDestroyView it cancels this fragment's ApiHelper requests, hides loading and unbinds the
 * views.
 */
package com.velveza.dianbo.base.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.velveza.dianbo.R;
import com.velveza.dianbo.base.activity.BaseActivity;
import com.velveza.dianbo.base.dialog.BaseDialog;
import com.velveza.dianbo.base.mvp.view.IBaseView;
import com.velveza.dianbo.config.ApiHelper;
import com.velveza.dianbo.tools.eventbus.BindEventBus;
import com.velveza.dianbo.tools.eventbus.EventCenter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragment extends Fragment implements View.OnTouchListener, IBaseView {

    private Dialog dialogLoadingInBase;

    Unbinder unbinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The annotation check runs on the runtime class, so only annotated subclasses register;
        // the same check in onDestroy keeps registration and unregistration paired.
        if (getClass().isAnnotationPresent(BindEventBus.class)) {
            EventCenter.register  (this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //视图id
        View view = inflater.inflate(getViewId(), container, false);
        // Binding happens before initView so bound fields are already usable there.
        unbinder = ButterKnife.bind(this, view);
        initView(view);
        view.setOnTouchListener(this);
        return view;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventCenter.BusEvent busEvent) {

    }


    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        //消费事件,阻止view下面的事件传送
        return true;
    }

    @Override
    public void onDestroyView() {
        // Requests are cancelled with this fragment as the key while the view is torn down.
        ApiHelper.getInstance().cancel(this);
        hideLoading();
        // Views are unbound in onDestroyView, so the bindings do not outlive the view.
        // unbinder is null if onCreateView never ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getClass().isAnnotationPresent(BindEventBus.class)) {
            EventCenter.unregister  (this);
        }
    }


    public abstract int getViewId();

    public abstract void initView(View view);


    @Override
    public BaseFragment getBaseFragment() {
        return this;
    }

    @Override
    public BaseActivity getBaseActivity() {
        // The cast fails with ClassCastException if the host activity is not a BaseActivity.
        return (BaseActivity) getActivity();
    }

    @Override
    public void showLoading() {
        // Returns early when the fragment is not attached, since the dialog needs a Context.
        if (getContext() == null) return;
        // The dialog is built once and reused; an outside touch does not cancel it, but the back
        // key still does because backKeyCancel defaults to true.
        if (dialogLoadingInBase == null) {
            dialogLoadingInBase = new BaseDialog.Builder().outTouchCancle(false).
                    layoutId(R.layout.include_network_loading).
                    gravity(Gravity.CENTER).
                    cancleAnimation().build(getContext());
        }
        dialogLoadingInBase.show();
    }

    @Override
    public void hideLoading() {
        if (dialogLoadingInBase != null) {
            dialogLoadingInBase.dismiss();
        }
    }

    @Override
    public void toast(int type, String msg) {
    }

    @Override
    public void toast(int type, int msgId) {
    }

    @Override
    public void toast(String msg) {
        // Shown on the host activity's decor view, so it depends on getBaseActivity succeeding.
        Snackbar.make(getBaseActivity().getWindow().getDecorView(), msg, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void toast(int msgId) {
        Snackbar.make(getBaseActivity().getWindow().getDecorView(), getResources().getString(msgId), Snackbar.LENGTH_SHORT).show();
    }
}
