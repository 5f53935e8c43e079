/*
 * Walks a received order (status 3) from the list to the review screen. It checks that a review
 * without text is refused, then rates, writes and submits. The submission must finish the screen
 * and send the grade, text, order, goods and shop.
 */
package com.lc.exstreet.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.lc.exstreet.user.activity.GoodsEvaluateActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Reviewing the goods of a received order. */
public class OrdersEvaluateTest extends OrdersTestBase {

    @Test
    public void reviewsTheGoodOfAnOrder() throws Exception {
        answer(API + "shop_goods_evaluate/goods_evaluate", "{\"code\":200,\"message\":\"评价成功\"}");
        click(openOrders("3", order("S5", "3", "2"), "去评价"), "去评价");
        GoodsEvaluateActivity evaluate = started(GoodsEvaluateActivity.class);
        View screen = window(evaluate);
        waitFor(() -> texts(screen).contains("评价"));
        assertTrue(texts(screen).containsAll(Arrays.asList("有机苹果", "x2", "¥29.90")));
        click(screen, "评价");
        settle();
        // Without content the review is refused by toast alone.
        click(screen, "提交评价");
        assertEquals("请输入评价内容", ShadowToast.getTextOfLatestToast());
        ((ViewGroup) evaluate.findViewById(R.id.goods_evaluate_start)).getChildAt(3).performClick();
        type(evaluate, R.id.goods_evaluate_content, "很甜");
        click(screen, "提交评价");
        waitFor(evaluate::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        // grade is 4 because the star at child index 3, the fourth, was tapped; content is 很甜
        // URL-encoded.
        assertTrue(sent("shop_goods_evaluate/goods_evaluate", "grade=4", "content=%E5%BE%88%E7%94%9C", "order_number=S5", "goods_id=41", "shop_id=3"));
    }
}
