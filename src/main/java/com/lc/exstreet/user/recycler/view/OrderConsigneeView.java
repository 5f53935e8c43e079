/*
 * Shows the consignee on an order confirmation screen: name and phone plus area and address, or an
 * add button when no name is set. Outside OrderDetailsAdapter, tapping the row opens
 * AddressSelectionActivity, whose callback updates the bound item in place. When a new or matching
 * address comes back, changeFright is sent with the address id and a shop id. Its result is passed
 * to whichever of the two confirm-order activities has an app callback registered.
 */
package com.lc.exstreet.user.recycler.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lc.exstreet.user.BaseApplication;
import com.lc.exstreet.user.R;
import com.lc.exstreet.user.activity.AddressSelectionActivity;
import com.lc.exstreet.user.activity.ConfirmMoreShopOrderActivity;
import com.lc.exstreet.user.activity.ConfirmOrderActivity;
import com.lc.exstreet.user.adapter.ManageAddressAdapter;
import com.lc.exstreet.user.adapter.OrderDetailsAdapter;
import com.lc.exstreet.user.conn.ChangeFrightAsyGet;
import com.lc.exstreet.user.recycler.item.OrderConsigneeItem;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

/**
 * 订单项-收货人
 */
public class OrderConsigneeView extends AppRecyclerAdapter.ViewHolder<OrderConsigneeItem> {

    @BoundView(R.id.comfirm_order_consignee_button)
    private View button;
    @BoundView(R.id.comfirm_order_consignee_content)
    private View content;
    @BoundView(R.id.confirm_order_consignee_name)
    private TextView name;
    @BoundView(R.id.confirm_order_consignee_address)
    private TextView address;

    @BoundView(R.id.comfirm_order_consignee_arrowc)
    private View arrowc;
    /**
     * One request object per holder, so freight_id and shop_id are overwritten before every
     * execute.
     */
    private ChangeFrightAsyGet changeFright = new ChangeFrightAsyGet(new AsyCallBack<ChangeFrightAsyGet.Info>() {

        @Override
        public void onSuccess(String toast, int type, Object suc, ChangeFrightAsyGet.Info info) throws Exception {
            // Each callback lookup has its own try, so an activity whose lookup, cast or call
            // throws does not stop the other activity from being refreshed.
            try {
                ((ConfirmOrderActivity.ConfirmAddressCallBack) BaseApplication.INSTANCE.getAppCallBack(ConfirmOrderActivity.class)).onRefresh(info.addressChooseItem);
            } catch (Exception e) {

            }

            try {
                ((ConfirmMoreShopOrderActivity.ConfirmAddressCallBack) BaseApplication.INSTANCE.getAppCallBack(ConfirmMoreShopOrderActivity.class)).onRefresh(info.addressChooseItem);
            } catch (Exception e) {

            }

        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            // Any failed freight request shows a check-network toast and changes nothing.
            UtilToast.show("请检查网络连接");
        }
    });

    public OrderConsigneeView(final AppRecyclerAdapter adapter, final Context context, View itemView) {
        super(adapter, context, itemView);
    }

    @Override
    public void load(int position, final OrderConsigneeItem item) {
        // A null or empty name counts as no consignee, so the add button replaces the address
        // block.
        if (item.name == null || item.name.equals("")) {
            content.setVisibility(View.GONE);
            button.setVisibility(View.VISIBLE);
        } else {
            content.setVisibility(View.VISIBLE);
            button.setVisibility(View.GONE);
            name.setText(item.name + " " + item.phone);
            address.setText(item.area_info + " " + item.address);
        }


        // Rows in OrderDetailsAdapter are read-only; every other adapter makes the row open
        // address selection.
        if (!(adapter instanceof OrderDetailsAdapter)) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AddressSelectionActivity.StartActivity(context, new AddressSelectionActivity.AddressCallBack() {
                        @Override
                        public void onAddress(ManageAddressAdapter.AreaItem areaItem, ManageAddressAdapter.AreaItem itemTemp2, ManageAddressAdapter.AreaItem areaItem2) {
                            // When the first argument is non-null, every field including id is
                            // copied from it and freight is requested for the new address.
                            if (areaItem != null) {
                                item.id = areaItem.id;
                                item.area_info = areaItem.area_info;
                                item.address = areaItem.address;
                                item.name = areaItem.name;
                                item.phone = areaItem.phone;
                                item.lat = areaItem.lat;
                                item.lng = areaItem.lng;

                                changeFright.freight_id = item.id;
                                // shop_id comes from the item first, then from
                                // ConfirmOrderActivity.shop_id, and otherwise from
                                // ConfirmMoreShopOrderActivity.shop_id even if that is empty.
                                if (!TextUtils.isEmpty(item.shop_id)) {
                                    changeFright.shop_id = item.shop_id;
                                } else if (!TextUtils.isEmpty(ConfirmOrderActivity.shop_id)) {
                                    changeFright.shop_id = ConfirmOrderActivity.shop_id;
                                } else
                                    changeFright.shop_id = ConfirmMoreShopOrderActivity.shop_id;
                                changeFright.execute(context, true);
                            } else if (itemTemp2 != null && item.id.equals(itemTemp2.id)) {
                                item.area_info = itemTemp2.area_info;
                                item.address = itemTemp2.address;
                                item.name = itemTemp2.name;
                                item.phone = itemTemp2.phone;
                                item.lat = itemTemp2.lat;
                                item.lng = itemTemp2.lng;

                                changeFright.freight_id = item.id;
                                if (!TextUtils.isEmpty(item.shop_id)) {
                                    changeFright.shop_id = item.shop_id;
                                } else if (!TextUtils.isEmpty(ConfirmOrderActivity.shop_id)) {
                                    changeFright.shop_id = ConfirmOrderActivity.shop_id;
                                } else
                                    changeFright.shop_id = ConfirmMoreShopOrderActivity.shop_id;
                                changeFright.execute(context, true);
                            } else if (areaItem2 != null && item.id.equals(areaItem2.id)) {
                                item.id = "";
                                item.area_info = "";
                                item.address = "";
                                item.name = "";
                                item.phone = "";
                                adapter.notifyDataSetChanged();
                            }
                        }
                    });
                }
            });
        } else {
            // Hides the arrow and removes any click listener, so tapping the row does nothing.
            arrowc.setVisibility(View.GONE);
            itemView.setOnClickListener(null);
        }
    }

    @Override
    public int resourceId() {
        return R.layout.item_confirm_order_consignee;
    }
}
