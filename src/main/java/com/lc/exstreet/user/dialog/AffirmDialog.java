/*
 * Builds a centred confirm dialog from dialog_affirm and keeps its four text views, so subclasses
 * can change the wording or hide buttons after the constructor. Both buttons share one click
 * handler, which closes the dialog before it calls onAffirm or onCancel.
 */
package com.lc.exstreet.user.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.lc.exstreet.user.R;

/**
 * Asks to confirm what the title says. Confirming calls onAffirm; either button closes it.
 */
public abstract class AffirmDialog extends BaseDialog implements View.OnClickListener {

    protected TextView titleView;

    /**
     * Subclasses fill this view; the constructor leaves it as the layout has it.
     */
    protected TextView contentView;

    protected TextView cancelView;

    protected TextView affirmView;

    public AffirmDialog(Context context, String title) {
        super(context);
        setContentView(R.layout.dialog_affirm);
        getWindow().setGravity(Gravity.CENTER);
        titleView = (TextView) findViewById(R.id.dialog_affirm_title);
        contentView = (TextView) findViewById(R.id.dialog_affirm_content);
        cancelView = (TextView) findViewById(R.id.dialog_affirm_cancel);
        affirmView = (TextView) findViewById(R.id.dialog_affirm_affirm);
        titleView.setText(title);
        cancelView.setOnClickListener(this);
        affirmView.setOnClickListener(this);
    }

    public abstract void onAffirm();

    /**
     * Called when the cancel button is pressed; nothing by default.
     */
    protected void onCancel() {
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed first, so onAffirm can open a screen or another dialog without
        // this one still showing. Any view other than the affirm button counts as cancel.
        dismiss();
        if (v.getId() == R.id.dialog_affirm_affirm) {
            onAffirm();
        } else {
            onCancel();
        }
    }
}
