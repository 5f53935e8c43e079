package com.lc.exstreet.user.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import java.net.URI;

/**
 * Holds the live rooms' chat connection while the app runs. Screens bind to it for the socket
 * (client), send their frames through it, and receive every frame from the server as a broadcast
 * of ACTION_MESSAGE, limited to this app, with the frame's text in the "message" extra. A lost
 * connection is opened again after RECONNECT_DELAY.
 */
public class JWebSocketClientService extends Service {

    private static final String TAG = "JWebSocketClientService";

    /**
     * The chat server, unless the system property chat.server names another.
     */
    public static final String SERVER_URL = "ws://app.example:7272";

    public static final String ACTION_MESSAGE = "com.lc.exstreet.servicecallback.content";

    private static final long RECONNECT_DELAY = 10 * 1000;

    public JWebSocketClient client;

    private final JWebSocketClientBinder binder = new JWebSocketClientBinder();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean destroyed;

    public class JWebSocketClientBinder extends Binder {
        public JWebSocketClientService getService() {
            return JWebSocketClientService.this;
        }
    }

    private final Runnable reconnect = new Runnable() {
        @Override
        public void run() {
            // reconnect() waits for the old connection's threads, so it runs off the main thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (!destroyed && client.isClosed()) {
                        client.reconnect();
                    }
                }
            }, "websocket-reconnect").start();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        client = new JWebSocketClient(URI.create(System.getProperty("chat.server", SERVER_URL))) {
            @Override
            public void onMessage(String message) {
                super.onMessage(message);
                Intent intent = new Intent(ACTION_MESSAGE);
                intent.setPackage(getPackageName());
                intent.putExtra("message", message);
                sendBroadcast(intent);
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
                super.onClose(code, reason, remote);
                if (!destroyed) {
                    handler.removeCallbacks(reconnect);
                    handler.postDelayed(reconnect, RECONNECT_DELAY);
                }
            }
        };
        client.connect();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        handler.removeCallbacks(reconnect);
        try {
            client.close();
        } catch (Exception e) {
            Log.w(TAG, "close " + e);
        }
        super.onDestroy();
    }
}
