// Stand-in for QMUI Android (com.qmuiteam:qmui), not served: a full-width Dialog along the bottom of the screen that keeps its content view.
package com.qmuiteam.qmui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

public class QMUIBottomSheet extends Dialog {

    private View contentView;

    public QMUIBottomSheet(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflated against a frame so the layout's own root size is kept.
        contentView = LayoutInflater.from(getContext()).inflate(layoutResID, new FrameLayout(getContext()), false);
        super.setContentView(contentView);
    }

    public View getContentView() {
        return contentView;
    }
}
