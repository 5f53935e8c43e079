/*
 * Confirms and submits an order that spans several shops. It starts from order data passed in the
 * intent and shows it in a ConfirmOrderAdapter. When the adapter finishes accounting, the payable
 * sum is written into the total view. Choosing an address reloads the order through
 * memberOrderOrderAffirmGet, and a RefreshEvent supplies the delivery type. On submit, the
 * address, every shop and its goods go into one JSON payload for myBalanceGet; its success opens
 * ShouYinActivity with the order number, the displayed price and the balance.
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
import com.lc.exstreet.user.conn.MyBalanceGet;
import com.lc.exstreet.user.conn.ShopSendTypePost;
import com.lc.exstreet.user.entity.RefreshEvent;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class ConfirmMoreShopOrderActivity extends BaseActivity {

    @BoundView(R.id.confirm_order_recycler_view)
    private RecyclerView recyclerView;

    @BoundView(R.id.confirm_order_bottom_bar)
    private View bottom_bar;

    @BoundView(R.id.confirm_order_total)
    private TextView total;
    private ConfirmOrderAdapter confirmOrderAdapter;

    private MemberOrderOrderAffirmGet.Info currentInfo;

    private String goods_id;
    /**
     * Stays empty until a RefreshEvent arrives; onClick refuses to submit while it is empty.
     */
    private String freight_type = ""; //配送方式

    /**
     * Rebuilt at the start of each submit, so tapping again does not append shops a second time.
     */
    private org.json.JSONArray shop = new org.json.JSONArray();

    //配送方式
    private String one;
    /**
     * Filled, together with one, by the shopSendTypePost success callback.
     */
    private String two;

    private MemberOrderOrderAffirmGet memberOrderOrderAffirmGet = new MemberOrderOrderAffirmGet(new AsyCallBack<MemberOrderOrderAffirmGet.Info>() {
        @Override
        public void onSuccess(String toast, int type, MemberOrderOrderAffirmGet.Info info) throws Exception {
            // Replaces the order data kept from the intent with the reloaded data for the newly
            // chosen address.
            currentInfo = info;
            confirmOrderAdapter.setList(currentInfo.list);
        }
    });

    private MyBalanceGet myBalanceGet = new MyBalanceGet(new AsyCallBack<MyBalanceGet.Info>() {
        @Override
        public void onSuccess(String toast, int type, Object order_sn, MyBalanceGet.Info info) throws Exception {
            // The price extra is the total view's text without the ¥ sign, so it is whatever the
            // last accounting displayed. order_sn is cast to String and passed as the order key.
            // goods_id is the comma-joined list that onClick stored just before the request.
            startActivity(new Intent(ConfirmMoreShopOrderActivity.this, ShouYinActivity.class).putExtra("Keys", ((String) order_sn)).putExtra("price", total.getText().toString().replace("¥", "")).putExtra("balance", info.balance).putExtra("passType", info.pay_pass).putExtra("goods_id", goods_id));
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show("请检查网络连接");
        }
    });
    /**
     * Added as freight to every shop's price in the submit payload; nothing in this class assigns
     * it, so it stays 0 here.
     */
    private double send_price = 0;
    private ShopSendTypePost shopSendTypePost = new ShopSendTypePost(new AsyCallBack<ShopSendTypePost.Data>() {
        @Override
        public void onSuccess(String toast, int type, ShopSendTypePost.Data t) throws Exception {
            one = t.one;
            two = t.two;
        }
    });
    private String sendStatus;
    public double charges;
    /**
     * Static, so it holds the value read by whichever instance last ran onAsyLayoutInit; onEvent
     * passes it to shopSendTypePost.
     */
    public static String shop_id;

    @Override
    protected void onDestroy() {
        // Pairs with the register in onCreate, so events stop before the activity is torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_confirm_order);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("确认订单");
        setAppCallBack(new ConfirmAddressCallBack());

        // Prefilled order data, shown immediately without waiting for a network request.
        currentInfo = (MemberOrderOrderAffirmGet.Info) getIntent().getSerializableExtra("MemberOrderOrderAffirmGet.Info");

        //配送方式
        try {
            // If the extra is missing, shop_id is simply null.
            shop_id = getIntent().getStringExtra("shop_id");
        } catch (Exception ignored) {

        }

        sendStatus = getIntent().getStringExtra("sendStatus");
        // The first list entry is treated as the consignee row and receives the delivery status
        // from the intent; this needs currentInfo and a non-empty list.
        if (currentInfo.list.get(0) != null) {
            ((OrderConsigneeItem)currentInfo.list.get(0)).sendStatus = sendStatus;
        }

        // These ids stay on the request object and are reused each time an address change re-runs
        // it.
        memberOrderOrderAffirmGet.cart_id = getIntent().getStringExtra("cart_id");
        memberOrderOrderAffirmGet.goods_id = getIntent().getStringExtra("goods_id");
        confirmOrderAdapter = new ConfirmOrderAdapter(this);
        recyclerView.setAdapter(confirmOrderAdapter);
        recyclerView.setLayoutManager(confirmOrderAdapter.verticalLayoutManager(this));

        // The handler for OrderShopItem rows starts the adapter's accounting; the ShopCarCallBack
        // below reacts when that accounting ends.
        confirmOrderAdapter.getItem(new AppRecyclerAdapter.GetItemCallBack<OrderShopItem>() {
            @Override
            public void onItemList(List<OrderShopItem> list) {
                super.onItemList(list);
                confirmOrderAdapter.accounting();
            }
        });
        confirmOrderAdapter.setShopCarCallBack(new AppCarAdapter.ShopCarCallBack() {
            @Override
            protected void onAccountingEnd() {
                confirmOrderAdapter.getItem(new AppRecyclerAdapter.GetItemCallBack<OrderBottomItem>() {

                    @Override
                    public void onItemList(List<OrderBottomItem> list) {

                        // Each shop's bottom row adds its total minus the coupon and red-packet
                        // amounts. For example, shops at 100 − 10 − 5 and 50 − 0 − 0 give 135.
                        // Freight is not part of this displayed figure.
                        float total = 0;
                        for (int m = 0; m < list.size(); m++) {
                            OrderBottomItem orderBottomItem = list.get(m);

                            total += (orderBottomItem.total - orderBottomItem.couponItem.actual_price - orderBottomItem.packetItem.actual_price);
                        }
                        ConfirmMoreShopOrderActivity.this.total.setText("¥" + UtilFormat.getInstance().formatPrice(Double.valueOf(total)));
                        // The list and bottom bar are made visible here, after a total has been
                        // computed.
                        ConfirmMoreShopOrderActivity.this.recyclerView.setVisibility(View.VISIBLE);
                        ConfirmMoreShopOrderActivity.this.bottom_bar.setVisibility(View.VISIBLE);
                    }
                });
            }
        });
        if (currentInfo != null) {
            // Loads the intent data into the adapter; the callbacks above are already set, so
            // accounting can run on it.
            confirmOrderAdapter.setList(currentInfo.list);
        }
    }

    public void onClick(View v) {
        try {
            // Everything, including the shop loop below, runs inside this consignee callback, so a
            // return during validation stops the whole submission.
            confirmOrderAdapter.getItem(new AppRecyclerAdapter.GetItemCallBack<OrderConsigneeItem>(0) {

                @Override
                public void onItem(OrderConsigneeItem item) {
                    final JSONObject data = new JSONObject();

                    try {

                        // A missing or empty address id aborts before any payload is sent.
                        if (item.id == null || item.id.equals("")) {
                            UtilToast.show("请选择收货地址");
                            return;
                        }
                        data.put("user_id", BaseApplication.BasePreferences.readUid());

                        JSONObject address = new JSONObject();
                        address.put("name", item.name);
                        address.put("phone", item.phone);
                        address.put("area_info", item.area_info);
                        address.put("address", item.address);
                        address.put("lat", item.lat);
                        address.put("lng", item.lng);

                        data.put("address_id", item.id);
                        data.put("address", address);

                        // Checked after the address fields are put; returning here still sends
                        // nothing.
                        if (TextUtils.isEmpty(freight_type)) {
                            UtilToast.show("请选择配送方式");
                            return;
                        }

                        // The price is parsed back from the displayed text. An exception in this
                        // block is swallowed, and submission goes on with whatever fields were
                        // already put.
                        Double payPrice = Double.parseDouble(total.getText().toString().replace("¥", ""));
                        data.put("price", "" + payPrice);
                        data.put("pay_type", "2");
                        data.put("price_status", "1");
                    } catch (Exception e) {

                    }
                    ConfirmMoreShopOrderActivity.this.confirmOrderAdapter.getItem(new AppRecyclerAdapter.GetItemCallBack<OrderShopItem>() {

                        @Override
                        public void onItemList(List<OrderShopItem> list) {
                            // This local shadows the field. Ids collect here as "12,15," and are
                            // trimmed below.
                            String goods_id = "";
                            shop = new org.json.JSONArray();
                            try {
                                for (int m = 0; m < list.size(); m++) {

                                    final OrderShopItem orderShopItem = list.get(m);
                                    try {
                                        JSONObject shopObject = new JSONObject();

                                        shopObject.put("title", orderShopItem.title);
                                        shopObject.put("shop_id", orderShopItem.shop_id);
                                        OrderBottomItem bottomItem = ((OrderBottomItem) orderShopItem.bottomItem);
                                        shopObject.put("coupon_id", bottomItem.couponItem.id);
                                        shopObject.put("coupon_price", UtilFormat.getInstance().formatPrice(bottomItem.couponItem.actual_price));

                                        shopObject.put("red_packet_id", bottomItem.packetItem.id);
                                        shopObject.put("red_packet_price", UtilFormat.getInstance().formatPrice(bottomItem.packetItem.actual_price));

                                        shopObject.put("freight", UtilFormat.getInstance().formatPrice(send_price));
                                        // Per-shop payable is total − coupon − red packet +
                                        // freight; for example, 100 − 10 − 5 + 0 gives 85.
                                        shopObject.put("price", UtilFormat.getInstance().formatPrice(bottomItem.total - bottomItem.couponItem.actual_price - bottomItem.packetItem.actual_price + send_price));
                                        shopObject.put("message", bottomItem.message);

                                        org.json.JSONArray array = new org.json.JSONArray();
                                        // Reset for each shop, so after the loop the field holds
                                        // only the last shop's sum.
                                        charges = 0;
                                        for (int n = 0; n < orderShopItem.goods.size(); n++) {
                                            OrderGoodItem orderGoodItem = (OrderGoodItem) orderShopItem.goods.get(n);
                                            // a failing goods entry is skipped, the rest of the shop is still sent
                                            try {
                                                goods_id += orderGoodItem.goods_id + ",";

                                                JSONObject object = new JSONObject();
                                                object.put("goods_id", orderGoodItem.goods_id);
                                                // A literal "null" string is sent as an empty attr,
                                                // the same as a missing one.
                                                if (TextUtils.isEmpty(orderGoodItem.attr) || orderGoodItem.attr.equals("null")) {
                                                    orderGoodItem.attr = "";
                                                }

                                                Log.e("onItemList: ", orderGoodItem.attr);

                                                object.put("attr", orderGoodItem.attr);
                                                object.put("number", orderGoodItem.number);
                                                object.put("charges", orderGoodItem.charges);
                                                // Adds quantity times the per-item charge; for
                                                // example, 2 × "1.5" adds 3.0. A charge string that
                                                // cannot be parsed throws, and only this goods entry
                                                // is dropped.
                                                charges += orderGoodItem.number * Float.valueOf(orderGoodItem.charges);
                                                object.put("price", UtilFormat.getInstance().formatPrice(Float.valueOf(orderGoodItem.price)));
                                                object.put("member_id", orderGoodItem.member_id);
                                                object.put("title", orderGoodItem.title);
                                                // The host prefix is stripped from the item itself,
                                                // so a second submit finds it already removed.
                                                if (orderGoodItem.thumb_img.contains("http://shop.example/")) {
                                                    orderGoodItem.thumb_img = orderGoodItem.thumb_img.replace("http://shop.example/", "").trim();
                                                }
                                                object.put("thumb_img", orderGoodItem.thumb_img);
                                                object.put("rebate_percentage", orderGoodItem.rebate_percentage);
                                                object.put("limited_status", orderGoodItem.limited_status);

                                                array.put(object);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }


                                        shopObject.put("charges", charges);
                                        shopObject.put("list", array);


                                        shop.put(shopObject);

                                        // The freight type string is appended after every shop
                                        // object, so two shops give [shop1, type, shop2, type].
                                        if (!TextUtils.isEmpty(freight_type)) {
                                            shop.put(freight_type);
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    // The same array reference is put on each pass, so the payload
                                    // ends up holding all the shops.
                                    data.put("shop", shop);
                                }

                                data.put("user_id", BaseApplication.BasePreferences.readUid());
                                if (goods_id.length() > 0) {
                                    // Removes the trailing comma: "12,15," becomes "12,15". An
                                    // empty string is left as it is.
                                    goods_id = goods_id.substring(0, goods_id.length() - 1);
                                }
                                // Stored so the myBalanceGet success can pass it on to
                                // ShouYinActivity.
                                ConfirmMoreShopOrderActivity.this.goods_id = goods_id;
                                data.put("goods_id", goods_id);
                                ConfirmMoreShopOrderActivity.this.myBalanceGet.execute(ConfirmMoreShopOrderActivity.this, true, data.toString());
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
     * Set as the app callback in onAsyLayoutInit and invoked with the chosen address.
     */
    public class ConfirmAddressCallBack implements AppCallBack {
        public void onRefresh(FrightAddressAdapter.AddressChooseItem addressChooseItem) {
            memberOrderOrderAffirmGet.address_id = addressChooseItem.id;
            // Re-requests the order confirmation for the new address; on success the adapter list
            // is replaced.
            memberOrderOrderAffirmGet.execute(ConfirmMoreShopOrderActivity.this.context, true);

            Log.e("onRefresh: ", "addressChooseItem" + addressChooseItem.id);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshEvent event) {
        // Delivered on the main thread and read later by onClick's freight check.
        freight_type = event.freight_type;

        confirmOrderAdapter.getItem(new AppRecyclerAdapter.GetItemCallBack<OrderShopItem>() {
            @Override
            public void onItem(OrderShopItem item) {
                super.onItem(item);
            }

            @Override
            public void onItemList(List<OrderShopItem> list) {
                super.onItemList(list);
            }
        });

        // The send type is requested only when the intent carried a delivery status, using the
        // shared static shop_id.
        if (!TextUtils.isEmpty(sendStatus)) {
            shopSendTypePost.shop_id = shop_id;
            shopSendTypePost.info = sendStatus;
            shopSendTypePost.execute();
        }
    }

}
