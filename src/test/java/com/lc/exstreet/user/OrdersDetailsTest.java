/*
 * Drives the order screens end to end under Robolectric. Each test answers the server paths it
 * needs, builds or follows the started activity, waits for its text, then checks what is shown and
 * which parameters were sent. The cart tests share two helpers. openCartOrder loads the confirm
 * screen and checks its prices. submitCartOrder adds the submit tap and the dialog's 确定. The
 * balance passed to them decides whether the order is generated or a recharge is offered.
 */
package com.lc.exstreet.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lc.exstreet.user.activity.OrderDetailAty;
import com.lc.exstreet.user.activity.OrderDetailsActivity;
import com.lc.exstreet.user.activity.RechargeActivity;
import com.lc.exstreet.user.activity.SearchOrderActivity;
import com.lc.exstreet.user.activity.ShouYinActivity;
import com.lc.exstreet.user.activity.UsePacketActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The details of an order from the list, searching the orders, and confirming a cart order. */
public class OrdersDetailsTest extends OrdersTestBase {

    @Test
    public void showsTheDetailsOfATappedOrder() throws Exception {
        // The detail answer has status 2, delivery_type 1 and wuliu_type 1, which the assertions
        // below expect to read as 待收货, 快递配送 and the shop delivery line with its time slot.
        answer(API + "member_order/order_view", "{\"code\":200,\"data\":{\"status\":\"2\",\"shop_order_number\":\"S6\",\"pay_time\":\"01-02 08:00\","
                + "\"address_name\":\"张三\",\"address_phone\":\"139\",\"address_area\":\"北京 朝阳区\",\"address_site\":\"建国路1号\",\"delivery_type\":\"1\","
                + "\"express_name\":\"圆通速递\",\"express_number\":\"YT100\",\"shop_title\":\"鲜果小铺\",\"goods\":[{\"title\":\"有机苹果\",\"number\":2,\"price\":\"29.90\"}],"
                + "\"price\":\"59.80\",\"freight\":\"0.00\",\"coupon_price\":\"0\",\"red_packet_price\":\"0\",\"wuliu_type\":\"1\",\"wuliu_time\":\"10:00-12:00\"}}");
        // Tapping the goods title in the list row is what starts the detail screen, so the list is
        // first waited on until that title shows.
        click(openOrders("all", order("S6", "2", "1"), "有机苹果"), "有机苹果");
        View screen = window(started(OrderDetailsActivity.class));
        waitFor(() -> texts(screen).contains("订单编号：S6"));
        // order_number comes from the row's shop_order_number, and user_id from the uid that
        // openOrders saves.
        assertTrue(sent("member_order/order_view", "order_number=S6", "user_id=1"));
        // The receiver is shown as name and phone joined by a space, and area and site joined the
        // same way; ¥59.80 is the answered order price.
        assertTrue(texts(screen).containsAll(Arrays.asList("待收货", "付款时间：01-02 08:00", "张三 139", "北京 朝阳区 建国路1号", "快递配送",
                "圆通速递  YT100", "鲜果小铺", "有机苹果", "¥59.80", "配送方式:  示例商城物流", "配送时间:10:00-12:00")));
    }

    @Test
    public void searchesOrdersByKeyword() throws Exception {
        // The search screen is reached through the list's title-bar image, not through a text
        // button.
        openOrders("all", order("S6", "2", "1"), "有机苹果").findViewById(R.id.title_right_image).performClick();
        SearchOrderActivity search = started(SearchOrderActivity.class);
        // An empty keyword must only toast; the search answer is registered afterwards.
        click(window(search), "搜索");
        assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
        answer(API + "member_order/my_order", page(order("S7", "0", "1")));
        type(search, R.id.title_keyword, "苹果");
        click(window(search), "搜索");
        waitFor(() -> texts(window(search)).contains("去付款"));
        // The typed 苹果 arrives URL-encoded as title, with status all carried over from the list
        // and the first page.
        assertTrue(sent("member_order/my_order", "title=%E8%8B%B9%E6%9E%9C", "status=all", "page=1"));
    }

    /** The confirm screen of a cart order, as the cart starts it. */
    private Activity openCartOrder(String balance) throws Exception {
        // The uid is saved before the activity is built, because the affirm request already
        // carries user_id=1.
        BaseApplication.BasePreferences.saveUid("1");
        // These prices give both totals checked below: 29.9 × 2 + freight 6 = 65.8 as the original
        // price, and member_price 25 × 2 + 6 = 56.0 as the price shown, with member/info answering
        // is_vip 1.
        answer(API + "member_order/order_affirm", "{\"code\":200,\"message\":\"ok\",\"discount\":\"1\",\"coupon_type\":1,\"address\":{\"id\":5,\"name\":\"张三\","
                + "\"phone\":\"139\",\"area_info\":\"北京 朝阳区\",\"address\":\"建国路1号\"},\"data\":[{\"shop_id\":\"3\",\"title\":\"鲜果小铺\",\"shop_freight_type\":\"two\","
                + "\"shop_freight\":\"6\",\"list\":[{\"id\":\"41\",\"title\":\"有机苹果\",\"price\":29.9,\"member_price\":25,\"number\":2,\"cart_id\":\"11\"}]}]}");
        answer(API + "member/info", "{\"code\":200,\"data\":{\"is_vip\":1}}");
        // Only balance varies between tests; pay_pass is 1 in every case.
        answer(API + "member/my_balance", "{\"code\":200,\"data\":{\"balance\":\"" + balance + "\",\"pay_pass\":\"1\"}}");
        answer(API + "member_order/generating_order", "{\"code\":200,\"order_number\":\"N100\"}");
        // The extras are the ones the cart sends: cart_id, goods_id and an empty shop_id.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailAty.class).putExtra("cart_id", "11").putExtra("goods_id", "41").putExtra("shop_id", "");
        Activity confirm = Robolectric.buildActivity(OrderDetailAty.class, intent).setup().get();
        waitFor(() -> texts(window(confirm)).contains("张三 139"));
        settle(); // the member check (member/info) answers before the user goes on
        assertTrue(sent("member_order/order_affirm", "cart_id=11", "goods_id=41", "user_id=1"));
        assertTrue(texts(window(confirm)).containsAll(Arrays.asList("鲜果小铺", "有机苹果", "原价 ¥:65.8", "¥56.0", "北京 朝阳区 建国路1号")));
        return confirm;
    }

    /** The confirm screen of a cart order submitted and confirmed with the balance the server holds. */
    private Activity submitCartOrder(String balance) throws Exception {
        // Submitting opens a dialog, and the balance is fetched only after its 确定. The wait is
        // therefore on that request, and settle lets its answer be handled.
        Activity confirm = openCartOrder(balance);
        click(window(confirm), "提交订单");
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        waitFor(() -> sent("member/my_balance", "user_id=1"));
        settle();
        return confirm;
    }

    @Test
    public void confirmsACartOrderAndGoesToTheCashier() throws Exception {
        // With 100.00 against the 56.0 total, the confirm screen finishes and the cashier is
        // started.
        assertTrue(submitCartOrder("100.00").isFinishing());
        assertTrue(sent("member_order/generating_order", "Keys="));
        Intent cashier = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ShouYinActivity.class.getName(), cashier.getComponent().getClassName());
        assertEquals("N100", cashier.getStringExtra("order_number"));
        // The cashier gets the generated N100 and the member total 56.0 as a double.
        assertEquals(56.0, cashier.getDoubleExtra("price", 0), 0.001);
    }

    @Test
    public void picksARedPacketAndTheOrderShowsItsDiscount() throws Exception {
        // The packet's actual_price of 5 is the discount the confirm screen shows after it is
        // chosen.
        answer(API + "member_order/red_packet_list", page("{\"id\":\"8\",\"title\":\"新年红包\",\"actual_price\":\"5\",\"virtual_price\":\"30\","
                + "\"start_time\":\"0\",\"end_time\":\"0\"}"));
        Activity confirm = openCartOrder("100.00");
        // The packet picker opens from the bottom-bar view, and its list is requested for the
        // cart's shop_id 3.
        confirm.findViewById(R.id.order_bottom_packet).performClick();
        UsePacketActivity packets = started(UsePacketActivity.class);
        waitFor(() -> texts(window(packets)).contains("新年红包"));
        assertTrue(sent("member_order/red_packet_list", "shop_id=3"));
        click(window(packets), "新年红包");
        // Choosing a packet finishes the picker. The confirm screen then shows 优惠5.00元 and a total
        // of ¥45.0.
        assertTrue(packets.isFinishing());
        assertTrue(texts(window(confirm)).containsAll(Arrays.asList("使用红包 : 优惠5.00元", "¥45.0")));
    }

    @Test
    public void offersARechargeWhenTheBalanceIsShort() throws Exception {
        // 50.00 is below the 56.0 total, so no order is generated and the screen stays open. The
        // latest dialog offers 去充值 instead.
        Activity confirm = submitCartOrder("50.00");
        assertFalse(confirm.isFinishing());
        assertFalse(sent("member_order/generating_order"));
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "去充值");
        assertEquals(RechargeActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
