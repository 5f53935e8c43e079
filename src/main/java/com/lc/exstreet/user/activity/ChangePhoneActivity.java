/*
 * Moves the account to a new phone number. The bound number comes from preferences into a field
 * that cannot be edited. Both code requests share one MemberGetCodePost, and the execute type (0
 * or 1) tells its callback which countdown to start. Submit sends both phones and both codes
 * through UpdatePhoneAsyPost. Any exception raised while a click is handled, including one from
 * RuleUtils.checkPhone, ends up as a toast instead of a request.
 */
package com.lc.exstreet.user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.lc.exstreet.user.BaseApplication;
import com.lc.exstreet.user.R;
import com.lc.exstreet.user.conn.MemberGetCodePost;
import com.lc.exstreet.user.conn.UpdatePhoneAsyPost;
import com.lc.exstreet.user.utils.RuleUtils;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;
import com.zcx.helper.view.AppGetVerification;
import com.zcx.helper.view.AppUsername;
import com.zcx.helper.view.AppVerification;

/**
 * 修改绑定手机号: a code sent to the bound phone and one sent to the new phone; the server checks
 * both.
 */
public class ChangePhoneActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(R.id.change_phone_old)
    private AppUsername oldPhone;
    @BoundView(R.id.change_phone_old_verification)
    private AppVerification oldVerification;
    @BoundView(isClick = true, value = R.id.change_phone_old_get_verification)
    private AppGetVerification oldGetVerification;
    @BoundView(R.id.change_phone_new)
    private EditText newPhone;
    @BoundView(R.id.change_phone_new_verification)
    private AppVerification newVerification;
    @BoundView(isClick = true, value = R.id.change_phone_new_get_verification)
    private AppGetVerification newGetVerification;
    @BoundView(isClick = true, value = R.id.change_phone_submit)
    private View submit;

    /**
     * Type 0 is a code for the bound phone, 1 for the new one; it picks the countdown to start.
     */
    private MemberGetCodePost memberGetCodePost = new MemberGetCodePost(new AsyCallBack<MemberGetCodePost.Info>() {
        @Override
        public void onSuccess(String toast, int type, MemberGetCodePost.Info info) throws Exception {
            (type == 0 ? oldGetVerification : newGetVerification).startCountDown();
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            // The server's message is shown here for both request types, keyed only by the toast
            // text and not by the type.
            UtilToast.show(toast);
        }
    });

    private UpdatePhoneAsyPost updatePhoneAsyPost = new UpdatePhoneAsyPost(new AsyCallBack<UpdatePhoneAsyPost.Info>() {
        @Override
        public void onSuccess(String toast, int type, UpdatePhoneAsyPost.Info info) throws Exception {
            UtilToast.show(toast);
            // Only a 200 code counts as a finished change. Any other code leaves the screen open
            // with the server message shown, so the user can retype the codes.
            if (info.code == 200) {
                // The new number becomes both the stored phone and the stored username, so this
                // screen reads it back through getPhone the next time it opens.
                BaseApplication.BasePreferences.savePhone(updatePhoneAsyPost.new_phone);
                BaseApplication.BasePreferences.saveUsername(updatePhoneAsyPost.new_phone);
                finish();
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            // A fixed network message replaces whatever toast the failure carried.
            UtilToast.show("请检查您的网络连接");
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_change_phone);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("修改手机号");
        oldPhone.setText(BaseApplication.BasePreferences.getPhone());
        // A null key listener keeps the number visible but uneditable, so the code request and the
        // submit both use the stored number.
        oldPhone.setKeyListener(null);
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.change_phone_old_get_verification:
                    memberGetCodePost.phone = oldPhone.getTextString();
                    // "find" asks for a code to a phone that has an account.
                    memberGetCodePost.type = "find";
                    // Type 0 is what onSuccess reads to start the bound phone's countdown.
                    memberGetCodePost.execute(this, 0);
                    break;
                case R.id.change_phone_new_get_verification:
                    // checkPhone runs before the phone is stored, so an exception from it reaches
                    // the catch below and the code request is never sent.
                    RuleUtils.checkPhone(newPhone.getText().toString().trim());
                    memberGetCodePost.phone = newPhone.getText().toString().trim();
                    // "reg" asks for a code to a phone that has no account yet.
                    memberGetCodePost.type = "reg";
                    memberGetCodePost.execute(this, 1);
                    break;
                case R.id.change_phone_submit:
                    // The bound phone and its code are written first, but execute is reached only
                    // if checkPhone on the new number passes. The codes are sent as typed, with no
                    // local empty check.
                    updatePhoneAsyPost.phone = oldPhone.getTextString();
                    updatePhoneAsyPost.code = oldVerification.getTextString();
                    RuleUtils.checkPhone(newPhone.getText().toString().trim());
                    updatePhoneAsyPost.new_phone = newPhone.getText().toString().trim();
                    updatePhoneAsyPost.new_code = newVerification.getTextString();
                    updatePhoneAsyPost.execute(this);
                    break;
            }
        } catch (Exception e) {
            // The exception message becomes the toast, so validation messages reach the user
            // unchanged.
            UtilToast.show(e.getMessage());
        }
    }
}
