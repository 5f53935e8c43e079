/*
 * Exercises the shop detail screen and the screens it opens. Each test opens shop 7 as logged-in
 * user 1, against the shop header, home info and goods list replies set before it. Tests click
 * through visible texts, wait for replies to be rendered, and then check both what the screen
 * shows and the parameters of each request sent. Some tests replace a reply before opening the
 * shop to reach another branch, such as a live slot, a collected shop or a refused collect.
 * Intents are handed to the next screen through next(), and one is round-tripped through a Parcel
 * first.
 */
package com.lc.exstreet.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lc.exstreet.user.activity.FindShopActivity;
import com.lc.exstreet.user.activity.LoginRegisterActivity;
import com.lc.exstreet.user.activity.ShopClassilyActivity;
import com.lc.exstreet.user.activity.ShopClassilyGoodActivity;
import com.lc.exstreet.user.activity.ShopDetailsActivity;
import com.lc.exstreet.user.activity.ShopIntroActivity;
import com.lc.exstreet.user.activity.VideoDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** A shop's page and what it leads to: tabs, coupons, collecting, the contact panel after login, intro, categories; finding shops. */
public class ShopsDetailsTest extends ShopsTestBase {

    @Before
    public void shop() throws Exception {
        // A non-empty uid counts as logged in; the contact test clears it to reach the login path.
        BaseApplication.BasePreferences.saveUid("1");
        // An empty collect_state starts the shop uncollected with 3 collectors; one collect tap is
        // expected to show 4.
        answer(API + "shop/top_find", "{\"code\":200,\"collect_state\":\"\",\"data\":{\"title\":\"果园小铺\",\"type\":\"1\","
                + "\"name\":\"王店主\",\"description\":\"新鲜直达\",\"collect_number\":3,\"phone\":\"13800000000\"}}");
        // Type 0 with one coupon: the actual price 5.00 is shown as 5 and the virtual price 50.00
        // as 满50可用. The test expects receive_status 2 to leave the coupon claimable.
        answer(API + "shop/index_info", "{\"code\":200,\"data\":{\"type\":0,\"left_img\":\"a.jpg\",\"left_id\":\"0\",\"ewmimg\":\"k.png\","
                + "\"coupon\":[{\"id\":\"9\",\"receive_status\":\"2\",\"actual_price\":\"5.00\",\"virtual_price\":\"50.00\"}]},"
                + "\"goods_list\":{\"total\":1,\"current_page\":1,\"per_page\":10,\"data\":[{\"id\":\"41\",\"title\":\"有机苹果\",\"price\":\"39.90\"}]}}");
        // Two goods fill one row of the all-goods tab, each with its own member price, checked
        // below as 17.9 and 8.8.
        answer(API + "shop/goods_list", "{\"code\":200,\"data\":{\"total\":2,\"current_page\":1,\"per_page\":10,\"data\":["
                + "{\"id\":\"42\",\"title\":\"红富士\",\"price\":\"19.90\",\"member_price\":\"17.90\"},{\"id\":\"44\",\"title\":\"黄元帅\",\"price\":\"9.90\",\"member_price\":\"8.80\"}]}}");
    }

    /**
     * Opens shop 7 and returns once the given text has been rendered, that is, once the info reply
     * has been handled.
     */
    private ShopDetailsActivity openShop(String shown) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopDetailsActivity.class).putExtra("shop_id", "7");
        ShopDetailsActivity activity = Robolectric.buildActivity(ShopDetailsActivity.class, intent).setup().get();
        waitFor(() -> texts(window(activity)).contains(shown));
        return activity;
    }

    /** The intent as another screen gets it: its extras written out and read back, not shared. */
    private static Intent parcelled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // createFromParcel reads from the current position, which is at the end after writing, so
        // the parcel must be rewound first.
        parcel.setDataPosition(0);
        return Intent.CREATOR.createFromParcel(parcel);
    }

    @Test
    public void showsShopClaimsCouponSwitchesTabsAndCollects() throws Exception {
        answer(API + "shop/new_list", "{\"code\":200,\"data\":[{\"date\":\"3月1日\",\"list\":[{\"id\":\"43\",\"title\":\"青苹果\",\"price\":\"9.90\"}]}]}");
        answer(API + "Shop/index_video", "{\"code\":200,\"data\":{\"shop_info\":{\"company_name\":\"果园视频\",\"collect_number\":\"3\"},"
                + "\"zuopin\":[{\"id\":\"5\",\"picUrl\":\"v.jpg\",\"room_numbers\":12}]}}");
        answer(API + "coupon/get_coupon", "{\"code\":200,\"message\":\"领取成功\"}");
        answer(API + "member_collect/collect_create", "{\"code\":200,\"message\":\"ok\"}");
        ShopDetailsActivity activity = openShop("有机苹果");
        View window = window(activity);
        // 3人收藏 comes from collect_number; 5 and 满50可用 come from the coupon's two prices.
        assertTrue(texts(window).containsAll(Arrays.asList("果园小铺", "新鲜直达", "3人收藏", "5", "满50可用")));
        assertTrue(sent("shop/top_find", "shop_id=7"));
        assertTrue(sent("shop/index_info", "shop_id=7", "page=1"));

        // The button label has one character per line, so the match needs the newlines.
        click(window, "点\n击\n领\n取");
        waitFor(() -> texts(window).contains("已\n领\n取"));
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        assertTrue(sent("coupon/get_coupon", "coupon_id=9", "user_id=1"));

        click(window, "全部");
        waitFor(() -> texts(window).contains("红富士"));
        // Here user_id carries the shop id 7, not the logged-in user 1, and promotion goes out
        // empty.
        assertTrue(sent("shop/goods_list", "user_id=7", "pagenum=1", "promotion=&"));
        // Each good of a row shows its own member price.
        assertTrue(((TextView) activity.findViewById(R.id.likes_price_salenumber1)).getText().toString().contains("17.9"));
        assertTrue(((TextView) activity.findViewById(R.id.likes_price_salenumber2)).getText().toString().contains("8.8"));
        click(window, "价格");
        // One tap on 价格 is expected to sort by price ascending.
        waitFor(() -> sent("shop/goods_list", "order=price", "rank=asc"));
        // Lets the price request's reply be handled before the tab changes.
        settle();
        click(window, "上新");
        waitFor(() -> texts(window).contains("青苹果"));
        // The new-goods group header is built from the reply's date field.
        assertTrue(texts(window).contains("·3月1日本店上新·"));
        assertTrue(sent("shop/new_list", "user_id=7"));
        click(window, "视频");
        waitFor(() -> texts(window).contains("果园视频"));
        assertTrue(texts(window).contains("12"));
        assertTrue(sent("Shop/index_video", "shop_id=7"));

        click(window, "首页");
        waitFor(() -> texts(window).contains("有机苹果"));
        activity.findViewById(R.id.shop_details_collect_image).performClick();
        // The collect reply carries no count, so the rise from 3 to 4 is done by the screen
        // itself.
        waitFor(() -> texts(window).contains("4人收藏"));
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertTrue(sent("member_collect/collect_create", "id=7", "type_id=2", "user_id=1"));

        click(window, "联系商家");
        assertTrue(texts(window).contains("13800000000"));
    }

    @Test
    public void contactPanelOpensOnceALoggedOutUserLogsIn() throws Exception {
        // An empty uid makes the contact tap open the login screen instead of the panel.
        BaseApplication.BasePreferences.saveUid("");
        answer(API + "member/login", "{\"code\":200,\"message\":\"ok\",\"data\":{\"user_id\":\"7\",\"avatar\":\"a.png\"}}");
        ShopDetailsActivity shop = openShop("有机苹果");
        forgetStarted();
        click(window(shop), "联系商家");
        // Built from the intent the shop started, so the login screen gets exactly what the shop
        // sent it.
        ActivityController<LoginRegisterActivity> controller = Robolectric.buildActivity(LoginRegisterActivity.class, next()).setup();
        LoginRegisterActivity login = controller.get();
        // The panel must stay hidden while the user logs in.
        assertEquals(View.GONE, shop.findViewById(R.id.tel_fl).getVisibility());
        ((EditText) login.findViewById(R.id.login_username)).setText("13800138000");
        ((EditText) login.findViewById(R.id.login_password)).setText("abc123");
        login.findViewById(R.id.login_login).performClick();
        waitFor(() -> login.isFinishing());
        // Only the login screen closes; no home screen is started over the shop.
        assertEquals(null, next());
        // The panel is checked only after the login screen has been destroyed and the shop is back
        // in front.
        controller.destroy();
        assertEquals(View.VISIBLE, shop.findViewById(R.id.tel_fl).getVisibility());
        assertTrue(texts(shop.findViewById(R.id.tel_fl)).contains("13800000000"));
    }

    @Test
    public void liveWindowFloatsWhenTheLiveSlotScrollsAway() throws Exception {
        StringBuilder goods = new StringBuilder();
        // Twelve goods, ids 50 to 61 and titles 商品0 to 商品11, make the list tall enough to scroll
        // past the live slot.
        for (int i = 0; i < 12; i++) {
            goods.append(i == 0 ? "" : ",").append("{\"id\":\"").append(50 + i).append("\",\"title\":\"商品").append(i).append("\"}");
        }
        // Type 2 with an arr block turns the shop's top slot into a live stream; arr's ids become
        // the room extras checked at the end.
        answer(API + "shop/index_info", "{\"code\":200,\"data\":{\"type\":2,\"left_img\":\"rtmp://live.example/7\","
                + "\"arr\":{\"id\":5,\"user_id\":\"70\",\"live_id\":\"l5\",\"room_id\":9}},"
                + "\"goods_list\":{\"total\":12,\"current_page\":1,\"per_page\":12,\"data\":[" + goods + "]}}");
        ShopDetailsActivity shop = openShop("商品0");
        View live = shop.findViewById(R.id.zhibo_view);
        // The floating window stays hidden while the live slot is on screen.
        assertEquals(View.GONE, live.getVisibility());

        RecyclerView list = shop.findViewById(R.id.shop_details_recycler_view);
        // Scrolling by the slot's top plus 10 pixels moves the slot just past the top edge, which
        // should float the window.
        list.scrollBy(0, shop.findViewById(R.id.ll_home_video_two).getTop() + 10);
        settle();
        assertEquals(View.VISIBLE, live.getVisibility());
        // Scrolling on does not start the live stream again.
        int plays = ShadowLog.getLogsForTag("TXLivePlayer").size();
        list.scrollBy(0, 5);
        settle();
        assertEquals(plays, ShadowLog.getLogsForTag("TXLivePlayer").size());
        live.performClick();
        Intent room = next();
        assertEquals(VideoDetailActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("5", room.getStringExtra("id"));
        assertEquals("70", room.getStringExtra("id2"));
        assertEquals("l5", room.getStringExtra("live_id"));
        // The numeric room_id 9 arrives as the string extra userId.
        assertEquals("9", room.getStringExtra("userId"));
    }

    @Test
    public void aShopPageUnderAnotherKeepsItsOwnTabsWhenTheOtherCloses() throws Exception {
        // An empty new-goods reply is enough, because only the shop id sent is checked.
        answer(API + "shop/new_list", "{\"code\":200,\"data\":[]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopDetailsActivity.class).putExtra("shop_id", "7");
        ActivityController<ShopDetailsActivity> first = Robolectric.buildActivity(ShopDetailsActivity.class, intent).setup();
        waitFor(() -> texts(window(first.get())).contains("有机苹果"));
        // The first page is paused before the second opens over it, as when one screen starts
        // another.
        first.pause();
        ShopDetailsActivity.StartActivity(first.get(), "8");
        ActivityController<ShopDetailsActivity> second = Robolectric.buildActivity(ShopDetailsActivity.class, next()).setup();
        waitFor(() -> sent("shop/index_info", "shop_id=8"));
        second.pause();
        // The first page is resumed before the second is torn down, so tapping 上新 afterwards shows
        // whether that teardown changed the first page's shop: it must still send user_id=7, not
        // 8.
        first.resume();
        second.stop().destroy();
        click(window(first.get()), "上新");
        waitFor(() -> sent("shop/new_list", "user_id=7"));
    }

    @Test
    public void savingAContactImageThatCannotBeFetchedSaysSo() throws Exception {
        ShopDetailsActivity shop = openShop("有机苹果");
        click(window(shop), "联系商家");
        // The saved image comes from the info reply's ewmimg, which cannot be fetched here, so
        // saving must report failure.
        click(window(shop), "保存");
        waitFor(() -> "保存失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void introShowsShopAndUncollects() throws Exception {
        // A collect_state of 1 opens the shop already collected, so the intro's collect tap is
        // expected to remove it, taking 3 down to 2.
        answer(API + "shop/top_find", "{\"code\":200,\"collect_state\":\"1\",\"data\":{\"title\":\"果园小铺\",\"type\":\"1\","
                + "\"name\":\"王店主\",\"collect_number\":3,\"phone\":\"13800000000\",\"create_time\":\"2019-01-01\"}}");
        answer(API + "shop/collect_del", "{\"code\":200,\"message\":\"ok\"}");
        ShopDetailsActivity shop = openShop("有机苹果");
        click(window(shop), "店铺简介");
        // Parcelling the intent makes sure the intro gets its data through extras alone.
        ShopIntroActivity intro = open(ShopIntroActivity.class, parcelled(next()));
        View window = window(intro);
        settle();
        assertTrue(texts(window).containsAll(Arrays.asList("店铺简介", "果园小铺", "王店主", "13800000000", "2019-01-01", "3人收藏")));

        intro.findViewById(R.id.shop_intro_collect_image).performClick();
        waitFor(() -> texts(window).contains("2人收藏"));
        assertEquals("取消收藏", ShadowToast.getTextOfLatestToast());
        assertTrue(sent("shop/collect_del", "id=7", "user_id=1"));
        // The shop page underneath is expected to pick up the new count too.
        waitFor(() -> texts(window(shop)).contains("2人收藏"));
    }

    @Test
    public void categoriesLeadToTheirGoods() throws Exception {
        // One parent category, 水果, with two children; the page adds 全部商品 on its own.
        answer(API + "shop/shop_goods_list", "{\"code\":200,\"data\":[{\"id\":\"3\",\"title\":\"水果\",\"classify\":"
                + "[{\"id\":\"31\",\"title\":\"苹果\"},{\"id\":\"32\",\"title\":\"梨\"}]}]}");
        ShopDetailsActivity shop = openShop("有机苹果");
        click(window(shop), "分类");
        ShopClassilyActivity classily = open(ShopClassilyActivity.class, next());
        waitFor(() -> texts(window(classily)).contains("梨"));
        assertTrue(texts(window(classily)).containsAll(Arrays.asList("全部商品", "水果", "苹果")));
        assertTrue(sent("shop/shop_goods_list", "user_id=7"));

        click(window(classily), "苹果");
        ShopClassilyGoodActivity goods = open(ShopClassilyGoodActivity.class, next());
        waitFor(() -> texts(window(goods)).contains("红富士"));
        // The child's id 31 is sent as parenTid, with the shop id as user_id.
        assertTrue(sent("shop/goods_list", "parenTid=31", "user_id=7", "pagenum=1"));
        click(window(goods), "销量");
        // 销量 sorts by sale_number descending, while 价格 on the shop page went ascending.
        waitFor(() -> sent("shop/goods_list", "parenTid=31", "order=sale_number", "rank=desc"));
    }

    @Test
    public void collectRefusedShowsServerMessage() throws Exception {
        // A code other than 200: the server's message is toasted and the shown count must stay at
        // 3.
        answer(API + "member_collect/collect_create", "{\"code\":402,\"message\":\"不能收藏自己的店铺\"}");
        ShopDetailsActivity shop = openShop("有机苹果");
        shop.findViewById(R.id.shop_details_collect_image).performClick();
        waitFor(() -> "不能收藏自己的店铺".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(texts(window(shop)).contains("3人收藏"));
    }

    @Test
    public void findShopListsShopsByCategoryAndOpensOne() throws Exception {
        // One category, 生鲜 with id 2, which the category tap sends as type_id.
        answer(API + "discover_shop/type_list", "{\"code\":200,\"data\":[{\"id\":\"2\",\"title\":\"生鲜\"}]}");
        answer(API + "discover_shop/goods_list_new", "{\"code\":200,\"data\":{\"total\":1,\"current_page\":1,\"per_page\":10,"
                + "\"data\":[{\"member_id\":\"7\",\"title\":\"果园\",\"description\":\"新鲜直达\",\"goods\":[]}]}}");
        FindShopActivity activity = Robolectric.buildActivity(FindShopActivity.class).setup().get();
        View window = window(activity);
        waitFor(() -> texts(window).contains("新鲜直达"));
        // The shop title is expected with a space between its two characters.
        assertTrue(texts(window).containsAll(Arrays.asList("发现好店", "果 园", "全部分类")));
        click(window, "生鲜");
        waitFor(() -> sent("discover_shop/goods_list_new", "type_id=2", "page=1"));
        // Tapping the row's logo opens the detail page for the row's member_id, 7.
        activity.findViewById(R.id.item_findShop_iv_shopLogo).performClick();
        Intent intent = next();
        assertEquals(ShopDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("7", intent.getStringExtra("shop_id"));
    }
}
