// Stand-in for the maker's com.zcx.helper library (not served): shows a short toast from anywhere in the app.
package com.zcx.helper.util;

import android.widget.Toast;

import com.zcx.helper.app.AppApplication;

public class UtilToast {

    private UtilToast() {
    }

    /**
     * Shows the text in a short toast; null or empty text shows nothing.
     */
    public static void show(CharSequence text) {
        if (text == null || text.length() == 0) {
            return;
        }
        Toast.makeText(AppApplication.getApp(), text, Toast.LENGTH_SHORT).show();
    }
}
