/*
 * Order detail state: shop data, pickup type and time, total price, address and pay type.
 */
package com.lc.exstreet.user.entity;

import com.lc.exstreet.user.BaseApplication;
import com.lc.exstreet.user.conn.OrderDetailPost;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailBean {

    /**
     * The uid is read from preferences once, when the object is created, so a later change to the
     * stored uid doesn't reach an existing instance.
     */
    public String user_id = BaseApplication.BasePreferences.readUid();

    public List<OrderDetailPost.Data> shop = new ArrayList<>();

    /**
     * 自提方式 0 商家自提 1上门自提
     */
    public String wuliu_type;
    /**
     * 上门自提时间
     */
    public String wuliu_time;

    /**
     * 总价
     */
    public double price;

    public int price_status;

    /**
     * 地址信息
     */

    public int address_id;
    /**
     * 支付方式
     */
    public int pay_type;

    /**
     * This address object sits beside the separate int address_id, and nothing in this class keeps
     * the two in sync.
     */
    public OrderDetailPost.Address address;

    public String goods_id;


}
