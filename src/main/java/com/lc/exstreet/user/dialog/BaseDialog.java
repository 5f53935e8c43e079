package com.lc.exstreet.user.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lc.exstreet.user.R;
import com.zcx.helper.bound.BoundViewHelper;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

/**
 * Base of the app's dialogs: a frameless, untitled window over a dimmed screen. Setting the
 * layout scales it to the screen like the app's screens and binds the subclass's @BoundView
 * fields, so they can be used right after setContentView. A layout whose root is as wide as its
 * parent gets a window as wide as the screen (bottom sheets); others keep their own width.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        this(context, R.style.Transparent_Dialog);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onContentView(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onContentView(view);
    }

    private void onContentView(View content) {
        if (content == null) {
            return;
        }
        if (content instanceof ViewGroup) {
            ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) content);
        }
        BoundViewHelper.boundView(this, content);
        ViewGroup.LayoutParams params = content.getLayoutParams();
        if (params != null && params.width == ViewGroup.LayoutParams.MATCH_PARENT) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
