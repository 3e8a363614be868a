/*
 * Drives the phone-number login screen: it requests SMS codes, signs in with the phone number and
 * code, binds a phone to an account, and logs into the NIM chat SDK. Each network call shows a
 * loading dialog first and dismisses it in every callback branch. The login and binding outcomes
 * also cancel the view's countdown timer. A successful SMS login saves the returned user, then
 * either sends the user to fill in a profile or records the sign-in and continues into loginNIM,
 * whose success opens the home screen.
 */
package com.velveza.dianbo.login.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.cache.DataCacheManager;
import com.netease.nim.uikit.util.MANAndroid;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.velveza.dianbo.R;
import com.velveza.dianbo.db.helper.UserInfoHelper;
import com.velveza.dianbo.im.IMCache;
import com.velveza.dianbo.im.IMPreferences;
import com.velveza.dianbo.im.NeteastCommonConfig;
import com.velveza.dianbo.login.ILogin;
import com.velveza.dianbo.login.model.Login;
import com.velveza.dianbo.login.model.Register;
import com.velveza.dianbo.login.netrequest.AppActionImpl;
import com.velveza.dianbo.network.BaseHttpCallback;
import com.velveza.dianbo.network.entity.BaseResponse;
import com.velveza.dianbo.tools.utils.LogUtil;
import com.velveza.dianbo.tools.utils.PrefUtils;
import com.umeng.analytics.MobclickAgent;

public class LoginPresenter implements ILogin.ILoginPresenter {

    /**
     * Both fields are set once in the constructor and used by every callback, so a callback that
     * fires later still calls into this same view.
     */
    private Context context;
    private ILogin.ILoginView view;

    public LoginPresenter(Context context, ILogin.ILoginView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void sendSmsCode(String phoneNum, boolean bind) {
        // The countdown starts and the send button is disabled before the request goes out. A
        // failed or erroring send cancels the timer so the user can retry.
        view.startTimer();
        view.setSenBtnDisable();
        view.showLoadingDialog();
        BaseHttpCallback<Register> cb = new BaseHttpCallback<Register>(Register.class) {
            @Override
            public void onSuc(int httpCode, int code, Register response) {
                view.dismissLoadingDialog();
            }

            @Override
            public void onFai(int httpCode, int code, String message) {
                // Code 901 with a non-empty message is replaced by the localized account-disabled
                // text. Any other failure, including 901 with an empty message, shows the server
                // message as is.
                if(!TextUtils.isEmpty(message)&&code==901){
                    view.showErrorToast(context.getString(R.string.account_disabled));
                }else{
                    view.showErrorToast(message);
                }
                view.cancleTimer();
                view.dismissLoadingDialog();
            }

            @Override
            public void onError(int httpCode) {
                // Unlike onFai, no message is shown here.
                view.cancleTimer();
                view.dismissLoadingDialog();
            }
        };
        // bind picks the binding endpoint over the plain one. Both share the callback above, so
        // the UI handling is identical.
        if (bind) {
            AppActionImpl.getInstance().bindSendSmsCode(context, phoneNum, cb);
        } else {
            AppActionImpl.getInstance().sendSmsCode(context, phoneNum, cb);
        }
    }

    @Override
    public void login() {
        view.hidenSoftKeyboard();
        view.showLoadingDialog();
        // The phone number and code are read from the view at call time, not passed in, so the
        // view must hold what the user typed.
        AppActionImpl.getInstance().smsLogin(context, view.getPhoneNum(), view.getYzm(), new BaseHttpCallback<Login>(Login.class) {
            @Override
            public void onSuc(int httpCode, int code, Login response) {
                view.hidenSoftKeyboard();
                view.cancleTimer();
                view.dismissLoadingDialog();
                // The response object wraps the payload, and getData returns the Login that is
                // saved. A null response or null data ends here with the dialog closed and no
                // navigation or message.
                if (response != null) {
                    Login loginBody = response.getData();
                    if (loginBody != null) {
                        boolean isprofileUpdated = loginBody.isProfileUpdated();
                        //保存用户信息
                        UserInfoHelper.setUserInfo(loginBody);
                        // A user whose profile is not yet filled in goes to the write-info screen
                        // and is neither recorded in analytics nor logged into NIM here. Only an
                        // updated profile continues.
                        if (!isprofileUpdated) {
                            view.intentWriteInfo();
                        } else {
                            //友盟跟踪
                            MANAndroid.login(loginBody.getNickname(), loginBody.getUserId());
                            MobclickAgent.onProfileSignIn(""+loginBody.getUserId());
                            //登录网易云
                            loginNIM();
                        }
                    }
                }
            }

            @Override
            public void onFai(int httpCode, int code, String message) {
                // Unlike sendSmsCode, there is no 901 mapping here: the raw server message is
                // shown.
                view.showErrorToast(message);
                view.cancleTimer();
                view.dismissLoadingDialog();
            }

            @Override
            public void onError(int httpCode) {
                view.cancleTimer();
                view.dismissLoadingDialog();
            }
        });
    }

    @Override
    public void bindingPhone() {
        view.showLoadingDialog();
        AppActionImpl.getInstance().bindingPhone(context, view.getPhoneNum(),
                view.getYzm(), new BaseHttpCallback<BaseResponse>(BaseResponse.class) {
                    @Override
                    public void onSuc(int httpCode, int code, BaseResponse response) {
                        view.hidenSoftKeyboard();
                        view.cancleTimer();
                        view.dismissLoadingDialog();
                        // Only result code 0 counts as bound. Any other code leaves the page open
                        // with no message, though the timer and dialog are already cleared.
                        if (response.getCode() == 0) {
                            // The stored PHONE_NUM preference is blanked rather than removed.
                            PrefUtils.putString(context, "PHONE_NUM", "");
                            //关闭本页面
                            view.close();
                        }
                    }

                    @Override
                    public void onFai(int httpCode, int code, String message) {
                        view.showErrorToast(message);
                        view.cancleTimer();
                        view.dismissLoadingDialog();
                    }

                    @Override
                    public void onError(int httpCode) {
                        view.cancleTimer();
                        view.dismissLoadingDialog();
                    }
                });
    }

    @Override
    public void loginNIM() {
        // Caches are built before logging in. The credentials come from IMPreferences, not from
        // the SMS login response, so whatever is stored there is what the NIM SDK receives.
        DataCacheManager.buildDataCacheAsync(); // 建立缓存
        NimUIKit.getImageLoaderKit().buildImageCache();
        String account = IMPreferences.getUserAccount();
        String password = IMPreferences.getNeteasePassword();
        LogUtil.i("uikit_login" + account);
        final LoginInfo info = new LoginInfo(account, password);
        RequestCallback<LoginInfo> callback =
                new RequestCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo param) {
                        LogUtil.i("uikit_login_onSuccess");
                        // account and password were read from IMPreferences above, so these saves
                        // write back the values read before the call, and IMCache receives the
                        // account for the session.
                        IMCache.setAccount(IMPreferences.getUserAccount());
                        IMPreferences.saveUserAccount(account);
                        IMPreferences.saveNeteastPassword(password);
                        NeteastCommonConfig.initNotificationConfig();
                        // FIRST_LOGIN is set false only after NIM login succeeds. A failed NIM
                        // login leaves it untouched and keeps the user on this screen with a
                        // toast.
                        PrefUtils.putBoolean(context, "FIRST_LOGIN", false);
                        view.intentHome();
                    }

                    @Override
                    public void onFailed(int code) {
                        LogUtil.i("uikit_login_onfailed");
                        // 302 and 404 also add a log line. Any failure shows an error toast.
                        if (code == 302 || code == 404) {
                            LogUtil.i("302||404");
                        }
                        view.showErrorToast("登录失败");
                    }

                    @Override
                    public void onException(Throwable exception) {
                        LogUtil.i("uikit_login_onException");
                        view.showErrorToast("登录失败");
                    }
                };
        // The call returns immediately. The outcome arrives in callback, and navigation to home
        // happens only in its onSuccess.
        NIMClient.getService(AuthService.class).login(info)
                .setCallback(callback); // 登录
    }
}
