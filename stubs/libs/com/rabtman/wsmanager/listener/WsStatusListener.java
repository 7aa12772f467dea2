/*
 * Stand-in for wsmanager's WsStatusListener (com.rabtman.wsmanager, not served), written from the
 * app's callers (util/MyWsManager). WsManager calls every method on the main thread.
 */
package com.rabtman.wsmanager.listener;

import okhttp3.Response;
import okio.ByteString;

public abstract class WsStatusListener {

    public void onOpen(Response response) {
    }

    public void onMessage(String text) {
    }

    public void onMessage(ByteString bytes) {
    }

    /**
     * A new connection attempt starts after a failure (needReconnect).
     */
    public void onReconnect() {
    }

    public void onClosing(int code, String reason) {
    }

    public void onClosed(int code, String reason) {
    }

    public void onFailure(Throwable t, Response response) {
    }
}
