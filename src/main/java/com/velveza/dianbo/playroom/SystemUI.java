/*
 * Static helpers for window system bars and the soft keyboard. Activity and Dialog overloads fetch
 * their Window and share one path, except intoFullImmersive, which repeats its body for both. The
 * immersive helpers branch on API level: Lollipop and later set transparent or black bar colours,
 * while KitKat falls back to translucent flags. Keyboard helpers look up InputMethodManager from
 * the view or activity and, in some EditText variants, also switch the view's enabled and focus
 * state.
 */
package com.velveza.dianbo.playroom;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class SystemUI {
    private static final String tag = "SystemUI";

    /****************     Dialog状态栏处理    ******************/
    /**
     * 对于Sys bar的体现只能是设置全屏和全屏退出
     * 在半屏也就是透明状态栏的情况下,无论是否显示状态栏,布局都是永远处于状态栏下部的
     * 所以全屏高度实际上是要大出状态栏/电池栏部分,除非你手动的移除这部分,这种样式
     * 在dialog上面可以体现出来.
     */
    public static void setSystemBarsVisible(Activity activity, boolean visible) {

        setSystemBarsVisible(activity.getWindow(), visible);
    }

    public static void setSystemBarsVisible(Dialog dialog, boolean visible) {
        setSystemBarsVisible(dialog.getWindow(), visible);
    }

    public static void intoFullImmersive(Activity activity) {
        // On Lollipop and later the translucent flags are cleared first, because they would
        // override the transparent colours set below; the layout flags let content extend under
        // both bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // 能保持全屏,但是多次退出后直至显示导航栏后需要在次调用此方法
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);

            // Needed for setStatusBarColor and setNavigationBarColor to take effect.
            activity.getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
            activity.getWindow().setNavigationBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            // KitKat has no bar colour API, so translucent bars are the closest effect; below
            // KitKat nothing changes.
            activity.getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            activity.getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Same steps as the Activity version, applied to the dialog's window.
     */
    public static void intoFullImmersive(Dialog activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // 能保持全屏,但是多次退出后直至显示导航栏后需要在次调用此方法
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);

            activity.getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
            activity.getWindow().setNavigationBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            activity.getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            activity.getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 进入半屏沉浸模式
     * 1 . 透明状态栏
     * 2 . 导航栏为黑色背景
     *
     * @param activity
     */
    public static void intoHalfImmersive(Activity activity) {
        intoHalfImmersive(activity.getWindow());
    }

    public static void intoHalfImmersive(Dialog activity) {
        intoHalfImmersive(activity.getWindow());
    }

    public static void intoHalfImmersive(Window window) {

        // The black navigation bar is set first; the KitKat block below then makes only the status
        // bar translucent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setNavigationBarColor(Color.BLACK);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // Replaces all earlier visibility flags, including the layout fullscreen and hide
            // navigation ones set by intoFullImmersive.
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }


    /**
     * 隐藏状态栏
     */
    public static void setStBarHide(Window window) {
        // Overwrites every visibility flag, so layout flags set earlier are dropped and a hidden
        // navigation bar comes back.
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    /**
     * 显示或隐藏系统UI相关
     * <p>
     * 在半屏也就是透明状态栏的情况下,无论是否显示状态栏,布局都是永远处于状态栏下部的
     * 所以全屏高度实际上是要大出状态栏/电池栏部分,除非你手动的移除这部分,这种样式
     * 在dialog上面可以体现出来.
     *
     * @param visible
     */
    public static void setSystemBarsVisible(Window window, boolean visible) {

        int uiFlags;
        // Both branches keep the layout flags, so content stays laid out behind the bars and does
        // not jump when they show or hide; hiding adds sticky immersion, so a swipe shows the bars
        // only briefly.
        if (visible) {
            uiFlags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;

        } else {

            // 完全隐藏状态栏和导航栏,粘性沉浸
            uiFlags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

        }
        window.getDecorView().setSystemUiVisibility(uiFlags);
    }

    /**
     * Passes fullScreen straight on, so true here also clears FLAG_FULLSCREEN and shows the status
     * bar.
     */
    public static void setWidowFullScreen(Activity dialog, boolean fullScreen) {
        setWidowFullScreen(dialog.getWindow(), fullScreen);
    }

    public static void setWidowFullScreen(Dialog dialog, boolean fullScreen) {
        setWidowFullScreen(dialog.getWindow(), fullScreen);
    }

    /**
     * @param fullScreen true时清除FLAG_FULLSCREEN, false时添加FLAG_FULLSCREEN
     */
    private static void setWidowFullScreen(Window window, boolean fullScreen) {
        if (fullScreen) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }


    // ===========================================================
    //                        输入键盘相关
    // ===========================================================
    public static void showInputSoft(Activity activity) {
        // toggleSoftInput flips the current state, so if the keyboard is already up this hides it;
        // nothing happens when the manager is not active.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context
                .INPUT_METHOD_SERVICE);
        // 得到InputMethodManager的实例
        if (imm.isActive()) {
            // 切换软键盘的显示状态
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 主动调取软键盘,同时保证该view处于UI可操作
     *
     * @param view
     */
    public static void showInputSoft(EditText view) {
        // 可进行操作
        view.setEnabled(true);
        // The view is enabled and focused first, since showSoftInput only acts on the view that
        // has input focus.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    public static boolean isViewInputActive(EditText view) {
        InputMethodManager im = (InputMethodManager) view.getContext().getSystemService(Context
                .INPUT_METHOD_SERVICE);
        // True only when this view is the one the input method is currently serving.
        return im.isActive(view);
    }

    /**
     * 移除键盘,同时保证该view不可操作
     *
     * @param view
     */
    public static void hideInputSoft(EditText view) {
        //不可进行操作
        view.setEnabled(false);
        // Disabling the view keeps a later tap from bringing the keyboard back;
        // showInputSoft(EditText) enables it again.
        view.setFocusable(false);
        view.setFocusableInTouchMode(false);
        InputMethodManager im = (InputMethodManager) view.getContext().getSystemService(Context
                .INPUT_METHOD_SERVICE);
        im.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager
                .HIDE_NOT_ALWAYS);
    }

    /**
     * Hides the keyboard but leaves the view's enabled and focus state as is, unlike
     * hideInputSoft.
     */
    public static void hideInputSoftOnly(EditText view) {
        InputMethodManager im = (InputMethodManager) view.getContext().getSystemService(Context
                .INPUT_METHOD_SERVICE);
        im.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager
                .HIDE_NOT_ALWAYS);
    }
}
