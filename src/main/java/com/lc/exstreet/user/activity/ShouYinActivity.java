/*
 * A checkout screen that takes an order from the launching intent, lets the user choose WeChat,
 * Alipay or account balance, and then runs the chosen payment. The status extra decides which
 * payment rows are visible and which is preselected. Taps on the rows only change payType and the
 * labels; the bottom button dispatches to wxPay, aliPayPost or the password dialog followed by
 * memberOrderPaymentOrderPost. Alipay results come back from a worker thread through handler, and
 * a WeChat request ends once it is sent to the WeChat API. Success paths refresh the MyFragment
 * and CarFragment callbacks, speak the amount through mTts and open a result screen, so setParam
 * must run in onCreate before any of them.
 */
package com.lc.exstreet.user.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechEvent;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.lc.exstreet.user.BaseApplication;
import com.lc.exstreet.user.R;
import com.lc.exstreet.user.conn.AliPayPost;
import com.lc.exstreet.user.conn.MemberOrderPaymentOrderPost;
import com.lc.exstreet.user.conn.PayPswVertifaAsyGet;
import com.lc.exstreet.user.conn.WxPay;
import com.lc.exstreet.user.dialog.KeyboardDialog;
import com.lc.exstreet.user.entity.PayResult;
import com.lc.exstreet.user.fragment.CarFragment;
import com.lc.exstreet.user.fragment.MyFragment;
import com.lc.exstreet.user.utils.DoubleUtils;
import com.lc.exstreet.user.utils.Mp3Utils;
import com.lc.exstreet.user.view.MoneyUtils;
import com.lc.exstreet.user.wxapi.PayBean;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.zcx.helper.app.AppCallBack;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.Map;

/**
 * 收银台
 */

public class ShouYinActivity extends BaseActivity implements View.OnClickListener {

    /**
     * status decides which payment rows are shown and which is preselected. It is read once from
     * the intent, and every branch below compares it with a constant, so a missing value matches none.
     */
    private String status, order_number = "", typeOr;
    //0.微信支付；1.支付宝；2.余额支付
    public int payType = 0;
    /**
     * Built anew on each balance-payment attempt; the password callbacks either dismiss it or
     * clear its input for a retry.
     */
    private KeyboardDialog keyboardDialog;
    /**
     * Rounded to two decimals in onAsyLayoutInit, then reused for the labels, the request price
     * strings and the spoken confirmation.
     */
    private double price;
    /**
     * passType "0" sends the user to set a payment password before paying by balance, and
     * CallBack.setPswComplete changes it to "1". recharge_id is copied into the pay requests only
     * when non-empty.
     */
    private String balance, goods_id, passType, name, phone, areaInfo, address,recharge_id;
    /**
     * Stays null until an Alipay order string arrives; it is kept in a field so onDestroy can hand
     * it to handler.removeCallbacks.
     */
    private Runnable runnable;

    @BoundView(R.id.syt_tv_price)
    private TextView topPrice;

    /**
     * The three payment rows and the bottom button are the ids handled in onClick; setType expects
     * each row's third child to be its check-mark ImageView.
     */
    @BoundView(value = R.id.syt_ll_wx, isClick = true)
    private LinearLayout wx;

    @BoundView(value = R.id.syt_ll_ye, isClick = true)
    private LinearLayout ye;

    @BoundView(value = R.id.syt_ll_zfb, isClick = true)
    private LinearLayout zf;

    @BoundView(value = R.id.syt_bottom_price, isClick = true)
    private TextView bottomPrice;

    @Override
    protected void onDestroy() {
        // Drops the stored Alipay runnable and releases the failure sound; the null check covers a
        // destroy that happens before onCreate created the player.
        handler.removeCallbacks(runnable);
        if (mpFail != null) {
            mpFail.release();
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_shouyintai);
        // Creates and configures mTts, which playVioce needs on every successful payment path.
        setParam();
        // Played when a password is rejected, a balance payment fails or Alipay reports anything
        // other than success.
        mpFail = MediaPlayer.create(context, R.raw.pay_fail);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {

        setTitleName("收银台");
        // Registers CallBack so setPswComplete can flip passType to "1", letting a later balance
        // payment open the keyboard instead of redirecting.
        setAppCallBack(new CallBack());

        Intent intent = getIntent();

        // Absent extras leave the string fields null and price at the default 0.
        try {
            status = intent.getStringExtra("status");
            order_number = intent.getStringExtra("order_number");
            price = getIntent().getDoubleExtra("price", 0);
            balance = intent.getStringExtra("balance");
            passType = intent.getStringExtra("passType");

            name = intent.getStringExtra("name");
            phone = intent.getStringExtra("phone");
            areaInfo = intent.getStringExtra("areaInfo");
            address = intent.getStringExtra("address");
            goods_id = intent.getStringExtra("goods_id");
            typeOr = intent.getStringExtra("type");
            recharge_id=intent.getStringExtra("recharge_id");
        } catch (Exception e) {
        }


        price = DoubleUtils.keepDot2(price);

        // "1" shows only balance and sets payType 2; "2" hides balance and keeps payType 0 with
        // WeChat marked; "3" shows only WeChat; "4" shows only Alipay with payType 1. Any other
        // value, including none, leaves all rows visible, nothing marked and payType 0.
        if ("1".equals(status)) {
            setType(zf, false);
            setType(ye, true);
            setType(wx, false);
            wx.setVisibility(View.GONE);
            zf.setVisibility(View.GONE);

            payType = 2;
            bottomPrice.setText("余额支付" + price + "元");
        } else if ("2".equals(status)) {
            ye.setVisibility(View.GONE);
            setType(zf, false);
            setType(ye, false);
            setType(wx, true);
            bottomPrice.setText("微信支付" + price + "元");
        } else if ("3".equals(status)) {
            ye.setVisibility(View.GONE);
            zf.setVisibility(View.GONE);
            setType(zf, false);
            setType(ye, false);
            setType(wx, true);
            bottomPrice.setText("微信支付" + price + "元");
        } else if ("4".equals(status)) {
            payType = 1;
            ye.setVisibility(View.GONE);
            wx.setVisibility(View.GONE);
            setType(zf, true);
            setType(ye, false);
            setType(wx, false);
            bottomPrice.setText("支付宝支付" + price + "元");
        }

        topPrice.setText(MoneyUtils.setMoneySyt(price + "元"));

    }

    @Override
    public void onClick(View v) {
        // Row taps only move the check mark, relabel the bottom button and set payType; the bottom
        // button performs the payment with whatever payType is current.
        switch (v.getId()) {
            case R.id.syt_ll_wx:
                setType(zf, false);
                setType(ye, false);
                setType(wx, true);

                bottomPrice.setText("微信支付" + price + "元");
                payType = 0;
                break;

            case R.id.syt_ll_ye:
                // Refuses the balance row when the order costs more than the balance. For example,
                // price 20.5 with balance "18" shows the toast and keeps the previous selection
                // and payType.
                if (Double.valueOf(price) > Double.valueOf(balance)) {
                    UtilToast.show("您的余额不足");
                    return;
                }

                setType(wx, false);
                setType(zf, false);
                setType(ye, true);
                bottomPrice.setText("余额支付" + price + "元");
                payType = 2;
                break;

            case R.id.syt_ll_zfb:
                setType(wx, false);
                setType(zf, true);
                setType(ye, false);
                bottomPrice.setText("支付宝支付" + price + "元");
                payType = 1;
                break;

            case R.id.syt_bottom_price:
                // The submit sound plays on every tap of the button, before the branch on payType.
                Mp3Utils.playAddCar(this, "submit_order.mp3");

                switch (payType) {
                    case 0:
                        //微信
                        wxPay.code = order_number;
                        wxPay.price = price+"";
                        wxPay.type = typeOr;
                        if (!TextUtils.isEmpty(recharge_id)) {
                            wxPay.recharge_id=recharge_id;
                        }
                        wxPay.execute();
                        break;
                    case 1:
                        //支付宝
                        aliPayPost.code = order_number;
                        aliPayPost.price = price+"";
                        if (!TextUtils.isEmpty(recharge_id)) {
                            aliPayPost.recharge_id=recharge_id;
                        }
                        aliPayPost.type = typeOr;
                        aliPayPost.execute();
                        break;
                    case 2:
                        //余额
                        if (passType.equals("0")) {
                            UtilToast.show("请先设置支付密码");
                            ShouYinActivity.this.startActivity(new Intent(ShouYinActivity.this, ForgetPswActivity.class).putExtra("type", 0));
                            return;
                        }

                        keyboardDialog = new KeyboardDialog(context, passType, "0");
                        keyboardDialog.setOnFinishInput(new KeyboardDialog.OnPasswordInputFinish() {

                            // One verification request lives with each listener, and every
                            // finished input reuses it with the new pay_pass.
                            private PayPswVertifaAsyGet payPswVertifaAsyGet = new PayPswVertifaAsyGet(new AsyCallBack<PayPswVertifaAsyGet.Info>() {

                                @Override
                                public void onSuccess(String toast, int type, PayPswVertifaAsyGet.Info info) throws Exception {
                                    // On code 200 the bottom button is disabled and greyed so the
                                    // payment cannot be submitted twice. Only status "1" then
                                    // posts the balance payment; for other statuses the dialog
                                    // just closes. Any other code plays the fail sound and clears
                                    // the input for another try.
                                    if (info.code == 200) {
                                        UtilToast.show("支付密码正确");

                                        //密码验证通过
                                        bottomPrice.setClickable(false);
                                        bottomPrice.setBackgroundColor(Color.parseColor("#cccccc"));

                                        if ("1".equals(status)) {
                                            memberOrderPaymentOrderPost.order_number = order_number;
                                            memberOrderPaymentOrderPost.goods_id = goods_id;
                                            memberOrderPaymentOrderPost.execute(ShouYinActivity.this, true);
                                        }
                                        keyboardDialog.dismiss();
                                    } else {
                                        mpFail.start();
                                        UtilToast.show(toast);
                                        keyboardDialog.clearPassWord();
                                    }
                                }

                                @Override
                                public void onFail(String toast, int type) throws Exception {
                                    // Network or server failure keeps the dialog open with its
                                    // input cleared.
                                    UtilToast.show(toast);
                                    keyboardDialog.clearPassWord();
                                }
                            });

                            @Override
                            public void inputFinish(String pwd) {
                                this.payPswVertifaAsyGet.pay_pass = pwd;

                                this.payPswVertifaAsyGet.execute(context, true);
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
                        break;
                }

                break;

        }
    }

    public void setType(LinearLayout ll, boolean key) {
        // Index 2 is the row's check-mark image; true shows the chosen icon and false the unchosen
        // one.
        ImageView iv = (ImageView) ll.getChildAt(2);
        iv.setImageResource(key ? R.mipmap.syt_choose : R.mipmap.syt_nochoose);
    }

    /**
     * price must parse as a number, since Double.parseDouble throws otherwise. No status, type or
     * recharge_id extra is set, so none of the status branches apply and typeOr stays null.
     */
    public static void StartActivity(Context context, String order_number, String price, String balance, String passType) {
        context.startActivity(new Intent(context, ShouYinActivity.class)
                .putExtra("order_number", order_number)
                .putExtra("price", Double.parseDouble(price))
                .putExtra("balance", balance)
                .putExtra("passType", passType));
    }

    //余额支付
    private MemberOrderPaymentOrderPost memberOrderPaymentOrderPost = new MemberOrderPaymentOrderPost(new AsyCallBack<MemberOrderPaymentOrderPost.Data>() {

        @Override
        public void onSuccess(String toast, int type, MemberOrderPaymentOrderPost.Data data) throws Exception {
            try {
                ((MyFragment.CallBakc) BaseApplication.INSTANCE
                        .getAppCallBack(MyFragment.class)).onMyCollectionGoods();
            } catch (Exception e) {

            }
            try {
                ((CarFragment.CarCallBack) getAppCallBack(CarFragment.class))
                        .onRefresh(BaseApplication.BasePreferences.readUid());
            } catch (Exception e) {

            }
            // Speaks the rounded amount; for example, price 12.5 produces the text "支付成功12.5".
            playVioce("支付成功" + DoubleUtils.keepDot2(price));
            Intent intent = new Intent(ShouYinActivity.this, PaySuccessAty.class);
            intent.putExtra("name", name);
            intent.putExtra("phone", phone);
            intent.putExtra("areaInfo", areaInfo);
            intent.putExtra("address", address);
            intent.putExtra("pay_type", "余额");
            intent.putExtra("price", DoubleUtils.keepDot2(price) + "");

            // Unlike the Alipay success screen, this one also receives the order number and
            // free_type taken from the server response.
            intent.putExtra("order_number", data.order_number);
            intent.putExtra("free_type", data.free_type);

            startActivity(intent);
            // Closes this checkout and the order detail screen behind it, leaving PaySuccessAty on
            // top.
            BaseApplication.INSTANCE.finishActivity(ShouYinActivity.class);
            BaseApplication.INSTANCE.finishActivity(OrderDetailAty.class);
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
            mpFail.start();
        }

        @Override
        public void onEnd(String toast, int what) throws Exception {
            UtilToast.show(toast);
        }
    });

    private MediaPlayer mpFail;


    private AliPayPost aliPayPost = new AliPayPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, final String orderInfo) throws Exception {
            bottomPrice.setClickable(false);
            bottomPrice.setBackgroundColor(Color.parseColor("#cccccc"));
            runnable = new Runnable() {

                @Override
                public void run() {
                    // The order string may arrive with "&amp;" escapes. Removing "amp;" restores
                    // the plain "&" separators in the signed parameter string.
                    String result = orderInfo.replace("amp;", "");
                    PayTask alipay = new PayTask(ShouYinActivity.this);
                    // payV2 blocks until the user finishes in Alipay, so it runs on the new thread
                    // below and the result map goes back to the main thread through handler.
                    Map<String, String> resultMap = alipay.payV2(result, true);
                    Message msg = new Message();
                    // what = 1 is the only case handler acts on.
                    msg.what = 1;
                    msg.obj = resultMap;
                    handler.sendMessage(msg);
                }
            };

            Thread payThread = new Thread(runnable);
            payThread.start();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            UtilToast.show(toast);
        }
    });

    private WxPay wxPay = new WxPay(new AsyCallBack<PayBean>() {
        @Override
        public void onSuccess(String toast, int type, PayBean payBean) throws Exception {
            bottomPrice.setClickable(false);
            bottomPrice.setBackgroundColor(Color.parseColor("#cccccc"));

            PayReq payReq = new PayReq();
            payReq.appId = payBean.getAppid();
            payReq.partnerId = payBean.getPartnerid();
            payReq.prepayId = payBean.getPrepayid();
            payReq.packageValue = payBean.getPackage();
            payReq.nonceStr = payBean.getNoncestr();
            payReq.timeStamp = payBean.getTimestamp() + "";
            payReq.sign = payBean.getSign();
            // Order details go into preferences before sendReq because this activity has no
            // handler for the WeChat result, so any later success display must read them from
            // there.
            BaseApplication.BasePreferences.saveType(typeOr);
            BaseApplication.BasePreferences.saveName(name);
            BaseApplication.BasePreferences.savePhone(phone);
            BaseApplication.BasePreferences.saveAreaInfo(areaInfo);
            BaseApplication.BasePreferences.saveaddress(address);
            BaseApplication.BasePreferences.savepay_type("微信支付");
            BaseApplication.BasePreferences.saveprice(DoubleUtils.keepDot2(price) + "");
            BaseApplication.mWxApi.sendReq(payReq);
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            UtilToast.show(toast);
        }
    });

    /**
     * Built on the main thread when the activity is constructed, so handleMessage can touch views
     * and start activities.
     */
    private Handler handler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    //用于获取支付结果
                    @SuppressWarnings("unchecked")
                    Map<String, String> result = (Map<String, String>) msg.obj;
                    // PayResult wraps the map from payV2; only its result status decides between
                    // the success and failure branches.
                    PayResult payResult = new PayResult(result);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(ShouYinActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        try {
                            ((MyFragment.CallBakc) BaseApplication.INSTANCE
                                    .getAppCallBack(MyFragment.class)).onMyCollectionGoods();
                        } catch (Exception e) {

                        }
                        try {
                            ((CarFragment.CarCallBack) getAppCallBack(CarFragment.class))
                                    .onRefresh(BaseApplication.BasePreferences.readUid());
                        } catch (Exception e) {

                        }
                        playVioce("支付成功" + DoubleUtils.keepDot2(price));
                        // typeOr "pay" marks an order payment, which goes to PaySuccessAty. Any
                        // other value is handled as a top-up: it opens GiftsRecordAty and closes
                        // RechargeActivity along with this screen.
                        if (typeOr.equals("pay")) {
                            Intent intent = new Intent(ShouYinActivity.this, PaySuccessAty.class);
                            intent.putExtra("name", name);
                            intent.putExtra("phone", phone);
                            intent.putExtra("areaInfo", areaInfo);
                            intent.putExtra("address", address);
                            intent.putExtra("pay_type", "支付宝");
                            intent.putExtra("price", DoubleUtils.keepDot2(price) + "");

                            startActivity(intent);
                            BaseApplication.INSTANCE.finishActivity(ShouYinActivity.class);
                            BaseApplication.INSTANCE.finishActivity(OrderDetailAty.class);
                        } else {
                            UtilToast.show("充值成功");
                            ShouYinActivity.this.startVerifyActivity(GiftsRecordAty.class);
                            BaseApplication.INSTANCE.finishActivity(ShouYinActivity.class);
                            BaseApplication.INSTANCE.finishActivity(RechargeActivity.class);
                        }
                    } else {
                        //其他值视为支付失败
                        Toast.makeText(ShouYinActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                        mpFail.start();
                    }
                    break;

                default:
                    break;
            }
        }

        ;
    };

    public class CallBack implements AppCallBack {
        /**
         * Invoked through the callback registered in onAsyLayoutInit once a payment password
         * exists.
         */
        public void setPswComplete() {
            passType = "1";
        }
    }

    //1. 语音合成对象
    private SpeechSynthesizer mTts;
    /**
     * Read only in the cloud branch of setParam.
     */
    private String voicer = "xiaoyan";
    //2. 缓冲进度
    private int mPercentForBuffering = 0;
    //3. 播放进度
    private int mPercentForPlaying = 0;
    //4. 云端/本地引擎类型
    private String mEngineType = "cloud";

    //5. 初始化监听器
    private InitListener mTtsInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            // A failed engine initialisation shows only the numeric error code.
            if (code != ErrorCode.SUCCESS) {
                Toast.makeText(ShouYinActivity.this, "" + code, Toast.LENGTH_SHORT).show();
            }

        }
    };

    //6. 合成回调监听
    private SynthesizerListener mTtsListener = new SynthesizerListener() {

        //7. 开始播放
        @Override
        public void onSpeakBegin() {
            UtilToast.show("开始播放");
        }

        //8. 暂停播放
        @Override
        public void onSpeakPaused() {
            UtilToast.show("暂停播放");
        }

        //9. 恢复播放
        @Override
        public void onSpeakResumed() {
            UtilToast.show("继续播放");
        }

        //10. 缓冲进度
        @Override
        public void onBufferProgress(int percent, int beginPos, int endPos,
                                     String info) {
            mPercentForBuffering = percent;
        }

        //11. 播放进度
        @Override
        public void onSpeakProgress(int percent, int beginPos, int endPos) {
            mPercentForPlaying = percent;
        }

        //12. 会话结束回调
        @Override
        public void onCompleted(SpeechError error) {
            // A null error means the utterance finished normally; otherwise the error's readable
            // description is shown.
            if (error == null) {
                UtilToast.show("播放完成");
            } else if (error != null) {
                UtilToast.show(error.getPlainDescription(true));
            }
        }

        //13. 事件回调
        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
            // Only the session-id event is handled; it is logged with the id carried in the event
            // bundle.
            if (SpeechEvent.EVENT_SESSION_ID == eventType) {
                String sid = obj.getString(SpeechEvent.KEY_EVENT_SESSION_ID);
                Log.d("TAGinit", "session id =" + sid);
            }
        }
    };

    private void playVioce(String s) {
        //14. 对需要合成的文字进行合成
        int code = mTts.startSpeaking(s, mTtsListener);
        Log.e("TAGINT", "{}" + code);
        if (code != ErrorCode.SUCCESS) {
            //15. 合成失败时提示错误码
            UtilToast.show("语音合成失败,错误码: " + code + ",请点击网址https://www.xfyun.cn/document/error-code查询解决方案");
        }
    }

    private void setParam() {
        // Creates the synthesizer with mTtsInitListener; the parameters below must be set before
        // startSpeaking for them to apply.
        mTts = SpeechSynthesizer.createSynthesizer(context, mTtsInitListener);
        mTts.setParameter("params", null);
        if (mEngineType.equals("cloud")) {
            //16. 设置引擎类型
            mTts.setParameter("engine_type", "cloud");
            //17. 设置发音人
            mTts.setParameter("voice_name", voicer);
            //18. 设置语速
            mTts.setParameter("speed", "30");
            //19. 设置音调
            mTts.setParameter("pitch", "50");
            //20. 设置音量
            mTts.setParameter("volume", "50");
        } else {
            mTts.setParameter("engine_type", "local");
            mTts.setParameter("voice_name", "");
        }
        //21. 设置播放器音频流类型
        mTts.setParameter("stream_type", "3");
        //22. 设置播放合成音频打断音乐播放
        mTts.setParameter("request_audio_focus", "true");
        //23. 音频格式及保存路径
        mTts.setParameter("audio_format", "wav");
        // The synthesized speech is also saved as a wav file under the msc folder of external
        // storage.
        mTts.setParameter("tts_audio_path", Environment.getExternalStorageDirectory() + "/msc/tts.wav");
    }
}
