package com.lc.exstreet.user.utils;

import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

/**
 * Helpers for screens whose text fields open a password keypad dialog.
 */
public class EditUtills {

    private EditUtills() {
    }

    /**
     * Readies a keypad dialog over activity: closes the activity's soft keyboard and keeps it
     * closed while the dialog shows, so the dialog's own keys are not covered, and makes the dialog
     * as wide as the screen. Call before show().
     */
    public static void setDialog(Dialog dialog, Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
            }
        }
        Window window = dialog.getWindow();
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = metrics.widthPixels;
            window.setAttributes(params);
        }
    }
}
