// Stand-in for iFlytek MSC (not served; needs iFlytek's speech service and a microphone): one packet of heard text, as dictation JSON.
package com.iflytek.cloud;

public class RecognizerResult {
    private final String resultString;

    public RecognizerResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
