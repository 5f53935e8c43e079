package com.lc.exstreet.user.service;

import android.util.Log;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;

/**
 * The live room's chat socket. Frames are JSON text; the owner overrides onMessage to pass them
 * on. Opening, closing and errors are logged.
 */
public class JWebSocketClient extends WebSocketClient {

    private static final String TAG = "JWebSocketClient";

    public JWebSocketClient(URI serverUri) {
        super(serverUri);
    }

    @Override
    public void onOpen(ServerHandshake handshakedata) {
        Log.d(TAG, "open " + getURI());
    }

    @Override
    public void onMessage(String message) {
        Log.d(TAG, "message " + message);
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        Log.d(TAG, "close " + code + " " + reason + (remote ? " (by server)" : ""));
    }

    @Override
    public void onError(Exception ex) {
        Log.w(TAG, "error " + ex);
    }
}
