/*
 * Shows the order from the intent's MemberOrderOrderAffirmGet.Info and submits it. The adapter's
 * accounting callback sums the OrderBottomItem rows into the displayed total.
 * ConfirmAddressCallBack recomputes that total when a chosen address sets every shop's freight.
 * onClick reads the consignee row and then the shop rows into one JSON object and passes its
 * string to the balance request. That request's success posts the same string to create the order,
 * and the order's success opens the cashier. The consignee and balanceInfo fields are filled along
 * that chain and read at its last step, and the displayed total text doubles as the order price.
 */
package com.lc.exstreet.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.lc.exstreet.user.BaseApplication;
import com.lc.exstreet.user.R;
import com.lc.exstreet.user.adapter.ConfirmOrderAdapter;
import com.lc.exstreet.user.adapter.FrightAddressAdapter;
import com.lc.exstreet.user.conn.MemberOrderOrderAffirmGet;
import com.lc.exstreet.user.conn.MemberOrderGeneratingOrderPost;
import com.lc.exstreet.user.conn.MyBalanceGet;
import com.lc.exstreet.user.recycler.item.OrderBottomItem;
import com.lc.exstreet.user.recycler.item.OrderConsigneeItem;
import com.lc.exstreet.user.recycler.item.OrderGoodItem;
import com.lc.exstreet.user.recycler.item.OrderShopItem;
import com.zcx.helper.adapter.AppCarAdapter;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.app.AppCallBack;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilFormat;
import com.zcx.helper.util.UtilToast;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Order confirmation screen. It fills its rows from the info passed in the intent, keeps the
 * bottom total up to date, and on submit builds the order JSON, requests the balance, creates the
 * order, then opens ShouYinActivity.
 */
public class ConfirmOrderActivity extends BaseActivity {

    /**
     * Static, so it is shared by every instance and outlives this screen; it holds the latest
     * intent's shop_id extra, or null when that extra is absent.
     */
    public static String shop_id;

    /**
     * Bar holding the total; it is made visible in the accounting callback only after the total
     * text has been written.
     */
    @BoundView(R.id.confirm_order_bottom_bar)
    private View bottom_bar;

    @BoundView(R.id.confirm_order_recycler_view)
    private RecyclerView recyclerView;
    /**
     * Sum of number × charges over the goods of the shop being collected. It is reset for each
     * shop on submit and written into that shop's JSON.
     */
    public double charges;
    /**
     * Shows ¥ followed by formatPrice of the summed amount; submit parses it back, with the ¥
     * removed, as the order price and later the cashier price, so it must keep that format.
     */
    @BoundView(R.id.confirm_order_total)
    private TextView total;
    /**
     * Created in onAsyLayoutInit; every read of consignee, shop and bottom rows goes through its
     * getItem callbacks.
     */
    private ConfirmOrderAdapter confirmOrderAdapter;

    /**
     * Order data from the intent extra; when null, the adapter list is never filled.
     */
    private MemberOrderOrderAffirmGet.Info currentInfo;

    /**
     * Comma-joined goods ids of the last submitted order, set at the end of onClick's shop pass
     * and forwarded to the cashier.
     */
    private String goods_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set asynchronously, so views are only used from onAsyLayoutInit onward.
        setContentViewAsy(R.layout.activity_confirm_order);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("确认订单");
        // Registers the callback whose onRefresh applies a chosen address and its freight.
        setAppCallBack(new ConfirmAddressCallBack());
        this.currentInfo = (MemberOrderOrderAffirmGet.Info) this.getIntent().getSerializableExtra("MemberOrderOrderAffirmGet.Info");
        // A missing extra yields null rather than an exception; any exception is swallowed and
        // shop_id keeps its previous value.
        try {
            shop_id = getIntent().getStringExtra("shop_id");
        }catch (Exception e){}
        // The adapter is created first because the accounting callback and the list below are both
        // handed to it.
        this.recyclerView.setAdapter(this.confirmOrderAdapter = new ConfirmOrderAdapter(this));
        this.recyclerView.setLayoutManager(this.confirmOrderAdapter.verticalLayoutManager(this));
        this.confirmOrderAdapter.setShopCarCallBack(new AppCarAdapter.ShopCarCallBack() {
            @Override
            protected void onAccountingEnd() {
                // Runs when the adapter finishes accounting and collects the OrderBottomItem rows
                // so that the screen total is their sum.
                ConfirmOrderActivity.this.confirmOrderAdapter.getItem(new AppRecyclerAdapter.GetItemCallBack<OrderBottomItem>() {
                    @Override
                    public void onItemList(List<OrderBottomItem> list) {
                        float total = 0.00f;
                        for (int i = 0; i < list.size(); i++) {
                            OrderBottomItem item = list.get(i);
                            // Shop payable is goods total minus coupon minus red packet, plus
                            // freight; for example 100 - 10 - 5 + 8 = 93.
                            double a = (double) (item.total - item.couponItem.actual_price - item.packetItem.actual_price) + item.freight;
                            total += a;
                        }
                        double amount = total;
                        // A zero or negative sum is shown as 0.01; for example 20 - 20 - 5 + 0 =
                        // -5 becomes 0.01, and this floored figure is what submit later sends as
                        // price.
                        if (amount <= 0) {
                            amount = 0.01;
                        }
                        ConfirmOrderActivity.this.total.setText("¥" + UtilFormat.getInstance().formatPrice(Double.valueOf(amount)));
                        ConfirmOrderActivity.this.recyclerView.setVisibility(View.VISIBLE);
                        ConfirmOrderActivity.this.bottom_bar.setVisibility(View.VISIBLE);
                    }
                });
            }
        });

        // Without intent info the adapter stays empty, so accounting has no rows to sum.
        if (this.currentInfo != null) {
            this.confirmOrderAdapter.setList(this.currentInfo.list);
        }


    }

    /**
     * Submit handler; it sends nothing unless the consignee row has an id, and any exception here
     * ends it with a stack trace and no request.
     */
    public void onClick(View v) {
        try {
            // The 0 picks the consignee row at position 0, which onItem then receives.
            confirmOrderAdapter.getItem(new AppRecyclerAdapter.GetItemCallBack<OrderConsigneeItem>(0) {

                // Request body filled by both callbacks; the shop-row callback below adds the
                // shops and sends its string.
                private JSONObject data = new JSONObject();

                @Override
                public void onItem(OrderConsigneeItem consignee) {
                    try {
                        // With no address chosen, the handler prompts and returns before the shop
                        // rows are read, so no request goes out.
                        if (consignee.id == null || consignee.id.equals("")) {
                            UtilToast.show("请选择收货地址");
                            return;
                        }
                        // Stored so the order-post success can pass the address fields to the
                        // cashier.
                        ConfirmOrderActivity.this.consignee = consignee;
                        this.data.put("user_id", BaseApplication.BasePreferences.readUid());
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("name", consignee.name);
                        jsonObject.put("phone", consignee.phone);
                        jsonObject.put("area_info", consignee.area_info);
                        jsonObject.put("address", consignee.address);
                        this.data.put("address", jsonObject);
                        // Price is the displayed total without the ¥ sign, so it already includes
                        // the 0.01 floor.
                        this.data.put("price", total.getText().toString().replace("¥", ""));
                        this.data.put("pay_type", "2");
                        this.data.put("price_status", "3");
                    } catch (Exception e) {
                    }
                    // Runs even if filling the consignee fields above threw, since that exception
                    // is swallowed.
                    ConfirmOrderActivity.this.confirmOrderAdapter.getItem(new AppRecyclerAdapter.GetItemCallBack<OrderShopItem>() {
                        @Override
                        public void onItemList(List<OrderShopItem> list) {
                            try {
                                JSONArray shop = new JSONArray();
                                // Local id list; the field of the same name is set from it only
                                // after all shops are done.
                                String goods_id = "";
                                ConfirmOrderActivity confirmOrderActivity = ConfirmOrderActivity.this;
                                for (int i = 0; i < list.size(); i++) {
                                    OrderShopItem item = list.get(i);
                                    // Reset per shop so the charges written into each shop's JSON
                                    // cover only that shop's goods.
                                    confirmOrderActivity.charges = 0;
                                    try {
                                        JSONObject json = new JSONObject();
                                        json.put("title", item.title);
                                        json.put("shop_id", item.shop_id);
                                        // The shop's bottom row supplies coupon, red packet,
                                        // freight and total, the same values the screen total
                                        // uses.
                                        OrderBottomItem bottomItem = (OrderBottomItem) item.bottomItem;
                                        json.put("coupon_id", bottomItem.couponItem.id);
                                        json.put("coupon_price", UtilFormat.getInstance().formatPrice(Float.valueOf(bottomItem.couponItem.actual_price)));
                                        json.put("red_packet_id", bottomItem.packetItem.id);
                                        json.put("red_packet_price", UtilFormat.getInstance().formatPrice(Float.valueOf(bottomItem.packetItem.actual_price)));
                                        json.put("freight", UtilFormat.getInstance().formatPrice(Double.valueOf(bottomItem.freight)));
                                        // Uses the same formula as the screen total but without
                                        // the 0.01 floor, so a single shop can be sent with a zero
                                        // or negative price.
                                        json.put("price", UtilFormat.getInstance().formatPrice(Double.valueOf((double) (bottomItem.total - bottomItem.couponItem.actual_price - bottomItem.packetItem.actual_price) + bottomItem.freight)));
                                        json.put("message", bottomItem.message);
                                        JSONArray array = new JSONArray();
                                        for (int o = 0; o < item.goods.size(); o++) {
                                            OrderGoodItem orderGoodItem = (OrderGoodItem) item.goods.get(o);
                                            try {
                                                // Appended before the good's JSON is built, so a
                                                // good whose JSON fails below still appears in
                                                // goods_id.
                                                goods_id += orderGoodItem.goods_id + ",";
                                                JSONObject growth = new JSONObject();
                                                growth.put("goods_id", orderGoodItem.goods_id);
                                                // An attr that is null, empty or the text "null" is
                                                // sent as an empty string, and the item itself is
                                                // changed to hold it.
                                                if (!TextUtils.isEmpty(orderGoodItem.attr) && !orderGoodItem.attr.equals("null")) {
                                                } else {
                                                    orderGoodItem.attr = "";
                                                }
                                                Log.e("onItemList: ", orderGoodItem.attr);
                                                growth.put("attr", orderGoodItem.attr);
                                                growth.put("number", orderGoodItem.number);
                                                growth.put("charges", orderGoodItem.charges);
                                                // Adds number × charges; for example 3 items with
                                                // charges "2.5" add 7.5. A charges string that is
                                                // not a number throws, and the catch below then
                                                // leaves this good out of the array.
                                                confirmOrderActivity.charges = confirmOrderActivity.charges + orderGoodItem.number * Float.valueOf(orderGoodItem.charges);
                                                growth.put("price", UtilFormat.getInstance().formatPrice(Float.valueOf(orderGoodItem.price)));
                                                growth.put("member_id", (orderGoodItem.member_id));
                                                growth.put("title", (orderGoodItem.title));
                                                // Send the image path relative to the server root
                                                if (orderGoodItem.thumb_img.contains("http://shop.example/")) {
                                                    // This rewrites the item in place, and trim drops
                                                    // any spaces left around the remaining path.
                                                    orderGoodItem.thumb_img = orderGoodItem.thumb_img.replace("http://shop.example/", "").trim();
                                                }
                                                growth.put("thumb_img", (orderGoodItem.thumb_img));
                                                growth.put("rebate_percentage", (orderGoodItem.rebate_percentage));
                                                growth.put("limited_status", (orderGoodItem.limited_status));
                                                array.put(growth);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        // This is this shop's own charges.
                                        json.put("charges", ConfirmOrderActivity.this.charges);
                                        // If anything above throws for this shop, the catch skips
                                        // it and the shop array gets no entry for it.
                                        json.put("list", array);
                                        shop.put(json);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // Re-puts the same array on each pass, so after the loop data
                                    // holds every shop that was added.
                                    data.put("shop", shop);
                                }
                                data.put("user_id", BaseApplication.BasePreferences.readUid());
                                // Drops the trailing comma, so "12,34," becomes "12,34"; with no
                                // goods the string stays empty.
                                if (goods_id.length() > 0)
                                    goods_id = goods_id.substring(0, goods_id.length() - 1);
                                data.put("goods_id", ConfirmOrderActivity.this.goods_id = goods_id);
                                // The body goes in as the third argument and comes back as the
                                // balance callback's object, which is then posted to create the
                                // order.
                                myBalanceGet.execute(ConfirmOrderActivity.this, true, data.toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });
                }

            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Set by the balance success callback and read when the cashier opens, so the balance call
     * must succeed first.
     */
    private MyBalanceGet.Info balanceInfo;
    private OrderConsigneeItem consignee;

    /**
     * Opens the balance cashier for the created order, whose number comes in info. Price is read
     * again from the displayed total.
     */
    private MemberOrderGeneratingOrderPost memberOrderGeneratingOrderPost = new MemberOrderGeneratingOrderPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, String info) throws Exception {
            // The price is parsed from the total text, which must hold only a number once ¥ is
            // removed, or parseDouble throws.
            startActivity(new Intent(ConfirmOrderActivity.this, ShouYinActivity.class)
                    .putExtra("price", Double.parseDouble(total.getText().toString().replace("¥", "")))
                    .putExtra("balance", balanceInfo.balance).putExtra("passType", balanceInfo.pay_pass)
                    .putExtra("status", "1").putExtra("order_number", info)
                    .putExtra("name", consignee.name).putExtra("phone", consignee.phone)
                    .putExtra("areaInfo", consignee.area_info).putExtra("address", consignee.address)
                    .putExtra("goods_id", goods_id).putExtra("type", "pay"));
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    /**
     * 平台余额
     */
    private MyBalanceGet myBalanceGet = new MyBalanceGet(new AsyCallBack<MyBalanceGet.Info>() {
        @Override
        public void onSuccess(String toast, int type, Object object, MyBalanceGet.Info item) throws Exception {
            // The returned object, the order JSON, creates the order; the cashier opens after.
            balanceInfo = item;
            memberOrderGeneratingOrderPost.Keys = (String) object;
            memberOrderGeneratingOrderPost.execute(ConfirmOrderActivity.this, false);
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            // A failed balance request ends the chain, so no order is created.
            UtilToast.show("请检查网络连接");
        }
    });

    /**
     * Registered through setAppCallBack; when its onRefresh is called with a chosen address, it
     * copies that address into the consignee row and applies its freight to every shop.
     */
    public class ConfirmAddressCallBack implements AppCallBack {

        public void onRefresh(final FrightAddressAdapter.AddressChooseItem addressChooseItem) {
            ConfirmOrderActivity.this.confirmOrderAdapter.getItem(new AppRecyclerAdapter.GetItemCallBack<OrderConsigneeItem>() {
                @Override
                public void onItem(OrderConsigneeItem data) {
                    // The chosen id goes into both shop_id and id; a non-empty id is what lets
                    // submit proceed.
                    data.shop_id = data.id = addressChooseItem.id;
                    data.phone = addressChooseItem.phone;
                    data.area_info = addressChooseItem.area_info;
                    data.address = addressChooseItem.address;
                    data.lat = addressChooseItem.lat;
                    data.lng = addressChooseItem.lng;
                }
            });
            ConfirmOrderActivity.this.confirmOrderAdapter.getItem(new AppRecyclerAdapter.GetItemCallBack<OrderShopItem>() {
                @Override
                public void onItemList(List<OrderShopItem> list) {
                    try {
                        float total = 0f;
                        for (int i = 0; i < list.size(); i++) {
                            OrderShopItem item = list.get(i);
                            double a;
                            try {
                                OrderBottomItem bottomItem = (OrderBottomItem) item.bottomItem;
                                // Every shop gets the same freight, the address price. A price
                                // that is not a number throws, and the continue then skips that
                                // shop, so it keeps its old freight and is left out of the total.
                                bottomItem.freight = Float.valueOf(addressChooseItem.price);
                                a = (double) (bottomItem.total - bottomItem.couponItem.actual_price - bottomItem.packetItem.actual_price) + bottomItem.freight;
                            } catch (Exception e) {
                                e.printStackTrace();
                                continue;
                            }
                            total += a;
                            try {
                                // Refreshes the list so the new freight shows; this runs once for
                                // each shop that succeeds.
                                ConfirmOrderActivity.this.confirmOrderAdapter.notifyDataSetChanged();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        double amount = total;
                        // Uses the same 0.01 floor as the accounting total, so both paths show the
                        // same value for the same rows.
                        if (amount <= 0) {
                            amount = 0.01;
                        }
                        ConfirmOrderActivity.this.total.setText("¥" + UtilFormat.getInstance().formatPrice(Double.valueOf(amount)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

    }

}
