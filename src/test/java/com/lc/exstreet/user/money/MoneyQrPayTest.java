/*
 * Covers paying by scanned QR code: a person's code read from the wallet's scan button and a
 * shop's code read from the my-tab scan. Each leads to an amount screen, an optional coupon, a
 * confirm dialog with the price to pay, and the pay-password keypad. The scan helper grants the
 * camera permission, puts the encrypted code text in a system property, taps the scan button and
 * passes on the camera intent it started; the @After hook clears that property. The keyboard
 * helper halves and then restores the display height between typing an amount and reading the
 * coupons, as an open and then closed soft keyboard would.
 */
package com.lc.exstreet.user.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lc.exstreet.user.GoodsSearchTest;
import com.lc.exstreet.user.R;
import com.lc.exstreet.user.activity.MianDan3Aty;
import com.lc.exstreet.user.activity.NavigationActivity;
import com.lc.exstreet.user.activity.NewMyWalletActivity;
import com.lc.exstreet.user.activity.PayPersonSuccessAty;
import com.lc.exstreet.user.activity.PayShopSuccessAty;
import com.lc.exstreet.user.activity.QRCodePayAty;
import com.lc.exstreet.user.activity.QRCodePayPersonAty;
import com.lc.exstreet.user.activity.RechargeActivity;
import com.zcx.helper.secret.SecretAESDESede;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowToast;

/** Pay by QR code: the wallet's scan reads a person's code, the payer picks a coupon, pays with the pay password. */
public class MoneyQrPayTest extends MoneyTestBase {

    @After
    public void noCode() {
        // Clears the code the scan helper set, so a later test that scans nothing does not read an
        // earlier one.
        System.clearProperty("stub.qrcode");
    }

    @Test
    public void paysPersonWithCouponFromWalletScan() throws Exception {
        loggedIn("1");
        // Person 7 offers two coupons, one needing 30 and taking off 5 and one needing 100 and
        // taking off 20; a pay_discount of 100 leaves the amount undiscounted.
        answer(API + "member/info_new", "{\"code\":200,\"data\":{\"nickname\":\"小红\",\"avatar\":\"a.png\",\"discount\":\"1\",\"pay_discount\":\"100\","
                + "\"coupond\":[{\"id\":\"5\",\"name\":\"新人券\",\"actual_price\":\"5\",\"virtual_price\":\"30\"},"
                + "{\"id\":\"6\",\"name\":\"大额券\",\"actual_price\":\"20\",\"virtual_price\":\"100\"}]}}");
        answer(API + "member/scan_pay_new", "{\"code\":200,\"message\":\"支付成功\",\"data\":{\"free_type\":\"1\",\"price\":\"45.00\"}}");
        answer(API + "member/free_probability", "{\"code\":200,\"data\":{\"num\":\"2\",\"avator\":\"a.png\",\"price\":\"45.00\"}}");
        QRCodePayPersonAty pay = couponsOf50ForPerson7();
        assertTrue(sent("member/info_new", "user_id=7"));
        // With 50 typed, only the coupon needing 30 is listed and the one needing 100 is left out.
        assertTrue(texts(dialog()).contains("新人券  满30减5"));
        assertFalse(texts(dialog()).contains("大额券  满100减20"));
        click(dialog(), "新人券  满30减5");
        // Picking a coupon puts its name in the coupon field.
        assertEquals("新人券", ((TextView) pay.findViewById(R.id.coupon_tv)).getText().toString());
        pay.findViewById(R.id.bt_save).performClick();
        // The confirm dialog shows 45.00, which is the typed 50 less the coupon's 5.
        waitFor(() -> dialog() != null && texts(dialog()).contains("¥45.00"));
        typePin("123456");
        waitFor(pay::isFinishing);
        // The request sends the typed amount 50.0 together with the coupon id, not the reduced
        // price.
        assertTrue(sent("member/scan_pay_new", "f_id=7", "coupond_id=5", "price=50.0", "user_id=1"));
        View success = window(start(PayPersonSuccessAty.class));
        // The success screen shows the price with one decimal, 45.0 for the answered 45.00.
        waitFor(() -> texts(success).contains("¥45.0"));
        assertTrue(texts(success).contains("小红"));
        // The free-order draw offered after paying shows its result.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_sure).performClick();
        // The draw screen shows the num of 2 answered by member/free_probability.
        View free = window(start(MianDan3Aty.class));
        waitFor(() -> texts(free).contains("第2份\n免单"));
        assertTrue(sent("member/free_probability", "user_id=1"));
    }

    @Test
    public void aCouponIsDroppedWhenTheAmountFallsBelowIt() throws Exception {
        loggedIn("1");
        answer(API + "member/info_new", "{\"code\":200,\"data\":{\"nickname\":\"小红\",\"avatar\":\"a.png\",\"discount\":\"1\",\"pay_discount\":\"100\","
                + "\"coupond\":[{\"id\":\"5\",\"name\":\"新人券\",\"actual_price\":\"5\",\"virtual_price\":\"30\"}]}}");
        answer(API + "member/scan_pay_new", "{\"code\":200,\"message\":\"支付成功\",\"data\":{\"free_type\":\"0\",\"price\":\"20.00\"}}");
        QRCodePayPersonAty pay = couponsOf50ForPerson7();
        click(dialog(), "新人券  满30减5");
        ((EditText) pay.findViewById(R.id.ed_price)).setText("20");
        // Opening and closing the keyboard after changing the amount to 20 has the screen recheck
        // the picked coupon; 20 is under the coupon's 30, so the coupon field ends up empty.
        keyboard(pay, true);
        keyboard(pay, false);
        assertEquals("", ((TextView) pay.findViewById(R.id.coupon_tv)).getText().toString());
        pay.findViewById(R.id.bt_save).performClick();
        waitFor(() -> dialog() != null && texts(dialog()).contains("¥20.00"));
        typePin("123456");
        waitFor(() -> sent("member/scan_pay_new", "price=20.0"));
        // Once the coupon has been dropped, its id is left out of the request.
        assertFalse(sent("member/scan_pay_new", "coupond_id=5"));
    }

    /** Scans person 7 from the wallet, types 50 and opens the coupons that amount qualifies for. */
    private QRCodePayPersonAty couponsOf50ForPerson7() throws Exception {
        NewMyWalletActivity wallet = Robolectric.buildActivity(NewMyWalletActivity.class).setup().get();
        // The code text 2_7 leads to the person screen, which then asks for person 7 with
        // user_id=7.
        scan(wallet, wallet.findViewById(R.id.bt_saoma), "REPLACE_WITH_24_BYTE_KEY", "2_7");
        QRCodePayPersonAty pay = start(QRCodePayPersonAty.class);
        waitFor(() -> texts(window(pay)).contains("小红"));
        ((EditText) pay.findViewById(R.id.ed_price)).setText("50");
        // The keyboard round trip after typing makes the coupon list match the amount of 50.
        keyboard(pay, true);
        keyboard(pay, false);
        pay.findViewById(R.id.coupon_tv).performClick();
        settle();
        return pay;
    }

    @Test
    public void paysShopAtItsDiscountFromMyTabScan() throws Exception {
        loggedIn("1");
        // The shop's pay_discount of 90 shows as 9.0折 and takes 40 down to 36.00 in the confirm
        // dialog.
        answer(API + "shop/shop_info2", "{\"code\":200,\"data\":{\"company_name\":\"水果店\",\"logo\":\"l.png\",\"pay_discount\":\"90\",\"discount\":\"1\","
                + "\"discount_low2\":\"0\",\"discount_num_open2\":0,\"pay_discount2\":\"1\",\"member_close\":0}}");
        answer(API + "scan_pay/ScanPay2", "{\"code\":200,\"message\":\"支付成功\",\"data\":{\"free_type\":\"0\",\"price\":\"36.00\"}}");
        NavigationActivity nav = myTab();
        // The code text 1_12 leads to the shop screen for shop 12, as the shop_id sent below
        // shows.
        scan(nav, nav.findViewById(R.id.saoma_pay), "YOUR_DESEDE_KEY_24_BYTES", "1_12");
        QRCodePayAty pay = start(QRCodePayAty.class);
        View screen = window(pay);
        waitFor(() -> texts(screen).contains("水果店"));
        assertTrue(texts(screen).contains("店铺：9.0折"));
        ((EditText) pay.findViewById(R.id.ed_price)).setText("40");
        pay.findViewById(R.id.bt_save).performClick();
        waitFor(() -> dialog() != null && texts(dialog()).contains("¥36.00"));
        typePin("123456");
        waitFor(pay::isFinishing);
        // The typed amount 40.0 is sent, not the discounted price.
        assertTrue(sent("scan_pay/ScanPay2", "member_id=1", "shop_id=12", "price=40.0"));
        View success = window(start(PayShopSuccessAty.class));
        waitFor(() -> texts(success).contains("¥36.0"));
        assertTrue(texts(success).contains("水果店"));
    }

    @Test
    public void shortBalanceOffersRecharge() throws Exception {
        loggedIn("1");
        // The coupon list is empty, and the balance from loggedIn stays at 88.50.
        answer(API + "member/info_new", "{\"code\":200,\"data\":{\"nickname\":\"小红\",\"discount\":\"1\",\"pay_discount\":\"100\",\"coupond\":[]}}");
        // Built straight with person 7 in the s extra, skipping the scan.
        QRCodePayPersonAty pay = Robolectric.buildActivity(QRCodePayPersonAty.class,
                new Intent(RuntimeEnvironment.getApplication(), QRCodePayPersonAty.class).putExtra("s", "7")).setup().get();
        waitFor(() -> texts(window(pay)).contains("小红"));
        pay.findViewById(R.id.bt_save).performClick();
        // Tapping pay with no amount is refused before any dialog opens.
        assertEquals("请先输入转账金额", ShadowToast.getTextOfLatestToast());
        ((EditText) pay.findViewById(R.id.ed_price)).setText("100");
        pay.findViewById(R.id.bt_save).performClick();
        waitFor(() -> dialog() != null);
        // 100 is over the 88.50 balance, so a toast and a dialog offering recharge appear.
        assertEquals("您的余额不足", ShadowToast.getTextOfLatestToast());
        click(dialog(), "去充值");
        assertEquals(RechargeActivity.class.getName(), nextStarted().getComponent().getClassName());
        // With the balance short, the pay password is never checked.
        assertFalse(sent("member/payment_code"));
    }

    /** The soft keyboard opens or closes over the screen: the window's visible part shrinks or grows back. */
    void keyboard(Activity activity, boolean open) throws Exception {
        View decor = window(activity);
        // The display is set to half the window's height while the keyboard is open and back to
        // the full height when it closes; a layout pass follows so the screen sees the change.
        shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(open ? decor.getHeight() / 2 : decor.getHeight());
        decor.requestLayout();
        settle();
    }

    /** The camera permission is granted, the scan button opens the camera, which reads a code made with the screen's key. */
    void scan(Activity from, View button, String key, String text) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The code text is encrypted with the given key, a fixed IV and DESede in CBC mode with
        // PKCS7 padding, and is stored in a system property before the button is tapped.
        System.setProperty("stub.qrcode", new SecretAESDESede(key, "IV_8BYTE", "DESede/CBC/PKCS7Padding").encrypt(text));
        button.performClick();
        // The camera intent started by the tap is handed to a shared helper together with the
        // screen that started it.
        GoodsSearchTest.camera(from, nextStarted());
    }
}
