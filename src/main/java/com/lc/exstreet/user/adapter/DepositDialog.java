package com.lc.exstreet.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.lc.exstreet.user.R;
import com.lc.exstreet.user.activity.DepositActivity;
import com.lc.exstreet.user.activity.DepositBalanceActivity;
import com.lc.exstreet.user.dialog.BaseDialog;

/**
 * What to do with the commission of a wallet card: withdraw it, or move it into the balance.
 */
public class DepositDialog extends BaseDialog implements View.OnClickListener {

    private String money;

    public DepositDialog(Context context, String money) {
        super(context);
        this.money = money;
        setContentView(R.layout.dialog_choice);
        getWindow().setGravity(Gravity.BOTTOM);
        ((TextView) findViewById(R.id.dialog_choice_one)).setText("提现");
        ((TextView) findViewById(R.id.dialog_choice_two)).setText("转入余额");
        findViewById(R.id.dialog_choice_one).setOnClickListener(this);
        findViewById(R.id.dialog_choice_two).setOnClickListener(this);
        findViewById(R.id.dialog_choice_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_choice_one:
                // Type "1" is the commission withdrawal, as on the commission screen.
                getContext().startActivity(new Intent(getContext(), DepositActivity.class)
                        .putExtra("money", money)
                        .putExtra("type", "1"));
                break;
            case R.id.dialog_choice_two:
                getContext().startActivity(new Intent(getContext(), DepositBalanceActivity.class)
                        .putExtra("balance", money)
                        .putExtra("money", money));
                break;
        }
        dismiss();
    }
}
