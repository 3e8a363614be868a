package com.velveza.dianbo.tools.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import java.util.List;

/**
 * @descrpition 软键盘工具类 show：显示软键盘 hide：隐藏软键盘 hideSoftKeyboard：隐藏软键盘
 */
public class InputMethodUtils {

    /**
     * 显示软键盘
     *
     * @param context 上下文
     * @param view    软键盘目标输入框
     */
    public static void show(Context context, View view) {
        if (context != null && view != null) {
            InputMethodManager imm =
                    (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, 0);
        }
    }

    /**
     * 隐藏软键盘
     *
     * @param context 上下文
     * @param view    焦点所在的 View ，如果 EditText ，需要其他里获取焦点
     */
    public static void hide(Context context, View view) {
        if (context != null && view != null) {
            InputMethodManager imm =
                    (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // A detached view has a null window token, and then nothing is hidden.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 隐藏软键盘
     *
     * @param context  上下文
     * @param viewList 焦点所在的 View 列表
     */
    public static void hideSoftKeyboard(Context context, List<View> viewList) {
        // Every element must be non-null. A null view throws NullPointerException on
        // getWindowToken().
        if (context != null && viewList != null) {
            InputMethodManager imm =
                    (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            for (View view : viewList) {
                // Unlike hide(), HIDE_NOT_ALWAYS leaves the keyboard up if it was shown with
                // SHOW_FORCED.
                imm.hideSoftInputFromWindow(view.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }


    /**
     * 判断窗口的 DecorView 是否已创建
     *
     * @param context
     * @return
     */
    public static boolean isShow(Context context) {
        if (context == null) {
            return false;
        }
        // context must be an Activity, or this throws ClassCastException. peekDecorView does not
        // create the decor view, unlike getDecorView.
        View decorView = ((Activity) context).getWindow().peekDecorView();
        if (decorView == null) {
            return false;
        }
        return true;
    }

    /**
     * 判断当前是否显示，[true-软件盘弹起]
     *
     * @param context
     * @return
     */
    public static boolean isSoftInputPop(Context context) {
        // On API 30 and above this reads the keyboard's actual state from the window insets;
        // otherwise it reads the window's requested soft input mode, comparing only its state
        // bits. A null or non-Activity context throws.
        Activity activity = (Activity) context;
        View decorView = activity.getWindow().peekDecorView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && decorView != null) {
            WindowInsets insets = decorView.getRootWindowInsets();
            if (insets != null) {
                return insets.isVisible(WindowInsets.Type.ime());
            }
        }
        boolean isSoftIn =
                (activity.getWindow().getAttributes().softInputMode & WindowManager.LayoutParams.SOFT_INPUT_MASK_STATE) == WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE;
        return isSoftIn;
    }
}
