/*
 * Tests the wallet's transfer screen, where a phone number, amount and remark are filled in and
 * checked, then the pay password is verified with member/payment_code before
 * member_transfer/transfer_balance is sent. The fill helper sets all three fields at once, so each
 * call replaces what an earlier call left. The last test first makes the password check fail, then
 * reports that no pay password is set, to reach the screen that sets one.
 */
package com.lc.exstreet.user.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lc.exstreet.user.R;
import com.lc.exstreet.user.activity.ForgetPswActivity;
import com.lc.exstreet.user.activity.NewMyWalletActivity;
import com.lc.exstreet.user.activity.TransferAccountActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Transfer from the wallet: phone and amount are checked, then the pay password, then the transfer is sent. */
public class MoneyTransferTest extends MoneyTestBase {

    @Test
    public void transfersAfterPayPassword() throws Exception {
        loggedIn("1");
        answer(API + "member_transfer/transfer_balance", "{\"code\":200,\"message\":\"转账成功\"}");
        View wallet = window(Robolectric.buildActivity(NewMyWalletActivity.class).setup().get());
        click(wallet, "转账");
        TransferAccountActivity activity = start(TransferAccountActivity.class);
        // An 11-digit phone and an amount of 12.5 with one decimal pass the checks.
        fill(activity, "13800138000", "12.5", "饭钱");
        click(window(activity), "确定");
        waitFor(() -> dialog() != null);
        typePin("123456");
        waitFor(() -> sent("member_transfer/transfer_balance"));
        // The password check is sent with the typed PIN before the transfer itself.
        assertTrue(sent("member/payment_code", "pay_pass=123456", "user_id=1"));
        assertTrue(sent("member_transfer/transfer_balance", "mobile=13800138000", "price=12.5", "user_id=1"));
        waitFor(activity::isFinishing);
        assertEquals("转账成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void badPhoneOrAmountIsRefusedBeforeAnythingIsSent() throws Exception {
        loggedIn("1");
        TransferAccountActivity activity = Robolectric.buildActivity(TransferAccountActivity.class).setup().get();
        settle();
        fill(activity, "1380013800", "5", "");
        // A ten-digit phone keeps the confirm button unclickable, so no check runs yet.
        assertFalse(activity.findViewById(R.id.tv_sure).isClickable());
        fill(activity, "12345678901", "5", "");
        click(window(activity), "确定");
        // Eleven digits starting with 12 are refused as a bad phone format.
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        fill(activity, "13800138000", "5.123", "");
        click(window(activity), "确定");
        // An amount with three decimals is refused as a bad amount format.
        assertEquals("金额格式不正确", ShadowToast.getTextOfLatestToast());
        settle();
        // The balance is never fetched, so both checks run before any request is sent.
        assertFalse(sent("member/my_balance"));
    }

    @Test
    public void wrongPasswordClearsKeypadAndNoPasswordAsksToSetOne() throws Exception {
        loggedIn("1");
        // Registered after loggedIn, this answer replaces its password answer with a 400 error.
        answer(API + "member/payment_code", "{\"code\":400,\"message\":\"支付密码错误\"}");
        TransferAccountActivity activity = Robolectric.buildActivity(TransferAccountActivity.class).setup().get();
        settle();
        fill(activity, "13800138000", "5", "");
        click(window(activity), "确定");
        waitFor(() -> dialog() != null);
        typePin("654321");
        waitFor(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The wrong password clears the keypad's first digit box.
        assertEquals("", ((TextView) dialog().findViewById(R.id.tv_pass1)).getText().toString());
        assertFalse(sent("member_transfer/transfer_balance"));

        // Logging in again with 0 makes the balance answer report that no pay password is set.
        loggedIn("0");
        // Cancelling the keypad and confirming again ends on the set-password screen, with a toast
        // asking for a password first.
        dialog().findViewById(R.id.keyboard_cancel).performClick();
        click(window(activity), "确定");
        waitStarted();
        assertEquals(ForgetPswActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("请先设置支付密码", ShadowToast.getTextOfLatestToast());
    }

    private static void fill(TransferAccountActivity activity, String phone, String money, String remark) {
        ((EditText) activity.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.et_money)).setText(money);
        ((EditText) activity.findViewById(R.id.et_remark)).setText(remark);
    }
}
