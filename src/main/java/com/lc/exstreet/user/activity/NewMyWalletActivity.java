/*
 * Wallet screen that loads the user's balances and counts with MyBalanceGet and routes each tile
 * to its own screen. One balance request fills both the header text views and the value child of
 * each tile. It runs in onCreate, again in every onResume, and whenever
 * onBalanceCallback.onBalance is called. The dividend tile first asks the server through
 * JoinFenhongPost and picks a screen or dialog from the returned code. The scan tile asks for
 * camera permission and opens the QR scanner under request code 106, and onActivityResult decrypts
 * the scanned text and sends it to a viewer or to one of two pay screens.
 */
package com.lc.exstreet.user.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.exstreet.user.BaseApplication;
import com.lc.exstreet.user.R;
import com.lc.exstreet.user.conn.JoinFenhongPost;
import com.lc.exstreet.user.conn.MyBalanceGet;
import com.lc.exstreet.user.dialog.ApplyStateDialog;
import com.lc.exstreet.user.utils.IntentUtils;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.zcx.helper.app.AppCallBack;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.permission.PermissionsActivity;
import com.zcx.helper.secret.SecretAESDESede;
import com.zcx.helper.util.UtilToast;

public class NewMyWalletActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(R.id.textView6)
    private TextView balance;
    @BoundView(R.id.textView7)
    private TextView comBalance;
    @BoundView(R.id.textView11)
    private TextView ShareBalance;

    @BoundView(isClick = true, value = R.id.new_commission)
    private LinearLayout commission;
    @BoundView(isClick = true, value = R.id.new_bonus)
    private LinearLayout bonus;
    @BoundView(isClick = true, value = R.id.new_coupons)
    private LinearLayout coupons;
    @BoundView(isClick = true, value = R.id.new_red_pack)
    private LinearLayout red_pack;
    @BoundView(isClick = true, value = R.id.new_integral)
    private LinearLayout integral;
    @BoundView(isClick = true, value = R.id.new_recharge)
    private LinearLayout recharge;
    @BoundView(isClick = true, value = R.id.new_transfer)
    private LinearLayout transfer;
    @BoundView(isClick = true, value = R.id.tixian_tv)
    private TextView txTv;
    @BoundView(isClick = true, value = R.id.shou_ll)
    private LinearLayout shouLl;
    @BoundView(isClick = true, value = R.id.bt_saoma)
    private LinearLayout integral1;
    private String flag = "false";

    /**
     * Shared request object. Its callback writes balance, brokerge and dividend_price to the
     * header views. It also writes the ¥-prefixed amounts, the coupon and red packet counts with a
     * 个 suffix, and integral into child index 2 of each tile, so each tile layout must hold a
     * TextView at that index.
     */
    private MyBalanceGet myBalanceGet = new MyBalanceGet(new AsyCallBack<MyBalanceGet.Info>() {
        @Override
        public void onSuccess(String toast, int type, MyBalanceGet.Info info) throws Exception {
            balance.setText(info.balance);
            comBalance.setText(info.brokerge);
            ShareBalance.setText(info.dividend_price);
            ((TextView)commission.getChildAt(2)).setText("¥"+info.brokerge);
            ((TextView)bonus.getChildAt(2)).setText("¥"+info.dividend_price);
            ((TextView)coupons.getChildAt(2)).setText(info.coupon_total+"个");
            ((TextView)red_pack.getChildAt(2)).setText(info.red_total+"个");
            ((TextView)integral.getChildAt(2)).setText(info.integral);
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
        }

    });


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_new_my_wallet);
        // Android calls onResume right after onCreate, so on launch the balance request is sent
        // twice: once here and once in onResume.
        myBalanceGet.execute(this);
    }



    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("我的钱包");
        setRightName("明细");
        setAppCallBack(new onBalanceCallback());
    }

    @Override
    public void onRightClick(View v) {
        // The 明细 title button opens the wallet detail list through the same startVerifyActivity
        // path the tiles use.
        startVerifyActivity(MyWalletDetailActivity.class);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The commission, coupon, red packet and points tiles go through startVerifyActivity.
            // Recharge, transfer, withdrawal and payee code open directly through
            // IntentUtils.startAty.
            case R.id.new_commission:   //佣金
               startVerifyActivity(CommisionActivity.class);
                break;
            case R.id.new_bonus:        //分红
                Fenhong();
                break;
            case R.id.new_coupons:      //优惠券
                startVerifyActivity(CouponActivity.class);
                break;
            case R.id.new_red_pack:     //红包
                startVerifyActivity(RedPacketActivity.class);
                break;
            case R.id.new_integral:     //积分
                startVerifyActivity(IntegraActivity.class);
                break;
            case R.id.new_recharge:     //充值
                IntentUtils.startAty(this, RechargeActivity.class);
                break;
            case R.id.new_transfer:     //转账
                IntentUtils.startAty(this, TransferAccountActivity.class);
                break;
            case R.id.tixian_tv:        //提现
                IntentUtils.startAty(this, TiXianActivity.class);
                break;
            case R.id.shou_ll:     //收款码
                IntentUtils.startAty(this, PayeeCodeActivity.class);
                break;
            case R.id.bt_saoma:
                // The scanner opens only once camera permission is granted, and 106 is the request
                // code onActivityResult checks for.
                PermissionsActivity.StartActivity(new String[]{
                        Manifest.permission.CAMERA
                }, new PermissionsActivity.PermissionsCallBack() {
                    @Override
                    public void onSuccess() {
                        startActivityForResult(new Intent(NewMyWalletActivity.this, CaptureActivity.class), 106);
                    }
                });

                break;
        }
    }

    /**
     * Asks the server whether the user may see dividends and acts on data.code. 100 opens
     * MyBonusActivity and 200 opens TransparentActivity. 300 shows a type 1 ApplyStateDialog with
     * data.data, and its confirm opens TransparentActivity1. 401 shows a type 0 dialog with
     * data.message, and its confirm does nothing. 500 opens MyBonusActivity and toasts
     * data.message. Any other code does nothing, and a failed request logs and toasts the error
     * text.
     */
    private void Fenhong() {

        JoinFenhongPost joinFenhongPost = new JoinFenhongPost(new AsyCallBack<JoinFenhongPost.Data>() {
            @Override
            public void onSuccess(String toast, int type, JoinFenhongPost.Data data) throws Exception {
                super.onSuccess(toast, type, data);
                if (data.code == 100) {
                    IntentUtils.startAty(NewMyWalletActivity.this, MyBonusActivity.class);
                } else if (data.code == 200) {
                    IntentUtils.startAty(NewMyWalletActivity.this, TransparentActivity.class);
                } else if (data.code == 300) {
                    final ApplyStateDialog applyStateDialog = new ApplyStateDialog(NewMyWalletActivity.this, 1) {

                        @Override
                        public void onAffirm() {
                            IntentUtils.startAty(NewMyWalletActivity.this, TransparentActivity1.class);
                        }
                    };
                    applyStateDialog.setTv2(data.data);
                    applyStateDialog.show();
                } else if (data.code == 401) {

                    final ApplyStateDialog commonDialog = new ApplyStateDialog(NewMyWalletActivity.this, 0) {
                        @Override
                        public void onAffirm() {
                        }

                    };
                    commonDialog.setTv1(data.message);

                    commonDialog.show();
                } else if (data.code == 500) {
                    IntentUtils.startAty(context, MyBonusActivity.class);
                    UtilToast.show(data.message);
                }

            }


            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                Log.e("---??", "fail:");
                UtilToast.show(toast);
            }
        });
        joinFenhongPost.execute();
    }

    //扫描二维码
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 106) {
            Bundle bundle;
            // The scanner result may arrive with no intent or no extras, so both are checked
            // before result_type is read; result_type 2 means the scanner reported failure.
            if (data == null || (bundle =data.getExtras()) == null) {
                return;
            }
            if ( bundle.getInt("result_type") == 1) {

                String s = bundle.getString("result_string");
                // The scanned text is treated as DESede CBC ciphertext. If decryption throws, the
                // catch below shows the scan-failed toast.
                SecretAESDESede secretAESDESede = new SecretAESDESede("REPLACE_WITH_24_BYTE_KEY", "IV_8BYTE", "DESede/CBC/PKCS7Padding");
                String s1 = "";
                try {
                    s1 = secretAESDESede.decrypt(s);
                    Log.e("----s1:",s1);
                    // Only strings longer than 5 characters are tested for an http prefix. Shorter
                    // ones skip straight to the 2_ and default routing in the else branch, which
                    // repeats the same rules.
                    if (s1.length()>5){
                        // A link is handed to whatever app handles ACTION_VIEW for that URI, and
                        // the wallet screen closes.
                        if (s1.substring(0, 4).equals("http")) {
                            Intent intent = new Intent();
                            intent.setData(Uri.parse(s1));
                            intent.setAction(Intent.ACTION_VIEW);
                            startActivity(intent);
                            finish();
                        }else if (s1.substring(0, 2).equals("2_")) {
                            // A code carrying the user's own uid, as read from preferences, is
                            // refused with a toast and nothing is opened.
                            if (s1.substring(s1.indexOf("_")+1).equals(BaseApplication.BasePreferences.readUid())){
                                UtilToast.show("不能扫自己的二维码");
                                return;
                            }
                            Intent intent = new Intent(NewMyWalletActivity.this,QRCodePayPersonAty.class);
                            intent.putExtra("s",s1.substring(s1.indexOf("_")+1));
                            startActivity(intent);
                        }else {
                            // Any other text is split at its first underscore, so 5_88 passes 88
                            // to QRCodePayAty. With no underscore, indexOf gives -1, the substring
                            // starts at 0, and the whole string is passed.
                            if (s1.substring(s1.indexOf("_")+1).equals(BaseApplication.BasePreferences.readUid())){
                                UtilToast.show("不能扫自己的二维码");
                                return;
                            }
                            String s2 = s1.substring(s1.indexOf("_")+1);
                            Intent intent = new Intent(NewMyWalletActivity.this,QRCodePayAty.class);
                            intent.putExtra("s",s2);
                            startActivity(intent);
                            finish();
                        }

                    }else {
                        // A decrypted string shorter than 2 characters makes substring(0, 2)
                        // throw, and the catch turns that into the scan-failed toast.
                        if (s1.substring(0, 2).equals("2_")) {
                            if (s1.substring(s1.indexOf("_")+1).equals(BaseApplication.BasePreferences.readUid())){
                                UtilToast.show("不能扫自己的二维码");
                                return;
                            }
                            Intent intent = new Intent(NewMyWalletActivity.this,QRCodePayPersonAty.class);
                            intent.putExtra("s",s1.substring(s1.indexOf("_")+1));
                            startActivity(intent);
                        }else {
                            if (s1.substring(s1.indexOf("_")+1).equals(BaseApplication.BasePreferences.readUid())){
                                UtilToast.show("不能扫自己的二维码");
                                return;
                            }
                            String s2 = s1.substring(s1.indexOf("_")+1);
                            Intent intent = new Intent(NewMyWalletActivity.this,QRCodePayAty.class);
                            intent.putExtra("s",s2);
                            startActivity(intent);
                            finish();
                        }
                    }


                }catch (Exception e) {
                    e.printStackTrace();
                    UtilToast.show("扫码失败");
                }
            } else if (bundle.getInt("result_type") == 2) {

                UtilToast.show("扫码失败");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads balances each time the screen comes back to the front, so amounts changed on a
        // screen opened from here appear once that screen closes.
        myBalanceGet.execute();
    }

    /**
     * Handed to setAppCallBack in onAsyLayoutInit. onBalance reruns the shared balance request
     * with this activity as context.
     */
    public class onBalanceCallback implements AppCallBack{
        public void onBalance() {
            myBalanceGet.execute(NewMyWalletActivity.this);
        }
    }
}
