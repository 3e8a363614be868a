/*
 * Handles what the WeChat SDK sends back to this app. The SDK receives an incoming Intent through
 * handleIntent and passes it to onResp, which picks a toast message from the error code and the
 * response type. A successful auth response carries a one-time code. That code either goes to a
 * pending binding flow as an event, or is exchanged in two server calls: first for a WeChat access
 * token, openId and profile, then for the app's own Login record. After the app login, the user is
 * signed into the NetEase IM service, and only that success opens the main screen. Both server
 * calls share one lazily built loading dialog.
 */
package com.velveza.dianbo.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Button;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.cache.DataCacheManager;
import com.netease.nim.uikit.util.MANAndroid;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.velveza.dianbo.R;
import com.velveza.dianbo.base.app.MyApplication;
import com.velveza.dianbo.base.dialog.BaseDialog;
import com.velveza.dianbo.config.ApiHelper;
import com.velveza.dianbo.db.helper.UserInfoHelper;
import com.velveza.dianbo.im.IMCache;
import com.velveza.dianbo.im.IMPreferences;
import com.velveza.dianbo.im.NeteastCommonConfig;
import com.velveza.dianbo.login.ISelectLogin;
import com.velveza.dianbo.login.model.Login;
import com.velveza.dianbo.login.model.WXCodeUserInfo;
import com.velveza.dianbo.login.model.Weixin;
import com.velveza.dianbo.login.netrequest.AppActionImpl;
import com.velveza.dianbo.login.view.SelectLoginActivity;
import com.velveza.dianbo.login.view.WriteInfoActivity;
import com.velveza.dianbo.main.view.MainActivity;
import com.velveza.dianbo.network.BaseHttpCallback;
import com.velveza.dianbo.tools.eventbus.EventCenter;
import com.velveza.dianbo.tools.utils.EmotionManager;
import com.velveza.dianbo.tools.utils.LogUtil;
import com.velveza.dianbo.tools.utils.PrefUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.net.HttpURLConnection;

/**
 * Implements IWXAPIEventHandler so that handleIntent can call back onReq and onResp on this same
 * instance.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;
    public static String TAG = WXEntryActivity.class.getSimpleName();

    // IWXAPI 是第三方app和微信通信的openApi接口
    private IWXAPI api;

    private Button launchBtn;
    private Button gotoBtn;
    private Button checkBtn;
    private Button regBtn;
    private Button scanBtn;
    /**
     * Null until the first showLoadingDialog call, then reused; dismissLoadingDialog checks for
     * null before dismissing.
     */
    private BaseDialog loading;

    private ISelectLogin.ISelLoginPersenter persenter;

    int code;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.entry);
        // The false argument turns off the SDK's app signature check.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        /**
         * 设置页面统计时长
         */
        MobclickAgent.setSessionContinueMillis(30 * 1000);

        try {
            // 将微信传入的Intent交给SDK处理
            boolean result = api.handleIntent(getIntent(), this);
            // handleIntent returns false when the Intent holds no data the SDK accepts, and the
            // Activity then closes; an exception is only printed and leaves the Activity open.
            if (!result) {
                LogUtil.i("参数不合法，未被SDK处理，退出");
                finish();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the onPause call so Umeng can time this page.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newer Intent instead of the one from
        // onCreate.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        LogUtil.i("baseReq:" + JSON.toJSONString(baseReq));
        switch (baseReq.getType()) {
            default:
                break;
        }
    }

    private void loginSuccess(int result, BaseResp resp) {
        LogUtil.i(TAG, "LoginSuccess" + resp);
        // The response is written out with fastjson and read back with Gson, which copies its
        // fields into a Weixin object; only its auth code is used below.
        String authUser = JSON.toJSONString(resp);
        Weixin weixin = new Gson().fromJson(authUser, Weixin.class);
        if (null != weixin) {
            //授权过期没处理
            String WeChatAuthCode = weixin.getCode();
            // A stored WECHAT_BINDING of 1 means this auth was started to bind an account: the
            // code goes out as a WECHAT_TOKEN event, and the flag is removed so the next auth
            // counts as a login. Any other value, including the default 0 when unset, runs the
            // login exchange.
            if (1 == PrefUtils.getInt(WXEntryActivity.this, "WECHAT_BINDING", 0)) {//调用绑定微信
                EventCenter.postEvent("WECHAT_TOKEN", WeChatAuthCode);
                PrefUtils.remove(WXEntryActivity.this, "WECHAT_BINDING");
                finish();
            } else {
                // The code is saved under wechat_authcode before the exchange starts.
                PrefUtils.putString(WXEntryActivity.this, "wechat_authcode", WeChatAuthCode);
                wxLogin(WeChatAuthCode);
            }
        }
    }

    // 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
    @Override
    public void onResp(BaseResp resp) {
        // Stays 0 when no message applies, and the check at the end then skips the toast.
        int result = 0;

        LogUtil.i("baseResp:" + JSON.toJSONString(resp));
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                //授权
                switch (resp.getType()) {
                    case ConstantsAPI.COMMAND_SENDAUTH:
                        result = R.string.errcode_success;
                        // In the login case the toast shows while the network calls are still
                        // pending, and the Activity is not finished here; a later callback closes
                        // it or moves on.
                        loginSuccess(result, resp);
                        Toast.makeText(this, result, Toast.LENGTH_LONG).show();
                        return;
                    case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                        result = R.string.share_success;
                        finish();
                        Toast.makeText(this, result, Toast.LENGTH_LONG).show();
                        return;
                    default:
                        finish();
                        return;
                }
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                //取消
                switch (resp.getType()) {
                    case ConstantsAPI.COMMAND_SENDAUTH:
                        result = R.string.errcode_cancel;
                        break;
                    case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                        result = R.string.share_cancel;
                        break;
                }
                finish();
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                //拒绝
                switch (resp.getType()) {
                    case ConstantsAPI.COMMAND_SENDAUTH:
                        result = R.string.errcode_deny;
                        break;
                    case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                        result = R.string.share_error;
                        break;
                }
                finish();
                break;
            case BaseResp.ErrCode.ERR_UNSUPPORT:
                //不支持
                result = R.string.errcode_unsupported;
                finish();
                break;
            default:
                result = R.string.errcode_unknown;
                finish();
                break;
        }
        if (result != 0) {
            Toast.makeText(this, result, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results returned to this Activity are also given to the SDK, which sends any WeChat
        // response in them to onResp.
        api.handleIntent(data, this);
    }

    /**
     * 调用后台微信登录接口，用AuthCode换取微信用户信息。
     *
     * @param wechatAuthCode
     */
    public void wxLogin(final String wechatAuthCode) {
        // onSuccess dismisses this dialog before checkWXLogin runs, and checkWXLogin's callbacks
        // call dismiss again.
        showLoadingDialog();
        ApiHelper.getInstance().wxCodeInfoByApp(this,wechatAuthCode, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                dismissLoadingDialog();
                // Work goes on only for HTTP 200 with a body whose data object parses; a 200
                // without data ends here, with the dialog closed and no next screen.
                if (HttpURLConnection.HTTP_OK == response.code()) {
                    LogUtil.i(TAG, "微信获取accessToken成功");
                    if (null != response.body()) {
                        WXCodeUserInfo wxCodeUser = new Gson().fromJson(response.body(), WXCodeUserInfo.class);
                        if (wxCodeUser != null && wxCodeUser.getData() != null) {
                            String accessToken = wxCodeUser.getData().getAccesstoken();
                            String openId = wxCodeUser.getData().getOpenid();
                            String nickName = wxCodeUser.getData().getNickname();
                            String headurl=wxCodeUser.getData().getAvatar();
                            int gender = wxCodeUser.getData().getGender();
                            boolean isRegistered = wxCodeUser.getData().isRegistered();

                            // The token and openId go to UserInfoHelper and the profile fields to
                            // preferences before checkWXLogin sends the same token and openId to
                            // the app server.
                            UserInfoHelper.setWXAccessToken(accessToken);
                            UserInfoHelper.setWXOpenId(openId);
                            PrefUtils.putInt(MyApplication.getInstance(), "user_gender", gender);
                            PrefUtils.putString(MyApplication.getInstance(), "user_head_url", headurl);
                            PrefUtils.putString(MyApplication.getInstance(), "nick_name", nickName);
                            checkWXLogin(accessToken, openId);
                            // Posted right after checkWXLogin starts, so it does not wait for that
                            // call's result.
                            EventBus.getDefault().post("wxSendSuccess");
                        }
                    }
                } else {
                    if (response != null) {
                        LogUtil.i(TAG, "微信wxLogin返回错误code:" + response.code());

                        // A non-200 body is read as JSON with a message field. Only the exact
                        // disabled-account text posts wxaccount_disabled and returns to
                        // SelectLoginActivity; a body that fails to parse or lacks message throws,
                        // and the error is printed.
                        String error = response.body();

                        try {
                            JSONObject jsonObject = new JSONObject(error);
                            String errorMsg = jsonObject.getString("message");
                            if (!TextUtils.isEmpty(errorMsg) && "该用户已被禁用".equals(errorMsg)) {
                                EventBus.getDefault().post("wxaccount_disabled");
                                Intent it = new Intent(WXEntryActivity.this, SelectLoginActivity.class);
                                startActivity(it);
                                finish();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                dismissLoadingDialog();
                LogUtil.i(TAG, "wxLogin>>>onError");
                Toast.makeText(WXEntryActivity.this, R.string.network_error, Toast.LENGTH_LONG).show();
                finish();
            }
        });
    }

    private void checkWXLogin(String accessToken, String openId) {
        AppActionImpl.getInstance().wxLogin(this,
                accessToken,
                openId,new BaseHttpCallback<com.velveza.dianbo.login.model.Login>(Login.class) {
                    @Override
                    public void onSuc(int httpCode, int code, com.velveza.dianbo.login.model.Login response) {
                        LogUtil.i(TAG, "checkWXLogin");
                        dismissLoadingDialog();
                        // The response is the parsed wrapper, and its getData gives the Login
                        // record that is passed on.
                        if (null != response) {
                            Login login = response.getData();
                            if (null != login) {
                                analysisLoginModel(login);
                            }
                        }
                    }

                    @Override
                    public void onFai(int httpCode, int code, String message) {
                        dismissLoadingDialog();
                        // Here this Activity is not finished; WriteInfoActivity opens on top with
                        // isThree set to wx.
                        if (code == 3) {//第三方登录没有任何信息则去补充信息
                            Intent it = new Intent(WXEntryActivity.this, WriteInfoActivity.class);
                            it.putExtra("isThree", "wx");
                            startActivity(it);
                        }
                    }

                    @Override
                    public void onError(int httpCode) {
                        dismissLoadingDialog();
                        // Network failure of the app login closes this Activity, just as a failure
                        // of the code exchange does.
                        Toast.makeText(WXEntryActivity.this, R.string.network_error, Toast.LENGTH_LONG).show();
                        finish();
                    }
                });
    }

    /**
     * Stores the login, registers the user with MANAndroid and Umeng (user id turned into a
     * string), then starts the IM login, which is the only step that moves on to MainActivity.
     */
    public void analysisLoginModel(Login login) {
        boolean isBind = login.isProfileUpdated();
        UserInfoHelper.setUserInfo(login);
        MANAndroid.login(login.getNickname(), login.getUserId());
        //友盟统计登录用户
        MobclickAgent.onProfileSignIn(login.getUserId() + "");
        loginNeteast();
    }

    /**
     * Sends the whole Login as JSON in the isThree extra, the same key that checkWXLogin fills
     * with wx.
     */
    public void intentWriteInfo(Login login) {
        LogUtil.i("intentWriteInfo_WX");
        Intent it = new Intent(this, WriteInfoActivity.class);
        it.putExtra("isThree", new Gson().toJson(login));
        startActivity(it);
        finish();
    }

    public void intentMain() {
        LogUtil.i("intentMain_WX");
        Intent it = new Intent(this, MainActivity.class);
        // Loads the user's emoticons with a null argument before MainActivity opens, then this
        // Activity finishes.
        EmotionManager.loadUserEmotion(null);
        MainActivity.open(this, it);
        finish();
    }

    public void showLoadingDialog() {
        // The dialog is built once; it ignores outside touches and shows the shared network
        // loading layout centred on screen.
        if (loading == null) {
            loading = new BaseDialog.Builder<>()
                    .outTouchCancle(false)
                    .layoutId(R.layout.include_network_loading)
                    .gravity(Gravity.CENTER)
                    .cancleAnimation()
                    .build(this);
        }
        loading.show();
    }

    public void dismissLoadingDialog() {
        if (loading != null) {
            loading.dismiss();
        }
    }

    /**
     * 登录云信
     */
    private void loginNeteast() {
        // 构建缓存
        DataCacheManager.buildDataCacheAsync();
        NimUIKit.getImageLoaderKit().buildImageCache();
        // 获取用户账号和 网易密码
        final String account = IMPreferences.getUserAccount();
        // The IM credentials come from IMPreferences, not from the WeChat or app login data
        // handled in this class.
        final String netPassword = IMPreferences.getNeteasePassword();
        LogUtil.i("uikit_login" + account);
        LoginInfo info = new LoginInfo(account, netPassword);
        // 调用 云信登录SDK
        RequestCallback<LoginInfo> callback =
                new RequestCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo param) {
                        LogUtil.i("uikit_login_onSuccess");
                        IMCache.setAccount(IMPreferences.getUserAccount());
                        // 保存帐号 密码  判断登录要用
                        IMPreferences.saveUserAccount(account);
                        IMPreferences.saveNeteastPassword(netPassword);
                        //初始化消 通知消息  需要IM数据库登录成功后才可添加到数据库
                        NeteastCommonConfig.initNotificationConfig();
                        // FIRST_LOGIN is cleared only on IM success, just before the main screen
                        // opens.
                        PrefUtils.putBoolean(WXEntryActivity.this, "FIRST_LOGIN", false);

                        intentMain();
                    }

                    @Override
                    public void onFailed(int code) {
                        LogUtil.i("uikit_login_onfailed");
                        // Codes 302 and 404 are also logged; any failure shows an error toast and
                        // leads to no other screen.
                        if (code == 302 || code == 404) {
                            LogUtil.i("302||404");
                        }
                        // The Activity stays open after an IM failure, so the user remains on this
                        // screen.
                        Toast.makeText(WXEntryActivity.this, "登录失败", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onException(Throwable exception) {
                        LogUtil.i("uikit_login_onException");
                        Toast.makeText(WXEntryActivity.this, "登录失败", Toast.LENGTH_LONG).show();
                    }
                };
        // login returns a future at once, and the result arrives through the callback attached on
        // the next line.
        AbortableFuture<LoginInfo> loginRequest = NIMClient.getService(AuthService.class).login(info);
        loginRequest.setCallback(callback);
    }

}
