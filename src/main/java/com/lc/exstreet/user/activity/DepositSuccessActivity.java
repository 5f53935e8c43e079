/*
 * Confirms a finished withdrawal by showing the amount from the "money" extra, then refreshes
 * balances on other screens through their registered callbacks before closing. The continue button
 * reloads the withdrawal and wallet screens and closes. The wallet button reloads all three
 * screens, closes, and opens NewMyWalletActivity.
 */
package com.lc.exstreet.user.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.lc.exstreet.user.R;
import com.zcx.helper.bound.BoundView;

public class DepositSuccessActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(R.id.deposit_success_money)
    TextView money;
    @BoundView(isClick = true, value = R.id.deposit_success_continue)
    TextView continueRecharge;
    @BoundView(isClick = true, value = R.id.deposit_success_mywallet)
    TextView mywallet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentViewAsy(R.layout.activity_deposit_success);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("提现");
        Log.e("TAG","提现2金额"+getIntent().getStringExtra("money"));
        money.setText("提现金额: " + getIntent().getStringExtra("money") + "元");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.deposit_success_continue:
                // Each refresh has its own try, so a failing lookup or cast does not stop the next
                // refresh or finish().
                try {
                    ((DepositActivity.onActualCallback) getAppCallBack(DepositActivity.class)).onBalance();
                } catch (Exception e) {
                }

                try {
                    ((NewMyWalletActivity.onBalanceCallback) getAppCallBack(NewMyWalletActivity.class)).onBalance();
                } catch (Exception e) {
                }
                finish();
                break;
            case R.id.deposit_success_mywallet:
                // Same pattern, here covering the commission screen as well, before moving on to
                // the wallet.
                try {
                    ((NewMyWalletActivity.onBalanceCallback) getAppCallBack(NewMyWalletActivity.class)).onBalance();
                } catch (Exception e) {
                }

                try {
                    ((CommisionActivity.onBalanceCallback) getAppCallBack(CommisionActivity.class)).onBalance();
                } catch (Exception e) {
                }

                try {
                    ((DepositActivity.onActualCallback) getAppCallBack(DepositActivity.class)).onBalance();
                } catch (Exception e) {
                }
                finish();
                startVerifyActivity(NewMyWalletActivity.class);
                break;
        }
    }
}
