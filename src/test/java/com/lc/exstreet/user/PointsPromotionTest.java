/*
 * Covers the promotion screens against the StubServer: hot topics and their goods, flash-sale
 * sessions, daily specials by category, coupon claiming and brand browsing. Each test answers the
 * paths it needs and opens a screen either from a home shortcut through fromHome() or by building
 * it directly with Robolectric. It then alternates taps with waitFor() and settle(), so requests
 * made on worker threads finish before the next check. Where a tap starts another screen, the test
 * reads the shadow application's next started intent and checks its extras. Request fields are
 * matched in their form-encoded shape, so a comma is written %2C.
 */
package com.lc.exstreet.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;

import com.lc.exstreet.user.activity.BrandsActivity;
import com.lc.exstreet.user.activity.BrandsListActivity;
import com.lc.exstreet.user.activity.NormalGoodDetailsActivity;
import com.lc.exstreet.user.activity.PromotionActivity;
import com.lc.exstreet.user.activity.PromotionDetailsActivity;
import com.lc.exstreet.user.activity.SalePriceActivity;
import com.lc.exstreet.user.activity.SalesActivityDong;
import com.lc.exstreet.user.activity.TogooActivity;
import com.lc.exstreet.user.recycler.item.RushItem;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Promotion jobs: hot topics with their goods, the flash sale, daily specials, the coupon centre and the brands. */
public class PointsPromotionTest extends PointsScreens {

    @Test
    public void opensAHotTopicListsItsGoodsAndSharesIt() throws Exception {
        // The topic's goods_id is the comma-joined list 41,42, which the details screen must pass
        // on unchanged to pro_goods, hence goods_id=41%2C42 below.
        answer(API + "promotion/pro_list_new", "{\"code\":200,\"data\":{\"total\":1,\"per_page\":10,\"current_page\":1,"
                + "\"data\":[{\"id\":\"9\",\"title\":\"冬季暖锅节\",\"picUrl\":\"p.png\",\"goods_id\":\"41,42\"}]}}");
        // An empty banner list is enough for the detail request that must be sent with id=9.
        answer(API + "promotion/detail", "{\"code\":200,\"data\":{\"banner\":[]}}");
        answer(API + "promotion/pro_goods", "{\"code\":200,\"data\":[{\"id\":\"41\",\"title\":\"羊肉卷\",\"thumb_img\":\"a.png\"},"
                + "{\"id\":\"42\",\"title\":\"肥牛卷\",\"thumb_img\":\"b.png\"}]}");
        PromotionActivity topics = start(PromotionActivity.class, fromHome("全部热点"));
        waitFor(() -> texts(window(topics)).contains("冬季暖锅节"));
        assertTrue(sent("promotion/pro_list_new", "page=1"));
        click(window(topics), "冬季暖锅节");
        PromotionDetailsActivity details = start(PromotionDetailsActivity.class, nextStarted());
        assertTrue(texts(window(details)).contains("冬季暖锅节"));
        // The details page shows the topic title and loads the promotion view URL for the topic id
        // 9 in its WebView.
        assertEquals("http://shop.example/index.php/interfaces/config/promotion_view?id=9",
                shadowOf((WebView) details.findViewById(R.id.promotion_details_web_view)).getLastLoadedUrl());
        waitFor(() -> sent("promotion/pro_goods", "goods_id=41%2C42"));
        assertTrue(sent("promotion/detail", "id=9"));
        settle();
        // title_right_image opens a dialog listing the topic's goods; the settle() after taking
        // its decor view lets the list fill before its texts are checked.
        details.findViewById(R.id.title_right_image).performClick();
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        settle();
        assertTrue(texts(sheet).containsAll(Arrays.asList("羊肉卷", "肥牛卷")));
        // Tapping the second good must start NormalGoodDetailsActivity with that good's id 42 as
        // the string extra id.
        click(sheet, "肥牛卷");
        Intent good = nextStarted();
        assertEquals(NormalGoodDetailsActivity.class.getName(), good.getComponent().getClassName());
        assertEquals("42", good.getStringExtra("id"));
        // title_right_image1 opens the share dialog, where QQ好友 is expected to end in the 分享失败
        // toast.
        details.findViewById(R.id.title_right_image1).performClick();
        settle();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "QQ好友");
        waitFor(() -> "分享失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void showsFlashSaleSessionsAndTheirGoods() throws Exception {
        // Two sessions: the first, running, is loaded when the screen opens, and of the second,
        // upcoming, only the tab is tapped.
        answer(API + "Limited/ceshi_time", "{\"code\":200,\"data\":[{\"id\":\"1\",\"name\":\"10:00\",\"state\":\"抢购中\"},"
                + "{\"id\":\"2\",\"name\":\"14:00\",\"state\":\"即将开始\"}]}");
        // One good with number 8 and purchase_number 3; the asserted 已售38% matches 3 of 8 sold,
        // 37.5% rounded, and time sets the session countdown that the next test relies on.
        answer(API + "Limited/ceshi_new", "{\"code\":200,\"data\":{\"time\":3600,\"data\":[{\"id\":\"77\",\"goods_id\":\"7\",\"title\":\"砂糖橘\","
                + "\"price\":\"9.90\",\"market_price\":\"19.90\",\"status\":\"抢购中\",\"number\":8,\"purchase_number\":3}]}}");
        SalesActivityDong sales = start(SalesActivityDong.class, fromHome("秒杀"));
        waitFor(() -> texts(window(sales)).containsAll(Arrays.asList("砂糖橘", "10:00", "14:00", "即将开始", "抢购中,先下单先得哦", "距离结束", "立即抢购", "已售38%")));
        // The first session's id 1 selects the goods that are loaded.
        assertTrue(sent("Limited/ceshi_new", "id=1"));
        click(window(sales), "立即抢购");
        Intent good = nextStarted();
        assertEquals(NormalGoodDetailsActivity.class.getName(), good.getComponent().getClassName());
        // 立即抢购 passes the whole RushItem as a serializable extra, whose goods_id 7 is the good's
        // id, not the sale row id 77.
        assertEquals("7", ((RushItem) good.getSerializableExtra("RushItem")).goods_id);
        click(window(sales), "14:00");
        // Tapping the 14:00 tab moves the sessions ViewPager to page 1, the second session.
        assertEquals(1, ((ViewPager) sales.findViewById(R.id.sales_dong_viewpager)).getCurrentItem());
    }

    @Test
    public void fetchesTheSessionsAgainWhenACountdownEnds() throws Exception {
        answer(API + "Limited/ceshi_time", "{\"code\":200,\"data\":[{\"id\":\"1\",\"name\":\"10:00\",\"state\":\"抢购中\"}]}");
        // A 2-second countdown with no goods: waitFor() advances the paused looper 20 ms per round
        // for up to 250 rounds, 5 seconds of looper time, so the countdown ends about 100 rounds
        // in and must trigger a second ceshi_time request.
        answer(API + "Limited/ceshi_new", "{\"code\":200,\"data\":{\"time\":2,\"data\":[]}}");
        // The sales screen is built directly, with no home screen, so only its own requests are
        // counted.
        SalesActivityDong sales = Robolectric.buildActivity(SalesActivityDong.class).setup().get();
        waitFor(() -> sent("Limited/ceshi_new", "id=1"));
        waitFor(() -> server.requests.stream().filter(r -> r.contains("Limited/ceshi_time")).count() == 2);
    }

    @Test
    public void filtersDailySpecialsByCategory() throws Exception {
        // Category 3 has one child, 31: tapping the parent must list the child and load with
        // parenTid=3, and tapping the child must reload with parenTid=31.
        answer(API + "sale/sale_type", "{\"code\":200,\"data\":[{\"id\":\"3\",\"title\":\"水果\",\"classify\":[{\"id\":\"31\",\"title\":\"柑橘\"}]}]}");
        answer(API + "sale/sale_list", "{\"code\":200,\"data\":{\"total\":1,\"per_page\":10,\"current_page\":1,"
                + "\"data\":[{\"goods_id\":\"7\",\"title\":\"砂糖橘\",\"price\":\"19.90\",\"sale_price\":\"9.90\",\"sale_number\":\"12\"}]}}");
        SalePriceActivity specials = Robolectric.buildActivity(SalePriceActivity.class).setup().get();
        waitFor(() -> texts(window(specials)).contains("砂糖橘"));
        // 全部 is not in the answer, so it is the screen's own first tab; ¥19.90 and ¥9.90 are price
        // and sale_price, and 已售12件 comes from sale_number 12.
        assertTrue(texts(window(specials)).containsAll(Arrays.asList("全部", "¥19.90", "¥9.90", "已售12件")));
        click(window(specials), "水果");
        waitFor(() -> texts(window(specials)).contains("柑橘"));
        assertTrue(sent("sale/sale_list", "parenTid=3", "page=1"));
        click(window(specials), "柑橘");
        waitFor(() -> sent("sale/sale_list", "parenTid=31"));
        // settle() lets the reload for category 31 finish before the list row is tapped.
        settle();
        click(window(specials), "砂糖橘");
        // The RushItem passed to the good's screen must carry state 1.
        assertEquals("1", ((RushItem) nextStarted().getSerializableExtra("RushItem")).state);
    }

    @Test
    public void claimsACouponInTheCouponCentre() throws Exception {
        // Two coupon categories: the first, 5, is loaded when the screen opens, and tapping 粮油
        // must reload with type_id=6.
        answer(API + "goods_type/left_list", "{\"code\":200,\"data\":[{\"id\":\"5\",\"title\":\"水果生鲜\"},{\"id\":\"6\",\"title\":\"粮油\"}]}");
        // With receive_status 2 the row shows the 立即领取 button that the click below needs.
        answer(API + "coupon/coupon_index", "{\"code\":200,\"data\":{\"total\":1,\"per_page\":10,\"current_page\":1,"
                + "\"data\":[{\"id\":\"11\",\"title\":\"水果券\",\"virtual_price\":100,\"actual_price\":5,\"number\":20,\"receive_status\":2}]}}");
        answer(API + "coupon/get_coupon", "{\"code\":200,\"message\":\"领取成功\"}");
        TogooActivity coupons = Robolectric.buildActivity(TogooActivity.class).setup().get();
        waitFor(() -> texts(window(coupons)).contains("水果券"));
        // The integer prices come back with one decimal, actual_price 5 as 5.0 and virtual_price
        // 100 in 消费满100.0元使用, while number 20 shows as 剩余20张.
        assertTrue(texts(window(coupons)).containsAll(Arrays.asList("5.0", "剩余20张", "消费满100.0元使用")));
        assertTrue(sent("coupon/coupon_index", "type_id=5", "page=1"));
        click(window(coupons), "立即领取");
        // The claim's toast repeats the server's message, and the request must name coupon 11 and
        // the logged-in user.
        waitFor(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(sent("coupon/get_coupon", "coupon_id=11", "user_id=1"));
        click(window(coupons), "粮油");
        waitFor(() -> sent("coupon/coupon_index", "type_id=6"));
    }

    @Test
    public void browsesBrandsByCategoryAndLetter() throws Exception {
        // brand_type gives one category, 4, with one brand, shop 8, and brand_index answers every
        // letter group with that same shop.
        answer(API + "brand/brand_type", "{\"code\":200,\"data\":[{\"id\":\"4\",\"picUrl\":\"b.png\",\"brand_list\":[{\"shop_id\":\"8\",\"picUrl\":\"c.png\"}]}]}");
        answer(API + "brand/brand_index", "{\"code\":200,\"data\":{\"total\":1,\"per_page\":20,\"current_page\":1,\"data\":[{\"shop_id\":\"8\",\"picUrl\":\"c.png\"}]}}");
        BrandsActivity brands = Robolectric.buildActivity(BrandsActivity.class).setup().get();
        // The category image comes from the brand_type answer, so the test waits until it is in
        // the layout before tapping it.
        waitFor(() -> brands.findViewById(R.id.brands_image) != null);
        brands.findViewById(R.id.brands_image).performClick();
        settle();
        click(window(brands), "更多");
        BrandsListActivity list = start(BrandsListActivity.class, nextStarted());
        // The list opens on letters A to E, sent comma-joined, and tapping F-J must resend the
        // request with F to J.
        waitFor(() -> sent("brand/brand_index", "letter=A%2CB%2CC%2CD%2CE"));
        click(window(list), "F-J");
        waitFor(() -> sent("brand/brand_index", "letter=F%2CG%2CH%2CI%2CJ"));
        settle();
        ((View) list.findViewById(R.id.brand_image).getParent()).performClick();
        assertEquals("8", nextStarted().getStringExtra("shop_id"));
    }
}
