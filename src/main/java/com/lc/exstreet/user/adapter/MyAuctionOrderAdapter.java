/*
 * Shows the user's auction records as two row kinds, each with its own holder and layout.
 * AcutionOrderSellingItem rows show price and bid details and link to an auction web page.
 * AcutionOrderObligationItem rows pick their action buttons from status: "0" shows pay, "2" shows
 * logistics and confirm receipt, and "3" shows a completed sub-layout with logistics. Confirm
 * receipt calls the server directly and, on success, asks the callback registered for
 * MyAuctionOrderActivity to reload with onDateChange("2").
 */
package com.lc.exstreet.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.exstreet.user.BaseApplication;
import com.lc.exstreet.user.R;
import com.lc.exstreet.user.activity.ConfirmAuctionOrderActivity;
import com.lc.exstreet.user.activity.LogisticsInfoActivity;
import com.lc.exstreet.user.activity.MyAuctionOrderActivity;
import com.lc.exstreet.user.activity.WebActivity2;
import com.lc.exstreet.user.conn.ConfirmGetGoodsGet;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.glide.GlideLoader;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.io.Serializable;

public class MyAuctionOrderAdapter extends AppRecyclerAdapter {
    public MyAuctionOrderAdapter(Context context) {
        super(context);

        // Two item types are registered, so one list can mix both row kinds; the item's class
        // selects the holder.
        addItemHolder(AcutionOrderSellingItem.class, AcutionOrderSellingView.class);
        addItemHolder(AcutionOrderObligationItem.class, AcutionOrderObligationView.class);
    }

    /**
     * Row for an AcutionOrderSellingItem: max price, the user's own price, bid count, expected end
     * time, and a button into the auction web page.
     */
    public static class AcutionOrderSellingView extends AppRecyclerAdapter.ViewHolder<AcutionOrderSellingItem> {

        @BoundView(R.id.acutionorder_selling_iv_picurl)
        private ImageView pic;
        @BoundView(R.id.acutionorder_selling_tv_title)
        private TextView title;
        @BoundView(R.id.acutionorder_selling_tv_nowprice)
        private TextView nowprice;
        @BoundView(R.id.acutionorder_selling_tv_pricepeople)
        private TextView pricepeople;
        @BoundView(R.id.acutionorder_selling_tv_endtime)
        private TextView endtime;
        @BoundView(R.id.acutionorder_selling_tv_count)
        private TextView count;
        @BoundView(R.id.acutionorder_selling_tv_total)
        private TextView total;
        @BoundView(isClick = true, value = R.id.acutionorder_selling_tv_goauction)
        private TextView goauction;

        @BoundView(R.id.acutionorder_selling_tv_isfirst)
        private TextView isfirst;

        public AcutionOrderSellingView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public void load(int position, final AcutionOrderSellingItem item) {
            GlideLoader.getInstance().get(context, item.picUrl, pic);
            title.setText(item.title);
            // nowprice shows max_price, while total below shows my_price, so the row sets the top
            // price against this user's price.
            nowprice.setText("¥" + item.max_price);
            // count feeds both this bidder text and the item-count text below. For example, count
            // "3" gives "3人出价" and "共3件商品".
            pricepeople.setText(item.count + "人出价");
            endtime.setText("预计结拍时间:  " + item.end_time);
            count.setText("共" + item.count + "件商品  实付:");
            total.setText("¥" + item.my_price);
            // isfirst shows only when ling is exactly "1"; null or any other value hides it.
            // Calling equals on the constant means a null ling needs no check.
            isfirst.setVisibility("1".equals(item.ling) ? View.VISIBLE : View.GONE);

            goauction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Appends the stored user id with "&" straight onto item.url, so the result is
                    // a well-formed address only if url already carries a query string.
                    context.startActivity(new Intent(context, WebActivity2.class)
                            .putExtra("url", item.url + "&user_id=" + BaseApplication.BasePreferences.readUid())
                            .putExtra("title", "拍卖"));
                }
            });
        }

        @Override
        public int resourceId() {
            return R.layout.item_my_auction_order_selling;
        }
    }

    /**
     * Bid-row data; every value is a string shown as it is.
     */
    public static class AcutionOrderSellingItem extends Item implements Serializable {

        public String picUrl;
        public String goods_id;
        public String id;
        public String title;
        public String member_id;
        public String my_price;
        public String end_time;
        public String max_price;
        public String auction_id;
        public String count;
        public String url;

        public String ling;
    }

    /**
     * Row for an auction order; status decides which sub-layout and which buttons are visible.
     */
    public static class AcutionOrderObligationView extends AppRecyclerAdapter.ViewHolder<AcutionOrderObligationItem> {

        @BoundView(R.id.obligationorder_good_image)
        private ImageView pic;
        @BoundView(R.id.obligationorder_good_title)
        private TextView title;
        @BoundView(R.id.obligationorder_view_endtime)
        private TextView endtime;
        @BoundView(R.id.obligationorder_good_price)
        private TextView price;
        @BoundView(R.id.obligationorder_bottom_count)
        private TextView count;
        @BoundView(R.id.obligationorder_bottom_total)
        private TextView total;

        @BoundView(isClick = true, value = R.id.obligationorder_bar_logistics)
        private TextView logistics;
        @BoundView(isClick = true, value = R.id.obligationorder_bar_pay)
        private TextView pay;
        @BoundView(isClick = true, value = R.id.obligationorder_bar_take)
        private TextView take;

        @BoundView(R.id.completeorder_rl)
        private RelativeLayout completeorder;
        @BoundView(R.id.completeorder_norl)
        private RelativeLayout completeorderNo;
        @BoundView(R.id.completeorder_good_title)
        private TextView completetitle;
        @BoundView(R.id.completeorder_good_price)
        private TextView completeprice;
        @BoundView(R.id.completeorder_good_endtime)
        private TextView completeendtime;
        @BoundView(isClick = true, value = R.id.obligationorder_bar_complete_logistics)
        private TextView completeLogistics;

        public AcutionOrderObligationView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        /**
         * Every action button is hidden first because holders are recycled, and each status branch
         * then shows only its own. A holder last bound to "2" (logistics and take) and rebound to
         * "0" ends with only pay visible.
         */
        @Override
        public void load(int position, final AcutionOrderObligationItem item) {
            pay.setVisibility(View.GONE);
            logistics.setVisibility(View.GONE);
            take.setVisibility(View.GONE);
            completeLogistics.setVisibility(View.GONE);

            GlideLoader.getInstance().get(context, item.picUrl, pic);
            title.setText(item.title);
            // status must not be null; "3" swaps in the completed sub-layout, and every other
            // status keeps the normal one.
            if (item.status.equals("3")) {
                completeorderNo.setVisibility(View.GONE);
                completeorder.setVisibility(View.VISIBLE);
            } else {
                completeorderNo.setVisibility(View.VISIBLE);
                completeorder.setVisibility(View.GONE);
            }
            endtime.setText("订单编号 : " + item.order_number);
            price.setText("¥" + item.price);
            // Always reports one piece, with the total equal to item.price.
            count.setText("共1件商品  实付:");
            total.setText("¥" + item.price);
            // Status "0" shows only pay, which passes the whole Serializable item to
            // ConfirmAuctionOrderActivity as "info".
            if (item.status.equals("0")) {
                pay.setVisibility(View.VISIBLE);
                pay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.startActivity(new Intent(context, ConfirmAuctionOrderActivity.class)
                                .putExtra("info", item));
                    }
                });
            } else if (item.status.equals("2")) {
                // Status "2" shows both logistics and confirm-receipt buttons.
                logistics.setVisibility(View.VISIBLE);
                logistics.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // number is fixed at 1; the logistics screen gets the picture,
                        // express_value and express_number of this order.
                        context.startActivity(new Intent(context, LogisticsInfoActivity.class)
                                .putExtra("number",1)
                                .putExtra("picUrl",item.picUrl)
                                .putExtra("express_value",item.express_value)
                                .putExtra("express_number", item.express_number));
                    }
                });

                take.setVisibility(View.VISIBLE);
                take.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirm receipt is sent at once with no dialog; each tap builds a new
                        // request for this order's id.
                        new ConfirmGetGoodsGet(item.id, new AsyCallBack<ConfirmGetGoodsGet.Info>() {
                            @Override
                            public void onSuccess(String toast, int type, Object object, ConfirmGetGoodsGet.Info info) throws Exception {
                                if (info.code == 200) {
                                    UtilToast.show("确认收货成功");

                                    try {
                                        // On success, the callback registered for
                                        // MyAuctionOrderActivity is told to reload with "2"; if it
                                        // is missing or throws, the exception is dropped and only
                                        // the toast shows.
                                        MyAuctionOrderActivity.CallBakc callBakc = BaseApplication.INSTANCE.getAppCallBack(MyAuctionOrderActivity.class);
                                        callBakc.onDateChange("2");
                                    } catch (Exception e) {
                                    }
                                } else {
                                    // A non-200 code shows the server's message, and the row stays
                                    // unchanged.
                                    UtilToast.show(info.message);
                                }
                            }

                            @Override
                            public void onFail(String toast, int type) throws Exception {
                                // A failed request shows a fixed network-check toast.
                                UtilToast.show("请检查网络连接");
                            }
                        }).execute(context, true);
                    }
                });

            } else if (item.status.equals("3")) {
                // Status "3" fills the completed sub-layout and shows only its own logistics
                // button. Any other status, such as "1", leaves every action button hidden.
                completetitle.setText(item.title);
                completeprice.setText("¥" + item.price);
                completeLogistics.setVisibility(View.VISIBLE);
                completeLogistics.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.startActivity(new Intent(context, LogisticsInfoActivity.class)
                                .putExtra("number",1)
                                .putExtra("picUrl",item.picUrl)
                                .putExtra("express_value",item.express_value)
                                .putExtra("express_number", item.express_number));
                    }
                });
            }
        }

        @Override
        public int resourceId() {
            return R.layout.item_my_auction_order_obligation;
        }
    }

    /**
     * Order data, passed whole to the payment screen; the row handles status "0", "2" and "3", and
     * the address and express fields travel with it.
     */
    public static class AcutionOrderObligationItem extends Item implements Serializable {

        public String count;
        public String picUrl;
        public String goods_id;
        public String id;
        public String price;
        public String title;
        public String member_id;
        public String end_time;
        public String order_number;
        public String status;

        public String way;
        public String express_name;
        public String express_number;
        public String express_value;


        public String address_name;
        public String address_area;
        public String address_site;
        public String address_phone;

    }
}
