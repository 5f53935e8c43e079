/*
 * Binds the footer of an order block in an AppCarAdapter, showing coupon and red-packet discount
 * labels, a buyer message box, the item count and the amount to pay. The amount is info.total
 * minus the actual_price of both discounts, floored at 0.01. Edits to the message box are written
 * back into info.message through a TextWatcher that is replaced on every bind.
 */
package com.lc.exstreet.user.recycler.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.exstreet.user.R;
import com.lc.exstreet.user.conn.ShopSendTypePost;
import com.lc.exstreet.user.recycler.item.OrderBottomItem;
import com.zcx.helper.adapter.AppCarAdapter;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilFormat;

public class OrderBottomView extends AppCarAdapter.BottomViewHolder<OrderBottomItem> {

    @BoundView(R.id.order_bottom_coupon)
    private View coupon;
    @BoundView(R.id.order_bottom_coupon_text)
    private TextView couponText;
    @BoundView(R.id.order_bottom_packet)
    private View packet;
    @BoundView(R.id.order_bottom_packet_text)
    private TextView packetText;
    @BoundView(R.id.order_bottom_message)
    private EditText message;
    @BoundView(R.id.order_bottom_count)
    private TextView count;
    @BoundView(R.id.order_bottom_total)
    private TextView total;
    @BoundView(R.id.tvad)
    private TextView tvad;
    @BoundView(R.id.tvPeisong)
    private LinearLayout tvPeisong;

    private OrderBottomItem orderBottomItem;

    /**
     * Kept so load can detach the previous watcher; otherwise a recycled footer would keep old
     * watchers that write into earlier items.
     */
    private TextWatcher textWatcher;
    private int poi = 0;

    private double money;

    private ShopSendTypePost shopSendTypePost = new ShopSendTypePost(new AsyCallBack<ShopSendTypePost.Data>() {
        @Override
        public void onSuccess(String toast, int type, ShopSendTypePost.Data info) throws Exception {
        }
    });

    public OrderBottomView(AppRecyclerAdapter adapter, Context context, View itemView) {
        super(adapter, context, itemView);
    }




    @Override
    public void load(Context context, AppCarAdapter adapter, final OrderBottomItem info, boolean footer) {
        this.orderBottomItem = info;
        // The old watcher must be removed before the new one is added, or both would fire on each
        // edit.
        if (textWatcher != null)
            message.removeTextChangedListener(textWatcher);

        message.addTextChangedListener(textWatcher = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                info.message = message.getText().toString();
            }
        });
        // Only privileged orders show discount amounts; all others show 不可用 for both labels.
        if (info.isPrivilege) {
            coupon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            packet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tvPeisong.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                }
            });
            // An actual_price of 0 shows the use-coupon prompt, otherwise the discount, e.g. 5
            // gives 优惠 plus formatPrice(5) plus 元.
            couponText.setText(info.couponItem.actual_price == 0 ? "使用优惠券" : "优惠" + UtilFormat.getInstance().formatPrice(info.couponItem.actual_price) + "元");
            packetText.setText(info.packetItem.actual_price == 0 ? "使用红包" : "优惠" + UtilFormat.getInstance().formatPrice(info.packetItem.actual_price) + "元");

        } else {
            couponText.setText("不可用");
            packetText.setText("不可用");
        }
        // Runs after the watcher is attached, so it fires afterTextChanged and writes the text
        // back; a null message therefore ends up as an empty string.
        message.setText(info.message);
        count.setText("共" + info.count + "件商品" + "  " + "合计:");
        // couponItem and packetItem are read even for unprivileged orders, so both must be
        // non-null. Example: total 50, coupon 10, packet 5 gives 35; total 10 with a 10 coupon
        // gives 0, which becomes 0.01.
        money = info.total - info.couponItem.actual_price - info.packetItem.actual_price;
        if (money <= 0) {
            money = 0.01;
        }
        total.setText("¥" + UtilFormat.getInstance().formatPrice(money));
    }

    @Override
    public int resourceId() {
        return R.layout.item_order_bottom;
    }
}
