// Stand-in for lib_zxing's QR camera (not served; needs a camera): returns the text of the stub.qrcode property as scanned, else a failed scan.
package com.uuzuche.lib_zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Finishes at once. The result's extras hold "result_type" 1 and "result_string" the text of the
 * system property stub.qrcode (RESULT_OK); without it "result_type" 2 and an empty
 * "result_string" (RESULT_CANCELED), since no camera can be had here.
 */
public class CaptureActivity extends Activity {
    private static final int RESULT_SUCCESS = 1;
    private static final int RESULT_FAILED = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String scanned = System.getProperty("stub.qrcode");
        boolean found = scanned != null && !scanned.isEmpty();
        Intent data = new Intent();
        data.putExtra("result_type", found ? RESULT_SUCCESS : RESULT_FAILED);
        data.putExtra("result_string", found ? scanned : "");
        setResult(found ? RESULT_OK : RESULT_CANCELED, data);
        finish();
    }
}
