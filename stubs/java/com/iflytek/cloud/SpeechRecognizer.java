// Stand-in for iFlytek MSC (not served; needs iFlytek's speech service and a microphone): reports the text of the stub.speech property as heard, else a recording error.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * startListening reports on the main thread. With the system property stub.speech set to the
 * heard text: onBeginOfSpeech, onEndOfSpeech, then onResult with that text
 * ({"sn":1,"ls":false,"ws":[{"cw":[{"w":"<text>"}]}]}, isLast false) and a closing packet with no
 * words ({"sn":2,"ls":true,"ws":[]}, isLast true). Without it: onError with code 20006, as no
 * microphone or speech service can be had here.
 */
public class SpeechRecognizer {
    private static final int ERROR_AUDIO_RECORD = 20006;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private SpeechRecognizer() {
    }

    public static SpeechRecognizer createRecognizer(Context context, final InitListener listener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        if (listener != null) {
            recognizer.handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(ErrorCode.SUCCESS);
                }
            });
        }
        return recognizer;
    }

    /** Nothing is recorded or sent here, so the parameters are taken and not used. */
    public boolean setParameter(String key, String value) {
        return true;
    }

    public int startListening(final RecognizerListener listener) {
        final String heard = System.getProperty("stub.speech");
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (heard == null || heard.isEmpty()) {
                    listener.onError(new SpeechError(ERROR_AUDIO_RECORD, "无法录音：此处没有麦克风和语音服务"));
                    return;
                }
                listener.onBeginOfSpeech();
                listener.onEndOfSpeech();
                listener.onResult(new RecognizerResult(packet(1, false, heard)), false);
                listener.onResult(new RecognizerResult(packet(2, true, null)), true);
            }
        });
        return ErrorCode.SUCCESS;
    }

    /** Drops a result not yet reported. */
    public void cancel() {
        handler.removeCallbacksAndMessages(null);
    }

    public boolean destroy() {
        cancel();
        return true;
    }

    private static String packet(int sn, boolean last, String words) {
        try {
            JSONArray ws = new JSONArray();
            if (words != null) {
                JSONArray cw = new JSONArray().put(new JSONObject().put("w", words));
                ws.put(new JSONObject().put("cw", cw));
            }
            return new JSONObject().put("sn", sn).put("ls", last).put("ws", ws).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
