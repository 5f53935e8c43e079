package com.lc.exstreet.user.myvideoplayer;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.Surface;

import java.io.IOException;

/**
 * The one MediaPlayer shared by the video players; only one video plays at a time. mediaPlayer is
 * null until a player starts a video and again after releaseMediaPlayer.
 */
public class JCMediaManager implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener {

    private static JCMediaManager instance;

    public MediaPlayer mediaPlayer;
    private JCVideoPlayer player;
    private Surface surface;

    private JCMediaManager() {
    }

    public static synchronized JCMediaManager instance() {
        if (instance == null) {
            instance = new JCMediaManager();
        }
        return instance;
    }

    /**
     * Starts loading url for player, which hears when it is ready, done or failed.
     */
    void prepare(String url, JCVideoPlayer player) {
        releaseMediaPlayer();
        this.player = player;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        try {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(url);
            if (surface != null) {
                mediaPlayer.setSurface(surface);
            }
            mediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    /**
     * Where the picture goes; null while the player's view has none.
     */
    void setSurface(Surface surface) {
        this.surface = surface;
        if (mediaPlayer != null) {
            try {
                mediaPlayer.setSurface(surface);
            } catch (IllegalStateException e) {
                // The player is released; the surface is used by the next prepare.
            }
        }
    }

    public void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        player = null;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (player != null && mp == mediaPlayer) {
            player.onPrepared();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (player != null && mp == mediaPlayer) {
            player.onCompletion();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (player != null && mp == mediaPlayer) {
            player.onError();
        }
        return true;
    }
}
