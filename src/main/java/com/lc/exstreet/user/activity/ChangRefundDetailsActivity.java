/*
 * Shows one after-sale record and takes the return parcel's details. MemberOrderOrderRefundViewGet
 * loads the record for the "order_number" extra, fills the views and copies the record id into
 * refundCommitGet. The carrier picked in ExpressListActivity goes into refundCommitGet.tracking as
 * it is shown. Submit checks the carrier and the number, then sends RefundCommitGet. A 200 reply
 * reloads the record, which then shows the sent number read-only.
 */
package com.lc.exstreet.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.exstreet.user.R;
import com.lc.exstreet.user.adapter.ExpressListAdapter;
import com.lc.exstreet.user.conn.MemberOrderOrderRefundViewGet;
import com.lc.exstreet.user.conn.RefundCommitGet;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.glide.GlideLoader;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

/**
 * 售后详情 of one order. Once a return of goods is approved, the user sends back the carrier
 * (picked in ExpressListActivity) and the tracking number of the parcel.
 */
public class ChangRefundDetailsActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(R.id.chang_refund_details_state)
    private TextView state;
    @BoundView(R.id.chang_refund_details_image)
    private ImageView image;
    @BoundView(R.id.chang_refund_details_shop)
    private TextView shop;
    @BoundView(R.id.chang_refund_details_number)
    private TextView number;
    @BoundView(R.id.chang_refund_details_type)
    private TextView type;
    @BoundView(R.id.chang_refund_details_amount)
    private TextView amount;
    @BoundView(R.id.chang_refund_details_cause)
    private TextView cause;
    @BoundView(R.id.chang_refund_details_explain)
    private TextView explain;
    @BoundView(R.id.chang_refund_details_order_number)
    private TextView orderNumber;
    @BoundView(R.id.chang_refund_details_time)
    private TextView time;
    @BoundView(R.id.chang_refund_details_message)
    private TextView message;
    @BoundView(R.id.chang_refund_details_logistics)
    private View logisticsLayout;
    @BoundView(isClick = true, value = R.id.chang_refund_details_tracking)
    private TextView tracking;
    @BoundView(R.id.chang_refund_details_tracking_number)
    private EditText trackingNumber;
    @BoundView(isClick = true, value = R.id.chang_refund_details_submit)
    private TextView submit;

    private MemberOrderOrderRefundViewGet memberOrderOrderRefundViewGet = new MemberOrderOrderRefundViewGet(new AsyCallBack<MemberOrderOrderRefundViewGet.Info>() {
        @Override
        public void onSuccess(String toast, int t, MemberOrderOrderRefundViewGet.Info info) throws Exception {
            // An unknown status shows an empty state line.
            state.setText(statusString(info.order_status));
            GlideLoader.getInstance().get(context, info.thumb_img, image);
            shop.setText(info.shop_title);
            number.setText("x" + info.number);
            // Type "1" is a refund and "2" a return of goods, as the apply form sends them.
            type.setText("售后类型: " + (info.type.equals("2") ? "退货" : "退款"));
            amount.setText("退款金额: ¥" + info.amount);
            cause.setText("退款原因: " + info.cause);
            explain.setText("退款说明: " + info.explain);
            orderNumber.setText("订单编号: " + info.order_number);
            time.setText("申请时间: " + info.create_time);
            // With no shop reply the line is cleared, not left with a bare label.
            message.setText(TextUtils.isEmpty(info.message) ? "" : "商家回复: " + info.message);
            // Submitting depends on this id, so a tracking number can be sent only after a load
            // has succeeded.
            refundCommitGet.id = info.id;
            // A tracking number already sent is shown as it is; an approved return without one
            // asks for it.
            if (!TextUtils.isEmpty(info.tracking_number)) {
                logisticsLayout.setVisibility(View.VISIBLE);
                tracking.setText(info.tracking);
                trackingNumber.setText(info.tracking_number);
                // Removing the listener stops the carrier picker from reopening, and with the
                // field disabled and submit hidden, a sent number can't be changed here.
                tracking.setOnClickListener(null);
                trackingNumber.setEnabled(false);
                submit.setVisibility(View.GONE);
            } else if (info.type.equals("2") && info.order_status.equals("7")) {
                logisticsLayout.setVisibility(View.VISIBLE);
                trackingNumber.setEnabled(true);
                submit.setVisibility(View.VISIBLE);
            } else {
                logisticsLayout.setVisibility(View.GONE);
            }
        }

        @Override
        public void onFail(String toast, int t) throws Exception {
            UtilToast.show(toast);
        }
    });

    private RefundCommitGet refundCommitGet = new RefundCommitGet(new AsyCallBack<RefundCommitGet.Info>() {
        @Override
        public void onSuccess(String toast, int t, RefundCommitGet.Info info) throws Exception {
            // The server's message is shown whatever the code.
            UtilToast.show(info.message);
            if (info.code == 200) {
                // Reloading makes the first branch above lock the sent tracking details.
                memberOrderOrderRefundViewGet.execute(context);
            }
        }

        @Override
        public void onFail(String toast, int t) throws Exception {
            UtilToast.show("请检查网络连接");
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_chang_refund_details);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("售后详情");
        memberOrderOrderRefundViewGet.order_number = getIntent().getStringExtra("order_number");
        memberOrderOrderRefundViewGet.execute(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chang_refund_details_tracking:
                ExpressListActivity.StartActivity(context, new ExpressListActivity.ExpressCallBack() {
                    @Override
                    public void onAddress(ExpressListAdapter.ExpressBean expressBean) {
                        // One assignment stores the carrier in the request and shows it.
                        tracking.setText(refundCommitGet.tracking = expressBean.name);
                    }
                });
                break;
            case R.id.chang_refund_details_submit:
                // Trimmed so input of only spaces counts as empty.
                refundCommitGet.tracking_number = trackingNumber.getText().toString().trim();
                // The carrier is checked before the number, so at most one prompt shows per tap.
                if (TextUtils.isEmpty(refundCommitGet.tracking)) {
                    UtilToast.show("请选择物流公司");
                } else if (TextUtils.isEmpty(refundCommitGet.tracking_number)) {
                    UtilToast.show("请输入物流单号");
                } else {
                    refundCommitGet.execute(context);
                }
                break;
        }
    }

    /**
     * The after-sale states of an order, "6" to "11"; any other gives "".
     */
    private String statusString(String status) {
        // A switch on a String uses equals, so status must not be null or this throws a
        // NullPointerException.
        switch (status) {
            case "6":
                return "审核中";
            case "7":
                return "审核成功";
            case "8":
                return "审核失败";
            case "9":
                return "退款中";
            case "10":
                return "退款成功";
            case "11":
                return "退款失败";
        }
        return "";
    }

    public static void StartActivity(Context context, String order_number) {
        context.startActivity(new Intent(context, ChangRefundDetailsActivity.class).putExtra("order_number", order_number));
    }
}
