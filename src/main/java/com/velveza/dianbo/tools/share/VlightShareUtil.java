/*
 * Decides, from static process-wide state, when to raise the Vlight share prompt through
 * BaseAppManager.notifyShareVlight. It keeps the launch count and the last prompted version code
 * in a private "shareVlight" SharedPreferences file. init() bumps the launch count and loads that
 * version. The three init* setters each mark one input as loaded, and once friend count, shared
 * flag and last-prompt time are all in, checkHasAllInit sends a launch or upgrade request.
 * requestShare applies the gates, and every prompt it shows stamps the time and reports through
 * ApiHelper.putVlightShare(false).
 */
package com.velveza.dianbo.tools.share;

import android.content.Context;
import android.content.SharedPreferences;

import com.velveza.dianbo.BuildConfig;
import com.velveza.dianbo.base.activity.BaseAppManager;
import com.velveza.dianbo.base.app.MyApplication;
import com.velveza.dianbo.config.ApiHelper;
import com.velveza.dianbo.tools.utils.LogUtil;

/**
 * Request types 2 to 8 are user actions that count only for users with at most five friends, type
 * 1 counts on the third launch, type 9 only for more than five friends, and type 10 shows the
 * prompt without any gate.
 */
public class VlightShareUtil {

//    1，累计分享过微光的不再分享
//    2，大于5位好友的用户，版本更新后弹1次分享微光Dialog
//    3，不多于5位好友的用户，第3次开启或加入麦、发送动态等操作时弹分享微光Dialog，每周不超过1次

    public static final int REQUEST_TYPE_THREE_TIME_LAUNCH = 1;
    public static final int REQUEST_TYPE_JOIN_ROPE = 2;
    public static final int REQUEST_TYPE_RESEND_HEART = 3;
    public static final int REQUEST_TYPE_SEND_DYNAMIC = 4;
    public static final int REQUEST_TYPE_LIGHT_DYNAMIC = 5;
    public static final int REQUEST_TYPE_LEAVE_LIGHT_LIST = 6;
    public static final int REQUEST_TYPE_LEAVE_HEART_LIST = 7;
    public static final int REQUEST_TYPE_LEAVE_PLAY_ROOM = 8;
    public static final int REQUEST_TYPE_UPGRADE_APP = 9;
    public static final int REQUEST_TYPE_ON_SHARE_CLICK = 10;

    /**
     * The launch count must read exactly 3 for the third-launch prompt, and the stored version
     * code lets the upgrade prompt show once per version.
     */
    private static final String KEY_LAUNCH_COUNT = "launchCount";
    private static final String KEY_LAST_APP_VERSION = "lastAppVersion";

    private static SharedPreferences mPrefs;
    public static int needRequestShareFlag = 0;
    /**
     * -1 means the friend count is not known yet; requestShare shows nothing while it is negative.
     */
    private static int friendCount = -1;
    private static boolean hasShareVlight = false;
    /**
     * Epoch milliseconds of the last prompt; while still -1 the seven-day check passes.
     */
    private static long lastShowShareDialog = -1;
    /**
     * Stays -1 until init() loads it, with 0 when nothing is stored, so a positive version code
     * counts as newer.
     */
    private static int lastAppVersion = -1;

    /**
     * Once all three are true, every later init* call sends a request again.
     */
    private static boolean hasInitHasShare = false;
    private static boolean hasInitFriendCount = false;
    private static boolean hasInitLastShowShareDialog = false;


    public static void setFriendCount(int frindCnt) {
        friendCount = frindCnt;
    }

    /**
     * Counts only from a known value, then treats the new friend as a RESEND_HEART action: 3
     * becomes 4 and may prompt, while 5 becomes 6 and lands in the upgrade-only branch, so nothing
     * shows.
     */
    public synchronized static void addFriendCount() {
        if (friendCount >= 0) {
            friendCount++;
            requestShare(MyApplication.getInstance(), VlightShareUtil.REQUEST_TYPE_RESEND_HEART);
        }
    }

    /**
     * Stops at 0 and leaves the unknown marker -1 as it is.
     */
    public synchronized static void subtractFriendCount() {
        if (friendCount >= 1) {
            friendCount--;
        }
    }

    private static boolean lastShowOverSevenDay() {
        // 7 * 24 * 3600 * 1000 = 604,800,000 ms, which still fits in an int.
        return System.currentTimeMillis() - lastShowShareDialog > 7 * 24 * 3600 * 1000;
    }

    /**
     * Unlike initHasShareVlight, this does not count toward initialization, so no request follows.
     */
    public static void setHasShareVlight(boolean shareVlight) {
        hasShareVlight = shareVlight;
    }

    public static void initHasShareVlight(boolean shareVlight) {
        hasShareVlight = shareVlight;
        hasInitHasShare = true;
        checkHasAllInit();
    }

    public static void initFriendCount(int frindCnt) {
        friendCount = frindCnt;
        hasInitFriendCount = true;
        checkHasAllInit();
    }

    public static void initLastShowShareDialog(long lastShowLong) {
        lastShowShareDialog = lastShowLong;
        hasInitLastShowShareDialog = true;
        checkHasAllInit();
    }

    private static void checkHasAllInit() {
        LogUtil.w("xxxxx-shareVlight", "check init: friendCount: " + hasInitFriendCount + " hasShare: " + hasInitHasShare + " lastShow: " + hasInitLastShowShareDialog);
        if (hasInitFriendCount && hasInitHasShare && hasInitLastShowShareDialog) {
            if (friendCount <= 5) {
                requestShare(MyApplication.getInstance(), VlightShareUtil.REQUEST_TYPE_THREE_TIME_LAUNCH);
            } else {//更新
                requestShare(MyApplication.getInstance(), REQUEST_TYPE_UPGRADE_APP);
            }
        }
    }

    /**
     * Apart from type 10, a prompt needs a known friend count, more than seven days since the last
     * one and no earlier share. Users with five or fewer friends are then prompted on an action
     * type or on exactly the third launch. Users with more friends are prompted only on type 9
     * when the stored version code is below the running one.
     */
    public static void requestShare(Context context, int requestType) {
        if (requestType == REQUEST_TYPE_ON_SHARE_CLICK) {
            BaseAppManager.notifyShareVlight(friendCount);
            lastShowShareDialog = System.currentTimeMillis();
            uploadHasShowShareDialog();
        } else {
            LogUtil.w("xxxxx-shareVlight", "requestShare: friendCount: " + friendCount + " lastShowOverSevenDay: " + lastShowOverSevenDay() + " hasShareVlight: " + hasShareVlight);
            if (friendCount >= 0 && lastShowOverSevenDay() && !hasShareVlight) {
                if (friendCount <= 5) {
                    LogUtil.w("xxxxx-shareVlight", "requestShare: friendCount <= 5: type: " + requestType);
                    boolean showTip = false;
                    switch (requestType) {
                        case REQUEST_TYPE_JOIN_ROPE:
                        case REQUEST_TYPE_SEND_DYNAMIC:
                        case REQUEST_TYPE_LIGHT_DYNAMIC:
                        case REQUEST_TYPE_LEAVE_LIGHT_LIST:
                        case REQUEST_TYPE_LEAVE_HEART_LIST:
                        case REQUEST_TYPE_LEAVE_PLAY_ROOM:
                        case REQUEST_TYPE_RESEND_HEART:
                            showTip = true;
                            break;
                        case REQUEST_TYPE_THREE_TIME_LAUNCH:
                            // The count rises once per init(), so this matches on the third start
                            // only; a missing key reads -1 and never matches.
                            if (context != null && getInt(context, KEY_LAUNCH_COUNT, -1) == 3) {
                                showTip = true;
                            }
                            break;
                    }
                    if (showTip) {
                        BaseAppManager.notifyShareVlight(friendCount);
                        lastShowShareDialog = System.currentTimeMillis();
                        uploadHasShowShareDialog();
                    }
                } else {
                    LogUtil.w("xxxxx-shareVlight", "requestShare: friendCount > 5: type: " + requestType);
                    if (requestType == REQUEST_TYPE_UPGRADE_APP
                            && context != null
                            && lastAppVersion < BuildConfig.VERSION_CODE) {
                        BaseAppManager.notifyShareVlight(friendCount);
                        lastShowShareDialog = System.currentTimeMillis();
                        uploadHasShowShareDialog();
                        // Saved in memory and in preferences so the upgrade prompt shows at most
                        // once per version code, across restarts too.
                        lastAppVersion = BuildConfig.VERSION_CODE;
                        VlightShareUtil.putInt(context, KEY_LAST_APP_VERSION, BuildConfig.VERSION_CODE);
                    }
                }
            }
        }
    }

    private static void uploadHasShowShareDialog() {
        ApiHelper.getInstance().putVlightShare(false);
    }

    /**
     * Each call counts one launch for the third-launch check and loads the version the upgrade
     * check compares against.
     */
    public static void init() {
        int launchCount = getInt(MyApplication.getInstance(), KEY_LAUNCH_COUNT, 0);
        launchCount++;
        putInt(MyApplication.getInstance(), KEY_LAUNCH_COUNT, launchCount);

        lastAppVersion = VlightShareUtil.getInt(MyApplication.getInstance(), KEY_LAST_APP_VERSION, 0);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        initPrefs(context);
        mPrefs.edit().putBoolean(key, value).apply();
    }

    /**
     * Opened once with the first context given, and later calls reuse it whatever context they
     * pass; apply() makes a write visible to reads at once and saves it to disk in the background.
     */
    private static void initPrefs(Context context) {
        if (mPrefs == null) {
            mPrefs = context.getSharedPreferences("shareVlight", Context.MODE_PRIVATE);
        }
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        initPrefs(context);
        return mPrefs.getBoolean(key, defaultValue);
    }

    /**
     * Same write as putBoolean; the last argument is the stored value.
     */
    public static void setBoolean(Context context, String key, boolean defaultValue) {
        initPrefs(context);
        mPrefs.edit().putBoolean(key, defaultValue).apply();
    }

    public static void putString(Context context, String key, String value) {
        initPrefs(context);
        mPrefs.edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key,
                                   String defaultValue) {
        initPrefs(context);
        return mPrefs.getString(key, defaultValue);
    }

    public static void putInt(Context context, String key, int value) {
        initPrefs(context);
        mPrefs.edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key, int defaultValue) {
        initPrefs(context);
        return mPrefs.getInt(key, defaultValue);
    }

    public static void putLong(Context context, String key, long value) {
        initPrefs(context);
        mPrefs.edit().putLong(key, value).apply();
    }

    public static long getLong(Context context, String key, int defaultValue) {
        initPrefs(context);
        return mPrefs.getLong(key, defaultValue);
    }

    public static void remove(Context context, String key) {
        initPrefs(context);
        mPrefs.edit().remove(key).apply();
    }

    public static void clear(Context context) {
        initPrefs(context);
        mPrefs.edit().clear().apply();
    }
}
