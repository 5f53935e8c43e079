/*
 * Runs a pay-a-shop screen for the shop id passed in the "s" extra, reached by QR code. Confirming
 * a payment starts a chain of requests, each started from the previous one's success callback:
 * shop/discount query, balance query, password entry in PayDialog, password check, payment
 * submission, and finally the success screen. The chain shares state through fields: flag decides
 * whether the shop query goes on to the balance check, finalDiscount holds the multiplier it
 * computes, mdata and total1 keep the shop data and entered amount, and payDialog is reused by
 * later callbacks. After the password is accepted, a speech synthesizer announces the discounted
 * amount.
 */
package com.lc.exstreet.user.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.dou361.dialogui.DialogUIUtils;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechEvent;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.lc.exstreet.user.BaseApplication;
import com.lc.exstreet.user.R;
import com.lc.exstreet.user.conn.MyBalanceGet;
import com.lc.exstreet.user.conn.PayPswVertifaAsyGet;
import com.lc.exstreet.user.conn.PayShopPost;
import com.lc.exstreet.user.conn.PayShopSuPost;
import com.lc.exstreet.user.dialog.PayDialog;
import com.lc.exstreet.user.utils.CashierInputFilter;
import com.lc.exstreet.user.utils.DoubleUtils;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.math.BigDecimal;

public class QRCodePayAty extends BaseActivity {
    /**
     * Replaced in onAsyLayoutInit by the "s" intent extra, so this default holds only until the
     * layout is initialised.
     */
    private String shop_id = "1";
    /**
     * Multiplier applied to the entered amount, where 1.00 means full price. It is recomputed on
     * every successful shop query and then read by PayDialog, the speech text and the success
     * screen.
     */
    private double finalDiscount = 1.00;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.qr_code_pay_aty);
        // Kept for Glide, PayDialog and synthesizer creation, which run inside callbacks where
        // "this" is not the activity.
        context = this;
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        super.onAsyLayoutInit(savedInstanceState);
        shop_id = getIntent().getStringExtra("s");
        payShopPost.shop_id = shop_id;
        payShopPost.user_id = BaseApplication.BasePreferences.readUid();
        // First shop query runs with flag 1, so it only fills the header and discount labels. The
        // amount field is still empty, so endPrice stays 0.00 and any amount threshold below is
        // met.
        DoDiscount(1);
        setTitleName("付款");
        InputFilter[] filters = {new CashierInputFilter()};
        edPrice.setFilters(filters);
        btSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The amount is checked before login so an empty field never sends the user away
                // from this screen.
                if (TextUtils.isEmpty(edPrice.getText().toString().trim())) {
                    UtilToast.show("请先输入转账金额");
                    return;
                }
                if (TextUtils.isEmpty(BaseApplication.BasePreferences.readUid())) {
                    startVerifyActivity(LoginRegisterActivity.class);
                    return;
                }
                // Re-runs the shop query with flag 2 so the discount tier is chosen for the amount
                // now entered. Only then does the flow move on to the balance check.
                DoDiscount(2);
            }
        });
    }

    private void DoDiscount(int flag) {
        this.flag = flag;
        payShopPost.execute();
    }

    @BoundView(R.id.ed_price)
    EditText edPrice;
    @BoundView(R.id.head_img)
    ImageView headImg;
    @BoundView(R.id.tv_name)
    TextView tvName;
    private PayShopPost.Data mdata;
    private PayDialog payDialog;
    @BoundView(R.id.vip_tv)
    TextView vipTv;
    @BoundView(R.id.vip_shop_tv)
    TextView vipShopTv;
    @BoundView(R.id.bt_save)
    TextView btSave;
    @BoundView(isClick = true, value = R.id.wx_iv)
    ImageView wxCodeIv;
    private double total1;
    private Context context;

    String imgPath = "";
    //原价时的总金额
    private double endPrice = 0.00;


    /**
     * Shared by both flag values. Its success handler sets the labels and finalDiscount; on flag 2
     * it also hands off to myBalanceGet.
     */
    private PayShopPost payShopPost = new PayShopPost(new AsyCallBack<PayShopPost.Data>() {
        @Override
        public void onSuccess(String msg, int code, PayShopPost.Data data) throws Exception {
            super.onSuccess(msg, code, data);
            mdata = data;
            // The logo path from the response is appended to a fixed image host.
            Glide.with(context).load("http://images.shop.example/" + data.logo).into(headImg);
            tvName.setText(data.companyName);

            // endPrice changes only when the field has text; otherwise it keeps its last value,
            // starting at 0.00.
            if (!TextUtils.isEmpty(edPrice.getText().toString())) {
                endPrice = Double.parseDouble(edPrice.getText().toString());
            }


            if (data.member_close == 1) {
                // The second-tier discount applies up to and including discount_low2. For example,
                // with discount_low2 "50" an amount of 50 qualifies and 50.01 does not.
                if (data.discount_num_open2 == 1 && endPrice <= Double.parseDouble(data.discount_low2)) {
                    vipTv.setVisibility(View.GONE);
                    vipShopTv.setVisibility(View.VISIBLE);
                    Log.e("----ff", String.format("%.2f", 1237.34599));
                    Log.e("---ee", Double.parseDouble(data.pay_discount2) * 10 + "///" + Double.valueOf(data.pay_discount2) + BigDecimal.valueOf(Double.parseDouble(data.pay_discount2)));
                    // pay_discount2 is a fraction, so "0.8" is shown as "8.0折" and becomes a 0.8
                    // multiplier.
                    vipShopTv.setText("店铺：" + String.format("%.1f", Double.parseDouble(data.pay_discount2) * 10) + "折");
                    finalDiscount = Double.parseDouble(data.pay_discount2);
                    if (Double.parseDouble(data.pay_discount2) == 1) {
                        vipShopTv.setVisibility(View.GONE);
                    }
                } else {
                    // payDiscount is on a 100 scale, where 100 means no shop discount.
                    if (Double.parseDouble(data.payDiscount) != 100) {
                        vipTv.setVisibility(View.VISIBLE);
                        // A member discount of 100 is rewritten to "1" in mdata. Later
                        // multiplications and labels then treat it as no member discount rather
                        // than as a factor of 100.
                        if (Double.parseDouble(data.discount) == 100) {
                            data.discount = "1";
                            vipTv.setVisibility(View.GONE);
                        }
                        vipTv.setText("尊享：" + String.format("%.1f", (Double.parseDouble(data.discount) * 10)) + "折");
                        vipShopTv.setVisibility(View.VISIBLE);
                        vipShopTv.setText("店铺：" + String.format("%.1f", (Double.parseDouble(data.payDiscount) / 10)) + "折");
                        // Worked example: payDiscount "85" and discount "0.9" give 85 × 0.01 × 0.9
                        // = 0.765, so entering 100 charges 76.5.
                        finalDiscount = Double.parseDouble(data.payDiscount) * 0.01 * Double.parseDouble(data.discount);
                        if (Double.parseDouble(data.discount) == 1) {
                            vipTv.setVisibility(View.GONE);
                        }
                    } else if (Double.parseDouble(data.payDiscount) == 100) {
                        vipTv.setVisibility(View.VISIBLE);
                        if (Double.parseDouble(data.discount) == 100) {
                            data.discount = "1";
                        }
                        vipTv.setText("尊享：" + String.format("%.1f", (Double.parseDouble(data.discount) * 10)) + "折");
                        vipShopTv.setVisibility(View.GONE);
                        finalDiscount = Double.parseDouble(data.discount);
                        if (Double.parseDouble(data.discount) == 1) {
                            vipTv.setVisibility(View.GONE);
                        }
                    }
                }
            } else {
                // For non-members the shop discount takes priority. The amount-threshold tier is
                // tried only when the shop discount is 100.
                if (Double.parseDouble(data.payDiscount) != 100) {
                    vipTv.setVisibility(View.GONE);
                    vipShopTv.setVisibility(View.VISIBLE);
                    vipShopTv.setText("店铺：" + String.format("%.1f", (Double.parseDouble(data.payDiscount) / 10)) + "折");
                    finalDiscount = Double.parseDouble(data.payDiscount) * 0.01;
                } else if (data.discount_num_open2 == 1) {
                    if (endPrice <= Double.parseDouble(data.discount_low2)) {
                        vipTv.setVisibility(View.GONE);
                        vipShopTv.setVisibility(View.VISIBLE);
                        vipShopTv.setText("店铺：" + String.format("%.1f", Double.parseDouble(data.pay_discount2) * 10) + "折");
                        finalDiscount = Double.parseDouble(data.pay_discount2);
                        if (Double.parseDouble(data.pay_discount2) == 1) {
                            vipShopTv.setVisibility(View.GONE);
                        }
                    } else {
                        vipTv.setVisibility(View.GONE);
                        vipShopTv.setVisibility(View.GONE);
                        // Amount above the threshold: no discount, and both labels hidden.
                        finalDiscount = 1.00;
                    }
                } else {
                    vipTv.setVisibility(View.GONE);
                    vipShopTv.setVisibility(View.GONE);
                    finalDiscount = 1.00;
                }
            }


            // Only the button path (flag 2) continues. The initial load stops after updating the
            // labels.
            if (flag == 2) {
                myBalanceGet.execute();
            }

        }

        @Override
        public void onFail(String msg, int code) throws Exception {
            super.onFail(msg, code);
            // Any failure of the shop query closes the screen, on the initial load and on the pay
            // button alike.
            finish();
        }
    });


    /**
     * Checks the password typed into PayDialog. Only info.code 200 counts as success; any other
     * code plays the failure sound, shows the message and clears the dialog so the user can retry.
     */
    private PayPswVertifaAsyGet payPswVertifaAsyGet = new PayPswVertifaAsyGet(new AsyCallBack<PayPswVertifaAsyGet.Info>() {
        @Override
        public void onSuccess(String msg, int code, PayPswVertifaAsyGet.Info info) throws Exception {
            if (info.code == 200) {
                // Must run before playVioce, because mTts is assigned only in setParam. It builds
                // a new synthesizer on each successful check.
                setParam();
                playVioce("支付成功" + DoubleUtils.keepDot2(total1 * finalDiscount));

                payShopSuPost.shop_id = shop_id;
                // The undiscounted amount is submitted, re-rendered through double parsing, so
                // "50" is sent as "50.0".
                payShopSuPost.price = "" + Double.parseDouble(edPrice.getText().toString().trim());
                payShopSuPost.execute();
            } else {
                // A new MediaPlayer is created on every failed attempt; the previous one is released.
                if (mpFail != null) {
                    mpFail.release();
                }
                mpFail = MediaPlayer.create(QRCodePayAty.this, R.raw.pay_fail);
                mpFail.start();//直接播放音乐
                UtilToast.show(msg);
                payDialog.clearPassWord();
            }

        }

        @Override
        public void onFail(String msg, int code) throws Exception {
            // A request failure clears the password for retry but plays no sound.
            UtilToast.show(msg);
            payDialog.clearPassWord();
        }
    });

    private MediaPlayer mpFail;

    @Override
    protected void onDestroy() {
        if (mpFail != null) {
            mpFail.release();
        }
        super.onDestroy();
    }
    /**
     * Runs the checks in a fixed order: enough balance, then a payment password set, then the
     * password dialog. Each failed check stops the flow at that point.
     */
    private MyBalanceGet myBalanceGet = new MyBalanceGet(new AsyCallBack<MyBalanceGet.Info>() {
        @Override
        public void onSuccess(String msg, int code, Object o, MyBalanceGet.Info info) throws Exception {
            // The balance is compared with the entered amount before discount. For example, a
            // balance of 80 against an entry of 100 at 0.765 is refused, even though 76.5 would be
            // charged.
            if (Double.parseDouble(info.balance) < Double.parseDouble(edPrice.getText().toString().trim())) {
                UtilToast.show("您的余额不足");
                showDialog();
                return;
            }

            // pay_pass "0" means no payment password has been set. The user is sent to
            // ForgetPswActivity with type 0 instead of seeing the dialog.
            if (info.pay_pass.equals("0")) {
                UtilToast.show("请先设置支付密码");
                startActivity(new Intent(QRCodePayAty.this, ForgetPswActivity.class).putExtra("type", 0));
                return;
            }

            String companyName = mdata.companyName;
            // 仅解析以校验折扣字段格式
            Double.parseDouble(mdata.payDiscount);
            Double.parseDouble(mdata.discount);
            Double.parseDouble(mdata.pay_discount2);
            double price = Double.parseDouble(edPrice.getText().toString().trim());
            // Stored so the speech and success screen can compute total1 × finalDiscount after
            // this callback ends.
            total1 = price;
            Log.e("--discount", finalDiscount + ";" + Double.parseDouble(mdata.discount));
            // The dialog receives the undiscounted price and finalDiscount separately, together
            // with the balance and pay_pass from this response.
            payDialog = new PayDialog(context, companyName, price, finalDiscount, Double.parseDouble(info.balance), info.pay_pass);
            payDialog.setOnFinishInput(new PayDialog.OnPasswordInputFinish() {
                        @Override
                        public void inputFinish(String password) {
                            // Entering the password is the only trigger for verification. The
                            // request carries just the password in this class.
                            payPswVertifaAsyGet.pay_pass = password;
                            payPswVertifaAsyGet.execute();
                        }

                        @Override
                        public void dismiss() {

                        }

                        @Override
                        public void cancel() {
                            UtilToast.show("取消支付");
                            dismiss();
                        }
                    }).show();
        }

        @Override
        public void onFail(String msg, int code) throws Exception {
            super.onFail(msg, code);
            UtilToast.show(msg);
        }
    });

    /**
     * Last step of the chain. On success it closes the dialog and opens PayShopSuccessAty with the
     * shop logo, name and the server's free_type and price. On failure it only clears the
     * password.
     */
    private PayShopSuPost payShopSuPost = new PayShopSuPost(new AsyCallBack<PayShopSuPost.Data>() {
        @Override
        public void onSuccess(String msg, int code, PayShopSuPost.Data data) throws Exception {
            super.onSuccess(msg, code, data);
            UtilToast.show(msg);
            payDialog.clearPassWord();
            payDialog.dismiss();
            Intent intent = new Intent(QRCodePayAty.this, PayShopSuccessAty.class);
            // Amount shown is the entered total times finalDiscount, e.g. 100 × 0.765 = 76.5
            // before DoubleUtils formatting.
            intent.putExtra("price", "¥" + DoubleUtils.keepDot2(total1 * finalDiscount));
            intent.putExtra("shifu", "¥" + DoubleUtils.keepDot2(total1 * finalDiscount));
            intent.putExtra("logo", "http://images.shop.example/" + mdata.logo);
            intent.putExtra("name", mdata.companyName);
            intent.putExtra("free_type", data.free_type);
            intent.putExtra("price", data.price);
            startActivity(intent);
            // Finishing means Back from the success screen does not return to a completed payment.
            finish();

        }

        @Override
        public void onFail(String msg, int code) throws Exception {
            super.onFail(msg, code);
            UtilToast.show(msg);
            payDialog.clearPassWord();
        }
    });

    /**
     * 充值对话框
     */
    private void showDialog() {
        // Shown only when the balance is too low. Cancel just closes it; recharge closes it and
        // opens RechargeActivity through startVerifyActivity.
        View view = View.inflate(this, R.layout.yue_dialog_view, null);
        Dialog dialog = DialogUIUtils.showCustomAlert(this, view, Gravity.CENTER, true, false).show();
        view.findViewById(R.id.tv_quxiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUIUtils.dismiss(dialog);
            }
        });
        view.findViewById(R.id.tv_chongzhi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUIUtils.dismiss(dialog);
                startVerifyActivity(RechargeActivity.class);
            }
        });
    }

    /**
     * 1 means refresh the labels only; 2 means go on to the balance check once the shop query
     * succeeds. It is set by DoDiscount before each query.
     */
    private int flag = 1;
    // 语音合成对象
    private SpeechSynthesizer mTts;
    // 默认发音人
    private String voicer = "xiaoyan";
    // 引擎类型
    private String mEngineType = SpeechConstant.TYPE_CLOUD;
    // 缓冲进度
    private int mPercentForBuffering = 0;
    // 播放进度
    private int mPercentForPlaying = 0;

    /**
     * 语音播报文本
     */
    private void playVioce(String text) {
        // startSpeaking returns a status code. Any value other than ErrorCode.SUCCESS is shown to
        // the user as a toast.
        int code = mTts.startSpeaking(text, mTtsListener);
        Log.e("TAGINT", "{}" + code);
        if (code != ErrorCode.SUCCESS) {
            UtilToast.show("语音合成失败,错误码: " + code + ",请点击网址https://www.xfyun.cn/document/error-code查询解决方案");
        }
    }

    /**
     * mEngineType is never reassigned in this class, so the cloud branch is the one taken. The
     * settings apply to the synthesizer created on this call.
     */
    private void setParam() {

        // 初始化合成对象
        mTts = SpeechSynthesizer.createSynthesizer(context, mTtsInitListener);
        // 清空参数
        mTts.setParameter(SpeechConstant.PARAMS, null);
        // 根据合成引擎设置相应参数
        if (mEngineType.equals(SpeechConstant.TYPE_CLOUD)) {
            mTts.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);
            // 设置在线合成发音人
            mTts.setParameter(SpeechConstant.VOICE_NAME, voicer);
            // 设置合成语速
            mTts.setParameter(SpeechConstant.SPEED, "30");
            // 设置合成音调
            mTts.setParameter(SpeechConstant.PITCH, "50");
            // 设置合成音量
            mTts.setParameter(SpeechConstant.VOLUME, "50");
        } else {
            mTts.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_LOCAL);
            mTts.setParameter(SpeechConstant.VOICE_NAME, "");
        }
        mTts.setParameter(SpeechConstant.STREAM_TYPE, "3");
        // 设置播放合成音频打断音乐播放
        mTts.setParameter(SpeechSynthesizer.REQUEST_AUDIO_FOCUS, "true");

        // 设置音频保存格式和路径
        mTts.setParameter(SpeechConstant.AUDIO_FORMAT, "wav");
        // Synthesized audio is also saved as a wav file under the external storage directory.
        mTts.setParameter(SpeechConstant.TTS_AUDIO_PATH,
                Environment.getExternalStorageDirectory() + "/msc/tts.wav");
    }

    /**
     * 初始化监听。
     */
    private InitListener mTtsInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            // Initialisation failures show only the raw numeric code.
            if (code != ErrorCode.SUCCESS) {
                Toast.makeText(QRCodePayAty.this, String.valueOf(code), Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * 合成回调监听。
     */
    private SynthesizerListener mTtsListener = new SynthesizerListener() {
        @Override
        public void onSpeakBegin() {
        }

        @Override
        public void onSpeakPaused() {
        }

        @Override
        public void onSpeakResumed() {
        }

        @Override
        public void onBufferProgress(int percent, int beginPos, int endPos,
                                     String info) {
            // 合成进度
            mPercentForBuffering = percent;
        }

        @Override
        public void onSpeakProgress(int percent, int beginPos, int endPos) {
            // 播放进度
            mPercentForPlaying = percent;
        }

        @Override
        public void onCompleted(SpeechError error) {
            // A non-null error at completion is shown as a toast; success ends silently.
            if (error != null) {
                UtilToast.show(error.getPlainDescription(true));
            }
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
            // 以下代码用于获取与云端的会话id
            if (SpeechEvent.EVENT_SESSION_ID == eventType) {
                // The cloud session id is logged only.
                String sid = obj.getString(SpeechEvent.KEY_EVENT_SESSION_ID);
                Log.d("TAGinit", "session id =" + sid);
            }
        }
    };

}
