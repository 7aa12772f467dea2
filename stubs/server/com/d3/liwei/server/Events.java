package com.d3.liwei.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;

/**
 * Stand-in for the app's backend, events part: publish, list (own, map bounds, profile), detail,
 * delete, likes, films and complaints.
 */
final class Events {
    static final class Event {
        String id;
        String userId;
        /** The body the app published. */
        JsonObject body;
        long created;
        int subscribers;
        /** userId to likeId. */
        final Map<String, String> likes = new LinkedHashMap<>();
        final List<String> films = new ArrayList<>();
    }

    static final List<String> COMPLAINT_TYPES = Arrays.asList("色情低俗", "违法违规", "虚假信息", "广告营销", "侵犯他人权益", "其他");

    private final Backend b;
    final Map<String, Event> events = new LinkedHashMap<>();
    final List<JsonObject> complaints = new ArrayList<>();

    Events(Backend backend) {
        b = backend;
    }

    Event create(String userId, JsonObject body) {
        Event e = new Event();
        e.id = b.next("e_");
        e.userId = userId;
        e.created = System.currentTimeMillis();
        e.body = body.deepCopy();
        if (!e.body.has("startTime")) e.body.addProperty("startTime", e.created);
        if (!e.body.has("endTime")) e.body.addProperty("endTime", e.created + 24 * 3600 * 1000L);
        events.put(e.id, e);
        return e;
    }

    Event event(String id) {
        Event e = id == null ? null : events.get(id);
        if (e == null) {
            throw b.fail(404, "活动不存在");
        }
        return e;
    }

    List<Event> newestFirst() {
        List<Event> list = new ArrayList<>(events.values());
        Collections.reverse(list);
        return list;
    }

    private long time(Event e, String key) {
        JsonElement t = e.body.get(key);
        return t == null || !t.isJsonPrimitive() ? 0 : t.getAsLong();
    }

    private int number(Event e, String key) {
        JsonElement n = e.body.get(key);
        return n == null || !n.isJsonPrimitive() ? 0 : n.getAsInt();
    }

    boolean ended(Event e) {
        long end = time(e, "endTime");
        return end > 0 && end < System.currentTimeMillis();
    }

    /** Who may see the event: its audience labels 任何人, 粉丝, 好友, 自己 or the author's groups. */
    boolean visible(Event e, String viewer) {
        if (viewer == null || e.userId.equals(viewer)) return true;
        JsonElement labels = e.body.get("labels");
        if (labels == null || !labels.isJsonArray() || labels.getAsJsonArray().size() == 0) return true;
        for (JsonElement item : labels.getAsJsonArray()) {
            String label = item.isJsonObject() ? Backend.str(item.getAsJsonObject(), "label") : item.getAsString();
            if ("任何人".equals(label)
                    || ("粉丝".equals(label) && b.social.follows(viewer, e.userId))
                    || ("好友".equals(label) && b.social.follows(viewer, e.userId) && b.social.follows(e.userId, viewer))
                    || (label != null && label.equals(b.social.label(e.userId, viewer)))) {
                return true;
            }
        }
        return false;
    }

    /** The user's latest running event the viewer may see, or null. */
    Event latest(String userId, String viewer) {
        for (Event e : newestFirst()) {
            if (e.userId.equals(userId) && !ended(e) && visible(e, viewer)) return e;
        }
        return null;
    }

    String relationship(Event e, String viewer) {
        if (ended(e)) return "EVENT_ENDED";
        if (viewer != null && !b.orders.activeOrders(e, viewer).isEmpty()) return "SUBSCRIBED";
        int max = number(e, "maxSubscribers");
        return max > 0 && e.subscribers >= max ? "FULL" : "UNSUBSCRIBED";
    }

    /** A list row (EventStatesBean). */
    JsonObject state(Event e, String viewer) {
        Accounts.User author = b.accounts.user(e.userId);
        long now = System.currentTimeMillis();
        boolean own = e.userId.equals(viewer);
        String label = own ? "自己" : viewer == null ? "" : b.social.relation(viewer, e.userId);
        return b.obj("eventStateId", e.id, "userId", e.userId, "name", b.social.name(viewer, author),
                "avatarUrl", author.avatar(), "emoji", Backend.str(e.body, "emoji"),
                "title", Backend.str(e.body, "title") == null ? "" : Backend.str(e.body, "title"),
                "eventStateType", Backend.str(e.body, "eventStateType"), "startTime", time(e, "startTime"),
                "endTime", time(e, "endTime"), "street", Backend.str(e.body, "street"),
                "location", Backend.str(e.body, "location"),
                "latitude", e.body.has("latitude") ? e.body.get("latitude") : 0, "longitude", e.body.has("longitude") ? e.body.get("longitude") : 0,
                "label", label, "system", own || b.social.label(viewer, e.userId) == null,
                "isActor", author.actor, "actor", author.actor, "isFilmExist", !e.films.isEmpty(),
                "banner", time(e, "startTime") <= now && !ended(e) && !Backend.empty(Backend.str(e.body, "eventType")) ? "进行中" : "",
                "relationship", relationship(e, viewer), "price", number(e, "price"), "createdTime", e.created);
    }

    /** The detail (EventDetailBean) as the viewer sees it. */
    JsonObject detail(Event e, String viewer) {
        JsonObject o = e.body.deepCopy();
        for (Map.Entry<String, JsonElement> entry : state(e, viewer).entrySet()) {
            o.add(entry.getKey(), entry.getValue());
        }
        List<Orders.Order> orders = viewer == null ? new ArrayList<>() : b.orders.activeOrders(e, viewer);
        List<String> orderIds = new ArrayList<>();
        for (Orders.Order order : orders) orderIds.add(order.id);
        Orders.Order last = orders.isEmpty() ? null : orders.get(orders.size() - 1);
        List<JsonObject> helpers = new ArrayList<>();
        if (e.body.has("helperActorIds")) {
            for (JsonElement id : e.body.getAsJsonArray("helperActorIds")) {
                Accounts.User u = b.accounts.users.get(id.getAsString());
                if (u != null) helpers.add(b.obj("userId", u.id, "name", b.social.name(viewer, u), "avatarUrl", u.avatar()));
            }
        }
        JsonArray urls = e.body.has("detailsAppendedUrls") ? e.body.getAsJsonArray("detailsAppendedUrls") : new JsonArray();
        o.add("detailsAppendedUrls", urls);
        o.addProperty("posterUrl", urls.size() > 0 ? urls.get(0).getAsString() : "");
        o.addProperty("numberOfLikes", String.valueOf(e.likes.size()));
        o.addProperty("likeId", viewer != null && e.likes.containsKey(viewer) ? e.likes.get(viewer) : "");
        o.addProperty("orderId", last == null ? "" : last.id);
        o.addProperty("orderNo", last == null ? "" : last.no);
        o.add("orderIds", b.array(orderIds));
        o.addProperty("actualSubscribers", e.subscribers);
        o.add("helperActors", b.array(helpers));
        o.addProperty("following", viewer != null && b.social.follows(viewer, e.userId));
        o.addProperty("updatedTime", e.created);
        return o;
    }

    MockResponse handle(Backend.Req r) {
        if (r.is("GET", "users", "*", "event-states")) return list(r);
        if (r.is("POST", "users", "*", "event-states")) return publish(r);
        if (r.is("GET", "users", "*", "event-states", "*")) {
            String me = r.me();
            return b.ok(detail(event(r.seg(3)), me));
        }
        if (r.is("DELETE", "users", "*", "event-states", "*")) return delete(r);
        if (r.is("POST", "users", "*", "likes")) return like(r);
        if (r.is("DELETE", "users", "*", "likes", "*")) return unlike(r);
        if (r.is("GET", "users", "*", "films")) return films(r);
        if (r.is("POST", "users", "*", "films")) return addFilm(r);
        if (r.is("GET", "complaints", "types")) {
            r.me();
            return b.ok(b.obj("complaintTypes", COMPLAINT_TYPES));
        }
        if (r.is("POST", "complaints")) return complain(r);
        return null;
    }

    /** Own probe (topScrollbar), a profile (profile=true) or the map (bounds and label). */
    private MockResponse list(Backend.Req r) {
        String me = r.me();
        List<JsonObject> list = new ArrayList<>();
        if ("true".equals(r.q("profile"))) {
            String owner = b.accounts.user(r.seg(1)).id;
            String viewer = Backend.empty(r.q("viewingUserId")) ? me : r.q("viewingUserId");
            for (Event e : newestFirst()) {
                if (e.userId.equals(owner) && visible(e, viewer)) list.add(state(e, viewer));
            }
        } else if (r.q("topScrollbar") != null) {
            Event own = latest(me, me);
            if (own != null) list.add(state(own, me));
        } else {
            String label = r.q("label");
            boolean bounded = r.q("maxLatitude") != null;
            for (Event e : newestFirst()) {
                if (ended(e) || !visible(e, me)) continue;
                if (e.userId.equals(me) ? !Backend.empty(label) && !label.equals("全部") : !b.social.matches(me, e.userId, label)) continue;
                if (bounded) {
                    double lat = e.body.has("latitude") ? e.body.get("latitude").getAsDouble() : 0;
                    double lng = e.body.has("longitude") ? e.body.get("longitude").getAsDouble() : 0;
                    if (lat < r.qDouble("minLatitude") || lat > r.qDouble("maxLatitude")
                            || lng < r.qDouble("minLongitude") || lng > r.qDouble("maxLongitude")) continue;
                }
                list.add(state(e, me));
            }
        }
        return b.ok(b.obj("eventStates", Backend.page(list, r.qInt("page", 0), r.qInt("size", 10))));
    }

    private MockResponse publish(Backend.Req r) {
        String me = b.accounts.self(r, r.seg(1)).id;
        if (Backend.empty(r.s("emoji"))) {
            throw b.fail(400, "请选择表情");
        }
        JsonObject body = r.body.deepCopy();
        body.remove("userId");
        return b.reply(201, "发布成功", "data", b.obj("eventStateId", create(me, body).id));
    }

    private MockResponse delete(Backend.Req r) {
        String me = r.me();
        Event e = event(r.seg(3));
        if (!e.userId.equals(me)) {
            throw b.fail(403, "只能删除自己的活动");
        }
        events.remove(e.id);
        return b.reply(200, "删除成功", null, null);
    }

    private MockResponse like(Backend.Req r) {
        String me = r.me();
        Event e = event(r.s("resourceId"));
        if (e.likes.containsKey(me)) {
            return b.reply(200, "已点赞", "data", b.obj("likeId", e.likes.get(me)));
        }
        String likeId = b.next("l_");
        e.likes.put(me, likeId);
        if (!e.userId.equals(me)) {
            Accounts.User u = b.accounts.user(me);
            b.chat.notice(e.userId, 51, b.obj("userId", me, "id", me, "name", u.nickname(), "avatarUrl", u.avatar(),
                    "emoji", Backend.str(e.body, "emoji"), "eventId", e.id, "messageInNotificationCenter", "赞了你的活动"));
        }
        return b.reply(201, "点赞成功", "data", b.obj("likeId", likeId));
    }

    private MockResponse unlike(Backend.Req r) {
        String me = r.me();
        for (Event e : events.values()) {
            if (r.seg(3).equals(e.likes.get(me))) {
                e.likes.remove(me);
                return b.reply(200, "已取消点赞", null, null);
            }
        }
        throw b.fail(404, "未点赞");
    }

    private MockResponse films(Backend.Req r) {
        r.me();
        Event e = event(r.q("eventId"));
        List<JsonObject> films = new ArrayList<>();
        for (String url : e.films) films.add(b.obj("url", url));
        return b.ok(b.obj("eventId", e.id, "films", films));
    }

    /** The owner adds a photo or film: {eventId, url} or {eventId, urls: [...]}. */
    private MockResponse addFilm(Backend.Req r) {
        String me = r.me();
        Event e = event(r.s("eventId"));
        if (!e.userId.equals(me)) {
            throw b.fail(403, "只能给自己的活动添加影片");
        }
        List<String> urls = new ArrayList<>();
        if (!Backend.empty(r.s("url"))) urls.add(r.s("url"));
        if (r.body.has("urls")) {
            for (JsonElement url : r.body.getAsJsonArray("urls")) urls.add(url.getAsString());
        }
        if (urls.isEmpty()) {
            throw b.fail(400, "影片地址不能为空");
        }
        e.films.addAll(urls);
        return b.reply(201, "添加成功", "data", b.obj("eventId", e.id, "count", e.films.size()));
    }

    private MockResponse complain(Backend.Req r) {
        String me = r.me();
        if (!COMPLAINT_TYPES.contains(r.s("complaintType"))) {
            throw b.fail(400, "请选择投诉类型");
        }
        if ("event-state".equals(r.s("resourceType"))) {
            event(r.s("resourceId"));
        }
        JsonObject c = r.body.deepCopy();
        c.addProperty("complaintId", b.next("c_"));
        c.addProperty("userId", me);
        c.addProperty("createdTime", System.currentTimeMillis());
        complaints.add(c);
        return b.reply(201, "投诉成功", "data", b.obj("complaintId", Backend.str(c, "complaintId")));
    }
}
