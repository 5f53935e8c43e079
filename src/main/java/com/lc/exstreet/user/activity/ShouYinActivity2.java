/*
 * Checkout screen for an auction order. It reads the order number, price, balance and password
 * flag from the launching Intent, shows the price, and lets the user pick one of three payment
 * rows; each pick moves the check mark, relabels the bottom button and stores payType. Tapping the
 * bottom price with balance payment selected either sends the user off to set a payment password
 * or opens a KeyboardDialog. PayPswVertifaAsyGet checks the entered password, and only on code 200
 * is MemberOrderAutionPost executed for the order. The registered CallBack lets another screen
 * mark the password as set.
 */
package com.lc.exstreet.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.exstreet.user.BaseApplication;
import com.lc.exstreet.user.R;
import com.lc.exstreet.user.conn.MemberOrderAutionPost;
import com.lc.exstreet.user.conn.PayPswVertifaAsyGet;
import com.lc.exstreet.user.dialog.KeyboardDialog;
import com.lc.exstreet.user.utils.Mp3Utils;
import com.lc.exstreet.user.view.MoneyUtils;
import com.zcx.helper.app.AppCallBack;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

/**
 * 收银台
 */
public class ShouYinActivity2 extends BaseActivity implements View.OnClickListener {

    /**
     * topPrice is formatted by MoneyUtils.setMoneySyt, while bottomPrice doubles as the pay button
     * (isClick) and its text names the selected method.
     */
    @BoundView(R.id.syt_tv_price)
    private TextView topPrice;//顶部的
    @BoundView(isClick = true, value = R.id.syt_bottom_price)
    private TextView bottomPrice;//底部的金额价格
    /**
     * Each payment row must hold an ImageView as its child at index 2, because setType casts that
     * child.
     */
    @BoundView(isClick = true, value = R.id.syt_ll_wx)
    private LinearLayout wx;
    @BoundView(isClick = true, value = R.id.syt_ll_zfb)
    private LinearLayout zf;
    @BoundView(isClick = true, value = R.id.syt_ll_ye)
    private LinearLayout ye;
    /**
     * Recreated on every pay tap; the verification callbacks use this field to cancel or dismiss
     * the dialog that is currently open.
     */
    private KeyboardDialog keyboardDialog;

    /**
     * 付款方式
     * 0 微信 1 支付宝 2 余额
     */
    public int payType = 0;
    /**
     * 上个页面传递过来的支付价格
     */
    public String price;
    /**
     * 页面来源 拍卖传1
     */
    public String comeType = "0";
    /**
     * 账户余额
     */
    public String balance;
    /**
     * 是否设置密码
     * 1 设置 0 否
     */
    public String passType;


    /**
     * order_number is filled in onAsyLayoutInit, and this post is executed only from the
     * password-verification success path.
     */
    private MemberOrderAutionPost memberOrderPaymentOrderPost = new MemberOrderAutionPost(new AsyCallBack() {
        @Override
        public void onSuccess(String toast, int code, Object object) throws Exception {
            // If the callback is absent or of another type, the exception is dropped so that the
            // screens below are still closed.
            try {//尝试通知我的拍卖订单界面刷新
                ((MyAuctionOrderActivity.CallBakc) getAppCallBack(MyAuctionOrderActivity.class)).onDateChange("0");
            }catch (Exception ignored){}
            BaseApplication.INSTANCE.finishActivity();//支付成功，关闭之前的页面
            BaseApplication.INSTANCE.finishActivity(ConfirmAuctionOrderActivity.class);
        }

        @Override
        public void onFail(String toast, int code) throws Exception {
            UtilToast.show(toast);
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are first touched in onAsyLayoutInit, not here, which is where the Intent extras
        // are read.
        setContentViewAsy(R.layout.activity_shouyintai);
    }

    /**
     * 初始化布局
     */
    @Override
    public void onAsyLayoutInit(Bundle bundle) {
        setTitleName("收银台");
        // Registering CallBack lets the password-setting flow reach setPswComplete through the
        // app's callback lookup by class.
        setAppCallBack(new CallBack());
        Intent in=getIntent();
        comeType = "1";

        memberOrderPaymentOrderPost.order_number = in.getStringExtra("order_number");
        // price is shown with "元" appended and later parsed with Float.valueOf when balance is
        // selected, so it has to be a numeric string.
        price = getIntent().getStringExtra("price");
        topPrice.setText(MoneyUtils.setMoneySyt(price + "元"));
        // The initial label matches the default payType 0.
        bottomPrice.setText("微信支付" + price + "元");
        balance = in.getStringExtra("balance");
        passType = in.getStringExtra("passType");
        Log.e("onAsyLayoutInit: ", price+"；"+balance+"；"+passType);
    }

    /**
     * 接口回调
     */
    public class CallBack implements AppCallBack{
        /**设置支付密码成功*/
        public void setPswComplete(){
            // After this, the next pay tap with balance selected opens the keyboard instead of the
            // password-setting screen.
            passType = "1";
        }
    }

    /**
     * 点击事件
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.syt_bottom_price://支付
                Mp3Utils.playAddCar(this, "submit_order.mp3");//音效
                switch (payType){
                    case 0://微信支付
                        break;
                    case 1://支付宝支付
                        break;
                    case 2://余额支付
                        // passType comes from the "passType" extra or setPswComplete and must be
                        // non-null here; "0" means no password is set.
                        if(passType.equals("0")){//未设置支付密码
                            UtilToast.show("请先设置支付密码");
                            startActivity(new Intent(this, ForgetPswActivity.class).putExtra("type", 0));
                        }else {//已设置支付密码
                            // A fresh dialog and listener, and so a fresh verification request,
                            // are built on each tap.
                            keyboardDialog = new KeyboardDialog(context, passType, comeType);
                            keyboardDialog.setOnFinishInput(new KeyboardDialog.OnPasswordInputFinish() {
                                //支付密码验证
                                private PayPswVertifaAsyGet payPswVertifaAsyGet = new PayPswVertifaAsyGet(new AsyCallBack<PayPswVertifaAsyGet.Info>() {
                                    @Override
                                    public void onSuccess(String toast, int code, PayPswVertifaAsyGet.Info info) throws Exception {
                                        // Only code 200 counts as a correct password; any other
                                        // code cancels the dialog so the user can retry.
                                        if (info.code==200) {
                                            try {
                                                // An exception from execute is dropped and finish
                                                // runs anyway, so this screen closes without waiting
                                                // for the order post; the post's own callback still
                                                // closes the earlier screens.
                                                memberOrderPaymentOrderPost.execute(context);
                                            }catch (Exception e){}
                                            finish();
                                        }else {
                                            keyboardDialog.cancel();
                                        }
                                    }

                                    @Override
                                    public void onFail(String toast, int code) throws Exception {
                                        keyboardDialog.cancel();
                                    }

                                    @Override
                                    public void onEnd(String toast, int what) throws Exception {
                                        // onEnd shows the server message and closes the dialog
                                        // after the request ends.
                                        UtilToast.show(toast);
                                        keyboardDialog.dismiss();
                                    }
                                });

                                @Override
                                public void inputFinish(String pay_pass) {
                                    payPswVertifaAsyGet.pay_pass=pay_pass;
                                    payPswVertifaAsyGet.execute(context);
                                }
                                @Override
                                public void cancel() {
                                    UtilToast.show("取消支付");
                                }
                                @Override
                                public void dismiss() {
                                    // Whenever the dialog reports dismissal, the checkout screen
                                    // closes with it.
                                    ShouYinActivity2.this.finish();
                                }
                            }).show();
                        }
                        break;
                }
                break;
            case R.id.syt_ll_wx://选择微信支付
                setType(zf,false);
                setType(ye,false);
                setType(wx,true);
                bottomPrice.setText("微信支付" + price + "元");
                payType=0;
                break;
            case R.id.syt_ll_zfb://选择支付宝支付
                setType(wx,false);
                setType(zf,true);
                setType(ye,false);
                bottomPrice.setText("支付宝支付" + price + "元");
                payType=1;
                break;
            case R.id.syt_ll_ye://选择余额
                // Amounts are compared as floats. For price "12.50" and balance "10", 12.5 > 10,
                // so a toast is shown and payType stays on the previously selected row; equal
                // amounts are allowed.
                if (Float.valueOf(price) >Float.valueOf(balance) ){
                    UtilToast.show("您的余额不足");
                    break;
                }
                setType(wx,false);
                setType(zf,false);
                setType(ye,true);
                bottomPrice.setText("余额支付" + price + "元");
                payType=2;
                break;
        }
    }

    /**
     * 设置打勾
     * @param linearLayout
     * @param is
     */
    public void setType(LinearLayout linearLayout,boolean is){
        // Child index 2 of the row is the check mark image; is=true shows the chosen icon.
        ImageView imageView= (ImageView) linearLayout.getChildAt(2);
        imageView.setImageResource(is ? R.mipmap.syt_choose : R.mipmap.syt_nochoose);
    }

    /**
     * 开启页面
     * @param context
     * @param order_number
     * @param goods_id
     * @param price
     * @param balance
     * @param passType
     */
    public static void StartActivity(Context context,String order_number,String goods_id,String price,String balance,String passType){
        // goods_id is put into the Intent but onAsyLayoutInit does not read it.
        context.startActivity(new Intent(context,ShouYinActivity2.class).putExtra("order_number",order_number).putExtra("goods_id",goods_id).putExtra("price",price).putExtra("balance",balance).putExtra("passType",passType));
    }
}
