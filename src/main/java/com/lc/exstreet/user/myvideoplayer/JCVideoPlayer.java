package com.lc.exstreet.user.myvideoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A video view on JCMediaManager's MediaPlayer. setUp gives it its address; the subclass draws the
 * controls for each state and calls startVideo, togglePlay and the full-screen switch. Starting a
 * video stops any other. In full screen the view covers the whole screen until backPress or
 * releaseAllVideos.
 */
public abstract class JCVideoPlayer extends FrameLayout implements TextureView.SurfaceTextureListener {

    public static final int STATE_NORMAL = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PLAYING = 2;
    public static final int STATE_PAUSE = 3;
    public static final int STATE_COMPLETE = 4;
    public static final int STATE_ERROR = 5;

    public static final int SCREEN_LAYOUT_NORMAL = 0;
    public static final int SCREEN_WINDOW_FULLSCREEN = 2;

    /**
     * The player whose video is loaded, if any.
     */
    private static JCVideoPlayer current;

    protected int state = STATE_NORMAL;
    protected int screen = SCREEN_LAYOUT_NORMAL;
    protected String url;
    protected final FrameLayout textureContainer;

    private ViewGroup normalParent;
    private int normalIndex;
    private ViewGroup.LayoutParams normalParams;
    private Surface videoSurface;

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        textureContainer = new FrameLayout(context);
        addView(textureContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Sets the video's address; objects may carry the title first. The player waits for a start, in
     * its normal layout (screen is not used).
     */
    public boolean setUp(String url, int screen, Object... objects) {
        if (current == this) {
            releaseAllVideos();
        }
        this.url = url;
        setState(STATE_NORMAL);
        return true;
    }

    protected void startVideo() {
        releaseAllVideos();
        if (TextUtils.isEmpty(url)) {
            setState(STATE_ERROR);
            return;
        }
        current = this;
        TextureView textureView = new TextureView(getContext());
        textureView.setSurfaceTextureListener(this);
        textureContainer.addView(textureView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setState(STATE_PREPARING);
        JCMediaManager.instance().prepare(url, this);
    }

    /**
     * Pauses a playing video, goes on with a paused one, and starts one that is not loaded.
     */
    protected void togglePlay() {
        JCMediaManager manager = JCMediaManager.instance();
        if (current == this && manager.mediaPlayer != null && (state == STATE_PLAYING || state == STATE_PAUSE)) {
            if (state == STATE_PLAYING) {
                manager.mediaPlayer.pause();
                setState(STATE_PAUSE);
            } else {
                manager.mediaPlayer.start();
                setState(STATE_PLAYING);
            }
        } else if (state != STATE_PREPARING) {
            startVideo();
        }
    }

    void onPrepared() {
        JCMediaManager.instance().mediaPlayer.start();
        setState(STATE_PLAYING);
    }

    void onCompletion() {
        setState(STATE_COMPLETE);
    }

    void onError() {
        setState(STATE_ERROR);
    }

    protected void setState(int state) {
        this.state = state;
        onStateChanged(state);
    }

    /**
     * Redraws the controls for the state (and for screen).
     */
    protected abstract void onStateChanged(int state);

    protected void startFullScreen() {
        Activity activity = activity();
        if (activity == null || screen == SCREEN_WINDOW_FULLSCREEN || getParent() == null) {
            return;
        }
        normalParent = (ViewGroup) getParent();
        normalIndex = normalParent.indexOfChild(this);
        normalParams = getLayoutParams();
        normalParent.removeView(this);
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        content.addView(this, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        screen = SCREEN_WINDOW_FULLSCREEN;
        onStateChanged(state);
    }

    protected void exitFullScreen() {
        if (screen != SCREEN_WINDOW_FULLSCREEN) {
            return;
        }
        ((ViewGroup) getParent()).removeView(this);
        normalParent.addView(this, normalIndex, normalParams);
        normalParent = null;
        screen = SCREEN_LAYOUT_NORMAL;
        onStateChanged(state);
    }

    private Activity activity() {
        Context context = getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    private void reset() {
        exitFullScreen();
        textureContainer.removeAllViews();
        setState(STATE_NORMAL);
    }

    /**
     * Stops the video that is loaded, if any, and frees the player.
     */
    public static void releaseAllVideos() {
        JCVideoPlayer player = current;
        current = null;
        JCMediaManager.instance().releaseMediaPlayer();
        JCMediaManager.instance().setSurface(null);
        if (player != null) {
            player.reset();
        }
    }

    /**
     * Leaves full screen if a video is shown so; true when it did (the back press is used up).
     */
    public static boolean backPress() {
        if (current != null && current.screen == SCREEN_WINDOW_FULLSCREEN) {
            current.exitFullScreen();
            return true;
        }
        return false;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (current == this) {
            Surface old = videoSurface;
            videoSurface = new Surface(surface);
            JCMediaManager.instance().setSurface(videoSurface);
            if (old != null) {
                old.release();
            }
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (current == this) {
            JCMediaManager.instance().setSurface(null);
        }
        if (videoSurface != null) {
            videoSurface.release();
            videoSurface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
