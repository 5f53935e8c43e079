/*
 * Opens the messages, collections and browsing-history screens from the mine tab through fromMine
 * and feeds them canned lists. It then checks the rows shown, the requests sent and the screen
 * each row opens. The collections test also walks through edit mode: deleting with nothing picked,
 * then picking a shop and deleting it. The settings test taps switches and reads the stored
 * preferences back, with no server involved.
 */
package com.lc.exstreet.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.lc.exstreet.user.activity.BrowsingHistoryActivity;
import com.lc.exstreet.user.activity.MessageActivity;
import com.lc.exstreet.user.activity.MessageDetailActivity;
import com.lc.exstreet.user.activity.MyCollectActivity;
import com.lc.exstreet.user.activity.NewMessageSettingActivity;
import com.lc.exstreet.user.activity.NormalGoodDetailsActivity;
import com.lc.exstreet.user.activity.ShopDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** From the "我的" tab: messages, collected goods and shops, browsing history; message settings. */
public class ShopsMineTest extends ShopsTestBase {

    @Test
    public void readsMessagesFromMine() throws Exception {
        // Total 2 is what the header shows as the message count.
        answer(API + "member_message/message_list", "{\"code\":200,\"data\":{\"total\":2,\"data\":["
                + "{\"id\":15,\"title\":\"发货通知\",\"content\":\"您的订单已发货\",\"create_time\":\"2019-03-01\"},"
                + "{\"id\":16,\"title\":\"系统公告\",\"content\":\"春节放假\",\"create_time\":\"2019-02-01\"}]}}");
        MessageActivity messages = fromMine(R.id.my_message, MessageActivity.class);
        View window = window(messages);
        // Waits for the second message's content, the last text to appear, before checking the
        // rest.
        waitFor(() -> texts(window).contains("春节放假"));
        assertTrue(texts(window).containsAll(Arrays.asList("消息(2)", "发货通知", "您的订单已发货", "2019-03-01")));
        // user_id 1 is the id fromMine saved before opening the screen.
        assertTrue(sent("member_message/message_list", "user_id=1"));

        click(window, "发货通知");
        MessageDetailActivity detail = open(MessageDetailActivity.class, next());
        assertTrue(texts(window(detail)).contains("发货通知"));
        // The first message's id 15 becomes the message_id of the page loaded into the detail web
        // view.
        assertEquals("http://app.example/index.php/interfaces/member_message/detail?message_id=15",
                shadowOf((WebView) detail.findViewById(R.id.messagedetail_webview)).getLastLoadedUrl());
    }

    @Test
    public void collectionsShowGoodsAndShopsAndCancelAShop() throws Exception {
        // The same reply answers both tabs: the goods tab shows sale_number, and the shop tab
        // shows collect_number and opens collect_id.
        answer(API + "member_collect/collect_list", "{\"code\":200,\"data\":{\"total\":1,\"current_page\":1,\"per_page\":10,\"data\":["
                + "{\"id\":\"5\",\"collect_id\":\"41\",\"title\":\"有机苹果\",\"price\":\"39.9\",\"sale_number\":\"8\","
                + "\"logo\":\"l.png\",\"collect_number\":\"3\"}]}}");
        answer(API + "member_collect/collect_del", "{\"code\":200,\"message\":\"ok\"}");
        MyCollectActivity collect = fromMine(R.id.my_collect_good, MyCollectActivity.class);
        View window = window(collect);
        // sale_number 8 is shown as "销量8".
        waitFor(() -> texts(window).contains("销量8"));
        // The goods tab asks for type 1, first page.
        assertTrue(sent("member_collect/collect_list", "type_id=1", "user_id=1", "page=1"));
        click(window, "有机苹果");
        assertEquals(NormalGoodDetailsActivity.class.getName(), next().getComponent().getClassName());

        // Switching to the shop tab asks again with type 2; the same row now shows collect_number
        // 3 as "3人收藏".
        click(window, "店铺");
        waitFor(() -> texts(window).contains("3人收藏"));
        assertTrue(sent("member_collect/collect_list", "type_id=2"));
        click(window, "有机苹果");
        Intent shop = next();
        assertEquals(ShopDetailsActivity.class.getName(), shop.getComponent().getClassName());
        // The shop detail gets collect_id 41 as shop_id, while the delete below posts the row's id
        // 5.
        assertEquals("41", shop.getStringExtra("shop_id"));

        click(window, "编辑");
        settle();
        // With no shop picked, delete only toasts and posts nothing.
        click(window, "删除");
        assertEquals("请选择店铺", ShadowToast.getTextOfLatestToast());
        assertFalse(sent("member_collect/collect_del"));
        // In edit mode a tap on the row picks it instead of opening the shop.
        click(window, "有机苹果");
        click(window, "删除");
        waitFor(() -> "取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(sent("member_collect/collect_del", "id=5", "user_id=1"));
        // After the delete the screen leaves edit mode and shows "编辑" again.
        assertTrue(texts(window).contains("编辑"));
    }

    @Test
    public void browsingHistoryShowsDaysAndDeletesAll() throws Exception {
        // One day holding two goods: row ids 3 and 7 for goods 41 and 42.
        answer(API + "member_browse/browse_list", "{\"code\":200,\"data\":[{\"date\":\"2019-03-01\",\"list\":["
                + "{\"id\":\"3\",\"goods_id\":\"41\",\"title\":\"有机苹果\",\"price\":\"39.90\"},"
                + "{\"id\":\"7\",\"goods_id\":\"42\",\"title\":\"红富士\",\"price\":\"19.90\"}]}]}");
        answer(API + "member_browse/browse_del", "{\"code\":200,\"message\":\"ok\"}");
        BrowsingHistoryActivity history = fromMine(R.id.my_browsing_history, BrowsingHistoryActivity.class);
        View window = window(history);
        waitFor(() -> texts(window).contains("红富士"));
        assertTrue(texts(window).containsAll(Arrays.asList("浏览记录", "2019-03-01", "¥39.90")));
        click(window, "红富士");
        // Opening a row passes its goods_id 42, not the row id 7.
        assertEquals("42", next().getStringExtra("id"));

        click(window, "编辑");
        click(window, "全选");
        click(window, "删除");
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // Select-all deletes every row in one request: ids 3 and 7 joined by a comma, which form
        // encoding writes as %2C.
        assertTrue(sent("member_browse/browse_del", "id=3%2C7"));
    }

    @Test
    public void messageSettingsSwitchRemindersOffAndOn() throws Exception {
        // No server reply is registered, because this screen works only on stored preferences.
        NewMessageSettingActivity settings = Robolectric.buildActivity(NewMessageSettingActivity.class).setup().get();
        View window = window(settings);
        settle();
        // Switching the reminder off is saved at once, and the toast names the state now in
        // effect.
        click(window, "新消息提醒");
        assertEquals("您已关闭新消息提醒", ShadowToast.getTextOfLatestToast());
        assertFalse(BaseApplication.BasePreferences.readMessageWarn());
        // Two taps on vibration turn it off and back on, so it ends stored as on.
        click(window, "震动");
        assertEquals("您已关闭震动提醒", ShadowToast.getTextOfLatestToast());
        click(window, "震动");
        assertEquals("您已打开震动提醒", ShadowToast.getTextOfLatestToast());
        assertTrue(BaseApplication.BasePreferences.readVibrate());
        // Sound was never touched and still reads true.
        assertTrue(BaseApplication.BasePreferences.readSound());
    }
}
