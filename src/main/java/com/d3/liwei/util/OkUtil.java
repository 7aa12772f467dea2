/*
 * Sends HTTP requests through one shared OkHttp client and hands the results to listeners. The
 * static helpers build a Request.Builder for each verb, and request adds the bearer token and
 * turns the answer into a BInfo. enqueue tags the call and records it in mCalls. deliver then
 * moves the result to the main thread, drops the call from mCalls and skips the listener if the
 * call was cancelled. getAli goes straight to enqueue, with no token, and passes the raw body as a
 * String.
 */
package com.d3.liwei.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.d3.liwei.base.BaseApp;
import com.d3.liwei.base.ConstantManager;
import com.d3.liwei.bean.BInfo;
import com.d3.liwei.bean.bus.TokenInvalidBus;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 网络请求工具类
 * Every answer is handed back on the main thread. Calls are tagged with the screen on top when
 * they start, and BaseActivity.onDestroy cancels that screen's calls through cancelTag.
 */
public class OkUtil {

    /**
     * Content type for every JSON body sent here.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static OkUtil okUtil;

    private final OkHttpClient mClient;
    /**
     * deliver posts every listener call through this Handler.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Calls from start until their answer has been delivered, so that a cancel also stops an
     * answer already waiting for the main thread.
     */
    private final List<Call> mCalls = new ArrayList<>();

    /**
     * A single client, so all calls share its connection pool and dispatcher.
     */
    private OkUtil() {
        mClient = new OkHttpClient();
    }

    public static OkUtil getInstance() {
        if (okUtil == null) {
            synchronized (OkUtil.class) {
                if (okUtil == null) {
                    okUtil = new OkUtil();
                }
            }
        }
        return okUtil;
    }

    /**
     * The helpers take this type raw, so onSuccess is handed a BInfo whatever T the caller
     * declared.
     */
    public interface OnDataListener<T extends BInfo> {
        void onSuccess(T data);

        void onFail(String error);
    }

    public interface OnStringDataListener<T> {
        void onSuccess(T data);

        void onFail(String error);
    }

    public static void get(String url, Map<String, Object> params, OnDataListener listener) {
        // Query values pass through String.valueOf: a params map of page to 2 adds ?page=2 to the
        // url.
        getInstance().request(new Request.Builder().url(withQuery(url, params)).get(), true, listener);
    }

    public static void getNoToken(String url, Map<String, String> params, OnDataListener listener) {
        getInstance().request(new Request.Builder().url(withQuery(url, params)).get(), false, listener);
    }

    /**
     * POST without a body.
     */
    public static void post(String url, OnDataListener listener) {
        // An empty byte array gives the POST a zero-length body with no content type.
        getInstance().request(new Request.Builder().url(url).post(RequestBody.create(null, new byte[0])), true, listener);
    }

    public static void postJson(String url, JsonObject json, OnDataListener listener) {
        postJson(url, json.toString(), listener);
    }

    public static void postJson(String url, String json, OnDataListener listener) {
        getInstance().request(new Request.Builder().url(url).post(RequestBody.create(JSON, json)), true, listener);
    }

    public static void postJsonNoToken(String url, JsonObject json, OnDataListener listener) {
        getInstance().request(new Request.Builder().url(url).post(RequestBody.create(JSON, json.toString())), false, listener);
    }

    public static void patchJson(String url, String json, OnDataListener listener) {
        getInstance().request(new Request.Builder().url(url).patch(RequestBody.create(JSON, json)), true, listener);
    }

    public static void patchNoTokenJson(String url, String json, OnDataListener listener) {
        getInstance().request(new Request.Builder().url(url).patch(RequestBody.create(JSON, json)), false, listener);
    }

    /**
     * DELETE carrying a JSON body.
     */
    public static void deleteJson(String url, String json, OnDataListener listener) {
        getInstance().request(new Request.Builder().url(url).delete(RequestBody.create(JSON, json)), true, listener);
    }

    /**
     * GET with the given headers and no token; the body is handed back as a String.
     */
    public static void getAli(String url, Map<String, String> headers, OnStringDataListener listener) {
        Request.Builder builder = new Request.Builder().url(url).get();
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                builder.header(entry.getKey(), entry.getValue());
            }
        }
        // Unlike the other helpers this skips request: there is no token and no BInfo parsing, and
        // failure messages carry the HTTP status.
        getInstance().enqueue(builder, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                getInstance().deliver(call, () -> listener.onFail(e.toString()));
            }

            @Override
            @SuppressWarnings("unchecked")
            public void onResponse(Call call, Response response) {
                int code = response.code();
                String body;
                try {
                    // The whole body is read here, off the main thread; a read error is treated as
                    // a transport failure.
                    body = response.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                if (response.isSuccessful()) {
                    getInstance().deliver(call, () -> listener.onSuccess(body));
                } else {
                    // A 404 with body "not found" reaches onFail as "404 not found".
                    getInstance().deliver(call, () -> listener.onFail(code + " " + body));
                }
            }
        });
    }

    /**
     * Cancels every call that was started while the given screen was on top. None of their
     * listeners is called afterwards.
     */
    public void cancelTag(Object tag) {
        // mCalls is locked because calls are added on the caller's thread and removed on the main
        // thread.
        synchronized (mCalls) {
            for (Call call : mCalls) {
                // tag must not be null, since equals is called on it.
                if (tag.equals(call.request().tag())) {
                    // A cancelled call also loses an answer already queued for the main thread,
                    // because deliver checks isCanceled.
                    call.cancel();
                }
            }
        }
    }

    private static HttpUrl withQuery(String url, Map<String, ?> params) {
        // For a malformed url, HttpUrl.get throws IllegalArgumentException on the caller's thread,
        // before anything is sent.
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                // The builder percent-encodes names and values; a null value becomes the text
                // null.
                builder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return builder.build();
    }

    /**
     * The JSON answer of any status goes to onSuccess as a BInfo; a 401 also posts
     * TokenInvalidBus. A failed transport or an answer that is not JSON goes to onFail.
     */
    private void request(Request.Builder builder, boolean withToken, OnDataListener listener) {
        if (withToken) {
            String token = ConstantManager.getToken();
            // With no stored token the request goes out without the header rather than with an
            // empty one.
            if (!TextUtils.isEmpty(token)) {
                builder.header("Authorization", "Bearer " + token);
            }
        }
        enqueue(builder, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(call, () -> listener.onFail(e.toString()));
            }

            @Override
            @SuppressWarnings("unchecked")
            public void onResponse(Call call, Response response) {
                int code = response.code();
                String body;
                try {
                    body = response.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                BInfo bInfo;
                try {
                    // Text that is not JSON makes Gson throw; for example, a 502 HTML page reaches
                    // onFail as "502 <html>...".
                    bInfo = GsonUtil.fromJson(body, BInfo.class);
                } catch (RuntimeException e) {
                    bInfo = null;
                }
                // Gson also gives null for an empty body, which then fails the same way.
                if (bInfo == null) {
                    deliver(call, () -> listener.onFail(code + " " + body));
                    return;
                }
                // The envelope's code is the HTTP status; an answer without one takes the status.
                if (bInfo.code == 0) {
                    // For example, a 200 answer of {"msg":"ok"} with no code comes out with code
                    // 200.
                    bInfo.code = code;
                }
                if (code == 401) {
                    // This is posted from OkHttp's worker thread before delivery, so it happens
                    // even if the screen's calls have been cancelled.
                    EventBus.getDefault().post(new TokenInvalidBus());
                }
                // An effectively final copy, since the lambda cannot capture the reassigned bInfo.
                BInfo info = bInfo;
                deliver(call, () -> listener.onSuccess(info));
            }
        });
    }

    private void enqueue(Request.Builder builder, Callback callback) {
        BaseApp app = BaseApp.getInstance();
        // The tag is the top activity at the moment the call is built; with no app instance the
        // call has no tag.
        Call call = mClient.newCall(builder.tag(app == null ? null : app.getTopActivity()).build());
        synchronized (mCalls) {
            // Recorded before enqueue so that cancelTag can reach the call at once.
            mCalls.add(call);
        }
        call.enqueue(callback);
    }

    /**
     * Runs the listener on the main thread unless the call was cancelled meanwhile.
     */
    private void deliver(Call call, Runnable runnable) {
        mHandler.post(() -> {
            synchronized (mCalls) {
                // Removed whether or not the call was cancelled, so each answered call leaves the
                // list here.
                mCalls.remove(call);
            }
            // A cancel that lands between the network answer and this runnable suppresses the
            // listener.
            if (!call.isCanceled()) {
                runnable.run();
            }
        });
    }
}
