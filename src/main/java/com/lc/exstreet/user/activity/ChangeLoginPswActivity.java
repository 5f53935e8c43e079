/*
 * Changes the login password: it reads the old password and the new one twice, requires the two
 * new entries to match, and sends UpdateLoginPswPost, closing the screen on code 200.
 */
package com.lc.exstreet.user.activity;

import android.os.Bundle;
import android.view.View;

import com.lc.exstreet.user.R;
import com.lc.exstreet.user.conn.UpdateLoginPswPost;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;
import com.zcx.helper.view.AppPassword;

/**
 * 修改登录密码: the old password and the new one typed twice.
 */
public class ChangeLoginPswActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(R.id.change_login_psw_old)
    private AppPassword oldPsw;
    @BoundView(R.id.change_login_psw_new)
    private AppPassword newPsw;
    @BoundView(R.id.change_login_psw_affirm)
    private AppPassword affirmPsw;
    @BoundView(isClick = true, value = R.id.change_login_psw_submit)
    private View submit;

    private UpdateLoginPswPost updateLoginPswPost = new UpdateLoginPswPost(new AsyCallBack<UpdateLoginPswPost.Info>() {
        @Override
        public void onSuccess(String toast, int type, UpdateLoginPswPost.Info info) throws Exception {
            UtilToast.show(toast);
            // Any other code keeps the form open to try again; the toast shows in both cases.
            if (info.code == 200) {
                finish();
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show("请检查您的网络连接");
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_change_login_psw);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("修改登录密码");
    }

    @Override
    public void onClick(View v) {
        // Each getTextString is given the prompt for its field; any exception thrown in these
        // steps ends the tap, and its message is shown as a toast.
        try {
            String password = oldPsw.getTextString("请输入原密码");
            String newPass = newPsw.getTextString("请输入新密码");
            // The match is exact, so case and spaces count; a mismatch stops before any request.
            if (!newPass.equals(affirmPsw.getTextString("请再次输入新密码"))) {
                UtilToast.show("两次密码输入不同,请重新输入");
                return;
            }
            // The reused request object gets both fields just before each send.
            updateLoginPswPost.password = password;
            updateLoginPswPost.new_pass = newPass;
            updateLoginPswPost.execute(this);
        } catch (Exception e) {
            UtilToast.show(e.getMessage());
        }
    }
}
