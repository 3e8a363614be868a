/*
 * Login chooser that plays a bundled video behind four buttons: phone, QQ, Weibo and WeChat. The
 * phone button opens SendSmsCodeActivity. For QQ and Weibo, the SDK authorization result comes
 * back through onActivityResult to the listener or SsoHandler kept in fields. The code then
 * fetches the user's nickname, gender and avatar into preferences before passing the token and id
 * to the presenter. WeChat only sends an auth request here, and this class learns its outcome only
 * through EventBus strings in onEventMainThread. intentMain and both intentWriteInfo overloads
 * finish this screen after starting the next one.
 */
package com.velveza.dianbo.login.view;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.velveza.dianbo.R;
import com.velveza.dianbo.base.activity.BaseActivity;
import com.velveza.dianbo.base.app.MyApplication;
import com.velveza.dianbo.config.ApiHelper;
import com.velveza.dianbo.db.helper.UserInfoHelper;
import com.velveza.dianbo.login.ISelectLogin;
import com.velveza.dianbo.login.model.Login;
import com.velveza.dianbo.login.presenter.SelectLoginPresenter;
import com.velveza.dianbo.login.video.FullScreenVideoView;
import com.velveza.dianbo.login.view.sina.AccessTokenKeeper;
import com.velveza.dianbo.main.view.MainActivity;
import com.velveza.dianbo.tools.utils.EmotionManager;
import com.velveza.dianbo.tools.utils.LogUtil;
import com.velveza.dianbo.tools.utils.PrefUtils;
import com.velveza.dianbo.tools.utils.ToastUtils;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.connect.UserInfo;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * The activity implements the media callbacks itself, so the background video's error, prepared
 * and completion events come back here.
 */
public class SelectLoginActivity extends BaseActivity implements ISelectLogin.ISelLogininView, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {


    @BindView(R.id.tv_selelogin_phone)
    TextView tvSeleloginPhone;
    @BindView(R.id.tv_selelogin_qq)
    TextView tvSeleloginQq;
    @BindView(R.id.tv_selelogin_webchat)
    TextView tvSeleloginWebchat;
    @BindView(R.id.tv_selelogin_sina)
    TextView tvSeleloginSina;
    @BindView(R.id.vvSplash)
    FullScreenVideoView mVideoView;
    private Tencent mTencent;
    /**
     * TencentUiListener.onComplete fills these fields, and getQQUserInfo and its callback read
     * them.
     */
    private String openid, access_token;
    /**
     * Absolute expiry in epoch milliseconds, not a duration.
     */
    private long expirse_time;
    /**
     * Kept so onActivityResult can route the QQ result to it. It stays null until the QQ button is
     * tapped.
     */
    private TencentUiListener listener;
    private ISelectLogin.ISelLoginPersenter presenter;



    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_selectlogin;
    }


   /**
    * onPause sets this, so onResume calls resume only after a real pause and not on the first
    * start.
    */
   private boolean mHasPaused;
    @Override
    public void init(Bundle savedInstanceState) {
        mHasPaused = false;
        mVideoView.setOnErrorListener(this);
        mVideoView.setOnPreparedListener(this);
        // The URI names the raw resource by its id. Playback begins in onPrepared once the player
        // is ready.
        mVideoView.setVideoPath("android.resource://" + getPackageName() +"/"+ R.raw.bg);
        // Resets the SET_ALIAS preference to false every time the chooser opens.
        PrefUtils.putBoolean(SelectLoginActivity.this,"SET_ALIAS",false);
        presenter = new SelectLoginPresenter(this, this);
        // Paired with the unregister in onDestroy. Without it, the WeChat result strings would not
        // reach onEventMainThread.
        EventBus.getDefault().register(this);
    }


    //手机登录
    @Override
    public void intentPhoneLogin() {
        intent(SendSmsCodeActivity.class);
        finish();
    }


    //qq登录
    @Override
    public void intentQQLogin() {
        // Each tap creates a fresh instance and listener. The listener field is what
        // onActivityResult hands the QQ result to, and "all" asks for every scope.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        listener = new TencentUiListener();
        //权限
        mTencent.login(this, "all", listener);
    }

    //实例化SsoHandler
    private SsoHandler ssoHandler;
    //新浪微博登录
    @Override
    public void intentSinaLogin() {
        // Kept in a field so onActivityResult can pass the authorization result back to it, which
        // then calls SelfWbAuthListener.
        ssoHandler = new SsoHandler(this);
        //获取授权
        ssoHandler.authorize(new SelfWbAuthListener());
    }


    private IWXAPI wxApi;
    //微信登录注册
    @Override
    public void intentWebChat() {
        //实例化IWXAPI
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        //注册到微信
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        //获取授权
        SendAuth.Req req = new SendAuth.Req();
        //发送一个微信登录授权请求
        req.scope = "snsapi_userinfo";
        // The state value goes out with the request and is returned with the response.
        req.state = "wechat_sdk_demo_test";
        // No callback is attached here. The outcome reaches this class only as the strings handled
        // in onEventMainThread.
        wxApi.sendReq(req);
    }

    //qq、新浪、微信跳转完善信息界面
    @Override
    public void intentWriteInfo(Login login) {
        Intent it=new Intent(this, WriteInfoActivity.class);
        // The Login object travels as JSON in isThree, while the other overload puts a plain style
        // string under the same key.
        it.putExtra("isThree",new Gson().toJson(login));
        startActivity(it);
        finish();
    }

    @Override
    public void intentWriteInfo(String loginStyle) {
        Intent it=new Intent(this, WriteInfoActivity.class);
        it.putExtra("isThree",loginStyle);
        startActivity(it);
        finish();
    }

    @Override
    public void intentMain() {
        Intent it=new Intent(this, MainActivity.class);
        EmotionManager.loadUserEmotion(null);
       MainActivity.open(this,it);
        finish();

    }

    /**
     * Each button maps to one intent* method. Only the phone button closes the chooser straight
     * away.
     */
    @OnClick({R.id.tv_selelogin_phone, R.id.tv_selelogin_qq, R.id.tv_selelogin_sina, R.id.tv_selelogin_webchat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_selelogin_phone:
                intentPhoneLogin();
                break;
            case R.id.tv_selelogin_qq:
                intentQQLogin();
                break;
            case R.id.tv_selelogin_sina:
                intentSinaLogin();
                break;
            case R.id.tv_selelogin_webchat:
                intentWebChat();
                break;
            default:
                break;
        }
    }

    @Override
    public void showLoadingDialog() {
        showLoading();
    }

    @Override
    public void dismissLoadingDialog() {
        hideLoading();
    }


    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread. So showErrorToast can be called from background callbacks and still toast on the UI
     * thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ToastUtils.showErrorInfo(SelectLoginActivity.this, (String) msg.obj);
        }
    };

    @Override
    public void showErrorToast(String message) {
        Message msg = handler.obtainMessage();
        msg.obj = message;
        handler.sendMessage(msg);
    }

    //新浪微博监听
    private Oauth2AccessToken mAccessToken;

    /**
     * On success, the token is stored and the network request is started on the UI thread. Cancel
     * and failure only show a toast.
     */
    private class SelfWbAuthListener implements WbAuthListener {
        @Override
        public void onSuccess(final Oauth2AccessToken token) {
            SelectLoginActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mAccessToken = token;
                    toSinaHttpUrl(token);
                }
            });
        }

        @Override
        public void cancel() {
            ToastUtils.showToast(SelectLoginActivity.this, "取消授权");
        }

        @Override
        public void onFailure(WbConnectErrorMessage errorMessage) {
            String message = "授权失败";
            // The SDK's own message is appended only when it is non-empty.
            if (!TextUtils.isEmpty(errorMessage.getErrorMessage())) {
                message += "\nObtained the code: " + errorMessage.getErrorMessage();
            }
            ToastUtils.showToast(SelectLoginActivity.this, message);
        }
    }


    //qq监听
    private class TencentUiListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            doComplete((JSONObject) response);
            try {
                JSONObject jsonObject = new JSONObject(response.toString());
                openid = jsonObject.getString("openid");
                access_token = jsonObject.getString("access_token");
                UserInfoHelper.setQQAccessToken(access_token);
                UserInfoHelper.setQQOpenId(openid);
                // expires_in is in seconds, so 3600 becomes the current time plus 3,600,000 ms.
                expirse_time = Long.parseLong(jsonObject.getString("expires_in")) * 1000 + System.currentTimeMillis();
                // A missing key or an unparsable number jumps to the catch, so the profile is
                // never fetched and the QQ login stops here.
                getQQUserInfo();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        protected void doComplete(JSONObject values) {
        }

        @Override
        public void onError(UiError uiError) {
            // Shows only the numeric SDK error code.
            ToastUtils.showToast(getBaseActivity(), uiError.errorCode + "");
        }

        @Override
        public void onCancel() {
        }
    }


    private void getQQUserInfo() {
        mTencent.setOpenId(openid);
        // The openid, token and expiry must be set before the request is built, because UserInfo
        // reads them through getQQToken.
        mTencent.setAccessToken(access_token, String.valueOf(expirse_time));
        //自定义实现IUiListener接口的类的实例，调用获取用户信息接口

        UserInfo userInfo = new UserInfo(this, mTencent.getQQToken());
        IUiListener userInfoListener = new IUiListener() {
            @Override
            public void onComplete(Object response) {
                if (response != null) {
                    try {
                        JSONObject jo = (JSONObject) response;
                        // getInt throws if ret is absent, which skips the profile save.
                        jo.getInt("ret");
                        String nickName = jo.getString("nickname");//获取用户的昵称
                        String gender = jo.getString("gender");//获取用户的性别
                        String avatar = jo.getString("figureurl_1");//获取用户的头像
                        // Only the two gender words map to "2" and "1". Any other value makes
                        // parseInt throw; the throw is caught, the profile is not stored, and
                        // qqLogin still goes ahead.
                        if ("女".equals(gender))
                            gender = "2";
                        else if ("男".equals(gender))
                            gender = "1";
                        PrefUtils.putInt(MyApplication.getInstance(), "user_gender", Integer.parseInt(gender));
                        PrefUtils.putString(MyApplication.getInstance(), "user_head_url", avatar);
                        PrefUtils.putString(MyApplication.getInstance(), "nick_name", nickName);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The login goes ahead whenever the response is non-null, even if parsing or
                    // saving the profile failed.
                    if (null != presenter) {
                        System.out.println("openid:" + openid);
                        presenter.qqLogin(access_token, openid);
                    } else
                        System.out.println("presenter == null");
                }
            }

            @Override
            public void onError(UiError uiError) {

            }

            @Override
            public void onCancel() {
            }
        };
        userInfo.getUserInfo(userInfoListener);
    }

    /**
     * 在调用Login的Activity或者Fragment中重写onActivityResult方法
     * 如果不调用这个方法贼拿不到值
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null check skips a flow that was never started in this activity's lifetime.
        if (null != listener) {
            Tencent.onActivityResultData(requestCode, resultCode, data, listener);
        }
        if (null != ssoHandler) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }


    /**
     * 将OAuth2AccessToken保存到SharedPreferences，缓存授权信息
     */
    private void toSinaHttpUrl(Oauth2AccessToken mAccessToken) {
        // An invalid session does nothing: no save, no toast and no login.
        if (mAccessToken.isSessionValid()) {
            // 保存 Token 到 SharedPreferences
            AccessTokenKeeper.writeAccessToken(SelectLoginActivity.this, mAccessToken);
            String access_token = mAccessToken.getToken();
            String uid = mAccessToken.getUid();
            PrefUtils.putString(SelectLoginActivity.this, "weibo_accesstoken", access_token);
            PrefUtils.putString(SelectLoginActivity.this, "weibo_uid", uid);
            UserInfoHelper.setSinaAccessToken(access_token);
            UserInfoHelper.setSinaOpenId(uid);
            LogUtil.i("uid<<<" + uid);
            getSinaUserInfo(access_token, uid);
        }
    }

    private void getSinaUserInfo(final String sinaToken, String uid) {
        String url = "https://api.weibo.com/2/users/show.json?source=YOUR_SINA_APP_KEY&access_token=" + sinaToken + "&uid=" + uid;
        ApiHelper.getInstance().getSinaUserInfoByApp(this, sinaToken, uid, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String bodyStr;
                // The login is tried only when the body is non-empty, headers are present and the
                // status is 200. Any other response ends silently.
                if (!TextUtils.isEmpty(response.body()) && null != response.headers()) {
                    if (200 == response.code()) {
                        bodyStr = response.body();
                        try {
                            org.json.JSONObject jsonObject = new org.json.JSONObject(bodyStr);
                            String name = jsonObject.getString("name");//获取用户的昵称
                            String imageUrl = jsonObject.getString("profile_image_url");//获取用户的头像
                            String gender = jsonObject.getString("gender");//获取用户的性别
                            // As with QQ, sinaLogin is outside the try. So an unexpected gender
                            // such as "n" skips saving the profile, but the login still goes
                            // ahead.
                            if ("f".equals(gender))
                                gender = "2";
                            else if ("m".equals(gender))
                                gender = "1";
                            PrefUtils.putInt(MyApplication.getInstance(), "user_gender", Integer.parseInt(gender));
                            PrefUtils.putString(MyApplication.getInstance(), "user_head_url", imageUrl);
                            PrefUtils.putString(MyApplication.getInstance(), "nick_name", name);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (null != presenter) {
                            presenter.sinaLogin(sinaToken, uid);
                        }
                    }
                }
            }
        });
    }


    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        // Only these error kinds reset the player. Returning true tells the player every error was
        // handled.
        if (what == MediaPlayer.MEDIA_ERROR_SERVER_DIED || what == MediaPlayer.MEDIA_ERROR_IO || what == MediaPlayer.MEDIA_ERROR_UNKNOWN) {//服务器挂掉或者文件未找到
            mediaPlayer.reset();
        }
        return true;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        if (mVideoView != null) {
            mVideoView.requestFocus();
            mVideoView.setOnCompletionListener(this);
            // Starts from the beginning each time the resource is prepared.
            mVideoView.seekTo(0);
            mVideoView.start();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // mHasPaused is never cleared, so after the first pause every later resume calls resume.
        if (mHasPaused) {
            if (mVideoView != null) {
                mVideoView.resume();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (mVideoView != null) {
        }
        // Marks that the screen has been paused at least once, which onResume checks.
        mHasPaused = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register in init, so events stop reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
        if (mVideoView != null) {
            mVideoView.stopPlayback();
        }
    }

    public void pause() {
        if (mVideoView != null && mVideoView.canPause()) {
            mVideoView.setOnCompletionListener(null);
            mVideoView.pause();
        }
    }

    public void play() {
        if (mVideoView != null) {
            mVideoView.requestFocus();
            mVideoView.setOnCompletionListener(this);
            // Same steps as onPrepared, so play restarts from zero rather than from where pause
            // stopped.
            mVideoView.seekTo(0);
            mVideoView.start();
        }
    }

    public void reLoadVideo() {
        if (mVideoView != null) {
            // Sets the same raw-resource path as init.
            mVideoView.setVideoPath("android.resource://" + getPackageName() + "/" + R.raw.bg);

        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mVideoView != null) {
            // Playback is stopped on every stop. onResume's resume call, gated by mHasPaused, is
            // what tries to bring it back.
            mVideoView.stopPlayback();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String event) {
        // wxSendSuccess closes the chooser. wxaccount_disabled toasts the disabled-account message
        // and falls through to default, which does nothing more, and other strings are ignored.
        switch (event) {
            case "wxSendSuccess"://微信登录
                finish();
                break;
                case "wxaccount_disabled":
                    ToastUtils.showErrorInfo(this,getString(R.string.account_disabled));
                    LogUtil.i("SelectLoginActivity","wxaccount_disabled");
            default:
                break;
        }
    }
}
