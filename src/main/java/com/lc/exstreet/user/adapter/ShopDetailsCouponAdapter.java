/*
 * Shows a shop's coupons as a horizontal strip inside the shop detail page and lets a logged-in
 * user claim one. Each row renders a Coupon defined in ShopDetailsAdapter. A tap on a claimable
 * coupon passes the login check and then reuses this adapter's single CouponGetCouponGet request.
 * The coupon itself travels with that request, so the success callback can mark it claimed and
 * redraw the strip.
 */
package com.lc.exstreet.user.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lc.exstreet.user.BaseApplication;
import com.lc.exstreet.user.R;
import com.lc.exstreet.user.activity.LoginRegisterActivity;
import com.lc.exstreet.user.conn.CouponGetCouponGet;
import com.lc.exstreet.user.fragment.MyFragment;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

/**
 * 店铺详情中的优惠券
 */
public class ShopDetailsCouponAdapter extends AppRecyclerAdapter {

    public ShopDetailsCouponAdapter(Context context) {
        super(context);
        addItemHolder(ShopDetailsAdapter.CouponItem.Coupon.class, CouponView.class);
    }

    /**
     * 优惠券（控件）
     */
    public static class CouponView extends ViewHolder<ShopDetailsAdapter.CouponItem.Coupon> {
        @BoundView(R.id.shop_details_coupons_background)
        private View background;
        @BoundView(R.id.shop_details_coupons_price)
        private TextView price;
        @BoundView(R.id.shop_details_coupons_content)
        private TextView content;
        @BoundView(R.id.shop_details_coupons_state)
        private TextView state;

        public CouponView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_shop_details_coupons;
        }

        @Override
        public void load(int position, final ShopDetailsAdapter.CouponItem.Coupon coupon) {
            // A trailing ".00" is dropped, so "20.00" shows as "20" and an actual price of
            // "100.00" reads "满100可用"; a value like "19.50" is shown unchanged.
            price.setText(coupon.virtual_price.replace(".00", ""));
            content.setText("满" + coupon.actual_price.replace(".00", "") + "可用");
            // Only "2" is claimable. Any other status gets the claimed style and clears the click
            // listener, so a recycled row never keeps a claim handler from an earlier coupon.
            if (coupon.receive_status.equals("2")) {
                state.setText("点\n击\n领\n取");
                background.setBackgroundResource(R.mipmap.shop_details_coupon);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LoginRegisterActivity.CheckLoginStartActivity(context, new LoginRegisterActivity.LoginCallBack() {
                            @Override
                            public void login(String message) {
                                // One request object is shared by every row, so user_id and
                                // coupon_id are overwritten just before each execute; the coupon
                                // is passed as the extra argument that onSuccess receives back.
                                ShopDetailsCouponAdapter Adapter = (ShopDetailsCouponAdapter) adapter;
                                CouponGetCouponGet coupon1 = Adapter.couponGetCouponGet;
                                coupon1.user_id = BaseApplication.BasePreferences.readUid();
                                coupon1.coupon_id = coupon.id;
                                coupon1.execute(context, coupon);
                            }
                        });
                    }
                });
            } else {
                state.setText("已\n领\n取");
                background.setBackgroundResource(R.mipmap.shop_details_coupon_off);
                itemView.setOnClickListener(null);
            }
        }
    }

    /**
     * 领取优惠券
     */
    public CouponGetCouponGet couponGetCouponGet = new CouponGetCouponGet(new AsyCallBack() {

        // Marks the passed coupon claimed in place and redraws every row, so that row switches to
        // the claimed style; then asks the profile screen to refresh, ignoring a missing callback.
        @Override
        public void onSuccess(String toast, int what, Object coupon, Object result) throws Exception {
            ((ShopDetailsAdapter.CouponItem.Coupon) coupon).receive_status = "1";
            notifyDataSetChanged();

            try {
                MyFragment.CallBakc callBakc = (MyFragment.CallBakc) BaseApplication.INSTANCE.getAppCallBack(MyFragment.class);

                callBakc.onMyCollectionGoods();
            } catch (Exception e) {
            }
        }

        // Shows the server's message when the request ends.
        @Override
        public void onEnd(String toast, int what) throws Exception {
            UtilToast.show(toast);
        }
    });

}
