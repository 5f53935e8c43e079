/*
 * Pays a bond for a goods item from the user's balance after a payment-password check. Layout init
 * fetches the price and balance for the intent's goods id. Tapping the bottom button compares
 * balance with price and opens a password keyboard. Finished input is verified, and only on code
 * 200 a second request pays currentInfo.price; on success the static callback gets a page address
 * built from the goods id and user id, and the activity finishes. Callers launch through
 * StartActivity so the callback is set first.
 */
package com.lc.exstreet.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lc.exstreet.user.BaseApplication;
import com.lc.exstreet.user.R;
import com.lc.exstreet.user.conn.BondPriceGet;
import com.lc.exstreet.user.conn.CurityDepositGet;
import com.lc.exstreet.user.conn.PayPswVertifaAsyGet;
import com.lc.exstreet.user.dialog.KeyboardDialog;
import com.lc.exstreet.user.utils.EditUtills;
import com.lc.exstreet.user.view.MoneyUtils;
import com.zcx.helper.app.AppCallBack;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

public class SecurityDepositActivity extends BaseActivity implements KeyboardDialog.OnPasswordInputFinish,View.OnClickListener {
    private KeyboardDialog myDialog;
    @BoundView(R.id.bzj_tv_price)
    private TextView price;
    @BoundView(isClick = true,value = R.id.bzj_bottom_price)
    private TextView bottomprice;
    /**
     * Holds price, balance and the pay_pass flag from BondPriceGet. It is null until that request
     * succeeds, which the click handler checks.
     */
    private BondPriceGet.Info currentInfo;
    private String goods_id;
    private BondPriceGet bondPriceGet = new BondPriceGet(new AsyCallBack<BondPriceGet.Info>() {
        @Override
        public void onSuccess(String toast, int what, BondPriceGet.Info info) throws Exception {
            currentInfo = info;
            // price is a string, so both labels are built by concatenation. The top label is also
            // passed through MoneyUtils.
            price.setText(MoneyUtils.setMoneySyt(info.price+"元"));
            bottomprice.setText("余额支付"+ info.price+"元");
        }

        @Override
        public void onEnd(String toast, int what) throws Exception {

        }
    });
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_security_deposit);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("缴纳保证金");
        // SetPswCallBack sets currentInfo.pay_pass to "1" when setPswComplete is invoked, so a
        // dialog built afterwards gets that value.
        setAppCallBack(new SetPswCallBack());
        bondPriceGet.goods_id = getIntent().getStringExtra("goods_id");
        bondPriceGet.execute(this);

    }




    @Override
    public void inputFinish(String password) {
        // The two requests are nested: the password check runs first, and the payment request is
        // built only inside its success branch when the code is 200.
        PayPswVertifaAsyGet payPswVertifaAsyGet = new PayPswVertifaAsyGet(new AsyCallBack<PayPswVertifaAsyGet.Info>() {
            @Override
            public void onSuccess(String toast, int what, Object returnJsonMsg, PayPswVertifaAsyGet.Info info) throws Exception {
                UtilToast.show(toast);
                if (info.code == 200) {
                    CurityDepositGet curityDepositGet = new CurityDepositGet(new AsyCallBack<CurityDepositGet.Info>() {
                        @Override
                        public void onSuccess(String toast, int what, Object returnJsonMsg, CurityDepositGet.Info info) throws Exception {
                            UtilToast.show(info.message);
                            if (info.code == 200) {
                                if(securityCallBack != null){
                                    // The callback receives a full page address despite its
                                    // parameter name. The call is skipped when securityCallBack is
                                    // null, for example after onDestroy cleared it.
                                    securityCallBack.onSecurity("http://shop.example/index.php/interfaces/auction/spot.html?id="+getIntent().getStringExtra("goods_id")+"&user_id="+BaseApplication.BasePreferences.readUid());
                                }
                                myDialog.dismiss();
                                BaseApplication.INSTANCE.finishActivity(SecurityDepositActivity.this);
                            }
                        }

                        @Override
                        public void onFail(String error, int what) throws Exception {
                            UtilToast.show("请检查网络连接");
                        }
                    });
                    curityDepositGet.goods_id = getIntent().getStringExtra("goods_id");
                    // Pays the price from the earlier BondPriceGet response, the same value shown
                    // on screen.
                    curityDepositGet.price = currentInfo.price;
                    curityDepositGet.execute(SecurityDepositActivity.this);
                } else {
                    // Any code other than 200 clears the typed password so the user can retry in
                    // the same dialog.
                    myDialog.clearPassWord();
                }
            }

            @Override
            public void onFail(String error, int what) throws Exception {
                UtilToast.show("请检查您的网络连接");
            }
        });

        payPswVertifaAsyGet.pay_pass = password;
        payPswVertifaAsyGet.execute(this);

    }

    /**
     * cancel and dismiss belong to the dialog's input interface and do nothing here.
     */
    @Override
    public void cancel() {

    }

    @Override
    public void dismiss() {

    }

    public class SetPswCallBack implements AppCallBack {

        public void setPswComplete() {
            currentInfo.pay_pass = "1";
        }
    }



    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.bzj_bottom_price:
                if(currentInfo != null){
                    // Both strings are parsed as doubles. A balance of "50.00" against a price of
                    // "100" gives 50 < 100, so a top-up toast is shown and no dialog opens.
                    if(Double.parseDouble(currentInfo.balance)<Double.parseDouble(currentInfo.price)){
                        UtilToast.show("余额不足，请充值");
                        return;
                    }
                    // A new dialog is created on each tap using the current pay_pass flag, with
                    // "3" passed as given.
                    myDialog = new KeyboardDialog(this, currentInfo.pay_pass,"3");
                    myDialog.setOnFinishInput(this);
                    EditUtills.setDialog(myDialog,this);
                    myDialog.show();
                }

                break;

        }

    }

    @Override
    protected void onDestroy() {
        // During a configuration change the activity is recreated, so the static callback is kept.
        // On a real finish it is cleared so the field stops holding the caller.
        if (!isChangingConfigurations()) securityCallBack = null;
        super.onDestroy();
    }

    public interface SecurityCallBack {

         void onSecurity(String user_id);
    }
    /**
     * Stores the callback in a static field before launching, since an Intent cannot carry it.
     * Only one pending caller is held at a time, and each launch replaces the previous one.
     */
    public static void  StartActivity(Context context,String goods_id,SecurityCallBack callBack){
        securityCallBack = callBack;
        context.startActivity(new Intent(context,SecurityDepositActivity.class).putExtra("goods_id",goods_id));
    }

    public static SecurityCallBack securityCallBack;

}
