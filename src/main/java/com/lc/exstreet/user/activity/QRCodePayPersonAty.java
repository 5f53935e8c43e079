/*
 * Runs the scan-to-pay screen, where the user pays a person or shop identified by the "s" intent
 * extra. The member lookup fills the header, the discount label and the coupon list. Each time the
 * keyboard hides, the coupon row is reset and refilled with the coupons that the typed amount
 * qualifies for. Paying runs three requests in a fixed order: a balance check, then a password
 * check from the PayDialog, then the payment post. Success speaks the amount and opens the result
 * screen. The callbacks share couponID, couponpPrice, mdata, total1, discount1 and payDialog, so
 * each step reads what an earlier one stored.
 */
package com.lc.exstreet.user.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.dou361.dialogui.DialogUIUtils;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechEvent;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.lc.exstreet.user.BaseApplication;
import com.lc.exstreet.user.R;
import com.lc.exstreet.user.conn.IsMemberPost1;
import com.lc.exstreet.user.conn.MyBalanceGet;
import com.lc.exstreet.user.conn.PayPersonSuPost;
import com.lc.exstreet.user.conn.PayPswVertifaAsyGet;
import com.lc.exstreet.user.dialog.CouponDialog;
import com.lc.exstreet.user.dialog.PayDialog;
import com.lc.exstreet.user.utils.CashierInputFilter;
import com.lc.exstreet.user.utils.DoubleUtils;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：二维码支付
 */
public class QRCodePayPersonAty extends BaseActivity {
    @BoundView(R.id.head_img_person)
    ImageView headIv;
    @BoundView(R.id.tv_name)
    TextView tvName;
    @BoundView(R.id.vip_tv)
    TextView vipTv;
    @BoundView(R.id.shop_vip_tv)
    TextView shopVipTv;
    @BoundView(R.id.ed_price)
    EditText edPrice;
    @BoundView(value = R.id.coupon_tv, isClick = true)
    TextView couponTv;
    @BoundView(R.id.coupon_ll)
    LinearLayout coponLl;
    @BoundView(R.id.bt_save)
    TextView btSave;
    /**
     * Coupon picker; its onTrue either clears the coupon state or stores the chosen coupon's id
     * and actual_price.
     */
    private CouponDialog dialog;
    private String shop_id = "1";
    private Context context;
    /**
     * couponID and couponpPrice stay in step: an empty id goes with 0.00, and both go to the
     * payment post and the paid-amount maths.
     */
    private String couponID = "";
    private Double couponpPrice = 0.00;
    /**
     * Member data from the lookup; null until it succeeds, and the balance step refuses to build a
     * PayDialog while it is null.
     */
    private IsMemberPost1.Data mdata;
    /**
     * total1 and discount1 are set when the PayDialog is built and read again on payment success,
     * so that success reports the same figures the dialog used.
     */
    private Double total1;
    private Double discount1;
    private List<CouponDialog.CouponBean> couponBeans = new ArrayList<>();

    /**
     * 获取用户信息
     */
    private IsMemberPost1 isMemberPost = new IsMemberPost1(new AsyCallBack<IsMemberPost1.Data>() {
        @Override
        public void onSuccess(String msg, int code, IsMemberPost1.Data data) throws Exception {
            mdata = data;
            Glide.with(QRCodePayPersonAty.this).load("http://shop.example/" + data.avatar).into(headIv);
            tvName.setText(data.nickname);
            // A discount of exactly 1 hides the member discount label.
            if (Double.parseDouble(data.discount) == 1) {
                vipTv.setVisibility(View.GONE);
            }
            // A pay_discount of exactly 100 hides the shop discount label.
            if (Double.parseDouble(data.pay_discount) == 100) {
                shopVipTv.setVisibility(View.GONE);
            }
            // The label shows discount times ten, so a discount of 0.8 reads "8.0".
            vipTv.setText("付款折扣" + Double.parseDouble(data.discount) * 10 + "折");
            // Only stored here; the coupon dialog is filled later by the keyboard listener, after
            // filtering against the amount.
            couponBeans = data.coupond;

        }

        @Override
        public void onFail(String msg, int code) throws Exception {
            super.onFail(msg, code);
            UtilToast.show(msg);
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.qr_code_pay_aty_person);
        context = this;
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        super.onAsyLayoutInit(savedInstanceState);
        // The same "s" extra is the payee id for the payment post and the user_id for the member
        // lookup below.
        shop_id = getIntent().getStringExtra("s");
        dialog = new CouponDialog(context) {
            @Override
            protected void onTrue(CouponDialog.CouponBean bean) {
                // The entry named as the no-coupon choice clears the coupon state and brings the
                // member discount label back; a real coupon hides it, because the coupon path
                // prices with pay_discount alone.
                if (bean.name.equals("不使用优惠券")) {
                    couponTv.setText("");
                    couponID = "";
                    couponpPrice = 0.00;
                    vipTv.setVisibility(View.VISIBLE);
                } else {
                    couponTv.setText(bean.name);
                    couponID = bean.id + "";
                    couponpPrice = Double.parseDouble(bean.actual_price);
                    vipTv.setVisibility(View.GONE);
                }
            }

            @Override
            protected void onCancle() {

            }
        };
        isMemberPost.user_id = getIntent().getStringExtra("s");
        isMemberPost.execute();
        setTitleName("付款");
        // CashierInputFilter limits what the amount field accepts, which the later
        // Double.parseDouble calls on this text rely on.
        InputFilter[] filters = {new CashierInputFilter()};
        edPrice.setFilters(filters);
        btSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty amount stops the flow here; the balance check and every later step
                // parse this field.
                if (TextUtils.isEmpty(edPrice.getText().toString().trim())) {
                    UtilToast.show("请先输入转账金额");
                } else {
                    // With no stored uid, the user is sent to log in and no request is made.
                    if (TextUtils.isEmpty(BaseApplication.BasePreferences.readUid())) {
                        startVerifyActivity(LoginRegisterActivity.class);
                    } else {
                        // Starts the payment chain; the next steps run from myBalanceGet's
                        // callback.
                        myBalanceGet.execute();
                    }
                }
            }
        });
        couponTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.show();
            }
        });


        QMUIKeyboardHelper.setVisibilityEventListener(this, new QMUIKeyboardHelper.KeyboardVisibilityEventListener() {
            @Override
            public boolean onVisibilityChanged(boolean keyboardVisible, int keyboardHeight) {
                // Runs only when the keyboard closes with a non-empty amount, so editing the
                // amount always clears any coupon picked before.
                if (!keyboardVisible && !TextUtils.isEmpty(edPrice.getText().toString().trim())) {
                    List<CouponDialog.CouponBean> shop = new ArrayList<>();
                    Double price = Double.parseDouble(edPrice.getText().toString().trim());
                    Double excute = mdata == null ? null : Double.valueOf(mdata.discount);
                    // Keeps coupons whose virtual_price is at most the amount; at 50, coupons with
                    // virtual_price 30 and 60 leave only the first.
                    for (int i = 0; i < couponBeans.size(); i++) {
                        if ((price) >= Double.parseDouble(couponBeans.get(i).virtual_price)) {
                            shop.add(couponBeans.get(i));
                        }
                    }

                    // Either way the chosen coupon is cleared; the coupon row is shown with the
                    // filtered list only when at least one coupon qualifies.
                    if (shop.size() > 0) {
                        couponTv.setText("");
                        couponID = "";
                        couponpPrice = 0.00;
                        coponLl.setVisibility(View.VISIBLE);
                        dialog.setNewData(shop);
                    } else {
                        couponTv.setText("");
                        couponID = "";
                        couponpPrice = 0.00;
                        coponLl.setVisibility(View.GONE);
                    }
                }
                // Returning false leaves the event to QMUIKeyboardHelper's default handling.
                return false;
            }
        });
    }

    /**
     * 效验支付密码
     */

    private PayPswVertifaAsyGet payPswVertifaAsyGet = new PayPswVertifaAsyGet(new AsyCallBack<PayPswVertifaAsyGet.Info>() {
        @Override
        public void onSuccess(String msg, int code, PayPswVertifaAsyGet.Info info) throws Exception {
            // A code of 200 in the body means the password matched; the payment post then gets the
            // payee, coupon and amount.
            if (info.code == 200) {
                payPersonSuPost.f_id = shop_id;
                payPersonSuPost.coupond_id = couponID;
                // Re-parsing the amount turns it into the double's string form, so "12" is sent as
                // "12.0".
                payPersonSuPost.price = "" + Double.parseDouble(edPrice.getText().toString().trim());
                payPersonSuPost.execute();
            } else {
                // A new MediaPlayer is created for every failed attempt, and the previous one is released.
                if (mpFail != null) {
                    mpFail.release();
                }
                // The earlier player was released just above, so only one failure player is held;
                // onDestroy releases it.
                mpFail = MediaPlayer.create(QRCodePayPersonAty.this, R.raw.pay_fail);
                mpFail.start();
                UtilToast.show(msg);
                // Clearing the entered digits lets the user retry in the same dialog.
                payDialog.clearPassWord();
            }
        }

        @Override
        public void onFail(String msg, int code) throws Exception {
            UtilToast.show(msg);
            payDialog.clearPassWord();
        }
    });
    /**
     * 判断余额是否满足
     */
    private MyBalanceGet myBalanceGet = new MyBalanceGet(new AsyCallBack<MyBalanceGet.Info>() {
        @Override
        public void onSuccess(String msg, int code, Object o, MyBalanceGet.Info info) throws Exception {
            // A balance below the typed amount shows the top-up dialog instead of asking for the
            // password.
            if (Double.parseDouble(info.balance) < Double.parseDouble(edPrice.getText().toString().trim())) {
                UtilToast.show("您的余额不足");
                showDialog();
            } else {
                // A pay_pass of "0" sends the user to set a payment password, opened with type 0.
                if (info.pay_pass.equals("0")) {
                    UtilToast.show("请先设置支付密码");
                    startActivity(new Intent(QRCodePayPersonAty.this, ForgetPswActivity.class).putExtra("type", 0));
                } else {
                    // With no member data yet, the lookup is re-run and this tap ends; the user
                    // has to press pay again.
                    if (mdata == null) {
                        isMemberPost.execute();
                        return;
                    }
                    String name = mdata.nickname;

                    // The member rate is pay_discount/100 times discount; pay_discount 90 with
                    // discount 0.8 gives 0.72.
                    double v = Double.parseDouble(mdata.pay_discount);
                    double v1 = v / 100;
                    double vip = v1 * Double.parseDouble(mdata.discount);
                    double price = Double.parseDouble(edPrice.getText().toString().trim());
                    total1 = price;
                    // With a coupon chosen the rate is only pay_discount/100 (0.9 above); without
                    // one it is the combined member rate.
                    if (couponpPrice!=0.0){
                        payDialog = new PayDialog(context, name, price, Double.parseDouble(mdata.pay_discount) / 100, Double.parseDouble(info.balance), info.pay_pass, couponpPrice);
                        discount1 = Double.parseDouble(mdata.pay_discount) / 100;
                    }else {
                        payDialog = new PayDialog(context, name, price, vip, Double.parseDouble(info.balance), info.pay_pass, couponpPrice);
                        discount1 = vip;
                    }

                    // A finished password entry starts the password check; cancel only shows a
                    // toast.
                    payDialog.setOnFinishInput(new PayDialog.OnPasswordInputFinish() {
                        @Override
                        public void inputFinish(String result) {
                            payPswVertifaAsyGet.pay_pass = result;
                            payPswVertifaAsyGet.execute();
                        }

                        @Override
                        public void cancel() {
                            UtilToast.show("取消支付");
                            dismiss();
                        }

                        @Override
                        public void dismiss() {

                        }
                    }).show();
                }
            }
        }

        @Override
        public void onFail(String msg, int code) throws Exception {
            super.onFail(msg, code);
            UtilToast.show(msg);
        }
    });


    /**
     * 支付请求
     */
    private PayPersonSuPost payPersonSuPost = new PayPersonSuPost(new AsyCallBack<PayPersonSuPost.Data>() {

        @Override
        public void onSuccess(String msg, int code, PayPersonSuPost.Data data) throws Exception {
            super.onSuccess(msg, code, data);
            UtilToast.show(msg);
            // Clears and closes the dialog before leaving the screen.
            payDialog.clearPassWord();
            payDialog.dismiss();
            // setParam creates mTts, so it must run before playVioce, which calls it directly.
            setParam();
            // Spoken amount is total1*discount1 minus the coupon; 100 at 0.72 with a 5 coupon says
            // 67.0.
            playVioce("支付成功" + (total1 * discount1 - couponpPrice));
            Intent intent = new Intent(QRCodePayPersonAty.this, PayPersonSuccessAty.class);
            // "price" is the discounted total before the coupon and "shifu" is that total less
            // couponpPrice, each kept to two decimals by DoubleUtils.keepDot2.
            intent.putExtra("price", "¥" + DoubleUtils.keepDot2(total1* discount1));
            intent.putExtra("shifu", "¥" + DoubleUtils.keepDot2(total1* discount1-couponpPrice));
            intent.putExtra("logo", "http://shop.example/" + mdata.avatar);
            intent.putExtra("name", mdata.nickname);
            intent.putExtra("free_type", data.free_type);
            intent.putExtra("price", data.price);
            startActivity(intent);
            // Finishing removes the pay screen, so going back from the result screen does not
            // return to it.
            finish();
        }

        @Override
        public void onFail(String msg, int code) throws Exception {
            super.onFail(msg, code);
            UtilToast.show(msg);
            payDialog.clearPassWord();
        }
    });

    private PayDialog payDialog;


    private MediaPlayer mpFail;

    @Override
    protected void onDestroy() {
        // Releases the last failure-sound player, if one was ever created.
        if (mpFail != null) {
            mpFail.release();
        }
        super.onDestroy();
    }
    /**
     * Top-up prompt for a short balance: one button dismisses it, the other dismisses it and opens
     * RechargeActivity through startVerifyActivity.
     */
    private void showDialog() {
        final View view = View.inflate(this, R.layout.yue_dialog_view, null);
        final Dialog dialog = DialogUIUtils.showCustomAlert(this, view, Gravity.CENTER, true, false).show();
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
     * Null until setParam runs on payment success.
     */
    private SpeechSynthesizer mTts;
    private void playVioce(String language) {
        // startSpeaking returns an error code at once; a code other than ErrorCode.SUCCESS shows a
        // toast with that code.
        int code = mTts.startSpeaking(language, mTtsListener);
        Log.e("TAGINT", "{}"+code);
        if (code != ErrorCode.SUCCESS) {
            UtilToast.show("语音合成失败,错误码: " + code+",请点击网址https://www.xfyun.cn/document/error-code查询解决方案");
        }
    }
    private String voicer=  "xiaoyan";
    //缓冲进度
    private int mPercentForBuffering = 0;
    //播放进度
    private int mPercentForPlaying = 0;
    private String mEngineType = "cloud";
    /**
     * An engine init code other than ErrorCode.SUCCESS is shown as a raw number in a toast.
     */
    private InitListener mTtsInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            if (code != ErrorCode.SUCCESS) {
                Toast.makeText(QRCodePayPersonAty.this, String.valueOf(code), Toast.LENGTH_SHORT).show();
            }
        }
    };
    /**
     * Speech callbacks: pause, resume and completion show toasts, the progress methods store
     * percentages, and session events are logged.
     */
    private SynthesizerListener mTtsListener = new SynthesizerListener() {
        @Override
        public void onSpeakBegin() {
        }

        @Override
        public void onSpeakPaused() {
            UtilToast.show("暂停播放");
        }

        @Override
        public void onSpeakResumed() {
            UtilToast.show("继续播放");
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
            // A null error means speaking finished normally; otherwise the SDK's plain description
            // is shown.
            if (error == null) {
                UtilToast.show("播放完成");
            } else if (error != null) {
                UtilToast.show(error.getPlainDescription(true));
            }
        }
        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
            // 获取与云端的会话id并打印，便于定位出错原因
             if (SpeechEvent.EVENT_SESSION_ID == eventType) {
                // Only the session-id event is handled; other event types are ignored.
                String sid = obj.getString(SpeechEvent.KEY_EVENT_SESSION_ID);
                Log.d("TAGinit", "session id =" + sid);
            }
        }
    };
    /**
     * Builds a new synthesizer each time it is called and sets its parameters before any speech
     * starts.
     */
    private void setParam(){
        mTts=SpeechSynthesizer.createSynthesizer(context, mTtsInitListener);
        // Setting "params" to null clears earlier parameters before the ones below are applied.
        mTts.setParameter("params", null);
        // With mEngineType left at its initial "cloud", the branch that sets voice, speed, pitch
        // and volume runs.
        if (mEngineType.equals("cloud")) {
            mTts.setParameter("engine_type", "cloud");
            mTts.setParameter("voice_name", voicer); //设置发音人
            mTts.setParameter("speed", "30");//设置语速
            mTts.setParameter("pitch", "50");//设置音调
            mTts.setParameter("volume", "50");//设置音量
        } else {
            mTts.setParameter("engine_type", "local");
            mTts.setParameter("voice_name", "");
        }
        // Speech plays on the music stream and asks for audio focus while it plays.
        mTts.setParameter("stream_type", AudioManager.STREAM_MUSIC+"");
        //播放合成音频时请求音频焦点
        mTts.setParameter("request_audio_focus","true");

        //设置音频保存格式与路径
        mTts.setParameter("audio_format", "wav");
        // Synthesized audio is also written as a wav file under msc in the external storage root.
        mTts.setParameter("tts_audio_path", Environment.getExternalStorageDirectory()+"/msc/tts.wav");
    }

}
