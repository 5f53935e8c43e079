/*
 * Footer of one shop's part of an order. It holds freight, the shop's coupon and red packet, a
 * note and a coupon-use flag. The object fields are created eagerly, so they start non-null.
 */
package com.lc.exstreet.user.recycler.item;

import com.zcx.helper.adapter.AppCarAdapter;

import java.io.Serializable;

public class OrderBottomItem extends AppCarAdapter.BottomItem implements Serializable {
    public double freight;

    //店铺内优惠卷
    public CouponItem couponItem = new CouponItem();
    //店铺内红包
    public CouponItem packetItem = new CouponItem();
    //店铺
    public OrderShopItem shopItem = new OrderShopItem();
    //是否可以使用优惠卷
    public boolean isPrivilege = true;
    //店铺内备注信息
    public String message = "";
    //ID组合
    public String ids;

    /**
     * The shop passed in goes to the base class; the shopItem field declared here is a separate
     * new OrderShopItem.
     */
    public OrderBottomItem(AppCarAdapter.ShopItem shopItem) {
        super(shopItem);
    }
}
