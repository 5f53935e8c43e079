/*
 * Covers the wallet reached from the my tab: the balance figures it reads from member/my_balance,
 * its detail list with a filter, and the dividend entry. The server's answer to the dividend entry
 * decides between a refusal dialog and the bonus screen. The bonus screen is then followed to the
 * withdrawal intent and to the dividend detail list. Answers are registered again between steps,
 * so a later click on the same entry sees the new answer.
 */
package com.lc.exstreet.user.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.lc.exstreet.user.activity.DepositActivity;
import com.lc.exstreet.user.activity.BounsDetailActivity;
import com.lc.exstreet.user.activity.MyBonusActivity;
import com.lc.exstreet.user.activity.MyWalletDetailActivity;
import com.lc.exstreet.user.activity.NewMyWalletActivity;
import com.lc.exstreet.user.activity.TransparentActivity1;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

/** The wallet: opened from the "我的" tab, it shows the balances, the detail list and the dividend. */
public class MoneyWalletTest extends MoneyTestBase {

    @Test
    public void walletFromMyTabShowsBalancesAndDetail() throws Exception {
        loggedIn("1");
        // Two rows: type_id 1 shows as 充值 with +50.00, and type_id 7 shows as 转账 with -10.00.
        answer(API + "member_withdraw/withdraw_list", "{\"code\":200,\"data\":{\"total\":2,\"per_page\":10,\"current_page\":1,\"data\":["
                + "{\"id\":\"1\",\"type_id\":\"1\",\"price\":\"50.00\",\"balance\":\"88.50\",\"create_time\":\"2020-05-01\"},"
                + "{\"id\":\"2\",\"type_id\":\"7\",\"price\":\"10.00\",\"balance\":\"38.50\",\"create_time\":\"2020-04-30\"}]}}");
        View my = window(myTab());
        click(my, "我的钱包");
        View wallet = window(start(NewMyWalletActivity.class));
        waitFor(() -> texts(wallet).contains("88.50"));
        // These are the brokerge, dividend, coupon and red totals and the integral from the
        // loggedIn answer.
        assertTrue(texts(wallet).containsAll(Arrays.asList("¥12.00", "¥3.00", "2个", "1个", "150")));
        assertTrue(sent("member/my_balance", "user_id=1"));

        click(wallet, "明细");
        View detail = window(start(MyWalletDetailActivity.class));
        waitFor(() -> texts(detail).contains("+50.00"));
        assertTrue(texts(detail).containsAll(Arrays.asList("充值", "转账", "-10.00", "余额 : 38.50")));
        // The list opens on type 0, page 1, and the 提现 filter asks again with type 2.
        assertTrue(sent("member_withdraw/withdraw_list", "type=0", "page=1"));
        click(detail, "提现");
        waitFor(() -> sent("member_withdraw/withdraw_list", "type=2"));
    }

    @Test
    public void dividendRefusedOffersNewApplicationAndJoinedShowsBonus() throws Exception {
        loggedIn("1");
        // Code 300 carries the refusal reason in data, and the dialog shows it.
        answer(API + "member_dividend/dividend_open", "{\"code\":300,\"message\":\"\",\"data\":\"资料不全\"}");
        View wallet = window(Robolectric.buildActivity(NewMyWalletActivity.class).setup().get());
        click(wallet, "分红");
        waitFor(() -> dialog() != null);
        assertTrue(texts(dialog()).containsAll(Arrays.asList("您的申请未通过", "资料不全")));
        click(dialog(), "重新申请");
        // Reapplying starts TransparentActivity1.
        assertEquals(TransparentActivity1.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(sent("member_dividend/dividend_open", "user_id=1"));

        // Code 100 makes the same 分红 entry open the bonus screen instead.
        answer(API + "member_dividend/dividend_open", "{\"code\":100,\"message\":\"\"}");
        answer(API + "member_dividend/dividend_info", "{\"code\":200,\"data\":{\"dividend_price\":\"3.00\",\"yesterday_price\":\"0.50\",\"total_price\":\"20.00\","
                + "\"week_max\":\"1.20\",\"week\":[\"0.30\",\"1.20\"],\"month_max\":\"2\",\"month\":[],\"year_max\":\"9\",\"year\":[]}}");
        click(wallet, "分红");
        waitStarted();
        View bonus = window(start(MyBonusActivity.class));
        // The second week value, 1.20, is shown against the label 周二.
        waitFor(() -> texts(bonus).contains("周二    1.20"));
        assertTrue(texts(bonus).containsAll(Arrays.asList("3.00", "0.50", "20.00", "最高收益: 1.20", "本月商家返利")));
        click(bonus, "提现");
        Intent deposit = nextStarted();
        assertEquals(DepositActivity.class.getName(), deposit.getComponent().getClassName());
        // The dividend of 3.00 is passed to the withdrawal screen as its money extra.
        assertEquals("3.00", deposit.getStringExtra("money"));

        answer(API + "member_dividend/dividend_list", "{\"code\":200,\"data\":{\"dividend_price\":\"3.00\",\"total_price\":\"20.00\"},"
                + "\"list\":{\"current_page\":1,\"total\":1,\"per_page\":10,\"last_page\":1,"
                + "\"data\":[{\"info\":\"商家返利\",\"price\":\"0.50\",\"time\":\"2024-01-02\",\"type\":\"1\"}]}}");
        click(bonus, "明细");
        View details = window(start(BounsDetailActivity.class));
        // A type 1 row priced 0.50 shows as +0.50.
        waitFor(() -> texts(details).contains("+0.50"));
        assertTrue(texts(details).contains("2024-01-02"));
    }
}
