// Stand-in for the maker's com.zcx.helper library (not served): the app's version name, and dialling a number.
package com.zcx.helper.util;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.zcx.helper.app.AppApplication;

public class UtilApp {

    private UtilApp() {
    }

    /**
     * The versionName of the app's manifest, or "" when it has none.
     */
    public static String versionName() {
        AppApplication app = AppApplication.getApp();
        try {
            String name = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Opens the dialler with the number filled in.
     */
    public static void call(String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppApplication.getApp().startActivity(intent);
    }
}
