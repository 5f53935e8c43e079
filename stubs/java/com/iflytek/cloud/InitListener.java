// Stand-in for iFlytek MSC (not served; needs iFlytek's speech service and a microphone): told when a recognizer or synthesizer is ready.
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
