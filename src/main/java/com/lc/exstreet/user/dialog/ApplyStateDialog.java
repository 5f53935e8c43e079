package com.lc.exstreet.user.dialog;

import android.content.Context;
import android.view.View;

/**
 * The state of the user's application to join the dividend scheme. Type 0 (under review) only
 * shows the message set by setTv1. Type 1 (refused) shows the reason set by setTv2 and offers to
 * apply again, which calls onAffirm.
 */
public abstract class ApplyStateDialog extends AffirmDialog {

    public ApplyStateDialog(Context context, int type) {
        super(context, type == 1 ? "您的申请未通过" : "");
        if (type == 1) {
            affirmView.setText("重新申请");
            contentView.setVisibility(View.VISIBLE);
        } else {
            affirmView.setText("知道了");
            cancelView.setVisibility(View.GONE);
        }
    }

    public void setTv1(String text) {
        titleView.setText(text);
    }

    public void setTv2(String text) {
        contentView.setText(text);
    }
}
