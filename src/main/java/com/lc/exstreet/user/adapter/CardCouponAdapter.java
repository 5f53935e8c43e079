/*
 * Lists coupons and claims them. couponGetCouponGet sends the claim; on success the claimed coupon
 * is marked received, the list is redrawn, and two other screens registered on the application are
 * asked to refresh.
 */
package com.lc.exstreet.user.adapter;

import android.content.Context;

import com.lc.exstreet.user.BaseApplication;
import com.lc.exstreet.user.activity.ShopDetailsActivity;
import com.lc.exstreet.user.conn.CouponGetCouponGet;
import com.lc.exstreet.user.fragment.MyFragment;
import com.lc.exstreet.user.recycler.item.CouponItem;
import com.lc.exstreet.user.recycler.view.CouponView;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

public class CardCouponAdapter extends AppRecyclerAdapter {

    /**
     * The data object passed to execute must be the CouponItem being claimed, because the success
     * handler casts it back.
     */
    public CouponGetCouponGet couponGetCouponGet = new CouponGetCouponGet(new AsyCallBack() {
        @Override
        public void onSuccess(String toast, int what, Object data, Object o) throws Exception {
            ( (CouponItem) data).receive_status="1";
            CardCouponAdapter.this.notifyDataSetChanged();
            // Each refresh sits in its own try block that ignores any exception. A failure in the
            // first still lets the second run and never fails the claim.
            try {
                ((ShopDetailsActivity.ShopDetailsCallBack) BaseApplication.INSTANCE.getAppCallBack(ShopDetailsActivity.class)).onRefresh(BaseApplication.BasePreferences.readUid());
            } catch (Exception e) {
            }
            try {
                ((MyFragment.CallBakc) BaseApplication.INSTANCE.getAppCallBack(MyFragment.class)).onMyCollectionGoods();
            } catch (Exception e) {

            }
        }

        @Override
        public void onEnd(String toast, int what) throws Exception {
            UtilToast.show(toast);
        }
    });

    public CardCouponAdapter(Context context) {
        super(context);
        addItemHolder(CouponItem.class, CouponView.class);
    }
}
