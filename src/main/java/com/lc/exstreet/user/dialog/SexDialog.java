package com.lc.exstreet.user.dialog;

import android.content.Context;

/**
 * Picks the user's sex: onMen or onWoman.
 */
public abstract class SexDialog extends ChoiceDialog {

    public SexDialog(Context context) {
        super(context, "男", "女");
    }

    /**
     * The server's sex code as shown: "1" 男, "2" 女, anything else 保密.
     */
    public static String switchSex(String sex) {
        if ("1".equals(sex)) {
            return "男";
        } else if ("2".equals(sex)) {
            return "女";
        }
        return "保密";
    }

    protected abstract void onMen();

    protected abstract void onWoman();

    @Override
    protected void onOne() {
        onMen();
    }

    @Override
    protected void onTwo() {
        onWoman();
    }
}
