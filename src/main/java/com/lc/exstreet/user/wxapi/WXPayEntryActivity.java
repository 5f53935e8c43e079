/*
 * Receives payment results from the WeChat SDK and reacts with toasts, a failure tone, screen
 * changes and, after a paid order, a spoken confirmation. onCreate prepares the failure
 * MediaPlayer and then hands the intent to the shared API, which calls onResp. A success refreshes
 * callbacks registered by MyFragment and CarFragment, then branches on the stored type: "pay"
 * opens the success screen with order details read from preferences and speaks the amount, while
 * any other value is treated as a recharge and opens the gifts record screen. The failure player
 * is released by its completion listener or, if idle, in onDestroy.
 */
package com.lc.exstreet.user.wxapi;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechEvent;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.lc.exstreet.user.BaseApplication;
import com.lc.exstreet.user.R;
import com.lc.exstreet.user.activity.BaseActivity;
import com.lc.exstreet.user.activity.GiftsRecordAty;
import com.lc.exstreet.user.activity.OrderDetailAty;
import com.lc.exstreet.user.activity.PaySuccessAty;
import com.lc.exstreet.user.activity.RechargeActivity;
import com.lc.exstreet.user.activity.ShouYinActivity;
import com.lc.exstreet.user.fragment.CarFragment;
import com.lc.exstreet.user.fragment.MyFragment;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.zcx.helper.util.UtilToast;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    /**
     * Recreated by setParam on every playVioce call, so it holds the most recent synthesizer.
     */
    private SpeechSynthesizer mTts;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 先创建失败提示音，handleIntent 可能同步回调 onResp
        mpFail = MediaPlayer.create(context, R.raw.pay_fail);
        if (mpFail != null) {
            mpFail.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Releases the player once the sound ends; the field is cleared only if it
                    // still points to this player, so a newer one is not dropped.
                    mp.release();
                    if (mpFail == mp) {
                        mpFail = null;
                    }
                }
            });
        }
        BaseApplication.mWxApi.handleIntent(getIntent(), this);

    }

    @Override
    protected void onDestroy() {
        // 正在播放的提示音由播放完成回调释放
        if (mpFail != null && !mpFail.isPlaying()) {
            mpFail.release();
            mpFail = null;
        }
        super.onDestroy();
    }
    private MediaPlayer mpFail;
    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only the response type compared here is handled; other types are ignored and the
        // activity stays open.
        if (baseResp.getType() == 5) {
            switch (baseResp.errCode) {
                // Failure result: toast, failure tone, then close.
                case -1:
                    UtilToast.show("支付失败");
                    mpFail.start();
                    finish();
                    break;
                // Cancel result closes without any sound.
                case -2:
                    UtilToast.show("支付取消");
                    finish();
                    break;
                case 0:
                    //支付成功.

                    try {
                        ((MyFragment.CallBakc) BaseApplication.INSTANCE.getAppCallBack(MyFragment.class)).onMyCollectionGoods();
                    } catch (Exception e1) {
                    }

                    // Both refreshes are wrapped so a missing callback (null) or one of the wrong
                    // type (ClassCastException) is swallowed and the success flow continues.
                    try {
                        ((CarFragment.CarCallBack) getAppCallBack(CarFragment.class)).onRefresh(BaseApplication.BasePreferences.readUid());
                    } catch (Exception e) {
                    }
                    UtilToast.show("支付成功!!");
                    // The stored type decides the branch: exactly "pay" means an order payment,
                    // any other value a recharge; readType must not return null here.
                    if (BaseApplication.BasePreferences.readType().equals("pay")) {
                        // Details shown on the success screen come from preferences, not from the
                        // WeChat response.
                        Intent intent = new Intent(WXPayEntryActivity.this, PaySuccessAty.class);
                        intent.putExtra("name", BaseApplication.BasePreferences.getName());
                        intent.putExtra("phone", BaseApplication.BasePreferences.getPhone());
                        intent.putExtra("areaInfo", BaseApplication.BasePreferences.getAreaInfo());
                        intent.putExtra("address", BaseApplication.BasePreferences.getaddress());
                        intent.putExtra("pay_type", BaseApplication.BasePreferences.getpay_type());
                        intent.putExtra("price", BaseApplication.BasePreferences.getprice());
                        startActivity(intent);
                        // Closes the cashier and order detail screens and this activity so back
                        // navigation does not return to them.
                        BaseApplication.INSTANCE.finishActivity(ShouYinActivity.class);
                        BaseApplication.INSTANCE.finishActivity(OrderDetailAty.class);
                        BaseApplication.INSTANCE.finishActivity(WXPayEntryActivity.class);
                        // Spoken text is the success phrase followed by the stored price, e.g.
                        // price "25.00" gives "支付成功25.00".
                        playVioce("支付成功"+BaseApplication.BasePreferences.getprice());
                    } else {
                        UtilToast.show("充值成功");
                        startVerifyActivity(GiftsRecordAty.class);
                        BaseApplication.INSTANCE.finishActivity(ShouYinActivity.class);
                        BaseApplication.INSTANCE.finishActivity(RechargeActivity.class);
                        BaseApplication.INSTANCE.finishActivity(WXPayEntryActivity.class);
                    }
                    break;

                // Any other result code is treated as failure and sets result -1, without the
                // failure tone.
                default:
                    UtilToast.show("支付失败");
                    setResult(-1);
                    finish();
                    break;
            }
        }
    }

    /**
     * Builds a fresh synthesizer through setParam and starts speaking; a non-success start code is
     * shown in a toast, while errors during playback arrive in mTtsListener.onCompleted.
     */
    private void playVioce(String str){
        setParam();

        int code = mTts.startSpeaking(str, mTtsListener);
        Log.e("TAGINT","{}"+code);
        if (code != ErrorCode.SUCCESS) {
            UtilToast.show("语音合成失败,错误码: " + code + ",请点击网址https://www.xfyun.cn/document/error-code查询解决方案");
        }
    }
    /**
     * Voice name passed to the cloud engine in setParam.
     */
    private String voicer="xiaoyan";
    // 缓冲进度
    private int mPercentForBuffering = 0;
    // 播放进度
    private int mPercentForPlaying = 0;
    // 引擎类型
    private String mEngineType = "cloud";
    /**
     * 初始化监听。
     */
    private InitListener mTtsInitListener = new InitListener() {
        // Reports a failed engine initialisation by toasting its numeric code.
        @Override
        public void onInit(int code) {
            if (code != ErrorCode.SUCCESS) {
                    Toast.makeText(WXPayEntryActivity.this, String.valueOf(code), Toast.LENGTH_SHORT).show();
            }
        }
    };
    private void setParam(){
        mTts= SpeechSynthesizer.createSynthesizer(context, mTtsInitListener);
        // Clearing PARAMS first drops earlier settings before the new ones are applied.
        mTts.setParameter(SpeechConstant.PARAMS, null);
        // mEngineType is only set by its initializer, to "cloud", so the branch that sets voice,
        // speed, pitch and volume is the one that runs.
        if(mEngineType.equals("cloud")) {
            // 设置语音云
            mTts.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);

            // 设置发音人
            mTts.setParameter(SpeechConstant.VOICE_NAME, voicer);
            // 设置合成语速
            mTts.setParameter(SpeechConstant.SPEED, "30");
            // 设置合成音调
            mTts.setParameter(SpeechConstant.PITCH, "50");
            // 设置合成音量
            mTts.setParameter(SpeechConstant.VOLUME, "50");

        }else {
            mTts.setParameter(SpeechConstant.ENGINE_TYPE,SpeechConstant.TYPE_LOCAL);
            // 设置本地合成发音人为空
            mTts.setParameter(SpeechConstant.VOICE_NAME,"");
            // 本地合成不设置语速、音调、音量
        }
        //设置播放器音频流类型
        mTts.setParameter(SpeechConstant.STREAM_TYPE,"3");
        // 设置播放合成音频打断音乐播放
        mTts.setParameter(SpeechConstant.KEY_REQUEST_FOCUS, "true");

        // 设置音频保存路径，保存音频格式为wav，设置路径为sd卡请注意WRITE_EXTERNAL_STORAGE权限
        mTts.setParameter(SpeechConstant.AUDIO_FORMAT, "wav");
        // The synthesised audio is also written as wav to msc/tts.wav under external storage.
        mTts.setParameter(SpeechConstant.TTS_AUDIO_PATH, Environment.getExternalStorageDirectory()+"/msc/tts.wav");
    }
    /**
     * 合成回调监听。
     */
    private SynthesizerListener mTtsListener = new SynthesizerListener() {
        @Override
        public void onSpeakBegin() {
                UtilToast.show("开始播放");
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
            // No error means playback finished and is toasted as such; otherwise the error's plain
            // description is shown.
            if (error == null) {
                    UtilToast.show("播放完成");
            } else if (error != null) {
                    UtilToast.show(error.getPlainDescription(true));
            }
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
            // 以下代码用于获取与云端的会话id
            if (SpeechEvent.EVENT_SESSION_ID == eventType) {
                // The session id is only logged.
                String sid = obj.getString(SpeechEvent.KEY_EVENT_SESSION_ID);
                Log.d("TAGinit", "session id =" + sid);
            }
        }
    };
}
