/*
 * Checks which logistics screen 查看物流 opens for an order, and what that screen shows. logisticsOf
 * answers express_views with a courier and a two-step trace. It opens the all-orders list with
 * order S3 of the given status and wuliu_type, taps the button and builds the started screen,
 * asserting its class. The tests vary only status and wuliu_type. The last test builds the waybill
 * tracking screen straight from an intent.
 */
package com.lc.exstreet.user;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lc.exstreet.user.activity.LogisMapActivity2;
import com.lc.exstreet.user.activity.LogisticsInfoActivity;
import com.lc.exstreet.user.activity.LogisticsInfoActivity1;
import com.lc.exstreet.user.activity.LogisticsInfoActivity3;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** Logistics of an order: the courier on the map, the parcel tracking and the courier card; tracking by waybill. */
public class OrdersLogisticsTest extends OrdersTestBase {

    /** Taps "查看物流" under an order of the status and builds the screen it starts, until that shows the text. */
    private View logisticsOf(String status, String wuliuType, Class<? extends Activity> expected, String shown) throws Exception {
        // One answer serves all three screens. The courier screens read name, tel and count (2,
        // shown as 共2件商品), and the tracking screen reads result.
        answer(API + "member_order/express_views", "{\"code\":200,\"data\":{\"img\":\"g.png\",\"count\":\"2\",\"name\":\"王师傅\",\"tel\":\"138\",\"lat\":\"39.9\","
                + "\"lng\":\"116.4\",\"information\":\"圆通速递\",\"result\":{\"message\":\"ok\",\"state\":\"0\",\"nu\":\"YT100\","
                + "\"data\":[{\"context\":\"到达北京转运中心\",\"ftime\":\"01-02 10:00\"},{\"context\":\"已揽收\",\"ftime\":\"01-01 09:00\"}]}}}");
        click(openOrders("all", order("S3", status, wuliuType), "查看物流"), "查看物流");
        View screen = window(started(expected));
        waitFor(() -> texts(screen).contains(shown));
        assertTrue(sent("member_order/express_views", "order_number=S3"));
        return screen;
    }

    @Test
    public void showsTheCourierOnTheMap() throws Exception {
        // Status 2 with wuliu_type 1 opens the map screen.
        View screen = logisticsOf("2", "1", LogisMapActivity2.class, "共2件商品");
        assertTrue(texts(screen).contains("快递姓名：王师傅\n快递员电话：138"));
    }

    @Test
    public void showsTheParcelTracking() throws Exception {
        // Status 2 with wuliu_type 2 opens the parcel tracking; result.state 0 reads as 在途.
        View screen = logisticsOf("2", "2", LogisticsInfoActivity3.class, "物流状态：在途\n承运公司：圆通速递\n运单编号：YT100");
        assertTrue(texts(screen).containsAll(Arrays.asList("到达北京转运中心", "已揽收", "01-01 09:00")));
    }

    @Test
    public void showsTheCourierCardOfAReceivedOrder() throws Exception {
        // Status 3 with wuliu_type 1 opens the courier card instead of the map.
        View screen = logisticsOf("3", "1", LogisticsInfoActivity1.class, "快递员姓名：王师傅\n快递员电话：138");
        assertTrue(texts(screen).contains("共2件商品"));
    }

    @Test
    public void showsTrackingByWaybillNumber() throws Exception {
        // state 3 reads as 已签收 and com 圆通 is shown as 圆通快递; the number extra of 1 becomes 共1件商品.
        answer(API + "member_order/express_view", "{\"code\":200,\"data\":{\"com\":\"圆通\",\"nu\":\"YT9\",\"state\":\"3\",\"data\":[{\"context\":\"已签收\",\"time\":\"01-03 12:00\"}]}}");
        // As the lottery and auction order lists start it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LogisticsInfoActivity.class)
                .putExtra("number", 1).putExtra("picUrl", "http://shop.example/p.png").putExtra("express_value", "yuantong").putExtra("express_number", "YT9");
        View screen = window(Robolectric.buildActivity(LogisticsInfoActivity.class, intent).setup().get());
        waitFor(() -> texts(screen).contains("已签收"));
        assertTrue(texts(screen).containsAll(Arrays.asList("物流状态 :已签收", "承运公司 :圆通快递", "运单编号 :YT9", "共1件商品", "01-03 12:00")));
        assertTrue(sent("member_order/express_view", "express_number=YT9", "express_value=yuantong"));
    }
}
