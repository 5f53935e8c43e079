// Stand-in for iFlytek MSC (not served; needs iFlytek's speech service and a microphone): the dictation dialog type that the callers hold.
package com.iflytek.cloud.ui;

import android.app.Dialog;
import android.content.Context;

import com.iflytek.cloud.InitListener;

public class RecognizerDialog extends Dialog {
    public RecognizerDialog(Context context, InitListener listener) {
        super(context);
    }
}
