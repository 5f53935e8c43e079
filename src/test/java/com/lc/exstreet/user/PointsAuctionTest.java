/*
 * Follows won auctions and lottery prizes from their lists to a confirmed order, and the
 * free-order draw offered after paying. Each test answers the server paths, builds a list or
 * screen, and follows started intents through nextStarted and start. It then checks the screen
 * text and the parameters sent. One test counts server.requests directly to prove the lottery list
 * is reloaded.
 */
package com.lc.exstreet.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.lc.exstreet.user.activity.ConfirmAuctionOrderActivity;
import com.lc.exstreet.user.activity.ConfirmLotteryOrderActivity;
import com.lc.exstreet.user.activity.MianDanAty;
import com.lc.exstreet.user.activity.MyAuctionOrderActivity;
import com.lc.exstreet.user.activity.MyLotteryActivity;
import com.lc.exstreet.user.activity.PaySuccessAty;
import com.lc.exstreet.user.activity.ShouYinActivity2;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Won auctions and lottery prizes taken to an order, and the free-order draw after paying. */
public class PointsAuctionTest extends PointsScreens {

    @Test
    public void paysForAWonAuction() throws Exception {
        // With order_selling empty, the screen first shows its empty message. The won auction
        // comes only from order_list, which the 待付款 tab requests with status 0.
        answer(API + "auction/order_selling", "{\"code\":200,\"data\":[]}");
        answer(API + "auction/order_list", "{\"code\":200,\"data\":[{\"id\":\"61\",\"title\":\"紫砂壶\",\"price\":\"320.00\",\"status\":\"0\","
                + "\"order_number\":\"AU61\",\"address_name\":\"张三\",\"address_phone\":\"13800000000\",\"address_area\":\"北京市\",\"address_site\":\"长安街1号\"}]}");
        answer(API + "auction/generating_order", "{\"code\":200,\"message\":\"\"}");
        answer(API + "member/my_balance", "{\"code\":200,\"data\":{\"balance\":\"500.00\",\"pay_pass\":\"1\"}}");
        MyAuctionOrderActivity auctions = Robolectric.buildActivity(MyAuctionOrderActivity.class).setup().get();
        waitFor(() -> texts(window(auctions)).contains("还没有相关的订单呢"));
        click(window(auctions), "待付款");
        waitFor(() -> texts(window(auctions)).contains("紫砂壶"));
        assertTrue(sent("auction/order_list", "status=0", "user_id=1"));
        // 去付款 starts the confirm screen. settle lets it fill in 实付 ¥320.00 and the area joined to
        // the site.
        click(window(auctions), "去付款");
        ConfirmAuctionOrderActivity confirm = start(ConfirmAuctionOrderActivity.class, nextStarted());
        settle();
        assertTrue(texts(window(confirm)).containsAll(Arrays.asList("紫砂壶", "实付: ¥320.00", "张三", "北京市长安街1号")));
        click(window(confirm), "提交订单");
        // Submitting fetches the balance first; settle then lets generating_order and the cashier
        // start complete.
        waitFor(() -> sent("member/my_balance"));
        settle();
        // address_name is 张三 URL-encoded, taken from the auction order.
        assertTrue(sent("auction/generating_order", "order_id=61", "address_name=%E5%BC%A0%E4%B8%89"));
        Intent cashier = nextStarted();
        assertEquals(ShouYinActivity2.class.getName(), cashier.getComponent().getClassName());
        assertEquals("AU61", cashier.getStringExtra("order_number"));
        // The cashier receives the balance string exactly as answered.
        assertEquals("500.00", cashier.getStringExtra("balance"));
    }

    @Test
    public void claimsALotteryPrizeAtTheDefaultAddress() throws Exception {
        answer(API + "draw/order_list", "{\"code\":200,\"data\":{\"total\":1,\"per_page\":10,\"current_page\":1,"
                + "\"data\":[{\"id\":\"71\",\"title\":\"电饭煲\",\"level\":\"一等奖\",\"status\":\"0\"}]}}");
        // member_address/obtain supplies the default address that fills the confirm screen.
        answer(API + "member_address/obtain", "{\"code\":200,\"data\":{\"id\":\"2\",\"name\":\"李四\",\"phone\":\"13900000000\",\"area_info\":\"上海市\",\"address\":\"南京路2号\"}}");
        answer(API + "draw/generating_order", "{\"code\":200,\"message\":\"领取成功\"}");
        MyLotteryActivity lottery = Robolectric.buildActivity(MyLotteryActivity.class).setup().get();
        waitFor(() -> texts(window(lottery)).contains("电饭煲"));
        assertTrue(sent("draw/order_list", "status=0"));
        click(window(lottery), "去付款");
        ConfirmLotteryOrderActivity confirm = start(ConfirmLotteryOrderActivity.class, nextStarted());
        waitFor(() -> texts(window(confirm)).contains("李四"));
        assertTrue(texts(window(confirm)).containsAll(Arrays.asList("一等奖", "上海市南京路2号")));
        click(window(confirm), "确认领取");
        waitFor(confirm::isFinishing);
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        // The prize id 71 and the default address's name and site are sent URL-encoded.
        assertTrue(sent("draw/generating_order", "order_id=71", "address_name=%E6%9D%8E%E5%9B%9B", "address_site=%E5%8D%97%E4%BA%AC%E8%B7%AF2%E5%8F%B7"));
        settle();
        // There are two order_list requests: the first load, and a reload after the claim.
        assertEquals(2, server.requests.stream().filter(r -> r.contains("draw/order_list")).count());
    }

    @Test
    public void refusesAnOrderWithoutAnAddress() throws Exception {
        // Only the id is set on the prize and no address is answered, so the screen shows 请添加收货地址.
        com.lc.exstreet.user.adapter.MyLotteryAdapter.MyLotteryItem prize = new com.lc.exstreet.user.adapter.MyLotteryAdapter.MyLotteryItem();
        prize.id = "71";
        ConfirmLotteryOrderActivity confirm = Robolectric.buildActivity(ConfirmLotteryOrderActivity.class,
                new Intent().putExtra("info", prize)).setup().get();
        settle();
        assertTrue(texts(window(confirm)).contains("请添加收货地址"));
        // Without an address, the claim is refused by toast and no order request is sent.
        click(window(confirm), "确认领取");
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        settle();
        assertFalse(sent("draw/generating_order"));
    }

    @Test
    public void drawsAFreeOrderAfterPaying() throws Exception {
        answer(API + "member_order/free_probability", "{\"code\":200,\"data\":{\"num\":\"3\",\"avator\":\"a.png\",\"price\":\"58.00\"}}");
        // With free_type 1, the paid screen shows the draw dialog, whose bt_sure starts the
        // free-order screen.
        PaySuccessAty paid = Robolectric.buildActivity(PaySuccessAty.class,
                new Intent().putExtra("free_type", "1").putExtra("order_number", "NO88")).setup().get();
        settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_sure).performClick();
        MianDanAty free = start(MianDanAty.class, nextStarted());
        // num 3 is shown as 第3份 免单 on two lines, and the price as ￥58.00.
        waitFor(() -> texts(window(free)).contains("第3份\n免单"));
        assertTrue(texts(window(free)).contains("￥58.00,"));
        assertTrue(sent("member_order/free_probability", "order_number=NO88", "user_id=1"));
        // The paid screen stays open behind the free-order screen.
        assertFalse(paid.isFinishing());
    }

    @Test
    public void showsNoFreeOrderWhenTheDrawFails() throws Exception {
        answer(API + "member_order/free_probability", "{\"code\":400,\"message\":\"未中奖\"}");
        MianDanAty free = Robolectric.buildActivity(MianDanAty.class, new Intent().putExtra("order_number", "NO88")).setup().get();
        // A code 400 draw answer shows 本单未获得免单 on the screen.
        waitFor(() -> texts(window(free)).contains("本单未获得免单"));
    }
}
