/*
 * Exercises the points features against the StubServer: the daily sign-in, the points goods list
 * and its exchange, exchange records, point details, earning points, and the refusals for stock,
 * points and address. Most tests reach their screen through fromPoints(), which answers the list
 * with GOODS, opens the points screen directly and taps an entry. The first two tests start
 * instead from the home shortcut and the mine tab. After an action succeeds, several tests
 * settle() and count how often a list path was requested, which checks that the earlier screen
 * fetched it again. Other tests build an activity with hand-made extras to reach states the list
 * alone does not give.
 */
package com.lc.exstreet.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.lc.exstreet.user.activity.CreditsExChangeActivity;
import com.lc.exstreet.user.activity.EarnIntegralActivity;
import com.lc.exstreet.user.activity.IntegraActivity;
import com.lc.exstreet.user.activity.IntegraGoodActivity;
import com.lc.exstreet.user.activity.IntegralRegulationActivity;
import com.lc.exstreet.user.activity.IntergalDetailsActivity;
import com.lc.exstreet.user.activity.RecordHistoryActivity;
import com.lc.exstreet.user.activity.SignInActivity;
import com.lc.exstreet.user.adapter.IntergalDetailAdapter;
import com.lc.exstreet.user.conn.IntergalGet;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Points jobs: daily sign-in, the points goods and their exchange, records and details. */
public class PointsTest extends PointsScreens {

    @Test
    public void signsInFromTheHomeShortcut() throws Exception {
        // status 0 leaves the sign button active; the total 120 and sign_days 3 must show as
        // 积分总数：120 and 累计签到3天, and a calendar header containing 周日 is expected too.
        answer(API + "member_sign/index", "{\"code\":200,\"status\":0,\"integral\":120,\"sign_integral\":5,\"sign_days\":3,"
                + "\"data\":[{\"sign_time\":\"2024-01-02\"}]}");
        // sign_price 5 is added to the shown total on success, so 120 becomes the asserted 125.
        answer(API + "member_sign/create", "{\"code\":200,\"message\":\"ok\",\"sign_price\":5}");
        SignInActivity activity = start(SignInActivity.class, fromHome("签到"));
        waitFor(() -> texts(window(activity)).contains("积分总数：120"));
        assertTrue(texts(window(activity)).contains("累计签到3天"));
        assertTrue(texts(window(activity)).contains("周日"));
        click(window(activity), "签到");
        waitFor(() -> texts(window(activity)).contains("积分总数：125"));
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        assertTrue(sent("member_sign/create", "user_id=1"));
        // After a successful sign-in the button stops taking clicks, unlike the refused sign-in
        // tested at the end of this class.
        assertFalse(activity.findViewById(R.id.sign_in_sign).isClickable());
    }

    /**
     * The user holds 320 points: the first good costs 300 and can be exchanged, while the second
     * costs 500 and cannot; the address parts are what the exchange screen joins as 北京市长安街1号.
     */
    static final String GOODS = "{\"code\":200,\"data\":{\"integral\":\"320\","
            + "\"address\":{\"name\":\"张三\",\"phone\":\"13800000000\",\"area_info\":\"北京市\",\"address\":\"长安街1号\"},"
            + "\"data\":{\"total\":2,\"per_page\":10,\"current_page\":1,\"data\":["
            + "{\"id\":\"7\",\"title\":\"保温杯\",\"price\":\"300\",\"number\":2,\"picUrl\":\"cup.png\"},"
            + "{\"id\":\"8\",\"title\":\"电饭煲\",\"price\":\"500\",\"number\":1,\"picUrl\":\"pot.png\"}]}}}";

    @Test
    public void exchangesPointsForGoodsFromMyTab() throws Exception {
        answer(API + "integral_goods/integral_list", GOODS);
        answer(API + "integral_goods/integral_conversion", "{\"code\":200,\"message\":\"兑换成功\"}");
        IntegraActivity points = start(IntegraActivity.class, fromMine(R.id.my_integral));
        waitFor(() -> texts(window(points)).contains("保温杯"));
        assertTrue(texts(window(points)).containsAll(Arrays.asList("320", "积分 : 300", "电饭煲")));
        // The first 兑换 button found belongs to the 300-point cup, which 320 points cover, so the
        // exchange screen opens with that good and the saved address.
        click(window(points), "兑换");
        CreditsExChangeActivity exchange = start(CreditsExChangeActivity.class, nextStarted());
        settle();
        assertTrue(texts(window(exchange)).containsAll(Arrays.asList("消耗积分:300", "保温杯", "张三", "北京市长安街1号")));
        click(window(exchange), "立即兑换");
        // A successful exchange toasts the server's message and finishes the exchange screen.
        waitFor(exchange::isFinishing);
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        // One unit of good 7 is exchanged, with the address name sent form-encoded and user_id 1.
        assertTrue(sent("integral_goods/integral_conversion", "goods_id=7", "number=1", "name=%E5%BC%A0%E4%B8%89", "user_id=1"));
        settle();
        // Two list requests are expected: the first load, and the reload after returning from the
        // exchange.
        assertEquals(2, server.requests.stream().filter(r -> r.contains("integral_goods/integral_list")).count());
    }

    /** Opens the points screen, taps the entry with this text and starts the screen it asks for. */
    <T extends Activity> T fromPoints(String entry, Class<T> type) throws Exception {
        // Every caller gets the same GOODS list, so the points screen opened here makes the first
        // integral_list request in the tests that count them.
        answer(API + "integral_goods/integral_list", GOODS);
        IntegraActivity points = Robolectric.buildActivity(IntegraActivity.class).setup().get();
        waitFor(() -> texts(window(points)).contains("保温杯"));
        click(window(points), entry);
        // start() fails when the tapped entry starts a different screen than type.
        return start(type, nextStarted());
    }

    @Test
    public void confirmsReceiptOfAnExchangedGood() throws Exception {
        // status 2 is shown as 已发货, with the 确认收货 button tapped below, while number and integral
        // render as x1 and 300积分.
        answer(API + "integral_goods/goods_list", "{\"code\":200,\"data\":{\"total\":1,\"per_page\":10,\"current_page\":1,\"data\":["
                + "{\"id\":\"31\",\"title\":\"保温杯\",\"status\":\"2\",\"number\":\"1\",\"integral\":\"300\",\"create_time\":\"2024-01-02\"}]}}");
        answer(API + "integral_goods/confirm_order", "{\"code\":200,\"message\":\"已确认收货\"}");
        RecordHistoryActivity records = fromPoints("兑换记录", RecordHistoryActivity.class);
        waitFor(() -> texts(window(records)).contains("已发货"));
        assertTrue(texts(window(records)).containsAll(Arrays.asList("保温杯", "x1", "300积分", "兑换时间 : 2024-01-02")));
        click(window(records), "确认收货");
        waitFor(() -> "已确认收货".equals(ShadowToast.getTextOfLatestToast()));
        // Confirming sends the record id 31, and the record list is then fetched again, hence the
        // two goods_list requests after settle().
        assertTrue(sent("integral_goods/confirm_order", "id=31", "user_id=1"));
        settle();
        assertEquals(2, server.requests.stream().filter(r -> r.contains("integral_goods/goods_list")).count());
    }

    @Test
    public void showsPointDetailsByTab() throws Exception {
        // A record with integral 5 shows as +5 on the first tab; tapping 支出 must reload page 1
        // with type=2.
        answer(API + "integral_goods/integral_detail", "{\"code\":200,\"data\":{\"total\":1,\"per_page\":10,\"current_page\":1,\"data\":["
                + "{\"id\":\"1\",\"title\":\"签到\",\"type_id\":\"1\",\"integral\":\"5\",\"create_time\":\"2024-01-02\"}]}}");
        IntergalDetailsActivity details = fromPoints("积分明细", IntergalDetailsActivity.class);
        waitFor(() -> texts(window(details)).contains("+5"));
        assertTrue(texts(window(details)).contains("2024-01-02"));
        click(window(details), "支出");
        settle();
        assertTrue(sent("integral_goods/integral_detail", "type=2", "page=1"));
        click(window(details), "积分规则");
        // 积分规则 starts the rules screen, which titles itself 积分规则 and loads the integral rule page
        // in its WebView.
        IntegralRegulationActivity rules = start(IntegralRegulationActivity.class, nextStarted());
        assertTrue(texts(window(rules)).contains("积分规则"));
        assertEquals("http://app-server.example/index.php/mobile/user_info/integral_rule.html",
                shadowOf((WebView) rules.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void earnsPointsBySigningIn() throws Exception {
        // Each rule row shows its varinfo and its varvalue as +value, so the 购物评价 rule gives +10.
        answer(API + "member_sign/index", "{\"code\":200,\"status\":0,\"integral\":320,\"sign_integral\":5,"
                + "\"rule\":[{\"varinfo\":\"每日签到\",\"varvalue\":\"5\"},{\"varinfo\":\"购物评价\",\"varvalue\":\"10\"}]}");
        answer(API + "member_sign/create", "{\"code\":200,\"message\":\"签到成功\",\"sign_price\":5}");
        EarnIntegralActivity earn = fromPoints("赚取积分", EarnIntegralActivity.class);
        waitFor(() -> texts(window(earn)).contains("购物评价"));
        assertTrue(texts(window(earn)).containsAll(Arrays.asList("每日签到", "+10")));
        // 去签到 signs in from this screen; the row then shows 已签到, and the points list behind it is
        // fetched a second time.
        click(window(earn), "去签到");
        waitFor(() -> texts(window(earn)).contains("已签到"));
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        assertTrue(sent("member_sign/create", "user_id=1"));
        settle();
        assertEquals(2, server.requests.stream().filter(r -> r.contains("integral_goods/integral_list")).count());
    }

    @Test
    public void exchangesFromAGoodsPage() throws Exception {
        // The good has number 0, so stock, not points, blocks the exchange: its price of 300 is
        // within the 320 passed in.
        answer(API + "integral_goods/goods_detail", "{\"code\":200,\"item\":{\"id\":\"7\",\"title\":\"保温杯\",\"price\":\"300\","
                + "\"market_price\":\"59.00\",\"number\":0}}");
        // The screen is built with hand-made extras under the keys it reads: the good id, the
        // user's points and an address whose myIntergal is 320, the last under the key AddressBena
        // as spelled.
        IntergalGet.Info.AddressBean address = new IntergalGet.Info.AddressBean();
        address.myIntergal = "320";
        Intent intent = new Intent().putExtra("id", "7").putExtra("myIntegral", "320").putExtra("AddressBena", address);
        IntegraGoodActivity good = Robolectric.buildActivity(IntegraGoodActivity.class, intent).setup().get();
        waitFor(() -> texts(window(good)).contains("保温杯"));
        assertTrue(texts(window(good)).contains("¥59.00"));
        assertTrue(sent("integral_goods/goods_detail", "good_id=7"));
        click(window(good), "兑换");
        assertEquals("该商品数量不足", ShadowToast.getTextOfLatestToast());
        // A refused exchange starts nothing, so the next started intent is null.
        assertEquals(null, nextStarted());
    }

    @Test
    public void refusesExchangesThePointsOrTheAddressDoNotCover() throws Exception {
        // Raising the cup's price to 400 puts it above the 320 points, and blanking the street
        // leaves the address without its street part.
        answer(API + "integral_goods/integral_list", GOODS.replace("\"price\":\"300\"", "\"price\":\"400\"")
                .replace("长安街1号", ""));
        IntegraActivity points = Robolectric.buildActivity(IntegraActivity.class).setup().get();
        waitFor(() -> texts(window(points)).contains("保温杯"));
        click(window(points), "兑换");
        // 400 is more than 320, so tapping the first 兑换 must toast the points refusal and start
        // nothing.
        assertEquals("您的积分不足,无法兑换", ShadowToast.getTextOfLatestToast());
        assertEquals(null, nextStarted());

        // The exchange screen is then built directly with a 300-point good, which the points
        // cover, and with IntergalDetailAdapter's static addressBean as read after the list above
        // loaded the blanked street.
        IntergalGet.Info.DateBean.IntergalBean good = new IntergalGet.Info.DateBean.IntergalBean();
        good.id = "7";
        good.price = "300";
        Intent intent = new Intent().putExtra("IntergalBean", good).putExtra("AddressBena", IntergalDetailAdapter.addressBean);
        CreditsExChangeActivity exchange = Robolectric.buildActivity(CreditsExChangeActivity.class, intent).setup().get();
        settle();
        // With that address the screen offers 添加收货地址, and tapping 立即兑换 must toast the address
        // refusal without sending integral_conversion; settle() first lets any request already
        // started finish.
        assertTrue(texts(window(exchange)).contains("添加收货地址"));
        click(window(exchange), "立即兑换");
        assertEquals("请添加收货人和收货地址", ShadowToast.getTextOfLatestToast());
        settle();
        assertFalse(sent("integral_goods/integral_conversion"));
    }

    @Test
    public void showsTheServersRefusalOfASignIn() throws Exception {
        // create answers code 400 with a message: the message is toasted, the total stays 120 and
        // the button stays clickable, unlike after a successful sign-in.
        answer(API + "member_sign/index", "{\"code\":200,\"status\":0,\"integral\":120,\"sign_integral\":5}");
        answer(API + "member_sign/create", "{\"code\":400,\"message\":\"今日已签到\"}");
        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class).setup().get();
        waitFor(() -> texts(window(activity)).contains("积分总数：120"));
        click(window(activity), "签到");
        waitFor(() -> "今日已签到".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(texts(window(activity)).contains("积分总数：120"));
        assertTrue(activity.findViewById(R.id.sign_in_sign).isClickable());
    }
}
