/*
 * Runs the withdrawal screen: it loads the member's available balance, lets the user pick one of
 * four payout methods, checks the amount and account fields, and then guards submission with a
 * rules dialog and a payment-password keyboard. myBalanceGet fills balance and pay_pass, which the
 * text watcher, onClick and the keyboard dialog all read. The typed password goes to inputFinish,
 * which verifies it first and only then sends either depositBalanceAsyPost (pay_type "2") or a
 * DepositAsyPost carrying the chosen method's account. Both success paths open
 * DepositSuccessActivity with the amount, and that screen can call back through onActualCallback
 * to reload the balance.
 */
package com.lc.exstreet.user.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.exstreet.user.BaseApplication;
import com.lc.exstreet.user.R;
import com.lc.exstreet.user.conn.DepositAsyPost;
import com.lc.exstreet.user.conn.DepositBalanceAsyPost;
import com.lc.exstreet.user.conn.MyBalanceGet;
import com.lc.exstreet.user.conn.PayPswVertifaAsyGet;
import com.lc.exstreet.user.dialog.KeyboardDialog;
import com.lc.exstreet.user.dialog.RuleDialog;
import com.lc.exstreet.user.utils.EditUtills;
import com.zcx.helper.app.AppCallBack;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.List;

public class DepositActivity extends BaseActivity implements View.OnClickListener, KeyboardDialog.OnPasswordInputFinish,Handler.Callback {
    @BoundView(R.id.deposit_truename)
    EditText truename;
    @BoundView(R.id.deposit_bank_num)
    EditText bankNum;
    @BoundView(R.id.deposit_canuse_number)
    TextView myMoney;
    @BoundView(R.id.deposit_money)
    EditText money;
    @BoundView(R.id.deposit_zh)
    EditText zh;
    /**
     * Not bound with isClick; the money watcher attaches and removes this view's click listener,
     * so it cannot be clicked while the amount field is empty.
     */
    @BoundView(R.id.deposit_deposit)
    TextView deposit;
    @BoundView(R.id.ed_name)
    EditText edName;
    /**
     * The four payout rows bank, wecha, yue and zfb each hold their indicator icon as child 0,
     * which onClick and myBalanceGet swap between zffs_on and zfsh_off.
     */
    @BoundView(isClick = true, value = R.id.deposit_ll_bank)
    LinearLayout bank;
    @BoundView(isClick = true, value = R.id.deposit_ll_wx)
    LinearLayout wecha;
    @BoundView(isClick = true, value = R.id.deposit_ll_yue)
    LinearLayout yue;
    @BoundView(isClick = true, value = R.id.deposit_canuse_alldeposit)
    TextView alldeposit;
    /**
     * Starts from the saved readIsLook2 flag; while it is unchecked, a deposit click shows the
     * rules dialog first.
     */
    @BoundView(isClick = true, value = R.id.check)
    CheckBox checkBox;
    @BoundView(isClick = true, value = R.id.deposit_ll_zfb)
    LinearLayout zfb;
    @BoundView(isClick = true,value = R.id.deposit_rule)
    TextView ruleTv;
    /**
     * Replaced by a new KeyboardDialog on each deposit click that passes validation; inputFinish's
     * callbacks dismiss or clear whichever instance is current.
     */
    private KeyboardDialog myDialog;
    /**
     * Payout method code: "0" zfb (account from zh), "1" wecha (account from truename), "2" yue
     * (no account), "3" bank (account from bankNum); starts as "2" and is reset to "2" by each
     * balance load.
     */
    private String pay_type = "2";
    /**
     * Upper bound for the amount, kept as a string; it stays "0.00" until myBalanceGet succeeds,
     * so earlier input is clamped to 0.00.
     */
    private String balance = "0.00";
    /**
     * Taken from the balance response and passed to KeyboardDialog; it is "0" until that response
     * arrives.
     */
    private String pay_pass = "0";
    private String price = "";
    /**
     * Intent extra "type", forwarded unchanged as the type of whichever submission request is
     * sent.
     */
    private String type2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentViewAsy(R.layout.activity_deposit);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("提现");

        // When this extra is non-empty, it replaces the server's actual_amount as the balance cap
        // (see myBalanceGet).
        price = getIntent().getStringExtra("money");
        type2 = getIntent().getStringExtra("type");
        setEditText(money);
        // Registers the refresh hook that DepositSuccessActivity looks up by this class to reload
        // the balance.
        setAppCallBack(new onActualCallback());
        // These hints are also shown as the error toasts when the matching account field is left
        // empty.
        zh.setHint("请输入支付宝");
        truename.setHint("请输入微信");

        //监听输入框变化，改变颜色
        money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Removing the listener, not just recolouring the button, is what keeps an empty
                // amount away from the parsing in onClick.
                if (charSequence.length() == 0) {
                    deposit.setOnClickListener(null);
                    deposit.setBackgroundResource(R.drawable.shape_dd_solid_corners);
                    deposit.setTextColor(getResources().getColor(R.color.bb));
                } else {
                    // Clamps to the cap: with balance "50.00", typing "80" replaces the text with
                    // "50.00". That setText re-enters this watcher with a value that no longer
                    // exceeds the cap.
                    if(Double.parseDouble(money.getText().toString().trim())>Double.parseDouble(balance)){
                        money.setText(balance);
                    }
                    deposit.setOnClickListener(DepositActivity.this);
                    deposit.setBackgroundResource(R.drawable.shape_yellow_solid_corners);
                    deposit.setTextColor(getResources().getColor(R.color.white));
                }
            }


            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Until this load returns, balance is 0.00 and pay_pass is "0".
        myBalanceGet.execute(this);
        checkBox.setChecked(BaseApplication.BasePreferences.readIsLook2());
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.deposit_canuse_alldeposit:
                // Fills in the whole cap, and the watcher then enables the deposit button.
                money.setText(balance);
                break;
            case R.id.deposit_deposit:
                // Checks run in a fixed order, and each failure toasts and returns, so only the
                // first problem is reported: name, minimum 1.00, method account, empty, zero,
                // trailing dot, then balance.
                if (TextUtils.isEmpty(edName.getText().toString().trim())) {
                    UtilToast.show("请输入您的姓名");
                    return;
                }
                if (Double.valueOf(money.getText().toString().trim()) < 1.00) {
                    UtilToast.show("不能少于1.0元");
                    return;
                }
                // Only codes "0" and "1" require an account here; "2" needs none.
                if (pay_type.equals("0")){
                    if (TextUtils.isEmpty(zh.getText().toString().trim())) {
                        UtilToast.show(zh.getHint());
                        return;
                    }
                }else if (pay_type.equals("1")){
                    if (TextUtils.isEmpty(truename.getText().toString().trim())){
                        UtilToast.show(truename.getHint());
                        return;
                    }
                }

                String moneyNumber = money.getText().toString().trim();
                if (TextUtils.isEmpty(moneyNumber)) {
                    UtilToast.show("请输入金额");
                    return;
                }

                if (Double.parseDouble(moneyNumber) == 0) {
                    UtilToast.show("提现金额不能为0");
                    return;
                }

                // Java parses "12." as 12.0, so this explicit check is what rejects a trailing
                // dot.
                if (moneyNumber.endsWith(".")) {
                    UtilToast.show("提现金额错误");
                    return;
                }

                // If either value fails to parse, the exception is swallowed and the flow goes on
                // to the password step.
                try {
                    if (Double.parseDouble(moneyNumber) > Double.parseDouble(balance)) {
                        UtilToast.show("可用余额不足");
                        return;
                    }
                } catch (Exception e) {
                }

                // First-time path: accepting the rules saves the flag and ticks the box, so later
                // deposits skip this dialog and go straight to the keyboard below. Cancelling
                // opens no keyboard and sends nothing.
                if(!checkBox.isChecked()){
                    new RuleDialog(context,"http://rules.example/index.php/interfaces/auction/txtext?type=2") {
                        @Override
                        public void onSure() {
                            dismiss();
                            BaseApplication.BasePreferences.saveIsLook2(true);
                            checkBox.setChecked(true);
                            myDialog = new KeyboardDialog(DepositActivity.this, pay_pass, "2");
                            myDialog.setOnFinishInput(DepositActivity.this);
                            EditUtills.setDialog(myDialog, DepositActivity.this);
                            myDialog.show();
                        }

                        @Override
                        public void onCancel() {
                            dismiss();
                        }
                    }.show();
                    return;
                }

                // The dialog reports the typed password to inputFinish through setOnFinishInput.
                myDialog = new KeyboardDialog(this, pay_pass, "2");
                myDialog.setOnFinishInput(this);
                EditUtills.setDialog(myDialog, this);
                myDialog.show();
                break;
            case R.id.deposit_ll_yue:
                // Selecting yue always reassigns the code, while the zfb and wecha cases act only
                // on a real change and clear the other method's account field.
                pay_type = "2";
                ((ImageView) zfb.getChildAt(0)).setImageResource(R.mipmap.zfsh_off);
                ((ImageView) wecha.getChildAt(0)).setImageResource(R.mipmap.zfsh_off);
                ((ImageView) yue.getChildAt(0)).setImageResource(R.mipmap.zffs_on);
                ((ImageView) bank.getChildAt(0)).setImageResource(R.mipmap.zfsh_off);
                break;
            case R.id.deposit_ll_zfb:
                if (!pay_type.equals("0")) {
                    truename.setText("");
                    pay_type = "0";
                    ((ImageView) zfb.getChildAt(0)).setImageResource(R.mipmap.zffs_on);
                    ((ImageView) wecha.getChildAt(0)).setImageResource(R.mipmap.zfsh_off);
                    ((ImageView) yue.getChildAt(0)).setImageResource(R.mipmap.zfsh_off);
                    ((ImageView) bank.getChildAt(0)).setImageResource(R.mipmap.zfsh_off);
                }
                break;
            case R.id.deposit_ll_wx:
                if (!pay_type.equals("1")) {
                    zh.setText("");
                    pay_type = "1";
                    ((ImageView) zfb.getChildAt(0)).setImageResource(R.mipmap.zfsh_off);
                    ((ImageView) wecha.getChildAt(0)).setImageResource(R.mipmap.zffs_on);
                    ((ImageView) yue.getChildAt(0)).setImageResource(R.mipmap.zfsh_off);
                    ((ImageView) bank.getChildAt(0)).setImageResource(R.mipmap.zfsh_off);
                }
                break;
            case R.id.deposit_ll_bank:
                pay_type = "3";
                ((ImageView) zfb.getChildAt(0)).setImageResource(R.mipmap.zfsh_off);
                ((ImageView) wecha.getChildAt(0)).setImageResource(R.mipmap.zfsh_off);
                ((ImageView) yue.getChildAt(0)).setImageResource(R.mipmap.zfsh_off);
                ((ImageView) bank.getChildAt(0)).setImageResource(R.mipmap.zffs_on);
                break;
            case R.id.deposit_rule:
                context.startActivity(new Intent(context,WebActivity.class).putExtra("url","http://web.example/index.php/interfaces/auction/txtext?type=2").putExtra("title","提现规则"));
                break;
        }
    }

    @Override
    public void inputFinish(String password) {
        // Two-step chain: the password is checked on the server first, and only a code of 200
        // sends the withdrawal request from inside this callback.
        PayPswVertifaAsyGet payPswVertifaAsyGet = new PayPswVertifaAsyGet(new AsyCallBack<PayPswVertifaAsyGet.Info>() {
            @Override
            public void onSuccess(String toast, int type, Object o, PayPswVertifaAsyGet.Info info) throws Exception {
                if (info.code == 200) {
                    UtilToast.show("密码正确");
                    // Built before the method branch, but executed only when pay_type is not "2".
                    DepositAsyPost post = new DepositAsyPost(new AsyCallBack<DepositAsyPost.Info>() {
                        @Override
                        public void onSuccess(String toast, int type, Object o, DepositAsyPost.Info info) throws Exception {
                            UtilToast.show(toast);
                            if (info.code == 200) {
                                Log.e("TAG","提现金额"+money.getText().toString().trim());
                                // The amount is put into the intent before the next line clears
                                // the field; swapping them would pass an empty amount.
                                startActivity(new Intent(DepositActivity.this, DepositSuccessActivity.class).putExtra("money", money.getText().toString().trim()));
                                money.setText("");
                                myDialog.dismiss();
                            } else {
                                // A rejected withdrawal keeps the dialog open with the password
                                // cleared for another try.
                                myDialog.clearPassWord();
                            }
                        }

                        @Override
                        public void onFail(String toast, int type) throws Exception {
                            UtilToast.show("请检查您的网络连接");
                        }
                    });
                    // Method "2" goes to depositBalanceAsyPost with only price and type; its
                    // callback opens the success screen and finishes this activity.
                    if (pay_type.equals("2")) {
                        depositBalanceAsyPost.price = money.getText().toString().trim();
                        depositBalanceAsyPost.type = type2;
                        depositBalanceAsyPost.execute();

                    } else {
                        if (pay_type.equals("0")){
                            post.way="支付宝";
                            post.account = zh.getText().toString().trim();
                        }else if (pay_type.equals("1")){
                            post.way="微信";
                            post.account = truename.getText().toString().trim();
                        }else if (pay_type.equals("3")){
                            post.way="银行卡";
                            post.account = bankNum.getText().toString().trim();
                        }
                        post.price = money.getText().toString().trim();
                        post.type = type2;
                        post.name = edName.getText().toString().trim();
                        post.execute(DepositActivity.this);

                    }
                } else {
                    UtilToast.show(toast);
                    // Wrong password: shows the server's message and clears the input, leaving the
                    // dialog open.
                    myDialog.clearPassWord();
                }
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                UtilToast.show("请检查您的网络连接");
            }
        });
        payPswVertifaAsyGet.pay_pass = password;
        payPswVertifaAsyGet.execute(this);

    }

    /**
     * Does nothing on the keyboard dialog's dismiss and cancel notifications; the dialog is closed
     * in the success branch of inputFinish.
     */
    @Override
    public void dismiss() {

    }

    @Override
    public void cancel() {

    }

    //获取会员账户
    private MyBalanceGet myBalanceGet = new MyBalanceGet(new AsyCallBack<MyBalanceGet.Info>() {
        // Runs on first layout and on each onActualCallback.onBalance. A non-empty price extra
        // overrides actual_amount: price "20" gives a cap of 20 whatever the server returns.
        @Override
        public void onSuccess(String toast, int type, MyBalanceGet.Info info) throws Exception {
            if (!TextUtils.isEmpty(price)) {
                balance = price;
            }else {
                balance = info.actual_amount;
            }
            myMoney.setText("可用余额 " + balance + "元");
            pay_pass = info.pay_pass;
            // Every reload resets the method to "2" and its icons, dropping a method picked
            // earlier.
            pay_type = "2";
            ((ImageView) zfb.getChildAt(0)).setImageResource(R.mipmap.zfsh_off);
            ((ImageView) wecha.getChildAt(0)).setImageResource(R.mipmap.zfsh_off);
            ((ImageView) yue.getChildAt(0)).setImageResource(R.mipmap.zffs_on);
            ((ImageView) bank.getChildAt(0)).setImageResource(R.mipmap.zfsh_off);
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {

        }
    });

    //提交
    private DepositBalanceAsyPost depositBalanceAsyPost = new DepositBalanceAsyPost(new AsyCallBack<DepositBalanceAsyPost.Info>() {
        // Serves method "2". On code 200 it hands the amount to DepositSuccessActivity and closes
        // this screen; otherwise it only shows the server message so the user can retry.
        @Override
        public void onSuccess(String toast, int type, DepositBalanceAsyPost.Info info) throws Exception {
            if (info.code == 200) {
                UtilToast.show(info.message);
                startActivity(new Intent(DepositActivity.this, DepositSuccessActivity.class).putExtra("money", money.getText().toString().trim()));
                finish();
            } else {
                UtilToast.show(info.message);
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    /**
     * Registered with setAppCallBack in onAsyLayoutInit; other screens cast the looked-up callback
     * to this type and call onBalance to run myBalanceGet again.
     */
    public class onActualCallback implements AppCallBack {
        public void onBalance() {
            myBalanceGet.execute(DepositActivity.this);
        }
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case 1:
                UtilToast.show("授权失败");
                break;
            case 3:
                UtilToast.show("取消授权");
                break;
            case 2:
                UtilToast.show("授权成功");
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Scans all installed packages for an exact match on one fixed package name. It returns true
     * on the first match, and false when nothing matches or the list is null.
     */
    public static boolean isWeixinAvilible(Context context) {
        PackageManager pm = context.getPackageManager();//获取包管理
        List<PackageInfo> pinfo = pm.getInstalledPackages(0);//获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }
}
