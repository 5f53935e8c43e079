// Stand-in for ShareSDK (not served; needs the WeChat/QQ apps and their servers): the name of the Wechat platform.
package cn.sharesdk.wechat.friends;

public final class Wechat {
    public static final String NAME = "Wechat";

    private Wechat() {
    }
}
