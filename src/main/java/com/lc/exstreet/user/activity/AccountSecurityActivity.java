/*
 * Account security screen with two rows, each opening a screen through startVerifyActivity: one to
 * change the login password and one to change the phone number.
 */
package com.lc.exstreet.user.activity;

import android.os.Bundle;
import android.view.View;

import com.lc.exstreet.user.R;
import com.zcx.helper.bound.BoundView;

/**
 * 账户安全界面
 */
public class AccountSecurityActivity extends BaseActivity  implements View.OnClickListener{

    @BoundView(value = R.id.accountsecurity_changephone,isClick = true)
    private View changePhone;
    @BoundView(value = R.id.accountsecurity_changeloginpsw,isClick = true)
    private View changeloginpsw;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_account_security);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        // The title is set here rather than in onCreate because the layout is attached
        // asynchronously.
        setTitleName("账户安全");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.accountsecurity_changeloginpsw: //登录密码修改
                startVerifyActivity(ChangeLoginPswActivity.class);
                break;
            case R.id.accountsecurity_changephone: //修改手机号
                startVerifyActivity(ChangePhoneActivity.class);
                break;
        }
    }




}
