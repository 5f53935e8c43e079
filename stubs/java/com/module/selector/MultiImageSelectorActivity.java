// Stand-in for the multi-image selector (not served; needs a device gallery): returns the paths of the stub.images property as picked, else cancels.
package com.module.selector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * Finishes at once. The system property stub.images holds comma-separated image paths; the first
 * "max_select_count" of them (9 when not given) are returned in the "select_result" string list
 * with RESULT_OK. Without any path the result is RESULT_CANCELED.
 */
public class MultiImageSelectorActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int max = getIntent().getIntExtra("max_select_count", 9);
        ArrayList<String> picked = new ArrayList<>();
        String paths = System.getProperty("stub.images", "");
        for (String path : paths.split(",")) {
            if (!path.trim().isEmpty() && picked.size() < max) {
                picked.add(path.trim());
            }
        }
        if (picked.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        }
        finish();
    }
}
