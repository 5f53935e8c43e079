/*
 * Collects a six-digit payment password twice in a GridPasswordView and submits it only when both
 * entries match. pswType tracks the step, where 0 is the first entry and 1 is the confirmation.
 * onInputFinish moves from 0 to 1, or at step 1 either posts the password or restarts at step 0. A
 * reply with code 200 notifies registered screens through app callbacks, closes the phone
 * verification screen and finishes this one. The "type" extra only changes the title: 1 means
 * reset, anything else means set.
 */
package com.lc.exstreet.user.activity;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.jungly.gridpasswordview.GridPasswordView;
import com.jungly.gridpasswordview.imebugfixer.ImeDelBugFixedEditText;
import com.lc.exstreet.user.BaseApplication;
import com.lc.exstreet.user.R;
import com.lc.exstreet.user.conn.PayPswCreateAsyPost;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilKeyBoard;
import com.zcx.helper.util.UtilToast;

public class ForgetPswActivity extends BaseActivity implements GridPasswordView.OnPasswordChangedListener {
	@BoundView(R.id.reset_titlename)
	private TextView titlename;
	@BoundView(R.id.reset_pswedittext)
	private GridPasswordView payPwdEditText;
	private int pswType = 0;//密码类型（分别为0,1）
	/**
	 * Holds the first entry until the confirmation entry is compared with it.
	 */
	private String firstPsw = "";
	private int type = 0;  //0设置支付密码 1重置支付密码
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewAsy(R.layout.activity_forget_psw);
	}
	
	@Override
	public void onAsyLayoutInit(Bundle savedInstanceState) {
		type = getIntent().getIntExtra("type", 0);
		setPaypswFirst();
	}
	private void setPaypswFirst() {
		// Clearing the grid and returning pswType to 0 makes the next complete input count as a
		// first entry. This is also the recovery path after a mismatch or a non-200 reply.
		payPwdEditText.clearPassword();
		pswType = 0;
		setTitleName(type==1?"重置支付密码":"设置支付密码");
		titlename.setText("设置6位数字支付密码");
		payPwdEditText.setOnPasswordChangedListener(this);
	}

	@Override
	public void onTextChanged(String psw) {
	}
	
	@Override
	public void onInputFinish(String pay_pass) {
		switch (pswType) {
		case 0:
			// The first entry is stored and the grid cleared so the same view can take the
			// confirmation.
			firstPsw = pay_pass;
			payPwdEditText.clearPassword();
			affirmPayPsw();
			break;
		case 1:
			// The match is an exact string comparison. On a mismatch two toasts are shown and the
			// flow restarts from the first entry.
			if (pay_pass.equals(firstPsw)) {
				PayPswCreateAsyPost post = new  PayPswCreateAsyPost(new AsyCallBack<PayPswCreateAsyPost.Info>() {
					@Override
					public void onSuccess(String toast, int what, Object o, PayPswCreateAsyPost.Info info) throws Exception {
						UtilToast.show(toast);
						// Only code 200 completes the flow. Any other code shows the server toast
						// and restarts at the first entry.
						if (info.code==200){
							// Each notification has its own try/catch, so a screen with no
							// registered callback, or one of another type, fails silently without
							// stopping the rest.
							try {
								((NewMyWalletActivity.onBalanceCallback)getAppCallBack(NewMyWalletActivity.class)).onBalance();
							} catch (Exception e) {
							}
							try {
								((ShouYinActivity.CallBack) getAppCallBack(ShouYinActivity.class)).setPswComplete();
							} catch (Exception e) {
							}
							try {
								((ShouYinActivity2.CallBack) getAppCallBack(ShouYinActivity2.class)).setPswComplete();
							} catch (Exception e) {
							}
							try {
								((DepositActivity.onActualCallback) getAppCallBack(DepositActivity.class)).onBalance();
							} catch (Exception e) {
							}
							try {
								((SecurityDepositActivity.SetPswCallBack) getAppCallBack(SecurityDepositActivity.class)).setPswComplete();
							} catch (Exception e) {
							}
							// The verification screen that opened this one is closed too, so going
							// back does not return to it.
							BaseApplication.INSTANCE.finishActivity(ForgetPswPhoneVerActivity.class);
							finish();
							// The keyboard is closed through the grid's first child, cast to
							// ImeDelBugFixedEditText.
							UtilKeyBoard.closeKeybord((ImeDelBugFixedEditText)payPwdEditText.getChildAt(0));
						}else{
							setPaypswFirst();
						}
					}

					@Override
					public void onFail(String toast, int what) throws Exception {
						// pswType stays 1 here, so the next complete entry is again compared with
						// firstPsw.
						UtilToast.show("请检查您的网络连接");
					}
				});
				post.pay_pass = pay_pass;
				post.execute(this);
			}else {
				Toast.makeText(getApplicationContext(), "两次密码输入不相同,请重新输入", Toast.LENGTH_LONG).show();
				UtilToast.show("两次密码输入不相同,请重新输入");
				setPaypswFirst();
			}
			break;
		default:
			break;
		}
		
	}

    /**
	 * 确认支付密码
	 */
	private void affirmPayPsw() {
		// Step 1: the next finished entry is checked against firstPsw.
		pswType=1;
		setTitleName("确认支付密码");
		titlename.setText("再次输入确认");
		payPwdEditText.setOnPasswordChangedListener(this);
	}
}
