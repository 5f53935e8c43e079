/*
 * Runs a three-stage flow for changing the payment password: check the current one, enter a new
 * one, then enter it again. The stage is kept in pswType, and onInputFinish is the only place that
 * acts on it, each time the grid reports a full entry. The changePswFirst and affirmPayPsw methods
 * clear the grid, advance the stage and update the prompt texts. Two server calls are made: one to
 * verify the old password, and one that sends the old and new passwords together once both new
 * entries match.
 */
package com.lc.exstreet.user.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.jungly.gridpasswordview.GridPasswordView;
import com.lc.exstreet.user.R;
import com.lc.exstreet.user.conn.PayPswVertifaAsyGet;
import com.lc.exstreet.user.conn.UpdatePayPswAsyPost;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

/**
 * 设置支付密码
 */
public class ChangePswActivity extends BaseActivity implements GridPasswordView.OnPasswordChangedListener {

    //0:初次确认原支付密码,1:重置第一次,2:重置第二次
    private int pswType = 0;
    /**
     * Holds the first entry of the new password from stage 1, so stage 2 can compare the repeat
     * against it.
     */
    private String newPsw = "";
    /**
     * Set only after the server accepts the current password, and sent later as pay_pass in the
     * update request.
     */
    private String oldPsw = "";

    @BoundView(R.id.changepsw_pswedittext)
    private GridPasswordView payPwdEditText;
    @BoundView(R.id.changepsw_titlename)
    private TextView titlename;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //V layout
        setContentViewAsy(R.layout.activity_change_psw);;
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("修改支付密码");
        payPwdEditText.setOnPasswordChangedListener(this);
    }

    /**
     * Also used when the two new entries differ, so the verified oldPsw is kept and the user
     * re-enters only the new password.
     */
    private void changePswFirst() {
        payPwdEditText.clearPassword();
        pswType = 1;
        setTitleName("重置支付密码");
        titlename.setText("设置6位数字支付密码");
        payPwdEditText.setOnPasswordChangedListener(this);
    }

    @Override
    public void onTextChanged(String psw) {
    }

    /**
     * Called with the full grid entry and branches on pswType. Stages advance only through
     * changePswFirst (to 1) and affirmPayPsw (to 2).
     */
    @Override
    public void onInputFinish(final String psw) {
        switch (pswType) {
            case 0:
                //校验原支付密码
                PayPswVertifaAsyGet payPswVertifaAsyGet = new PayPswVertifaAsyGet(new AsyCallBack<PayPswVertifaAsyGet.Info>() {
                    @Override
                    public void onSuccess(String toast, int type, Object o, PayPswVertifaAsyGet.Info info) throws Exception {
                        UtilToast.show(toast);
                        // Only code 200 moves on to stage 1. Any other code clears the grid and
                        // leaves pswType at 0, so the next full entry is checked again.
                        if (info.code == 200) {
                            oldPsw = psw;
                            changePswFirst();
                        }else{
                            payPwdEditText.clearPassword();
                        }
                    }

                    @Override
                    public void onFail(String toast, int type) throws Exception {
                        // The same network message is shown for any failure, and the passed toast
                        // is ignored.
                        UtilToast.show("请检查您的网络连接");
                    }
                });
                payPswVertifaAsyGet.pay_pass = psw;
                payPswVertifaAsyGet.execute(this);
                break;
            case 1:
                //保存第一次输入的新密码
                newPsw = psw;
                affirmPayPsw();
                break;
            case 2:
                //两次输入的新密码是否相同
                if (newPsw.equals(psw)) {
                    //提交原密码和新密码
                    UpdatePayPswAsyPost updatePayPswAsyPost = new UpdatePayPswAsyPost(new AsyCallBack<UpdatePayPswAsyPost.Info>() {
                        @Override
                        public void onSuccess(String toast, int type, Object o, UpdatePayPswAsyPost.Info info) throws Exception {
                            UtilToast.show(toast);
                            // Only code 200 closes the screen. Otherwise the server toast is shown
                            // and the flow stays in stage 2.
                            if (info.code == 200)
                                finish();
                        }

                        @Override
                        public void onFail(String toast, int type) throws Exception {
                            UtilToast.show("请检查您的网络连接");
                        }
                    });
                    updatePayPswAsyPost.pay_pass = oldPsw;
                    updatePayPswAsyPost.new_pass = psw;
                    updatePayPswAsyPost.execute(this);
                } else {
                    UtilToast.show("两次密码输入不同,请重新输入");
                    // For example, entering 123456 and then 123457 returns to stage 1, where the
                    // next entry overwrites newPsw.
                    changePswFirst();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Moves to stage 2 after newPsw is stored, so the next entry is checked against it.
     */
    private void affirmPayPsw() {
        payPwdEditText.clearPassword();
        pswType = 2;
        setTitleName("确认支付密码");
        titlename.setText("再次输入确定");
        payPwdEditText.setOnPasswordChangedListener(this);
    }
}
