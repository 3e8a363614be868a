/*
 * Reads the app's own package and application info through the MyApplication context, and the top
 * running task through ActivityManager. Lookup failures return defaults: an empty version name,
 * version code 0, channel official, and false for the task check.
 */
package com.velveza.dianbo.tools.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.velveza.dianbo.base.app.MyApplication;

import java.util.List;

/**
 * Version, channel and task state of the app.
 */
public class AppInfoUtils {

    /**
     * Returns null when the package manager cannot find this package; the getters turn that into
     * their defaults.
     */
    private static PackageInfo packageInfo() {
        Context context = MyApplication.getInstance();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getVName() {
        PackageInfo info = packageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVCode() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.versionCode;
    }

    /**
     * The "UMENG_CHANNEL" meta-data of the application, "official" when absent.
     */
    public static String getChannName() {
        Context context = MyApplication.getInstance();
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get("UMENG_CHANNEL") != null) {
                // String.valueOf is needed because a meta-data value written as digits is read
                // back as a number, not a String.
                return String.valueOf(info.metaData.get("UMENG_CHANNEL"));
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return "official";
    }

    /**
     * Whether the app's task already holds more than one of its activities.
     */
    public static boolean stackResumed(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the topmost task is asked for, so the check looks at that one task alone.
        List<ActivityManager.RunningTaskInfo> tasks = manager == null ? null : manager.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty()) {
            return false;
        }
        ActivityManager.RunningTaskInfo task = tasks.get(0);
        // True only when that task's base activity belongs to this package and the task holds more
        // than one activity; a task with a single activity gives false.
        return task.baseActivity != null && context.getPackageName().equals(task.baseActivity.getPackageName()) && task.numActivities > 1;
    }
}
