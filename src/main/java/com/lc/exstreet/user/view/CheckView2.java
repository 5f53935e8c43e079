/*
 * Same AppCheck setup as CheckView, but uses the check_no and check_yes images; getOnClick also
 * returns false.
 */
package com.lc.exstreet.user.view;

import android.content.Context;
import android.util.AttributeSet;

import com.lc.exstreet.user.R;
import com.zcx.helper.view.AppCheck;

public class CheckView2 extends AppCheck {

    public CheckView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected int getCheckNo() {
        return R.mipmap.check_no;
    }

    @Override
    protected int getCheckYes() {
        return R.mipmap.check_yes;
    }

    @Override
    protected boolean getOnClick() {
        return false;
    }
}
