/*
 * Keeps one floating play button drawn over other apps, with its state held in static fields.
 * createFloatWindow builds the button, applies any image, message and jump target stored while no
 * button existed, and adds it to the window manager with a bounce-in animation. hide and show
 * detach and reattach that same view without rebuilding it. removeFloatWindowManager detaches it
 * and drops every pending value. Overlay permission is checked per API level.
 */
package com.velveza.dianbo.playroom.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.WindowManager;

import com.velveza.dianbo.base.activity.BaseAppManager;
import com.velveza.dianbo.main.util.MainInterceptUtil;
import com.velveza.dianbo.player.ScreenResolution;
import com.velveza.dianbo.playroom.entity.TempChatRoom;
import com.velveza.dianbo.playroom.view.FloatPlayButton;
import com.velveza.dianbo.tools.utils.LogUtil;
import com.velveza.imagepicker.util.Utils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

public class FloatWindowManager {

    /**
     * Null until createFloatWindow runs and again after removeFloatWindowManager; setters write
     * through to it when present and otherwise buffer into the mTemp fields.
     */
    private static FloatPlayButton mFloatLayout;
    /**
     * Kept after creation so show can reattach the view with the same position and size.
     */
    private static WindowManager.LayoutParams wmParams;
    private static WindowManager mWindowManager;

    /**
     * mHasShown tracks whether the view is currently attached; mHasBackPlay gates addMsg and show,
     * and is set true on creation and false on removal.
     */
    private static boolean mHasShown;
    private static boolean mHasBackPlay;
    /**
     * Values given while no button exists, replayed by createFloatWindow; the setJump methods keep
     * the three jump targets mutually exclusive.
     */
    private static String mTempImgUrl;
    private static String mTempInitMsg;
    private static TempChatRoom mTempChatRoom;
    private static String mTemp1v1TentId;
    private static String mTempMultiTentId;
    private static boolean mTempIsRoomOwner;

    /**
     * A negative value means no saved position, so createFloatWindow falls back to its default
     * offset.
     */
    public static int mCachedX = -1;
    public static int mCachedY = -1;

    public static void createFloatWindow(Context context) {
        wmParams = new WindowManager.LayoutParams();
        WindowManager windowManager = getWindowManager(context);
        mFloatLayout = new FloatPlayButton(context);

        // API 26 and above need the application overlay window type to draw over other apps.
        if (Build.VERSION.SDK_INT >= 26) {//8.0新特性
            wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            wmParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        wmParams.format = PixelFormat.RGBA_8888; // 设置图片格式，效果为背景透明
        // 设置Window flag
        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        wmParams.gravity = Gravity.LEFT | Gravity.TOP;
        if (mCachedX >= 0) {
            wmParams.x = mCachedX;
        } else {
            wmParams.x = Utils.dp2px(context, 12.5f);
        }
        if (mCachedY >= 0) {
            wmParams.y = mCachedY;
        } else {
            // The default y is the second value from ScreenResolution.getResolution less 120 dp.
            wmParams.y = ScreenResolution.getResolution(context).second - Utils.dp2px(context, 120f);
        }
        wmParams.width = WindowManager.LayoutParams.WRAP_CONTENT; // 悬浮窗的宽
        wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;// 悬浮窗的高
        mFloatLayout.setParams(wmParams);
        if (!TextUtils.isEmpty(mTempImgUrl)) {
            mFloatLayout.setImg(mTempImgUrl);
        }
        if (!TextUtils.isEmpty(mTempInitMsg)) {
            mFloatLayout.resetMsg(mTempInitMsg);
        }
        // At most one jump target is non-empty here, because each setJump method clears the other
        // two.
        if (!TextUtils.isEmpty(mTemp1v1TentId)) {
            mFloatLayout.turnJump1v1RoomType(mTemp1v1TentId);
        }
        if (!TextUtils.isEmpty(mTempMultiTentId)) {
            mFloatLayout.turnJumpMultiRoomType(mTempMultiTentId, mTempIsRoomOwner);
        }
        if (mTempChatRoom != null) {
            mFloatLayout.turnJumpChatRoomType(mTempChatRoom);
        }

        windowManager.addView(mFloatLayout, wmParams);

        AnimatorSet animatorSet = new AnimatorSet();
        // Of the twelve keyframes the first five are 0, so the button stays invisible for the
        // first four of eleven equal progress steps. It then jumps to full size and bounces
        // through 0.7, 0.8 and 0.9 before settling at 1 by the end of 1400 ms.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(mFloatLayout, "scaleX",
                0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.7f, 1.0f, 0.8f, 1.0f, 0.9f, 1f);
        scaleX.setDuration(1400);

        ObjectAnimator scaleY = ObjectAnimator.ofFloat(mFloatLayout, "scaleY",
                0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.7f, 1.0f, 0.8f, 1.0f, 0.9f, 1f);
        scaleY.setDuration(1400);

        animatorSet.playTogether(scaleX, scaleY);
        animatorSet.start();
        mHasShown = true;
        mHasBackPlay = true;

        if (BaseAppManager.isAppToBg()) {
            moveAppToFront(context);
        }
    }

    /**
     * Turning this off stops addMsg from updating the button and show from reattaching it, without
     * removing anything.
     */
    public static void setBackPlay(boolean hasPlay) {
        mHasBackPlay = hasPlay;
    }

    private static void moveAppToFront(Context context) {
        ActivityManager activtyManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activtyManager != null) {
            // Scans at most 30 running tasks and moves the first one whose top activity is in this
            // package to the front; if none matches, nothing happens.
            List<ActivityManager.RunningTaskInfo> mTasks = activtyManager.getRunningTasks(30);
            for (ActivityManager.RunningTaskInfo runningTaskInfo : mTasks) {
                if (runningTaskInfo.topActivity.getPackageName().equals(context.getPackageName())) {
                    activtyManager.moveTaskToFront(runningTaskInfo.id,0);
                    return;
                }
            }
        }
    }

    public static void exitPlayRoom() {
        exitPlayRoom(null);
    }

    /**
     * left runs once the floating room is left (a 1v1 or group room on the server's answer), or at
     * once when no room floats.
     */
    public static void exitPlayRoom(MainInterceptUtil.HandleSuccessCallBack left) {
        if (mFloatLayout != null) {
            mFloatLayout.exitPlayRoom(left);
        } else if (left != null) {
            left.handleSuccess();
        }
    }

    /**
     * Updates the button directly when it exists and otherwise stores the url for the next
     * createFloatWindow; resetMsg follows the same pattern.
     */
    public static void setImg(String url) {
        if (mFloatLayout != null) {
            mFloatLayout.setImg(url);
        } else {
            mTempImgUrl = url;
        }
    }

    public static void resetMsg(String msg) {
        if (mFloatLayout != null) {
            mFloatLayout.resetMsg(msg);
        } else {
            mTempInitMsg = msg;
        }
    }

    /**
     * Unlike resetMsg, a message that arrives while no button exists or back play is off is
     * dropped, not buffered.
     */
    public static void addMsg(String msg) {
        if (mFloatLayout != null && mHasBackPlay) {
            mFloatLayout.addNewMsg(msg);
        }
    }

    /**
     * Each of the three setJump methods sets one target and clears the other pending targets, even
     * when the button exists and receives the target directly.
     */
    public static void setJumpMultiRoom(String tentId, boolean isRoomOwner) {
        if (mFloatLayout != null) {
            mFloatLayout.turnJumpMultiRoomType(tentId, isRoomOwner);
        } else {
            mTempMultiTentId = tentId;
            mTempIsRoomOwner = isRoomOwner;
        }
        mTempChatRoom = null;
        mTemp1v1TentId = null;
    }

    public static void setJump1v1Room(String tentId) {
        if (mFloatLayout != null) {
            mFloatLayout.turnJump1v1RoomType(tentId);
        } else {
            mTemp1v1TentId = tentId;
        }
        mTempChatRoom = null;
        mTempMultiTentId = null;
        mTempIsRoomOwner = false;
    }

    public static void setJumpChatRoom(TempChatRoom chatRoom) {
        if (mFloatLayout != null) {
            mFloatLayout.turnJumpChatRoomType(chatRoom);
        } else {
            mTempChatRoom = chatRoom;
        }
        mTempMultiTentId = null;
        mTemp1v1TentId = null;
        mTempIsRoomOwner = false;
    }

    public static void removeFloatWindowManager() {
        mTempImgUrl = null;
        mTempInitMsg = null;
        mTemp1v1TentId = null;
        mTempMultiTentId = null;
        mTempChatRoom = null;
        mTempIsRoomOwner = false;

        if (mFloatLayout == null) {
            mHasBackPlay = false;
            mHasShown = false;
        } else {
            boolean canRemove = true;
            // From API 19 the view must also still be attached to a window before it is removed;
            // below that, mHasShown alone decides.
            if (Build.VERSION.SDK_INT >= 19) {
                canRemove = mFloatLayout.isAttachedToWindow();
            }
            if (mHasShown && canRemove && mWindowManager != null) {
                mWindowManager.removeView(mFloatLayout);
            }
            // The button reference is dropped even when no removal happened, so later setters
            // buffer again until the next createFloatWindow.
            mFloatLayout = null;
            mHasBackPlay = false;
            mHasShown = false;
        }
    }

    /**
     * The service from the first context passed is cached and reused by hide, show and removal,
     * and each of them does nothing while it is null.
     */
    private static WindowManager getWindowManager(Context context) {
        if (mWindowManager == null) {
            mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }
        return mWindowManager;
    }

    /**
     * Detaches the view synchronously but keeps the button and its params, so show can reattach
     * the same instance.
     */
    public static void hide() {
        if (mHasShown && mHasBackPlay && mWindowManager != null && mFloatLayout != null) {
            mWindowManager.removeViewImmediate(mFloatLayout);
            mHasShown = false;
        }
    }

    public static void show(Context context) {
        LogUtil.w("xxxxx-showFloat",
                "mHasShown: " + mHasShown + " mHasBackPlay: " + mHasBackPlay
                        + " mWindowManager: " + mWindowManager + " mFloatLayout: " + mFloatLayout + " anchor: "
                        + context);
        // Reattaches only a button that was created and is now hidden, with back play on and
        // overlay permission granted; otherwise the call only logs.
        if (!mHasShown && mHasBackPlay && mWindowManager != null &&
                mFloatLayout != null
                && checkFloatPermission(context)) {
            mWindowManager.addView(mFloatLayout, wmParams);
            mHasShown = true;
        }
    }

    //判断后台播放是否被启动
    public static boolean hasBackPlay() {
        return mHasBackPlay;
    }

    // 悬浮窗权限检查
    public static boolean checkFloatPermission(Context context) {
        // Below API 19 no check is made and the result is true.
        boolean result = true;
        if (Build.VERSION.SDK_INT >= 19) {
            if (Build.VERSION.SDK_INT >= 23) {  // 6.0 才用动态权限
                // API 26 and above ask AppOpsManager about the system alert window op for this
                // app's uid; a missing service counts as denied.
                if (Build.VERSION.SDK_INT >= 26) {
                    AppOpsManager appOpsMgr = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                    if (appOpsMgr == null) {
                        return false;
                    }
                    int mode = appOpsMgr.checkOpNoThrow(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, android.os.Process.myUid(),
                            context.getPackageName());
                    return mode == AppOpsManager.MODE_ALLOWED;
                } else {
                    return Settings.canDrawOverlays(context);
                }
            } else {
                // API 19 to 22 reach AppOpsManager by reflection. The service name is read from
                // Context.APP_OPS_SERVICE, and checkOp is called with op code 24, the calling uid
                // and the package. Its result is compared with MODE_ALLOWED, read the same way,
                // and any reflection failure counts as denied.
                try {
                    Class clazz = Class.forName("android.content.Context");
                    Field field = clazz.getDeclaredField("APP_OPS_SERVICE");
                    field.setAccessible(true);
                    Object object = field.get(clazz);
                    if (!(object instanceof String)) {
                        return false;
                    }
                    String str = (String) object;
                    object = clazz.getMethod("getSystemService", String.class).invoke(context, str);
                    clazz = Class.forName("android.app.AppOpsManager");
                    field = clazz.getDeclaredField("MODE_ALLOWED");
                    field.setAccessible(true);
                    Method method = clazz.getMethod("checkOp", int.class, int.class, String.class);
                    int property = (Integer) method.invoke(object, 24, Binder.getCallingUid(), context.getPackageName());
                    return property == (Integer) field.get(clazz);
                } catch (Exception ex) {
                    return false;
                }
            }
        }
        return result;
    }

    /**
     * Opens this package's overlay permission screen on API 23 and above, falling back to the app
     * details screen if starting it throws; older versions go straight to app details.
     */
    public static void goAllowFloatPermission(Context context) {
        if (context == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 23) {
            try {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + context.getPackageName()));
                context.startActivity(intent);
            } catch (Exception exception) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:" + context.getPackageName()));
                context.startActivity(intent);
            }
        } else {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:" + context.getPackageName()));
            context.startActivity(intent);
        }
    }

}
