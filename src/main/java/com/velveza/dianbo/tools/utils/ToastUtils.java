/*
 * Shows Android toasts: plain text toasts, a top-anchored error banner, icon-and-text toasts and a
 * two-line voice toast that pairs a message with the previous one when they come close together.
 * Two static Toast objects are shared across calls: toast serves the system, over, error and voice
 * variants, and myToast holds the current icon toast so the next one or hidenLoadingToast can
 * cancel it. Methods that build a toast catch exceptions and only print them, so a failed toast
 * never reaches the caller.
 */
package com.velveza.dianbo.tools.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.velveza.dianbo.R;

/**
 * Toast工具类
 */
@SuppressLint("InflateParams")
public class ToastUtils {
    /**
     * One shared toast for system, error and voice toasts. A system toast makes it anew where it
     * holds a view (error and voice toasts put their own in), else reuses it with its own message.
     */
    private static Toast toast;
    /**
     * Latest icon-and-text toast; cancelled before the next one is shown and by hidenLoadingToast.
     */
    private static Toast myToast;

    /**
     * 系统Toast
     *
     * @param ctx
     * @param msg
     */
    public static void showSystemToast(Context ctx, String msg) {
        try {
            // setText needs the standard text view of a makeText toast, so a toast that carries a
            // custom layout is rebuilt first.
            if (toast == null || toast.getView() != null) {
                toast = Toast.makeText(ctx, msg, Toast.LENGTH_LONG);
            }
            toast.setText(msg);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 系统Toast
     * Toast提示
     *
     * @param text
     */
    public static void showToast(Context context, String text) {
        try {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String showToastTxt(final Context context, final String num) {
        // Always returns an empty string, whatever the arguments.
        return "";
    }

    public static void showOverTxt(final Context context, final String num) {
        try {
            // Only a first call creates the toast, with the empty text from showToastTxt; later
            // calls reshow the shared toast with whatever text or view its last user left in it.
            if (toast == null) {
                toast = Toast.makeText(context, showToastTxt(context, num), Toast.LENGTH_LONG);
            }
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示错误提示框
     */
    public static void showErrorInfo(Context context, String failMsg) {
        try {
            if (toast == null) {
                toast = new Toast(context);
            }
            toast.setDuration(Toast.LENGTH_SHORT);

            // A fresh layout is inflated on each call and set on the shared toast, which makes the
            // next showSystemToast rebuild it.
            View toastView = LayoutInflater.from(context).inflate(R.layout.toast_error_info, null);

            TextView text = (TextView) toastView.findViewById(R.id.tv_toast_error);
            ViewGroup.LayoutParams layoutParams = text.getLayoutParams();
            // The message line is stretched to the width UIUtils.getScreenWidthPixels returns, and
            // the toast sits at the top, lowered by the title_height dimension.
            layoutParams.width = UIUtils.getScreenWidthPixels(context);
            text.setLayoutParams(layoutParams);

            toast.setView(toastView);
            text.setText(failMsg);
            toast.setGravity(Gravity.TOP, 0, (int) context.getResources().getDimension(R.dimen.title_height));
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showHeartToast(Context context, String text) {
        showImageToast(context, text, R.mipmap.img_toast_heart_ok);
    }

    public static void showUnHeartToast(Context context, String text) {
        showImageToast(context, text, R.mipmap.img_toast_heart_cancle);
    }

    public static void showSuccessToast(Context context, String text) {
        showImageToast(context, text, R.mipmap.ic_notice_suc);
    }

    public static void showErrorToast(Context context, String text) {
        showImageToast(context, text, R.mipmap.ic_notice_fai);
    }

    public static void showNoNetToast(Context context, String text) {
        showImageToast(context, text, R.mipmap.ic_notice_nonet);
    }

    public static void showLoadingToast(Context context, String text) {
        showImageToast(context, text, R.drawable.pgs_round_defloading_rotate);
    }

    /**
     * Cancels whichever icon toast is current, loading or not; does nothing before the first one.
     */
    public static void hidenLoadingToast(Context context) {
        if (myToast != null) {
            myToast.cancel();
        }
    }

    private static void showImageToast(Context context, String text, int img) {
        try {
            View view = LayoutInflater.from(context).inflate(R.layout.toast_image_text, null);

            ImageView imageView = (ImageView) view.findViewById(R.id.toast_img);
            // Resource ids are positive, so a zero or negative img hides the icon and shows text
            // only.
            if (img > 0) {
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(img);
            } else {
                imageView.setVisibility(View.GONE);
            }

            TextView textView = (TextView) view.findViewById(R.id.toast_text);
            textView.setText(text);

            // Cancelling first keeps one icon toast on screen at a time; the text given to
            // makeText is replaced by the custom view set below.
            if (myToast != null) {
                myToast.cancel();
                myToast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
            } else {
                myToast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
            }

            myToast.setView(view);
            myToast.setGravity(Gravity.CENTER, 0, 0);
            myToast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Time and text of the previous voice toast; both start as zero and null.
     */
    static long preTime;
    static String preMsg;

    public static void showVoiceToast(Context context, String content, long time) {
        try {
            View view = LayoutInflater.from(context).inflate(R.layout.toast_voice_list, null);
            TextView tvTop = (TextView) view.findViewById(R.id.tv_top);
            TextView tvBot = (TextView) view.findViewById(R.id.tv_bot);

            // Example: preTime 10000 and time 12500 give 2500/1000 = 2, not above 2, so the top
            // line repeats the previous message; time 13000 gives 3 and only the current text
            // shows. The time counts as milliseconds.
            if (isShow(preTime, time)) {
                tvTop.setVisibility(View.GONE);
                tvBot.setText(content);
            } else {
                tvTop.setVisibility(View.VISIBLE);
                tvTop.setText(preMsg);
                tvBot.setText(content);
            }
            preTime = time;
            preMsg = content;

            if (toast == null) {
                toast = Toast.makeText(context, content, Toast.LENGTH_LONG);
            }
            toast.setView(view);
            // Centered, then moved 300 pixels down.
            toast.setGravity(Gravity.CENTER, 0, 300);
            toast.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static boolean isShow(long preTime, long curTime) {
        long num = (curTime - preTime) / 1000;
        return num > 2;
    }


    public static void showUiToast(final Activity context, final String str) {
        try {
            // The main thread is recognised by its name "main"; any other thread posts the toast
            // to the activity's UI thread.
            if ("main".equals(Thread.currentThread().getName())) {
                Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
            } else {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
