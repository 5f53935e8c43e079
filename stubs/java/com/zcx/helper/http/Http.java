// Stand-in for the maker's com.zcx.helper library (not served): the one loading dialog that requests show.
package com.zcx.helper.http;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Window;
import android.widget.ProgressBar;

public class Http {

    private static final Http INSTANCE = new Http();

    private Dialog dialog;

    private Activity owner;

    public static Http getInstance() {
        return INSTANCE;
    }

    /** Shows the loading dialog over the context's screen, unless it already shows there. */
    public void show(Context context) {
        Activity activity = activity(context);
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (dialog != null && dialog.isShowing() && owner == activity) {
            return;
        }
        dismiss();
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(context));
        dialog.setCanceledOnTouchOutside(false);
        owner = activity;
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing() && !owner.isDestroyed()) {
            dialog.dismiss();
        }
        dialog = null;
        owner = null;
    }

    /** The activity that the context is or wraps, or null. */
    public static Activity activity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
