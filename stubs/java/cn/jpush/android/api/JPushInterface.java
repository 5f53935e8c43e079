// Stand-in for JPush (not served; needs JPush's push servers): keeps the device's alias in local preferences, nothing is registered.
package cn.jpush.android.api;

import android.content.Context;

public final class JPushInterface {
    private static final String PREFS = "jpush";
    private static final String ALIAS = "alias";

    private JPushInterface() {
    }

    public static void setAlias(Context context, int sequence, String alias) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(ALIAS, alias).apply();
    }

    public static void deleteAlias(Context context, int sequence) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().remove(ALIAS).apply();
    }
}
