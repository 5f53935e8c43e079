/*
 * Fills RegulationsActivity's two hooks with the coupon usage-rules title and the fixed page
 * address that CouponActivity also opens.
 */
package com.lc.exstreet.user.activity;

public class CouponRegulationsActivity extends RegulationsActivity {

    @Override
    public String getTitleName() {
        return "优惠券使用说明";
    }

    @Override
    public String getUrl() {
        return "http://shop.example/index.php/mobile/user_info/app_coupon_rule";
    }

}
