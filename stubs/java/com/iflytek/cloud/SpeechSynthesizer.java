// Stand-in for iFlytek MSC (not served; needs iFlytek's speech service and a microphone): takes the text to speak and reports it spoken, with no sound.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * startSpeaking logs the text and reports onSpeakBegin, then onCompleted(null), on the main
 * thread; no sound is made.
 */
public class SpeechSynthesizer {
    public static final String REQUEST_AUDIO_FOCUS = "request_audio_focus";
    private final Handler handler = new Handler(Looper.getMainLooper());

    private SpeechSynthesizer() {
    }

    public static SpeechSynthesizer createSynthesizer(Context context, final InitListener listener) {
        SpeechSynthesizer synthesizer = new SpeechSynthesizer();
        if (listener != null) {
            synthesizer.handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(ErrorCode.SUCCESS);
                }
            });
        }
        return synthesizer;
    }

    /** No voice engine is run here, so the parameters are taken and not used. */
    public boolean setParameter(String key, String value) {
        return true;
    }

    public int startSpeaking(final String text, final SynthesizerListener listener) {
        Log.i("SpeechSynthesizer", "speak: " + text);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onSpeakBegin();
                    listener.onCompleted(null);
                }
            }
        });
        return ErrorCode.SUCCESS;
    }
}
