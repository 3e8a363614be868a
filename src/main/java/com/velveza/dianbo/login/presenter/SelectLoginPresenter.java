/*
 * Handles third-party sign-in with QQ or Weibo tokens: the login model built in the constructor
 * makes the request, and the presenter turns its callback into screen actions. A successful result
 * is cast to Login and passed to analysisLoginModel, which saves the user, records the sign-in for
 * analytics and starts the NIM login. NIM success then opens the main screen. A failure whose
 * message marks the user as unregistered sends them to the profile form tagged with the provider
 * name, and the disabled-account message shows a toast.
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
import com.velveza.dianbo.chat.DataResultCallBack;
import com.velveza.dianbo.db.helper.UserInfoHelper;
import com.velveza.dianbo.im.IMCache;
import com.velveza.dianbo.im.IMPreferences;
import com.velveza.dianbo.im.NeteastCommonConfig;
import com.velveza.dianbo.login.ISelectLogin;
import com.velveza.dianbo.login.model.Login;
import com.velveza.dianbo.login.model.impl.SelLoginImpl;
import com.velveza.dianbo.tools.utils.LogUtil;
import com.velveza.dianbo.tools.utils.PrefUtils;
import com.umeng.analytics.MobclickAgent;

public class SelectLoginPresenter implements ISelectLogin.ISelLoginPersenter {
    private Context context;
    private ISelectLogin.ISelLogininView view;
    private ISelectLogin.ISelLoginModel model;

    public SelectLoginPresenter(Context context, ISelectLogin.ISelLogininView view) {
        this.context = context;
        this.view = view;
        // The model is created here from the same context, so each presenter owns its own
        // SelLoginImpl.
        this.model = new SelLoginImpl(context);
    }

    @Override
    public void qqLogin(String qqAccessToken, String qqOpenId) {
        LogUtil.d("QQ","qqOpenId"+qqOpenId);
        view.showLoadingDialog();
        model.qqLogin(qqAccessToken, qqOpenId, new DataResultCallBack() {
            @Override
            public void success(Object object) {
                view.dismissLoadingDialog();
                // The result arrives as Object and is cast to Login without a type check, so the
                // model must deliver a Login. A null result just closes the dialog.
                if (object != null) {
                    Login loginBody = (Login) object;
                    if (loginBody != null) {
                        analysisLoginModel(loginBody);
                    }
                }
            }

            @Override
            public void outTime() {
                view.dismissLoadingDialog();
            }

            @Override
            public void fail(String message) {
                view.dismissLoadingDialog();
                // Failure messages are matched by exact text. The unregistered case passes "qq" so
                // the profile form knows the source. Any other message, including null, only
                // closes the dialog with nothing shown.
                if (!TextUtils.isEmpty(message) && "用户未注册".equals(message)) {
                    view.intentWriteInfo("qq");
                } else if("该用户已被禁用".equals(message)){
                    view.showErrorToast(context.getString(R.string.account_disabled));
                }
            }

            @Override
            public void error() {
                view.dismissLoadingDialog();
            }
        });
    }

    @Override
    public void sinaLogin(String weiboAccessToken, String weiboUid) {
        view.showLoadingDialog();
        model.sinaLogin(weiboAccessToken, weiboUid, new DataResultCallBack() {
            @Override
            public void success(Object object) {
                view.dismissLoadingDialog();
                if (object != null) {
                    Login loginBody = (Login) object;
                    if (loginBody != null) {
                        analysisLoginModel(loginBody);
                    }
                }
            }

            @Override
            public void outTime() {
                view.dismissLoadingDialog();
            }

            @Override
            public void fail(String message) {
                view.dismissLoadingDialog();
                if (!TextUtils.isEmpty(message) && "用户未注册".equals(message)) {
                    // Same mapping as qqLogin, with "sina" as the source tag.
                    view.intentWriteInfo("sina");
                } else if(!TextUtils.isEmpty(message)&& "该用户已被禁用".equals(message)){
                    view.showErrorToast(context.getString(R.string.account_disabled));
                }
            }

            @Override
            public void error() {
                view.dismissLoadingDialog();
            }
        });
    }

    /**
     * Unlike the SMS login path, there is no branch on the profile flag: every successful
     * third-party login goes straight to saving, analytics and NIM login.
     */
    @Override
    public void analysisLoginModel(Login loginBody) {
        loginBody.isProfileUpdated();
        //保存用户信息
        UserInfoHelper.setUserInfo(loginBody);
        //友盟跟踪
        MANAndroid.login(loginBody.getNickname(), loginBody.getUserId());
        MobclickAgent.onProfileSignIn(""+loginBody.getUserId());

        //登录网易云
        initneteastLogin();
    }

    @Override
    public void initneteastLogin() {
        // Same NIM sequence as the SMS login presenter: caches are built first, then the
        // credentials are read from IMPreferences rather than from loginBody.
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
                        // These write back the account and password read before the call, and
                        // IMCache receives the account for the session.
                        IMCache.setAccount(IMPreferences.getUserAccount());
                        IMPreferences.saveUserAccount(account);
                        IMPreferences.saveNeteastPassword(password);
                        NeteastCommonConfig.initNotificationConfig();
                        // Only NIM success clears FIRST_LOGIN and opens the main screen. onFailed
                        // and onException leave the user here with a toast.
                        PrefUtils.putBoolean(context, "FIRST_LOGIN", false);
                        view.intentMain();
                    }

                    @Override
                    public void onFailed(int code) {
                        LogUtil.i("uikit_login_onfailed");
                        // 302 and 404 are also logged. Any failure shows an error toast to the user.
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
        // Asynchronous: the method returns before the login outcome is known.
        NIMClient.getService(AuthService.class).login(info)
                .setCallback(callback); // 登录
    }
}
