package com.lc.exstreet.user.dialog;

import android.content.Context;

/**
 * The goods screen's "more" menu: back to the home page (goHome) or share the goods (share).
 */
public abstract class DetailsMoreDialog extends ChoiceDialog {

    public DetailsMoreDialog(Context context) {
        super(context, "首页", "分享");
    }

    public abstract void goHome();

    public abstract void share();

    @Override
    protected void onOne() {
        goHome();
    }

    @Override
    protected void onTwo() {
        share();
    }
}
