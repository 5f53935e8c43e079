/*
 * Covers the order list: opening it from the 我的 tab, cancelling, switching tabs, paying,
 * confirming receipt and a refused cancel. Each test answers my_order with a one-order page built
 * by order() and waits for the list text. It then checks the request a button sends and how the
 * row changes. Before a tab switch, the list answer is registered again so the new tab loads a
 * different order.
 */
package com.lc.exstreet.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.lc.exstreet.user.activity.MyOrderActivity;
import com.lc.exstreet.user.activity.NavigationActivity;
import com.lc.exstreet.user.activity.ShouYinActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** My orders: from the "我的" tab to the order list, its tabs and the buttons under an order. */
public class OrdersListTest extends OrdersTestBase {

    @Test
    public void opensOrdersFromMyTabSwitchesTabsAndCancels() throws Exception {
        BaseApplication.BasePreferences.saveUid("1");
        // The home index only needs a bare code 200 answer for the navigation screen to start.
        answer(API + "index/index_new", "{\"code\":200}");
        // The nickname 小明 is what the test waits on to know the 我的 tab has loaded.
        answer(API + "member/my_list", "{\"code\":200,\"data\":{\"nickname\":\"小明\",\"obligation\":\"1\",\"receiving\":\"0\",\"evaluate\":\"0\",\"exchange\":\"0\",\"level\":\"\",\"is_vip\":\"0\"}}");
        answer(API + "member_order/my_order", page(order("S1", "0", "1")));
        answer(API + "member_order/order_cancel", "{\"code\":200,\"message\":\"ok\"}");
        NavigationActivity navigation = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        navigation.findViewById(R.id.navigation_my).performClick();
        waitFor(() -> texts(window(navigation)).contains("小明"));
        // 待付款 opens the list on its tab, which requests status=0.
        click(window(navigation), "待付款");

        View screen = window(started(MyOrderActivity.class));
        waitFor(() -> texts(screen).contains("有机苹果"));
        assertTrue(sent("member_order/my_order", "status=0", "page=1", "user_id=1"));
        assertTrue(texts(screen).containsAll(Arrays.asList("鲜果小铺", "待付款", "¥29.90", "x2", "取消订单", "去付款")));
        click(screen, "取消订单");
        // The row disappears after the cancel. The toast is the app's own 订单取消成功, not the server's
        // message ok.
        waitFor(() -> !texts(screen).contains("有机苹果"));
        assertTrue(sent("member_order/order_cancel", "order_number=S1"));
        assertEquals("订单取消成功", ShadowToast.getTextOfLatestToast());

        // The new answer is registered before the tab tap, so 待收货 loads order S2 with status 2.
        answer(API + "member_order/my_order", page(order("S2", "2", "2")));
        click(screen, "待收货");
        waitFor(() -> texts(screen).contains("确认收货"));
        // 待收货 covers statuses 1 and 2, sent as 1,2 with the comma URL-encoded.
        assertTrue(sent("member_order/my_order", "status=1%2C2"));
    }

    @Test
    public void paysAnOrderAtTheCashier() throws Exception {
        answer(API + "member/my_balance", "{\"code\":200,\"data\":{\"balance\":\"100.00\",\"discount\":\"0.9\",\"pay_pass\":\"1\"}}");
        // is_balance is switched to 1 for this order. The cashier then gets the order price with
        // the answered discount: 59.80 × 0.9 = 53.82.
        View screen = openOrders("0", order("S1", "0", "1").replace("\"is_balance\":\"0\"", "\"is_balance\":\"1\""), "去付款");
        click(screen, "去付款");
        // settle lets the my_balance answer arrive before the started cashier intent is read.
        settle();
        Intent cashier = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ShouYinActivity.class.getName(), cashier.getComponent().getClassName());
        assertEquals(53.82, cashier.getDoubleExtra("price", 0), 0.001);
        assertEquals("S1", cashier.getStringExtra("order_number"));
        assertEquals("100.00", cashier.getStringExtra("balance"));
    }

    @Test
    public void confirmsReceiptOnTheAllTab() throws Exception {
        answer(API + "member_order/order_confirm", "{\"code\":200,\"message\":\"ok\"}");
        View screen = openOrders("all", order("S2", "2", "2"), "确认收货");
        click(screen, "确认收货");
        // After confirming, the same row shows 待评价 and a 去评价 button.
        waitFor(() -> texts(screen).contains("去评价"));
        assertTrue(sent("member_order/order_confirm", "order_number=S2"));
        assertTrue(texts(screen).contains("待评价"));
    }

    @Test
    public void keepsTheOrderWhenTheServerRefusesToCancel() throws Exception {
        // A code 400 answer carries the refusal; its message is toasted as sent, and the row stays
        // in the list.
        answer(API + "member_order/order_cancel", "{\"code\":400,\"message\":\"订单已发货\"}");
        View screen = openOrders("0", order("S1", "0", "1"), "取消订单");
        click(screen, "取消订单");
        waitFor(() -> "订单已发货".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(texts(screen).contains("有机苹果"));
    }
}
