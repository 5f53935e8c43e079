/*
 * Turns an order's detail data into a grouped recycler list, where each row type is a plain item
 * class paired with a view holder that fills one layout from the item's public fields. The
 * constructor registers six item-to-holder pairs, so a caller only has to add items of these
 * classes and the adapter picks the holder by item class. The rows cover the order number and
 * payment time, a delivery row with an optional tap-to-dial courier, shop, consignee and goods
 * rows, and a bottom summary with freight, discounts, total and delivery method. Every value
 * arrives as a string and is shown behind a fixed label with no number formatting.
 */
package com.lc.exstreet.user.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lc.exstreet.user.R;
import com.lc.exstreet.user.recycler.item.OrderConsigneeItem;
import com.lc.exstreet.user.recycler.item.OrderGoodItem;
import com.lc.exstreet.user.recycler.item.OrderShopItem;
import com.lc.exstreet.user.recycler.view.OrderConsigneeView;
import com.lc.exstreet.user.recycler.view.OrderGoodView;
import com.lc.exstreet.user.recycler.view.OrderShopView;
import com.zcx.helper.adapter.AppCarAdapter;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.util.UtilToast;

import kr.co.namee.permissiongen.PermissionGen;

public class OrderDetailsAdapter extends AppCarAdapter {


    public OrderDetailsAdapter(Context context) {
        super(context);
        addItemHolder(OrderLogisticsItem.class, OrderLogisticsView.class);
        addItemHolder(OrderLogistics.class, LogisticsView.class);
        addItemHolder(OrderShopItem.class, OrderShopView.class);
        addItemHolder(OrderConsigneeItem.class, OrderConsigneeView.class);
        addItemHolder(OrderGoodItem.class, OrderGoodView.class);
        addItemHolder(OrderBottomItem.class, OrderBottomView.class);
    }

    /**
     * Summary row tied to one shop through the ShopItem handed to the base class; OrderBottomView
     * prints each amount exactly as the string stored here, after a currency sign.
     */
    public static class OrderBottomItem extends AppCarAdapter.BottomItem {

        public String price;

        public String freight;

        public String coupon_price;

        public String red_packet_price;

        public String status;

        /**
         * Delivery method code read by OrderBottomView: "1", "2", "3" and "4" each pick a label,
         * wuliu_time is shown only for "1", and wuliu_number only for "3".
         */
        public String wuliu_type;
        public String wuliu_time;
        public String wuliu_number;

        public OrderBottomItem(AppCarAdapter.ShopItem ShopItem) {
            super(ShopItem);
        }
    }

    /**
     * Header row for one shop order; of these fields OrderLogisticsView reads only
     * shop_order_number and pay_time.
     */
    public static class OrderLogisticsItem extends Item {

        public String thumb_img;


        public String shop_order_number;
        public String pay_time;
        public int number;


        public String status;

        public String delivery_name;
        public String delivery_mobile;
        public String delivery_type;
        public String express_name;
        public String express_number;

        public String express_value;
    }

    /**
     * Delivery row data read by LogisticsView: status decides whether anything is filled in, and
     * delivery_type picks between courier details and in-house delivery.
     */
    public static class OrderLogistics extends Item {
        public String status;

        public String delivery_name;


        public String delivery_type;

        public String express_name;
        public String express_number;
        public String delivery_mobile;


    }

    public static class OrderLogisticsView extends AppRecyclerAdapter.ViewHolder<OrderLogisticsItem> {

        @BoundView(R.id.order_details_logistics_number)
        private TextView number;
        @BoundView(R.id.order_details_logistics_time)
        private TextView tiem;

        public OrderLogisticsView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_order_details_logistics;
        }

        @Override
        public void load(int i, OrderLogisticsItem item) {
            number.setText("订单编号：" + item.shop_order_number);
            // A pay time containing 1970-01-01, the Unix epoch date that a zero timestamp formats
            // to, is replaced by a not-yet-paid message. The item itself is overwritten, so a
            // later bind of the same item shows the message straight away.
            if (item.pay_time.contains("1970-01-01")) {
                item.pay_time = "该商品尚未付款";
            }
            tiem.setText("付款时间：" + item.pay_time);
        }
    }

    public static class LogisticsView extends AppRecyclerAdapter.ViewHolder<OrderLogistics> {
        @BoundView(R.id.comfirm_order_consignee_bg)
        private ViewGroup lnView;

        @BoundView(R.id.tvStatus)
        private TextView tvStatus;
        @BoundView(R.id.tvContent)
        private TextView tvContent;

        public LogisticsView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.logistics_item;
        }

        /**
         * Fills the row by status and delivery type: type "1" shows the courier company and
         * tracking number, and type "2" shows the delivery person with a phone icon that opens the
         * dialer on tap. Any other status or type leaves both text views untouched.
         */
        @Override
        public void load(final int position, final OrderLogistics item) {
            // Delivery info is only shown for these order statuses
            switch (item.status) {
                case "2":
                case "3":
                case "6":
                case "7":
                    if (item.delivery_type.equals("1")) {
                        tvStatus.setText("快递配送");
                        tvContent.setText(item.express_name + "  " + item.express_number);
                    } else if (item.delivery_type.equals("2")) {
                        tvStatus.setText("示例商城配送");
                        tvContent.setText("配送员:" + item.delivery_name);
                        // setCompoundDrawables draws nothing unless the drawable has bounds, so
                        // the icon is first sized to its own minimum width and height.
                        Drawable drawable = context.getResources().getDrawable(R.drawable.icon_phone);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tvContent.setCompoundDrawables(null, null, drawable, null);
                        tvContent.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // context must be an Activity here or the cast throws. The
                                // permission request is only issued, and the dial intent below
                                // starts right after it without waiting for the result.
                                PermissionGen.with((Activity) context)
                                        .addRequestCode(89)
                                        .permissions("android.permission.CALL_PHONE")
                                        .request();
                                try {
                                    // ACTION_DIAL opens the dialer prefilled with tel: plus
                                    // delivery_mobile instead of placing the call. Any failure,
                                    // such as no app handling the intent, shows a toast instead of
                                    // crashing.
                                    Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + item.delivery_mobile));
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(intent);
                                } catch (Exception e) {
                                    UtilToast.show("不支持拨号");
                                }
                            }
                        });
                    }
                    break;
            }
        }
    }

    public static class OrderBottomView extends BottomViewHolder<OrderBottomItem> {

        @BoundView(R.id.order_details_bottom_freight)
        private TextView freight;


        @BoundView(R.id.order_details_bottom_coupon_price)
        private TextView couponPrice;

        @BoundView(R.id.order_details_bottom_red_packet_price)
        private TextView packetPrice;

        @BoundView(R.id.order_details_bottom_price)
        private TextView price;

        @BoundView(R.id.peisong_type)
        private TextView peisong_type;


        @BoundView(R.id.peisong_num)
        private TextView peisong_num;

        @BoundView(R.id.visible)
        private ViewGroup visible;


        public OrderBottomView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_order_details_bottom;
        }

        /**
         * Prints the raw amount strings with currency prefixes and negates the discounts: freight
         * "8" and coupon_price "5.00" show as ¥8 and -¥5.00. The delivery-number row is hidden at
         * the start of every bind because holders are reused, and then the wuliu_type branch sets
         * the label and the visibility. An unknown type keeps the previous label text.
         */
        @Override
        public void load(Context context, AppCarAdapter adapter, OrderBottomItem item, boolean isLast) {
            freight.setText("¥" + item.freight);
            couponPrice.setText("-¥" + item.coupon_price);
            packetPrice.setText("-¥" + item.red_packet_price);
            price.setText("¥" + item.price);

            //3:其他物流物流单号
            //1配送时间
            visible.setVisibility(View.GONE);
            if (item.wuliu_type.equals("3")) {
                peisong_type.setText("配送方式:  其他物流");
                // An empty number and the literal text "null" both count as missing, and in either
                // case the number row stays hidden.
                if (!TextUtils.isEmpty(item.wuliu_number) && !"null".equals(item.wuliu_number)) {
                    // Only type "1", and type "3" with a number, make this row visible. load hides
                    // it first for every other case.
                    visible.setVisibility(View.VISIBLE);
                    peisong_num.setText("物流单号:" + item.wuliu_number);
                }


            } else if (item.wuliu_type.equals("2")) {
                peisong_type.setText("配送方式:  自行配送");

            } else if (item.wuliu_type.equals("1")) {
                visible.setVisibility(View.VISIBLE);
                peisong_type.setText("配送方式:  示例商城物流");
                peisong_num.setText("配送时间:" + item.wuliu_time);
            } else if (item.wuliu_type.equals("4")) {
                peisong_type.setText("配送方式:  自提");

            }


        }
    }
}
