/*
 * Robolectric tests that drive the login screen, the registration form and password retrieval
 * through their real views against JSON answers registered with answer, then check the requests
 * sent, the toasts and what BasePreferences holds. Each test stubs its endpoints before building
 * any activity, because the screens fire requests as soon as they are set up or tapped. Screens
 * the app starts are taken up by start, which pops the next queued start intent from the
 * Robolectric application shadow, so the calls must follow the order in which the app starts them.
 * The helpers are static and package-visible so the other account tests reuse API, start, type and
 * enc.
 */
package com.lc.exstreet.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.lc.exstreet.user.activity.LoginRegisterActivity;
import com.lc.exstreet.user.activity.NavigationActivity;
import com.lc.exstreet.user.activity.RetrievePasswordActivity;
import com.lc.exstreet.user.fragment.MyFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;

/** Log in, register and retrieve the password, from the login screen the "我的" tab opens. */
public class AccountLoginTest extends ServerTestBase {

    /**
     * Path prefix of every stubbed endpoint; answer gets it prepended, while sent is matched on
     * the part after it, as in sent("member/login", ...).
     */
    static final String API = "index.php/interfaces/";

    @Test
    public void logsInFromTheMyTabAndOpensIt() throws Exception {
        // The login reply carries user_id 7 and avatar a.png, which the test later expects in
        // BasePreferences; the my_list reply gives the nickname the My tab must show once login
        // returns to it.
        answer(API + "member/login", "{\"code\":200,\"message\":\"ok\",\"data\":{\"user_id\":\"7\",\"avatar\":\"a.png\"}}");
        answer(API + "member/my_list", "{\"code\":200,\"data\":{\"nickname\":\"小明\",\"level\":\"一级会员\",\"is_vip\":\"0\","
                + "\"obligation\":\"0\",\"receiving\":\"0\",\"evaluate\":\"0\",\"exchange\":\"0\"}}");
        NavigationActivity home = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        // Tapping navigation_my is expected to queue a start of LoginRegisterActivity; start
        // asserts exactly that class before building it.
        home.findViewById(R.id.navigation_my).performClick();
        Activity login = start(LoginRegisterActivity.class);
        View window = login.getWindow().getDecorView();

        type(login, R.id.login_username, "13800138000");
        type(login, R.id.login_password, "abc123");
        login.findViewById(R.id.login_login).performClick();
        // The login screen finishes once the server has answered, so waiting on isFinishing lets
        // the asynchronous request complete before anything is checked.
        waitFor(() -> login.isFinishing());
        // The phone number goes out as the username field, alongside the password as typed.
        assertTrue(sent("member/login", "username=13800138000", "password=abc123"));
        assertTrue(ShadowToast.showedToast("登录成功"));
        assertEquals("7", BaseApplication.BasePreferences.readUid());
        assertEquals("13800138000", BaseApplication.BasePreferences.getPhone());
        assertEquals("a.png", BaseApplication.BasePreferences.readAvatar());
        // Coming back from login must refresh the My tab: the nickname from my_list appears in the
        // home window and member/my_list is called with the new uid 7.
        waitFor(() -> texts(home.getWindow().getDecorView()).contains("小明"));
        assertTrue(showing(home, MyFragment.class));
        assertTrue(sent("member/my_list", "user_id=7"));
        // Also checks that login did not push a second NavigationActivity on top of the running
        // one.
        assertFalse(opensASecondStartScreen());
    }

    /** Whether a start of NavigationActivity since the last look would stack a new one instead of reusing the running one. */
    static boolean opensASecondStartScreen() throws Exception {
        // Each getNextStartedActivity call removes one intent from the queue, so this loop drains
        // every start recorded since the last look, and later start or next calls no longer see
        // them.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            // Intents without a component are skipped; for NavigationActivity the manifest
            // launchMode is read through the package manager, and any mode other than singleTask
            // counts as a second copy.
            if (next.getComponent() != null && NavigationActivity.class.getName().equals(next.getComponent().getClassName())
                    && RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(next.getComponent(), 0).launchMode
                    != ActivityInfo.LAUNCH_SINGLE_TASK) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void refusesAWrongPhoneAndShowsTheServersRefusal() throws Exception {
        // The 400 answer is reached only with the valid number below; its message text must become
        // the toast as it stands.
        answer(API + "member/login", "{\"code\":400,\"message\":\"密码错误\"}");
        Activity login = Robolectric.buildActivity(LoginRegisterActivity.class).setup().get();
        // A seven-digit number fails the local phone check, so after settle the empty
        // server.requests shows nothing was sent.
        type(login, R.id.login_username, "1380013");
        type(login, R.id.login_password, "abc123");
        login.findViewById(R.id.login_login).performClick();
        settle();
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests.isEmpty());
        type(login, R.id.login_username, "13800138000");
        login.findViewById(R.id.login_login).performClick();
        // With an 11-digit number the request goes out, the server's refusal is shown, the screen
        // stays open and no uid is stored, readUid giving the empty string.
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertEquals("", BaseApplication.BasePreferences.readUid());
    }

    @Test
    public void registersWithAnSmsCodeAndARegion() throws Exception {
        // get_code returns the code 1234 that the test then types; area/lists2 holds one province
        // with one city and one district, so confirming the region dialog picks 北京 市辖区 东城区.
        answer(API + "member/get_code", "{\"code\":200,\"message\":\"发送成功\",\"data\":{\"code\":\"1234\"}}");
        answer(API + "area/lists2", "{\"code\":200,\"data\":[{\"area_id\":1,\"area_name\":\"北京\",\"shi\":[{\"area_id\":2,"
                + "\"area_name\":\"市辖区\",\"xian\":[{\"area_id\":3,\"area_name\":\"东城区\"}]}]}]}");
        answer(API + "member/register", "{\"code\":200,\"message\":\"注册成功\",\"data\":{\"user_id\":\"9\"}}");
        NavigationActivity home = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        home.findViewById(R.id.navigation_my).performClick();
        Activity login = start(LoginRegisterActivity.class);
        View window = login.getWindow().getDecorView();
        // Switches the login screen to its registration form, to which the register_ fields below
        // belong.
        click(window, "注册");
        type(login, R.id.register_phone, "13900139000");
        click(window, "获取验证码");
        // The countdown label showing 60s marks that the code request was made; type=reg marks it
        // as a sign-up code.
        waitFor(() -> texts(window).contains("60s"));
        assertTrue(sent("member/get_code", "type=reg", "phone=13900139000"));
        type(login, R.id.register_verification, "1234");
        type(login, R.id.register_password, "abc123");

        click(window, "请选择地区");
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertTrue(texts(window).contains("北京 市辖区 东城区"));
        // ll_xy ticks the privacy agreement; without it registering is refused, as the next test
        // shows.
        login.findViewById(R.id.ll_xy).performClick();
        login.findViewById(R.id.register_register).performClick();
        waitFor(() -> login.isFinishing());
        // The Chinese region names are compared in their URL-encoded form through enc, the form
        // sent is expected to see them in.
        assertTrue(sent("member/register", "username=13900139000", "code=1234", "password=abc123",
                "province=" + enc("北京"), "city=" + enc("市辖区"), "xian=" + enc("东城区")));
        assertEquals("9", BaseApplication.BasePreferences.readUid());
        // After registering the app returns to the My tab, and a dialog with a 关闭 button is left
        // showing over it.
        waitFor(() -> showing(home, MyFragment.class));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("关闭"));
    }

    @Test
    public void registerNeedsARegionAndTheTickedAgreement() throws Exception {
        // Only the region list is stubbed; the test expects never to reach member/register.
        answer(API + "area/lists2", "{\"code\":200,\"data\":[{\"area_id\":1,\"area_name\":\"上海\",\"shi\":[{\"area_id\":2,\"area_name\":\"市辖区\"}]}]}");
        Activity login = Robolectric.buildActivity(LoginRegisterActivity.class).setup().get();
        // Each tap stops at the first failing rule, in this order: phone format, then region, then
        // agreement.
        type(login, R.id.register_phone, "1390013");
        login.findViewById(R.id.register_register).performClick();
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        type(login, R.id.register_phone, "13900139000");
        type(login, R.id.register_verification, "1234");
        type(login, R.id.register_password, "abc123");
        login.findViewById(R.id.register_register).performClick();
        assertEquals("请您选择一个地区", ShadowToast.getTextOfLatestToast());
        // bt_selet_area opens the same region dialog as tapping 请选择地区; confirming with its first
        // entries fills in the region.
        login.findViewById(R.id.bt_selet_area).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        login.findViewById(R.id.register_register).performClick();
        assertEquals("请勾选隐私协议", ShadowToast.getTextOfLatestToast());
        // settle lets any pending request run before asserting that none went to member/register.
        settle();
        assertFalse(sent("member/register"));
    }

    @Test
    public void retrievesThePasswordWithTheCodeSentToThePhone() throws Exception {
        // The server hands back 5678, so typing 0000 first checks that the screen compares the
        // entered code against it.
        answer(API + "member/get_code", "{\"code\":200,\"message\":\"发送成功\",\"data\":{\"code\":\"5678\"}}");
        answer(API + "member/retrieve", "{\"code\":200,\"message\":\"修改成功\",\"data\":{}}");
        Activity login = Robolectric.buildActivity(LoginRegisterActivity.class).setup().get();
        // 忘记密码 starts RetrievePasswordActivity, which start takes from the queue.
        click(login.getWindow().getDecorView(), "忘记密码");
        Activity retrieve = start(RetrievePasswordActivity.class);
        View window = retrieve.getWindow().getDecorView();
        type(retrieve, R.id.retrieve_password_phone, "13800138000");
        click(window, "获取验证码");
        waitFor(() -> texts(window).contains("60s"));
        // type=find marks the code request as one for retrieval, unlike type=reg at sign-up.
        assertTrue(sent("member/get_code", "type=find", "phone=13800138000"));
        type(retrieve, R.id.retrieve_password_verification, "0000");
        type(retrieve, R.id.retrieve_password_password, "new123");
        click(window, "确定");
        // Asserted straight after the click with no waitFor, so the wrong code is refused on the
        // tap itself.
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        type(retrieve, R.id.retrieve_password_verification, "5678");
        click(window, "确定");
        waitFor(() -> retrieve.isFinishing());
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(sent("member/retrieve", "username=13800138000", "password=new123"));
        // Exactly one retrieve request shows that the attempt with the wrong code never reached
        // the server.
        assertEquals(1, server.requests.stream().filter(r -> r.contains("member/retrieve")).count());
    }

    static String enc(String value) throws Exception {
        // URL-encodes a value as UTF-8, the form in which sent is expected to see non-ASCII
        // fields.
        return URLEncoder.encode(value, "UTF-8");
    }

    /** The activity the app asked to start last, started. */
    static <T extends Activity> T start(Class<T> type) {
        // Pops the oldest queued start; if the app started another screen first, the class-name
        // assertion fails instead of building the wrong one. The intent is passed on so the
        // activity sees the extras the app put in.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Sets the text in one go, which runs the field's text watchers but sends no key events.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static boolean showing(NavigationActivity activity, Class<?> type) {
        // A fragment of the type may be added yet hidden behind another tab, so only one that is
        // not hidden counts as showing.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && !fragment.isHidden()) {
                return true;
            }
        }
        return false;
    }
}
