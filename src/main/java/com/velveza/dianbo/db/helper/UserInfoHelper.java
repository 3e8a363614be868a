/*
 * Keeps the signed-in user's session and profile in app preferences through static accessors that
 * read and write string, int and long keys on the application instance. setUserInfo is the login
 * entry point. It stores the tokens, an expiry stamp, the IM account and password and the profile
 * fields, opens the match socket, and hands the avatar URL to UserUpdateHelper. update() fetches
 * the profile again by the stored user id, and update(UserInfo) overwrites only the profile keys.
 * isTokenValidUpdateIfInvalide compares the current time with the expiry stamp, and updateToken
 * posts the refresh token. The nested classes are the response shapes these calls parse.
 */
package com.velveza.dianbo.db.helper;

import android.text.TextUtils;

import com.lzy.okgo.callback.Callback;
import com.netease.nim.uikit.common.NeteastPreUtilComment;
import com.netease.nim.uikit.session.utils.NeteastPrefUtils;
import com.velveza.dianbo.base.app.MyApplication;
import com.velveza.dianbo.chat.utils.AuthDownManager;
import com.velveza.dianbo.config.ApiHelper;
import com.velveza.dianbo.config.AppConfig;
import com.velveza.dianbo.db.manager.LocalConfigManager;
import com.velveza.dianbo.im.IMPreferences;
import com.velveza.dianbo.im.UserUpdateHelper;
import com.velveza.dianbo.login.model.Login;
import com.velveza.dianbo.network.BaseHttpCallback;
import com.velveza.dianbo.network.ConnectSocketUtil;
import com.velveza.dianbo.network.entity.BaseResponse;
import com.velveza.dianbo.tools.utils.DateUtils;
import com.velveza.dianbo.tools.utils.LogUtil;
import com.velveza.dianbo.tools.utils.PrefUtils;

import java.util.HashMap;
import java.util.Map;

public class UserInfoHelper {


    /**
     * Reads FIRST_PLAY_ROOM_VISIT from LocalConfigManager and answers true until
     * setHasVisitPlayRoom has stored false. The cast assumes the stored value is a Boolean.
     */
    public static boolean isFirstPlayRoomVisit(){
        return (boolean) LocalConfigManager.getValue("FIRST_PLAY_ROOM_VISIT", true);
    }

    /**
     * Turns off the first-visit flag, and nothing in this class sets it back to true.
     */
    public static void setHasVisitPlayRoom() {
        LocalConfigManager.setValue("FIRST_PLAY_ROOM_VISIT", false);
    }

    /**
     * Each getter below reads one preference through the application instance. When the key was
     * never written it returns the default shown, so an absent string shows up as empty.
     */
    public static String getToken() {
        return PrefUtils.getString(MyApplication.getInstance(), "ACCESS_TOKEN", "");
    }


    public static String getRefreshToken() {
        return PrefUtils.getString(MyApplication.getInstance(), "REFRESH_TOKEN", "");
    }

    public static String getNeteaseId() {
        return PrefUtils.getString(MyApplication.getInstance(), "NETEASE_ID", "");
    }

    public static String getClientId() {
        return PrefUtils.getString(MyApplication.getInstance(), "GETUI_ID", "");
    }

    public static void setClientId(String clientId) {
        PrefUtils.putString(MyApplication.getInstance(), "GETUI_ID", clientId);
    }

    /**
     * The id is kept as an int under the key USEER_ID and widened to long here. A value of -1
     * means no user has been stored.
     */
    public static long getUserId() {
        return PrefUtils.getInt(MyApplication.getInstance(), "USEER_ID", -1);
    }

    public static String getVlightId() {
        return PrefUtils.getString(MyApplication.getInstance(), "VLIGHT_ID", "");
    }

    public static String getUName() {
        return PrefUtils.getString(MyApplication.getInstance(), "nick_name", "");
    }

    public static String getAvatar() {
        return PrefUtils.getString(MyApplication.getInstance(), "user_head_url", "");
    }

    /**
     * Gender 1 counts as male. An unset gender also counts as male here, because the default is 1.
     */
    public static boolean isMale() {
        return PrefUtils.getInt(MyApplication.getInstance(), "user_gender", 1) == 1;
    }
    /**
     * Unlike isMale, an unset gender reads as 0 here.
     */
    public static int getGender(){
        return PrefUtils.getInt(MyApplication.getInstance(), "user_gender", 0);
    }
    public static String getPhone() {
        return PrefUtils.getString(MyApplication.getInstance(), "PHONE_NUM", "");
    }

    /**
     * Login state rests only on a non-empty access token. Expiry is checked separately by
     * isTokenValidUpdateIfInvalide.
     */
    public static boolean isLogin() {
        return !TextUtils.isEmpty(getToken());
    }


    /**
     * The QQ, WX and Sina pairs below each store an access token and an open id under their own
     * keys. setUserInfo does not write any of them.
     */
    public static void setQQAccessToken(String accessToken) {
        PrefUtils.putString(MyApplication.getInstance(), "qq_accesstoken", accessToken);
    }

    public static String getQQAccessToken() {
        return PrefUtils.getString(MyApplication.getInstance(), "qq_accesstoken", "");
    }

    public static void setQQOpenId(String openId) {
        PrefUtils.putString(MyApplication.getInstance(), "qq_openId", openId);
    }

    public static String getQQOpenId() {
        return PrefUtils.getString(MyApplication.getInstance(), "qq_openId", "");
    }

    public static void setWXAccessToken(String accessToken) {
        PrefUtils.putString(MyApplication.getInstance(), "wx_accesstoken", accessToken);
    }

    public static String getWXAccessToken() {
        return PrefUtils.getString(MyApplication.getInstance(), "wx_accesstoken", "");
    }


    public static void setWXOpenId(String openId) {
        PrefUtils.putString(MyApplication.getInstance(), "wx_openId", openId);
    }

    public static String getWXOpenId() {
        return PrefUtils.getString(MyApplication.getInstance(), "wx_openId", "");
    }


    public static void setSinaAccessToken(String accessToken) {
        PrefUtils.putString(MyApplication.getInstance(), "sina_accesstoken", accessToken);
    }

    public static String getSinaAccessToken() {
        return PrefUtils.getString(MyApplication.getInstance(), "sina_accesstoken", "");
    }


    public static void setSinaOpenId(String openId) {
        PrefUtils.putString(MyApplication.getInstance(), "sina_open_id", openId);
    }

    public static String getSinaOpenId() {
        return PrefUtils.getString(MyApplication.getInstance(), "sina_open_id", "");
    }


    /**
     * The WildDog values below are plain string slots that are written only through their own
     * setters in this class, and nothing here clears them.
     */
    public static void setWildDogCustomToken(String wilddogToken) {
        PrefUtils.putString(MyApplication.getInstance(), "wilddog_custom_token", wilddogToken);
    }

    public static String getWildDogCustonToken() {
        return PrefUtils.getString(MyApplication.getInstance(), "wilddog_custom_token", "");
    }

    public static void setWildDogCilentId(String cilentId) {
        PrefUtils.putString(MyApplication.getInstance(), "wilddog_clientId", cilentId);
    }

    public static String getWildDogClientId() {
        return PrefUtils.getString(MyApplication.getInstance(), "wilddog_clientId", "");
    }


    public static void setMatchClientId(String clientId) {
        PrefUtils.putString(MyApplication.getInstance(), "wilddog_match_clientId", clientId);
    }

    public static String getMatchClientId() {
        return PrefUtils.getString(MyApplication.getInstance(), "wilddog_match_clientId", "");
    }

    public static void setWildDogPlayListId(String playListId) {
        PrefUtils.putString(MyApplication.getInstance(), "wilddog_playList_id", playListId);
    }

    public static String getWildDogPlayListId() {
        return PrefUtils.getString(MyApplication.getInstance(), "wilddog_playList_id", "");
    }


    public static void setWildDogMatchToken(String matchToken) {
        PrefUtils.putString(MyApplication.getInstance(), "wilddog_match_token", matchToken);
    }

    public static String getWildDogMatchToken() {
        return PrefUtils.getString(MyApplication.getInstance(), "wilddog_match_token", "");
    }

    /**
     * Returns 0 when no auth time was stored.
     */
    public static long getWildDogAuthTime() {
        return PrefUtils.getLong(MyApplication.getInstance(), "wilddog_auth_time", 0);
    }

    /**
     * Stores the given value verbatim and adds no offset here.
     */
    public static void setWildDogAuthTime(long twoDay) {
        PrefUtils.putLong(MyApplication.getInstance(), "wilddog_auth_time", twoDay);
    }

    /**
     * Returns the stamp written by setLoginTokenTime, or 0 before any login. A value of 0 makes
     * isTokenValidUpdateIfInvalide report the token as invalid.
     */
    public static long getLoginTokenTime() {
        return PrefUtils.getLong(MyApplication.getInstance(), "login_token_30later_time", 0);
    }

    /**
     * Takes the moment of login, not the expiry time, and derives the expiry before storing it.
     */
    public static void setLoginTokenTime(long current) {
        // 15 days in milliseconds
        long mouthDay = 1296000000L;
        // DateUtils.day2later combines the current time with the span. Its result, not the input
        // time, is the value isTokenValidUpdateIfInvalide compares against.
        long day30later = DateUtils.day2later(current, mouthDay);
        PrefUtils.putLong(MyApplication.getInstance(), "login_token_30later_time", day30later);
    }


    /**
     * Identity is a bit set in which the bit value 2 marks a hall owner. For example, identity 6
     * (binary 110) passes and identity 5 (binary 101) fails.
     */
    public static boolean checkIsHallOwner(int identity) {
        return (identity & 2) != 0;
    }

    /**
     * The bit value 4 marks a rope owner. Identity 6 passes here as well, so one user can hold
     * both roles, while identity 3 fails.
     */
    public static boolean checkIsRopeOwner(int identity) {
        return (identity & 4) != 0;
    }


    /**
     * Saves everything a login response carries. A null response is ignored and leaves the
     * previous session in place.
     */
    public static void setUserInfo(Login userInfo) {
        if (userInfo != null) {
            // Status 4 sets the self auth-down flag and any other status clears it, so every login
            // resets the flag.
            AuthDownManager.setSelfAuthDown(userInfo.getStatus() == 4);
            LogUtil.i("网易云","登录是否被降权>>>"+AuthDownManager.hasSelfAuthDown());
            LogUtil.i("网易云","登录者网易云id>>>"+userInfo.getNeteaseId());
            // Once the access token is stored, isLogin returns true.
            PrefUtils.putString(MyApplication.getInstance(), "ACCESS_TOKEN", userInfo.getAccessToken());
            PrefUtils.putString(MyApplication.getInstance(), "REFRESH_TOKEN", userInfo.getRefreshToken());;
            // The expiry stamp comes from the moment of this login, so each fresh login restarts
            // the validity window.
            long currentTime = System.currentTimeMillis();
            UserInfoHelper.setLoginTokenTime(currentTime);
            // The NetEase id and the nickname are written to both PrefUtils and NeteastPrefUtils,
            // so the chat UI kit reads the same values as the rest of the app.
            PrefUtils.putString(MyApplication.getInstance(), "NETEASE_ID", userInfo.getNeteaseId());
            NeteastPrefUtils.putString(MyApplication.getInstance(), NeteastPreUtilComment.LOGIN_NETEAST_ID, userInfo.getNeteaseId());
            PrefUtils.putInt(MyApplication.getInstance(), "USEER_ID", userInfo.getUserId());
            PrefUtils.putString(MyApplication.getInstance(), "VLIGHT_ID", userInfo.getVlightId());
            PrefUtils.putString(MyApplication.getInstance(), "nick_name", userInfo.getNickname());
            NeteastPrefUtils.putString(MyApplication.getInstance(), NeteastPreUtilComment.NICK_NAME, userInfo.getNickname());
            PrefUtils.putInt(MyApplication.getInstance(), "user_gender", userInfo.getGender());
            String avatar = userInfo.getAvatar();
            PrefUtils.putString(MyApplication.getInstance(), "user_head_url", avatar);
            // Only this login path saves the IM password. update(UserInfo) saves just the account.
            IMPreferences.saveUserAccount(userInfo.getNeteaseId());
            IMPreferences.saveNeteastPassword(userInfo.getNeteasePassword());
            // the match socket goes online as the account just stored, as the start does for a stored login
            ConnectSocketUtil.openSocket();

            // An avatar that does not start with HTTP_HEAD is prefixed with
            // AppConfig.CURRENT_IMG_URL, so "a.png" becomes CURRENT_IMG_URL + "a.png". A value
            // that already starts with HTTP_HEAD passes through unchanged.
            if (!avatar.startsWith(NeteastPreUtilComment.HTTP_HEAD)) {
                UserUpdateHelper.update(AppConfig.CURRENT_IMG_URL + userInfo.getAvatar());
            } else {
                UserUpdateHelper.update(userInfo.getAvatar());
            }
        }
    }

    /**
     * Refreshes only the profile keys from a server record and ignores null input. The tokens, the
     * expiry stamp, the IM password and the auth-down flag keep their login values.
     */
    public static void update(UserInfo userInfo) {
        if (userInfo != null) {
            PrefUtils.putString(MyApplication.getInstance(), "NETEASE_ID", userInfo.getNeteaseId());
            NeteastPrefUtils.putString(MyApplication.getInstance(), NeteastPreUtilComment.LOGIN_NETEAST_ID, userInfo.getNeteaseId());
            // The server id is a long but the stored key holds an int, so the id is narrowed with
            // a cast here.
            PrefUtils.putInt(MyApplication.getInstance(), "USEER_ID", (int) userInfo.getId());
            PrefUtils.putString(MyApplication.getInstance(), "VLIGHT_ID", userInfo.getVlightId());
            PrefUtils.putString(MyApplication.getInstance(), "nick_name", userInfo.getNickname());
            NeteastPrefUtils.putString(MyApplication.getInstance(), NeteastPreUtilComment.NICK_NAME, userInfo.getNickname());
            PrefUtils.putInt(MyApplication.getInstance(), "user_gender", userInfo.getGender());
            PrefUtils.putString(MyApplication.getInstance(), "user_head_url", userInfo.getAvatar());
            IMPreferences.saveUserAccount(userInfo.getNeteaseId());

            // Applies the same avatar rule as setUserInfo, so relative paths get the
            // CURRENT_IMG_URL prefix before they reach UserUpdateHelper.
            if (!userInfo.getAvatar().startsWith(NeteastPreUtilComment.HTTP_HEAD)) {
                UserUpdateHelper.update(AppConfig.CURRENT_IMG_URL + userInfo.getAvatar());
            } else {
                UserUpdateHelper.update(userInfo.getAvatar());
            }
        }
    }

    /**
     * Fetches the profile for the stored user id and, on success, passes it to update(UserInfo).
     * When no user is stored, the id sent is "-1".
     */
    public static void update() {
        ApiHelper.getInstance().getUserInfoByApp(MyApplication.getInstance(), null, String.valueOf(UserInfoHelper.getUserId()), new BaseHttpCallback<UserInfoHelper.WrapUserInfo>(UserInfoHelper.WrapUserInfo.class) {

            @Override
            public void onSuc(int httpCode, int code, UserInfoHelper.WrapUserInfo data) {
                // The data payload of the response envelope becomes the profile. A null payload
                // makes update(UserInfo) do nothing.
                UserInfo info = data.getData();
                UserInfoHelper.update(info);
            }


            // Failures and transport errors are swallowed, so a failed fetch leaves the stored
            // profile unchanged.
            @Override
            public void onFai(int httpCode, int code, String message) {
            }

            @Override
            public void onError(int httpCode) {
            }

        });
    }

    /**
     * Response envelope that lets BaseHttpCallback parse the body into a UserInfo.
     */
    public static class WrapUserInfo extends BaseResponse<UserInfo> {
    }

    /**
     * Server profile record. update(UserInfo) saves its id, NetEase id, nickname, avatar, gender
     * and VLIGHT id, and the other fields are only carried for callers.
     */
    public static class UserInfo {
        private long id;
        private String neteaseId;
        private String nickname;
        private String avatar;
        private boolean anchor;
        private String rgb;
        private int friend;
        private int givenHeart;
        private int harvestHeart;
        private int gender;
        private long birthday;
        private String intro;
        private String mobile;
        private long createdAt;
        private String vlightId;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getNeteaseId() {
            return neteaseId;
        }

        public void setNeteaseId(String neteaseId) {
            this.neteaseId = neteaseId;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public boolean isAnchor() {
            return anchor;
        }

        public void setAnchor(boolean anchor) {
            this.anchor = anchor;
        }

        public String getRgb() {
            return rgb;
        }

        public void setRgb(String rgb) {
            this.rgb = rgb;
        }

        public int getFriend() {
            return friend;
        }

        public void setFriend(int friend) {
            this.friend = friend;
        }

        public int getGivenHeart() {
            return givenHeart;
        }

        public void setGivenHeart(int givenHeart) {
            this.givenHeart = givenHeart;
        }

        public int getHarvestHeart() {
            return harvestHeart;
        }

        public void setHarvestHeart(int harvestHeart) {
            this.harvestHeart = harvestHeart;
        }

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public long getBirthday() {
            return birthday;
        }

        public void setBirthday(long birthday) {
            this.birthday = birthday;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public long getCreatedAt() {
            return createdAt;
        }

        public void setCreatedAt(long createdAt) {
            this.createdAt = createdAt;
        }

        public String getVlightId() {
            return vlightId;
        }

        public void setVlightId(String vlightId) {
            this.vlightId = vlightId;
        }
    }

    /**
     * Returns true only while the current time is strictly before the stored expiry stamp. It
     * never refreshes the token itself, so a caller that gets false is left to call updateToken.
     */
    public static boolean isTokenValidUpdateIfInvalide() {
        boolean isValid = false;
        long currentTime = System.currentTimeMillis();
        long loginTokenOut = getLoginTokenTime();
        // At the exact expiry millisecond the token already counts as invalid, and a stamp of 0
        // always fails.
        if (currentTime < loginTokenOut) {
            isValid = true;
        }
        return isValid;
    }

    /**
     * Posts the stored refresh token under the key refreshToken, and the response goes straight to
     * the caller's callback. Nothing here writes the new tokens back to preferences.
     */
    public static void updateToken(Callback callback) {
        Map<String, Object> postPms = new HashMap<>();
        postPms.put("refreshToken", UserInfoHelper.getRefreshToken());
        ApiHelper.getInstance().updateToken(MyApplication.getInstance(), postPms, callback);
    }

    /**
     * Envelope for the refresh response, which is parsed into a RefreshToken.
     */
    public static class WrapRefreshToken extends BaseResponse<UserInfoHelper.RefreshToken> {
    }

    /**
     * Holds the new access and refresh tokens returned by the refresh call, together with their
     * expiration value.
     */
    public static class RefreshToken {

        private String accessToken;
        private long expiration;

        private String refreshToken;

        public String getAccessToken() {
            return accessToken;
        }

        public void setAccessToken(String accessToken) {
            this.accessToken = accessToken;
        }

        public long getExpiration() {
            return expiration;
        }

        public void setExpiration(long expiration) {
            this.expiration = expiration;
        }

        public String getRefreshToken() {
            return refreshToken;
        }

        public void setRefreshToken(String refreshToken) {
            this.refreshToken = refreshToken;
        }
    }
}
