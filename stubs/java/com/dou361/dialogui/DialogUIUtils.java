// Stand-in for DialogUI (com.dou361.dialogui), not served: shows a caller's view in a plain Dialog, centred or along the bottom.
package com.dou361.dialogui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public class DialogUIUtils {

    /**
     * A dialog made and not yet shown.
     */
    public static class BuiltDialog {
        private final Dialog dialog;

        BuiltDialog(Dialog dialog) {
            this.dialog = dialog;
        }

        public Dialog show() {
            dialog.show();
            return dialog;
        }
    }

    public static BuiltDialog showCustomAlert(Context context, View contentView, int gravity, boolean cancelable, boolean outsideTouchable) {
        return new BuiltDialog(make(context, contentView, gravity, cancelable, outsideTouchable, false));
    }

    public static BuiltDialog showCustomBottomAlert(Context context, View contentView) {
        return new BuiltDialog(make(context, contentView, Gravity.BOTTOM, true, true, true));
    }

    public static void dismiss(Dialog... dialogs) {
        for (Dialog dialog : dialogs) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    private static Dialog make(Context context, View contentView, int gravity, boolean cancelable, boolean outsideTouchable, boolean fullWidth) {
        if (contentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(outsideTouchable);
        dialog.setCancelable(cancelable);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(gravity);
            if (fullWidth) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
        return dialog;
    }
}
