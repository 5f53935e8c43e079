/*
 * Verifies the stored phone number with a code before opening ForgetPswActivity in reset mode. The
 * phone field is filled from preferences and locked against typing. Requesting a code posts that
 * number with type "find", starts the countdown and keeps the reply's code. Tapping next compares
 * the typed code with the kept value on the device. On a match it starts ForgetPswActivity with
 * type 1, and that screen closes this one once the password is saved.
 */
package com.lc.exstreet.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lc.exstreet.user.BaseApplication;
import com.lc.exstreet.user.R;
import com.lc.exstreet.user.conn.MemberGetCodePost;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;
import com.zcx.helper.view.AppGetVerification;
import com.zcx.helper.view.AppUsername;
import com.zcx.helper.view.AppVerification;

public class ForgetPswPhoneVerActivity extends BaseActivity implements View.OnClickListener
{

    @BoundView(isClick = true, value = R.id.forgetpswver_register)
    private View next;

    @BoundView(R.id.forgetpswver_phone)
    private AppUsername username;
    @BoundView(R.id.forgetpswver_phone_verification)
    private AppVerification verification;
    @BoundView(isClick = true, value = R.id.forgetpswver_phone_get_verification)
    private AppGetVerification getVerification;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_forget_psw_phone_ver);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState)
    {
        setTitleName("验证手机号");
        username.setText(BaseApplication.BasePreferences.getPhone());
        // A null key listener blocks keyboard input, so the code request always uses the stored
        // number.
        username.setKeyListener(null);
    }

    private MemberGetCodePost memberGetCodePost = new MemberGetCodePost(new AsyCallBack<MemberGetCodePost.Info>()
    {
        @Override
        public void onSuccess(String toast, int what, MemberGetCodePost.Info info) throws Exception
        {
            // The countdown and the stored code are set only on success. A failed request leaves
            // verificationCode unchanged.
            getVerification.startCountDown();
            verificationCode = info.code;
        }

        @Override
        public void onEnd(String toast, int what) throws Exception
        {
            // The server's message is shown whenever the request ends.
            UtilToast.show(toast);
        }
    });

    @Override
    public void onClick(View v)
    {
        // Any exception in either branch is caught and ignored, so a failing click just does
        // nothing.
        try
        {
            switch (v.getId())
            {
                case R.id.forgetpswver_register:
                    // If no code has been fetched, verificationCode is null and equals returns
                    // false, so the error toast is shown.
                    if (!verification.getTextString().equals(verificationCode))
                    {
                        UtilToast.show("验证码错误");
                        return;
                    }
                    Intent intent = new Intent(this, ForgetPswActivity.class);
                    // type 1 makes ForgetPswActivity show the reset title.
                    intent.putExtra("type", 1);
                    startActivity(intent);
                    break;
                case R.id.forgetpswver_phone_get_verification:
                    memberGetCodePost.phone = username.getTextString();
                    memberGetCodePost.type = "find";
                    memberGetCodePost.execute(this);
                    break;
            }
        } catch (Exception e)
        {
        }
    }

    /**
     * Code from the last successful request; null until then.
     */
    private String verificationCode;
}
