package com.lc.exstreet.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.lc.exstreet.user.activity.MyOrderActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the order and address tests share: the server's order list, the order screen and the screens it starts. */
public abstract class OrdersTestBase extends ServerTestBase {

    static final String API = "index.php/interfaces/";

    /** One order of shop 3 ("鲜果小铺") paid 59.80, holding two "有机苹果" at 29.90. */
    static String order(String number, String status, String wuliuType) {
        return "{\"shop_order_number\":\"" + number + "\",\"status\":\"" + status + "\",\"wuliu_type\":\"" + wuliuType + "\",\"price\":\"59.80\",\"is_balance\":\"0\","
                + "\"shop_id\":\"3\",\"express_number\":\"YT100\",\"express_value\":\"yuantong\",\"shop\":{\"title\":\"鲜果小铺\"},"
                + "\"member_order_attached\":[{\"goods_id\":\"41\",\"title\":\"有机苹果\",\"price\":\"29.90\",\"number\":2,\"thumb_img\":\"a.png\"}]}";
    }

    /** A first page of items, as the list requests answer. */
    static String page(String... items) {
        return "{\"code\":200,\"data\":{\"total\":" + items.length + ",\"per_page\":10,\"current_page\":1,\"data\":[" + String.join(",", items) + "]}}";
    }

    /** The order list opened as the "我的" tab opens it for the tab type, with the one order, until it shows the text. */
    View openOrders(String type, String order, String shown) throws Exception {
        BaseApplication.BasePreferences.saveUid("1");
        answer(API + "member_order/my_order", page(order));
        View screen = Robolectric.buildActivity(MyOrderActivity.class, new Intent().putExtra("type", type)).setup().get().getWindow().getDecorView();
        waitFor(() -> texts(screen).contains(shown));
        return screen;
    }

    /** Builds the activity that the app started last, which must be of the class. */
    static <T extends Activity> T started(Class<T> expected) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static View window(Activity activity) {
        return activity.getWindow().getDecorView();
    }
}
