/*
 * A timed sale goods row. Prices, ids and status values are kept as strings, while stock counts
 * and the current, create and end times are longs. Text fields start null and the numeric ones
 * start at zero.
 */
package com.lc.exstreet.user.recycler.item;

import com.zcx.helper.adapter.AppRecyclerAdapter;

public class RushItem extends AppRecyclerAdapter.Item {
    public String thumb_img;
    public String oldprice;
    public String price;
    public String id;
    public String title;
    public String describe;
    public String market_price;
    public String sale_number;
    public String member_price;
    public String status;
    public String goods_id;
    public String parenTid;
    public String type;
    public String rebate_percentage;
    public String limit_type;
    public String state;
    public long number;
    public long purchase_number;
    public long current_time;
    public long create_time;
    public long end_time;
}
