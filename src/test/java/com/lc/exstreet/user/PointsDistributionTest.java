/*
 * Drives the distribution screens against the StubServer. Each test writes the JSON a path should
 * return with answer() and opens a screen from the mine or home tab through start(). It then runs
 * the main looper with waitFor() or settle() until the shown texts or the recorded requests match.
 * Assertions read the window's visible TextViews through texts() and the request lines through
 * sent(), so they check both what a screen shows and what it asked for. Where user_id=1 is
 * checked, it is the uid that logIn() saves before each test.
 */
package com.lc.exstreet.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lc.exstreet.user.activity.CommisionActivity;
import com.lc.exstreet.user.activity.CommisionDetailsActivity;
import com.lc.exstreet.user.activity.DistributionOrderActivity;
import com.lc.exstreet.user.activity.DistributionOrderOrderActivity;
import com.lc.exstreet.user.activity.DistributorActivity;
import com.lc.exstreet.user.activity.InviteActivity;
import com.lc.exstreet.user.activity.MyQRcodeActivity;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Distribution jobs: the members a user brought in, their orders, the commission and sharing the invitation. */
public class PointsDistributionTest extends PointsScreens {

    /**
     * A one-page order list shared by two tests: a single first-level order whose order_number,
     * price and brokerage must appear as the prefixed texts asserted below.
     */
    static final String ORDERS = "{\"code\":200,\"data\":{\"total\":1,\"per_page\":10,\"current_page\":1,\"data\":["
            + "{\"id\":\"5\",\"nickname\":\"小王\",\"level\":\"1\",\"order_number\":\"NO123\",\"price\":\"99.00\",\"brokerage\":\"9.90\",\"create_time\":\"2024-01-02\"}]}}";

    @Test
    public void showsDistributorsAndTheOrdersOfOne() throws Exception {
        // The level object reports 2 first-level and 1 second-level members, which the asserted
        // tab labels 一级(2) and 二级(1) echo; the member's id 42 is what the order screen must later
        // send as user_id.
        answer(API + "member_distribution/distribution_member", "{\"code\":200,\"level\":{\"one_level\":\"2\",\"two_level\":\"1\"},"
                + "\"data\":{\"total\":1,\"per_page\":10,\"current_page\":1,\"data\":[{\"id\":\"42\",\"nickname\":\"小王\",\"username\":\"13800000000\","
                + "\"brokerage\":\"9.90\",\"create_time\":\"2024-01-02\"}]}}");
        answer(API + "member_distribution/distribution_order", ORDERS);
        DistributorActivity distributors = start(DistributorActivity.class, fromMine(R.id.my_distribution));
        waitFor(() -> texts(window(distributors)).contains("小王"));
        assertTrue(texts(window(distributors)).containsAll(Arrays.asList("一级(2)", "二级(1)", "手机 : 13800000000", "9.90元")));
        // Tapping the second-level tab must fetch page 1 again with level=2 and type=1; settle()
        // lets that request finish before sent() looks.
        click(window(distributors), "二级(1)");
        settle();
        assertTrue(sent("member_distribution/distribution_member", "level=2", "type=1", "page=1"));
        // 分销订单 starts the per-member order screen, and start() fails if the intent names any other
        // activity.
        click(window(distributors), "分销订单");
        DistributionOrderOrderActivity orders = start(DistributionOrderOrderActivity.class, nextStarted());
        waitFor(() -> texts(window(orders)).contains("订单号 : NO123"));
        assertTrue(texts(window(orders)).containsAll(Arrays.asList("一级", "订单金额 : ¥99.00", "佣金 : ¥9.90")));
        // user_id=42 is the id of the listed member, not of the logged-in user, so the order
        // screen queries that member's orders.
        assertTrue(sent("member_distribution/distribution_order", "user_id=42"));
    }

    @Test
    public void switchesDistributionOrdersToCompleted() throws Exception {
        answer(API + "member_distribution/distribution_order_list", ORDERS);
        DistributionOrderActivity orders = start(DistributionOrderActivity.class, fromMine(R.id.my_distributionorder));
        waitFor(() -> texts(window(orders)).contains("订单号 : NO123"));
        // The first load asks for type=0; tapping the tab labelled 交易中订单 relabels it 已完成订单 and
        // must reload page 1 with type=1.
        assertTrue(sent("member_distribution/distribution_order_list", "type=0", "page=1"));
        click(window(orders), "交易中订单");
        waitFor(() -> texts(window(orders)).contains("已完成订单"));
        settle();
        assertTrue(sent("member_distribution/distribution_order_list", "type=1", "page=1"));
    }

    @Test
    public void showsCommissionAndItsDetails() throws Exception {
        // Only these five values are asserted on screen, where 7 and 12 are the distribution and
        // distribution_order counts.
        answer(API + "member_brokerage/brokerage_index", "{\"code\":200,\"data\":{\"actual_amount\":\"88.50\",\"to_audit\":\"3.00\","
                + "\"general_income\":\"120.00\",\"distribution\":\"7\",\"distribution_order\":\"12\"}}");
        answer(API + "member_brokerage/brokerage_detail", "{\"code\":200,\"data\":{\"total\":1,\"per_page\":10,\"current_page\":1,"
                + "\"data\":[{\"title\":\"直推佣金\",\"brokerage\":\"12.50\",\"create_time\":\"2024-01-02\"}]}}");
        CommisionActivity commision = start(CommisionActivity.class, fromMine(R.id.my_commision));
        waitFor(() -> texts(window(commision)).contains("88.50"));
        assertTrue(texts(window(commision)).containsAll(Arrays.asList("3.00", "120.00", "7", "12")));
        assertTrue(sent("member_brokerage/brokerage_index", "user_id=1"));
        click(window(commision), "明细");
        CommisionDetailsActivity details = start(CommisionDetailsActivity.class, nextStarted());
        // The detail row's brokerage 12.50 is shown with a plus sign on the tab that opens first.
        waitFor(() -> texts(window(details)).contains("+12.50"));
        assertTrue(texts(window(details)).contains("直推佣金"));
        // After tapping 收入 the same answer is shown as -12.50, and the request must carry type=2.
        click(window(details), "收入");
        waitFor(() -> texts(window(details)).contains("-12.50"));
        assertTrue(sent("member_brokerage/brokerage_detail", "type=2", "page=1"));
    }

    @Test
    public void invitesFriendsButSharingReportsNoClient() throws Exception {
        // The invite page must show the answer's content text; its empty message and its data file
        // name are not asserted.
        answer(API + "member/code_img", "{\"code\":200,\"message\":\"\",\"data\":\"qr.png\",\"content\":\"扫码注册得积分\"}");
        InviteActivity invite = start(InviteActivity.class, fromHome("推广"));
        waitFor(() -> texts(window(invite)).contains("扫码注册得积分"));
        assertTrue(sent("member/code_img", "user_id=1"));
        ((com.lc.exstreet.user.view.TopBar) invite.findViewById(R.id.top_bar)).getChildAt(2).performClick();
        settle();
        // 微信好友 is picked from the share dialog, and the attempt must end with the 分享失败 toast.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "微信好友");
        waitFor(() -> "分享失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void opensTheSharedQrCodePage() throws Exception {
        // An index answer holding only actual_amount is enough for the commission screen to render
        // 0.00.
        answer(API + "member_brokerage/brokerage_index", "{\"code\":200,\"data\":{\"actual_amount\":\"0.00\"}}");
        CommisionActivity commision = start(CommisionActivity.class, fromMine(R.id.my_commision));
        waitFor(() -> texts(window(commision)).contains("0.00"));
        click(window(commision), "推广二维码");
        MyQRcodeActivity qrcode = start(MyQRcodeActivity.class, nextStarted());
        // The QR page URL is built from the logged-in uid 1 with act=share, and it is read back
        // from the WebView's shadow rather than from the screen.
        assertEquals("http://qrcode-host.example/index.php/mobile/scan_code/qrcode.html?uid=1&act=share",
                org.robolectric.Shadows.shadowOf((android.webkit.WebView) qrcode.findViewById(R.id.myqrcode_webview)).getLastLoadedUrl());
        // 分享 opens a dialog whose texts must include 二维码.
        click(window(qrcode), "分享");
        settle();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("二维码"));
    }
}
