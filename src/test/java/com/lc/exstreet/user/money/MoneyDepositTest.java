/*
 * Drives the dividend-withdrawal screen and the auction security-deposit screen through
 * Robolectric against canned server answers, checking the toasts shown and the form fields sent.
 * Each test logs user 1 in with a pay password set, registers the answers it needs, builds or
 * starts the screen, then clicks through any confirm dialog and types the PIN on the keypad. The
 * bonusWithdraw helper builds the withdrawal screen with a dividend of 3.00 and waits until that
 * amount shows, so typing starts only after the screen has loaded.
 */
package com.lc.exstreet.user.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.lc.exstreet.user.R;
import com.lc.exstreet.user.activity.DepositActivity;
import com.lc.exstreet.user.activity.DepositBalanceActivity;
import com.lc.exstreet.user.activity.DepositSuccessActivity;
import com.lc.exstreet.user.activity.SecurityDepositActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Withdrawing the dividend (as the bonus screen opens it) and paying an auction's security deposit from the balance. */
public class MoneyDepositTest extends MoneyTestBase {

    @Test
    public void withdrawsDividendToBalanceAfterRulesAndPassword() throws Exception {
        loggedIn("1");
        // Registered before the screen is built, so the request sent after the PIN gets a success
        // message that the toast check reads back.
        answer(API + "member_brokerage/withdraw_balance", "{\"code\":200,\"message\":\"提现成功\"}");
        DepositActivity activity = bonusWithdraw();
        type(activity, R.id.ed_name, "张三");
        type(activity, R.id.deposit_money, "2");
        // The tap opens a dialog that has to be confirmed before the pay-password keypad appears.
        activity.findViewById(R.id.deposit_deposit).performClick();
        click(dialog(), "确定");
        typePin("123456");
        waitFor(activity::isFinishing);
        // The request carries the user, the typed amount and type=2, the same value as the type
        // extra the screen was opened with.
        assertTrue(sent("member_brokerage/withdraw_balance", "user_id=1", "price=2", "type=2"));
        assertEquals("提现成功", ShadowToast.getTextOfLatestToast());
        // The success screen is built from the intent the form started and shows the amount that
        // was sent.
        View success = window(start(DepositSuccessActivity.class));
        waitFor(() -> texts(success).contains("提现金额: 2元"));
    }

    @Test
    public void formIsCheckedAndAlipayWithdrawSendsAccount() throws Exception {
        loggedIn("1");
        answer(API + "member_brokerage/withdraw", "{\"code\":200,\"message\":\"提现申请已提交\"}");
        DepositActivity activity = bonusWithdraw();
        type(activity, R.id.deposit_money, "5");
        // Typing 5 against a dividend of 3.00 leaves the field at 3.00, so the amount is held to
        // what the screen was opened with.
        assertEquals("3.00", ((EditText) activity.findViewById(R.id.deposit_money)).getText().toString());
        activity.findViewById(R.id.deposit_deposit).performClick();
        // With no name entered, the name check fires before any amount check.
        assertEquals("请输入您的姓名", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.ed_name, "张三");
        type(activity, R.id.deposit_money, "0.5");
        activity.findViewById(R.id.deposit_deposit).performClick();
        // 0.5 is under the 1.0 minimum, so the form stops with a toast.
        assertEquals("不能少于1.0元", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.deposit_money, "2");
        // Choosing the Alipay option makes the account field required.
        click(window(activity), "支付宝");
        activity.findViewById(R.id.deposit_deposit).performClick();
        assertEquals("请输入支付宝", ShadowToast.getTextOfLatestToast());
        // No dialog shows, so the missing account stops the flow before the confirmation step.
        assertTrue(dialog() == null);
        type(activity, R.id.deposit_zh, "a@b.cn");
        activity.findViewById(R.id.deposit_deposit).performClick();
        click(dialog(), "确定");
        typePin("123456");
        waitFor(() -> sent("member_brokerage/withdraw"));
        assertTrue(sent("member_brokerage/withdraw", "way=%E6%94%AF%E4%BB%98%E5%AE%9D", "account=a%40b.cn", "name=%E5%BC%A0%E4%B8%89", "price=2"));
        // Waits for the success screen to be started before it is built below.
        waitStarted();
        // Going on from the success screen reloads the form on the balance route, which the next
        // withdrawal then takes.
        answer(API + "member_brokerage/withdraw_balance", "{\"code\":200,\"message\":\"提现成功\"}");
        click(window(start(DepositSuccessActivity.class)), "继续提现");
        settle();
        type(activity, R.id.deposit_money, "2");
        activity.findViewById(R.id.deposit_deposit).performClick();
        // This time the PIN is typed straight after the tap, without clicking through a
        // confirmation dialog first.
        typePin("123456");
        // Only price=2 is checked here; the point is that the reloaded form sends to the balance
        // route and not the Alipay one.
        waitFor(() -> sent("member_brokerage/withdraw_balance", "price=2"));
    }

    @Test
    public void paysSecurityDepositAndHandsBackThePage() throws Exception {
        loggedIn("1");
        // The bond of 0.4 comes back from the server and becomes the pay button's label; the
        // balance of 88.50 covers it.
        answer(API + "auction/bond", "{\"code\":200,\"bond\":\"0.4\",\"blance_price\":\"88.50\",\"pass\":\"2\"}");
        answer(API + "auction/balance", "{\"code\":200,\"message\":\"缴纳成功\"}");
        String[] page = new String[1];
        Activity auction = Robolectric.buildActivity(Activity.class).setup().get();
        // The callback captures the page address handed back after paying, so it can be checked
        // once the screen finishes.
        SecurityDepositActivity.StartActivity(auction, "41", url -> page[0] = url);
        SecurityDepositActivity activity = start(SecurityDepositActivity.class);
        waitFor(() -> texts(window(activity)).contains("余额支付0.4元"));
        assertTrue(sent("auction/bond", "user_id=1", "goods_id=41"));
        click(window(activity), "余额支付0.4元");
        typePin("123456");
        waitFor(activity::isFinishing);
        assertTrue(sent("auction/balance", "goods_id=41", "price=0.4"));
        // The handed-back page is the auction page for goods 41 and user 1.
        assertEquals("http://shop.example/index.php/interfaces/auction/spot.html?id=41&user_id=1", page[0]);
        assertEquals("缴纳成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLoneDecimalPointIsRefusedAsAnAmountToMove() throws Exception {
        loggedIn("1");
        // Built directly with a balance and amount of 3.00, without going through the wallet.
        DepositBalanceActivity activity = Robolectric.buildActivity(DepositBalanceActivity.class, new Intent(RuntimeEnvironment.getApplication(), DepositBalanceActivity.class)
                .putExtra("balance", "3.00").putExtra("money", "3.00")).setup().get();
        settle();
        type(activity, R.id.deposit_balance_money, ".");
        activity.findViewById(R.id.deposit_balance_deposit).performClick();
        // A lone decimal point is refused with a toast when the transfer-in is pressed.
        assertEquals("转入金额错误", ShadowToast.getTextOfLatestToast());
    }

    /** The withdraw screen as the bonus screen opens it once the dividend of 3.00 is known. */
    private DepositActivity bonusWithdraw() throws Exception {
        DepositActivity activity = Robolectric.buildActivity(DepositActivity.class, new Intent(RuntimeEnvironment.getApplication(), DepositActivity.class)
                .putExtra("money", "3.00").putExtra("type", "2")).setup().get();
        // Waiting for the loaded balance text makes sure the screen's own request has returned
        // before a test types into it.
        waitFor(() -> texts(window(activity)).contains("可用余额 3.00元"));
        return activity;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
