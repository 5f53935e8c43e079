package com.lc.exstreet.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lc.exstreet.user.R;
import com.lc.exstreet.user.fragment.ChangRefundApplyFragment;
import com.lc.exstreet.user.fragment.ChangRefundRecordFragment;
import com.zcx.helper.app.AppCallBack;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.fragment.navigation.NavigationManager;
import com.zcx.helper.fragment.navigation.NavigationManagerFactory;

/**
 * 退款/退货: an apply tab (ChangRefundApplyFragment) and a record tab (ChangRefundRecordFragment).
 * The apply form reads the order from this screen's intent through ChangRefundCallBack, and tells
 * the caller through the static RefundCallBack once the application is sent.
 */
public class ChangRefundActivity extends BaseActivity implements View.OnClickListener {

    /**
     * "0" applies for a refund, "1" for a return of goods; set by StartActivity.
     */
    public static String type = "0";

    /**
     * Static because a callback cannot travel in an Intent; set by StartActivity, cleared in
     * onDestroy.
     */
    public static RefundCallBack RefundCallBack;

    @BoundView(isClick = true, value = R.id.chang_refund_apply)
    private TextView apply;
    @BoundView(isClick = true, value = R.id.chang_refund_record)
    private TextView record;

    private NavigationManager navigationManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_chang_refund);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName(type.equals("0") ? "申请退款" : "申请退货");
        // Registered before the apply form is made, since the form reads the intent through it.
        setAppCallBack(new ChangRefundCallBack());
        navigationManager = NavigationManagerFactory.createV4(this, R.id.chang_refund_content);
        navigationManager.addFragment(ChangRefundApplyFragment.class, ChangRefundRecordFragment.class);
        onClick(apply);
    }

    @Override
    public void onClick(View v) {
        setTab(apply, v == apply);
        setTab(record, v == record);
        navigationManager.show(v == apply ? ChangRefundApplyFragment.class : ChangRefundRecordFragment.class);
    }

    private void setTab(TextView textView, boolean on) {
        if (on) {
            textView.setTextColor(getResources().getColor(R.color.e7));
            textView.setBackgroundResource(R.drawable.layer_yellow_solid_gray_bottom);
        } else {
            textView.setTextColor(getResources().getColor(R.color.s72));
            textView.setBackgroundColor(getResources().getColor(R.color.white));
        }
    }

    @Override
    protected void onDestroy() {
        if (!isChangingConfigurations()) RefundCallBack = null;
        super.onDestroy();
    }

    public class ChangRefundCallBack implements AppCallBack {
        /**
         * Holds "shop_order_number", "express_number" and the paid "price" (a float).
         */
        public Intent getIntent() {
            return ChangRefundActivity.this.getIntent();
        }
    }

    public interface RefundCallBack {
        void onRefund();
    }

    public static void StartActivity(Context context, String type, String shop_order_number, String express_number, float price, RefundCallBack refundCallBack) {
        ChangRefundActivity.type = type;
        ChangRefundActivity.RefundCallBack = refundCallBack;
        context.startActivity(new Intent(context, ChangRefundActivity.class)
                .putExtra("shop_order_number", shop_order_number)
                .putExtra("express_number", express_number)
                .putExtra("price", price));
    }
}
