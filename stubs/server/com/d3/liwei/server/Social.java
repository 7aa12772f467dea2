package com.d3.liwei.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.mockwebserver.MockResponse;

/**
 * Stand-in for the app's backend, relationships part: follow and unfollow, groups (labels),
 * remark names, stranger chats, chat settings and blacklist, contacts, 活动师 contacts,
 * followers, followings and phone contacts.
 */
final class Social {
    /** What one user keeps about another. */
    static final class Rel {
        boolean following;
        boolean stranger;
        boolean accepted;
        boolean blocked;
        boolean topChat;
        String label;
        String remark;
        String background = "";
        int receiving;
        int vanish;
    }

    static final List<String> SYSTEM = Arrays.asList("全部", "好友", "关注", "粉丝", "陌生人", "活动师", "任何人", "自己");

    private final Backend b;
    final Map<String, Rel> rels = new HashMap<>();

    Social(Backend backend) {
        b = backend;
    }

    Rel rel(String from, String to) {
        return rels.computeIfAbsent(from + ">" + to, k -> new Rel());
    }

    Rel peek(String from, String to) {
        return rels.get(from + ">" + to);
    }

    boolean follows(String from, String to) {
        Rel r = peek(from, to);
        return r != null && r.following;
    }

    /** The custom group the viewer put the other into, or null. */
    String label(String viewer, String other) {
        Rel r = peek(viewer, other);
        return r == null ? null : r.label;
    }

    /** The other as the viewer sees them: custom group, else 好友, 关注, 粉丝 or 陌生人. */
    String relation(String viewer, String other) {
        String label = label(viewer, other);
        if (label != null) return label;
        boolean out = follows(viewer, other), in = follows(other, viewer);
        return out && in ? "好友" : out ? "关注" : in ? "粉丝" : "陌生人";
    }

    /** The remark the viewer set, else the nickname. */
    String name(String viewer, Accounts.User u) {
        Rel r = viewer == null ? null : peek(viewer, u.id);
        return r != null && !Backend.empty(r.remark) ? r.remark : u.nickname();
    }

    boolean related(String me, String other) {
        Rel out = peek(me, other), in = peek(other, me);
        return (out != null && (out.following || out.label != null || out.stranger)) || (in != null && (in.following || in.stranger));
    }

    /** Whether the other falls under the viewer's label (全部, a relation, 活动师 or a group). */
    boolean matches(String viewer, String other, String label) {
        if (label == null || label.isEmpty() || label.equals("全部")) return true;
        boolean out = follows(viewer, other), in = follows(other, viewer);
        switch (label) {
            case "好友": return out && in;
            case "关注": return out;
            case "粉丝": return in;
            case "陌生人": return !out && !in;
            case "活动师": return b.accounts.user(other).actor;
            default: return label.equals(label(viewer, other));
        }
    }

    /** Every label the other carries for the viewer, as {name, system}. */
    List<JsonObject> colorfulLabels(String viewer, String other) {
        List<JsonObject> list = new ArrayList<>();
        boolean out = follows(viewer, other), in = follows(other, viewer);
        for (String name : new String[]{out && in ? "好友" : null, out ? "关注" : null, in ? "粉丝" : null,
                !out && !in ? "陌生人" : null, b.accounts.user(other).actor ? "活动师" : null}) {
            if (name != null) list.add(label(name, true));
        }
        if (label(viewer, other) != null) list.add(label(label(viewer, other), false));
        return list;
    }

    JsonObject label(String name, boolean system) {
        return b.obj("name", name, "system", system, "isSystem", system);
    }

    List<String> followers(String id) {
        List<String> list = new ArrayList<>();
        for (String other : b.accounts.users.keySet()) {
            if (follows(other, id)) list.add(other);
        }
        return list;
    }

    List<String> followings(String id) {
        List<String> list = new ArrayList<>();
        for (String other : b.accounts.users.keySet()) {
            if (follows(id, other)) list.add(other);
        }
        return list;
    }

    MockResponse handle(Backend.Req r) {
        if (r.is("GET", "users", "*", "labels")) return labels(r);
        if (r.is("DELETE", "users", "*", "labels", "*")) return deleteLabel(r);
        if (r.is("GET", "users", "*", "contacts")) return contacts(r);
        if (r.is("GET", "relationships", "livactor_contacts")) return actorContacts(r);
        if (r.is("GET", "users", "*", "followers")) return people(r, followers(r.seg(1)));
        if (r.is("GET", "users", "*", "followings")) return people(r, followings(r.seg(1)));
        if (r.is("GET POST", "users", "*", "mobileContacts")) return mobileContacts(r);
        if (r.is("POST", "relationships")) return follow(r);
        if (r.is("POST", "relationships", "stranger")) return stranger(r);
        if (r.is("PATCH", "relationships", "labelInBatch")) return labelInBatch(r);
        if (r.is("DELETE", "relationships", "*", "*")) return unfollow(r);
        if (r.is("PATCH", "relationships", "*", "*")) return setLabel(r);
        if (r.is("POST", "relationships", "*", "*")) return acceptChat(r);
        if (r.is("POST", "relationships", "*", "*", "name")) return remark(r);
        if (r.is("GET PATCH POST DELETE", "relationships", "*", "*", "*")) return chatSetting(r);
        return null;
    }

    /** Checks the caller is the first id of the path or body and returns them. */
    private String owner(Backend.Req r, String id) {
        String me = r.me();
        if (!me.equals(id)) {
            throw b.fail(403, "无权操作");
        }
        return me;
    }

    private MockResponse labels(Backend.Req r) {
        Accounts.User u = b.accounts.user(owner(r, r.seg(1)));
        String type = r.q("featureType") == null ? "" : r.q("featureType");
        List<String> system;
        switch (type) {
            case "chat": system = Arrays.asList("全部", "好友", "关注", "粉丝", "陌生人", "活动师"); break;
            case "livactor": system = Arrays.asList("全部", "好友", "关注", "粉丝", "活动师"); break;
            case "contact":
            case "select-label-member": system = Arrays.asList("全部", "好友", "关注", "粉丝"); break;
            case "manage-label": system = Arrays.asList("好友", "关注", "粉丝"); break;
            default: system = new ArrayList<>();
        }
        List<JsonObject> list = new ArrayList<>();
        for (String name : system) list.add(label(name, true));
        for (String name : u.labels) list.add(label(name, false));
        return b.ok(b.obj("colorfulLabels", list));
    }

    private MockResponse deleteLabel(Backend.Req r) {
        String me = owner(r, r.seg(1));
        String name = r.seg(3);
        if (SYSTEM.contains(name)) {
            throw b.fail(400, "系统分组不能删除");
        }
        if (!b.accounts.user(me).labels.remove(name)) {
            throw b.fail(404, "分组不存在");
        }
        for (Map.Entry<String, Rel> e : rels.entrySet()) {
            if (e.getKey().startsWith(me + ">") && name.equals(e.getValue().label)) e.getValue().label = null;
        }
        return b.reply(200, "删除成功", null, null);
    }

    private MockResponse contacts(Backend.Req r) {
        String me = owner(r, r.seg(1));
        List<JsonObject> list = new ArrayList<>();
        for (Accounts.User u : b.accounts.users.values()) {
            if (!u.id.equals(me) && related(me, u.id) && matches(me, u.id, r.q("label"))) {
                list.add(b.obj("id", u.id, "name", name(me, u), "username", u.username, "avatarUrl", u.avatar()));
            }
        }
        return b.ok(b.obj("contacts", Backend.page(list, r.qInt("page", -1), r.qInt("size", -1))));
    }

    private MockResponse actorContacts(Backend.Req r) {
        String me = r.me();
        List<JsonObject> list = new ArrayList<>();
        for (Accounts.User u : b.accounts.users.values()) {
            if (!u.id.equals(me) && u.actor && related(me, u.id) && matches(me, u.id, r.q("label"))) {
                Events.Event e = b.events.latest(u.id, me);
                list.add(b.obj("userId", u.id, "name", name(me, u), "username", u.username, "avatarUrl", u.avatar(),
                        "isActor", true, "actor", true, "label", relation(me, u.id),
                        "emoji", e == null ? "" : Backend.str(e.body, "emoji"), "emojiEventId", e == null ? "" : e.id));
            }
        }
        return b.ok(b.obj("totalNumberOfLivactorContacts", list.size(),
                "livactorContacts", Backend.page(list, r.qInt("page", 0), r.qInt("size", 10))));
    }

    private JsonObject person(String me, Accounts.User u) {
        return b.obj("id", u.id, "name", name(me, u), "username", u.username, "avatarUrl", u.avatar(),
                "isFollowing", follows(me, u.id), "label", me.equals(u.id) ? "" : relation(me, u.id));
    }

    private MockResponse people(Backend.Req r, List<String> ids) {
        String me = r.me();
        b.accounts.user(r.seg(1));
        String viewer = Backend.empty(r.q("viewingUserId")) ? me : r.q("viewingUserId");
        List<JsonObject> list = new ArrayList<>();
        for (String id : ids) list.add(person(viewer, b.accounts.user(id)));
        return b.ok(b.obj("followingNumber", String.valueOf(followings(r.seg(1)).size()),
                "followerNumber", String.valueOf(followers(r.seg(1)).size()),
                "relationships", Backend.page(list, r.qInt("page", -1), r.qInt("size", -1))));
    }

    /** Users among the phone's numbers: a body {mobileContacts: [{name, phone, note}]} or ?mobiles=a,b. */
    private MockResponse mobileContacts(Backend.Req r) {
        String me = owner(r, r.seg(1));
        Set<String> mobiles = new LinkedHashSet<>();
        if (r.q("mobiles") != null) mobiles.addAll(Arrays.asList(r.q("mobiles").split(",")));
        for (String key : new String[]{"mobileContacts", "mobiles"}) {
            if (r.body.has(key) && r.body.get(key).isJsonArray()) {
                for (JsonElement e : r.body.getAsJsonArray(key)) {
                    mobiles.add(e.isJsonObject() ? Backend.str(e.getAsJsonObject(), "phone") : e.getAsString());
                }
            }
        }
        List<JsonObject> list = new ArrayList<>();
        for (String mobile : mobiles) {
            String digits = mobile == null ? "" : mobile.replaceAll("\\D", "");
            Accounts.User u = b.accounts.byMobile(digits.length() > 11 ? digits.substring(digits.length() - 11) : digits);
            if (u != null && !u.id.equals(me)) list.add(person(me, u));
        }
        return b.ok(b.obj("relationships", list));
    }

    private MockResponse follow(Backend.Req r) {
        String me = owner(r, r.s("followerId"));
        Accounts.User other = b.accounts.user(r.s("followingId"));
        if (other.id.equals(me)) {
            throw b.fail(400, "不能关注自己");
        }
        if (follows(me, other.id)) {
            return b.reply(200, "已关注", null, null);
        }
        rel(me, other.id).following = true;
        Accounts.User u = b.accounts.user(me);
        b.chat.notice(other.id, 23, b.obj("userId", me, "id", me, "name", u.nickname(), "avatarUrl", u.avatar(),
                "messageInNotificationCenter", "关注了你"));
        // 202: now friends both ways, the app then offers to put the new friend into a group.
        return follows(other.id, me) ? b.reply(202, "已互相关注", null, null) : b.reply(201, "关注成功", null, null);
    }

    private MockResponse unfollow(Backend.Req r) {
        String me = owner(r, r.seg(1));
        Rel rel = rel(me, b.accounts.user(r.seg(2)).id);
        rel.following = false;
        rel.label = null;
        return b.reply(200, "已取消关注", null, null);
    }

    private void setLabel(String me, String other, String label, boolean system) {
        if (system || SYSTEM.contains(label)) {
            rel(me, other).label = null;
        } else {
            b.accounts.user(me).labels.add(label);
            rel(me, other).label = label;
        }
    }

    private MockResponse setLabel(Backend.Req r) {
        String me = owner(r, r.seg(1));
        String other = b.accounts.user(r.seg(2)).id;
        if (Backend.empty(r.s("label"))) {
            throw b.fail(400, "分组名称不能为空");
        }
        setLabel(me, other, r.s("label"), "true".equals(r.s("system")));
        return b.reply(200, "设置成功", null, null);
    }

    private MockResponse labelInBatch(Backend.Req r) {
        String me = owner(r, r.s("userId"));
        String label = r.s("label");
        if (Backend.empty(label)) {
            throw b.fail(400, "分组名称不能为空");
        }
        if ("true".equals(r.s("system")) || SYSTEM.contains(label)) {
            throw b.fail(400, "系统分组不能设置成员");
        }
        b.accounts.user(me).labels.add(label);
        if (r.body.has("labeledUserIds")) {
            for (JsonElement id : r.body.getAsJsonArray("labeledUserIds")) {
                setLabel(me, b.accounts.user(id.getAsString()).id, label, false);
            }
        }
        return b.reply(200, "设置成功", null, null);
    }

    private MockResponse remark(Backend.Req r) {
        String me = owner(r, r.seg(1));
        String name = r.s("name");
        rel(me, b.accounts.user(r.seg(2)).id).remark = Backend.empty(name) ? null : name;
        return b.reply(200, "修改成功", null, null);
    }

    private MockResponse stranger(Backend.Req r) {
        String me = owner(r, r.s("senderId"));
        rel(me, b.accounts.user(r.s("receiverId")).id).stranger = true;
        return b.reply(200, "ok", null, null);
    }

    /** The receiver (second id) accepts the initiator's chat request. */
    private MockResponse acceptChat(Backend.Req r) {
        String me = owner(r, r.seg(2));
        rel(me, b.accounts.user(r.seg(1)).id).accepted = true;
        return b.reply(200, "已同意", null, null);
    }

    /** private-chat-details, top-chat, vanish-chat, message-receiving, chat-background, blacklist. */
    private MockResponse chatSetting(Backend.Req r) {
        String me = owner(r, r.seg(1));
        Accounts.User other = b.accounts.user(r.seg(2));
        Rel rel = rel(me, other.id);
        switch (r.seg(3) + " " + r.method) {
            case "private-chat-details GET":
                return b.ok(b.obj("receiverId", other.id, "receiverAvatarUrl", other.avatar(), "name", name(me, other),
                        "topChat", rel.topChat, "vanishChat", rel.vanish, "messageReceiving", rel.receiving,
                        "blocked", rel.blocked, "chatBackground", rel.background));
            case "top-chat PATCH":
            case "top-chat POST":
                rel.topChat = "true".equals(r.s("topChat"));
                break;
            case "vanish-chat PATCH":
            case "vanish-chat POST":
                rel.vanish = number(r, "vanishChat");
                break;
            case "message-receiving PATCH":
            case "message-receiving POST":
                rel.receiving = number(r, "messageReceiving");
                break;
            case "chat-background PATCH":
            case "chat-background POST":
                rel.background = r.s("chatBackground") == null ? "" : r.s("chatBackground");
                break;
            case "blacklist POST":
            case "blacklist PATCH":
                if (!rel.blocked) {
                    rel.blocked = true;
                    b.chat.blocked(me, other.id);
                }
                break;
            case "blacklist DELETE":
                rel.blocked = false;
                break;
            default:
                throw b.fail(404, "接口不存在");
        }
        return b.reply(200, "设置成功", null, null);
    }

    private int number(Backend.Req r, String key) {
        try {
            return Integer.parseInt(r.s(key));
        } catch (RuntimeException e) {
            throw b.fail(400, key + "不正确");
        }
    }
}
