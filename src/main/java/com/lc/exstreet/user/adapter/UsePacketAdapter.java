/*
 * Lists coupons: each CouponItem entry is shown through the CouponView holder, which lays out and
 * fills the row.
 */
package com.lc.exstreet.user.adapter;

import android.content.Context;

import com.lc.exstreet.user.recycler.item.CouponItem;
import com.lc.exstreet.user.recycler.view.CouponView;
import com.zcx.helper.adapter.AppRecyclerAdapter;

public class UsePacketAdapter extends AppRecyclerAdapter {
    public UsePacketAdapter(Context mContext) {
        super(mContext);
        addItemHolder(CouponItem.class, CouponView.class);
    }
}
