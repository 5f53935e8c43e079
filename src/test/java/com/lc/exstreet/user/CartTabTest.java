/*
 * Opens the cart tab of the navigation screen over a fixed cart of three shops, the third closed,
 * and checks the totals as goods and shops are ticked and unticked. Edit mode covers changing a
 * number, deleting the ticked goods and changing a good's attribute through the attribute dialog.
 * row finds a good's row by a text it shows, so tests can press its check box or buttons.
 */
package com.lc.exstreet.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.lc.exstreet.user.activity.NavigationActivity;
import com.lc.exstreet.user.activity.OrderDetailAty;
import com.lc.exstreet.user.dialog.GoodAttributeDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The cart tab: goods listed per shop, selection and totals, number change, delete, settle. */
public class CartTabTest extends ServerTestBase {

    static final String API = CartBuyTest.API;
    View window;

    @Before
    public void openCart() throws Exception {
        BaseApplication.BasePreferences.saveUid("1");
        // Shop 9 and its good carry close 1, which the first test shows can't be ticked; all other
        // goods carry close 2.
        answer(API + "member_shopping_cart/cart_list", "{\"code\":200,\"data\":["
                + "{\"shop_id\":\"7\",\"title\":\"果园小店\",\"list\":["
                + "{\"cart_id\":\"3\",\"id\":\"41\",\"title\":\"有机苹果\",\"attr\":\"五斤\",\"number\":2,\"price\":\"90.00\",\"member_price\":\"80.00\",\"freight\":\"0\",\"close\":2},"
                + "{\"cart_id\":\"4\",\"id\":\"42\",\"title\":\"香梨\",\"attr\":\"\",\"number\":1,\"price\":\"10.50\",\"member_price\":\"9.50\",\"freight\":\"0\",\"close\":2}]},"
                + "{\"shop_id\":\"8\",\"title\":\"鲜鱼铺\",\"list\":["
                + "{\"cart_id\":\"5\",\"id\":\"50\",\"title\":\"鲈鱼\",\"attr\":\"\",\"number\":1,\"price\":\"30.00\",\"member_price\":\"28.00\",\"freight\":\"0\",\"close\":2}]},"
                + "{\"shop_id\":\"9\",\"title\":\"夜市摊\",\"close\":1,\"list\":["
                + "{\"cart_id\":\"6\",\"id\":\"60\",\"title\":\"烤串\",\"attr\":\"\",\"number\":1,\"price\":\"5.00\",\"member_price\":\"5.00\",\"freight\":\"0\",\"close\":1}]}]}");
        NavigationActivity activity = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        window = activity.getWindow().getDecorView();
        activity.findViewById(R.id.navigation_car).performClick();
        // The closed shop's good is listed last, so seeing it means the whole cart has been bound.
        waitFor(() -> texts(window).contains("烤串"));
        settle();
        // Each call takes one intent off the queue, so draining it leaves later CartBuyTest.next
        // calls seeing only what a test itself starts.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // what the launcher started on its own
        }
    }

    /** The row of the recycler that shows this text. */
    View row(String text) {
        // Only rows the recycler has laid out as children are searched.
        ViewGroup list = window.findViewById(R.id.car_recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    @Test
    public void selectsGoodsAndSettlesThem() throws Exception {
        CartBuyTest.shows(window, "果园小店", "有机苹果", "x2", "原价 :¥90.00", "鲜鱼铺");
        // With every open good ticked, member prices give 80×2 + 9.5 + 28 = 197.50 and list prices
        // 90×2 + 10.5 + 30 = 220.50; the closed shop's 5.00 good is left out.
        CartBuyTest.shows(window, "¥197.50", "原价:¥ 220.50");
        row("烤串").findViewById(R.id.car_good_check_layout).performClick();
        // Ticking a good of the closed shop is refused with a toast.
        assertEquals("店铺已打烊！", ShadowToast.getTextOfLatestToast());
        // Tapping the shop title unticks all its goods, here the one fish.
        click(window, "鲜鱼铺");
        row("香梨").findViewById(R.id.car_good_check_layout).performClick();
        settle();
        // Unticking the fish shop and the pear leaves two apples: 160.00 at member price, 180.00
        // at list price.
        CartBuyTest.shows(window, "¥160.00", "原价 :¥180.00");

        answer(API + "member_order/order_affirm", "{\"code\":200,\"message\":\"ok\",\"data\":\"[]\"}");
        click(window, "结算");
        Intent order = CartBuyTest.next(this);
        assertEquals(OrderDetailAty.class.getName(), order.getComponent().getClassName());
        // Only the apple's cart id 3 is handed on, and the affirm request carries it with the good
        // id.
        assertEquals("3", order.getStringExtra("cart_id"));
        assertTrue(sent("member_order/order_affirm", "cart_id=3", "goods_id=41"));
    }

    @Test
    public void changesNumbersAndDeletesInEditMode() throws Exception {
        answer(API + "member_shopping_cart/cart_reduce", "{\"code\":200,\"message\":\"修改成功\"}");
        answer(API + "member_shopping_cart/cart_destroy", "{\"code\":200,\"message\":\"ok\"}");
        click(window, "编辑");
        settle();
        CartBuyTest.shows(window, "完成", "删除");
        // The + key sends the new number at once, as cart_reduce with type=1 for cart id 3, and
        // the row shows 3.
        click(row("有机苹果"), "+");
        waitFor(() -> texts(row("有机苹果")).contains("3"));
        assertTrue(sent("member_shopping_cart/cart_reduce", "id=3", "type=1"));

        click(window, "删除");
        // Deleting is refused while no good is ticked in edit mode.
        waitFor(() -> "请选择商品".equals(ShadowToast.getTextOfLatestToast()));
        row("香梨").findViewById(R.id.car_good_check_layout).performClick();
        click(window, "鲜鱼铺");
        click(window, "删除");
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // The two ticked cart ids go in one request, comma-joined and URL-encoded.
        assertTrue(sent("member_shopping_cart/cart_destroy", "id=4%2C5"));
        // A successful delete leaves edit mode.
        assertFalse(texts(window).contains("完成"));
    }

    @Test
    public void changesTheAttributeOfAGoodInEditMode() throws Exception {
        answer(API + "member_shopping_cart/cart_attr", "{\"code\":200,\"data\":{\"goods_attr\":[{\"title\":\"规格\",\"list\":[\"一斤\",\"五斤\"]}]}}");
        // attr_gain answers with the price and stock for the picked attribute.
        answer(API + "shop_goods/attr_gain", "{\"code\":200,\"data\":{\"price\":\"20.00\",\"member_price\":\"18.00\",\"inventory\":9}}");
        answer(API + "member_shopping_cart/cart_update", "{\"code\":200,\"message\":\"ok\"}");
        click(window, "编辑");
        settle();
        click(row("有机苹果"), "修改");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof GoodAttributeDialog);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        settle();
        // The dialog opens on the good's current attribute and number.
        CartBuyTest.shows(dialog, "已选 五斤", "2");
        click(dialog, "一斤");
        // Picking another attribute requests its price, which the dialog then shows.
        waitFor(() -> sent("shop_goods/attr_gain", "attr=%E4%B8%80%E6%96%A4"));
        settle();
        assertTrue(texts(dialog).contains("¥20.00"));
        click(dialog, "确定");
        waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // Confirming sends the cart id, the unchanged number 2, the new attribute and the good id;
        // the row then shows the new attribute.
        assertTrue(sent("member_shopping_cart/cart_update", "cart_id=3", "number=2", "attr=%E4%B8%80%E6%96%A4", "id=41"));
        settle();
        CartBuyTest.shows(row("有机苹果"), "一斤");
    }
}
