package com.lc.exstreet.user.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.lc.exstreet.user.R;

/**
 * The goods screen's "more" menu: back to the home page (goHome) or share the goods (share).
 */
public abstract class DetailsMoreDialog extends BaseDialog implements View.OnClickListener {

    public DetailsMoreDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_choice);
        getWindow().setGravity(Gravity.BOTTOM);
        ((TextView) findViewById(R.id.dialog_choice_one)).setText("首页");
        ((TextView) findViewById(R.id.dialog_choice_two)).setText("分享");
        findViewById(R.id.dialog_choice_one).setOnClickListener(this);
        findViewById(R.id.dialog_choice_two).setOnClickListener(this);
        findViewById(R.id.dialog_choice_cancel).setOnClickListener(this);
    }

    public abstract void goHome();

    public abstract void share();

    @Override
    public void onClick(View v) {
        dismiss();
        switch (v.getId()) {
            case R.id.dialog_choice_one:
                goHome();
                break;
            case R.id.dialog_choice_two:
                share();
                break;
        }
    }
}
