package com.lc.exstreet.user.view;

import android.content.Context;
import android.util.AttributeSet;

import com.zcx.helper.view.AppCheck;

/**
 * The eye beside a password box: a tap toggles it; checked (open eye) means the password is shown
 * as plain text.
 */
public class VisibleView extends AppCheck {

    public VisibleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getCheckNo() {
        return android.R.drawable.ic_lock_lock;
    }

    @Override
    protected int getCheckYes() {
        return android.R.drawable.ic_menu_view;
    }

    @Override
    protected boolean getOnClick() {
        return true;
    }
}
