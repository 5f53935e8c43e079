/*
 * Shows a payment confirmation with payee, original price, discount, coupon and amount due, and
 * collects a six-digit payment password through the in-dialog KeyboardView. Key presses fill the
 * six cell TextViews left to right, tracked by currentIndex. Once the sixth cell receives a
 * character, a TextWatcher joins all six cells and passes the string to the registered
 * OnPasswordInputFinish. The price fields and password cells are wired only in onCreate, so
 * clearPassWord and the key callbacks depend on the dialog having been created. The modify and
 * forgot buttons branch on pay_pass to open the set-password or change-password screens.
 */
package com.lc.exstreet.user.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.exstreet.user.R;
import com.lc.exstreet.user.activity.ChangePswActivity;
import com.lc.exstreet.user.activity.ForgetPswActivity;
import com.lc.exstreet.user.activity.ForgetPswPhoneVerActivity;
import com.lc.exstreet.user.indicator.UIUtil;
import com.lc.exstreet.user.view.KeyboardAdapter;
import com.lc.exstreet.user.view.KeyboardView;
import com.zcx.helper.util.UtilToast;

/**
 * 支付输入密码弹框
 */
public class PayDialog extends BaseDialog implements View.OnClickListener, KeyboardAdapter.OnKeyboardClickListener {

    /**
     * pay_pass is compared against "0" in onClick: that value selects the set-password paths, and
     * any other value selects the change and reset paths.
     */
    private String name,pay_pass="0";

    /**
     * discount is a multiplier on totalPrice, not an amount off: 100 with 0.9 gives 90 due before
     * any coupon.
     */
    private double totalPrice,discount,yue;

    private LinearLayout couponLl;
    private TextView tvName, tvPrice,tvDis,tvPay,tvYue,tvCoupon;
    private TextView[] tvList;
    private KeyboardView keyboardView;

    /**
     * A value of -1 means no cell is filled and 5 means all six are. onKeyClick increments before
     * writing, while onDeleteClick clears and then decrements.
     */
    private int currentIndex = -1; // 用于记录当前输入密码格位置
    private String strPassword; // 保存输入的密码
    public OnPasswordInputFinish onPasswordInputFinish; // 接口
    /**
     * Stays 0.00 with the six-argument constructor, which makes onCreate hide the coupon row.
     */
    public Double couponPrice = 0.00;

    public PayDialog(Context context, String name, double totalPrice, double discount,double yue,String pay_pass) {
        super(context);
        this.name = name;
        this.totalPrice = totalPrice;
        this.discount = discount;
        this.yue = yue;
        this.pay_pass = pay_pass;
    }

    /**
     * Same as the other constructor but also sets couponPrice. A nonzero value is subtracted from
     * the amount due and makes the coupon row visible.
     */
    public PayDialog(Context context, String name, double totalPrice, double discount,double yue,String pay_pass,double copn) {
        super(context);
        this.name = name;
        this.totalPrice = totalPrice;
        this.discount = discount;
        this.yue = yue;
        this.pay_pass = pay_pass;
        this.couponPrice = copn;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_dialog_view);
        getWindow().setGravity(Gravity.CENTER);

        findViewById(R.id.tv_pass1).setOnClickListener(this);
        findViewById(R.id.tv_pass2).setOnClickListener(this);
        findViewById(R.id.tv_pass3).setOnClickListener(this);
        findViewById(R.id.tv_pass4).setOnClickListener(this);
        findViewById(R.id.tv_pass5).setOnClickListener(this);
        findViewById(R.id.tv_pass6).setOnClickListener(this);

        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.bt_xiugai).setOnClickListener(this);
        findViewById(R.id.bt_wangji).setOnClickListener(this);
        tvName = findViewById(R.id.tv_name);
        tvPrice = findViewById(R.id.tv_price);
        tvDis = findViewById(R.id.tv_dis);
        tvPay = findViewById(R.id.tv_pay);
        tvYue = findViewById(R.id.tv_yue);
        tvCoupon = findViewById(R.id.tv_coupon);
        couponLl = findViewById(R.id.coupon_ll);
        keyboardView = findViewById(R.id.keyboard_view);
        keyboardView.setOnKeyBoardClickListener(this);

        // Pins the keyboard to the bottom of its parent. The cast assumes the parent is a
        // LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) keyboardView.getLayoutParams();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.weight = UIUtil.getScreenWidth(getContext());
        keyboardView.setLayoutParams(layoutParams);

        tvList = new TextView[6];
        tvList[0] = findViewById(R.id.tv_pass1);
        tvList[1] = findViewById(R.id.tv_pass2);
        tvList[2] = findViewById(R.id.tv_pass3);
        tvList[3] = findViewById(R.id.tv_pass4);
        tvList[4] = findViewById(R.id.tv_pass5);
        tvList[5] = findViewById(R.id.tv_pass6);

        // 最后一格填入后拼出完整密码并回调
        tvList[5].addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only the sixth cell is watched, because keys fill cells strictly in order, so a
                // character there means the other five are already set. Clearing it through a
                // delete or clearPassWord leaves length 0, which does not fire the callback.
                if ( editable.toString().length() == 1) {
                    // Rebuilt from scratch each time, so re-entering the sixth digit after a
                    // delete produces the new password rather than appending to the old one.
                    strPassword = "";
                    for (int i = 0; i < 6; i++) {
                        strPassword += tvList[i].getText().toString().trim();
                    }
                    if (onPasswordInputFinish != null) {

                        onPasswordInputFinish.inputFinish(strPassword);
                    }

                }
            }
        });

        // couponPrice is unboxed for the comparison, so any nonzero value, including a negative
        // one, shows the coupon row.
        if(couponPrice != 0.00){
            couponLl.setVisibility(View.VISIBLE);
        }else {
            couponLl.setVisibility(View.GONE);
        }

        tvName.setText("付款给"+name);
        tvPrice.setText("¥"+String.format("%.2f",totalPrice));
        tvCoupon.setText("¥"+couponPrice);
        // Amount due is totalPrice * discount - couponPrice, e.g. 100 * 0.9 - 5 = 85.00.
        tvPay.setText("¥"+String.format("%.2f",totalPrice * discount-couponPrice));
        if(String.format("%.2f",totalPrice * discount)!= null&&!TextUtils.isEmpty(String.format("%.2f",totalPrice * discount))){
            // The discount shown is totalPrice minus the pre-coupon due amount rounded to two
            // decimals: 100 - 90.00 = 10.00, displayed as -¥10.00.
            double disText = totalPrice-Double.parseDouble(String.format("%.2f",totalPrice * discount));
            tvDis.setText("-¥"+String.format("%.2f",disText));
        }
        tvYue.setText("¥"+yue);
    }

    /**
     * Returns this so the call can be chained after the constructor, and it replaces any earlier
     * listener.
     */
    public PayDialog setOnFinishInput(OnPasswordInputFinish onPasswordInputFinish) {
        this.onPasswordInputFinish = onPasswordInputFinish;
        return this;
    }


    /**
     * 清除密码
     */
    public void clearPassWord() {
        // Clearing the sixth cell fires its watcher with empty text, which does not call
        // inputFinish. Resetting currentIndex makes the next key land in the first cell.
        for (int i = 0; i < tvList.length; i++) {
            tvList[i].setText("");
        }
        currentIndex = -1;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_xiugai:
                // With no password set, the modify button opens ForgetPswActivity with type 0,
                // otherwise ChangePswActivity. The dialog is dismissed in both cases.
                if(pay_pass.equals("0")){
                    getContext().startActivity(new Intent(getContext(), ForgetPswActivity.class).putExtra("type",0));
                }else {
                    getContext().startActivity(new Intent(getContext(), ChangePswActivity.class));
                }
                dismiss();
                break;
            case R.id.bt_wangji:
                // Resetting needs an existing password: without one, a toast asks the user to set
                // one first, and the dialog still closes.
                if(pay_pass.equals("0")){
                    UtilToast.show("您还没有设置支付密码,请先设置支付密码");
                }else {
                    getContext().startActivity(new Intent(getContext(), ForgetPswPhoneVerActivity.class));
                }
                dismiss();
                break;
            // Tapping any cell only reveals the keyboard. Where the next digit goes is decided by
            // currentIndex, not by which cell was tapped.
            case R.id.tv_pass1:
                if (!keyboardView.isVisible())
                    keyboardView.show();
                break;
            case R.id.tv_pass2:
                if (!keyboardView.isVisible())
                    keyboardView.show();
                break;
            case R.id.tv_pass3:
                if (!keyboardView.isVisible())
                    keyboardView.show();
                break;
            case R.id.tv_pass4:
                if (!keyboardView.isVisible())
                    keyboardView.show();
                break;
            case R.id.tv_pass5:
                if (!keyboardView.isVisible())
                    keyboardView.show();
                break;
            case R.id.tv_pass6:
                if (!keyboardView.isVisible())
                    keyboardView.show();
                break;
            case R.id.iv_close:

                dismiss();
                break;
        }
    }


    @Override
    public void onKeyClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Positions at or past DELETE_POSITION and the blank key are ignored. For any other key,
        // the entry at that position in keyboardView's data list is written into the next cell.
        if (position < KeyboardAdapter.DELETE_POSITION && position != KeyboardAdapter.BLANK_POSITION) {
            // Stops at index 5, so keys pressed after six digits are dropped.
            if (currentIndex < 5) {
                currentIndex++;
                tvList[currentIndex].setText(keyboardView.getDatas().get(position));
            }
        }
    }

    @Override
    public void onDeleteClick(View datas, RecyclerView.ViewHolder holder, int position) {
        // True for currentIndex 0 to 5: at 2, cell 2 is cleared and the index becomes 1. At -1 the
        // test is -2 >= -1, so nothing happens.
        if (currentIndex - 1 >= -1) {
            tvList[currentIndex--].setText("");
        }
    }

    /**
     * 自定义一个接口回调
     */
    public interface OnPasswordInputFinish {
        /**
         * 输入完成
         */
        void inputFinish(String password);

        void dismiss();

        void cancel();
    }
}
