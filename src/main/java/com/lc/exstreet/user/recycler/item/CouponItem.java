/*
 * Coupon or red packet data. title defaults to an empty string, while the other text fields start
 * null.
 */
package com.lc.exstreet.user.recycler.item;

import com.zcx.helper.adapter.AppRecyclerAdapter;

public class CouponItem extends AppRecyclerAdapter.Item {
    public String title = "", id;
    public String content, end_time, start_time, receive_status;
    public float actual_price, virtual_price;
    public boolean isShow;
}
