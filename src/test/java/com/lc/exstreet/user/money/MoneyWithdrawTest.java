/*
 * Tests withdrawal from the wallet to a WeChat account. The screen loads its minimum and fee from
 * merchant_withdraw/config and needs a WeChat account chosen through the WeChat sign-in. It then
 * checks the amount against the minimum and takes a confirmation and the pay password before
 * member_withdraw_submit is sent. The weChatSignsIn helper plays WeChat's side of the sign-in by
 * sending an auth response through the SDK's channel, then builds the entry activity from the
 * intent that the send started.
 */
package com.lc.exstreet.user.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.lc.exstreet.user.R;
import com.lc.exstreet.user.activity.NewMyWalletActivity;
import com.lc.exstreet.user.activity.TiXianActivity;
import com.lc.exstreet.user.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Withdraw from the wallet to WeChat: the WeChat account is picked through WeChat's sign-in, then amount and pay password. */
public class MoneyWithdrawTest extends MoneyTestBase {

    @Test
    public void withdrawsToTheWeChatAccountSignedIn() throws Exception {
        loggedIn("1");
        // tx_low 10 and tx_member 1 show as a minimum of 10 and a 1% fee.
        answer(API + "merchant_withdraw/config", "{\"code\":200,\"data\":{\"tx_low\":\"10\",\"tx_member\":\"1\"}}");
        // The WeChat token and user-info calls are answered too, so the sign-in can turn its code
        // into an openid and a nickname.
        answer("sns/oauth2/access_token", "{\"access_token\":\"tok\",\"openid\":\"o-1\"}");
        answer("sns/userinfo", "{\"openid\":\"o-1\",\"nickname\":\"小明\"}");
        answer(API + "merchant_withdraw/member_withdraw_submit", "{\"code\":200,\"message\":\"提现申请已提交\"}");
        View wallet = window(Robolectric.buildActivity(NewMyWalletActivity.class).setup().get());
        click(wallet, "提现");
        TiXianActivity activity = start(TiXianActivity.class);
        View screen = window(activity);
        waitFor(() -> texts(screen).contains("(注：最低提现金额为10元)"));
        assertTrue(texts(screen).contains("提现收取1%手续费"));
        ((EditText) activity.findViewById(R.id.price_ed)).setText("20");
        click(screen, "提现");
        // A valid amount is still refused while no WeChat account is chosen.
        assertEquals("请选择你要提现到微信余额的微信号", ShadowToast.getTextOfLatestToast());

        click(screen, "选择提现到的微信");
        weChatSignsIn("wx-code");
        waitFor(() -> texts(screen).contains("提现到微信余额的微信为:小明"));
        // The sign-in code is exchanged for a token, and then the token and openid fetch the
        // nickname.
        assertTrue(sent("sns/oauth2/access_token", "code=wx-code"));
        assertTrue(sent("sns/userinfo", "access_token=tok", "openid=o-1"));

        ((EditText) activity.findViewById(R.id.price_ed)).setText("5");
        click(screen, "提现");
        // 5 is under the minimum of 10.
        assertEquals("提现金额低于提现金额", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.price_ed)).setText("20");
        click(screen, "提现");
        click(dialog(), "确定");
        typePin("123456");
        waitFor(activity::isFinishing);
        // The openid from the sign-in is sent with the amount and the user.
        assertTrue(sent("merchant_withdraw/member_withdraw_submit", "openid=o-1", "price=20", "user_id=1"));
        assertEquals("提现申请已提交", ShadowToast.getTextOfLatestToast());
    }

    /** What the WeChat app does after the user agrees: it answers the sign-in to the app's WXEntryActivity through the SDK's channel. */
    private void weChatSignsIn(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        Bundle bundle = new Bundle();
        // The response is written into a bundle, the form in which the SDK's channel carries it.
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        Activity entry = Robolectric.buildActivity(WXEntryActivity.class,
                nextStarted().putExtra("wx_token_key", "com.tencent.mm.openapi.token")).setup().get();
        assertEquals(WXEntryActivity.class, entry.getClass());
    }
}
