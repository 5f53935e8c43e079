// Stand-in for ShareSDK (not served; needs the WeChat/QQ apps and their servers): the name of the QQ platform.
package cn.sharesdk.tencent.qq;

public final class QQ {
    public static final String NAME = "QQ";

    private QQ() {
    }
}
