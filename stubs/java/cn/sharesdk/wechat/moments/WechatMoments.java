// Stand-in for ShareSDK (not served; needs the WeChat/QQ apps and their servers): the name of the WechatMoments platform.
package cn.sharesdk.wechat.moments;

public final class WechatMoments {
    public static final String NAME = "WechatMoments";

    private WechatMoments() {
    }
}
