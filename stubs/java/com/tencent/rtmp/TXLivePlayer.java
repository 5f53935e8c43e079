// Stand-in for Tencent LiteAV (not served; needs the live stream servers): takes its view and stream address and reports that the stream cannot be reached, or that it plays when stub.live is set.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Nothing is decoded or drawn. startPlay with an address returns 0 and reports one event to the
 * listener on the main thread: PLAY_EVT_PLAY_BEGIN (2004) when the system property stub.live is
 * "1", else PLAY_ERR_NET_DISCONNECT (-2301), since no stream server can be reached here.
 * stopPlay drops an event not yet reported.
 */
public class TXLivePlayer {
    public static final int PLAY_TYPE_LIVE_RTMP = 0;
    private static final int PLAY_EVT_PLAY_BEGIN = 2004;
    private static final int PLAY_ERR_NET_DISCONNECT = -2301;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ITXLivePlayListener listener;

    public TXLivePlayer(Context context) {
    }

    public void setPlayerView(TXCloudVideoView view) {
    }

    public void setRenderMode(int mode) {
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        this.listener = listener;
    }

    public int startPlay(String url, int type) {
        if (url == null || url.isEmpty()) {
            return -1;
        }
        handler.removeCallbacksAndMessages(null);
        Log.i("TXLivePlayer", "play " + url + " type " + type);
        final int event = "1".equals(System.getProperty("stub.live")) ? PLAY_EVT_PLAY_BEGIN : PLAY_ERR_NET_DISCONNECT;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPlayEvent(event, new Bundle());
                }
            }
        });
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        handler.removeCallbacksAndMessages(null);
        return 0;
    }

    /** Nothing plays, so there is nothing to pause or resume. */
    public void pause() {
    }

    public void resume() {
    }
}
