package com.lc.exstreet.user.adapter;

import android.content.Context;
import android.content.Intent;

import com.lc.exstreet.user.activity.DepositActivity;
import com.lc.exstreet.user.activity.DepositBalanceActivity;
import com.lc.exstreet.user.dialog.ChoiceDialog;

/**
 * What to do with the commission of a wallet card: withdraw it, or move it into the balance.
 */
public class DepositDialog extends ChoiceDialog {

    private String money;

    public DepositDialog(Context context, String money) {
        super(context, "提现", "转入余额");
        this.money = money;
    }

    @Override
    protected void onOne() {
        // Type "1" is the commission withdrawal, as on the commission screen.
        getContext().startActivity(new Intent(getContext(), DepositActivity.class)
                .putExtra("money", money)
                .putExtra("type", "1"));
    }

    @Override
    protected void onTwo() {
        getContext().startActivity(new Intent(getContext(), DepositBalanceActivity.class)
                .putExtra("balance", money)
                .putExtra("money", money));
    }
}
