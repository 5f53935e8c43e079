/*
 * Runs a transfer-to-phone screen: the user enters a phone number, an amount and an optional
 * remark, then confirms with the payment password. The confirm button stays disabled until
 * select() sees an 11-character phone and a non-empty amount. Its click validates both fields and
 * then fetches the balance info, whose pay_pass tells whether a payment password exists. If one
 * exists, a KeyboardDialog collects it and the password is verified. Only on code 200 is the
 * transfer posted with the current field values, and a successful transfer closes the screen.
 */
package com.lc.exstreet.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lc.exstreet.user.R;
import com.lc.exstreet.user.conn.MyBalanceGet;
import com.lc.exstreet.user.conn.PayPswVertifaAsyGet;
import com.lc.exstreet.user.conn.TransferAccountPost;
import com.lc.exstreet.user.dialog.KeyboardDialog;
import com.lc.exstreet.user.utils.RuleUtils;
import com.lc.exstreet.user.view.TopBar;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import org.json.JSONObject;

/**
 * 转账
 */
public class TransferAccountActivity extends BaseActivity {

    /**
     * 手机号
     */
    @BoundView(R.id.et_phone)
    private EditText phoneEt;

    /**
     * 金额
     */
    @BoundView(R.id.et_money)
    private EditText moneyEt;

    /**
     * 备注
     */
    @BoundView(R.id.et_remark)
    private EditText remarkEt;

    /**
     * Confirm button; it starts deselected and unclickable (see the end of onAsyLayoutInit) and is
     * toggled by select().
     */
    @BoundView(R.id.tv_sure)
    private TextView sureTv;
    /**
     * 顶部栏
     */
    @BoundView(R.id.top_bar)
    private TopBar topBar;

    /**
     * Assigned when the balance reply arrives; the verification callback uses it to clear the
     * input or close the dialog.
     */
    private KeyboardDialog keyboardDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_transfer_account);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        sureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //手机号
                String phone = phoneEt.getText().toString();
                // Empty input shows the field's hint as the prompt; otherwise checkPhone throws
                // IllegalArgumentException on a bad format, which ends the click.
                if (!TextUtils.isEmpty(phone)) {
                    try {
                        RuleUtils.checkPhone(phone);
                    } catch (IllegalArgumentException e) {
                        UtilToast.show("手机号格式不正确");
                        return;
                    }
                } else {
                    UtilToast.show(phoneEt.getHint().toString());
                    return;
                }


                String money = moneyEt.getText().toString();
                if (!TextUtils.isEmpty(money)) {
                    // isMoney returns a boolean rather than throwing, so the amount check is an if
                    // instead of a try.
                    if (!RuleUtils.isMoney(money)) {
                        UtilToast.show("金额格式不正确");
                        return;
                    }
                } else {
                    UtilToast.show(moneyEt.getHint().toString());
                    return;
                }

                // Validation only gates this request; the transfer itself is sent later from the
                // password-verification callback.
                myBalanceGet.execute();

            }
        });

        topBar.setSteepStatus(this);
        topBar.setTitle("转账");
        topBar.setOnTopBarListener(new TopBar.OnTopBarListener() {
            @Override
            public void onLeft() {
                finish();
            }

            @Override
            public void onRight() {
            }
        });
        // The button begins disabled because both fields start empty; the watchers below call
        // select() after every edit.
        sureTv.setSelected(false);
        sureTv.setClickable(false);

        //手机号监听
        phoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                select();
            }
        });

        //金额监听
        moneyEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                select();
            }
        });


    }

    private void select() {
        // Only lengths are checked here (e.g. an 11-digit phone and the amount "5" enable it); the
        // format checks run on click.
        if (phoneEt.getText().toString().length() == 11 && moneyEt.getText().
                toString().length() > 0) {
            sureTv.setSelected(true);
            sureTv.setClickable(true);
        } else {
            sureTv.setSelected(false);
            sureTv.setClickable(false);
        }
    }

    private MyBalanceGet myBalanceGet = new MyBalanceGet(new AsyCallBack<MyBalanceGet.Info>() {
        @Override
        public void onSuccess(String toast, int type, MyBalanceGet.Info info) throws Exception {
            super.onSuccess(toast, type, info);
            // A pay_pass of "0" means no payment password is set, so the user is sent to
            // ForgetPswActivity with type 0 instead of the keyboard.
            if (info.pay_pass.equals("0")) {
                UtilToast.show("请先设置支付密码");
                startActivity(new Intent(TransferAccountActivity.this, ForgetPswActivity.class).putExtra("type",0));
            } else {
                // The entered password is not checked locally; inputFinish sends it to the server
                // for verification.
                keyboardDialog = new KeyboardDialog(context, info.pay_pass, "0");
                keyboardDialog.setOnFinishInput(new KeyboardDialog.OnPasswordInputFinish() {
                    @Override
                    public void inputFinish(String password) {
                        payPswVertifaAsyGet.pay_pass = password;
                        payPswVertifaAsyGet.execute(context, true);
                    }

                    @Override
                    public void cancel() {
                        UtilToast.show("取消支付");
                        dismiss();
                    }

                    @Override
                    public void dismiss() {
                    }

                    // The verification request is a field of each listener instance, so every
                    // confirm click that opens a dialog builds a new one.
                    private PayPswVertifaAsyGet payPswVertifaAsyGet = new PayPswVertifaAsyGet(new AsyCallBack<PayPswVertifaAsyGet.Info>() {
                        @Override
                        public void onSuccess(String toast, int type, PayPswVertifaAsyGet.Info info) throws Exception {
                            // Code 200 means the password matched; the phone, trimmed remark and
                            // trimmed amount are read from the fields at this moment, so edits
                            // made while the dialog is open are what get sent.
                            if (info.code == 200) {
                                UtilToast.show("支付密码正确");
                                transferAccountPost.mobile = phoneEt.getText().toString();
                                transferAccountPost.message = remarkEt.getText().toString().trim();
                                transferAccountPost.price = moneyEt.getText().toString().trim();
                                transferAccountPost.execute();
                                keyboardDialog.dismiss();
                            } else {
                                UtilToast.show(toast);
                                keyboardDialog.clearPassWord();
                            }
                        }


                        @Override
                        public void onFail(String toast, int type) throws Exception {

                            UtilToast.show(toast);
                            keyboardDialog.clearPassWord();

                        }
                    });
                }).show();
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
        }
    });


    /**
     * 转账提交数据
     */
    private TransferAccountPost transferAccountPost = new TransferAccountPost(new AsyCallBack<JSONObject>() {
        @Override
        public void onSuccess(String toast, int type, JSONObject t) throws Exception {
            // The screen closes only on code 200, but the server message is shown in every success
            // reply.
            if (t.optInt("code") == 200) {
                finish();
            }
            UtilToast.show(toast);
        }

        @Override
        public void onFail(String toast, int type) throws Exception{
            super.onFail(toast, type);
            // Any failure of the transfer request shows its message after the base handling.
            UtilToast.show(toast);
        }
    });

}
