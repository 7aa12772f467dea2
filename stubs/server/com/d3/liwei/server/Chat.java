package com.d3.liwei.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;

/**
 * Stand-in for the app's backend, chat part: conversations, messages (send, fetch, read, delete),
 * notices from the 通知中心, chat requests and the WebSocket that pushes new messages.
 */
final class Chat {
    static final class Msg {
        long id;
        String from;
        String to;
        int type;
        String body;
        int status;
        /** Users who do not see this message (deleted, or not meant for them). */
        final Set<String> hidden = new HashSet<>();
    }

    private final Backend b;
    final List<Msg> msgs = new ArrayList<>();
    final Map<String, List<WebSocket>> sockets = new HashMap<>();
    private long mLastId;

    Chat(Backend backend) {
        b = backend;
    }

    /** Ids are unique, increasing epoch milliseconds. */
    private Msg add(String from, String to, int type, String body) {
        Msg m = new Msg();
        mLastId = Math.max(System.currentTimeMillis(), mLastId + 1);
        m.id = mLastId;
        m.from = from;
        m.to = to;
        m.type = type;
        m.body = body;
        msgs.add(m);
        return m;
    }

    JsonObject json(Msg m) {
        return b.obj("id", m.id, "from", m.from, "to", m.to, "msg_type", m.type, "msg_body", m.body, "msg_status", m.status);
    }

    /** Tells every socket of the receiver about a new message (the app's SocketBean). */
    private void push(Msg m) {
        String frame = b.gson.toJson(b.obj("cmd", "new-msg", "id", m.id, "from", m.from, "to", m.to, "msg_type", m.type));
        for (WebSocket socket : sockets.getOrDefault(m.to, new ArrayList<>())) {
            socket.send(frame);
        }
    }

    void notice(String to, int type, JsonObject notice) {
        push(add(Backend.NOTICE_ID, to, type, notice.toString()));
    }

    /** A row in the blocker's chat whose 同意 button takes the peer off the blacklist. */
    void blocked(String me, String peer) {
        Msg m = add(peer, me, 17, "你已将对方加入黑名单，点击同意移出黑名单");
        m.hidden.add(peer);
        push(m);
    }

    private boolean sent(String from, String to, int type) {
        for (Msg m : msgs) {
            if (m.from.equals(from) && m.to.equals(to) && (type < 0 || m.type == type)) return true;
        }
        return false;
    }

    /**
     * Stores and pushes a message. A receiver who blocked the sender never sees it; a shielded
     * sender is not pushed; a stranger's first message also brings the receiver a chat request.
     */
    long send(String from, String to, int type, String body) {
        Social.Rel back = b.social.peek(to, from);
        if (back != null && back.blocked) {
            Msg m = add(from, to, type, body);
            m.hidden.add(to);
            return m.id;
        }
        if (!b.social.follows(to, from) && (back == null || !back.accepted) && !sent(to, from, -1) && !sent(from, to, 16)) {
            Msg request = add(from, to, 16, b.accounts.user(from).nickname() + " 请求与你聊天");
            request.hidden.add(from);
            push(request);
        }
        Msg m = add(from, to, type, body);
        if (back == null || back.receiving != 2) {
            push(m);
        }
        return m.id;
    }

    private boolean sees(Msg m, String me) {
        return (m.from.equals(me) || m.to.equals(me)) && !m.hidden.contains(me);
    }

    private String peer(Msg m, String me) {
        return m.from.equals(me) ? m.to : m.from;
    }

    MockResponse handle(Backend.Req r) {
        if (r.is("GET", "conversation-users", "*")) return conversations(r);
        if (r.is("POST", "fetch-conversation")) return fetch(r, false);
        if (r.is("POST", "fetch-conversations")) return fetch(r, true);
        if (r.is("POST", "fetch-msg")) return fetchMsg(r);
        if (r.is("POST", "send-msg")) return sendMsg(r);
        if (r.is("PATCH", "update-msg-status")) return read(r, false);
        if (r.is("PATCH", "update-msg-status-by-types")) return read(r, true);
        if (r.is("DELETE", "users", "*", "messages")) return delete(r);
        return null;
    }

    private MockResponse conversations(Backend.Req r) {
        String me = b.accounts.self(r, r.seg(1)).id;
        Map<String, Msg> last = new LinkedHashMap<>();
        Map<String, Integer> unread = new HashMap<>();
        for (Msg m : msgs) {
            if (!sees(m, me)) continue;
            String peer = peer(m, me);
            last.remove(peer);
            last.put(peer, m);
            if (m.to.equals(me) && m.status == 0) unread.merge(peer, 1, Integer::sum);
        }
        List<JsonObject> top = new ArrayList<>();
        List<JsonObject> rows = new ArrayList<>();
        for (Map.Entry<String, Msg> e : last.entrySet()) {
            String peer = e.getKey();
            Msg m = e.getValue();
            JsonObject row = b.obj("with", peer, "msg_id", m.id, "msg_type", m.type, "msg_body", m.body,
                    "num_unread_msgs", unread.getOrDefault(peer, 0));
            Social.Rel rel = b.social.peek(me, peer);
            if (peer.equals(Backend.NOTICE_ID)) {
                JsonObject notice = JsonParser.parseString(m.body).getAsJsonObject();
                row.addProperty("msg_body", Backend.str(notice, "name") + " "
                        + (m.type == 26 ? "申请成为 活动师" : Backend.str(notice, "messageInNotificationCenter")));
                for (String key : new String[]{"name", "nickname"}) row.addProperty(key, Backend.NOTICE_NAME);
                row.addProperty("avatar_url", "");
                row.addProperty("label", "");
                row.add("colorful_labels", b.array(new ArrayList<>()));
            } else {
                Accounts.User u = b.accounts.user(peer);
                Events.Event event = b.events.latest(peer, me);
                row.addProperty("name", b.social.name(me, u));
                row.addProperty("nickname", u.nickname());
                row.addProperty("avatar_url", u.avatar());
                row.addProperty("emoji", event == null ? "" : Backend.str(event.body, "emoji"));
                row.addProperty("event_state_id", event == null ? "" : event.id);
                row.addProperty("is_actor", u.actor);
                row.addProperty("label", b.social.relation(me, peer));
                row.add("colorful_labels", b.array(b.social.colorfulLabels(me, peer)));
            }
            row.addProperty("message_receiving", rel == null ? 0 : rel.receiving);
            row.addProperty("vanish_chat", rel == null ? 0 : rel.vanish);
            row.addProperty("chat_background", rel == null ? "" : rel.background);
            row.addProperty("top_chat", rel != null && rel.topChat);
            (rel != null && rel.topChat ? top : rows).add(0, row);
        }
        top.addAll(rows);
        return b.reply(200, "ok", "users", top);
    }

    /** Messages with withUser older than the id cursor, newest first, by msgType or msgTypes. */
    private MockResponse fetch(Backend.Req r, boolean many) {
        String me = r.me();
        if (!me.equals(r.s("userId"))) {
            throw b.fail(403, "无权操作");
        }
        String with = r.s("withUser");
        long cursor = r.body.has("id") && r.body.get("id").getAsLong() > 0 ? r.body.get("id").getAsLong() : Long.MAX_VALUE;
        int size = r.body.has("size") ? r.body.get("size").getAsInt() : 50;
        Set<Integer> types = new HashSet<>();
        if (many && r.body.has("msgTypes")) {
            for (JsonElement t : r.body.getAsJsonArray("msgTypes")) types.add(t.getAsInt());
        } else if (!many && r.body.has("msgType")) {
            types.add(r.body.get("msgType").getAsInt());
        }
        List<JsonObject> list = new ArrayList<>();
        for (int i = msgs.size() - 1; i >= 0 && list.size() < size; i--) {
            Msg m = msgs.get(i);
            if (sees(m, me) && peer(m, me).equals(with) && m.id < cursor && (types.isEmpty() || types.contains(m.type))) {
                list.add(json(m));
            }
        }
        return b.reply(200, "ok", "msgs", list);
    }

    private MockResponse fetchMsg(Backend.Req r) {
        String me = r.me();
        for (Msg m : msgs) {
            if (String.valueOf(m.id).equals(r.s("id")) && m.from.equals(r.s("from")) && m.to.equals(r.s("to")) && sees(m, me)) {
                return b.reply(200, "ok", "msg", json(m));
            }
        }
        throw b.fail(404, "消息不存在");
    }

    private MockResponse sendMsg(Backend.Req r) {
        String me = r.me();
        if (!me.equals(r.s("from"))) {
            throw b.fail(403, "无权操作");
        }
        String to = b.accounts.user(r.s("to")).id;
        if (Backend.empty(r.s("msg_body")) || !r.body.has("msg_type")) {
            throw b.fail(400, "消息不能为空");
        }
        long id = send(me, to, r.body.get("msg_type").getAsInt(), r.s("msg_body"));
        // 203: stored for the sender only, the receiver has blocked them.
        Social.Rel back = b.social.peek(to, me);
        return back != null && back.blocked ? b.reply(203, "消息已发出，但被对方拒收了", "id", id) : b.reply(200, "发送成功", "id", id);
    }

    /** Marks the messages from the peer (or the 通知中心) to the caller as read, of some types or all. */
    private MockResponse read(Backend.Req r, boolean byTypes) {
        String me = r.me();
        String to = r.s("to") != null ? r.s("to") : me;
        if (!me.equals(to)) {
            throw b.fail(403, "无权操作");
        }
        String from = r.s("from") != null ? r.s("from") : r.s("withUser") != null ? r.s("withUser") : Backend.NOTICE_ID;
        Set<Integer> types = new HashSet<>();
        if (byTypes && r.body.has("msgTypes")) {
            for (JsonElement t : r.body.getAsJsonArray("msgTypes")) types.add(t.getAsInt());
        } else if (byTypes && r.body.has("msgType")) {
            types.add(r.body.get("msgType").getAsInt());
        }
        int count = 0;
        for (Msg m : msgs) {
            if (m.from.equals(from) && m.to.equals(me) && m.status == 0 && (types.isEmpty() || types.contains(m.type))) {
                m.status = 1;
                count++;
            }
        }
        return b.reply(200, "ok", "data", b.obj("count", count));
    }

    private MockResponse delete(Backend.Req r) {
        String me = b.accounts.self(r, r.seg(1)).id;
        String with = r.s("deleteUserId");
        Set<String> ids = new HashSet<>();
        for (String id : (r.s("deleteIds") == null ? "" : r.s("deleteIds")).split(",")) ids.add(id.trim());
        int count = 0;
        for (Msg m : msgs) {
            if (sees(m, me) && (("true".equals(r.s("deleteAll")) && peer(m, me).equals(with)) || ids.contains(String.valueOf(m.id)))) {
                m.hidden.add(me);
                count++;
            }
        }
        return b.reply(200, "删除成功", "data", b.obj("count", count));
    }

    /** Private chats of the caller whose text holds q, one entry per peer. */
    List<JsonObject> search(String me, String q) {
        Map<String, List<JsonObject>> found = new LinkedHashMap<>();
        for (Msg m : msgs) {
            String peer = peer(m, me);
            if (sees(m, me) && !peer.equals(Backend.NOTICE_ID) && (m.type == 1 || m.type == 43)
                    && m.body.toLowerCase(Locale.ROOT).contains(q)) {
                Accounts.User sender = b.accounts.user(m.from);
                found.computeIfAbsent(peer, k -> new ArrayList<>()).add(b.obj("msgId", String.valueOf(m.id),
                        "msgBody", m.body, "time", String.valueOf(m.id), "msgType", m.type, "userId", sender.id,
                        "name", b.social.name(me, sender), "avatarUrl", sender.avatar()));
            }
        }
        List<JsonObject> list = new ArrayList<>();
        for (Map.Entry<String, List<JsonObject>> e : found.entrySet()) {
            Accounts.User u = b.accounts.user(e.getKey());
            list.add(b.obj("userId", u.id, "name", b.social.name(me, u), "avatarUrl", u.avatar(),
                    "msgNum", e.getValue().size(), "msgs", e.getValue()));
        }
        return list;
    }

    /** One chat socket: a signin frame ties it to its user, signout or close unties it. */
    final class Socket extends WebSocketListener {
        private void drop(WebSocket socket) {
            for (List<WebSocket> list : sockets.values()) list.remove(socket);
        }

        @Override
        public void onMessage(WebSocket socket, String text) {
            synchronized (b) {
                JsonObject frame;
                try {
                    frame = JsonParser.parseString(text).getAsJsonObject();
                } catch (RuntimeException e) {
                    return;
                }
                String action = Backend.str(frame, "action");
                String userId = b.accounts.tokens.get(String.valueOf(Backend.str(frame, "token")));
                if ("signin".equals(action) && userId != null && userId.equals(Backend.str(frame, "userId"))) {
                    drop(socket);
                    sockets.computeIfAbsent(userId, k -> new ArrayList<>()).add(socket);
                } else if ("signout".equals(action)) {
                    drop(socket);
                }
            }
        }

        @Override
        public void onClosing(WebSocket socket, int code, String reason) {
            synchronized (b) {
                drop(socket);
            }
            socket.close(code, null);
        }

        @Override
        public void onClosed(WebSocket socket, int code, String reason) {
            synchronized (b) {
                drop(socket);
            }
        }

        @Override
        public void onFailure(WebSocket socket, Throwable t, Response response) {
            synchronized (b) {
                drop(socket);
            }
        }
    }
}
