package com.d3.liwei.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

/**
 * Stand-in for the app's backend (a stand-in, not the real service): one MockWebServer on a
 * loopback port answers the HTTP API under /api, the chat WebSocket at /prd, S3 objects at
 * /&lt;bucket&gt;/&lt;key&gt; and the agreement PDFs under /files. All state is kept in memory and every
 * answer is computed from it and from the request. Tests and the start example share one per JVM
 * through {@link #shared()}.
 */
public class Backend {
    /** The notice centre (通知中心) that sends notices; it is not an account. */
    static final String NOTICE_ID = "u_0";
    static final String NOTICE_NAME = "通知中心";

    final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    final Random random = new Random();
    final MockWebServer server = new MockWebServer();
    final Accounts accounts = new Accounts(this);
    final Social social = new Social(this);
    final Events events = new Events(this);
    final Orders orders = new Orders(this);
    final Chat chat = new Chat(this);
    final Storage storage = new Storage(this);
    private int mSeq;
    /** Requests whose path and query match these get no answer, or a late one (see {@link #unreachable}, {@link #stall}). */
    private String mUnreachable;
    private String mStalled;

    private static Backend sShared;

    /** The one stand-in of this JVM, started and set as the app's settings on first use. */
    public static synchronized Backend shared() throws IOException {
        if (sShared == null) {
            Backend backend = new Backend();
            backend.start();
            backend.setSystemProperties();
            sShared = backend;
        }
        return sShared;
    }

    /** Starts on a free port of 127.0.0.1. */
    public void start() throws IOException {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                return Backend.this.dispatch(request);
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 0);
    }

    public void shutdown() throws IOException {
        server.shutdown();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getPort();
    }

    /** Value for liwei.api (AppUrl.BURL and BURL1). */
    public String apiUrl() {
        return baseUrl() + "/api";
    }

    /** Value for liwei.files (the host part of the document links). */
    public String filesUrl() {
        return baseUrl() + "/files";
    }

    /** Value for liwei.ws (MyWsManager's socket). */
    public String wsUrl() {
        return "ws://127.0.0.1:" + server.getPort() + "/prd";
    }

    /** Value for liwei.s3 (the endpoint S3Util sets, path-style). */
    public String s3Url() {
        return baseUrl();
    }

    /** Sets liwei.api, liwei.files, liwei.ws and liwei.s3; must run before AppUrl loads. */
    public void setSystemProperties() {
        System.setProperty("liwei.api", apiUrl());
        System.setProperty("liwei.files", filesUrl());
        System.setProperty("liwei.ws", wsUrl());
        System.setProperty("liwei.s3", s3Url());
    }

    // ---- state for tests and the start example ----

    /** The last SMS code sent to the mobile, or null. */
    public synchronized String lastSmsCode(String mobile) {
        return accounts.sms.get(mobile);
    }

    /** Creates an account; a null mobile makes password sign-in answer 202. Returns the user id. */
    public synchronized String createUser(String username, String password, String mobile) {
        return accounts.create(username, password, mobile).id;
    }

    /** Certifies the user as 活动师: ID card bound, application accepted. */
    public synchronized void certify(String userId) {
        orders.certify(accounts.user(userId));
    }

    /** True while the token is signed in. */
    public synchronized boolean signedIn(String token) {
        return accounts.tokens.containsKey(token);
    }

    /** Ends every sign-in of the user, as an expiry would. */
    public synchronized void expireTokens(String userId) {
        accounts.tokens.values().removeIf(userId::equals);
    }

    /** Lets every S3 credential handed out so far expire, as time would. */
    public synchronized void expireS3Credentials() {
        storage.sessions.replaceAll((session, expiration) -> 0L);
    }

    /** A signed-in token for the user, as a sign-in would give. */
    public synchronized String issueToken(String userId) {
        return accounts.issueToken(accounts.user(userId));
    }

    public synchronized void follow(String followerId, String followingId) {
        social.rel(accounts.user(followerId).id, accounts.user(followingId).id).following = true;
    }

    /** Sends a chat message as the sender would (stored, pushed); returns its id. */
    public synchronized long sendMessage(String from, String to, int msgType, String body) {
        return chat.send(accounts.user(from).id, accounts.user(to).id, msgType, body);
    }

    /** Publishes an event for the user from a JSON body of the app's form; returns its id. */
    public synchronized String createEvent(String userId, String json) {
        return events.create(accounts.user(userId).id, JsonParser.parseString(json).getAsJsonObject()).id;
    }

    /** Stores the bytes on S3 as the user's avatar, as the profile form does; returns its URL. */
    public synchronized String setAvatar(String userId, byte[] jpeg) {
        String key = Storage.BUCKET + "/" + userId + "/" + next("avatar") + ".jpg";
        storage.put(key, jpeg, "image/jpeg");
        String url = "https://s3." + Storage.REGION + ".amazonaws.com.cn/" + key;
        accounts.user(userId).data.addProperty("avatarUrl", url);
        return url;
    }

    /** Makes app-version checks below this version ask for an update, forced or soft. */
    public synchronized void setLatestVersion(String version, boolean force) {
        accounts.latestVersion = version;
        accounts.forceUpdate = force;
    }

    /** The user's personal data with id, username and whether they are a 活动师. */
    public synchronized JsonObject user(String userId) {
        Accounts.User u = accounts.user(userId);
        JsonObject o = accounts.personalData(u);
        o.addProperty("id", u.id);
        o.addProperty("username", u.username);
        o.addProperty("actor", u.actor);
        return o;
    }

    public synchronized JsonObject event(String eventId) {
        return events.detail(events.event(eventId), null);
    }

    public synchronized JsonObject order(String orderId) {
        return orders.json(orders.order(orderId));
    }

    /** The user's entry application as stored ("actor" or "venue"), or null. */
    public synchronized JsonObject application(String userId, String entryType) {
        JsonObject app = ("venue".equals(entryType) ? orders.venueApps : orders.actorApps).get(userId);
        return app == null ? null : app.deepCopy();
    }

    /** Messages between two users, oldest first, as stored. */
    public synchronized List<JsonObject> messages(String a, String b) {
        List<JsonObject> list = new ArrayList<>();
        for (Chat.Msg msg : chat.msgs) {
            if ((msg.from.equals(a) && msg.to.equals(b)) || (msg.from.equals(b) && msg.to.equals(a))) {
                list.add(chat.json(msg));
            }
        }
        return list;
    }

    /** True while a chat socket of the user is signed in (new messages are pushed to it). */
    public synchronized boolean online(String userId) {
        return !chat.sockets.getOrDefault(userId, new ArrayList<>()).isEmpty();
    }

    /** What {@code me} holds towards {@code peer}: chat settings, labels, following and an accepted chat request. */
    public synchronized JsonObject relation(String me, String peer) {
        Social.Rel rel = social.rel(accounts.user(me).id, accounts.user(peer).id);
        return gson.toJsonTree(rel).getAsJsonObject();
    }

    public synchronized List<JsonObject> complaints() {
        return new ArrayList<>(events.complaints);
    }

    /** Until called with null, requests whose path and query match the pattern lose their connection, as when the network fails. */
    public synchronized void unreachable(String pathPattern) {
        mUnreachable = pathPattern;
    }

    /** Until called with null, requests whose path and query match the pattern wait for their answer, as on a slow network. */
    public synchronized void stall(String pathPattern) {
        mStalled = pathPattern;
        notifyAll();
    }

    // ---- dispatching ----

    synchronized MockResponse dispatch(RecordedRequest request) throws InterruptedException {
        if (mUnreachable != null && request.getPath().matches(mUnreachable)) {
            return new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST);
        }
        while (mStalled != null && request.getPath().matches(mStalled)) {
            wait();
        }
        Req r = new Req(request);
        try {
            if (r.path.isEmpty()) {
                throw fail(404, "not found");
            }
            String root = r.path.get(0);
            if (root.equals("prd") && "websocket".equalsIgnoreCase(r.headers.get("Upgrade"))) {
                return new MockResponse().withWebSocketUpgrade(chat.new Socket());
            }
            if (root.equals("files")) {
                return storage.file(r);
            }
            if (!root.equals("api")) {
                return storage.s3(r);
            }
            r.path.remove(0);
            MockResponse response = accounts.handle(r);
            if (response == null) response = social.handle(r);
            if (response == null) response = events.handle(r);
            if (response == null) response = orders.handle(r);
            if (response == null) response = chat.handle(r);
            if (response == null) response = storage.handle(r);
            if (response == null) throw fail(404, "接口不存在");
            return response;
        } catch (Fail f) {
            return f.response;
        }
    }

    /** An error answer thrown out of a handler. */
    static final class Fail extends RuntimeException {
        final MockResponse response;

        Fail(MockResponse response) {
            this.response = response;
        }
    }

    Fail fail(int code, String message) {
        return new Fail(reply(code, message, null, null));
    }

    MockResponse ok(Object data) {
        return reply(200, "ok", "data", data);
    }

    /** The envelope {code, message, key: payload}, HTTP status = code. */
    MockResponse reply(int code, String message, String key, Object payload) {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("message", message);
        if (key != null && payload != null) {
            body.add(key, gson.toJsonTree(payload));
        }
        return new MockResponse().setResponseCode(code)
                .setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(gson.toJson(body));
    }

    String next(String prefix) {
        return prefix + (++mSeq);
    }

    /** A JSON object from key, value pairs. */
    JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : gson.toJsonTree(kv[i + 1]));
        }
        return o;
    }

    JsonArray array(List<?> items) {
        return gson.toJsonTree(items).getAsJsonArray();
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    /** One request: method, decoded path below the root, query, headers, JSON body, caller. */
    final class Req {
        final String method;
        final List<String> path;
        final HttpUrl url;
        final Headers headers;
        final byte[] bytes;
        final JsonObject body;

        Req(RecordedRequest request) {
            method = request.getMethod();
            url = request.getRequestUrl();
            headers = request.getHeaders();
            path = new ArrayList<>(url.pathSegments());
            while (!path.isEmpty() && path.get(path.size() - 1).isEmpty()) {
                path.remove(path.size() - 1);
            }
            bytes = request.getBody().readByteArray();
            body = parse(new String(bytes, StandardCharsets.UTF_8));
        }

        private JsonObject parse(String text) {
            try {
                JsonElement e = JsonParser.parseString(text);
                if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
                    e = JsonParser.parseString(e.getAsString());
                }
                return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            } catch (RuntimeException ex) {
                return new JsonObject();
            }
        }

        /** True when the method is one of the given and the path matches; "*" matches any segment. */
        boolean is(String methods, String... pattern) {
            if (!methods.contains(method) || pattern.length != path.size()) {
                return false;
            }
            for (int i = 0; i < pattern.length; i++) {
                if (!pattern[i].equals("*") && !pattern[i].equals(path.get(i))) {
                    return false;
                }
            }
            return true;
        }

        String seg(int i) {
            return path.get(i);
        }

        String q(String name) {
            return url.queryParameter(name);
        }

        int qInt(String name, int def) {
            try {
                return Integer.parseInt(q(name));
            } catch (RuntimeException e) {
                return def;
            }
        }

        double qDouble(String name) {
            return Double.parseDouble(q(name));
        }

        String s(String key) {
            return str(body, key);
        }

        String token() {
            String auth = headers.get("Authorization");
            if (auth != null) {
                return auth.startsWith("Bearer ") ? auth.substring(7).trim() : auth.trim();
            }
            return headers.get("token");
        }

        /** The signed-in caller; a missing or unknown token answers 401. */
        String me() {
            String token = token();
            String userId = token == null ? null : accounts.tokens.get(token);
            if (userId == null) {
                throw fail(401, "token invalid");
            }
            return userId;
        }
    }

    /** Items page..page+size of a list; a negative size means all. */
    static <T> List<T> page(List<T> list, int page, int size) {
        if (size < 0 || page < 0) {
            return list;
        }
        int from = Math.min(list.size(), page * size);
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }
}
