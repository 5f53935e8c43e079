/*
 * Opens the wallet and follows two of its entries. The recharge screen picks a package and a pay
 * type and confirms an agreement before starting the cashier. The payee-code screen shows the
 * user's code details and dials the service phone. Each test checks the intent started at the end
 * instead of building the next screen.
 */
package com.lc.exstreet.user.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import com.lc.exstreet.user.BaseApplication;
import com.lc.exstreet.user.R;
import com.lc.exstreet.user.activity.NewMyWalletActivity;
import com.lc.exstreet.user.activity.PayeeCodeActivity;
import com.lc.exstreet.user.activity.RechargeActivity;
import com.lc.exstreet.user.activity.ShouYinActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** Recharge and the payee code, both reached from the wallet. */
public class MoneyRechargeTest extends MoneyTestBase {

    @Test
    public void rechargePicksPackageAndPayTypeAndGoesToCashierAfterAgreement() throws Exception {
        loggedIn("1");
        // Two packages: a type 1 package of 100 with 10 back, and a type 2 package of 200 shown by
        // its title.
        answer(API + "member_recharge/recharge_list2", "{\"code\":200,\"data\":["
                + "{\"id\":\"1\",\"types\":\"1\",\"price\":\"100\",\"acture_price\":\"10\"},"
                + "{\"id\":\"2\",\"types\":\"2\",\"title\":\"送会员\",\"price\":\"200\"}]}");
        View wallet = window(Robolectric.buildActivity(NewMyWalletActivity.class).setup().get());
        click(wallet, "充值");
        View recharge = window(start(RechargeActivity.class));
        waitFor(() -> texts(recharge).contains("充值200元"));
        // The type 1 package reads as 充100元 with 返现10元 taken from acture_price, and the type 2
        // package shows its title.
        assertTrue(texts(recharge).containsAll(Arrays.asList("充100元", "返现10元", "送会员")));
        click(recharge, "充值200元");
        click(recharge, "微信");
        recharge.findViewById(R.id.recharge_recharge).performClick();
        // Pressing recharge brings up a dialog that has to be confirmed before anything starts.
        waitFor(() -> dialog() != null);
        click(dialog(), "确定");
        Intent cashier = nextStarted();
        assertEquals(ShouYinActivity.class.getName(), cashier.getComponent().getClassName());
        // The cashier gets the recharge type, the chosen package's price as a double, status 3
        // after picking 微信, and the package id 2.
        assertEquals("recharge", cashier.getStringExtra("type"));
        assertEquals(200.0, cashier.getDoubleExtra("price", 0), 0);
        assertEquals("3", cashier.getStringExtra("status"));
        assertEquals("2", cashier.getStringExtra("recharge_id"));
        // Confirming the dialog leaves the flag that readIsLook returns set to true.
        assertTrue(BaseApplication.BasePreferences.readIsLook());
    }

    @Test
    public void payeeCodeShowsNameAndDialsServicePhone() throws Exception {
        loggedIn("1");
        answer(API + "member/user_img", "{\"code\":200,\"data\":{\"qrcode\":\"http://img.example/q.png\",\"m_discount\":\"0.9\","
                + "\"username\":\"小明\",\"t_content\":\"向商家出示二维码\",\"t_tel\":\"4001234567\"}}");
        View wallet = window(Robolectric.buildActivity(NewMyWalletActivity.class).setup().get());
        click(wallet, "收款码");
        View code = window(start(PayeeCodeActivity.class));
        waitFor(() -> texts(code).contains("用户名：小明"));
        assertTrue(texts(code).contains("向商家出示二维码"));
        assertTrue(sent("member/user_img", "user_id=1"));
        // The call permission is granted first, so the tap on the number then starts a dial intent
        // for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(code, "4001234567");
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4001234567", dial.getDataString());
    }
}
