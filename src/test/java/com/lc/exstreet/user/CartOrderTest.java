/*
 * Drives the confirm-order screen as the cart opens it, with canned server answers registered
 * through answer and the app's requests checked through sent. Each test logs in as a member and
 * calls confirm to open the screen with two goods from one shop. It then chooses an address,
 * coupons and delivery, and submits; submit decrypts the order the app sent so its fields can be
 * checked. The address and coupon screens are built by the test from the intent the app started,
 * so their answers must be registered before each such screen is built.
 */
package com.lc.exstreet.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lc.exstreet.user.activity.AddressSelectionActivity;
import com.lc.exstreet.user.activity.OrderDetailAty;
import com.lc.exstreet.user.activity.RechargeActivity;
import com.lc.exstreet.user.activity.ShopCouponActivity;
import com.zcx.helper.secret.SecretAESDESede;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;

/** Confirming an order settled from the cart: address, coupon, delivery, submit to the cashier. */
public class CartOrderTest extends ServerTestBase {

    /**
     * Shares the path prefix with CartBuyTest so the canned answers match the URLs the app calls.
     */
    static final String API = CartBuyTest.API;
    Activity activity;
    View window;

    @Before
    public void logIn() throws Exception {
        BaseApplication.BasePreferences.saveUid("1");
        // is_vip 1 makes the account a member, so member prices are the payable ones; the
        // non-member test replaces this answer before calling confirm.
        answer(API + "member/info", "{\"code\":200,\"data\":{\"is_vip\":1}}");
    }

    /** The confirm order screen as the cart's settle button opens it, the account having no address. */
    void confirm(String balance) throws Exception {
        answer(API + "member/my_balance", "{\"code\":200,\"data\":{\"balance\":\"" + balance + "\",\"pay_pass\":\"1\"}}");
        // Address id 0 leaves the screen without a delivery address. Member prices total 80×2 +
        // 9.5 = 169.5 and list prices 90×2 + 10.5 = 190.5; adding the shop's 6.00 freight gives
        // the 175.5 and 196.5 the first test expects.
        answer(API + "member_order/order_affirm", "{\"code\":200,\"message\":\"ok\",\"discount\":\"1\",\"coupon_type\":1,"
                + "\"address\":{\"id\":0},\"data\":[{\"shop_id\":\"7\",\"title\":\"果园小店\",\"shop_freight_type\":\"two\",\"shop_freight\":\"6.00\",\"list\":["
                + "{\"id\":\"41\",\"title\":\"有机苹果\",\"price\":90,\"member_price\":80,\"number\":2,\"cart_id\":\"3\"},"
                + "{\"id\":\"42\",\"title\":\"香梨\",\"price\":10.5,\"member_price\":9.5,\"number\":1,\"cart_id\":\"4\"}]}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailAty.class)
                .putExtra("cart_id", "3,4").putExtra("goods_id", "41,42").putExtra("shop_id", "");
        activity = Robolectric.buildActivity(OrderDetailAty.class, intent).setup().get();
        window = activity.getWindow().getDecorView();
        // The second good's title appearing shows the affirm answer has been bound; settle then
        // runs the work still posted after it.
        waitFor(() -> texts(window).contains("香梨"));
        settle();
    }

    void chooseAddress() throws Exception {
        click(window, "去添加收货地址");
        // The tap only starts the address list; the test builds that screen itself after
        // registering the list answer.
        assertEquals(AddressSelectionActivity.class.getName(), CartBuyTest.next(this).getComponent().getClassName());
        answer(API + "member_address/index", "{\"code\":200,\"data\":{\"total\":1,\"current_page\":1,\"data\":[{\"id\":\"12\","
                + "\"name\":\"李四\",\"phone\":\"13900000000\",\"area_info\":\"山东 青岛\",\"address\":\"海滨路8号\",\"status\":\"1\"}]}}");
        Activity addresses = Robolectric.buildActivity(AddressSelectionActivity.class).setup().get();
        waitFor(() -> texts(addresses.getWindow().getDecorView()).contains("李四 13900000000"));
        click(addresses.getWindow().getDecorView(), "李四 13900000000");
        // Picking a row finishes the list, and the confirm screen then shows the chosen address.
        assertTrue(addresses.isFinishing());
    }

    /** Submits and confirms the address; gives the order the app sent, decrypted. */
    String submit() throws Exception {
        click(window, "提交订单");
        // Submitting first asks for confirmation in a dialog; no order request is sent before 确定
        // is pressed.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        settle();
        for (String request : server.requests) {
            if (request.contains("generating_order")) {
                // Everything after the first "Keys=" (five characters) is URL-decoded and then
                // decrypted, giving the order as JSON.
                String keys = URLDecoder.decode(request.substring(request.indexOf("Keys=") + 5), "UTF-8");
                return new SecretAESDESede("YOUR_DESEDE_KEY_24_CHARS", "YOUR_IV_", "DESede/CBC/PKCS7Padding").decrypt(keys);
            }
        }
        // Null means no order request went out, which the refusal tests assert.
        return null;
    }

    @Test
    public void choosesAddressCouponAndDeliveryAndSubmits() throws Exception {
        confirm("500.00");
        CartBuyTest.shows(window, "果园小店", "有机苹果", "x2", "共3件商品", "义学街物流¥6.00元", "原价 ¥:196.5", "¥175.5");
        assertTrue(sent("member_order/order_affirm", "cart_id=3,4", "goods_id=41,42"));
        chooseAddress();
        CartBuyTest.shows(window, "李四 13900000000", "山东 青岛 海滨路8号");

        click(window, "优惠券");
        Intent coupons = CartBuyTest.next(this);
        // The coupon screen is handed the member goods total 169.5, without the 6.00 freight.
        assertEquals(169.5, coupons.getDoubleExtra("price", 0), 0.001);
        answer(API + "member_order/coupon_list", "{\"code\":200,\"data\":{\"total\":1,\"current_page\":1,\"per_page\":10,"
                + "\"data\":[{\"id\":\"c9\",\"title\":\"满100减10\",\"actual_price\":\"10\"}]}}");
        Activity couponScreen = Robolectric.buildActivity(ShopCouponActivity.class, coupons).setup().get();
        waitFor(() -> texts(couponScreen.getWindow().getDecorView()).contains("满100减10"));
        // The coupon list request carries the shop id and that same goods total.
        assertTrue(sent("member_order/coupon_list", "shop_id=7", "price=169.5"));
        click(couponScreen.getWindow().getDecorView(), "满100减10");
        settle();
        // After the 10 coupon the list total becomes 190.5 − 10 = 180.5 and the payable 169.5 − 10
        // = 159.5.
        CartBuyTest.shows(window, "使用优惠券 : 优惠10.00元", "原价: ¥180.5", "¥159.5");

        click(window, "义学街物流¥6.00元");
        // Choosing pickup in the delivery dialog also removes the delivery time row, as the next
        // lines check.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "自提");
        settle();
        CartBuyTest.shows(window, "自提");
        assertFalse(texts(window).contains("配送时间"));

        answer(API + "member_order/generating_order", "{\"code\":200,\"order_number\":\"NO2002\"}");
        String order = submit();
        Intent cashier = CartBuyTest.next(this);
        assertEquals("NO2002", cashier.getStringExtra("order_number"));
        // The cashier receives 165.5, that is 175.5 less the 10 coupon, and status "1", the
        // balance option.
        assertEquals(165.5, cashier.getDoubleExtra("price", 0), 0.001);
        assertEquals("1", cashier.getStringExtra("status"));
        // The decrypted order must carry address 12, wuliu_type "4" after the pickup choice,
        // coupon c9, that price and pay_type 2.
        for (String field : new String[]{"\"address_id\":12", "\"wuliu_type\":\"4\"", "\"coupon_id\":\"c9\"", "\"price\":165.5", "\"pay_type\":2"}) {
            assertTrue(order, order.contains(field));
        }
    }

    /** Opens the shop's coupons from the confirm screen and picks the one offered. */
    void pickCoupon(String id, String title, String price) throws Exception {
        click(window, "优惠券");
        // Each pick starts the coupon screen anew from the intent the confirm screen sends.
        Intent coupons = CartBuyTest.next(this);
        answer(API + "member_order/coupon_list", "{\"code\":200,\"data\":{\"total\":1,\"current_page\":1,\"per_page\":10,"
                + "\"data\":[{\"id\":\"" + id + "\",\"title\":\"" + title + "\",\"actual_price\":\"" + price + "\"}]}}");
        Activity couponScreen = Robolectric.buildActivity(ShopCouponActivity.class, coupons).setup().get();
        waitFor(() -> texts(couponScreen.getWindow().getDecorView()).contains(title));
        click(couponScreen.getWindow().getDecorView(), title);
        settle();
    }

    @Test
    public void aCouponChosenAgainReplacesTheFirstOnesDeduction() throws Exception {
        confirm("500.00");
        pickCoupon("c9", "满100减10", "10");
        pickCoupon("c5", "满50减5", "5");
        // The second pick replaces the first deduction rather than adding to it: 190.5 − 5 = 185.5
        // and 169.5 − 5 = 164.5.
        CartBuyTest.shows(window, "使用优惠券 : 优惠5.00元", "原价: ¥185.5", "¥164.5");
        click(window, "优惠券");
        // The next coupon screen is still handed both picked ids, the later one first.
        assertEquals("c5,c9", CartBuyTest.next(this).getStringExtra("coupons_id"));
    }

    @Test
    public void anOrderWithoutAddressOrWithTooLittleBalanceIsNotCreated() throws Exception {
        // A balance of 100.00 is below the 175.5 member payable.
        confirm("100.00");
        click(window, "提交订单");
        // Without an address the submit stops at a toast, before any dialog or request.
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        chooseAddress();
        // With an address chosen, the shortfall still stops the order: no generating_order request
        // is sent.
        assertEquals(null, submit());
        // The shortfall offers a recharge dialog whose button opens the recharge screen.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "去充值");
        assertEquals(RechargeActivity.class.getName(), CartBuyTest.next(this).getComponent().getClassName());
    }

    @Test
    public void aNonMembersBalanceIsCheckedAgainstTheFullPrice() throws Exception {
        answer(API + "member/info", "{\"code\":200,\"data\":{\"is_vip\":2}}");
        // 180.00 covers the 175.5 member payable but not the 196.5 list total with freight, so
        // only a check against the full price refuses this order.
        confirm("180.00");
        chooseAddress();
        assertEquals(null, submit());
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("去充值"));
    }

    @Test
    public void aRefusedOrderClosesTheScreen() throws Exception {
        // Code 400 on the affirm call makes the screen finish and toast the server message with a
        // trailing tilde.
        answer(API + "member_order/order_affirm", "{\"code\":400,\"message\":\"商品库存不足\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailAty.class).putExtra("cart_id", "3").putExtra("goods_id", "41");
        Activity activity = Robolectric.buildActivity(OrderDetailAty.class, intent).setup().get();
        waitFor(activity::isFinishing);
        assertEquals("商品库存不足~", ShadowToast.getTextOfLatestToast());
    }
}
