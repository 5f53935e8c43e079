/*
 * Commission overview screen: on layout init it requests the commission summary and writes its
 * fields into the bound text views. It also registers an app callback whose onBalance re-sends the
 * same request, so another screen can refresh these figures. Clicks route to the details,
 * withdrawal, distributor, QR code and distribution-order screens. The withdrawal screens receive
 * whatever balance text is currently shown.
 */
package com.lc.exstreet.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lc.exstreet.user.R;
import com.lc.exstreet.user.conn.CommsitionIndexAsyGet;
import com.zcx.helper.app.AppCallBack;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;

public class CommisionActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(R.id.commision_balance)
    private TextView balance;

    @BoundView(isClick = true, value = R.id.commision_depositbalance)
    private TextView depositbalance;

    @BoundView(isClick = true, value = R.id.commision_deposit)
    private TextView deposit;

    @BoundView(R.id.commision_dsh)
    private TextView to_audit;

    @BoundView(R.id.commision_all)
    private TextView all;
    @BoundView(R.id.commision_all2)
    private TextView all2;

    @BoundView(R.id.commision_dsy)
    private TextView dsy;
    @BoundView(R.id.commision_hrdsy)
    private TextView to_yield;

    @BoundView(isClick = true, value = R.id.commision_fxs)
    private ViewGroup distribution;

    @BoundView(isClick = true, value = R.id.commision_fxdd)
    private TextView distribution_order;

    @BoundView(R.id.commision_me)
    private TextView myGeneralIncome;
    @BoundView(R.id.commision_medsy)
    private TextView my_to_yield;

    @BoundView(R.id.commision_mefxdd)
    private TextView myDistribution_order;

    @BoundView(isClick = true, value = R.id.commision_details)
    private View details;

    @BoundView(isClick = true, value = R.id.commision_ll_fxdd)
    private View llfxdd;

    @BoundView(isClick = true, value = R.id.commision_secure_commissions)
    private View secure;

    /**
     * Set to the actual amount whenever the summary loads.
     */
    private String strBalance = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_commision);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("佣金");
        setRightName("佣金说明");
        // Any caller that invokes onBalance on this registered callback triggers a fresh summary
        // request.
        setAppCallBack(new onBalanceCallback());
        commsitionIndexAsyGet.execute(this);
    }

    @Override
    public void onRightClick(View v) {
        startActivity(new Intent(this, WebActivity.class)
                .putExtra("url", "http://shop.example/index.php/interfaces/config/brokerage_info")
                .putExtra("title", "佣金说明")
        );
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.commision_details:

                // Detail, distributor, QR code and distribution-order pages are opened through
                // startVerifyActivity, while the two withdrawal entries use plain startActivity.
                startVerifyActivity(CommisionDetailsActivity.class);

                break;

            case R.id.commision_deposit:

                // The amount comes from the balance label, so before the summary loads it is
                // whatever text the layout shows.
                startActivity(new Intent(this, DepositActivity.class)
                        .putExtra("money", balance.getText().toString().trim())
                        .putExtra("type", "1"));
                break;

            case R.id.commision_depositbalance:

                // Same launch as the deposit entry: both views open the withdrawal screen with the
                // shown balance and type "1".
                startActivity(new Intent(this, DepositActivity.class)
                        .putExtra("money", balance.getText().toString().trim())
                        .putExtra("type", "1"));
                break;

            case R.id.commision_fxs:

                startVerifyActivity(DistributorActivity.class);
                break;

            case R.id.commision_secure_commissions:

                startVerifyActivity(MyQRcodeActivity.class);

                break;

            case R.id.commision_ll_fxdd:
                startVerifyActivity(DistributionOrderActivity.class);
                break;
        }

    }

    /**
     * Refreshes against the activity instance, so the summary reloads while this screen exists.
     */
    public class onBalanceCallback implements AppCallBack {

        public void onBalance() {
            commsitionIndexAsyGet.execute(CommisionActivity.this);
        }
    }

    private CommsitionIndexAsyGet commsitionIndexAsyGet = new CommsitionIndexAsyGet(new AsyCallBack<CommsitionIndexAsyGet.Info>() {
        @Override
        public void onSuccess(String toast, int type, Object o, CommsitionIndexAsyGet.Info info) throws Exception {
            // The actual amount is shown as the balance and also kept in strBalance.
            balance.setText(strBalance = info.actual_amount);
            to_audit.setText(info.to_audit);
            all.setText(info.general_income);
            all2.setText(info.distribution_general_income);
            dsy.setText(info.to_yield);
            to_yield.setText(info.distribution_to_yield);
            ((TextView) distribution.getChildAt(0)).setText(info.distribution);
            distribution_order.setText(info.distribution_order);

            //自己佣金分析
            myGeneralIncome.setText(info.self_general_income);
            // These three fields are the user's own figures, as opposed to the distribution
            // figures above.
            my_to_yield.setText(info.self_to_yield);
            myDistribution_order.setText(info.self_distribution_order);
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            // Failure adds nothing beyond the default callback handling.
            super.onFail(toast, type);
        }
    });
}
