/*
 * Renders one card per shop on an order screen with BaseQuickAdapter. Each card nests an
 * OrderGoodsAdapter list for the shop's goods, sums their quantities, and shows totals, delivery
 * choice and a note field. Notes are stored by layout position and reported to the hosting
 * context, which must implement SaveEditListener. CouponShow changes two shared flags and rebinds
 * every card so the coupon row follows them.
 */
package com.lc.exstreet.user.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.View;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.exstreet.user.R;
import com.lc.exstreet.user.conn.OrderDetailPost;
import com.lc.exstreet.user.utils.DoubleUtils;

import java.util.List;

public class OrderDetailAdapter extends BaseQuickAdapter<OrderDetailPost.Data, BaseViewHolder> {
    private Context mContext;
    /**
     * Notes keyed by layout position outlive holder reuse, so scrolling back restores what was
     * typed.
     */
    private final SparseArray<String> notes = new SparseArray<>();

    public OrderDetailAdapter(List<OrderDetailPost.Data> list, Context context) {
        super(R.layout.order_shop_item, list);
        mContext = context;
    }

    /**
     * Shared by all cards. The coupon row is hidden only when coupon_type is not 1 and pay_select
     * is not 2. Starting at 0 and 2, it stays visible until CouponShow changes them.
     */
    private int coupon_type = 0;
    private int pay_select = 2;

    @Override
    protected void convert(final BaseViewHolder baseViewHolder, OrderDetailPost.Data data) {
        RecyclerView rv = baseViewHolder.getView(R.id.rv);
        // A fresh layout manager and nested adapter are set on every bind, so the inner list
        // always shows this card's data.list.
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        rv.setAdapter(new OrderGoodsAdapter(data.list));

        String shop_freight_type = data.shop_freight_type;
        int goodCount = 0;
        // goodCount is the sum of number over the goods. For example, quantities 2 and 3 give
        // "共5件商品".
        for (int i = 0; i < data.list.size(); i++) {
            goodCount = goodCount + data.list.get(i).number;
        }
        if (coupon_type == 1) {
            baseViewHolder.getView(R.id.order_bottom_coupon).setVisibility(View.VISIBLE);
        } else {
            if (pay_select == 2) {
                baseViewHolder.getView(R.id.order_bottom_coupon).setVisibility(View.VISIBLE);
            } else {
                baseViewHolder.getView(R.id.order_bottom_coupon).setVisibility(View.GONE);
            }
        }
        // The listed child views are registered for the adapter's child click callback. A
        // shop_freight_type of "one" shows the courier label, and any other value shows the
        // logistics label with shop_freight.
        baseViewHolder.addOnClickListener(R.id.order_bottom_coupon)
                .addOnClickListener(R.id.order_bottom_packet)
                .addOnClickListener(R.id.tvPeisong)
                .addOnClickListener(R.id.peisong_time)
                .addOnClickListener(R.id.peisong)
                .setText(R.id.shop_title, data.title).setText(R.id.order_bottom_count, "共" + goodCount + "件商品").setText(R.id.order_bottom_total, "原价:¥" + DoubleUtils.keepDot2(data.total)).setText(R.id.vip_order_bottom_total, "¥" + DoubleUtils.keepDot2(data.vipTotal)).setText(R.id.peisong, shop_freight_type.equals("one") ? "快递" : "义学街物流¥" + data.shop_freight + "元");
        EditText msg = baseViewHolder.getView(R.id.order_bottom_message);
        msg.setHint("特殊情况：隔天或是其他");
        // The previous bind's watcher is kept in the view tag and removed before setText.
        // Otherwise restoring the note would fire it and store old text under the new position,
        // and watchers would pile up on the reused EditText.
        TextWatcher old = (TextWatcher) msg.getTag(R.id.order_bottom_message);
        if (old != null) {
            msg.removeTextChangedListener(old);
        }
        // Positions with no saved note get an empty string.
        msg.setText(notes.get(baseViewHolder.getLayoutPosition(), ""));
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The context given to the constructor must implement SaveEditListener, or this
                // cast throws ClassCastException on the first edit.
                SaveEditListener listener = (SaveEditListener) mContext;
                if (editable != null) {
                    // Each edit updates the local note and passes the position and full text to
                    // the listener.
                    notes.put(baseViewHolder.getLayoutPosition(), editable.toString());
                    listener.SaveEdit(baseViewHolder.getLayoutPosition(), editable.toString());
                }
            }
        };
        msg.addTextChangedListener(watcher);
        msg.setTag(R.id.order_bottom_message, watcher);

    }

    public interface SaveEditListener {
        void SaveEdit(int position, String msg);
    }


    /**
     * Stores both flags and rebinds all cards, because the coupon row's visibility is computed
     * only in convert.
     */
    public void CouponShow(int coupon_type, int pay_select) {
        this.coupon_type = coupon_type;
        this.pay_select = pay_select;
        notifyDataSetChanged();
    }
}
