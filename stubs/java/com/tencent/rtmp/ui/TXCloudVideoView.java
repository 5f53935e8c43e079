// Stand-in for Tencent LiteAV (not served; needs the live stream servers): the view a player draws into; here it stays empty.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {
    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Nothing was drawn, so there is nothing to release. */
    public void onDestroy() {
    }
}
