/*
 * Saves one fixed Login through UserInfoHelper and reads each stored part back, then moves the
 * stored login time past the validity window and checks that the token no longer counts as valid.
 */
package com.velveza.dianbo.db.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.velveza.dianbo.im.IMPreferences;
import com.velveza.dianbo.login.model.Login;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A login is stored as tokens, user id and IM credentials, and the token stays valid for
 * the 15-day window only.
 */
@RunWith(RobolectricTestRunner.class)
public class UserInfoHelperTest {

    private static Login login() {
        Login login = new Login();
        login.setAccessToken("access-1");
        login.setRefreshToken("refresh-1");
        login.setUserId(12);
        login.setNeteaseId("nim12");
        login.setNeteasePassword("pw12");
        login.setNickname("Ann");
        login.setAvatar("http://img/a.png");
        return login;
    }

    @Test
    public void loginIsStoredForTheNextStart() {
        // Nothing has been saved yet in this test's fresh application, so the check starts out
        // false.
        assertFalse(UserInfoHelper.isTokenValidUpdateIfInvalide());
        UserInfoHelper.setUserInfo(login());

        assertEquals("access-1", UserInfoHelper.getToken());
        assertEquals("refresh-1", UserInfoHelper.getRefreshToken());
        assertEquals(12, UserInfoHelper.getUserId());
        // The IM account and password are read from IMPreferences, not UserInfoHelper, so
        // setUserInfo must write to both stores.
        assertEquals("nim12", IMPreferences.getUserAccount());
        assertEquals("pw12", IMPreferences.getNeteasePassword());
        assertTrue(UserInfoHelper.isTokenValidUpdateIfInvalide());
    }

    @Test
    public void tokenExpiresAfterFifteenDays() {
        UserInfoHelper.setUserInfo(login());
        // 1296000000 ms is 15 × 24 × 3600 × 1000. Subtracting one more millisecond puts the login
        // time just outside the window, so the check turns false.
        UserInfoHelper.setLoginTokenTime(System.currentTimeMillis() - 1296000000L - 1);
        assertFalse(UserInfoHelper.isTokenValidUpdateIfInvalide());
    }
}
