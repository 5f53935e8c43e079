package com.lc.exstreet.user.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Log;

/**
 * Plays the app's short sound effects, kept as mp3 files in assets.
 */
public class Mp3Utils {

    private static final String TAG = "Mp3Utils";

    private Mp3Utils() {
    }

    /**
     * Plays the asset fileName (e.g. "add_shopcart.mp3") once and releases the player when done.
     * A missing or unplayable file is only logged.
     */
    public static void playAddCar(Context context, String fileName) {
        MediaPlayer player = new MediaPlayer();
        try {
            AssetFileDescriptor afd = context.getAssets().openFd(fileName);
            try {
                player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            } finally {
                afd.close();
            }
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
            player.prepare();
            player.start();
        } catch (Exception e) {
            Log.w(TAG, "cannot play " + fileName + ": " + e);
            player.release();
        }
    }
}
