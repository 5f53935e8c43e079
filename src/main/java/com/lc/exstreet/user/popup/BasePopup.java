package com.lc.exstreet.user.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.zcx.helper.bound.BoundViewHelper;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

/**
 * Base of the app's popups: shows the given layout as wide as its anchor's window and as high as
 * its content, scaled to the screen like the app's screens, with the subclass's @BoundView fields
 * bound by the time the subclass constructor goes on.
 */
public class BasePopup extends PopupWindow {

    public BasePopup(Context context, int layoutId) {
        super(context);
        View view = LayoutInflater.from(context).inflate(layoutId, new FrameLayout(context), false);
        if (view instanceof ViewGroup) {
            ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        }
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        BoundViewHelper.boundView(this, view);
    }
}
