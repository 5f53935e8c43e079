// Stand-in for iFlytek MSC (not served; needs iFlytek's speech service and a microphone): the result code that the callers compare with.
package com.iflytek.cloud;

public final class ErrorCode {
    public static final int SUCCESS = 0;

    private ErrorCode() {
    }
}
