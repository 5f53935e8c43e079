/*
 * Withdraws balance to a WeChat account. On creation it fetches the minimum amount and fee
 * (TixianGet) and the password flag (MyBalanceGet), and it subscribes to EventBus for the WxEvent
 * that carries the WeChat openid and nickname after the auth request sent from wx_tv. Submitting
 * checks that an account was picked and that the amount is entered and not below the minimum. It
 * then shows the rules dialog, or skips it once accepted, and opens KeyboardDialog. inputFinish
 * verifies the password and, on code 200, runs WxTiXianPost, whose success toasts the message and
 * finishes. A TextWatcher keeps the amount field in money form.
 */
package com.lc.exstreet.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lc.exstreet.user.BaseApplication;
import com.lc.exstreet.user.R;
import com.lc.exstreet.user.bean.WxEvent;
import com.lc.exstreet.user.conn.MyBalanceGet;
import com.lc.exstreet.user.conn.PayPswVertifaAsyGet;
import com.lc.exstreet.user.conn.TixianGet;
import com.lc.exstreet.user.conn.WxTiXianPost;
import com.lc.exstreet.user.dialog.KeyboardDialog;
import com.lc.exstreet.user.dialog.RuleDialog;
import com.lc.exstreet.user.utils.EditUtills;
import com.lc.exstreet.user.utils.RuleUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 余额提现
 */
public class TiXianActivity extends BaseActivity implements View.OnClickListener, KeyboardDialog.OnPasswordInputFinish {

    private String s = "";
    private static final int DECIMAL_DIGITS = 2;
    @BoundView(isClick = true, value = R.id.ti_xian_activity_rule_tv)
    private TextView ruleTv;
    /**
     * Created in tixian; inputFinish clears its entered password when verification returns a
     * non-200 code.
     */
    private KeyboardDialog myDialog;

    @BoundView(isClick = true, value = R.id.check)
    CheckBox checkBox;

    @BoundView(R.id.price_ed)
    EditText priceEd;

    @BoundView(R.id.ti_xian_activity_shouxu_tv)
    private TextView feeTv;

    @BoundView(R.id.low_tv)
    private TextView lowTv;

    @BoundView(isClick = true, value = R.id.wx_tv)
    private TextView wxTv;

    /**
     * Stays "0" until TixianGet returns, so before that the minimum check accepts any non-negative
     * amount.
     */
    private String lowMoney = "0";

    @BoundView(isClick = true, value = R.id.tv_ti_xian)
    private TextView submitTv;


    private TixianGet tixianGet = new TixianGet(new AsyCallBack<TixianGet.Info>() {
        @Override
        public void onSuccess(String s, int i, TixianGet.Info o) throws Exception {
            lowTv.setText("(注：最低提现金额为" + o.tx_low + "元)");
            feeTv.setText("提现收取" + o.tx_member + "%手续费");
            // Later parsed with Double.parseDouble at submit, so tx_low must be numeric.
            lowMoney = o.tx_low;
        }

        @Override
        public void onEnd(String s, int i) throws Exception {
        }
    });

    /**
     * openid and nick_name are filled by the WxEvent handler and price at submit; the post is
     * executed only after the password is verified.
     */
    private WxTiXianPost wxTiXianPost = new WxTiXianPost(new AsyCallBack<WxTiXianPost.Info>() {


        @Override
        public void onSuccess(String s, int i, WxTiXianPost.Info o) throws Exception {
            super.onSuccess(s, i, o);
            Toast.makeText(TiXianActivity.this, o.message, Toast.LENGTH_SHORT).show();
            finish();

        }

        @Override
        public void onEnd(String s, int i) throws Exception {
            super.onEnd(s, i);
        }
    });

    /**
     * Remains "0" until MyBalanceGet answers; it is passed as KeyboardDialog's second argument.
     */
    private String pay_pass = "0";

    //获取是否设置过密码
    private MyBalanceGet myBalanceGet = new MyBalanceGet(new AsyCallBack<MyBalanceGet.Info>() {
        @Override
        public void onSuccess(String toast, int code, MyBalanceGet.Info o) throws Exception {
            pay_pass = o.pay_pass;

        }

        @Override
        public void onEnd(String s, int i) throws Exception {
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_tixian);
        // Paired with the unregister in onDestroy so the event handler is not called after the
        // screen is gone.
        EventBus.getDefault().register(this);
        iniView();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * MAIN thread delivery is required because the handler updates wxTv.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(WxEvent event) {
        wxTiXianPost.openid = event.openid;
        wxTiXianPost.nick_name = event.nick_name;
        wxTv.setText("提现到微信余额的微信为:" + event.nick_name);

    }


    private void iniView() {
        tixianGet.execute();
        priceEd = (EditText) findViewById(R.id.price_ed);
        if (priceEd != null) {
            priceEd.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int i, int i2, int i3) {
                }

                @Override
                public void onTextChanged(CharSequence s, int i, int i2, int i3) {
                    if (s.toString().contains(".")) {
                        // Caps decimals at two. For "12.345" the length is 6 and the dot is at 2,
                        // so 6-1-2=3 > 2 and the text is cut to "12.34". The setText re-enters the
                        // watcher, and the second pass changes nothing.
                        if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                            s = s.toString().subSequence(0,
                                    s.toString().indexOf(".") + 2 + 1);
                            priceEd.setText(s);
                            priceEd.setSelection(s.length());
                        }
                    }
                    // A lone "." becomes "0." with the cursor placed after it.
                    if (s.toString().trim().substring(0).equals(".")) {
                        s = "0" + s;
                        priceEd.setText(s);
                        priceEd.setSelection(2);
                    }

                    // Blocks leading zeros. For "05" the second character is not ".", so the text
                    // resets to "0"; "0.5" is kept.
                    if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                        if (!s.toString().substring(1, 2).equals(".")) {
                            priceEd.setText(s.subSequence(0, 1));
                            priceEd.setSelection(1);
                            return;
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }

        // Run here and again in onResume, so pay_pass is refreshed each time the screen comes
        // back.
        myBalanceGet.execute(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wx_tv:
                final SendAuth.Req req2 = new SendAuth.Req();
                // The auth request asks for user info; its result reaches this screen as a
                // WxEvent.
                req2.scope = "snsapi_userinfo";
                req2.state = "wechat_sdk_微信登录";
                BaseApplication.mWxApi.sendReq(req2);
                break;
            case R.id.tv_ti_xian:
                // Both fields are set only by the WxEvent handler, so submit is refused until an
                // account is picked.
                if (TextUtils.isEmpty(wxTiXianPost.nick_name) || TextUtils.isEmpty(wxTiXianPost.openid)) {
                    Toast.makeText(TiXianActivity.this, "请选择你要提现到微信余额的微信号", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    if (priceEd != null) {
                        // Any exception in this block, including NumberFormatException from
                        // parseDouble on text such as "1.2.3", is shown as a toast by the catch
                        // below.
                        RuleUtils.checkEmpty(priceEd.getText().toString(), "请输入提现金额");
                        wxTiXianPost.price = priceEd.getText().toString();
                        // With lowMoney "10", an input of "9.5" is rejected here.
                        if (Double.parseDouble(priceEd.getText().toString()) < Double.parseDouble(lowMoney)) {
                            Toast.makeText(TiXianActivity.this, "提现金额低于提现金额", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // A checked box means the rules were accepted earlier, so the dialog is
                        // skipped.
                        if (checkBox.isChecked()) {
                            tixian();
                            break;
                        }
                        final RuleDialog ruleDialog = new RuleDialog(context, "http://rules.example/index.php/interfaces/auction/txtext?type=1") {
                            @Override
                            public void onSure() {
                                dismiss();
                                // The saved flag is read back in onAsyLayoutInit to pre-check the
                                // box on later visits.
                                BaseApplication.BasePreferences.saveIsLook3(true);
                                checkBox.setChecked(true);
                                tixian();
                            }

                            @Override
                            public void onCancel() {
                                dismiss();
                                return;
                            }
                        };
                        ruleDialog.show();
                    }
                } catch (Exception e) {
                    Toast.makeText(TiXianActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        return;
                }
                break;
            case R.id.ti_xian_activity_rule_tv:
                context.startActivity(new Intent(context, WebActivity.class)
                        .putExtra("url", "http://app.example/index.php/interfaces/auction/txtext?type=1")
                        .putExtra("title", "提现规则"));

                break;
        }
    }

    /**
     * 提现
     */
    private void tixian() {

        // "2" goes where ShouYinActivity2 passes comeType.
        myDialog = new KeyboardDialog(this, pay_pass, "2");
        myDialog.setOnFinishInput(this);
        EditUtills.setDialog(myDialog, this);
        myDialog.show();
    }

    @Override
    public void onAsyLayoutInit(Bundle bundle) {
        setTitleName("微信提现");
        checkBox = (CheckBox) findViewById(R.id.check);
        // Restores the earlier rule acceptance saved by the rules dialog.
        checkBox.setChecked(BaseApplication.BasePreferences.readIsLook3());


    }


    @Override
    protected void onResume() {
        super.onResume();
        priceEd = (EditText) findViewById(R.id.price_ed);
        // Refreshes the password flag, for example after a password was set elsewhere.
        myBalanceGet.execute();
    }

    @Override
    public void inputFinish(String pay_pass) {


        // A new verification request is built for each completed input, carrying the entered
        // password.
        final PayPswVertifaAsyGet payPswVertifaAsyGet = new PayPswVertifaAsyGet(new AsyCallBack<PayPswVertifaAsyGet.Info>() {
            @Override
            public void onSuccess(String toast, int code, Object object, PayPswVertifaAsyGet.Info info) throws Exception {
                if (info.code == 200) {
                    UtilToast.show("密码正确");
                    // price, openid and nick_name were set before the keyboard opened.
                    wxTiXianPost.execute();
                } else {
                    UtilToast.show(toast);
                    myDialog.clearPassWord();
                }
            }

            @Override
            public void onFail(String toast, int code) throws Exception {
                UtilToast.show("请检查您的网络连接");
            }
        });
        payPswVertifaAsyGet.pay_pass = pay_pass;
        payPswVertifaAsyGet.execute(this);


    }

    /**
     * Cancelling or dismissing the keyboard takes no action on this screen.
     */
    @Override
    public void cancel() {

    }

    @Override
    public void dismiss() {

    }
}
