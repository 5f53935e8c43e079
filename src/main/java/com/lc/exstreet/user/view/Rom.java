package com.lc.exstreet.user.view;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * Tells the phone maker's system, for the status-bar tweaks some of them need.
 */
public class Rom {

    private Rom() {
    }

    /**
     * Xiaomi's MIUI: it sets ro.miui.ui.version.name.
     */
    public static boolean isMiui() {
        return !TextUtils.isEmpty(getProp("ro.miui.ui.version.name")) || "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * OPPO's ColorOS: it sets ro.build.version.opporom.
     */
    public static boolean isOppo() {
        return !TextUtils.isEmpty(getProp("ro.build.version.opporom")) || "oppo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * A system property, or "" when it is not set or cannot be read.
     */
    private static String getProp(String name) {
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            Method get = cls.getMethod("get", String.class);
            Object value = get.invoke(null, name);
            return value == null ? "" : value.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
