/*
 * Opens the live-room screen with the same extras the video list uses and drives it against canned
 * server replies and a websocket chat server. Before each test the app's chat service is bound to
 * that server, and a user named 小明 with id 1 is saved; after each test the service and server are
 * shut down and the properties are cleared. Checks run both ways: frames the app sends are read
 * from chat.frames, frames sent by a second connection from viewer must appear on screen, and
 * frames that connection receives collect in seen. Gifts go through the pay-password dialog before
 * any gift request.
 */
package com.lc.exstreet.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.lc.exstreet.user.activity.VideoDetailActivity;
import com.lc.exstreet.user.activity.VideoGiftActivity;
import com.lc.exstreet.user.service.JWebSocketClientService;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stubserver.ChatServer;

/** The live room opened from the video tab: stream, follow, comments and chat, viewers, goods, share, report, gifts. */
public class VideoLiveTest extends ServerTestBase {

    private static final String API = "index.php/interfaces/";
    /**
     * The room reply most tests use: room_id 9 is the chat room the app joins, live_id 66 goes
     * into comments, reports and gifts, and collect_number 20 shows as "20关注".
     */
    static final String ROOM = "{\"code\":200,\"data\":{\"company_name\":\"橙子铺\",\"shangid\":\"7\",\"nextid\":\"10\",\"collect_number\":20,"
            + "\"logo\":\"l.jpg\",\"room_pull_id\":\"rtmp://live/9\",\"room_id\":9,\"live_id\":\"66\",\"user_id\":5,\"favorite\":0}}";
    /**
     * One rose at price 2, with a balance of 100 in the 金币 unit.
     */
    static final String GIFTS = "{\"code\":200,\"data\":{\"gifts_unit\":\"金币\",\"member_balance\":\"100\","
            + "\"gifts_list\":[{\"id\":\"3\",\"title\":\"玫瑰\",\"picUrl\":\"r.png\",\"price\":\"2\"}]}}";

    /** The chat stand-in, and the app's service connected to it. */
    ChatServer chat;
    JWebSocketClientService service;
    /** The frames another viewer of room 9 got. */
    final List<String> seen = Collections.synchronizedList(new ArrayList<String>());

    @Before
    public void startChat() throws Exception {
        // A new chat server and a freshly bound service for every test, so frames from one test
        // never reach the next.
        chat = new ChatServer(0);
        service = chatService(chat);
        BaseApplication.BasePreferences.saveUid("1");
        // The username becomes from_client_name in chat frames and appears in the follow frame.
        BaseApplication.BasePreferences.saveUsername("小明");
    }

    /** Points the app's chat service at the stand-in and hands it to bindService: Robolectric binds only to a service it is handed. */
    static JWebSocketClientService chatService(ChatServer chat) {
        // Set before the service is created, since the service takes its address from this
        // property.
        System.setProperty("chat.server", chat.url());
        Application app = RuntimeEnvironment.getApplication();
        JWebSocketClientService service = Robolectric.buildService(JWebSocketClientService.class).create().get();
        // Any bindService for this component now gets this instance's binder, so the activity
        // talks to the service built here.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, JWebSocketClientService.class), service.onBind(null));
        return service;
    }

    @After
    public void clearLive() throws Exception {
        // Only one test sets stub.live; clearing it keeps it from reaching later tests.
        System.clearProperty("stub.live");
        System.clearProperty("chat.server");
        // The service goes before the server, so the app's connection closes while the server is
        // still up.
        service.onDestroy();
        chat.stop();
    }

    /** Another viewer, logged in to room 9 on a connection of its own. */
    WebSocketClient viewer() throws Exception {
        // Every callback except onMessage does nothing; the viewer only listens and sends.
        WebSocketClient viewer = new WebSocketClient(URI.create(chat.url())) {
            @Override
            public void onOpen(ServerHandshake handshake) {
            }

            @Override
            public void onMessage(String message) {
                // Runs on the client's own thread, which is why seen is a synchronized list.
                seen.add(message);
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
            }

            @Override
            public void onError(Exception ex) {
            }
        };
        // Waits for the handshake, because java_websocket will not send before the connection is
        // open.
        viewer.connectBlocking();
        // Joins room 9, the room in ROOM, as member 2 named 小张.
        viewer.send("{\"type\":\"login\",\"client_name\":\"小张\",\"room_id\":\"9\",\"member_id\":\"2\"}");
        return viewer;
    }

    /**
     * type "1" opens a password room, and "0" opens an open room.
     */
    static VideoDetailActivity open(String type) {
        // As the video tab's list opens a live entry (VideoFragment.jumpZhibo).
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity.class).putExtra("id2", "5").putExtra("id", "8")
                .putExtra("live_id", "66").putExtra("img", "p.jpg").putExtra("type", type).putExtra("userId", "9")
                .putExtra("shopId", "5").putExtra("ifCity", "1").putExtra("keywords", "").putExtra("live_type", "0");
        return Robolectric.buildActivity(VideoDetailActivity.class, intent).setup().get();
    }

    /** Opens the gift panel, picks the rose, confirms and types the pay password. */
    void giveRose(VideoDetailActivity activity, String password) throws Exception {
        View window = activity.getWindow().getDecorView();
        waitFor(() -> texts(window).contains("橙子铺"));
        click(window, "礼物");
        waitFor(() -> texts(window).contains("玫瑰"));
        click(window, "玫瑰");
        ((EditText) activity.findViewById(R.id.et_gift_num)).setText("2");
        // Confirms two roses, the count that appears as number in the gift frame and request.
        click(window, "确定");
        // Lets the confirm open the pay-password dialog before its keys are looked up.
        settle();
        for (char digit : password.toCharArray()) {
            // Each digit is a tap on the latest dialog's keypad button with that label.
            click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), String.valueOf(digit));
        }
    }

    /**
     * Hands a frame to the screen as a broadcast with the service's message action, as if the
     * service had received it; setPackage keeps the broadcast inside the app.
     */
    static void receive(String frame) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(JWebSocketClientService.ACTION_MESSAGE)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName()).putExtra("message", frame));
    }

    /** Whether one of the frames holds all the parts. */
    static boolean framed(List<String> frames, String... parts) {
        // Iterates over a copy because other threads may add frames meanwhile, and plain iteration
        // does not lock a synchronized list.
        for (String frame : new ArrayList<>(frames)) {
            boolean all = true;
            for (String part : parts) {
                // Stays true only if every part is found; with no parts any frame matches, and an
                // empty list never does.
                all &= frame.contains(part);
            }
            if (all) {
                return true;
            }
        }
        return false;
    }

    /** Whether the chat stand-in got a frame holding all the parts. */
    boolean framed(String... parts) {
        return framed(chat.frames, parts);
    }

    @Test
    public void watchesFollowsChatsAndShowsGoodsSharesReports() throws Exception {
        // Only this test sets stub.live, and only here is the end panel checked to stay hidden.
        System.setProperty("stub.live", "1");
        answer(API + "Live/live_login", ROOM);
        answer(API + "Live/collect", "{\"code\":200}");
        answer(API + "Live/comment_list", "{\"code\":200,\"data\":[{\"nickname\":\"小李\",\"message\":\"新鲜吗\"}]}");
        answer(API + "Live/add_comment", "{\"code\":200}");
        answer(API + "Live/live_cart", "{\"result\":[{\"goods_id\":\"42\",\"title\":\"赣南脐橙\",\"gg_name\":\"10斤装\",\"min_price\":\"49\",\"max_price\":\"69\"}]}");
        answer(API + "Live/jubao", "{\"code\":200}");
        VideoDetailActivity activity = open("0");
        View window = activity.getWindow().getDecorView();
        // Both the room name from live_login and the chat login with room 9 and member 1 must
        // arrive before anything is tapped.
        waitFor(() -> texts(window).contains("橙子铺") && framed("\"type\":\"login\"", "\"room_id\":\"9\"", "\"member_id\":\"1\""));
        assertTrue(texts(window).containsAll(Arrays.asList("20关注", "+关注")));
        // An open room still posts an empty password.
        assertTrue(sent("Live/live_login", "user_id=1", "id=8", "password=", "live=1"));
        // rl_off is the end panel; here it is not shown.
        assertTrue(activity.findViewById(R.id.rl_off).getVisibility() != View.VISIBLE);

        click(window, "+关注");
        waitFor(() -> texts(window).contains("已关注"));
        // Following posts shop id 5 from the intent with type 2, then announces it in the chat
        // with the user's name.
        assertTrue(sent("Live/collect", "member_id=1", "shop_id=5", "type=2"));
        waitFor(() -> framed("\"type\":\"follow\"", "小明"));

        // A ping handed to the screen is answered with a pong sent to the server, which is checked
        // below.
        receive("{\"type\":\"ping\"}");
        WebSocketClient viewer = viewer();
        viewer.send("{\"type\":\"say\",\"to_client_id\":\"all\",\"to_client_name\":\"小张\",\"content\":\"主播好\"}");
        // The other viewer's message shows as " : " plus its text, next to its name and a joined
        // notice.
        waitFor(() -> texts(window).contains(" : 主播好"));
        assertTrue(texts(window).containsAll(Arrays.asList("小张", "  进入了直播间")));
        waitFor(() -> framed("\"type\":\"pong\""));

        click(window, "评论");
        waitFor(() -> texts(window).contains("新鲜吗"));
        assertTrue(sent("Live/comment_list", "live_id=66"));
        EditText field = activity.findViewById(R.id.et_talk);
        field.setText("包邮吗");
        // The keyboard's send action posts the comment and says it in the room.
        field.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // Checks the frame as the other viewer got it, carrying this user's name.
        waitFor(() -> framed(seen, "\"type\":\"say\"", "包邮吗", "\"from_client_name\":\"小明\""));
        assertTrue(sent("Live/add_comment", "member_id=1", "room_id=9", "live_id=66", "message=%E5%8C%85%E9%82%AE%E5%90%97"));
        assertEquals("", field.getText().toString());

        click(window, "分享");
        click(window, "微信");
        settle();
        // The first share log entry carries the live id 8 from the intent.
        assertTrue(ShadowLog.getLogsForTag("ShareSDK").get(0).msg.contains("get_live/id/8"));
        click(window, "举报");
        waitFor(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
        // The report posts live 66 with type 1; cancel then closes the panel.
        assertTrue(sent("Live/jubao", "member_id=1", "live_id=66", "type=1"));
        click(window, "取消");

        click(window, "商品");
        waitFor(() -> texts(window).contains("赣南脐橙"));
        // min_price and max_price are joined as "¥49-69".
        assertTrue(texts(window).containsAll(Arrays.asList("10斤装", "¥49-69")));
        assertTrue(sent("Live/live_cart", "room_id=9"));

        click(window, "榜单");
        Intent ranking = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoGiftActivity.class.getName(), ranking.getComponent().getClassName());
        // The ranking screen gets the room id 9, not the live id.
        assertEquals("9", ranking.getStringExtra("id"));
    }

    @Test
    public void sendsGiftsAfterThePayPasswordAndShowsGiftsReceived() throws Exception {
        answer(API + "Live/live_login", ROOM);
        answer(API + "Live/gifts_list", GIFTS);
        answer(API + "member/payment_code", "{\"code\":200}");
        answer(API + "Live/gifts_send", "{\"code\":200}");
        VideoDetailActivity activity = open("0");
        View window = activity.getWindow().getDecorView();
        // Waits for the chat login, so the gift frame has an open connection to go out on.
        waitFor(() -> framed("\"type\":\"login\"", "\"room_id\":\"9\""));
        giveRose(activity, "123456");
        // The gift frame carries the rose's id, its name and the typed count 2.
        waitFor(() -> framed("\"type\":\"gifts\"", "\"gifts_id\":\"3\"", "\"number\":\"2\"", "玫瑰"));
        assertTrue(sent("Live/gifts_list", "member_id=1"));
        // The balance and the price are shown with the unit from the gift list reply.
        assertEquals("我的金币：100", ((TextView) activity.findViewById(R.id.tv_gift_my_money)).getText().toString());
        assertEquals("2金币", ((TextView) activity.findViewById(R.id.tv_gift_price)).getText().toString());
        // The password is checked with payment_code first, and gifts_send is posted afterwards
        // with the same password.
        assertTrue(sent("member/payment_code", "user_id=1", "pay_pass=123456"));
        assertTrue(sent("Live/gifts_send", "room_id=9", "gift_id=3", "number=2", "live_id=66", "member_id=1", "pay_pass=123456"));

        // A gift frame from another viewer shows a banner line and an entry in the gift container.
        viewer().send("{\"type\":\"gifts\",\"client_name\":\"小张\",\"picUrl\":\"a.png\",\"gifts_id\":\"3\",\"gifts_name\":\"玫瑰\","
                + "\"gifts_picUrl\":\"r.png\",\"number\":\"3\"}");
        waitFor(() -> texts(window).contains("  送出了3个玫瑰"));
        assertTrue(texts(activity.findViewById(R.id.ll_gift_container)).containsAll(Arrays.asList("小张", "送出 玫瑰", "x3")));
    }

    @Test
    public void aPasswordRoomOpensOnlyWithTheRightPassword() throws Exception {
        // Code 400 is how a wrong password comes back.
        answer(API + "Live/live_login", "{\"code\":400}");
        VideoDetailActivity activity = open("1");
        View window = activity.getWindow().getDecorView();
        settle();
        // With an empty field the room only toasts and posts nothing.
        click(window, "确定");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertFalse(sent("Live/live_login"));
        ((EditText) activity.findViewById(R.id.et_pas)).setText("0000");
        click(window, "确定");
        waitFor(() -> "对不起，密码不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(sent("Live/live_login", "id=8", "password=0000"));
        // After a wrong password the password panel stays up.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_pas).getVisibility());
        // Replacing the reply lets the next try succeed.
        answer(API + "Live/live_login", ROOM);
        ((EditText) activity.findViewById(R.id.et_pas)).setText("1234");
        click(window, "确定");
        waitFor(() -> texts(window).contains("橙子铺"));
        // A room that loads hides the password panel.
        assertEquals(View.GONE, activity.findViewById(R.id.rl_pas).getVisibility());
    }

    @Test
    public void aFailedRoomOffersRetryAndAStreamOffTheAirShowsTheEndPanel() throws Exception {
        // No reply is registered for live_login yet, so the first load fails and the screen offers
        // "继续" to retry.
        VideoDetailActivity activity = open("0");
        View window = activity.getWindow().getDecorView();
        waitFor(() -> texts(window).contains("继续"));
        answer(API + "Live/live_login", ROOM);
        click(window, "继续");
        // Without stub.live the room loads, but the end panel rl_off appears with the shop and its
        // follow button.
        waitFor(() -> texts(window).contains("结束直播"));
        assertTrue(texts(activity.findViewById(R.id.rl_off)).containsAll(Arrays.asList("橙子铺", "+关注")));
        click(window, "结束直播");
        // The end-panel button closes the screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRejectedPayPasswordSendsNoGift() throws Exception {
        answer(API + "Live/live_login", ROOM);
        answer(API + "Live/gifts_list", GIFTS);
        // Code 400 rejects the password, and its message is shown as the toast.
        answer(API + "member/payment_code", "{\"code\":400,\"message\":\"支付密码错误\"}");
        giveRose(open("0"), "654321");
        waitFor(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // Gives any late step time to run before checking that none happened.
        settle();
        assertFalse(sent("Live/gifts_send"));
        // No frame in the chat server's log mentions gifts.
        assertFalse(framed("gifts"));
    }
}
