/*
 * Wallet home screen: shows the account balance and routes taps to the wallet's other screens.
 * MyBalanceGet fetches the balance once in onCreate. Its callback caches balance and pay_pass in
 * fields and writes the balance into the bound TextView. The recharge screen receives the cached
 * values as extras. An onBalanceCallback is registered as the app callback, and calling its
 * onBalance re-runs the same request.
 */
package com.lc.exstreet.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.exstreet.user.R;
import com.lc.exstreet.user.conn.MyBalanceGet;
import com.zcx.helper.app.AppCallBack;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;

/**
 * 我的钱包
 *
 */

public class MyWalletActivity extends BaseActivity implements View.OnClickListener {
    @BoundView(isClick = true, value = R.id.my_wallet_deposit)
    private TextView deposit;//提现
    @BoundView(isClick = true, value = R.id.my_wallet_recharge)
    private TextView recharge;//充值
    @BoundView(R.id.my_wallet_balance)
    private TextView balance;//余额
    @BoundView(isClick = true, value = R.id.my_wallet_redpacket)
    private RelativeLayout redpacket;//红包
    @BoundView(isClick = true, value = R.id.my_wallet_coupon)
    private RelativeLayout coupon;//优惠券
    @BoundView(isClick = true, value = R.id.my_wallet_integral)
    private RelativeLayout integral;//积分
    @BoundView(isClick = true, value = R.id.my_wallet_commision)
    private RelativeLayout commision;//佣金
    /**
     * Sent to RechargeActivity as "balance"; stays "0.00" until the first successful response.
     */
    private String balanece = "0.00";
    /**
     * Sent to RechargeActivity as "pay_pass"; stays "0" until the first successful response.
     */
    private String pay_pass = "0";
    /**
     * Created at field initialisation so one request object serves both the first load and every
     * later onBalance refresh.
     */
    private MyBalanceGet myBalanceGet = new MyBalanceGet( new AsyCallBack<MyBalanceGet.Info>() {
        @Override
        public void onSuccess(String toast, int type, MyBalanceGet.Info info) throws Exception {
            balanece = info.balance;
            // Writes into the @BoundView field, so a response is expected only after the views are
            // bound.
            balance.setText(balanece);
            pay_pass = info.pay_pass;
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {

        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_my_wallet);
        // Registers the refresh hook before the first fetch.
        setAppCallBack(new onBalanceCallback());
        myBalanceGet.execute(this);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("我的钱包");
        setRightName("明细");
    }

    @Override
    public void onRightClick(View v) {
        startVerifyActivity(MyWalletDetailActivity.class);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_wallet_redpacket:
                startVerifyActivity(RedPacketActivity.class);
                break;
            case R.id.my_wallet_coupon:
                startVerifyActivity(CouponActivity.class);
                break;
            case R.id.my_wallet_integral:
                startVerifyActivity(IntegraActivity.class);
                break;
            case R.id.my_wallet_commision:
                startVerifyActivity(CommisionActivity.class);
                break;
            case R.id.my_wallet_deposit:
                startVerifyActivity(CommisionActivity.class);
                break;
            case R.id.my_wallet_recharge:
                // Passes the cached values, which are the defaults if the balance response has not
                // arrived yet.
                startActivity(new Intent(this, RechargeActivity.class).putExtra("balance", balanece).putExtra("pay_pass", pay_pass));
                break;
        }
    }

    /**
     * The app callback registered in onCreate; onBalance re-runs myBalanceGet so the balance shown
     * and the cached fields update.
     */
    public class onBalanceCallback implements AppCallBack {
        public void onBalance() {
            myBalanceGet.execute(MyWalletActivity.this);
        }
    }
}
