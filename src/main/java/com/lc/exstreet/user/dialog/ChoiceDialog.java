/*
 * Builds a bottom sheet from dialog_choice, fills the two choice labels from the constructor
 * arguments, and sends all three buttons to one click handler. Subclasses supply onOne and onTwo.
 */
package com.lc.exstreet.user.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.lc.exstreet.user.R;

/**
 * A bottom sheet of two choices and a cancel button. A tap closes it, then a choice calls onOne
 * or onTwo.
 */
public abstract class ChoiceDialog extends BaseDialog implements View.OnClickListener {

    public ChoiceDialog(Context context, String one, String two) {
        super(context);
        setContentView(R.layout.dialog_choice);
        getWindow().setGravity(Gravity.BOTTOM);
        ((TextView) findViewById(R.id.dialog_choice_one)).setText(one);
        ((TextView) findViewById(R.id.dialog_choice_two)).setText(two);
        // The same listener serves all three views, so onClick tells them apart by id.
        findViewById(R.id.dialog_choice_one).setOnClickListener(this);
        findViewById(R.id.dialog_choice_two).setOnClickListener(this);
        findViewById(R.id.dialog_choice_cancel).setOnClickListener(this);
    }

    protected abstract void onOne();

    protected abstract void onTwo();

    @Override
    public void onClick(View v) {
        // The sheet is closed before any callback runs. The cancel button matches no case, so a
        // tap on it only closes the sheet.
        dismiss();
        switch (v.getId()) {
            case R.id.dialog_choice_one:
                onOne();
                break;
            case R.id.dialog_choice_two:
                onTwo();
                break;
        }
    }
}
