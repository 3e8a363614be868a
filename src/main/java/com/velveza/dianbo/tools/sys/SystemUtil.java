/*
 * Maps Build.MANUFACTURER, lowercased, to a system tag by substring, checked in order. Honor
 * counts as Huawei, and a null or unknown maker gives sys_other.
 */
package com.velveza.dianbo.tools.sys;

import android.os.Build;

/**
 * The phone maker's system: "sys_emui", "sys_miui", "sys_flyme" or "sys_other".
 */
public class SystemUtil {

    public static String getSystem() {
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        if (maker.contains("huawei") || maker.contains("honor")) {
            return "sys_emui";
        }
        if (maker.contains("xiaomi")) {
            return "sys_miui";
        }
        if (maker.contains("meizu")) {
            return "sys_flyme";
        }
        return "sys_other";
    }
}
