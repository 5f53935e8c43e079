package com.lc.exstreet.user.dialog;

import android.content.Context;

/**
 * Asks to confirm logging out: onTrue logs out, onCancle keeps the user in.
 */
public abstract class ExitDialog extends AffirmDialog {

    public ExitDialog(Context context) {
        super(context, "确定要退出登录吗？");
        affirmView.setText("退出");
    }

    @Override
    public void onAffirm() {
        onTrue();
    }

    @Override
    protected void onCancel() {
        onCancle();
    }

    protected abstract void onTrue();

    protected abstract void onCancle();
}
