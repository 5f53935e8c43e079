/*
 * Shows one discounted bundle of goods from a shop and lets the user buy the whole bundle. On
 * layout init the combo and shop ids are read from the two intent extras and the bundle list is
 * requested; its success fills the list and both price labels, and keeps the response in
 * currentInfo. A purchase click runs a chain: own-shop check, login, balance request, address
 * request, then the order list is rebuilt and handed to ConfirmOrderActivity. The address step
 * reads currentInfo, so it relies on the bundle request having succeeded first.
 */
package com.lc.exstreet.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lc.exstreet.user.BaseApplication;
import com.lc.exstreet.user.R;
import com.lc.exstreet.user.adapter.ComboAdapter;
import com.lc.exstreet.user.adapter.GoodDetailsAdapter;
import com.lc.exstreet.user.conn.MemberAddressObtainGet;
import com.lc.exstreet.user.conn.MyBalanceGet;
import com.lc.exstreet.user.conn.ShopGoodsComboListGet;
import com.lc.exstreet.user.recycler.item.OrderBottomItem;
import com.lc.exstreet.user.recycler.item.OrderConsigneeItem;
import com.lc.exstreet.user.view.AsyActivityView;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.Http;
import com.zcx.helper.util.UtilAsyHandler;
import com.zcx.helper.util.UtilFormat;
import com.zcx.helper.util.UtilToast;

public class ComboActivity extends BaseActivity {

    @BoundView(R.id.combo_recycler_view)
    private RecyclerView recyclerView;
    private ComboAdapter adapter;

    @BoundView(R.id.combo_total)
    private TextView total;
    @BoundView(R.id.combo_price)
    private TextView price;

    /**
     * Last bundle response; the address callback later rebuilds its list and sends this same
     * object to the confirm screen.
     */
    private ShopGoodsComboListGet.Info currentInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_combo);
    }

    /**
     * Replaced with the shop's member id once layout init runs; onClick compares it with the
     * logged-in uid.
     */
    private String shop_id = "0";

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {

        setTitleName("优惠套餐");

        recyclerView.setAdapter(adapter = new ComboAdapter(this));
        recyclerView.setLayoutManager(adapter.verticalLayoutManager(this));

        // Both extras must be present and of these Serializable types, because their fields are
        // read right away with no null check.
        GoodDetailsAdapter.TitleItem titleItem= (GoodDetailsAdapter.TitleItem) getIntent().getSerializableExtra("TitleItem");
        GoodDetailsAdapter.ComboItem comboItem= (GoodDetailsAdapter.ComboItem) getIntent().getSerializableExtra("ComboItem");
        shopGoodsComboListGet.combo_id = comboItem.combo_id;
        // The shop's member id is both the request's shop id and the value kept for the own-shop
        // check.
        shop_id = shopGoodsComboListGet.shop_id = titleItem.member_id;
        shopGoodsComboListGet.shop_title = titleItem.title;
        shopGoodsComboListGet.execute(context);
    }

    private ShopGoodsComboListGet shopGoodsComboListGet = new ShopGoodsComboListGet(new AsyCallBack<ShopGoodsComboListGet.Info>() {
        @Override
        public void onSuccess(String toast, int type, ShopGoodsComboListGet.Info info) throws Exception {
            currentInfo = info;
            adapter.setList(info.list);
            // The price fields are parsed from strings to float before formatting, so a
            // non-numeric value throws inside this callback.
            total.setText("¥" + UtilFormat.getInstance().formatPrice(Float.valueOf(info.price.total)));
            price.setText("优惠：¥" + UtilFormat.getInstance().formatPrice(Float.valueOf(info.price.combo_price)));

            // An empty bundle list switches the screen to the empty-state view registered for this
            // request class.
            if (info.list.size() == 0) {
                AsyActivityView.nothing(context, ShopGoodsComboListGet.class);
            }
        }
    });


    public MemberAddressObtainGet memberAddressObtainGet = new MemberAddressObtainGet(new AsyCallBack<OrderConsigneeItem>() {
        @Override
        public void onSuccess(String toast, int type, Object o, OrderConsigneeItem orderConsigneeItem) throws Exception {
            new UtilAsyHandler() {
                @Override
                protected Object doHandler() {
                    // The list is rebuilt in the order the confirm screen receives it: address,
                    // shop, the goods currently in the adapter, then the bottom summary.
                    currentInfo.list.clear();
                    currentInfo.list.add(orderConsigneeItem);//地址
                    currentInfo.list.add(currentInfo.orderShopItem);//商店
                    currentInfo.list.addAll(adapter.getList());//商品列表
                    OrderBottomItem orderBottomItem = new OrderBottomItem(currentInfo.orderShopItem);
                    // The bottom row shows the bundle's discounted price, with its discount and
                    // total display flags turned off.
                    orderBottomItem.total = currentInfo.price.combo_price;
                    orderBottomItem.isPrivilege = false;
                    orderBottomItem.isTotal = false;
                    currentInfo.list.add(orderBottomItem);//底部
                    return null;
                }

                @Override
                protected void doComplete(Object o) {
                    // Runs after doHandler finishes. The whole info is passed, under this key.
                    startActivity(new Intent(context, ConfirmOrderActivity.class)
                            .putExtra("MemberOrderOrderAffirmGet.Info", currentInfo));
                }
            };
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            // Closes the loading dialog that myBalanceGet opened in onStart, whether or not the
            // address was found.
            Http.getInstance().dismiss();
        }
    });

    private MyBalanceGet myBalanceGet = new MyBalanceGet(new AsyCallBack<MyBalanceGet.Info>() {

        @Override
        public void onStart(int what) throws Exception {
            Http.getInstance().show(context);
        }

        @Override
        public void onSuccess(String toast, int type, MyBalanceGet.Info o) throws Exception {

            // The balance result is not read; a successful balance call only starts the address
            // request.
            memberAddressObtainGet.execute(context, false);
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            // On balance failure the chain stops here, so the dialog is closed at this point
            // instead of in the address callback.
            Http.getInstance().dismiss();
        }

    });


    public void onClick(View view) {
        // A logged-in user whose uid matches the shop's member id gets a toast and cannot buy.
        if ( shop_id != null && shop_id.equals(BaseApplication.BasePreferences.readUid())) {
            UtilToast.show("您不能购买自己商铺的商品");
            return;
        }

        LoginRegisterActivity.CheckLoginStartActivity(this, new LoginRegisterActivity.LoginCallBack() {
            @Override
            public void login(String user_id) {
                // Both chained requests need the id of the user who has just logged in, so it is
                // set on each before the chain starts.
                myBalanceGet.user_id = user_id;
                memberAddressObtainGet.user_id = user_id;
                myBalanceGet.execute(context, false);
            }
        });

    }

}
