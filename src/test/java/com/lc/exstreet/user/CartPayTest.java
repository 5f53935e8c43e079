/*
 * Exercises the cashier screen started for a fixed order of 166.0, and the payment steps that
 * follow it. Balance payment types six digits into the password keyboard dialog, checks the pay
 * password with one request and pays with a second. Alipay and WeChat each fetch payment data from
 * the server and then depend on their SDK's result. wechatAnswers feeds a WeChat result into the
 * entry activity, and the success and cancel paths are checked from the intent it starts or the
 * toast it leaves.
 */
package com.lc.exstreet.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lc.exstreet.user.activity.PaySuccessAty;
import com.lc.exstreet.user.activity.PayTypeActivity;
import com.lc.exstreet.user.activity.ShouYinActivity;
import com.lc.exstreet.user.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** The cashier: paying an order by balance with the pay password, by Alipay and by WeChat, and WeChat's answer. */
public class CartPayTest extends ServerTestBase {

    /**
     * Same prefix as the other cart tests, so the answers match the app's URLs.
     */
    static final String API = CartBuyTest.API;

    @Before
    public void logIn() {
        BaseApplication.BasePreferences.saveUid("1");
        // The failure sound plays on this device.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    /** The cashier as the confirm order screen opens it; status "1" offers balance, "2" Alipay and WeChat. */
    Activity cashier(String status) throws Exception {
        // The intent carries what the confirm screen passes on: the price as a double, balance and
        // pay password flag as strings, the delivery contact and address, and the order number.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShouYinActivity.class)
                .putExtra("price", 166.0).putExtra("balance", "500.00").putExtra("passType", "1")
                .putExtra("status", status).putExtra("order_number", "NO1001").putExtra("name", "张三")
                .putExtra("phone", "13800000000").putExtra("areaInfo", "山东 济南").putExtra("address", "历下路1号")
                .putExtra("goods_id", "41").putExtra("type", "pay");
        Activity activity = Robolectric.buildActivity(ShouYinActivity.class, intent).setup().get();
        // settle lets the screen's startup work finish before a test clicks.
        settle();
        return activity;
    }

    @Test
    public void aRecreatedPayTypeScreenStillReportsTheChoice() throws Exception {
        // A one-element array lets the callback lambda store the chosen type.
        int[] chosen = new int[1];
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PayTypeActivity.StartActivity(caller, false, true, 0, type -> chosen[0] = type);
        // The pay type screen is built from the intent the call started, and recreate then
        // rebuilds it, so the callback has to outlive that rebuild.
        ActivityController<PayTypeActivity> controller = Robolectric.buildActivity(PayTypeActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
        controller.recreate();
        settle();
        controller.get().findViewById(R.id.pay_type_wx).performClick();
        // After recreation the WeChat button still reaches the callback passed to StartActivity.
        assertEquals(PayTypeActivity.PAY_WX, chosen[0]);
    }

    Dialog typePassword(String digits) throws Exception {
        // settle lets the keyboard dialog open before it is looked up as the latest dialog.
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (char digit : digits.toCharArray()) {
            // Each digit is pressed as the dialog key whose text is that digit.
            click(dialog.getWindow().getDecorView(), String.valueOf(digit));
        }
        return dialog;
    }

    @Test
    public void paysByBalanceWithThePayPassword() throws Exception {
        answer(API + "member/payment_code", "{\"code\":200,\"message\":\"ok\"}");
        answer(API + "member_order/payment_order", "{\"code\":200,\"message\":\"支付成功\",\"data\":{\"order_number\":\"NO1001\",\"free_type\":\"0\"}}");
        Activity activity = cashier("1");
        View window = activity.getWindow().getDecorView();
        assertFalse(texts(window).contains("微信支付"));
        // The button text joins the method and the price formatted from the double, here 166.0.
        click(window, "余额支付166.0元");
        typePassword("123456");
        Intent next = CartBuyTest.next(this);
        // The password check and the payment are separate requests; both must go out before the
        // success screen is started.
        assertTrue(sent("member/payment_code", "user_id=1", "pay_pass=123456"));
        assertTrue(sent("member_order/payment_order", "order_number=NO1001", "goods_id=41"));
        assertEquals(PaySuccessAty.class.getName(), next.getComponent().getClassName());

        Activity success = Robolectric.buildActivity(PaySuccessAty.class, next).setup().get();
        settle();
        // The success screen shows the contact and address passed on by the cashier, the method
        // and the amount.
        CartBuyTest.shows(success.getWindow().getDecorView(),
                "张三    13800000000", "山东 济南 历下路1号", "支付方式：余额", "金额：￥166.0");
        click(success.getWindow().getDecorView(), "查看订单");
        // Viewing the order hands type "1" to the screen it opens.
        assertEquals("1", CartBuyTest.next(this).getStringExtra("type"));
    }

    @Test
    public void aWrongPayPasswordIsRefusedAndNothingIsPaid() throws Exception {
        answer(API + "member/payment_code", "{\"code\":400,\"message\":\"支付密码错误\"}");
        Activity activity = cashier("1");
        click(activity.getWindow().getDecorView(), "余额支付166.0元");
        Dialog keyboard = typePassword("123456");
        // The server's refusal message is toasted.
        waitFor(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(keyboard.isShowing());
        // The keyboard stays open with its last cell cleared, so the password can be typed again,
        // and no payment request is sent.
        assertEquals("", ((TextView) keyboard.findViewById(R.id.tv_pass6)).getText().toString());
        assertFalse(sent("member_order/payment_order"));
    }

    @Test
    public void alipayAnswersUnpaidAndWechatFindsNoApp() throws Exception {
        answer(API + "alipay/alipay", "{\"code\":200,\"data\":\"app_id=1&amp;biz_content=x\"}");
        answer(API + "wxpay/wxpay", "{\"code\":200,\"data\":{\"appid\":\"wx1\",\"partnerid\":\"p1\",\"prepayid\":\"pp1\",\"package\":\"Sign=WXPay\",\"noncestr\":\"n\",\"timestamp\":1,\"sign\":\"s\"}}");
        Activity activity = cashier("2");
        View window = activity.getWindow().getDecorView();
        assertFalse(texts(window).contains("余额支付"));
        click(window, "支付宝支付");
        click(window, "支付宝支付166.0元");
        // In this test run the Alipay step ends unpaid, reported by the 支付失败 toast after the
        // server request below.
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(sent("alipay/alipay", "code=NO1001", "price=166.0", "type=pay"));

        // A second cashier is built for the WeChat attempt.
        Activity wechat = cashier("2");
        click(wechat.getWindow().getDecorView(), "微信支付166.0元");
        waitFor(() -> sent("wxpay/wxpay", "code=NO1001", "price=166.0", "type=pay"));
        settle();
        // Without the WeChat app installed the payment starts no activity, even though the prepay
        // request was sent.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** WeChat's answer to a payment, built by the SDK's own channel and marked as WeChat marks its intents. */
    static WXPayEntryActivity wechatAnswers(int errCode) {
        // errCode decides the outcome: ERR_OK opens the success screen, ERR_USER_CANCEL toasts a
        // cancel and finishes the entry activity.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        // send starts an activity instead of returning an intent, so the intent is taken back from
        // the application's started activities.
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        return Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup().get();
    }

    @Test
    public void wechatsAnswerOpensTheSuccessScreenOrReportsACancel() throws Exception {
        answer(API + "wxpay/wxpay", "{\"code\":200,\"data\":{\"appid\":\"wx1\",\"partnerid\":\"p1\",\"prepayid\":\"pp1\",\"package\":\"Sign=WXPay\",\"noncestr\":\"n\",\"timestamp\":1,\"sign\":\"s\"}}");
        Activity activity = cashier("2");
        click(activity.getWindow().getDecorView(), "微信支付166.0元");
        // The result is fed only after the prepay request has gone out, as in a real payment.
        waitFor(() -> sent("wxpay/wxpay", "code=NO1001"));
        settle();
        wechatAnswers(BaseResp.ErrCode.ERR_OK);
        // The cashier's data is passed on: contact, address, 微信支付 as the method and the price as
        // the string 166.0.
        Intent next = CartBuyTest.next(this);
        assertEquals(PaySuccessAty.class.getName(), next.getComponent().getClassName());
        assertEquals("张三", next.getStringExtra("name"));
        assertEquals("历下路1号", next.getStringExtra("address"));
        assertEquals("微信支付", next.getStringExtra("pay_type"));
        assertEquals("166.0", next.getStringExtra("price"));

        WXPayEntryActivity cancelled = wechatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL);
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
        // A cancel toasts and closes the entry activity without starting the success screen.
        assertTrue(cancelled.isFinishing());
    }
}
