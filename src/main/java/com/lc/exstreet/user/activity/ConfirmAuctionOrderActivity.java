/*
 * Confirms a won auction before it is paid. The passed item fills the picture, title and price.
 * Its own address, or the user's default fetched when it has none, is written by setAddress both
 * to the views and to the fields of confirmAuctionContextGet. Submit then chains three steps: the
 * address goes out with the order id, a 200 reply triggers the balance request, and the balance
 * reply opens the cashier with order number, price, balance and pay-password flag.
 * AddressSelectionActivity can replace the address at any time through its callback.
 */
package com.lc.exstreet.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.exstreet.user.R;
import com.lc.exstreet.user.adapter.ManageAddressAdapter;
import com.lc.exstreet.user.adapter.MyAuctionOrderAdapter;
import com.lc.exstreet.user.conn.ConfirmAuctionContextGet;
import com.lc.exstreet.user.conn.MemberAddressObtainGet;
import com.lc.exstreet.user.conn.MyBalanceGet;
import com.lc.exstreet.user.recycler.item.OrderConsigneeItem;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.glide.GlideLoader;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

/**
 * 确认订单 of a won auction (the "info" extra): the delivery address is sent with the order, then
 * the order is paid at ShouYinActivity2, which closes this screen once paid.
 */
public class ConfirmAuctionOrderActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(isClick = true, value = R.id.confirm_auction_order_address)
    private View addressLayout;
    @BoundView(isClick = true, value = R.id.confirm_auction_order_noaddress)
    private View noAddress;
    @BoundView(R.id.confirm_auction_order_name)
    private TextView name;
    @BoundView(R.id.confirm_auction_order_phone)
    private TextView phone;
    @BoundView(R.id.confirm_auction_order_address_text)
    private TextView addressText;
    @BoundView(R.id.confirm_auction_order_image)
    private ImageView image;
    @BoundView(R.id.confirm_auction_order_title)
    private TextView title;
    @BoundView(R.id.confirm_auction_order_price)
    private TextView price;
    @BoundView(R.id.confirm_auction_order_total)
    private TextView total;
    @BoundView(isClick = true, value = R.id.confirm_auction_order_submit)
    private View submit;

    /**
     * The won item. It is set in onAsyLayoutInit and read again on submit and when the cashier is
     * opened.
     */
    private MyAuctionOrderAdapter.AcutionOrderObligationItem info;

    private ConfirmAuctionContextGet confirmAuctionContextGet = new ConfirmAuctionContextGet(new AsyCallBack<ConfirmAuctionContextGet.Info>() {
        @Override
        public void onSuccess(String toast, int type, ConfirmAuctionContextGet.Info result) throws Exception {
            // Only a 200 code moves on to the balance request. Otherwise the server message is
            // shown and the chain stops.
            if (result.code == 200) {
                myBalanceGet.execute(context);
            } else {
                UtilToast.show(result.message);
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show("请检查网络连接");
        }
    });

    /**
     * The balance and whether a pay password is set, for the cashier.
     */
    private MyBalanceGet myBalanceGet = new MyBalanceGet(new AsyCallBack<MyBalanceGet.Info>() {
        @Override
        public void onSuccess(String toast, int type, MyBalanceGet.Info balance) throws Exception {
            // The price comes from the auction item and not from any reply, so the cashier gets
            // the same amount this screen showed.
            startActivity(new Intent(context, ShouYinActivity2.class)
                    .putExtra("order_number", info.order_number)
                    .putExtra("price", info.price)
                    .putExtra("balance", balance.balance)
                    .putExtra("passType", balance.pay_pass));
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    /**
     * The user's default address, asked for when the order holds none.
     */
    private MemberAddressObtainGet memberAddressObtainGet = new MemberAddressObtainGet(new AsyCallBack<OrderConsigneeItem>() {
        @Override
        public void onSuccess(String toast, int type, OrderConsigneeItem item) throws Exception {
            // The fetched default overwrites the empty address in both the views and the order
            // post.
            setAddress(item.name, item.phone, item.area_info, item.address);
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_confirm_auction_order);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("确认订单");
        // The "info" extra must be present, because every line below reads from it.
        info = (MyAuctionOrderAdapter.AcutionOrderObligationItem) getIntent().getSerializableExtra("info");
        GlideLoader.getInstance().get(context, info.picUrl, image);
        title.setText(info.title);
        price.setText("¥" + info.price);
        // The total is the item price alone, so price and total always show the same number.
        total.setText("实付: ¥" + info.price);
        // The item's own address is shown first. Only when its name is empty is the default
        // requested, and that reply overwrites it.
        setAddress(info.address_name, info.address_phone, info.address_area, info.address_site);
        if (TextUtils.isEmpty(info.address_name)) {
            memberAddressObtainGet.execute(context, false);
        }
    }

    /**
     * Shows the address and keeps it for the order; an empty name shows the add-address prompt.
     */
    private void setAddress(String addressName, String addressPhone, String area, String site) {
        // The post's fields are the single record of the chosen address, and submit tests
        // address_name there rather than the views.
        confirmAuctionContextGet.address_name = addressName;
        confirmAuctionContextGet.address_phone = addressPhone;
        confirmAuctionContextGet.address_area = area;
        confirmAuctionContextGet.address_site = site;
        // The name alone decides which of the two layouts shows, so an address with a phone but no
        // name counts as missing.
        boolean empty = TextUtils.isEmpty(addressName);
        noAddress.setVisibility(empty ? View.VISIBLE : View.GONE);
        addressLayout.setVisibility(empty ? View.GONE : View.VISIBLE);
        name.setText(addressName);
        phone.setText(addressPhone);
        // Null parts become empty text so they are not printed as "null". For example, an area
        // with a null site shows just the area.
        addressText.setText((area == null ? "" : area) + (site == null ? "" : site));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_auction_order_address:
            case R.id.confirm_auction_order_noaddress:
                AddressSelectionActivity.StartActivity(context, new AddressSelectionActivity.AddressCallBack() {
                    @Override
                    public void onAddress(ManageAddressAdapter.AreaItem chooseItem, ManageAddressAdapter.AreaItem defaultItem, ManageAddressAdapter.AreaItem lastAreaItem) {
                        // The first non-null of chosen, default and last item is used. For
                        // example, with no choice made but a default present, the default is
                        // taken. If all three are null, the current address stays.
                        ManageAddressAdapter.AreaItem item = chooseItem != null ? chooseItem : defaultItem != null ? defaultItem : lastAreaItem;
                        if (item != null) {
                            setAddress(item.name, item.phone, item.area_info, item.address);
                        }
                    }
                });
                break;
            case R.id.confirm_auction_order_submit:
                // Without a name the order is not sent, which also covers an empty default reply.
                if (TextUtils.isEmpty(confirmAuctionContextGet.address_name)) {
                    UtilToast.show("请选择收货地址");
                    return;
                }
                // The order id is set just before sending, so the request always carries the item
                // shown on screen.
                confirmAuctionContextGet.order_id = info.id;
                confirmAuctionContextGet.execute(context);
                break;
        }
    }
}
