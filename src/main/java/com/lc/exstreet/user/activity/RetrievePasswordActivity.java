/*
 * Resets a password in two steps on one screen. Requesting a code sends the checked phone with
 * type find, starts the countdown on success, and keeps that phone and the code the server
 * returned. Submitting compares the typed phone and code with those kept values before sending the
 * new password. Both requests toast the server message when they end, and a successful reset
 * closes the screen.
 */
package com.lc.exstreet.user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.lc.exstreet.user.R;
import com.lc.exstreet.user.conn.MemberGetCodePost;
import com.lc.exstreet.user.conn.MemberRetrieveAsyPost;
import com.lc.exstreet.user.utils.RuleUtils;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;
import com.zcx.helper.view.AppGetVerification;
import com.zcx.helper.view.AppPassword;
import com.zcx.helper.view.AppVerification;

/**
 * 找回密码 from the login screen: the code sent to the phone is checked against the one the server
 * answered with, as ForgetPswPhoneVerActivity does, then the new password is sent.
 */
public class RetrievePasswordActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(R.id.retrieve_password_phone)
    private EditText username;
    @BoundView(R.id.retrieve_password_verification)
    private AppVerification verification;
    @BoundView(isClick = true, value = R.id.retrieve_password_get_verification)
    private AppGetVerification getVerification;
    @BoundView(R.id.retrieve_password_password)
    private AppPassword password;
    @BoundView(isClick = true, value = R.id.retrieve_password_submit)
    private View submit;

    /**
     * The phone the last code went to, and that code.
     */
    private String codePhone, verificationCode;

    private MemberGetCodePost memberGetCodePost = new MemberGetCodePost(new AsyCallBack<MemberGetCodePost.Info>() {
        @Override
        public void onSuccess(String toast, int type, MemberGetCodePost.Info info) throws Exception {
            getVerification.startCountDown();
            // Taken from the request's own phone field, which onClick set before executing.
            codePhone = memberGetCodePost.phone;
            verificationCode = info.code;
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            // Runs on success and on failure, so the server's message is shown either way.
            UtilToast.show(toast);
        }
    });

    private MemberRetrieveAsyPost memberRetrieveAsyPost = new MemberRetrieveAsyPost(new AsyCallBack<MemberRetrieveAsyPost.Info>() {
        @Override
        public void onSuccess(String toast, int type, MemberRetrieveAsyPost.Info info) throws Exception {
            // A successful reset closes this screen.
            finish();
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_retrieve_password);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("找回密码");
        setEditText(username);
    }

    @Override
    public void onClick(View v) {
        try {
            String phone = username.getText().toString().trim();
            // Checked for both buttons, so neither request starts unless this check passes. If it
            // throws, its message is shown by the catch below.
            RuleUtils.checkPhone(phone);
            switch (v.getId()) {
                case R.id.retrieve_password_get_verification:
                    memberGetCodePost.phone = phone;
                    memberGetCodePost.type = "find";
                    memberGetCodePost.execute(this);
                    break;
                case R.id.retrieve_password_submit:
                    String code = verification.getTextString();
                    // Before any code has arrived, both kept values are null, so equals fails and
                    // this toast shows. Editing the phone after requesting a code fails the same
                    // way.
                    if (!phone.equals(codePhone) || !code.equals(verificationCode)) {
                        UtilToast.show("验证码错误");
                        return;
                    }
                    memberRetrieveAsyPost.username = phone;
                    // Any exception thrown while reading the new password here is shown by the
                    // catch with its message.
                    memberRetrieveAsyPost.password = password.getTextString("请输入新密码");
                    memberRetrieveAsyPost.execute(this);
                    break;
            }
        } catch (Exception e) {
            // Errors from the checks above reach the user as their message text.
            UtilToast.show(e.getMessage());
        }
    }
}
