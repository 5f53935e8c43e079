package com.lc.exstreet.user.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.lc.exstreet.user.R;

/**
 * Picks the user's sex: onMen or onWoman.
 */
public abstract class SexDialog extends BaseDialog implements View.OnClickListener {

    public SexDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_choice);
        getWindow().setGravity(Gravity.BOTTOM);
        ((TextView) findViewById(R.id.dialog_choice_one)).setText("男");
        ((TextView) findViewById(R.id.dialog_choice_two)).setText("女");
        findViewById(R.id.dialog_choice_one).setOnClickListener(this);
        findViewById(R.id.dialog_choice_two).setOnClickListener(this);
        findViewById(R.id.dialog_choice_cancel).setOnClickListener(this);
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
    public void onClick(View v) {
        dismiss();
        switch (v.getId()) {
            case R.id.dialog_choice_one:
                onMen();
                break;
            case R.id.dialog_choice_two:
                onWoman();
                break;
        }
    }
}
