/*
 * Logs in as user 5, sets the remark name "Teacher" for user 3 through ApiHelper, then runs
 * UserAliasUtil.buildUserAlias and checks two places: the display name that NimUserInfoCache
 * returns for user 3, and the first row of the UserAlias table. Each asynchronous step is awaited
 * by polling, with at most 100 calls to idle per wait.
 */
package com.velveza.dianbo.main.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.velveza.dianbo.config.ApiHelper;
import com.velveza.dianbo.db.manager.DbManager;
import com.velveza.dianbo.login.model.Login;
import com.velveza.dianbo.db.helper.UserInfoHelper;
import com.velveza.dianbo.network.BaseHttpCallback;
import com.velveza.dianbo.network.entity.BaseResponse;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import stubserver.BackendServer;

/**
 * The remark names set on the server replace the local table and the display-name cache.
 */
@RunWith(RobolectricTestRunner.class)
public class UserAliasUtilTest {

    @BeforeClass
    public static void server() {
        BackendServer.start();
    }

    @Test
    public void serverAliasesAreStoredAndCached() throws Exception {
        Login login = new Login();
        login.setAccessToken("seed-token-5");
        login.setUserId(5);
        login.setAvatar("avatar/5.png");
        UserInfoHelper.setUserInfo(login);
        // A one-element array lets the anonymous callback set a flag that the test method reads
        // afterwards, which a plain local variable could not do.
        final boolean[] put = new boolean[1];
        ApiHelper.getInstance().putUserAlias(this, 3, "Teacher", new BaseHttpCallback<BaseResponse>(BaseResponse.class) {
            @Override
            public void onSuc(int httpCode, int code, BaseResponse data) {
                put[0] = true;
            }

            @Override
            public void onFai(int httpCode, int code, String message) {
            }

            @Override
            public void onError(int httpCode) {
            }
        });
        // The loop stops early once onSuc has run; a failed put leaves the flag false and the test
        // goes on to the asserts.
        for (int i = 0; i < 100 && !put[0]; i++) {
            idle();
        }
        // This is called only after the put has answered, so the alias for user 3 is already on
        // the server.
        UserAliasUtil.buildUserAlias();
        for (int i = 0; i < 100 && NimUserInfoCache.getInstance().getUserDisplayName(3) == null; i++) {
            idle();
        }
        assertEquals("Teacher", NimUserInfoCache.getInstance().getUserDisplayName(3));
        // get(0) expects the table's first row to hold the alias.
        assertEquals("Teacher", DbManager.getInstance().getDaoSession().getUserAliasDao().loadAll().get(0).getAlias());
    }

    private static void idle() throws InterruptedException {
        // Runs main-looper tasks due within the next 100 ms of shadow time, then sleeps for real
        // so work on other threads can post its results.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(20);
    }
}
