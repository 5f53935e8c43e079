/*
 * Robolectric tests that walk good 41 from its details screen into the attribute dialog, the cart,
 * the order confirmation, the combo screen and the cashier. The @Before step stores uid 1 and
 * stubs the good, its shop-open check and the price of the chosen attribute; tests add or override
 * answers for later endpoints before the screens ask for them. details and openDialog bring the
 * screen to a known state, next waits for and pops each activity start, and the test builds that
 * activity from the popped intent so its extras travel as the app set them. The checks cover
 * request fields, toasts, shown texts and intent extras.
 */
package com.lc.exstreet.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lc.exstreet.user.activity.ComboActivity;
import com.lc.exstreet.user.activity.ConfirmOrderActivity;
import com.lc.exstreet.user.activity.NormalGoodDetailsActivity;
import com.lc.exstreet.user.activity.OrderDetailAty;
import com.lc.exstreet.user.activity.PaySuccessAty;
import com.lc.exstreet.user.activity.ShouYinActivity;
import com.lc.exstreet.user.dialog.GoodAttributeDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** From the goods details screen: adding a good to the cart, buying it now, buying its combo. */
public class CartBuyTest extends ServerTestBase {

    /**
     * Same prefix as AccountLoginTest.API; answer is given it, sent is not.
     */
    static final String API = "index.php/interfaces/";

    @Before
    public void logIn() throws Exception {
        BaseApplication.BasePreferences.saveUid("1");
        // goods_attr offers 一斤 and 五斤 under 规格; the shop block gives the opening hours used in the
        // closed-shop toast.
        answer(API + "shop_goods/view", "{\"code\":200,\"close\":0,\"data\":{\"id\":\"41\",\"title\":\"有机苹果\",\"price\":\"20.00\","
                + "\"member_price\":\"18.00\",\"price_status\":\"1\",\"member_id\":\"7\",\"open\":1,\"collection_status\":\"2\","
                + "\"shop\":{\"title\":\"果园小店\",\"stime\":\"08:00\",\"etime\":\"20:00\"},"
                + "\"goods_attr\":[{\"title\":\"规格\",\"list\":[\"一斤\",\"五斤\"]}]},\"freight\":{\"price\":\"6.00\"}}");
        // view_find data 0 lets the attribute dialog open; data 1 gets the closed-shop toast
        // instead, as refusesAClosedShopAndAGoodWithoutItsAttribute shows.
        answer(API + "shop_goods/view_find", "{\"code\":200,\"data\":0}");
        // Whatever attribute is picked, attr_gain prices it at 90.00, 80.00 for members, with 5 in
        // stock.
        answer(API + "shop_goods/attr_gain", "{\"code\":200,\"data\":{\"price\":\"90.00\",\"member_price\":\"80.00\",\"inventory\":5}}");
    }

    Activity details() throws Exception {
        // Only id=41 is checked in the request; price and thumb_img go in empty.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NormalGoodDetailsActivity.class)
                .putExtra("price", "").putExtra("id", "41").putExtra("thumb_img", "");
        Activity activity = Robolectric.buildActivity(NormalGoodDetailsActivity.class, intent).setup().get();
        waitFor(() -> sent("shop_goods/view", "id=41"));
        // The wait covers the goods request; settle then lets its follow-up requests finish before
        // a test taps anything.
        settle();
        return activity;
    }

    View openDialog(Activity activity) throws Exception {
        activity.findViewById(R.id.new_goodcar_addcar).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof GoodAttributeDialog);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(texts(dialog).contains("有机苹果"));
        // Picking 五斤 sends attr_gain, and the dialog price turns into ¥90.00 from its answer.
        click(dialog, "五斤");
        waitFor(() -> texts(dialog).contains("¥90.00"));
        assertTrue(sent("shop_goods/attr_gain", "goods_id=41", "attr=%E4%BA%94%E6%96%A4"));
        return dialog;
    }

    @Test
    public void addsTheChosenGoodToTheCart() throws Exception {
        answer(API + "member_shopping_cart/cart_create", "{\"code\":200,\"message\":\"ok\"}");
        View dialog = openDialog(details());
        click(dialog, "加入购物车");
        waitFor(() -> "加入购物车成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful add sends quantity 1 at the attr_gain price 90.00, toasts and closes the
        // dialog.
        assertTrue(sent("member_shopping_cart/cart_create", "id=41", "user_id=1", "number=1", "price=90.00"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void buysNowThroughTheOrderToTheCashier() throws Exception {
        answer(API + "member/my_balance", "{\"code\":200,\"data\":{\"balance\":\"500.00\",\"pay_pass\":\"1\"}}");
        View dialog = openDialog(details());
        // The + key raises the quantity from 1 to 2, which reaches the order screen as
        // goods_number.
        click(dialog, "+");
        click(dialog, "立即购买");
        Intent order = next(this);
        assertEquals("41", order.getStringExtra("goods_id"));
        assertEquals(2, order.getIntExtra("goods_number", 0));

        // The buyer is a member (is_vip 1), and the order reply gives member_price 80 against
        // price 90 with shop freight 6.00.
        answer(API + "member/info", "{\"code\":200,\"data\":{\"is_vip\":1}}");
        answer(API + "member_order/order_affirms", "{\"code\":200,\"discount\":\"1\",\"coupon_type\":1,"
                + "\"address\":{\"id\":3,\"name\":\"张三\",\"phone\":\"13800000000\",\"area_info\":\"山东 济南\",\"address\":\"历下路1号\"},"
                + "\"data\":[{\"shop_id\":\"7\",\"title\":\"果园小店\",\"shop_freight_type\":\"two\",\"shop_freight\":\"6.00\","
                + "\"list\":[{\"id\":\"41\",\"title\":\"有机苹果\",\"attr\":\"五斤\",\"price\":90,\"member_price\":80,\"number\":1}]}]}");
        answer(API + "member_order/generating_order", "{\"code\":200,\"order_number\":\"NO1001\"}");
        Activity confirm = Robolectric.buildActivity(OrderDetailAty.class, order).setup().get();
        View window = confirm.getWindow().getDecorView();
        // The totals match a count of 2 from the intent, not the number 1 in the reply: 2 × 80 + 6
        // = 166 at member price, and 2 × 90 + 6 = 186 shown as the original price.
        waitFor(() -> texts(window).contains("¥166.0"));
        shows(window, "有机苹果", "张三 13800000000", "原价 ¥:186.0");
        assertTrue(sent("member_order/order_affirms", "goods_id=41", "number=2", "goods_attr=五斤"));
        settle(); // the member check (member/info) answers before the user submits
        click(window, "提交订单");
        // Submitting asks for confirmation; 确定 creates the order and starts the cashier with order
        // NO1001 and the price 166.0.
        View sure = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        click(sure, "确定");
        Intent cashier = next(this);
        assertEquals("NO1001", cashier.getStringExtra("order_number"));
        assertEquals(166.0, cashier.getDoubleExtra("price", 0), 0.001);
        // Only the presence of the Keys field is checked in generating_order.
        assertTrue(sent("member_order/generating_order", "Keys="));
    }

    @Test
    public void refusesAClosedShopAndAGoodWithoutItsAttribute() throws Exception {
        // Overrides the @Before answer so the first tap finds the shop closed.
        answer(API + "shop_goods/view_find", "{\"code\":200,\"data\":1}");
        Activity activity = details();
        activity.findViewById(R.id.new_goodcar_addcar).performClick();
        // The toast joins stime and etime from the shop block into the opening hours.
        waitFor(() -> "该店铺已打烊!,营业时间08:00-20:00".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog() instanceof GoodAttributeDialog);

        // Answering 0 again opens the shop for the second tap.
        answer(API + "shop_goods/view_find", "{\"code\":200,\"data\":0}");
        activity.findViewById(R.id.new_goodcar_addcar).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof GoodAttributeDialog);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        click(dialog, "加入购物车");
        waitFor(() -> "请选择属性".equals(ShadowToast.getTextOfLatestToast()));
        // Clears the recorded toasts so the next assert cannot pass on the earlier 请选择属性 toast.
        ShadowToast.reset();
        click(dialog, "立即购买");
        assertEquals("请选择属性", ShadowToast.getTextOfLatestToast());
        settle();
        // Without an attribute neither the cart add nor the balance lookup of buying may be sent.
        assertFalse(sent("member_shopping_cart/cart_create") || sent("member/my_balance"));
    }

    @Test
    public void buysACombo() throws Exception {
        // Replaces the good's answer with one carrying combo_id 5 and two combo goods, so 优惠套装 has
        // a combo to open.
        answer(API + "shop_goods/view", "{\"code\":200,\"data\":{\"id\":\"41\",\"title\":\"有机苹果\",\"price\":\"20.00\",\"price_status\":\"1\","
                + "\"member_id\":\"7\",\"collection_status\":\"2\",\"shop\":{\"title\":\"果园小店\"},\"combo_id\":\"5\","
                + "\"combo\":[{\"id\":\"41\",\"title\":\"有机苹果\"},{\"id\":\"42\",\"title\":\"香梨\"}]}}");
        // combo_list prices the two goods at 90 + 30 = 120 and the combo at 105, the amount that
        // later reaches the cashier.
        answer(API + "shop_goods/combo_list", "{\"code\":200,\"combo\":{\"combo_price\":\"105.00\",\"total\":\"120.00\"},"
                + "\"shop\":{\"shop_id\":\"7\",\"shop_title\":\"果园小店\"},"
                + "\"data\":[{\"id\":\"41\",\"title\":\"有机苹果\",\"price\":\"90.00\"},{\"id\":\"42\",\"title\":\"香梨\",\"price\":\"30.00\"}]}");
        answer(API + "member/my_balance", "{\"code\":200,\"data\":{\"balance\":\"500.00\",\"pay_pass\":\"1\"}}");
        // The default address is shown on the confirmation, and its name 李四 is later passed on to
        // the success screen.
        answer(API + "member_address/obtain", "{\"code\":200,\"data\":{\"id\":\"12\",\"name\":\"李四\",\"phone\":\"13900000000\","
                + "\"area_info\":\"山东 青岛\",\"address\":\"海滨路8号\"}}");
        answer(API + "member_order/generating_order", "{\"code\":200,\"order_number\":\"C100\"}");
        answer(API + "member/payment_code", "{\"code\":200,\"message\":\"ok\"}");
        answer(API + "member_order/payment_order", "{\"code\":200,\"message\":\"支付成功\",\"data\":{\"order_number\":\"C100\",\"free_type\":\"0\"}}");
        click(details().getWindow().getDecorView(), "优惠套装");
        Intent comboIntent = next(this);
        // Built from the app's own intent so combo_id 5 and shop_id 7 reach combo_list.
        Activity combo = Robolectric.buildActivity(ComboActivity.class, comboIntent).setup().get();
        View window = combo.getWindow().getDecorView();
        waitFor(() -> texts(window).contains("香梨"));
        shows(window, "有机苹果", "¥120.00", "优惠：¥105.00");
        assertTrue(sent("shop_goods/combo_list", "combo_id=5", "shop_id=7"));

        click(window, "立即购买");
        Activity confirm = Robolectric.buildActivity(ConfirmOrderActivity.class, next(this)).setup().get();
        // settle lets the address and the rest of the loading finish before the shown texts are
        // read.
        settle();
        shows(confirm.getWindow().getDecorView(), "李四 13900000000", "山东 青岛 海滨路8号", "果园小店", "香梨", "¥105.00");
        click(confirm.getWindow().getDecorView(), "提交订单");
        Intent cashier = next(this);
        assertTrue(sent("member_order/generating_order", "Keys="));
        assertEquals("C100", cashier.getStringExtra("order_number"));
        assertEquals(105.0, cashier.getDoubleExtra("price", 0), 0.001);
        // The combo's goods ids reach the cashier joined with a comma.
        assertEquals("41,42", cashier.getStringExtra("goods_id"));

        Activity pay = Robolectric.buildActivity(ShouYinActivity.class, cashier).setup().get();
        settle();
        // The balance button's label holds the amount 105.0, so this click fails if the price was
        // lost on the way.
        click(pay.getWindow().getDecorView(), "余额支付105.0元");
        settle();
        // The pay password dialog is a keypad, so each of the six digit keys is tapped in turn;
        // the full entry leads to payment_order.
        for (char digit : "123456".toCharArray()) {
            click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), String.valueOf(digit));
        }
        Intent paid = next(this);
        assertTrue(sent("member_order/payment_order", "order_number=C100"));
        // A successful balance payment starts PaySuccessAty carrying the address name.
        assertEquals(PaySuccessAty.class.getName(), paid.getComponent().getClassName());
        assertEquals("李四", paid.getStringExtra("name"));
    }

    /** Fails, listing the texts shown, unless root shows all the wanted texts. */
    static void shows(View root, String... wanted) {
        // containsAll ignores order and repeats; the message lists every shown text, so a failure
        // tells what was on screen.
        assertTrue("shown: " + texts(root), texts(root).containsAll(java.util.Arrays.asList(wanted)));
    }

    /** The next activity the app starts, waited for. */
    static Intent next(ServerTestBase test) throws Exception {
        // A one-element array lets the lambda keep the intent it popped, since a lambda cannot
        // assign a local variable; the intent returned is the very one the wait took off the
        // queue.
        Intent[] next = new Intent[1];
        test.waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }
}
