// Stand-in for ShareSDK (not served; needs the WeChat/QQ apps and their servers): hands out the platform of a name.
package cn.sharesdk.framework;

import android.content.Context;

public final class ShareSDK {
    private ShareSDK() {
    }

    /** No app keys or client apps are needed here, so there is nothing to set up. */
    public static void initSDK(Context context) {
    }

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
