/*
 * Backs the settings screen. The two-argument constructor seeds the auto-play switch and asks the
 * server whether any third-party account is bound, which decides whether the safety item is
 * hidden. Cache size is a recursive walk over the internal and external cache folders, rating
 * opens the market page, and the auto-play switch writes Auto_Play. Logout runs as quit, then the
 * floating-room exit callback, then quitLogin, then anNormal.
 */
package com.velveza.dianbo.setting.presenter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.netease.nim.uikit.util.NimUIKitUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.velveza.dianbo.base.activity.BaseAppManager;
import com.velveza.dianbo.config.ApiHelper;
import com.velveza.dianbo.db.helper.AppSettingHelper;
import com.velveza.dianbo.db.helper.UserInfoHelper;
import com.velveza.dianbo.db.manager.DbManager;
import com.velveza.dianbo.im.IMPreferences;
import com.velveza.dianbo.login.view.SelectLoginActivity;
import com.velveza.dianbo.main.util.MainInterceptUtil;
import com.velveza.dianbo.network.BaseHttpCallback;
import com.velveza.dianbo.network.entity.BaseResponse;
import com.velveza.dianbo.playroom.utils.FloatWindowManager;
import com.velveza.dianbo.setting.ISetting;
import com.velveza.dianbo.setting.model.entity.BindingInfo;
import com.velveza.dianbo.tools.utils.DataCleanManager;
import com.velveza.dianbo.tools.utils.PrefUtils;
import com.velveza.dianbo.tools.utils.ToastUtils;

import java.io.File;

/**
 * 设置: 缓存, 评分, 自动播放开关, 退出登录; anNormal also ends a session the server rejects (401 / 901).
 */
public class SettingPresenter implements ISetting.Presenter {

    private Context context;
    private ISetting.View view;

    /**
     * view stays null here, so clear and compute, which call view, need the two-argument
     * constructor.
     */
    public SettingPresenter(Context context) {
        this.context = context;
    }

    public SettingPresenter(Context context, ISetting.View view) {
        this.context = context;
        this.view = view;
        view.setCheck(AppSettingHelper.isVideoAutoPlayInWifi(context));
        ApiHelper.getInstance().getBindingInfo(context, new BaseHttpCallback<BindingInfo>(BindingInfo.class) {
            @Override
            public void onSuc(int httpCode, int code, BindingInfo data) {
                BindingInfo info = data.getData();
                // The safety item is hidden when WeChat, QQ or Weibo is bound; a null payload
                // counts as none bound.
                SettingPresenter.this.view.isHideSafe(info != null && (info.isWechatBind() || info.isQqbind() || info.isWeiboBind()));
            }

            @Override
            public void onFai(int httpCode, int code, String message) {
            }

            @Override
            public void onError(int httpCode) {
            }
        });
    }

    @Override
    public void clear() {
        DataCleanManager.cleanCustomCache(context.getCacheDir().getPath());
        // getExternalCacheDir returns null when external storage is unavailable, so that folder is
        // skipped.
        if (context.getExternalCacheDir() != null) {
            DataCleanManager.cleanCustomCache(context.getExternalCacheDir().getPath());
        }
        ToastUtils.showSystemToast(context, "清除成功");
        // Recomputing after the cleanup makes the shown size reflect what is left.
        compute();
    }

    @Override
    public void compute() {
        // A null folder counts as 0. For example, 3,145,728 bytes format as "3.00M".
        long size = folderSize(context.getCacheDir()) + folderSize(context.getExternalCacheDir());
        view.setSize(String.format("%.2fM", size / 1024f / 1024f));
    }

    /**
     * Recursive sum: listFiles returns null for a plain file, which then counts by its length,
     * while a folder adds its children's totals and an empty folder gives 0.
     */
    private long folderSize(File file) {
        if (file == null) {
            return 0;
        }
        File[] files = file.listFiles();
        if (files == null) {
            return file.length();
        }
        long size = 0;
        for (File f : files) {
            size += folderSize(f);
        }
        return size;
    }

    @Override
    public void grade() {
        // Opens the market page for this app's package. NEW_TASK lets a non-Activity context start
        // it, and with no market installed the catch shows a toast.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showSystemToast(context, "未安装应用市场");
        }
    }

    @Override
    public void openPlay() {
        // Same key that closePlay sets to false.
        PrefUtils.putBoolean(context, "Auto_Play", true);
    }

    @Override
    public void closePlay() {
        PrefUtils.putBoolean(context, "Auto_Play", false);
    }

    /**
     * 退出登录: a room still floating is left first, as its own close button leaves it, so that the leave goes out
     * as this account; once it is answered the server drops the token, then the local session ends whatever it answers.
     */
    public void quit() {
        FloatWindowManager.exitPlayRoom(new MainInterceptUtil.HandleSuccessCallBack() {
            @Override
            public void handleSuccess() {
                quitLogin();
            }
        });
    }

    private void quitLogin() {
        // The token is read before anNormal clears the session, and all three outcomes end in
        // anNormal, so a network failure still logs out locally.
        ApiHelper.getInstance().quitLogin(context, UserInfoHelper.getToken(), new BaseHttpCallback<BaseResponse>(BaseResponse.class) {
            @Override
            public void onSuc(int httpCode, int code, BaseResponse data) {
                anNormal();
            }

            @Override
            public void onFai(int httpCode, int code, String message) {
                anNormal();
            }

            @Override
            public void onError(int httpCode) {
                anNormal();
            }
        });
    }

    /**
     * 账户异常或退出: clears the stored session, logs out of NIM and returns to the login screen.
     */
    public void anNormal() {
        // a room still floating goes with the account, as its own close button ends it, while its login still stands
        FloatWindowManager.exitPlayRoom();
        // Logs out of the IM SDK and its UI kit, and blanks the stored IM account and password.
        NIMClient.getService(AuthService.class).logout();
        NimUIKitUtil.logout();
        IMPreferences.saveUserAccount("");
        IMPreferences.saveNeteastPassword("");
        // Drops both tokens and the user id, and marks the next login as a first login.
        PrefUtils.remove(context, "ACCESS_TOKEN");
        PrefUtils.remove(context, "REFRESH_TOKEN");
        PrefUtils.remove(context, "USEER_ID");
        PrefUtils.putBoolean(context, "FIRST_LOGIN", true);
        // the profile screens read the stored row before asking the server: none of this account's is left
        DbManager.getInstance().getDaoSession().getUserInfoDao().deleteAll();
        // Every tracked activity finishes, then login starts with NEW_TASK and CLEAR_TASK so it
        // becomes the task's only screen and Back cannot return to the old account.
        BaseAppManager.getBaseAppManager().finishAll();
        Intent intent = new Intent(context, SelectLoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
