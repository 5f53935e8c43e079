/*
 * Robolectric tests for changing the login password and the bound phone, reached from the
 * settings, and for changing or resetting the pay password on its own screens. A @Before step
 * stores uid 5 and phone 13800138000 as the logged-in user, and the requests are expected to carry
 * them. Each test stubs its endpoints first, types into the screens, and asserts both the local
 * validation toasts and the form fields sent. pin writes into the inner EditText of the PIN views
 * used for pay passwords.
 */
package com.lc.exstreet.user;

import static com.lc.exstreet.user.AccountLoginTest.API;
import static com.lc.exstreet.user.AccountLoginTest.start;
import static com.lc.exstreet.user.AccountLoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lc.exstreet.user.activity.AccountSecurityActivity;
import com.lc.exstreet.user.activity.ChangeLoginPswActivity;
import com.lc.exstreet.user.activity.ChangePhoneActivity;
import com.lc.exstreet.user.activity.ChangePswActivity;
import com.lc.exstreet.user.activity.ForgetPswActivity;
import com.lc.exstreet.user.activity.ForgetPswPhoneVerActivity;
import com.lc.exstreet.user.activity.SettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Account security from the settings (login password, bound phone) and the pay password from the pay dialog. */
public class AccountSecurityTest extends ServerTestBase {

    @Before
    public void logIn() {
        // Runs before each test so the screens find a logged-in uid and phone in BasePreferences
        // without going through login.
        BaseApplication.BasePreferences.saveUid("5");
        BaseApplication.BasePreferences.savePhone("13800138000");
    }

    /** The account security screen, from the settings. */
    private Activity security() {
        // Opens the settings screen and taps 账户安全; the queued AccountSecurityActivity start is
        // then built by start.
        Activity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(setting.getWindow().getDecorView(), "账户安全");
        return start(AccountSecurityActivity.class);
    }

    @Test
    public void changesTheLoginPassword() throws Exception {
        answer(API + "member/update_pass", "{\"code\":200,\"message\":\"修改成功\"}");
        click(security().getWindow().getDecorView(), "修改登录密码");
        Activity change = start(ChangeLoginPswActivity.class);
        type(change, R.id.change_login_psw_old, "old123");
        type(change, R.id.change_login_psw_new, "new123");
        // The confirmation differs from the new password (new124 against new123) and must be
        // refused locally.
        type(change, R.id.change_login_psw_affirm, "new124");
        click(change.getWindow().getDecorView(), "确认修改");
        assertEquals("两次密码输入不同,请重新输入", ShadowToast.getTextOfLatestToast());
        type(change, R.id.change_login_psw_affirm, "new123");
        click(change.getWindow().getDecorView(), "确认修改");
        waitFor(() -> change.isFinishing());
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // One request in total shows that the mismatched attempt sent nothing.
        assertEquals(1, server.requests.size());
        assertTrue(sent("member/update_pass", "user_id=5", "password=old123", "new_pass=new123"));
    }

    @Test
    public void changesTheBoundPhoneWithACodeToEach() throws Exception {
        // get_code returns 1111 for both requests; the new-phone code 2222 differs from it yet is
        // still sent, so this screen passes the codes on without comparing them.
        answer(API + "member/get_code", "{\"code\":200,\"message\":\"发送成功\",\"data\":{\"code\":\"1111\"}}");
        answer(API + "member/update_phone", "{\"code\":200,\"message\":\"修改成功\"}");
        click(security().getWindow().getDecorView(), "更换手机号");
        Activity change = start(ChangePhoneActivity.class);
        View window = change.getWindow().getDecorView();
        // The bound phone from preferences is shown; the first code request goes to it with
        // type=find, the second to the new number with type=reg.
        assertTrue(texts(window).contains("13800138000"));
        click(window, "获取验证码");
        waitFor(() -> texts(window).contains("60s"));
        assertTrue(sent("member/get_code", "type=find", "phone=13800138000"));
        type(change, R.id.change_phone_new, "13900139000");
        click(window, "获取验证码");
        waitFor(() -> sent("member/get_code", "type=reg", "phone=13900139000"));
        type(change, R.id.change_phone_old_verification, "1111");
        type(change, R.id.change_phone_new_verification, "2222");
        click(window, "确认修改");
        waitFor(() -> change.isFinishing());
        assertTrue(sent("member/update_phone", "user_id=5", "phone=13800138000", "code=1111", "new_phone=13900139000", "new_code=2222"));
        // A successful change also rewrites the phone stored in preferences.
        assertEquals("13900139000", BaseApplication.BasePreferences.getPhone());
    }

    @Test
    public void changesThePayPasswordAfterTheOldOneChecks() throws Exception {
        // payment_code checks the old pay password; update_payment_code then gets the old and new
        // ones together.
        answer(API + "member/payment_code", "{\"code\":200,\"message\":\"验证成功\"}");
        answer(API + "member/update_payment_code", "{\"code\":200,\"message\":\"修改成功\"}");
        // Built with a plain explicit intent, so the screen starts without extras.
        Activity change = Robolectric.buildActivity(ChangePswActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChangePswActivity.class)).setup().get();
        pin(change, R.id.changepsw_pswedittext, "111111");
        // The title switching to 重置支付密码 marks that the old password was accepted and the screen
        // now wants the new one twice.
        waitFor(() -> texts(change.getWindow().getDecorView()).contains("重置支付密码"));
        assertTrue(sent("member/payment_code", "user_id=5", "pay_pass=111111"));
        pin(change, R.id.changepsw_pswedittext, "222222");
        // 222223 as the confirmation is refused; the two entries after it form a fresh pair, so
        // after a mismatch the flow goes back to the first entry.
        pin(change, R.id.changepsw_pswedittext, "222223");
        assertEquals("两次密码输入不同,请重新输入", ShadowToast.getTextOfLatestToast());
        pin(change, R.id.changepsw_pswedittext, "222222");
        pin(change, R.id.changepsw_pswedittext, "222222");
        waitFor(() -> change.isFinishing());
        assertTrue(sent("member/update_payment_code", "user_id=5", "pay_pass=111111", "new_pass=222222"));
    }

    @Test
    public void resetsAForgottenPayPasswordWithAnSmsCode() throws Exception {
        answer(API + "member/get_code", "{\"code\":200,\"message\":\"发送成功\",\"data\":{\"code\":\"4321\"}}");
        answer(API + "member/create_payment_code", "{\"code\":200,\"message\":\"设置成功\"}");
        Activity verify = Robolectric.buildActivity(ForgetPswPhoneVerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ForgetPswPhoneVerActivity.class)).setup().get();
        View window = verify.getWindow().getDecorView();
        click(window, "获取验证码");
        waitFor(() -> texts(window).contains("60s"));
        assertTrue(sent("member/get_code", "type=find", "phone=13800138000"));
        // 4320 is one off the 4321 returned by get_code, so 下一步 must refuse it with a toast and
        // start nothing.
        type(verify, R.id.forgetpswver_phone_verification, "4320");
        click(window, "下一步");
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        type(verify, R.id.forgetpswver_phone_verification, "4321");
        click(window, "下一步");
        // Only the correct code starts ForgetPswActivity, taken from the queue by start.
        Activity reset = start(ForgetPswActivity.class);
        assertTrue(texts(reset.getWindow().getDecorView()).contains("重置支付密码"));
        pin(reset, R.id.reset_pswedittext, "333333");
        pin(reset, R.id.reset_pswedittext, "333333");
        waitFor(() -> reset.isFinishing());
        assertTrue(sent("member/create_payment_code", "user_id=5", "pay_pass=333333"));
        // Finishing the reset also finishes the earlier verification screen.
        assertTrue(verify.isFinishing());
    }

    /**
     * The PIN view is a ViewGroup whose first child is the EditText holding the digits; all digits
     * are entered at once rather than one key at a time.
     */
    private static void pin(Activity activity, int id, String digits) {
        ((EditText) ((ViewGroup) activity.findViewById(id)).getChildAt(0)).setText(digits);
    }
}
