/*
 * Renders a user's orders as shop-grouped cards on top of AppCarAdapter: each order is an
 * OrderShopItem header, its OrderGoodItem product rows and an OrderBottomItem footer with item
 * count, total and an OrderFunctionBar. The footer routes bar actions. Cancel and confirm-receipt
 * go through two request objects shared by the whole adapter, whose success callbacks get back the
 * OrderShopItem passed as extra to execute. Pay first fetches the balance, then opens the cashier
 * screen, and the refund screens report back through goRefund. setStatus records the current tab:
 * on "all" a changed order has its status rewritten in place, on any other tab it is removed.
 * After such changes the callback registered for MyFragment is told to refresh.
 */
package com.lc.exstreet.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.exstreet.user.BaseApplication;
import com.lc.exstreet.user.R;
import com.lc.exstreet.user.activity.ChangRefundActivity;
import com.lc.exstreet.user.activity.ChangRefundDetailsActivity;
import com.lc.exstreet.user.activity.GoodsEvaluateActivity;
import com.lc.exstreet.user.activity.LogisMapActivity2;
import com.lc.exstreet.user.activity.LogisticsInfoActivity1;
import com.lc.exstreet.user.activity.LogisticsInfoActivity3;
import com.lc.exstreet.user.activity.OrderDetailsActivity;
import com.lc.exstreet.user.activity.ShopDetailsActivity;
import com.lc.exstreet.user.activity.ShouYinActivity;
import com.lc.exstreet.user.conn.MemberOrderOrderCancelGet;
import com.lc.exstreet.user.conn.MemberOrderOrderConfirmGet;
import com.lc.exstreet.user.conn.MyBalanceGet;
import com.lc.exstreet.user.fragment.MyFragment;
import com.lc.exstreet.user.recycler.item.OrderGoodItem;
import com.lc.exstreet.user.view.OrderFunctionBar;
import com.zcx.helper.adapter.AppCarAdapter;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.app.AppCallBack;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.glide.GlideLoader;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilFormat;
import com.zcx.helper.util.UtilToast;

import java.io.Serializable;
import java.math.BigDecimal;

public class MyOrderAdapter extends AppCarAdapter {

    public MyOrderAdapter(Context context) {
        super(context);
        // Each item class is mapped to its holder, so the base adapter picks the row layout from
        // the class of each item it holds.
        addItemHolder(OrderShopItem.class, OrderShopView.class);
        addItemHolder(OrderGoodItem.class, OrderGoodView.class);
        addItemHolder(OrderBottomItem.class, OrderBottomView.class);
    }

    public static class OrderBottomItem extends AppCarAdapter.BottomItem {
        /**
         * The footer keeps a reference to its order; OrderBottomView reads every order field
         * through orderBottomItem.shopItem.
         */
        public OrderBottomItem(ShopItem shopItem) {
            super(shopItem);
        }
    }

    /**
     * Serializable so the whole order can be put into an Intent extra for the evaluation screen.
     * shop_order_number is the key sent to every order request and screen, and status holds the
     * codes mapped by statusString.
     */
    public static class OrderShopItem extends AppCarAdapter.ShopItem implements Serializable {
        public String id;
        public String thumb_img;
        public String express_number;        //快递编号
        public String express_value;        //快递公司
        public String order_number;
        public String is_balance;
        public float price;
        public String status;
        public String shop_title;
        public String shop_id;
        public String member_id;
        public String wuliu_type;
        public String shop_order_number;
    }

    /**
     * One request object serves every row: onCancel sets order_number just before execute and
     * passes the order as extra, and onSuccess casts that extra back to remove the whole shop
     * group from the list.
     */
    public MemberOrderOrderCancelGet memberOrderOrderCancelGet = new MemberOrderOrderCancelGet(new AsyCallBack() {
        @Override
        public void onSuccess(String toast, int type, Object extra, Object data) throws Exception {
            deleteShopItem((OrderShopItem) extra);
            UtilToast.show("订单取消成功");
            try {
                ((MyFragment.CallBakc) BaseApplication.INSTANCE.getAppCallBack(MyFragment.class)).onMyCollectionGoods();
            } catch (Exception e) {
            }
        }

        @Override
        public void onFail(String fail, int code) throws Exception {
            // On failure the message passed to onFail is shown as a toast, and the order stays in
            // the list.
            UtilToast.show(fail);
        }
    });

    /**
     * Shared confirm-receipt request; onTake fills order_number before each call, and success
     * hands the order passed as extra to goTake.
     */
    public MemberOrderOrderConfirmGet memberOrderOrderConfirmGet = new MemberOrderOrderConfirmGet(new AsyCallBack() {
        @Override
        public void onSuccess(String toast, int type, Object extra, Object data) throws Exception {
            goTake((OrderShopItem) extra);
        }

        @Override
        public void onFail(String fail, int code) throws Exception {
            super.onFail(fail, code);
        }
    });

    public static class OrderGoodView extends GoodViewHolder<OrderGoodItem> {

        @BoundView(R.id.my_order_good_image)
        private ImageView image;
        @BoundView(R.id.my_order_good_name)
        private TextView name;
        @BoundView(R.id.my_order_good_price)
        private TextView price;
        @BoundView(R.id.my_order_good_number)
        private TextView number;
        @BoundView(R.id.my_order_good_content)
        private TextView content;

        private MyOrderAdapter myOrderAdapter;

        public OrderGoodView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
            myOrderAdapter = (MyOrderAdapter) adapter;
        }

        @Override
        public int resourceId() {
            return R.layout.item_my_order_good;
        }

        @Override
        public void load(Context context, AppCarAdapter adapter, OrderGoodItem orderGoodItem, boolean isSelect) {
            // Product rows reach their parent order through shopItem, so tapping any product opens
            // the details of the whole order.
            OrderShopItem orderShopItem = (OrderShopItem) orderGoodItem.shopItem;
            name.setText(orderGoodItem.title);
            // A null or empty attr shows a placeholder instead of a blank attribute text.
            content.setText("属性分类：" + (TextUtils.isEmpty(orderGoodItem.attr) ? "无属性" : orderGoodItem.attr));
            number.setText("x" + orderGoodItem.number);
            // price arrives as a string; Float.valueOf throws NumberFormatException if it is not
            // numeric, e.g. "12.5" parses and is formatted by UtilFormat before the currency sign
            // is added.
            price.setText("¥" + UtilFormat.getInstance().formatPrice(Float.valueOf(orderGoodItem.price)));

            GlideLoader.getInstance().get(context, orderGoodItem.thumb_img, this.image);
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OrderDetailsActivity.StartActivity(context, orderShopItem);
                }
            });
        }
    }

    public static class OrderShopView extends ShopViewHolder<OrderShopItem> {

        @BoundView(R.id.order_my_shop_view_title)
        private TextView title;
        @BoundView(R.id.order_my_shop_view_state)
        private TextView state;

        public OrderShopView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_my_order_shop;
        }

        @Override
        public void load(Context context, AppCarAdapter adapter, OrderShopItem orderShopItem, boolean isSelect) {

            this.title.setText(orderShopItem.shop_title);
            // Only the status decides the label shown; tapping the header opens the shop by
            // shop_id.
            this.state.setText(statusString(orderShopItem.status, orderShopItem.express_number));
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShopDetailsActivity.StartActivity(context, orderShopItem.shop_id);
                }
            });
        }


        /**
         * Maps the status codes 0–3 and 6–11 to labels; 4, 5 and any other value return an empty
         * string, leaving the state text blank, and a null status makes the switch throw
         * NullPointerException.
         */
        public String statusString(String status, String courier) {
            switch (status) {
                case "0":
                    return "待付款";
                case "1":
                    return "待发货";
                case "2":
                    return "待收货";
                case "3":
                    return "待评价";
                case "6":
                    return "审核中";
                case "7":
                    return "审核成功";
                case "8":
                    return "审核失败";
                case "9":
                    return "退货中";
                case "10":
                    return "退款成功";
                case "11":
                    return "退款失败";
            }

            return "";
        }
    }

    /**
     * Written each time a footer with a visible total is bound, so it holds the count of the last
     * such footer; being static it is shared by every MyOrderAdapter.
     */
    public static int countNumber;

    public static class OrderBottomView extends BottomViewHolder<OrderBottomItem> {
        @BoundView(R.id.my_order_bottom_count)
        private TextView count;
        @BoundView(R.id.my_order_bottom_total)
        private TextView total;
        @BoundView(R.id.my_order_bottom_function)
        private OrderFunctionBar orderFunctionBar;
        @BoundView(R.id.item_my_order_bottom_ll)
        private LinearLayout item_my_order_bottom_ll;
        private MyOrderAdapter myOrderAdapter;

        public OrderBottomView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
            // The cast ties this holder to MyOrderAdapter, whose shared requests and goRefund the
            // footer callbacks call.
            myOrderAdapter = (MyOrderAdapter) adapter;
        }

        @Override
        public int resourceId() {
            return R.layout.item_my_order_bottom;
        }

        @Override
        public void load(Context context, AppCarAdapter adapter, OrderBottomItem orderBottomItem, boolean isSelect) {

            OrderShopItem orderShopItem = (OrderShopItem) orderBottomItem.shopItem;

            // For status "1" and "2" the count and total area is hidden; for every other status it
            // shows, e.g. count 3 and price 25.0 give a three-item line and a formatted total of
            // 25.0.
            if ("2".equals(orderShopItem.status) || "1".equals(orderShopItem.status)) {
                item_my_order_bottom_ll.setVisibility(View.GONE);
                this.count.setVisibility(View.GONE);
                this.total.setVisibility(View.GONE);
            } else {
                item_my_order_bottom_ll.setVisibility(View.VISIBLE);
                this.count.setVisibility(View.VISIBLE);
                this.total.setVisibility(View.VISIBLE);
                // The assignment inside the text also updates the static countNumber.
                this.count.setText("共" + (countNumber = orderBottomItem.count) + "件商品  合计:");
                this.total.setText("¥" + UtilFormat.getInstance().formatPrice(Float.valueOf(orderShopItem.price)));
            }


            this.orderFunctionBar.setType(orderShopItem.status, orderShopItem.wuliu_type, orderShopItem.order_number);
            this.orderFunctionBar.setOnOrderFunctionCallBack(new OrderFunctionBar.OnOrderFunctionCallBack() {
                @Override
                public void onLogistics(String status, String wuliuType, String kuaidi) {
                    // Status "3" opens LogisticsInfoActivity1. Status "2" opens LogisMapActivity2
                    // when wuliuType is "1" and LogisticsInfoActivity3 otherwise. Any other status
                    // does nothing.
                    if (status.equals("3")) {
                        context.startActivity(new Intent(context, LogisticsInfoActivity1.class).putExtra("wuliu_type", wuliuType).putExtra("order_number", orderShopItem.shop_order_number));
                    } else if (status.equals("2")) {
                        if (wuliuType.equals("1")) {
                            context.startActivity(new Intent(context, LogisMapActivity2.class).putExtra("number", orderBottomItem.count).putExtra("picUrl", orderShopItem.thumb_img).putExtra("wuliu_type", wuliuType).putExtra("order_number", orderShopItem.shop_order_number).putExtra("express_value", orderShopItem.express_value).putExtra("express_number", orderShopItem.express_number));
                        } else {
                            context.startActivity(new Intent(context, LogisticsInfoActivity3.class).putExtra("wuliu_type", wuliuType).putExtra("order_number", orderShopItem.shop_order_number));
                        }

                    }
                }

                @Override
                public void onCancel() {
                    // The shared request's order_number must be set immediately before execute;
                    // the order is passed as extra so onSuccess knows which shop group to delete.
                    myOrderAdapter.memberOrderOrderCancelGet.order_number = orderShopItem.shop_order_number;
                    myOrderAdapter.memberOrderOrderCancelGet.execute(context, orderShopItem);
                }

                // Each bound footer gets its own balance request; the payable amount is computed
                // only after the balance and discount arrive. With is_balance "1" the price is
                // multiplied by the discount, e.g. 100.0 × "0.9" gives 90.0; otherwise the full
                // price is used.
                private MyBalanceGet myBalanceGet = new MyBalanceGet(new AsyCallBack<MyBalanceGet.Info>() {
                    @Override
                    public void onSuccess(String toast, int type, Object extra, MyBalanceGet.Info info) throws Exception {
                        BigDecimal bigDecimal = new BigDecimal(orderShopItem.price);
                        BigDecimal bigDecimal1 = new BigDecimal(info.discount);
                        double c;
                        // is_balance must not be null, or equals throws NullPointerException
                        // before the cashier screen opens.
                        if (orderShopItem.is_balance.equals("1")) {
                            c = Double.parseDouble((orderShopItem.price + "")) * Double.parseDouble(info.discount);
                        } else {
                            c = Double.parseDouble((orderShopItem.price + ""));
                        }
                        // The cashier screen gets the computed amount, balance, pay-password flag,
                        // is_balance, the fixed type "pay" and the order number.
                        context.startActivity(new Intent(context, ShouYinActivity.class).putExtra("price", c).putExtra("balance", info.balance).putExtra("passType", info.pay_pass).putExtra("status", orderShopItem.is_balance).putExtra("type", "pay").putExtra("order_number", orderShopItem.shop_order_number));
                    }
                });

                @Override
                public void onPay() {
                    myBalanceGet.execute();
                }

                @Override
                public void onEvaluate() {
                    // The whole order is serialized into the "ShopItem" extra.
                    context.startActivity(new Intent(context, GoodsEvaluateActivity.class).putExtra("ShopItem", orderShopItem));
                }

                @Override
                public void onTake() {
                    //确认收货
                    myOrderAdapter.memberOrderOrderConfirmGet.order_number = orderShopItem.shop_order_number;
                    // The success callback of this request passes the order to goTake, which
                    // changes or removes the row.
                    myOrderAdapter.memberOrderOrderConfirmGet.execute(context, orderShopItem);
                }

                @Override
                public void onRefund() {
                    //退款
                    ChangRefundActivity.StartActivity(context, "0", orderShopItem.shop_order_number, orderShopItem.express_number, orderShopItem.price, new ChangRefundActivity.RefundCallBack() {
                        @Override
                        public void onRefund() {
                            myOrderAdapter.goRefund(orderShopItem);
                            try {
                                ((MyFragment.CallBakc) BaseApplication.INSTANCE.getAppCallBack(MyFragment.class)).onMyCollectionGoods();
                            } catch (Exception e) {
                            }
                        }
                    });
                }

                @Override
                public void onRefundDetails() {
                    //查看退款详情
                    ChangRefundDetailsActivity.StartActivity(context, orderShopItem.shop_order_number);
                }

                @Override
                public void onPoorGoods() {
                    // Same flow as onRefund, but the refund screen is started with type "1".
                    ChangRefundActivity.StartActivity(context, "1", orderShopItem.shop_order_number, orderShopItem.express_number, orderShopItem.price, new ChangRefundActivity.RefundCallBack() {
                        @Override
                        public void onRefund() {
                            myOrderAdapter.goRefund(orderShopItem);
                            try {
                                ((MyFragment.CallBakc) BaseApplication.INSTANCE.getAppCallBack(MyFragment.class)).onMyCollectionGoods();
                            } catch (Exception e) {
                            }
                        }
                    });
                }

                @Override
                public void again() {
                }
            });
        }
    }

    /**
     * The tab the list shows; goRefund, goTake and goEvaluate compare it only against "all".
     */
    public String status = "all";

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * On the "all" tab the order stays and its status becomes "6", so the shop header shows the
     * review label, and accounting() is called. On a filtered tab the shop group is removed
     * because it no longer matches that tab.
     */
    private void goRefund(OrderShopItem orderShopItem) {
        if (status.equals("all")) {
            orderShopItem.status = "6";
            accounting();
        } else {
            deleteShopItem(orderShopItem);
        }
        try {
            ((MyFragment.CallBakc) BaseApplication.INSTANCE.getAppCallBack(MyFragment.class)).onMyCollectionGoods();
        } catch (Exception e) {
        }
    }

    /**
     * Same pattern as goRefund, with status "3" (received, to review).
     */
    private void goTake(OrderShopItem orderShopItem) {
        if (status.equals("all")) {
            orderShopItem.status = "3";
            accounting();
        } else {
            deleteShopItem(orderShopItem);
        }
        try {
            ((MyFragment.CallBakc) BaseApplication.INSTANCE.getAppCallBack(MyFragment.class)).onMyCollectionGoods();
        } catch (Exception e) {
        }
    }

    /**
     * Same transition as goTake: status "3" on the "all" tab, removal of the shop group on any
     * other tab, then the MyFragment refresh.
     */
    private void goEvaluate(OrderShopItem orderShopItem) {
        if (status.equals("all")) {
            orderShopItem.status = "3";
            accounting();
        } else {
            deleteShopItem(orderShopItem);
        }
        try {
            ((MyFragment.CallBakc) BaseApplication.INSTANCE.getAppCallBack(MyFragment.class)).onMyCollectionGoods();
        } catch (Exception e) {
        }
    }

    /**
     * Being a non-static inner class, an instance can only be created through a MyOrderAdapter
     * instance; it adds onSucceed to AppCallBack.
     */
    public abstract class MyOrderWXCallBack implements AppCallBack {

        public abstract void onSucceed();
    }
}
