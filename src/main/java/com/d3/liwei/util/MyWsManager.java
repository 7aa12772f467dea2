/*
 * A process-wide singleton that owns one WebSocket connection and routes its events. init replaces
 * any earlier connection, builds a client that reconnects on its own with a 5 second ping
 * interval, and starts connecting; on open it signs in with the stored user id and token. Incoming
 * JSON with a ping key is answered with a pong, JSON with a cmd key is parsed and posted on
 * EventBus, and qualifying text is also forwarded to the one listener given to init. Every send
 * method reuses one map field, clearing and refilling it for each message before serialising it.
 */
package com.d3.liwei.util;

import android.content.Context;
import android.text.TextUtils;

import com.d3.liwei.base.ConstantManager;
import com.d3.liwei.bean.SocketBean;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.rabtman.wsmanager.WsManager;
import com.rabtman.wsmanager.listener.WsStatusListener;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Response;

import okio.ByteString;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MyWsManager {
    /**
     * Static, so it outlives any instance state; init stops the previous manager before replacing
     * it.
     */
    private static WsManager myWsManager;

    private Context mContext;
    /**
     * Only one listener is held, and a later init call replaces it.
     */
    private MyWsStatusListener mMyWsStatusListener;

    private static MyWsManager instance;
    /**
     * Creates the single instance lazily, taking the lock only while it is still null.
     */
    public static MyWsManager getInstance() {
        if (instance == null) {
            synchronized (MyWsManager.class) {
                if (instance == null) {
                    instance = new MyWsManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context, MyWsStatusListener listener) {
        try {
            if (myWsManager != null) {
                myWsManager.stopConnect();
            }
            mContext = context;
            mMyWsStatusListener = listener;
            // The socket address is read from the liwei.ws system property, with a built-in
            // default when the property is unset.
            String wsUrl = System.getProperty("liwei.ws", "wss://socket-gateway.example/prd");
            myWsManager = new WsManager.Builder(context)
                    .client(
                            new OkHttpClient().newBuilder()
                                    .pingInterval(5, TimeUnit.SECONDS)
                                    .retryOnConnectionFailure(true)
                                    .build()
                    )
                    .needReconnect(true)
                    .wsUrl(wsUrl)
                    .build();
            // The status listener is attached before startConnect, so the sign-in sent from onOpen
            // is not missed.
            myWsManager.setWsStatusListener(wsStatusListener);
            myWsManager.startConnect();
        } catch (Exception e) {

            // Any error while building or connecting is only logged, and the listener is not told.
            e.printStackTrace();
            LUtil.is("myWsManager-----Exception" + e.getMessage() + "  e=" + e.getLocalizedMessage());
        }

    }

    private WsStatusListener wsStatusListener = new WsStatusListener() {
        @Override
        public void onOpen(Response response) {
            LUtil.is("服务器连接成功-----onOpen");
            // The sign-in goes out on every open, so a reopened connection signs the user in
            // again.
            sendConnect();
            if (mMyWsStatusListener != null) {
                mMyWsStatusListener.onMessageConnect();
            }
        }

        @Override
        public void onMessage(String text) {
            LUtil.is("ws socket收到数据====" + text);
            try {
                JSONObject object = new JSONObject(text);
                // Example: {"ping":123} is answered with {"pong":123}, and a message with cmd
                // becomes a SocketBean on EventBus. Text that is not a JSON object only logs the
                // JSONException.
                if (object.has("ping")) {
                    long pingMessage = object.getLong("ping");
                    sendHeart(pingMessage);
                } else if (object.has("cmd")) {
                    SocketBean socketBean = GsonUtil.fromJson(text, SocketBean.class);
                    EventBus.getDefault().post(socketBean);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Forwarding does not depend on the parse above: any text longer than six characters
            // that contains a brace and not the word logout reaches the listener, ping messages
            // included.
            if (mMyWsStatusListener != null) {
                if (!TextUtils.isEmpty(text) && text.length() > 6 && text.contains("{") && !text.contains("logout")) {
                    mMyWsStatusListener.onMessage(text);
                }
            }
        }

        @Override
        public void onMessage(ByteString bytes) {
            LUtil.is("onMessage=2==" + bytes);
        }

        @Override
        public void onReconnect() {
            LUtil.is("onReconnect=====");
        }

        @Override
        public void onClosing(int code, String reason) {
            LUtil.is("服务器连接关闭中 onClosing=====");
            if (mMyWsStatusListener != null) {
                mMyWsStatusListener.onMessageClose();
            }
            // On closing, the same manager is stopped and started again at once, so a new
            // connection attempt begins right away.
            if (myWsManager != null) {
                myWsManager.stopConnect();
                myWsManager.startConnect();
            }
        }

        @Override
        public void onClosed(int code, String reason) {
            if (mMyWsStatusListener != null) {
                mMyWsStatusListener.onMessageClose();
            }

            LUtil.is("socket连接已关闭-----onClosed===code==" + code + "  reason=" + reason);
        }

        @Override
        public void onFailure(Throwable t, Response response) {
            LUtil.is("socket失败-----onFailure====" + t.toString());
            if (mMyWsStatusListener != null) {
                mMyWsStatusListener.onMessageClose();
            }
        }
    };

    private Map<String, Object> mMap;

    /**
     * Sends the signin frame, then an empty JSON object {}; if the socket is not connected,
     * sendMessage drops both and reports a close to the listener for each one.
     */
    public void sendConnect() {
        if (mMap == null) {
            mMap = new HashMap<>();
        } else {
            mMap.clear();
        }
        mMap.put("action", "signin");
        mMap.put("userId", ConstantManager.getUserId());
        mMap.put("token", ConstantManager.getToken());
        Gson gson = new Gson();
        String jsonString = gson.toJson(mMap);
        sendMessage(jsonString);
        JsonObject jsonObject = new JsonObject();
        sendMessage(jsonObject.toString());
    }

    /**
     * Sends the signout frame and {} while the socket may still be up, then disconnects; the order
     * matters because sendMessage drops frames once the socket is down.
     */
    public void stopConnect() {
        if (mMap == null) {
            mMap = new HashMap<>();
        } else {
            mMap.clear();
        }
        mMap.put("action", "signout");
        mMap.put("userId", ConstantManager.getUserId());
        mMap.put("token", ConstantManager.getToken());
        Gson gson = new Gson();
        String jsonString = gson.toJson(mMap);
        sendMessage(jsonString);
        JsonObject jsonObject = new JsonObject();
        sendMessage(jsonObject.toString());
        disconnect();
    }

    /**
     * Returns the library's send result, or false without sending when there is no manager or it
     * is not connected. In that case the listener is told the connection is closed, so each failed
     * send can trigger onMessageClose.
     */
    public boolean sendMessage(String messageStr) {
        LUtil.is("ws socket发送数据======" + messageStr);
        if (myWsManager != null && myWsManager.isWsConnected()) {
            return myWsManager.sendMessage(messageStr);
        } else {
            if (mMyWsStatusListener != null) {
                mMyWsStatusListener.onMessageClose();
            }
            return false;
        }
    }

    public interface MyWsStatusListener {
        void onMessageConnect();

        void onMessageClose();

        void onMessage(String messageStr);
    }


    /**
     * Echoes the server's ping value back under the key pong.
     */
    public void sendHeart(long pingMessage) {
        if (mMap == null) {
            mMap = new HashMap<>();
        } else {
            mMap.clear();
        }
        mMap.put("pong", pingMessage);
        Gson gson = new Gson();
        String jsonString = gson.toJson(mMap);
        sendMessage(jsonString);
    }


    /**
     * Has no connection check of its own, so if the socket is down the frame is dropped by
     * sendMessage.
     */
    public void sendEnterRoom(String client_id, String uid, String liveId) {
        if (mMap == null) {
            mMap = new HashMap<>();
        } else {
            mMap.clear();
        }
        mMap.put("type", 30);
        mMap.put("client_id", client_id);
        mMap.put("uid", uid);
        mMap.put("liveid", liveId);
        Gson gson = new Gson();
        String jsonString = gson.toJson(mMap);
        sendMessage(jsonString);
    }

    /**
     * Stops the library connection without sending signout, whereas stopConnect sends signout
     * first and then calls this.
     */
    public void disconnect() {
        if (myWsManager != null) {
            myWsManager.stopConnect();
        }
    }

}
