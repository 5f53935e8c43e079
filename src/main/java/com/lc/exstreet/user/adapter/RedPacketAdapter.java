/*
 * Shows coupon items in a recycler list through CouponView and holds a type value that callers set
 * with setUnused.
 */
package com.lc.exstreet.user.adapter;

import android.content.Context;

import com.lc.exstreet.user.recycler.item.CouponItem;
import com.lc.exstreet.user.recycler.view.CouponView;
import com.zcx.helper.adapter.AppRecyclerAdapter;

public class RedPacketAdapter  extends AppRecyclerAdapter {
    public int type;

    public RedPacketAdapter(Context mContext) {
        super(mContext);
        addItemHolder(CouponItem.class, CouponView.class);
    }

    /**
     * Stores the value in the public type field; this class itself never reads it.
     */
    public void setUnused(int unused) {
        this.type = unused;
    }
}
