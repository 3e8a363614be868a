/*
 * Requests SMS codes for either login or phone binding and moves the view to its login step when
 * the server accepts. It starts no timer of its own. Every callback branch dismisses the view's
 * loading dialog, and transport errors show no message.
 */
package com.velveza.dianbo.login.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.velveza.dianbo.R;
import com.velveza.dianbo.login.ISendSmsCode;
import com.velveza.dianbo.login.model.Register;
import com.velveza.dianbo.login.netrequest.AppActionImpl;
import com.velveza.dianbo.network.BaseHttpCallback;

public class SendSmsCodePresenter implements ISendSmsCode.ISmsCodePersenter{
    Context context;
    ISendSmsCode.ISmsCodeView view;

    public SendSmsCodePresenter(Context context,ISendSmsCode.ISmsCodeView view){
        this.context=context;
        this.view=view;
    }

    @Override
    public void  sendSmsCode(String phoneNum) {
        AppActionImpl.getInstance().sendSmsCode(context, phoneNum, new BaseHttpCallback<Register>(Register.class) {
            @Override
            public void onSuc(int httpCode, int code, Register response) {
                // Navigation happens before the dialog is dismissed. Both run on any success,
                // whatever the response body holds.
                view.intentLogin();
                view.dismissLoadingDialog();
            }

            @Override
            public void onFai(int httpCode, int code, String message) {
                // Code 901 with a non-empty message becomes the account-disabled text. Otherwise
                // the server message is shown.
                if(!TextUtils.isEmpty(message)&&code==901){
                    view.showErrorToast(context.getString(R.string.account_disabled));
                }else {
                    view.showErrorToast(message);
                }
                view.dismissLoadingDialog();
            }

            @Override
            public void onError(int httpCode) {
                view.dismissLoadingDialog();
            }
        });
    }

    @Override
    public void bindSendSmsCode(String phoneNum) {
        AppActionImpl.getInstance().bindSendSmsCode(context, phoneNum, new BaseHttpCallback<Register>(Register.class) {
            @Override
            public void onSuc(int httpCode, int code, Register response) {
                view.intentLogin();
                view.dismissLoadingDialog();
            }

            @Override
            public void onFai(int httpCode, int code, String message) {
                // The bind variant has no 901 mapping, so a disabled account shows the raw server
                // message.
                view.showErrorToast(message);
                view.dismissLoadingDialog();
            }

            @Override
            public void onError(int httpCode) {
                view.dismissLoadingDialog();
            }
        });
    }
}
