/*
 * Shows one integral-priced item and the delivery address for exchanging it, lets the user pick
 * another address, and posts the exchange request. Both data objects arrive as serializable intent
 * extras and are read in onAsyLayoutInit. After that, addressBena is the shared state that the
 * address callback rewrites and the exchange handler reads back. Views are reached by child index,
 * so the layout's child order is part of the contract. A successful exchange notifies two
 * registered callbacks and then finishes the activity.
 */
package com.lc.exstreet.user.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.exstreet.user.BaseApplication;
import com.lc.exstreet.user.R;
import com.lc.exstreet.user.adapter.ManageAddressAdapter;
import com.lc.exstreet.user.conn.IntegralConversionAsyPost;
import com.lc.exstreet.user.conn.IntergalGet;
import com.lc.exstreet.user.fragment.MyFragment;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.glide.GlideLoader;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

public class CreditsExChangeActivity extends BaseActivity implements View.OnClickListener {
    @BoundView(R.id.creditsexchange_myintrrgal)
    private TextView myintrrgal;
    @BoundView(R.id.creditsexchange_consumeintrrgal)
    private TextView consumeintrrgal;
    @BoundView(R.id.creditsexchange_gooddetails)
    private ViewGroup gooddetails;
    @BoundView(value = R.id.creditsexchange_address, isClick = true)
    private ViewGroup address;
    @BoundView(value = R.id.creditsexchange_exchange, isClick = true)
    private TextView exchange;
    @BoundView(value = R.id.creditsexchange_noaddress, isClick = true)
    private ViewGroup noaddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set through the async helper, so view setup happens in onAsyLayoutInit
        // rather than here.
        setContentViewAsy(R.layout.activity_credits_ex_change);
    }

    /**
     * Written by onAsyLayoutInit from the extra, then updated field by field whenever an address
     * is picked. The exchange request reads area_info and address from here.
     */
    private IntergalGet.Info.AddressBean addressBena;
    private IntergalGet.Info.DateBean.IntergalBean intergalBean;

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("兑换商品");
        // Both extras must be present under these keys; the fields are dereferenced straight away.
        addressBena = (IntergalGet.Info.AddressBean) getIntent().getSerializableExtra("AddressBena");
        myintrrgal.setText(addressBena.myIntergal);
        intergalBean = (IntergalGet.Info.DateBean.IntergalBean) getIntent().getSerializableExtra("IntergalBean");
        consumeintrrgal.setText("消耗积分:" + intergalBean.price);
        // gooddetails children are expected in the order image, title, price; a different order
        // breaks these casts.
        GlideLoader.getInstance().get(context, "http://shop-images.example/" + intergalBean.picUrl, (ImageView) gooddetails.getChildAt(0));
        ((TextView) gooddetails.getChildAt(1)).setText(intergalBean.title);
        ((TextView) gooddetails.getChildAt(2)).setText("积分:" + intergalBean.price);
        // An empty address string is the only test for showing the placeholder; name and phone are
        // not checked.
        if (TextUtils.isEmpty(addressBena.address)) {
            noaddress.setVisibility(View.VISIBLE);
            address.setVisibility(View.GONE);
        } else {
            noaddress.setVisibility(View.GONE);
            address.setVisibility(View.VISIBLE);
            ((TextView) ((ViewGroup) address.getChildAt(1)).getChildAt(0)).setText(addressBena.name);
            ((TextView) ((ViewGroup) address.getChildAt(1)).getChildAt(1)).setText(addressBena.phone);
            ((TextView) address.getChildAt(2)).setText(addressBena.area_info + addressBena.address);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both the filled address row and the empty placeholder open the same picker.
            case R.id.creditsexchange_address:
            case R.id.creditsexchange_noaddress:
                AddressSelectionActivity.StartActivity(context, new AddressSelectionActivity.AddressCallBack() {
                    @Override
                    public void onAddress(final ManageAddressAdapter.AreaItem checkAddress, ManageAddressAdapter.AreaItem checkProvince, ManageAddressAdapter.AreaItem checkArea) {
                        if (checkAddress != null) {
                            noaddress.setVisibility(View.GONE);
                            address.setVisibility(View.VISIBLE);
                            ((TextView) ((ViewGroup) address.getChildAt(1)).getChildAt(0)).setText(addressBena.name = checkAddress.name);
                            ((TextView) ((ViewGroup) address.getChildAt(1)).getChildAt(1)).setText(addressBena.phone = checkAddress.phone);
                            ((TextView) address.getChildAt(2)).setText((addressBena.area_info = checkAddress.area_info) + (addressBena.address = checkAddress.address));
                        } else {
                            // A null pick shows the placeholder again but leaves addressBena's
                            // earlier values in place.
                            noaddress.setVisibility(View.VISIBLE);
                            address.setVisibility(View.GONE);
                        }
                    }
                });
                break;
            case R.id.creditsexchange_exchange:
                // Balances are compared as parsed doubles; for example "500" against price "300"
                // proceeds, while "200" against "300" goes to the else branch. A non-numeric
                // string throws here.
                if (Double.parseDouble(addressBena.myIntergal) >= Double.parseDouble(intergalBean.price)) {
                    IntegralConversionAsyPost integralConversionAsyPost = new IntegralConversionAsyPost(new AsyCallBack<IntegralConversionAsyPost.Info>() {
                        @Override
                        public void onSuccess(String toast, int type, Object o, IntegralConversionAsyPost.Info info) throws Exception {
                            UtilToast.show(toast);
                            // The toast is shown whatever the code; only code 200 triggers the
                            // callbacks and finish.
                            if (info.code == 200) {
                                // Each notification sits in its own empty catch, so a missing or
                                // mismatched callback cannot stop the other one or the finish
                                // call.
                                try {
                                    ((IntegraActivity.IntergalChangeCallBack) getAppCallBack(IntegraActivity.class)).integralCallBack();
                                } catch (Exception e) {
                                }
                                try {
                                    ((MyFragment.CallBakc) BaseApplication.INSTANCE.getAppCallBack(MyFragment.class)).onMyCollectionGoods();
                                } catch (Exception e) {
                                }
                                finish();
                            }
                        }

                        @Override
                        public void onFail(String toast, int type) throws Exception {
                            UtilToast.show("请检查网络连接");
                        }
                    });
                    // Name and phone come from the displayed text, not from addressBena.
                    // area_info and address are sent separately from addressBena.
                    integralConversionAsyPost.name = ((TextView) ((ViewGroup) address.getChildAt(1)).getChildAt(0)).getText().toString().trim();
                    integralConversionAsyPost.phone = ((TextView) ((ViewGroup) address.getChildAt(1)).getChildAt(1)).getText().toString().trim();
                    integralConversionAsyPost.area_info = addressBena.area_info;
                    integralConversionAsyPost.address = addressBena.address;
                    integralConversionAsyPost.goods_id = intergalBean.id;
                    integralConversionAsyPost.title = intergalBean.title;
                    // The quantity is always one.
                    integralConversionAsyPost.number = 1 + "";
                    integralConversionAsyPost.picUrl = intergalBean.picUrl;
                    // Validation runs after the request is built. Any one of the four empty fields
                    // blocks sending.
                    if (TextUtils.isEmpty(integralConversionAsyPost.name) || TextUtils.isEmpty(integralConversionAsyPost.phone) || TextUtils.isEmpty(integralConversionAsyPost.area_info) || TextUtils.isEmpty(integralConversionAsyPost.address)) {
                        UtilToast.show("请添加收货人和收货地址");
                    } else {
                        integralConversionAsyPost.execute(this);
                    }
                } else {
                    UtilToast.show("积分不足,无法兑换");
                }
                break;
        }
    }
}
