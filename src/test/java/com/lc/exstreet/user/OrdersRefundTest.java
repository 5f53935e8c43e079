/*
 * Tests the after-sale flows. refundScreen opens the all-orders list with order S4 of a status and
 * taps its after-sale button. It then builds the refund screen and keeps the list view in orders,
 * so a test can check the row afterwards. The refund tests cover field checks in a fixed order and
 * a picture picked through the image selector. The records test goes from the refund screen
 * through its record list, the details, the courier picker and the return tracking submit.
 */
package com.lc.exstreet.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.lc.exstreet.user.activity.ChangRefundActivity;
import com.lc.exstreet.user.activity.ChangRefundDetailsActivity;
import com.lc.exstreet.user.activity.ExpressListActivity;
import com.module.selector.MultiImageSelectorActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

/** After-sale: applying for a refund from the order list, the records, and sending a return parcel. */
public class OrdersRefundTest extends OrdersTestBase {

    /**
     * Set by refundScreen and read after a successful refund to see the list row change.
     */
    private View orders;

    /** The after-sale screen that the button under an order of the status opens. */
    private ChangRefundActivity refundScreen(String status, String button) throws Exception {
        // In the tests below, status 1 offers 申请退款 and status 3 offers 申请退货.
        orders = openOrders("all", order("S4", status, "2"), button);
        click(orders, button);
        ChangRefundActivity refund = started(ChangRefundActivity.class);
        waitFor(() -> texts(window(refund)).contains("提交"));
        return refund;
    }

    @Test
    public void appliesForARefundWithAPicture() throws Exception {
        answer(API + "member_order/order_refund", "{\"code\":200,\"message\":\"ok\"}");
        ChangRefundActivity refund = refundScreen("1", "申请退款");
        type(refund, R.id.chang_refund_apply_cause, "不想要了");
        // 59.8 equals the paid 59.80, so it passes the amount check.
        type(refund, R.id.chang_refund_apply_amountc, "59.8");
        type(refund, R.id.chang_refund_apply_explain, "拍错了");
        File proof = folder.newFile("proof.jpg");
        Files.write(proof.toPath(), new byte[]{1, 2, 3});
        // The picture's path is handed over through the stub.images property while the selector
        // runs. It is cleared in finally so it cannot reach other tests, even when the pick fails.
        System.setProperty("stub.images", proof.getPath());
        try {
            click(window(refund), "+ 添加图片");
            // The add-picture tap starts the selector for a result. The selector is built from
            // that intent, and its result code and intent are fed back into the refund screen.
            ShadowActivity.IntentForResult pick = shadowOf(refund).getNextStartedActivityForResult();
            Activity picker = Robolectric.buildActivity(MultiImageSelectorActivity.class, pick.intent).setup().get();
            shadowOf(refund).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        } finally {
            System.clearProperty("stub.images");
        }
        // settle lets the returned picture be handled before submitting.
        settle();
        click(window(refund), "提交");
        waitFor(refund::isFinishing);
        assertEquals("申请提交成功", ShadowToast.getTextOfLatestToast());
        // tracking_number YT100 comes from the order's express_number, and the picture is sent
        // under key 0 by its file name.
        assertTrue(sent("member_order/order_refund", "order_number=S4", "type=1", "amount=59.8", "tracking_number=YT100", "0=proof.jpg"));
        // The list row then shows 退款详情 and 审核中 in place of the apply button.
        waitFor(() -> texts(orders).contains("退款详情"));
        assertTrue(texts(orders).contains("审核中"));
    }

    @Test
    public void refusesAnAmountAboveThePaidPriceAndAnApplicationWithoutPicture() throws Exception {
        ChangRefundActivity refund = refundScreen("1", "申请退款");
        // The checks run in order: cause first, then the amount against the paid 59.80 (60 is
        // refused), then the picture. Each failure only toasts.
        click(window(refund), "提交");
        assertEquals("请输入退款原因", ShadowToast.getTextOfLatestToast());
        type(refund, R.id.chang_refund_apply_cause, "不想要了");
        type(refund, R.id.chang_refund_apply_amountc, "60");
        click(window(refund), "提交");
        assertEquals("退款金额不能大于支付金额", ShadowToast.getTextOfLatestToast());
        type(refund, R.id.chang_refund_apply_amountc, "59.8");
        type(refund, R.id.chang_refund_apply_explain, "拍错了");
        click(window(refund), "提交");
        assertEquals("请设置凭证图片", ShadowToast.getTextOfLatestToast());
        settle();
        // After three refusals, no refund request has gone out.
        assertFalse(sent("member_order/order_refund"));
    }

    @Test
    public void sendsTheReturnParcelFromTheRecords() throws Exception {
        // Record status 7 is shown as 审核成功, and the goods line shows the unit price 29.90.
        answer(API + "member_order/order_refund_record", page("{\"id\":\"9\",\"shop_title\":\"鲜果小铺\",\"price\":\"59.80\",\"goods_price\":\"59.80\","
                + "\"memberOrder\":{\"order_number\":\"S4\",\"status\":\"7\"},\"goodsList\":[{\"title\":\"有机苹果\",\"number\":2,\"goods_price\":\"29.90\"}]}"));
        // type 2 in the refund view is shown as 售后类型: 退货.
        answer(API + "member_order/order_refund_view", "{\"code\":200,\"data\":{\"id\":\"9\",\"order_number\":\"S4\",\"type\":\"2\",\"order_status\":\"7\","
                + "\"amount\":\"59.80\",\"cause\":\"坏果\",\"shop_title\":\"鲜果小铺\",\"number\":2}}");
        answer(API + "member_order/logistics", "{\"code\":200,\"data\":[{\"id\":\"1\",\"name\":\"顺丰速运\"},{\"id\":\"2\",\"name\":\"圆通速递\"}]}");
        answer(API + "member_order/order_refund_number", "{\"code\":200,\"message\":\"提交成功\"}");
        View screen = window(refundScreen("3", "申请退货"));
        // The records are reached from the refund screen's 售后记录 tab.
        click(screen, "售后记录");
        waitFor(() -> texts(screen).contains("有机苹果"));
        assertTrue(texts(screen).containsAll(Arrays.asList("审核成功", "实付：¥59.80  退款金额：", "¥29.90")));
        // Tapping the goods of a record starts its details, which are requested by order_number
        // S4.
        click(screen, "有机苹果");
        ChangRefundDetailsActivity details = started(ChangRefundDetailsActivity.class);
        waitFor(() -> texts(window(details)).contains("售后类型: 退货"));
        assertTrue(sent("member_order/order_refund_view", "order_number=S4"));
        assertTrue(texts(window(details)).containsAll(Arrays.asList("审核成功", "退款金额: ¥59.80", "退款原因: 坏果")));

        // Submitting before a courier company is picked only toasts.
        click(window(details), "提交");
        assertEquals("请选择物流公司", ShadowToast.getTextOfLatestToast());
        details.findViewById(R.id.chang_refund_details_tracking).performClick();
        ExpressListActivity express = started(ExpressListActivity.class);
        waitFor(() -> texts(window(express)).contains("圆通速递"));
        // Picking a company finishes the courier list. The details screen then sends that name,
        // URL-encoded, as tracking, along with the typed number and the record id 9.
        click(window(express), "圆通速递");
        assertTrue(express.isFinishing());
        type(details, R.id.chang_refund_details_tracking_number, "YT777");
        click(window(details), "提交");
        waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(sent("member_order/order_refund_number", "id=9", "tracking_number=YT777", "tracking=%E5%9C%86%E9%80%9A%E9%80%9F%E9%80%92"));
    }
}
