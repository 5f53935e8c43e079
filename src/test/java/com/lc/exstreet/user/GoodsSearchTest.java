/*
 * Drives the goods screens end to end under Robolectric against prepared server replies. Each test
 * registers JSON replies for API paths with answer, builds or follows activities, and then checks
 * both what the screens show and which form fields the app sent, using sent. Screens the app
 * launches are taken from the queue of started intents (start, nextStarted) after a click, so each
 * launch must be taken before the next one is expected. The system properties stub.speech,
 * stub.qrcode and stub.location supply voice, scan and location input, and they are cleared after
 * use so they cannot reach later tests.
 */
package com.lc.exstreet.user;

import static com.lc.exstreet.user.GoodsDetailsTest.nextStarted;
import static com.lc.exstreet.user.GoodsDetailsTest.start;
import static com.lc.exstreet.user.GoodsDetailsTest.window;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.lc.exstreet.user.activity.GoodListActivity;
import com.lc.exstreet.user.activity.NavigationActivity;
import com.lc.exstreet.user.activity.NormalGoodDetailsActivity;
import com.lc.exstreet.user.activity.SearchActivity;
import com.lc.exstreet.user.activity.SearchShopActivity;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Goods jobs: search from the home page by words, voice or scan, the goods list with its sort bar and pages, a category tile's goods. */
public class GoodsSearchTest extends ServerTestBase {

    /**
     * Path prefix for every endpoint: replies are registered as API plus the endpoint name, while
     * sent is checked with the endpoint name alone.
     */
    static final String API = "index.php/interfaces/";
    /**
     * Minimal home reply with both like sections turned off, which is enough for the home screen
     * to load without a goods feed.
     */
    static final String HOME = "{\"code\":200,\"ceshi_time\":0,\"fstyle\":0,\"shoplogo\":\"\",\"open_like2\":\"N\",\"open_like\":\"N\"}";

    /**
     * Builds one page of a goods list reply whose ids depend on the page and the position, so
     * goods from different pages never share an id.
     */
    static String goods(int page, String... titles) {
        StringBuilder data = new StringBuilder();
        for (int i = 0; i < titles.length; i++) {
            // Each id is 50 + page*10 + index. Page 1 gives 60 and 61, and page 2 gives 70, which
            // is the id the category test expects when it opens its page-two good.
            data.append(i == 0 ? "" : ",").append("{\"id\":\"").append(50 + page * 10 + i).append("\",\"title\":\"").append(titles[i])
                    .append("\",\"price\":\"9.90\",\"member_price\":\"8.80\",\"sale_number\":\"5\"}");
        }
        // A total of 3 with per_page 2 means page 1 holds two goods and one more remains, so the
        // list is expected to ask for page 2.
        return "{\"code\":200,\"data\":{\"total\":3,\"per_page\":2,\"current_page\":" + page + ",\"data\":[" + data + "]}}";
    }

    /**
     * The home search box opens the search screen, the typed keyword is trimmed, hot words search
     * at once, and every search is kept in history with the newest first.
     */
    @Test
    public void searchesFromHomeWithHotWordsAndHistory() throws Exception {
        answer(API + "index/index_new", HOME);
        answer(API + "search/hot", "{\"code\":200,\"data\":[\"苹果\",\"香蕉\"]}");
        answer(API + "shop_goods/goods_list_new", goods(1, "脐橙", "血橙"));
        NavigationActivity home = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        // settle lets the home screen's startup requests finish before the search box is clicked.
        settle();
        click(window(home), "搜索商品");
        Activity search = start(SearchActivity.class);
        // Hot words come from search/hot, so waiting for 香蕉 makes sure that reply has been drawn.
        waitFor(() -> texts(window(search)).contains("香蕉"));

        ((EditText) search.findViewById(R.id.search_sort_keyword)).setText(" 橙子 ");
        click(window(search), "搜索");
        // The results intent is kept so the list screen can be built from it later, because
        // Robolectric records started intents instead of launching them.
        Intent results = nextStarted();
        assertEquals(GoodListActivity.class.getName(), results.getComponent().getClassName());
        // The spaces typed around the keyword are dropped before the title extra is set.
        assertEquals("橙子", results.getStringExtra("title"));
        settle();
        click(window(search), "香蕉");
        assertEquals("香蕉", nextStarted().getStringExtra("title"));
        settle();
        assertTrue(texts(window(search)).containsAll(Arrays.asList("香蕉", "橙子", "清除")));
        // History lists the newest search first: 香蕉 was searched after 橙子, so it comes first.
        assertEquals(Arrays.asList("香蕉", "橙子"), BaseApplication.BasePreferences.getHistory());

        Activity list = Robolectric.buildActivity(GoodListActivity.class, results).setup().get();
        waitFor(() -> texts(window(list)).contains("血橙"));
        // The title field carries the trimmed keyword 橙子 percent-encoded as UTF-8, and a fresh
        // list starts at page 1.
        assertTrue(sent("shop_goods/goods_list_new", "title=%E6%A9%99%E5%AD%90", "pagenum=1"));
        // The list screen's own keyword box is filled from the title extra.
        assertEquals("橙子", ((EditText) list.findViewById(R.id.title_keyword)).getText().toString());
    }

    @Test
    public void searchesShopsWhenShopsAreChosen() throws Exception {
        answer(API + "search/hot", "{\"code\":200,\"data\":[\"苹果\"]}");
        answer(API + "shop/shop_list", "{\"code\":200,\"data\":{\"total\":1,\"per_page\":10,\"current_page\":1,\"data\":[{\"member_id\":\"9\","
                + "\"title\":\"果园小铺\",\"goods\":[]}]}}");
        Activity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        waitFor(() -> texts(window(search)).contains("苹果"));
        // Clicking the 商品 label opens a dialog that switches what is searched. Choosing 店铺 there
        // makes hot words open the shop search instead of the goods list.
        click(window(search), "商品");
        settle();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "店铺");
        click(window(search), "苹果");
        Activity shops = start(SearchShopActivity.class);
        // The expected text has spaces between the characters of the shop name, matching how the
        // shop list draws titles.
        waitFor(() -> texts(window(shops)).contains("果 园 小 铺"));
        // The clicked hot word 苹果 is sent percent-encoded as the shop search title.
        assertTrue(sent("shop/shop_list", "title=%E8%8B%B9%E6%9E%9C"));
    }

    @Test
    public void refusesAnEmptyKeywordClearsHistoryAndSaysWhenNothingIsFound() throws Exception {
        answer(API + "search/hot", "{\"code\":200,\"data\":[\"苹果\"]}");
        // Stores one history entry before the screen is built, so the screen shows it in its
        // history list.
        BaseApplication.BasePreferences.putHistory("梨", 10);
        Activity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        waitFor(() -> texts(window(search)).contains("梨"));
        ((EditText) search.findViewById(R.id.search_sort_keyword)).setText("  ");
        click(window(search), "搜索");
        assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
        // 清除 empties both the history on screen and the stored list.
        click(window(search), "清除");
        settle();
        assertFalse(texts(window(search)).contains("梨"));
        assertTrue(BaseApplication.BasePreferences.getHistory().isEmpty());

        // A reply with total 0 and no data must make the list screen show its empty message
        // instead of rows.
        answer(API + "shop_goods/goods_list_new", "{\"code\":200,\"data\":{\"total\":0,\"data\":[]}}");
        click(window(search), "苹果");
        Activity list = start(GoodListActivity.class);
        waitFor(() -> texts(window(list)).contains("没有找到您想要的宝贝"));
    }

    @Test
    public void categoryTileListsItsGoodsSortedAndPaged() throws Exception {
        answer(API + "index/index_new", HOME);
        answer(API + "goods_type/left_list", "{\"code\":200,\"data\":[{\"id\":\"5\",\"title\":\"水果生鲜\"}]}");
        answer(API + "goods_type/right_list", "{\"code\":200,\"data\":[{\"id\":\"5\",\"title\":\"水果生鲜\",\"classify\":[{\"id\":\"21\",\"title\":\"苹果\"}]}]}");
        answer(API + "shop_goods/goods_list_new", goods(1, "红富士", "蛇果"));
        NavigationActivity home = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        // Category tab: left_list fills the left column, clicking a top class loads right_list,
        // and a sub class opens the goods list filtered by that sub class's id.
        home.findViewById(R.id.navigation_classily).performClick();
        waitFor(() -> texts(window(home)).contains("水果生鲜"));
        click(window(home), "水果生鲜");
        waitFor(() -> texts(window(home)).contains("苹果"));
        click(window(home), "苹果");
        Activity list = start(GoodListActivity.class);
        waitFor(() -> texts(window(list)).contains("蛇果"));
        // The first request passes the sub class id 21 as goods_id and an empty order, which the
        // order=& fragment checks.
        assertTrue(sent("shop_goods/goods_list_new", "goods_id=21", "pagenum=1", "order=&"));

        // Sort bar: 销量 asks for sale_number descending. The first 价格 click asks for price
        // ascending and relabels the tab 价格↑, and clicking that tab flips the order to descending.
        click(window(list), "销量");
        waitFor(() -> sent("shop_goods/goods_list_new", "order=sale_number", "rank=desc"));
        click(window(list), "价格");
        waitFor(() -> sent("shop_goods/goods_list_new", "order=price", "rank=asc"));
        click(window(list), "价格↑");
        waitFor(() -> sent("shop_goods/goods_list_new", "order=price", "rank=desc"));
        settle();

        // The page-two reply must be registered before the scroll so that the load-more request
        // receives it.
        answer(API + "shop_goods/goods_list_new", goods(2, "国光"));
        ((RecyclerView) list.findViewById(R.id.good_list_recycler_view)).onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        waitFor(() -> texts(window(list)).contains("国光"));
        assertTrue(sent("shop_goods/goods_list_new", "pagenum=2", "order=price", "rank=desc"));
        // Page two is appended, so the goods from page one stay on screen.
        assertTrue(texts(window(list)).containsAll(Arrays.asList("红富士", "蛇果")));

        // 双列 switches to the grid layout, whose items use good_view_title, and the toggle then
        // reads 列表.
        click(window(list), "双列");
        waitFor(() -> list.findViewById(R.id.good_view_title) != null);
        assertTrue(texts(window(list)).containsAll(Arrays.asList("列表", "红富士", "蛇果", "国光")));
        click(window(list), "国光");
        Intent details = nextStarted();
        assertEquals(NormalGoodDetailsActivity.class.getName(), details.getComponent().getClassName());
        // 国光 came from page 2 at index 0, so its id is 50 + 2*10 + 0 = 70.
        assertEquals("70", details.getStringExtra("id"));
    }

    @After
    public void clearStandIns() {
        System.clearProperty("stub.speech");
        System.clearProperty("stub.qrcode");
    }

    @Test
    public void voiceSearchFromHomeListsTheGoodsOfTheWordsHeard() throws Exception {
        answer(API + "index/index_new", HOME);
        answer(API + "shop_goods/goods_list_new", goods(1, "脐橙"));
        NavigationActivity home = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        settle();
        // The words must be set before the voice button is clicked, because they are expected to
        // become the search title.
        System.setProperty("stub.speech", "脐橙");
        home.findViewById(R.id.iv_voice).performClick();
        settle();
        Activity results = start(GoodListActivity.class);
        waitFor(() -> texts(window(results)).contains("脐橙"));
        // The heard words arrive percent-encoded in the title field.
        assertTrue(sent("shop_goods/goods_list_new", "title=%E8%84%90%E6%A9%99"));
    }

    /** The camera opened for the result a screen asked for, reading stub.qrcode, hands its answer back. */
    public static void camera(Activity from, Intent camera) {
        // Fails early if the click did not open the capture screen.
        assertEquals(CaptureActivity.class.getName(), camera.getComponent().getClassName());
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, camera).setup().get();
        // Hands the capture screen's result code and intent to the calling screen as its activity
        // result, as the system would when the user returns.
        shadowOf(from).receiveResult(camera, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
    }

    @Test
    public void scanningABarCodeFromHomeOpensItsGoodAndAFailedScanSaysSo() throws Exception {
        answer(API + "index/index_new", HOME);
        answer(API + "Twojk/bar_goods", "{\"code\":200,\"message\":\"ok\",\"data\":{\"good_id\":77}}");
        // The camera permission is granted in advance so the scan button opens the capture screen
        // directly instead of asking first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The location is only needed while the home screen starts, and the finally block clears
        // it even if building the screen fails.
        System.setProperty("stub.location", "37.79,112.55,太原市,小店区");
        NavigationActivity home;
        try {
            home = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        } finally {
            System.clearProperty("stub.location");
        }
        settle();
        // Empties the queue of started intents, so the next intent taken is the one the scan
        // button starts.
        while (nextStarted() != null) {
            // The start's own permission request.
        }
        System.setProperty("stub.qrcode", "6901234567892");
        home.findViewById(R.id.iv_qr_code).performClick();
        camera(home, nextStarted());
        Intent good = CartBuyTest.next(this);
        assertEquals(NormalGoodDetailsActivity.class.getName(), good.getComponent().getClassName());
        assertEquals("77", good.getStringExtra("id"));
        // The bar code is sent with the city, district and coordinates located at startup, even
        // though the location property was cleared once startup finished.
        assertTrue(sent("Twojk/bar_goods", "bar_code=6901234567892", "city=" + AccountLoginTest.enc("太原市"),
                "area=" + AccountLoginTest.enc("小店区"), "lat=37.79", "lng=112.55"));

        // Without a code set, the second scan is expected to fail, and the home screen reports
        // this with a toast.
        System.clearProperty("stub.qrcode");
        home.findViewById(R.id.iv_qr_code).performClick();
        camera(home, nextStarted());
        assertEquals("扫码失败", ShadowToast.getTextOfLatestToast());
    }
}
