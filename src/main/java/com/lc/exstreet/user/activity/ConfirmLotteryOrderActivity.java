/*
 * Claims a lottery prize by sending a delivery address with the prize's id. The prize's stored
 * address, or the user's default fetched when it has none, is written by setAddress both to the
 * views and to confirmLotteryContextGet. AddressSelectionActivity can replace it through its
 * callback. Unlike the auction flow there is no payment step: a 200 reply notifies the lottery
 * list and closes the screen.
 */
package com.lc.exstreet.user.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.exstreet.user.BaseApplication;
import com.lc.exstreet.user.R;
import com.lc.exstreet.user.adapter.ManageAddressAdapter;
import com.lc.exstreet.user.adapter.MyLotteryAdapter;
import com.lc.exstreet.user.conn.ConfirmLotteryContextGet;
import com.lc.exstreet.user.conn.MemberAddressObtainGet;
import com.lc.exstreet.user.recycler.item.OrderConsigneeItem;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.glide.GlideLoader;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

/**
 * 确认订单 of a lottery prize (the "info" extra): the prize is claimed with the delivery address.
 */
public class ConfirmLotteryOrderActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(isClick = true, value = R.id.confirm_lottery_order_address)
    private View addressLayout;
    @BoundView(isClick = true, value = R.id.confirm_lottery_order_noaddress)
    private View noAddress;
    @BoundView(R.id.confirm_lottery_order_name)
    private TextView name;
    @BoundView(R.id.confirm_lottery_order_phone)
    private TextView phone;
    @BoundView(R.id.confirm_lottery_order_address_text)
    private TextView addressText;
    @BoundView(R.id.confirm_lottery_order_image)
    private ImageView image;
    @BoundView(R.id.confirm_lottery_order_title)
    private TextView title;
    @BoundView(R.id.confirm_lottery_order_level)
    private TextView level;
    @BoundView(isClick = true, value = R.id.confirm_lottery_order_submit)
    private View submit;

    /**
     * The prize passed in. It is set in onAsyLayoutInit and its id is read again on submit.
     */
    private MyLotteryAdapter.MyLotteryItem info;

    private ConfirmLotteryContextGet confirmLotteryContextGet = new ConfirmLotteryContextGet(new AsyCallBack<ConfirmLotteryContextGet.Info>() {
        @Override
        public void onSuccess(String toast, int type, ConfirmLotteryContextGet.Info result) throws Exception {
            // The server message is shown whatever the code, so a refusal is explained before the
            // screen stays open.
            UtilToast.show(result.message);
            // Only 200 counts as claimed. Any other code keeps the screen open for another try.
            if (result.code == 200) {
                // The prize leaves the to-pay list ("0").
                try {
                    ((MyLotteryActivity.CallBakc) BaseApplication.INSTANCE.getAppCallBack(MyLotteryActivity.class)).onDateChange("0");
                } catch (Exception e) {
                }
                // The screen closes even when the list callback is missing or throws, since the
                // catch above swallows that.
                finish();
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            // A fixed network message replaces the failure's own text.
            UtilToast.show("请检查网络连接");
        }
    });

    /**
     * The user's default address, asked for when the prize holds none.
     */
    private MemberAddressObtainGet memberAddressObtainGet = new MemberAddressObtainGet(new AsyCallBack<OrderConsigneeItem>() {
        @Override
        public void onSuccess(String toast, int type, OrderConsigneeItem item) throws Exception {
            setAddress(item.name, item.phone, item.area_info, item.address);
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_confirm_lottery_order);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("确认订单");
        // The "info" extra must be present, because every line below reads from it.
        info = (MyLotteryAdapter.MyLotteryItem) getIntent().getSerializableExtra("info");
        GlideLoader.getInstance().get(context, info.picUrl, image);
        title.setText(info.title);
        level.setText(info.level);
        // The prize's own address is shown first. Only when its name is empty is the default
        // requested, and that reply overwrites it.
        setAddress(info.name, info.phone, info.area_info, info.address);
        if (TextUtils.isEmpty(info.name)) {
            memberAddressObtainGet.execute(context, false);
        }
    }

    /**
     * Shows the address and keeps it for the claim; an empty name shows the add-address prompt.
     */
    private void setAddress(String addressName, String addressPhone, String area, String site) {
        // The post's fields hold the chosen address, and submit tests address_name there rather
        // than the views.
        confirmLotteryContextGet.address_name = addressName;
        confirmLotteryContextGet.address_phone = addressPhone;
        confirmLotteryContextGet.address_area = area;
        confirmLotteryContextGet.address_site = site;
        boolean empty = TextUtils.isEmpty(addressName);
        noAddress.setVisibility(empty ? View.VISIBLE : View.GONE);
        addressLayout.setVisibility(empty ? View.GONE : View.VISIBLE);
        name.setText(addressName);
        phone.setText(addressPhone);
        // Null parts become empty text so they are not printed as "null".
        addressText.setText((area == null ? "" : area) + (site == null ? "" : site));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_lottery_order_address:
            case R.id.confirm_lottery_order_noaddress:
                AddressSelectionActivity.StartActivity(context, new AddressSelectionActivity.AddressCallBack() {
                    @Override
                    public void onAddress(ManageAddressAdapter.AreaItem chooseItem, ManageAddressAdapter.AreaItem defaultItem, ManageAddressAdapter.AreaItem lastAreaItem) {
                        // The first non-null of chosen, default and last item is used. If all
                        // three are null, the current address stays.
                        ManageAddressAdapter.AreaItem item = chooseItem != null ? chooseItem : defaultItem != null ? defaultItem : lastAreaItem;
                        if (item != null) {
                            setAddress(item.name, item.phone, item.area_info, item.address);
                        }
                    }
                });
                break;
            case R.id.confirm_lottery_order_submit:
                // A claim without a name is not sent, which also covers an empty default reply.
                if (TextUtils.isEmpty(confirmLotteryContextGet.address_name)) {
                    UtilToast.show("请选择收货地址");
                    return;
                }
                // The prize id is set just before sending, so the claim always names the prize
                // shown.
                confirmLotteryContextGet.order_id = info.id;
                confirmLotteryContextGet.execute(context);
                break;
        }
    }
}
