package com.lc.exstreet.user.adapter;

import android.content.Context;

import com.lc.exstreet.user.recycler.item.CouponItem;
import com.lc.exstreet.user.recycler.view.CouponView;
import com.zcx.helper.adapter.AppRecyclerAdapter;

/**
 * The user's coupons. type tells CouponView which tab is shown: 0 unused, 1 used, 2 expired.
 */
public class CouponAdapter extends AppRecyclerAdapter {

    public int type;

    public CouponAdapter(Context context) {
        super(context);
        addItemHolder(CouponItem.class, CouponView.class);
    }

    /**
     * Only records the tab; the rows are redrawn when the tab's list arrives.
     */
    public void setUnused(int unused) {
        this.type = unused;
    }
}
