/*
 * setType clears the row and rebuilds it from scratch on every call. It stores the status,
 * logistics type and order number in fields so the logistics button can read them later. Each
 * button gets a Runnable that calls one callback method, and the click handler runs it only when a
 * callback is set at tap time. Because of that, the callback can be registered before or after
 * setType.
 */
package com.lc.exstreet.user.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.exstreet.user.R;
import com.lc.exstreet.user.indicator.UIUtil;

/**
 * The buttons under an order, by its status: "0" (to pay) cancel and pay; "1" (to ship) refund;
 * "2" (to receive) logistics and confirm receipt; "3" (to review) logistics, return and review;
 * "6" to "11" (refund under way or done) refund details; any other status none.
 */
public class OrderFunctionBar extends LinearLayout {

    /**
     * These fields are read at click time, so a later setType call replaces them together with the
     * buttons.
     */
    private String status;
    private String wuliuType;
    private String orderNumber;
    private OnOrderFunctionCallBack onOrderFunctionCallBack;

    public OrderFunctionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Buttons are added left to right and packed against the right edge, so the last one added
        // sits at the far right.
        setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
    }

    public void setType(String status, String wuliuType, String orderNumber) {
        this.status = status;
        this.wuliuType = wuliuType;
        this.orderNumber = orderNumber;
        // Clearing first stops repeated calls from stacking buttons.
        removeAllViews();
        // A switch on a null String would throw a NullPointerException, so a null status leaves
        // the bar empty instead.
        if (status == null) {
            return;
        }
        // Status strings other than those listed, such as "4" or "5", add no buttons.
        switch (status) {
            case "0":
                addButton("取消订单", false, new Runnable() {
                    @Override
                    public void run() {
                        onOrderFunctionCallBack.onCancel();
                    }
                });
                addButton("去付款", true, new Runnable() {
                    @Override
                    public void run() {
                        onOrderFunctionCallBack.onPay();
                    }
                });
                break;
            case "1":
                addButton("申请退款", false, new Runnable() {
                    @Override
                    public void run() {
                        onOrderFunctionCallBack.onRefund();
                    }
                });
                break;
            case "2":
                addLogistics();
                addButton("确认收货", true, new Runnable() {
                    @Override
                    public void run() {
                        onOrderFunctionCallBack.onTake();
                    }
                });
                break;
            case "3":
                addLogistics();
                addButton("申请退货", false, new Runnable() {
                    @Override
                    public void run() {
                        onOrderFunctionCallBack.onPoorGoods();
                    }
                });
                addButton("去评价", true, new Runnable() {
                    @Override
                    public void run() {
                        onOrderFunctionCallBack.onEvaluate();
                    }
                });
                break;
            // The six refund statuses fall through to the same single button.
            case "6":
            case "7":
            case "8":
            case "9":
            case "10":
            case "11":
                addButton("退款详情", false, new Runnable() {
                    @Override
                    public void run() {
                        onOrderFunctionCallBack.onRefundDetails();
                    }
                });
                break;
        }
    }

    private void addLogistics() {
        addButton("查看物流", false, new Runnable() {
            @Override
            public void run() {
                // The order number is passed as the third argument, the one the interface names
                // kuaidi.
                onOrderFunctionCallBack.onLogistics(status, wuliuType, orderNumber);
            }
        });
    }

    /**
     * A rounded outlined button; the main action of the status is drawn in red.
     */
    private void addButton(String text, boolean main, final Runnable action) {
        Context context = getContext();
        // The main action uses e7 for both its text and its outline; the others use s66.
        int color = getResources().getColor(main ? R.color.e7 : R.color.s66);
        TextView button = new TextView(context);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        button.setTextColor(color);
        GradientDrawable outline = new GradientDrawable();
        // A 14dp radius is half the 28dp button height, so both ends are fully rounded.
        outline.setCornerRadius(UIUtil.dip2px(context, 14));
        outline.setStroke(UIUtil.dip2px(context, 1), color);
        button.setBackground(outline);
        int padding = UIUtil.dip2px(context, 12);
        button.setPadding(padding, 0, padding, 0);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onOrderFunctionCallBack != null) {
                    action.run();
                }
            }
        });
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, UIUtil.dip2px(context, 28));
        // The 10dp left margin also sits in front of the first button.
        params.leftMargin = UIUtil.dip2px(context, 10);
        addView(button, params);
    }

    public void setOnOrderFunctionCallBack(OnOrderFunctionCallBack onOrderFunctionCallBack) {
        this.onOrderFunctionCallBack = onOrderFunctionCallBack;
    }

    public interface OnOrderFunctionCallBack {
        void onLogistics(String status, String wuliuType, String kuaidi);

        void onCancel();

        void onPay();

        void onEvaluate();

        void onTake();

        void onRefund();

        void onRefundDetails();

        void onPoorGoods();

        void again();
    }
}
