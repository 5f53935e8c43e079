// Stand-in for QMUI Android (com.qmuiteam:qmui), not served: tells a listener when the soft keyboard opens or closes over an activity.
package com.qmuiteam.qmui.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class QMUIKeyboardHelper {

    public interface KeyboardVisibilityEventListener {
        /**
         * Returning true stops further calls.
         */
        boolean onVisibilityChanged(boolean isOpen, int heightDiff);
    }

    /**
     * The keyboard counts as open when it hides more than a sixth of the window.
     */
    public static void setVisibilityEventListener(Activity activity, final KeyboardVisibilityEventListener listener) {
        final View root = activity.getWindow().getDecorView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean open;

            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                root.getWindowVisibleDisplayFrame(visible);
                int height = root.getHeight() - visible.bottom;
                boolean nowOpen = height > root.getHeight() / 6;
                if (nowOpen != open) {
                    open = nowOpen;
                    if (listener.onVisibilityChanged(nowOpen, nowOpen ? height : 0)) {
                        root.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            }
        });
    }
}
