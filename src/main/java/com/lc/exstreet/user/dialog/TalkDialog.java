package com.lc.exstreet.user.dialog;

import android.content.Context;
import android.view.Gravity;

import com.lc.exstreet.user.R;

/**
 * Shown while speech is being heard; its owner shows it when speech begins and dismisses it at
 * the end of speech or on an error.
 */
public class TalkDialog extends BaseDialog {

    public TalkDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_talk);
        getWindow().setGravity(Gravity.CENTER);
    }
}
