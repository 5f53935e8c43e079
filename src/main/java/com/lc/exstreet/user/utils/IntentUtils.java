package com.lc.exstreet.user.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Starts screens.
 */
public class IntentUtils {

    private IntentUtils() {
    }

    public static void startAty(Context context, Class<?> cls) {
        context.startActivity(newIntent(context, cls));
    }

    /**
     * Starts cls with one string extra, e.g. ("shop_id", "2").
     */
    public static void startAtyWithSingleParam(Context context, Class<?> cls, String key, String value) {
        context.startActivity(newIntent(context, cls).putExtra(key, value));
    }

    /**
     * Screens read their single parameter as a string, so a number goes as its text.
     */
    public static void startAtyWithSingleParam(Context context, Class<?> cls, String key, int value) {
        startAtyWithSingleParam(context, cls, key, String.valueOf(value));
    }

    /**
     * Outside an activity (an application context) a new task is needed to start a screen.
     */
    private static Intent newIntent(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }
}
