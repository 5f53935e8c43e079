/*
 * Subclass of AppCheck that supplies its off and on images, public_check_off and public_check_on,
 * and returns false from getOnClick.
 */
package com.lc.exstreet.user.view;

import android.content.Context;
import android.util.AttributeSet;

import com.lc.exstreet.user.R;
import com.zcx.helper.view.AppCheck;

public class CheckView extends AppCheck {



    public CheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getCheckNo() {
        return R.mipmap.public_check_off;
    }

    @Override
    protected int getCheckYes() {
        return R.mipmap.public_check_on;
    }

    @Override
    protected boolean getOnClick() {
        return false;
    }
}
