/*
 * Drives the account-binding settings screen. It loads the phone number and the WeChat, QQ and
 * Weibo binding states through BindingImpl, keeps the three states in flags, and mirrors each
 * change onto the view. A click on a platform reads its flag and either asks the server to unbind
 * or starts that SDK's authorization to gather credentials for a bind request. QQ and Weibo
 * authorization come back through resultCallback, so the hosting activity must forward its
 * activity results there; their listeners then call bindQQ or bindSina. WeChat authorization
 * leaves through wxApi.sendReq, and bindWeChat receives the resulting auth code from its caller.
 * Every server callback hides the activity's loading indicator.
 */
package com.velveza.dianbo.setting.presenter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.velveza.dianbo.base.activity.BaseActivity;
import com.velveza.dianbo.login.view.SendSmsCodeActivity;
import com.velveza.dianbo.login.view.sina.AccessTokenKeeper;
import com.velveza.dianbo.setting.DataCallBack;
import com.velveza.dianbo.setting.IBinding;
import com.velveza.dianbo.setting.model.entity.BindingInfo;
import com.velveza.dianbo.setting.model.impl.BindingImpl;
import com.velveza.dianbo.tools.utils.LogUtil;
import com.velveza.dianbo.tools.utils.PrefUtils;
import com.velveza.dianbo.tools.utils.ToastUtils;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.List;

import org.json.JSONObject;

public class BindingPresenter implements IBinding.Presenter {

    /**
     * Serves both as the Android context handed to the three SDKs and as the owner of the loading
     * indicator that every callback hides.
     */
    private BaseActivity context;
    private IBinding.View view;

    /**
     * 微信相关
     */
    private IWXAPI wxApi;

    /**
     * qq相关
     */
    private Tencent mTencent;
    /**
     * Stays null until the first getQQParams call, so before then resultCallback does not pass
     * results to the QQ SDK.
     */
    private TencentUiListener listener;
    /**
     * Filled by TencentUiListener.onComplete from the login response and then passed to bindQQ.
     */
    private String openid, access_token;

    /**
     * sina相关
     */
    private Oauth2AccessToken mAccessToken;
    /**
     * Replaced on every getSinaParams call, so resultCallback always feeds results to the handler
     * of the latest authorization.
     */
    private SsoHandler ssoHandler;

    /**
     * Sends every server request made here; each reply arrives through one DataCallBack per call.
     */
    private BindingImpl impl;

    /**
     * These three flags are all that the onClick methods read to choose between bind and unbind.
     * bindPresenter sets them, and a later bind or unbind changes one only when the server returns
     * 0.
     */
    boolean isWechatBind;
    boolean isQqbind;
    boolean isWeiboBind;

    /**
     * Only builds the request helper; nothing is fetched until bindPresenter is called.
     */
    public BindingPresenter(BaseActivity context, IBinding.View view) {
        this.context = context;
        this.view = view;
        impl = new BindingImpl(context);
    }

    /**
     * 绑定初始化
     */
    @Override
    public void bindPresenter() {
        // Shows no loading indicator itself, but every outcome hides one, so the caller is
        // expected to have shown it.
        impl.getBindInfo(new DataCallBack<BindingInfo>() {
            @Override
            public void success(BindingInfo data) {
                context.hideLoading();
                // The flags are stored before the view is updated. Until this success arrives they
                // stay false, so an earlier click starts a bind rather than an unbind.
                isWechatBind = data.isWechatBind();
                isQqbind = data.isQqbind();
                isWeiboBind = data.isWeiboBind();
                view.setPhone(data.getMobile());
                view.setWeChat(data.isWechatBind());
                view.setQQ(data.isQqbind());
                view.setSina(data.isWeiboBind());
                // Each platform gets two view calls, one for its bound state and one for its
                // color, both driven by the same boolean.
                view.setQQColor(data.isQqbind());
                view.setWeChatColor(data.isWechatBind());
                view.setSinaColor(data.isWeiboBind());
            }

            @Override
            public void outTime() {
                // The four non-success outcomes differ only in feedback: timeout and no network go
                // to the view, fail shows the server message, and error shows nothing.
                view.outTime();
                context.hideLoading();
            }

            @Override
            public void fail(String msg) {
                ToastUtils.showErrorInfo(context,msg);
                context.hideLoading();
            }

            @Override
            public void noNet() {
                view.noNet();
                context.hideLoading();
            }

            @Override
            public void error() {
                context.hideLoading();
            }
        });
    }

    /**
     * 绑定或解除微信
     */
    @Override
    public void onClickWeChat() {
        // 判断是否微信绑定，发不同的请求
        if (isWechatBind) {
            unBindWeChat();
        } else {
            getWeChatParams();
        }
    }

    /**
     * 绑定或解除QQ
     */
    @Override
    public void onClickQQ() {
        // Same choice as for WeChat: bound means unbind now, unbound means start QQ authorization
        // first.
        if (isQqbind) {
            unBindQQ();
        } else {
            getQQParams();
        }
    }

    /**
     * 绑定或解除微博
     */
    @Override
    public void onClickSina() {
        if (isWeiboBind) {
            unBindSina();
        } else {
            getSinaParams();
        }
    }

    /**
     * 换绑手机
     */
    @Override
    public void changePhone() {
        // Opens the SMS-code screen with the single extra "source" = 1. startActivity is used, so
        // no result comes back to this presenter.
        Intent intent = new Intent(context, SendSmsCodeActivity.class);
        intent.putExtra("source", 1);
        context.startActivity(intent);
    }

    /**
     * 绑定微信
     */
    @Override
    public void bindWeChat(String wechatAuthCode) {
        // A raw DataCallBack is used, so success receives an Object that is cast to int. Only 0
        // marks WeChat as bound: for example, data 0 sets isWechatBind to true, and the next
        // onClickWeChat then unbinds. Any other value still hides loading but leaves the flag and
        // the view unchanged.
        impl.bindWeChat(wechatAuthCode, new DataCallBack() {
            @Override
            public void success(Object data) {
                context.hideLoading();
                if ((int) data == 0) {
                    isWechatBind = true;
                    view.setWeChat(true);
                    view.setWeChatColor(true);
                }
            }

            @Override
            public void outTime() {
                context.hideLoading();
                view.outTime();
            }

            @Override
            public void fail(String msg) {
                ToastUtils.showErrorInfo(context, msg);
                context.hideLoading();
            }

            @Override
            public void noNet() {
                context.hideLoading();
                view.noNet();
            }

            @Override
            public void error() {
                context.hideLoading();
            }
        });
    }

    /**
     * 解除微信绑定
     */
    @Override
    public void unBindWeChat() {
        // Mirror of bindWeChat: a 0 result clears the flag and resets both view states to unbound.
        impl.unBindWeChat(new DataCallBack() {
            @Override
            public void success(Object data) {
                context.hideLoading();
                if ((int) data == 0) {
                    isWechatBind = false;
                    view.setWeChat(false);
                    view.setWeChatColor(false);
                }
            }

            @Override
            public void outTime() {
                context.hideLoading();
                view.outTime();
            }

            @Override
            public void fail(String msg) {
                ToastUtils.showErrorInfo(context, msg);
                context.hideLoading();
            }

            @Override
            public void noNet() {
                context.hideLoading();
                view.noNet();
            }

            @Override
            public void error() {
                context.hideLoading();
            }
        });
    }

    /**
     * 绑定QQ
     */
    @Override
    public void bindQQ(String token, String uid) {
        // uid is the QQ openid, supplied either by the login listener or by the valid session in
        // getQQParams.
        impl.bindQQ(token, uid, new DataCallBack() {
            @Override
            public void success(Object data) {
                context.hideLoading();
                if ((int) data == 0) {
                    isQqbind = true;
                    view.setQQ(true);
                    view.setQQColor(true);
                }
            }

            @Override
            public void outTime() {
                context.hideLoading();
                view.outTime();
            }

            @Override
            public void fail(String msg) {
                ToastUtils.showErrorInfo(context, msg);
                context.hideLoading();
            }

            @Override
            public void noNet() {
                context.hideLoading();
                view.noNet();
            }

            @Override
            public void error() {
                context.hideLoading();
            }
        });
    }

    /**
     * 解除QQ绑定
     */
    @Override
    public void unBindQQ() {
        // A 0 result clears isQqbind so that the next QQ click starts authorization again.
        impl.unBindQQ(new DataCallBack() {
            @Override
            public void success(Object data) {
                context.hideLoading();
                if ((int) data == 0) {
                    isQqbind = false;
                    view.setQQ(false);
                    view.setQQColor(false);
                }
            }

            @Override
            public void outTime() {
                context.hideLoading();
                view.outTime();
            }

            @Override
            public void fail(String msg) {
                ToastUtils.showErrorInfo(context, msg);
                context.hideLoading();
            }

            @Override
            public void noNet() {
                context.hideLoading();
                view.noNet();
            }

            @Override
            public void error() {
                context.hideLoading();
            }
        });
    }

    /**
     * 绑定微博
     */
    @Override
    public void bindSina(String token, String uid) {
        // Called from toSinaHttpUrl with the token and uid taken from the Weibo access token.
        impl.bindSina(token, uid, new DataCallBack() {
            @Override
            public void success(Object data) {
                context.hideLoading();
                if ((int) data == 0) {
                    isWeiboBind = true;
                    view.setSina(true);
                    view.setSinaColor(true);
                }
            }

            @Override
            public void outTime() {
                context.hideLoading();
                view.outTime();
            }

            @Override
            public void fail(String msg) {
                ToastUtils.showErrorInfo(context, msg);
                context.hideLoading();
            }

            @Override
            public void noNet() {
                context.hideLoading();
                view.noNet();
            }

            @Override
            public void error() {
                context.hideLoading();
            }
        });
    }

    /**
     * 解除微博绑定
     */
    @Override
    public void unBindSina() {
        // Same handling as the other unbinds; the callback methods are only listed in a different
        // order.
        impl.unBindSina(new DataCallBack() {
            @Override
            public void success(Object data) {
                context.hideLoading();
                if ((int) data == 0) {
                    isWeiboBind = false;
                    view.setSina(false);
                    view.setSinaColor(false);
                }
            }

            @Override
            public void error() {
                context.hideLoading();
            }

            @Override
            public void outTime() {
                context.hideLoading();
                view.outTime();
            }

            @Override
            public void fail(String msg) {
                ToastUtils.showErrorInfo(context, msg);
                context.hideLoading();
            }

            @Override
            public void noNet() {
                context.hideLoading();
                view.noNet();
            }
        });
    }

    /**
     * 获取微博参数
     */
    @Override
    public void getSinaParams() {
        // A new handler is built and stored before authorize, so resultCallback can pass it the
        // activity result of this authorization.
        ssoHandler = new SsoHandler(context);
        ssoHandler.authorize(new SelfWbAuthListener());
    }

    /**
     * 获取QQ参数
     */
    @Override
    public void getQQParams() {
        // Tencent类是SDK的主要实现类，开发者可通过Tencent类访问腾讯开放的OpenAPI。
        // 其中APP_ID是分配给第三方应用的appid，类型为String。
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", context.getApplicationContext());
        // The listener is kept in a field so resultCallback can pass QQ activity results to it. If
        // the session is already valid, no login is started and the session's token is bound.
        listener = new TencentUiListener();
        if (!mTencent.isSessionValid()) {
            mTencent.login(context, "all", listener);
        } else {
            bindQQ(mTencent.getAccessToken(), mTencent.getOpenId());
        }
    }

    /**
     * 获取微信参数
     */
    @Override
    public void getWeChatParams() {
        // 判断有没有安装微信，有就跳转到微信授权，没有给出提示
        if (!isWeixinAvilible(context)) {
            // Hides loading here because no request or authorization will follow on this path.
            context.hideLoading();
            ToastUtils.showErrorInfo(context, "未安装微信");
        } else {
            // The WECHAT_BINDING preference is written only when WeChat is installed, and always
            // before the request is sent.
            PrefUtils.putInt(context, "WECHAT_BINDING", 1);
            // The API object is created and registered with the same app id before sendReq is
            // called.
            wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo"; //应用调用微信的授权协议的作用域
            req.state = "wechat_sdk_demo_test";
            wxApi.sendReq(req);
        }
    }

    /**
     * QQ登录回调
     */
    private class TencentUiListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            // The response is cast to JSONObject for the empty doComplete hook and is then parsed
            // a second time from its string form.
            doComplete((JSONObject) response);
            try {
                JSONObject jsonObject = new JSONObject(response.toString());
                // getString throws if a key is absent. The exception is caught and only printed.
                openid = jsonObject.getString("openid");
                access_token = jsonObject.getString("access_token");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs after the try block whether or not parsing succeeded.
            bindQQ(access_token, openid);

        }

        protected void doComplete(JSONObject values) {
        }

        /**
         * Errors and cancellation do nothing: no toast and no request.
         */
        @Override
        public void onError(UiError uiError) {
        }

        @Override
        public void onCancel() {
        }
    }

    /**
     * sina授权回调
     */
    private class SelfWbAuthListener implements WbAuthListener {
        @Override
        public void onSuccess(final Oauth2AccessToken token) {
            // The token is stored and the bind is started inside a Runnable posted to the UI
            // thread.
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mAccessToken = token;
                    toSinaHttpUrl(token);
                }
            });
        }

        @Override
        public void cancel() {
            // Cancelling only shows a toast; no request is sent and the flag stays false.
            ToastUtils.showSystemToast(context, "取消绑定");
        }

        @Override
        public void onFailure(WbConnectErrorMessage errorMessage) {
            String message = "授权失败";
            // The SDK's own message is added to the toast text only when it is non-empty.
            if (!TextUtils.isEmpty(errorMessage.getErrorMessage())) {
                message += "\nObtained the code: " + errorMessage.getErrorMessage();
            }
            ToastUtils.showSystemToast(context, message);
        }
    }

    /**
     * 微博授权成功后绑定
     */
    private void toSinaHttpUrl(Oauth2AccessToken mAccessToken) {
        // A token that is not valid is dropped silently, with no bind request and no toast.
        if (mAccessToken.isSessionValid()) {
            // 保存 Token
            AccessTokenKeeper.writeAccessToken(context, mAccessToken);
            String access_token = mAccessToken.getToken();
            String uid = mAccessToken.getUid();
            // Besides the token keeper, the token and uid are also saved in preferences under
            // weibo_accesstoken and weibo_uid.
            PrefUtils.putString(context, "weibo_accesstoken", access_token);
            PrefUtils.putString(context, "weibo_uid", uid);
            LogUtil.i("uid<<<" + uid);
            bindSina(access_token, uid);
        }
    }

    /**
     * 授权回调
     */
    @Override
    public void resultCallback(int requestCode, int resultCode, Intent data) {
        // QQ授权回调
        if (listener != null) {
            // Both SDK handlers receive every activity result; requestCode and resultCode are not
            // checked here.
            Tencent.onActivityResultData(requestCode, resultCode, data, listener);
        }
        // sina授权回调
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /**
     * 判断有没有安装微信
     */
    private boolean isWeixinAvilible(Context context) {
        // Scans every installed package for the exact name com.tencent.mm. A null list, or no
        // match, gives false.
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }
}
