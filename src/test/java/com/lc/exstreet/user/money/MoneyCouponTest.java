/*
 * Checks coupon and red packet screens against canned replies. The user's own coupons and red
 * packets are opened from the "我的" tab, and the coupon list is checked by the request sent for
 * each status tab. A shop's coupon list is opened from a goods item, and claiming a coupon is
 * checked first with a failing reply and then with a successful one.
 */
package com.lc.exstreet.user.money;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.lc.exstreet.user.activity.CardCouponActivity;
import com.lc.exstreet.user.activity.CouponActivity;
import com.lc.exstreet.user.activity.NavigationActivity;
import com.lc.exstreet.user.activity.RedPacketActivity;
import com.lc.exstreet.user.adapter.GoodDetailsAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Coupons and red packets: the user's own from the "我的" tab, and a shop's to claim. */
public class MoneyCouponTest extends MoneyTestBase {

    /**
     * Left without its closing brace so each use can close it, the second after adding
     * receive_status. Start and end times of 0 are shown as "无限制", and virtual_price 30 as
     * "消费满30.00元使用".
     */
    private static final String COUPON = "{\"id\":\"5\",\"title\":\"满减券\",\"actual_price\":\"5\",\"virtual_price\":\"30\",\"start_time\":\"0\",\"end_time\":\"0\"";

    @Test
    public void myCouponsAndRedPacketsByTab() throws Exception {
        loggedIn("1");
        // The stat counts fill the tab labels, for example unused 1 gives "未使用( 1 )".
        answer(API + "member_coupon/collect_list", "{\"code\":200,\"stat\":{\"unused\":\"1\",\"been_used\":\"1\",\"stale\":\"0\"},"
                + "\"data\":{\"total\":1,\"per_page\":10,\"current_page\":1,\"data\":[" + COUPON + "}]}}");
        answer(API + "member_packet/collect_list", "{\"code\":200,\"data\":{\"total\":0,\"per_page\":10,\"current_page\":1,\"data\":[]}}");
        NavigationActivity nav = myTab();
        click(window(nav), "优惠券");
        View coupons = window(start(CouponActivity.class));
        waitFor(() -> texts(coupons).contains("满减券"));
        assertTrue(texts(coupons).containsAll(Arrays.asList("未使用( 1 )", "已使用( 1 )", "已过期( 0 )", "无限制", "消费满30.00元使用")));
        // The tabs differ in what they send: unused is status=0 time=0, used is status=1 time=0,
        // and expired is status=0 time=1, so expiry is a time filter, not a status.
        assertTrue(sent("member_coupon/collect_list", "user_id=1", "status=0", "time=0"));
        click(coupons, "消费满30.00元使用");
        // Tapping the condition line shows the coupon's rules text.
        waitFor(() -> texts(coupons).contains("1,订单消费满30.0元使用(有特价商品的订单除外)\n2,不可叠加使用"));
        click(coupons, "已使用( 1 )");
        waitFor(() -> sent("member_coupon/collect_list", "status=1", "time=0"));
        click(coupons, "已过期( 0 )");
        waitFor(() -> sent("member_coupon/collect_list", "status=0", "time=1"));

        click(window(nav), "红包");
        View packets = window(start(RedPacketActivity.class));
        // An empty packet list shows "暂无红包", and the first request asks for page 1.
        waitFor(() -> texts(packets).contains("暂无红包"));
        assertTrue(sent("member_packet/collect_list", "user_id=1", "status=0", "page=1"));
    }

    @Test
    public void claimsShopCouponFromGoodsDetails() throws Exception {
        loggedIn("1");
        answer(API + "coupon/coupon_list", "{\"code\":200,\"data\":{\"total\":1,\"per_page\":10,\"current_page\":1,\"data\":[" + COUPON + ",\"receive_status\":\"0\"}]}}");
        answer(API + "coupon/get_coupon", "{\"code\":400,\"message\":\"优惠券已领完\"}");
        GoodDetailsAdapter.TitleItem goods = new GoodDetailsAdapter.TitleItem();
        // The goods item's member_id is sent as shop_id=12 when the coupons are listed.
        goods.member_id = "12";
        CardCouponActivity activity = Robolectric.buildActivity(CardCouponActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CardCouponActivity.class).putExtra("ShopItem", goods)).setup().get();
        View screen = window(activity);
        waitFor(() -> texts(screen).contains("满减券"));
        assertTrue(sent("coupon/coupon_list", "shop_id=12"));
        click(screen, "满减券");
        // A failing claim shows the server's message as a toast.
        waitFor(() -> "优惠券已领完".equals(ShadowToast.getTextOfLatestToast()));
        // The second tap expects this new reply, so a later answer for the same path takes over
        // from the earlier one.
        answer(API + "coupon/get_coupon", "{\"code\":200,\"message\":\"领取成功\"}");
        click(screen, "满减券");
        waitFor(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(sent("coupon/get_coupon", "user_id=1", "coupon_id=5"));
    }
}
