/*
 * Moves part of an amount into the user's balance: the screen shows the transferable figure from
 * the "balance" extra, checks the typed amount and sends it with DepositBalanceAsyPost. On success
 * it asks the commission and wallet screens, through their registered callbacks, to reload their
 * balances, then closes itself.
 */
package com.lc.exstreet.user.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lc.exstreet.user.R;
import com.lc.exstreet.user.conn.DepositBalanceAsyPost;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

public class DepositBalanceActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(R.id.deposit_balance_money)
    EditText money;
    @BoundView(R.id.deposit_balance_canuse_number)
    TextView myMoney;
    @BoundView(R.id.deposit_balance_deposit)
    TextView deposit;
    @BoundView(isClick = true, value = R.id.deposit_balance_canuse_alldeposit)
    TextView alldeposit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentViewAsy(R.layout.activity_deposit_balance);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("转入余额");
        setEditText(money);
        myMoney.setText("可转入余额 " + getIntent().getStringExtra("balance") + "元");

        //监听输入框变化，改变颜色
        money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The submit view has a listener only while the field holds text, so an empty
                // field cannot trigger a submit click.
                if (charSequence.length() == 0) {
                    deposit.setOnClickListener(null);
                    deposit.setBackgroundResource(R.drawable.shape_dd_solid_corners);
                    deposit.setTextColor(getResources().getColor(R.color.bb));
                } else {
                    deposit.setOnClickListener(DepositBalanceActivity.this);
                    deposit.setBackgroundResource(R.drawable.shape_yellow_solid_corners);
                    deposit.setTextColor(getResources().getColor(R.color.white));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.deposit_balance_canuse_alldeposit:
                // Fills the field with the "balance" extra, which enables submit through the
                // watcher.
                money.setText(getIntent().getStringExtra("balance"));
                break;
            case R.id.deposit_balance_deposit:
                // Checks stop at the first failure: empty, then trailing dot (Java would otherwise
                // parse "5." as 5.0), then zero.
                String moneyNumber = money.getText().toString().trim();
                if (TextUtils.isEmpty(moneyNumber)) {
                    UtilToast.show("请输入金额");
                    return;
                }

                if (moneyNumber.endsWith(".")) {
                    UtilToast.show("转入金额错误");
                    return;
                }

                if (Double.parseDouble(moneyNumber) == 0) {
                    UtilToast.show("转入金额不能为0");
                    return;
                }

                // The cap comes from the "money" extra. If that extra is absent or not numeric,
                // the parse throws, the catch ignores it and the request is still sent.
                try {
                    if (Double.parseDouble(moneyNumber) > Double.parseDouble(getIntent().getStringExtra("money"))) {
                        UtilToast.show("可用余额不足");
                        return;
                    }
                } catch (Exception e) {
                }

                // Only price is set here; the same request object is reused on every click.
                depositBalanceAsyPost.price = money.getText().toString().trim();
                depositBalanceAsyPost.execute(this);
                break;
        }
    }


    private DepositBalanceAsyPost depositBalanceAsyPost = new DepositBalanceAsyPost(new AsyCallBack<DepositBalanceAsyPost.Info>() {
        @Override
        public void onSuccess(String toast, int type, Object o, DepositBalanceAsyPost.Info info) throws Exception {
            // The server's toast is shown for both outcomes; only code 200 triggers the refreshes
            // and finish().
            UtilToast.show(toast);
            if (info.code == 200) {
                // Each lookup has its own try, so an exception from one lookup or cast stops
                // neither the other refresh nor finish().
                try {
                    ((CommisionActivity.onBalanceCallback) getAppCallBack(CommisionActivity.class)).onBalance();
                } catch (Exception e) {
                }

                try {
                    ((NewMyWalletActivity.onBalanceCallback) getAppCallBack(NewMyWalletActivity.class)).onBalance();
                } catch (Exception e) {
                }
                finish();
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show("请检查您的网络连接");
        }
    });
}
