// Stand-in for iFlytek MSC (not served; needs iFlytek's speech service and a microphone): the event ids and keys that the callers read.
package com.iflytek.cloud;

public final class SpeechEvent {
    public static final int EVENT_SESSION_ID = 20001;
    public static final String KEY_EVENT_SESSION_ID = "session_id";

    private SpeechEvent() {
    }
}
