/*
 * Shows exchange and refund records as groups of rows: a shop header with the record status, the
 * goods of that record, and a bottom row with the paid and refunded amounts. The constructor
 * registers the three item types with their holders, and the base cart adapter lays them out per
 * shop item. Tapping a header opens the shop page. Tapping a goods or bottom row opens the record
 * details, using the order_number of the shop item that owns the row.
 */
package com.lc.exstreet.user.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.exstreet.user.R;
import com.lc.exstreet.user.activity.ChangRefundDetailsActivity;
import com.lc.exstreet.user.activity.ShopDetailsActivity;
import com.lc.exstreet.user.recycler.item.OrderGoodItem;
import com.zcx.helper.adapter.AppCarAdapter;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.glide.GlideLoader;
import com.zcx.helper.util.UtilFormat;

public class ChangRefundRecordAdapter extends AppCarAdapter {

    public ChangRefundRecordAdapter(Context context) {
        super(context);
        addItemHolder(OrderShopItem.class, OrderShopView.class);
        addItemHolder(OrderGoodItem.class, OrderGoodView.class);
        addItemHolder(OrderBottomItem.class, OrderBottomView.class);
    }

    /**
     * Header data for one record. status holds the numeric code that statusString turns into text,
     * and order_number is what the goods and bottom rows use to open the details.
     */
    public static class OrderShopItem extends AppCarAdapter.ShopItem {
        public String shop_title;
        public String id;
        public String shop_id;
        public String create_time;
        public String status;//订单状态
        public String order_number;
    }

    /**
     * Summary data linked to its header; both amounts are shown as given, without number
     * formatting.
     */
    public static class OrderBottomItem extends AppCarAdapter.BottomItem {
        public String goods_price;//商品价格
        public String price;//退款金额

        public OrderBottomItem(AppCarAdapter.ShopItem shopItem) {
            super(shopItem);
        }
    }


    public static class OrderShopView extends AppCarAdapter.ShopViewHolder<OrderShopItem> {

        @BoundView(R.id.order_chang_refund_title)
        private TextView title;
        @BoundView(R.id.order_chang_refund_state)
        private TextView state;

        public OrderShopView(AppRecyclerAdapter adapter, Context context, View view) {
            super(adapter, context, view);
        }

        @Override
        public int resourceId() {
            return R.layout.item_chang_refund_order_shop;
        }

        @Override
        public void load(Context context, AppCarAdapter adapter, OrderShopItem orderShopItem, boolean isDate) {
            title.setText(orderShopItem.shop_title);
            state.setText(statusString(orderShopItem.status));

            // The header opens the shop page by shop_id, unlike the other rows, which open the
            // record details.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShopDetailsActivity.StartActivity(context, orderShopItem.shop_id);
                }
            });
        }
        /**
         * Maps codes 6 to 11 to review and refund states; for example, 9 gives 退款中, and any other
         * code gives an empty label. status must be non-null, because a switch on a null string
         * throws NullPointerException.
         */
        public String statusString(String status) {
            String strings = "";
            switch (status) {
                case "6":
                    strings = "审核中";
                    break;
                case "7":
                    strings = "审核成功";
                    break;
                case "8":
                    strings = "审核失败";
                    break;
                case "9":
                    strings = "退款中";
                    break;
                case "10":
                    strings = "退款成功";
                    break;
                case "11":
                    strings = "退款失败";
                    break;

            }
            return strings;
        }

    }

    public static class OrderGoodView extends AppCarAdapter.GoodViewHolder<OrderGoodItem> {

        @BoundView(R.id.chang_refund_order_good_image)
        private ImageView image;
        @BoundView(R.id.chang_refund_order_good_name)
        private TextView name;
        @BoundView(R.id.chang_refund_order_good_number)
        private TextView number;
        @BoundView(R.id.chang_refund_order_good_content)
        private TextView content;
        @BoundView(R.id.chang_refund_order_good_price)
        private TextView price;

        public OrderGoodView(AppRecyclerAdapter adapter, Context context, View view) {
            super(adapter, context, view);
        }

        @Override
        public int resourceId() {
            return R.layout.item_chang_refund_order_good;
        }

        @Override
        public void load(Context context, AppCarAdapter adapter, OrderGoodItem orderGoodItem, boolean isDate) {
            name.setText(orderGoodItem.title);
            content.setText(orderGoodItem.attr);
            number.setText("x" + orderGoodItem.number);
            // The price string is parsed as a float before formatting, so it must hold a number.
            price.setText("¥" + UtilFormat.getInstance().formatPrice(Float.valueOf(orderGoodItem.price)));

            GlideLoader.getInstance().get(object, orderGoodItem.thumb_img, image);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cast requires every goods row to belong to an OrderShopItem, which holds
                    // the order number.
                    ChangRefundDetailsActivity.StartActivity(context,((OrderShopItem)orderGoodItem.shopItem).order_number);
                }
            });
        }
    }

    public static class OrderBottomView extends AppCarAdapter.BottomViewHolder<OrderBottomItem> {

        @BoundView(R.id.chang_refund_order_bottom_total)
        private TextView total;
        @BoundView(R.id.chang_refund_order_bottom_refund)
        private TextView refund;

        public OrderBottomView(AppRecyclerAdapter adapter, Context context, View view) {
            super(adapter, context, view);
        }

        @Override
        public int resourceId() {
            return R.layout.item_chang_refund_order_bottom;
        }

        @Override
        public void load(Context context, AppCarAdapter adapter, OrderBottomItem orderBottomItem, boolean isDate) {
            // The amounts are joined straight into the text. With goods_price 50 and price 30, the
            // row reads 实付：¥50  退款金额： followed by ¥30.
            total.setText("实付：¥" + orderBottomItem.goods_price + "  退款金额：");
            refund.setText("¥" + orderBottomItem.price);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChangRefundDetailsActivity.StartActivity(context,((OrderShopItem)orderBottomItem.shopItem).order_number);
                }
            });
        }
    }
}
