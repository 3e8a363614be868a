/*
 * Launch screen that decides whether the app opens on login or on the main screen. It requests
 * storage and camera permissions, and either outcome calls skip. skip sends a signed-out user to
 * login after 1 s. Otherwise it checks the token, refreshing it if needed, and opens home after 3
 * s. On the home path it asks the server for a splash model, shows any splash file cached on disk
 * and downloads the new image to that file. All delayed navigation is posted on one Handler, which
 * onDestroy and an image click clear.
 */
package com.velveza.dianbo.main.view;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.velveza.dianbo.R;
import com.velveza.dianbo.base.activity.BaseAppManager;
import com.velveza.dianbo.base.app.MyApplication;
import com.velveza.dianbo.config.ApiHelper;
import com.velveza.dianbo.db.helper.UserInfoHelper;
import com.velveza.dianbo.home.HomeImgLoader;
import com.velveza.dianbo.im.IMPreferences;
import com.velveza.dianbo.jpush.JpushH5;
import com.velveza.dianbo.login.view.SelectLoginActivity;
import com.velveza.dianbo.main.entity.SplashEntity;
import com.velveza.dianbo.main.entity.UriAction;
import com.velveza.dianbo.main.entity.wrap.WrapSplash;
import com.velveza.dianbo.main.permission.ICallBackPsRequest;
import com.velveza.dianbo.main.permission.JPermissionManager;
import com.velveza.dianbo.main.util.UserAliasUtil;
import com.velveza.dianbo.network.BaseHttpCallback;
import com.velveza.dianbo.playroom.JSUrlParser;
import com.velveza.dianbo.playroom.SystemUI;
import com.velveza.dianbo.playroom.utils.FloatWindowManager;
import com.velveza.dianbo.playroom.view.PlayRoomActivity;
import com.velveza.dianbo.tools.eventbus.EventCenter;
import com.velveza.dianbo.tools.utils.AppInfoUtils;
import com.velveza.dianbo.tools.utils.Check;
import com.velveza.dianbo.tools.utils.LogUtil;
import com.velveza.dianbo.tools.utils.PrefUtils;
import com.velveza.dianbo.tools.utils.UIUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class SplashActivity extends Activity implements ICallBackPsRequest {


    @Nullable
    ImageView viewImg;
    View viewUserInfo;
    TextView viewAppInfo;

    /**
     * Every delayed jump to login or home is posted here, so removeCallbacksAndMessages(null)
     * cancels any pending navigation.
     */
    Handler handler = new Handler();


    Intent h5Intent;

    /**
     * File name of the downloaded splash image inside the directory chosen by getSplashFile.
     */
    private static String splashFileName = "dianbo_splash_xxx.jpg";

    /**
     * Set only when the server returns an image url; while it is null, tapping the image does
     * nothing.
     */
    private SplashEntity splashEntity;

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        // System bars are hidden before super.onCreate so the splash shows full screen.
        SystemUI.setSystemBarsVisible(this,false);
        super.onCreate(bundle);

        setContentView(R.layout.activity_splash);
        // When the activity opens on top of an existing task, there is a live play room and
        // floating-window permission is not granted, the play room's own intent is started again
        // and the splash finishes without loading.
        if (!isTaskRoot()) {
            PlayRoomActivity playRoomActivity = BaseAppManager.getPlayRoomActivity();
            if (!FloatWindowManager.checkFloatPermission(this) && playRoomActivity != null) {
                startActivity(playRoomActivity.getIntent());
                finish();
                return;
            }
        }
        viewImg = (ImageView) findViewById(R.id.view_img);
        viewImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (splashEntity != null && !TextUtils.isEmpty(splashEntity.getUrl())) {
                    if (handler != null) {
                        // Cancels the pending home or login jump first, so only the H5 page opens.
                        handler.removeCallbacksAndMessages(null);
                        JpushH5.openJpushH5(SplashActivity.this, splashEntity.getUrl(), 1);
                        finish();
                    }
                }
            }
        });
        viewUserInfo = findViewById(R.id.item_splash_userinfo);
        setBackImg();
        // Both onPsRequestSuc and onPsRequestFai() call skip, so navigation goes on even if the
        // permissions are refused. The (msg, code) overload does nothing.
        JPermissionManager.getInstance().requestPs(this, this, new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
        });
        EventCenter.register(this);
        JSUrlParser.getJSParser();
        // Umeng session continue interval of 30000 ms, or 30 s.
        MobclickAgent.setSessionContinueMillis(30000);


    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Shows the bundled splash image. It is also the fallback when no cached splash file exists.
     */
    private void setBackImg() {
        AppInfoUtils.getChannName();
        viewImg.setImageResource(R.mipmap.ic_splash);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The manager handles the result and calls back onPsRequestSuc or onPsRequestFai on this
        // activity.
        JPermissionManager.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    public void onPsRequestSuc() {
        skip();
    }

    @Override
    public void onPsRequestFai() {
        skip();
    }

    @Override
    public void onPsRequestFai(String msg, int code) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press is consumed so the user cannot leave the splash; only repeated key
        // events reach super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

            return true;
        }
        return super.onKeyDown(keyCode, event);

    }


    private void skip() {
        viewImg.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_in));
        // isLogin is true when the user must sign in: FIRST_LOGIN is unset or true, or there is no
        // stored Netease password. Example: on a fresh install FIRST_LOGIN defaults to true, so
        // login opens after 1000 ms.
        boolean isLogin = PrefUtils.getBoolean(this, "FIRST_LOGIN", true)
                || TextUtils.isEmpty(IMPreferences.getNeteasePassword());
        if (handler != null) {
            if (isLogin) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        toLogin();
                    }
                }, 1000);
            } else {
                // With a valid token, home opens after 3 s and the splash model loads. Otherwise a
                // token refresh decides the route.
                if (UserInfoHelper.isTokenValidUpdateIfInvalide()) {
                    toHomeDelay();
                    loadSplashModel();
                } else {
                    UserInfoHelper.updateToken(new BaseHttpCallback<UserInfoHelper.WrapRefreshToken>(UserInfoHelper.WrapRefreshToken.class) {
                        @Override
                        public void onSuc(int code, int loc, final UserInfoHelper.WrapRefreshToken wrapRefreshToken) {
                            // A reply without an access token is treated like an error, so login
                            // opens after 3 s.
                            if (wrapRefreshToken == null || wrapRefreshToken.getData() == null ||
                                    TextUtils.isEmpty(wrapRefreshToken.getData().getAccessToken())) {
                                onError(code);
                                return;
                            }
                            PrefUtils.putString(MyApplication.getInstance(), "ACCESS_TOKEN", wrapRefreshToken.getData().getAccessToken());
                            // The stored refresh token is replaced only when the server sends a
                            // new one.
                            if (!TextUtils.isEmpty(wrapRefreshToken.getData().getRefreshToken())) {
                                PrefUtils.putString(MyApplication.getInstance(), "REFRESH_TOKEN", wrapRefreshToken.getData().getRefreshToken());
                            }
                            // Records when the new token was stored.
                            long time = System.currentTimeMillis();
                            UserInfoHelper.setLoginTokenTime(time);
                            toHomeDelay();
                            loadSplashModel();
                        }

                        @Override
                        public void onFai(int code, int loc, String msg) {
                            onError(code);
                        }

                        @Override
                        public void onError(int code) {
                            if (handler != null) {
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        toLogin();
                                    }
                                }, 3 * 1000);
                            }
                        }
                    });
                }
            }
        }
    }

    private void toHome() {
        // A VIEW intent, meaning the app was opened from a link, is stored in UriAction. If a play
        // room exists and floating-window permission is granted, the room is minimized before
        // MainActivity opens in share mode. Any other launch opens MainActivity with tabPosition
        // set to HW_Push. The splash finishes in both cases.
        h5Intent = getIntent();
        String action = h5Intent.getAction();
        if (Intent.ACTION_VIEW.equals(action) && h5Intent != null) {
            UriAction.getInstance().setIntent(h5Intent);
            PlayRoomActivity playRoomActivity = BaseAppManager.getPlayRoomActivity();
            if (FloatWindowManager.checkFloatPermission(this) && playRoomActivity != null) {
                playRoomActivity.minimizePlayRoom();
                LogUtil.d("===============================minimizePlayRoom");

            }
            MainActivity.openByShare(this, true);
        } else {
            Intent intent=new Intent(this,MainActivity.class);
            intent.putExtra("tabPosition",HW_Push);
            MainActivity.open(this, intent);
        }
        finish();
    }

    /**
     * Waits 3000 ms before home, giving loadSplashModel time to show a splash image.
     */
    private void toHomeDelay() {
        if (handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    toHome();

                }
            }, 3 * 1000);
        }
    }


    private void toLogin() {
        // Clears the alias cache and table so no aliases are kept when login opens.
        UserAliasUtil.clearUserAlias();
        Intent i = new Intent(this, SelectLoginActivity.class);
        startActivity(i);
        finish();
    }

    private void setUserInfoView() {
        // This runs from a network callback, so it returns if the activity is finishing or
        // destroyed. isDestroyed exists only from API 17.
        if (isFinishing() || (Build.VERSION.SDK_INT >= 17 && isDestroyed()) ||
                viewUserInfo == null) {
            return;
        }
        String userAvtar = UserInfoHelper.getAvatar();
        String userName = UserInfoHelper.getUName();
        setBackImg();
        if (!TextUtils.isEmpty(userName)) {
            viewUserInfo.setVisibility(View.VISIBLE);
            Animation anim = AnimationUtils.loadAnimation(this, R.anim.fade_scale_in);
            anim.setDuration(300);
            viewUserInfo.startAnimation(anim);
            ImageView viewAvtar = (ImageView) findViewById(R.id.view_avatar);
            TextView viewName = ((TextView) findViewById(R.id.view_name));
            FrameLayout frameLayout=findViewById(R.id.owner_img_layout);
            ImageView ownerImg=findViewById(R.id.owner_img);
            viewName.setText(Check.str(userName));
            HomeImgLoader.loadOvalWebp(this, userAvtar, viewAvtar,
                    UIUtils.dip2px(70), UIUtils.dip2px(70));
            // The badge frame is hidden first and shown only when a valid identity is found.
            frameLayout.setVisibility(View.GONE);
            try {
                NimUserInfo nimUserInfo = NIMClient.getService(UserService.class).getUserInfo(UserInfoHelper.getNeteaseId());
                if (nimUserInfo != null) {
                    String signature = nimUserInfo.getSignature();//identity

                    if (!TextUtils.isEmpty(signature)) {
                        // The NIM signature holds JSON. Any identity above 0 shows a badge, and
                        // bit value 8 picks the red icon. Example: identity 9 gives 9 & 8 = 8, so
                        // the red icon shows; identity 3 gives 0, so the plain icon shows.
                        JSONObject jsonObject = new JSONObject(signature);
                        if (jsonObject.has("identity")) {
                            int identity = jsonObject.getInt("identity");
                            if (identity > 0) {
                                if ((identity & 8) > 0) {
                                    ownerImg.setImageResource(R.mipmap.icon_red_v_big);
                                } else {
                                    ownerImg.setImageResource(R.mipmap.v_big);
                                }
                                frameLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    private void loadSplash(String url) {

        final String loadUrl = Check.imgUrl(url);
        // The download runs on a new thread because Android blocks network calls on the main
        // thread. Failures are only printed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    getNetImage(loadUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private void loadSplashModel() {
        ApiHelper.getInstance().getSplash(this, new BaseHttpCallback<WrapSplash>(WrapSplash.class) {
            @Override
            public void onSuc(int httpCode, int code, WrapSplash wrapSplash) {
                boolean err = wrapSplash == null || wrapSplash.getData() == null ||
                        TextUtils.isEmpty(wrapSplash.getData().getImgUrl());
                // With no image url, or on failure or error, the user info card shows instead.
                // With a url, the splash cached by an earlier launch shows now, and the new
                // download replaces that file for later launches.
                if (err) {
                    setUserInfoView();
                } else {
                    splashEntity = wrapSplash.getData();
                    loadLoacalSplash();
                    loadSplash(wrapSplash.getData().getImgUrl());

                }
            }

            @Override
            public void onFai(int httpCode, int code, String msg) {
                setUserInfoView();
            }

            @Override
            public void onError(int code) {
                setUserInfoView();
            }
        });
    }

    private void loadLoacalSplash() {
        File file = getSplashFile();
        if (file != null && file.exists()) {
            if (viewImg != null) {
                if (Build.VERSION.SDK_INT < 17 || !isDestroyed()) {
                    // Skips the memory and disk caches so a file overwritten by a download is read
                    // again. The load is skipped once the activity is destroyed.
                    Glide.with(this).
                            load(file).
                            apply(new RequestOptions()
                                    .skipMemoryCache(true)
                                    .diskCacheStrategy(DiskCacheStrategy.NONE))
                            .into(viewImg);
                }
            }
        } else {
            if (viewImg != null) {
                setBackImg();
            }
        }
    }

    private static File getSplashFile() {
        // Uses the app's external "splash" directory when external storage is mounted, otherwise
        // the internal files directory.
        File splashDir = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ?
                MyApplication.getInstance().getExternalFilesDir("splash") :
                MyApplication.getInstance().getFilesDir();
        return new File(splashDir, splashFileName);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from the event bus and cancels pending navigation so no activity starts
        // after this one is destroyed.
        EventCenter.unregister(this);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Stays 0 until an "HW_Push" event arrives, then becomes 1. toHome passes it to MainActivity
     * as tabPosition.
     */
    int HW_Push;
    /**
     * Delivered on the main thread. Other event codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventCenter.BusEvent event) {
        switch (event.getEventCode()) {
            case "HW_Push":
                HW_Push=1;
                break;
        }
    }

    /**
     * 下载启动图并保存到本地文件
     * @param path 图片地址
     */
    public void getNetImage(String path) throws Exception{
        // Connect timeout 6000 ms. Only a 200 response writes the file, and the connection is
        // closed in finally in every case.
        URL url = new URL(path);
        HttpURLConnection con = (HttpURLConnection) url.openConnection();
        con.setRequestMethod("GET");
        con.setConnectTimeout(6000); //设置连接时间
        try {
        if(con.getResponseCode() == 200){
            InputStream inputStream = con.getInputStream();
            //把这个得到的网页图片的流保存到一个byte数组中

            byte[] b = getByte(inputStream);
            File splashFile =getSplashFile();
            if(splashFile.exists()){
                splashFile.delete();;
            }
            splashFile.createNewFile();
            LogUtil.w("xxxxx-splash","getNetImage: "+path);
            FileOutputStream fileOutputStream  = new FileOutputStream(splashFile);
            fileOutputStream.write(b);
            fileOutputStream.close();
        }
        } finally {
            con.disconnect();
        }
    }

    /**
     * 把输入流保存到一个字节数组里面并返回
     * @param inputStream   输入流
     */
    private byte[] getByte(InputStream inputStream) throws Exception{
        // Reads in chunks of up to 1024 bytes until read returns -1, then closes both streams
        // before returning the bytes.
        byte[] b = new byte[1024];
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        int len;
        while ((len=inputStream.read(b)) != -1){
            bos.write(b, 0, len);
        }
        bos.close();
        inputStream.close();
        return bos.toByteArray();
    }
}
