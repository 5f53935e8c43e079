/*
 * Every field is a string, lat and lng included, so callers must parse the coordinates themselves.
 */
package com.lc.exstreet.user.recycler.item;

import com.zcx.helper.adapter.AppRecyclerAdapter;

/**
 * 订单收货人实体
 */
public class OrderConsigneeItem extends AppRecyclerAdapter.Item {



    public String address;
    public String phone;
    public String id;

    //分拆状态
    public String sendStatus;

    public String name;
    public String area_info;
    public String shop_id;
    public String lat,lng;
}
