// Stand-in for the maker's com.zcx.helper library (not served): asks for runtime permissions and reports the answer.
package com.zcx.helper.permission;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.zcx.helper.app.AppApplication;

/**
 * Opened only while some permission is missing; it asks for them and finishes.
 */
public class PermissionsActivity extends Activity {

    private static final String PERMISSIONS = "permissions";

    private static PermissionsCallBack pending;

    /**
     * Calls onSuccess at once when every permission is held; otherwise asks for them, then calls
     * onSuccess when all are granted and onFail when any is refused.
     */
    public static void StartActivity(String[] permissions, PermissionsCallBack callBack) {
        AppApplication app = AppApplication.getApp();
        boolean granted = true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(app, permission) != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            callBack.onSuccess();
            return;
        }
        pending = callBack;
        app.startActivity(new Intent(app, PermissionsActivity.class)
                .putExtra(PERMISSIONS, permissions)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            ActivityCompat.requestPermissions(this, getIntent().getStringArrayExtra(PERMISSIONS), 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        PermissionsCallBack callBack = pending;
        pending = null;
        finish();
        if (callBack != null) {
            if (granted) {
                callBack.onSuccess();
            } else {
                callBack.onFail();
            }
        }
    }

    public abstract static class PermissionsCallBack {
        public abstract void onSuccess();

        /**
         * Does nothing unless overridden.
         */
        public void onFail() {
        }
    }
}
