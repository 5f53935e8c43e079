/*
 * Lets the user pick one of three payment methods, PAY_YE, PAY_ZFB and PAY_WX (coded 1 to 3), and
 * reports the choice through the static PayTypeCallBack that StartActivity stores before
 * launching. The isRight extra decides the mode. When it is false, a tap reports at once and
 * closes the screen. When it is true, taps only mark a row, and the title-bar "立即支付" button
 * reports the choice. The isYE extra gates the PAY_YE row, and the type extra preselects a row.
 */
package com.lc.exstreet.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.lc.exstreet.user.R;
import com.lc.exstreet.user.view.CheckView;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.util.UtilToast;

public class PayTypeActivity extends BaseActivity implements View.OnClickListener {
    public static final int PAY_YE = 1;
    public static final int PAY_ZFB = 2;
    public static final int PAY_WX = 3;
    /**
     * This is static because a callback cannot travel in Intent extras. StartActivity sets it and
     * onDestroy clears it, unless the screen is only being recreated. If it is null, setType's exception is swallowed and onRightClick
     * throws.
     */
    private static PayTypeCallBack PayTypeCallBack;

    @BoundView(isClick = true, value = R.id.pay_type_ye)
    private ViewGroup ye;
    @BoundView(isClick = true, value = R.id.pay_type_zfb)
    private ViewGroup zfb;
    @BoundView(isClick = true, value = R.id.pay_type_wx)
    private ViewGroup wx;

    /**
     * Stays 0 until a row is selected, and onRightClick refuses to report 0.
     */
    private int currentType;
    private boolean isRight;
    private boolean isYE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentViewAsy(R.layout.activity_pay_type);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("选择支付方式");
        isRight = getIntent().getBooleanExtra("isRight", false);
        setRightName(isRight ? "立即支付" : "");
        isYE = getIntent().getBooleanExtra("isYE", false);

        //3微信
        int type = getIntent().getIntExtra("type", 0);
        // Any type outside 1 to 3 preselects nothing. With isRight false, a preselection here
        // already reports to the callback, but the screen stays open because this call ignores the
        // return value.
        switch (type) {
            case PAY_WX:
                setType(wx);
                break;
            case PAY_ZFB:
                setType(zfb);
                break;
            case PAY_YE:
                setType(ye);
                break;
        }
    }

    @Override
    public void onRightClick(View v) {
        if (currentType == 0) {
            UtilToast.show("请选择支付方式");
            return;
        }
        PayTypeCallBack.onPayType(currentType);
        finish();
    }

    /**
     * Expects the row's third child (index 2) to be a CheckView; any other view type there makes
     * the cast throw.
     */
    public void setSelete(ViewGroup group, boolean isSelete) {

        ((CheckView) group.getChildAt(2)).setCheck(isSelete);
    }

    @Override
    public void onClick(View v) {
        // setType returns true only after it has reported a choice, and that is the only case in
        // which the screen closes.
        if (setType(v)) {
            finish();
        }
    }

    /**
     * 设置支付方式
     *
     * @param v
     * @return 是否自动返回
     */
    public boolean setType(View v) {
        // All three rows are unchecked first, so at most one ends up checked.
        setSelete(ye, false);
        setSelete(zfb, false);
        setSelete(wx, false);
        try {
            switch (v.getId()) {
                case R.id.pay_type_ye:
                    // Without isYE, the PAY_YE row only shows a toast, stays unchecked and returns
                    // false, so the screen stays open.
                    if (isYE) {
                        setSelete((ViewGroup) v, true);
                        currentType = PAY_YE;
                        if (!isRight) {
                            PayTypeCallBack.onPayType(currentType);
                            return true;
                        }
                    } else {
                        UtilToast.show("钱包余额不足");
                    }
                    break;
                case R.id.pay_type_zfb:
                    setSelete((ViewGroup) v, true);
                    currentType = PAY_ZFB;
                    if (!isRight) {
                        PayTypeCallBack.onPayType(currentType);
                        return true;
                    }
                    break;
                case R.id.pay_type_wx:
                    setSelete((ViewGroup) v, true);
                    currentType = PAY_WX;
                    if (!isRight) {
                        PayTypeCallBack.onPayType(currentType);
                        return true;
                    }
                    break;
            }
        } catch (Exception e) {

        }

        return false;
    }

    @Override
    protected void onDestroy() {
        // Drops the static reference so the callback does not outlive this screen; a recreated
        // screen keeps it.
        if (!isChangingConfigurations()) PayTypeCallBack= null;
        super.onDestroy();
    }

    /**
     * The callback must be stored before the Intent is sent, because the new screen's setType and
     * onRightClick read it.
     */
    public static void StartActivity(Context content, boolean isRight, boolean isYE, int type, PayTypeCallBack PayTypeCallBack0) {
        PayTypeCallBack = PayTypeCallBack0;
        content.startActivity(new Intent(content, PayTypeActivity.class)
                .putExtra("isYE", isYE)
                .putExtra("type", type)
                .putExtra("isRight", isRight));
    }

    public interface PayTypeCallBack {
        void onPayType(int type);
    }
}
