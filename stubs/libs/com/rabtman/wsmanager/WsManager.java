/*
 * Stand-in for wsmanager's WsManager (com.rabtman.wsmanager, not served): a real WebSocket client
 * over OkHttp, written from the app's callers (util/MyWsManager). Listener calls arrive on the
 * main thread; events of a socket that was stopped or replaced are dropped.
 */
package com.rabtman.wsmanager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.rabtman.wsmanager.listener.WsStatusListener;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

public class WsManager {

    private static final int DISCONNECTED = -1;
    private static final int CONNECTING = 0;
    private static final int CONNECTED = 1;
    private static final int RECONNECT = 2;

    /** Close code and reason sent by stopConnect. */
    private static final int NORMAL_CLOSE = 1000;
    private static final String NORMAL_CLOSE_REASON = "normal close";

    /** The n-th reconnect waits n * 10 s, at most 120 s. */
    private static final long RECONNECT_INTERVAL = 10 * 1000;
    private static final long RECONNECT_MAX_TIME = 120 * 1000;

    private final String wsUrl;
    private final boolean isNeedReconnect;
    private final OkHttpClient mOkHttpClient;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private volatile WebSocket mWebSocket;
    private volatile int mCurrentStatus = DISCONNECTED;
    private boolean isManualClose;
    private int reconnectCount;
    private WsStatusListener wsStatusListener;

    private final Runnable reconnectRunnable = new Runnable() {
        @Override
        public void run() {
            if (wsStatusListener != null) {
                wsStatusListener.onReconnect();
            }
            buildConnect();
        }
    };

    private WsManager(Builder builder) {
        wsUrl = builder.wsUrl;
        isNeedReconnect = builder.needReconnect;
        mOkHttpClient = builder.mOkHttpClient != null ? builder.mOkHttpClient
                : new OkHttpClient.Builder().retryOnConnectionFailure(true).build();
    }

    public void setWsStatusListener(WsStatusListener wsStatusListener) {
        this.wsStatusListener = wsStatusListener;
    }

    public boolean isWsConnected() {
        return mCurrentStatus == CONNECTED;
    }

    public synchronized void startConnect() {
        isManualClose = false;
        mMainHandler.removeCallbacks(reconnectRunnable);
        buildConnect();
    }

    /**
     * Closes the socket with 1000 and cancels a pending reconnect. The closed socket reports
     * nothing more to the listener.
     */
    public synchronized void stopConnect() {
        isManualClose = true;
        mMainHandler.removeCallbacks(reconnectRunnable);
        reconnectCount = 0;
        WebSocket webSocket = mWebSocket;
        mWebSocket = null;
        mCurrentStatus = DISCONNECTED;
        if (webSocket != null) {
            if (!webSocket.close(NORMAL_CLOSE, NORMAL_CLOSE_REASON)) {
                webSocket.cancel();
            }
        }
    }

    public boolean sendMessage(String msg) {
        WebSocket webSocket = mWebSocket;
        return webSocket != null && isWsConnected() && webSocket.send(msg);
    }

    public boolean sendMessage(ByteString byteString) {
        WebSocket webSocket = mWebSocket;
        return webSocket != null && isWsConnected() && webSocket.send(byteString);
    }

    private synchronized void buildConnect() {
        // A connection that is open or opening is kept.
        if (mWebSocket != null && (mCurrentStatus == CONNECTED || mCurrentStatus == CONNECTING)) {
            return;
        }
        mCurrentStatus = CONNECTING;
        Request request = new Request.Builder().url(wsUrl).build();
        mWebSocket = mOkHttpClient.newWebSocket(request, new SocketListener());
    }

    private synchronized void tryReconnect() {
        if (!isNeedReconnect || isManualClose) {
            return;
        }
        mCurrentStatus = RECONNECT;
        mWebSocket = null;
        reconnectCount++;
        long delay = Math.min(reconnectCount * RECONNECT_INTERVAL, RECONNECT_MAX_TIME);
        mMainHandler.removeCallbacks(reconnectRunnable);
        mMainHandler.postDelayed(reconnectRunnable, delay);
    }

    /** Runs on OkHttp's threads; hands each event of the current socket to the main thread. */
    private class SocketListener extends WebSocketListener {

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            synchronized (WsManager.this) {
                if (webSocket != mWebSocket) {
                    return;
                }
                mCurrentStatus = CONNECTED;
                reconnectCount = 0;
            }
            post(webSocket, () -> wsStatusListener.onOpen(response));
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            post(webSocket, () -> wsStatusListener.onMessage(text));
        }

        @Override
        public void onMessage(WebSocket webSocket, ByteString bytes) {
            post(webSocket, () -> wsStatusListener.onMessage(bytes));
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            synchronized (WsManager.this) {
                if (webSocket == mWebSocket) {
                    mCurrentStatus = DISCONNECTED;
                }
            }
            // Answers the peer's close so the handshake completes (1005 "no code" cannot be sent).
            try {
                webSocket.close(code, reason);
            } catch (IllegalArgumentException e) {
                webSocket.close(NORMAL_CLOSE, reason);
            }
            post(webSocket, () -> wsStatusListener.onClosing(code, reason));
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            synchronized (WsManager.this) {
                if (webSocket != mWebSocket) {
                    return;
                }
                mCurrentStatus = DISCONNECTED;
            }
            post(webSocket, () -> wsStatusListener.onClosed(code, reason));
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            synchronized (WsManager.this) {
                if (webSocket != mWebSocket) {
                    return;
                }
                mCurrentStatus = DISCONNECTED;
            }
            mMainHandler.post(() -> {
                if (webSocket != mWebSocket) {
                    return;
                }
                if (wsStatusListener != null) {
                    wsStatusListener.onFailure(t, response);
                }
                tryReconnect();
            });
        }

        private void post(WebSocket webSocket, Runnable call) {
            mMainHandler.post(() -> {
                // Dropped when the socket was stopped or replaced in the meantime.
                if (wsStatusListener != null && webSocket == mWebSocket) {
                    call.run();
                }
            });
        }
    }

    public static final class Builder {

        /**
         * Only kept here: nothing in this stub reads the Context, whereas the library's WsManager
         * uses it to check the network before connecting.
         */
        private final Context mContext;
        private String wsUrl;
        private boolean needReconnect = true;
        private OkHttpClient mOkHttpClient;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder wsUrl(String val) {
            wsUrl = val;
            return this;
        }

        public Builder client(OkHttpClient val) {
            mOkHttpClient = val;
            return this;
        }

        public Builder needReconnect(boolean val) {
            needReconnect = val;
            return this;
        }

        public WsManager build() {
            return new WsManager(this);
        }
    }
}
