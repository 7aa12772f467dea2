package com.d3.liwei.server;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.mockwebserver.MockResponse;

/**
 * Stand-in for the app's backend, orders part: orders and tickets, the WeChat prepay answer (WeChat
 * pay itself is not rebuilt, so an order stays unpaid), refunds, ticket checks, and the entry
 * applications (活动师 and venue) with their enums.
 */
final class Orders {
    static final class Order {
        String id;
        String no;
        String userId;
        String status;
        String reason;
        Events.Event event;
        int amount;
        int count;
        long created;
        final List<String> tickets = new ArrayList<>();
    }

    static final class Ticket {
        String id;
        Order order;
        boolean used;
    }

    static final List<String> CULTURAL = Arrays.asList("运动", "音乐", "艺术", "美食", "旅行", "读书", "电影", "科技");
    static final List<String> CATEGORIES = Arrays.asList("户外", "桌游", "聚会", "展览", "讲座", "健身", "亲子", "公益");
    /** The merchant the prepay answers name; the signing key is made per run. */
    static final String WX_APP_ID = "wx5d3a1e7b9c2f4068";
    static final String WX_PARTNER_ID = "1600000001";

    private final Backend b;
    private final String mPayKey;
    private int mOrderSeq;
    final Map<String, Order> orders = new LinkedHashMap<>();
    final Map<String, Ticket> tickets = new HashMap<>();
    final Map<String, JsonObject> actorApps = new HashMap<>();
    final Map<String, JsonObject> venueApps = new HashMap<>();

    Orders(Backend backend) {
        b = backend;
        mPayKey = Long.toHexString(b.random.nextLong()) + Long.toHexString(b.random.nextLong());
    }

    Order order(String id) {
        Order o = id == null ? null : orders.get(id);
        if (o == null) {
            throw b.fail(404, "订单不存在");
        }
        return o;
    }

    /** The caller's order by id or order number. */
    private Order mine(String me, String idOrNo) {
        for (Order o : orders.values()) {
            if ((o.id.equals(idOrNo) || o.no.equals(idOrNo)) && o.userId.equals(me)) return o;
        }
        throw b.fail(404, "订单不存在");
    }

    /** The stored status, or 已过期 once the event has ended unused. */
    String status(Order o) {
        boolean open = o.status.equals("待支付") || o.status.equals("可使用") || o.status.equals("已支付");
        return open && b.events.ended(o.event) ? "已过期" : o.status;
    }

    /** The viewer's orders of the event that are not refunded, oldest first. */
    List<Order> activeOrders(Events.Event e, String userId) {
        List<Order> list = new ArrayList<>();
        for (Order o : orders.values()) {
            if (o.event == e && o.userId.equals(userId) && !o.status.equals("已退款")) list.add(o);
        }
        return list;
    }

    private boolean usable(Order o) {
        String status = status(o);
        return status.equals("可使用") || status.equals("已支付");
    }

    JsonObject json(Order o) {
        JsonObject e = o.event.body;
        List<String> ticketIds = new ArrayList<>();
        List<JsonObject> list = new ArrayList<>();
        for (String id : o.tickets) {
            list.add(b.obj("ticketId", id, "used", tickets.get(id).used));
            if (usable(o)) ticketIds.add(id);
        }
        return b.obj("orderId", o.id, "orderNo", o.no, "userId", o.userId, "eventId", o.event.id,
                "eventTitle", Backend.str(e, "title") == null ? "" : Backend.str(e, "title"),
                "eventLocation", Backend.str(e, "location") == null ? "" : Backend.str(e, "location"),
                "eventStartTime", e.has("startTime") ? e.get("startTime").getAsLong() : 0,
                "eventEmoji", Backend.str(e, "emoji"), "count", o.count, "amount", o.amount,
                "createdTime", o.created, "status", status(o), "ticketIds", ticketIds, "tickets", list,
                "refundReason", o.reason);
    }

    void certify(Accounts.User u) {
        u.actor = true;
        u.idCard = true;
        JsonObject app = actorApps.computeIfAbsent(u.id, k -> b.obj("userId", k, "entryType", "actor",
                "createdTime", System.currentTimeMillis()));
        app.addProperty("status", "SUCCESS_ENTRY");
    }

    MockResponse handle(Backend.Req r) {
        if (r.is("POST", "users", "*", "orders")) return create(r);
        if (r.is("GET", "users", "*", "orders")) return list(r);
        if (r.is("GET", "users", "*", "orders", "statuses")) return statuses(r);
        if (r.is("GET", "users", "*", "orders", "*")) return b.ok(json(mine(r.me(), r.seg(3))));
        if (r.is("POST", "app-pay", "wx-prepay")) return prepay(r);
        if (r.is("POST", "app-pay", "wx-refund")) return refund(r);
        if (r.is("POST", "users", "*", "tickets", "*", "verify")) return verify(r);
        if (r.is("GET", "entry-applications", "actor")) return application(r, actorApps);
        if (r.is("POST PATCH", "entry-applications", "actor")) return applyActor(r);
        if (r.is("POST PATCH", "entry-applications")) return applyVenue(r);
        if (r.is("GET", "entry-applications", "enums")) {
            r.me();
            return b.ok(b.obj("culturalOntologies", CULTURAL, "specificCategories", CATEGORIES));
        }
        if (r.is("GET", "entry-applications", "actor", "upload-steps")) return uploadSteps(r);
        return null;
    }

    private MockResponse create(Backend.Req r) {
        String me = b.accounts.self(r, r.seg(1)).id;
        Events.Event e = b.events.event(r.s("eventId"));
        int count = r.body.has("count") ? r.body.get("count").getAsInt() : 1;
        int price = e.body.has("price") ? e.body.get("price").getAsInt() : 0;
        int amount = r.body.has("amount") ? r.body.get("amount").getAsInt() : -1;
        if (b.events.ended(e)) {
            throw b.fail(400, "活动已结束");
        }
        if (count < 1 || amount != price * count) {
            throw b.fail(400, "订单金额不正确");
        }
        int perUser = e.body.has("subscriptionsPerUser") ? e.body.get("subscriptionsPerUser").getAsInt() : 0;
        int held = 0;
        for (Order o : activeOrders(e, me)) held += o.count;
        if (perUser > 0 && held + count > perUser) {
            throw b.fail(400, "每人最多参加" + perUser + "次");
        }
        int max = e.body.has("maxSubscribers") ? e.body.get("maxSubscribers").getAsInt() : 0;
        if (max > 0 && e.subscribers + count > max) {
            throw b.fail(400, "活动已满员");
        }
        Order o = new Order();
        o.id = b.next("o_");
        o.created = System.currentTimeMillis();
        o.no = new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date(o.created)) + String.format(Locale.ROOT, "%06d", ++mOrderSeq);
        o.userId = me;
        o.event = e;
        o.count = count;
        o.amount = amount;
        o.status = amount == 0 ? "可使用" : "待支付";
        for (int i = 0; i < count; i++) {
            Ticket t = new Ticket();
            t.id = b.next("t_");
            t.order = o;
            tickets.put(t.id, t);
            o.tickets.add(t.id);
        }
        e.subscribers += count;
        orders.put(o.id, o);
        return b.reply(201, "下单成功", "data", b.obj("orderId", o.id, "orderNo", o.no));
    }

    private MockResponse list(Backend.Req r) {
        String me = b.accounts.self(r, r.seg(1)).id;
        String status = r.q("status");
        List<JsonObject> list = new ArrayList<>();
        List<Order> all = new ArrayList<>(orders.values());
        for (int i = all.size() - 1; i >= 0; i--) {
            Order o = all.get(i);
            String s = status(o);
            if (o.userId.equals(me) && (Backend.empty(status) || status.equals("全部") || status.equals(s)
                    || (status.equals("可使用") && s.equals("已支付")))) {
                list.add(json(o));
            }
        }
        return b.ok(b.obj("orders", Backend.page(list, r.qInt("page", 0), r.qInt("size", 10))));
    }

    private MockResponse statuses(Backend.Req r) {
        String me = b.accounts.self(r, r.seg(1)).id;
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (String s : new String[]{"全部", "待支付", "可使用", "已退款"}) counts.put(s, 0);
        for (Order o : orders.values()) {
            if (!o.userId.equals(me)) continue;
            String s = status(o).equals("已支付") ? "可使用" : status(o);
            counts.put("全部", counts.get("全部") + 1);
            if (counts.containsKey(s)) counts.put(s, counts.get(s) + 1);
        }
        return b.ok(counts);
    }

    /** The fields WeChat's APP pay needs, signed with this run's key; the order stays 待支付. */
    private MockResponse prepay(Backend.Req r) {
        String me = r.me();
        Order o = mine(me, r.s("orderId"));
        if (!status(o).equals("待支付")) {
            throw b.fail(400, "订单" + status(o) + "，无需支付");
        }
        if (!String.valueOf(o.amount).equals(r.s("totalFee"))) {
            throw b.fail(400, "支付金额不正确");
        }
        Map<String, String> fields = new TreeMap<>();
        fields.put("appid", WX_APP_ID);
        fields.put("partnerid", WX_PARTNER_ID);
        // The prepay id is built here from the current time and the order number, while WeChat Pay
        // issues a real one from its unified-order API. Only the app's own handling of these
        // fields can be exercised against this answer.
        fields.put("prepayid", "wx" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date()) + o.no);
        fields.put("package", "Sign=WXPay");
        fields.put("noncestr", Long.toHexString(b.random.nextLong()) + Long.toHexString(b.random.nextLong()));
        fields.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : fields.entrySet()) text.append(e.getKey()).append('=').append(e.getValue()).append('&');
        text.append("key=").append(mPayKey);
        return b.ok(b.obj("appId", fields.get("appid"), "partnerId", fields.get("partnerid"), "prepayId", fields.get("prepayid"),
                "package", fields.get("package"), "nonceStr", fields.get("noncestr"), "timeStamp", fields.get("timestamp"),
                "sign", Storage.md5(text.toString().getBytes(StandardCharsets.UTF_8)).toUpperCase(Locale.ROOT), "signType", "MD5"));
    }

    private MockResponse refund(Backend.Req r) {
        String me = r.me();
        Order o = mine(me, r.s("orderNo"));
        if (o.amount == 0 || !usable(o)) {
            throw b.fail(400, "该订单不能退款");
        }
        o.status = "已退款";
        o.reason = r.s("reason");
        o.event.subscribers -= o.count;
        return b.reply(200, "退款成功", null, null);
    }

    /** The publisher checks a ticket of the holder in the path. */
    private MockResponse verify(Backend.Req r) {
        String me = r.me();
        Ticket t = tickets.get(r.seg(3));
        if (t == null || !t.order.userId.equals(r.seg(1))) {
            throw b.fail(404, "券码无效");
        }
        if (!t.order.event.userId.equals(me)) {
            throw b.fail(403, "只有活动发布者可以验票");
        }
        if (!usable(t.order)) {
            throw b.fail(400, "订单" + status(t.order) + "，不能验票");
        }
        if (t.used) {
            throw b.fail(400, "已验票");
        }
        t.used = true;
        return b.ok(b.obj("status", "验票成功", "ticketId", t.id, "userId", t.order.userId,
                "eventTitle", Backend.str(t.order.event.body, "title")));
    }

    private MockResponse application(Backend.Req r, Map<String, JsonObject> apps) {
        String me = r.me();
        JsonObject app = apps.get(Backend.empty(r.q("userId")) ? me : r.q("userId"));
        if (app == null) {
            throw b.fail(404, "未申请入驻");
        }
        return b.ok(app);
    }

    private MockResponse applyActor(Backend.Req r) {
        Accounts.User u = b.accounts.user(r.me());
        JsonObject old = actorApps.get(u.id);
        boolean failed = old != null && "FAIL_ENTRY".equals(Backend.str(old, "status"));
        if (r.method.equals("POST") && old != null && !failed) {
            throw b.fail(409, "已提交申请，请等待审核");
        }
        if (r.method.equals("PATCH") && !failed) {
            throw b.fail(400, "没有需要重新提交的申请");
        }
        JsonObject app = r.body.deepCopy();
        app.addProperty("userId", u.id);
        app.addProperty("name", u.nickname());
        app.addProperty("avatarUrl", u.avatar());
        app.addProperty("entryType", "actor");
        app.addProperty("status", "FIRST_TIME_ENTRY");
        app.addProperty("createdTime", System.currentTimeMillis());
        actorApps.put(u.id, app);
        // Certified 活动师 get the application as a notice (ChatMessageApplyActivity shows it).
        for (Accounts.User reviewer : b.accounts.users.values()) {
            if (reviewer.actor && reviewer != u) {
                b.chat.notice(reviewer.id, 26, b.obj("userId", u.id, "id", u.id, "name", u.nickname(),
                        "avatarUrl", u.avatar(), "messageInNotificationCenter", "申请成为 活动师"));
            }
        }
        return b.reply(201, "提交成功", "data", app);
    }

    private MockResponse applyVenue(Backend.Req r) {
        String me = r.me();
        String mobile = r.s("legalRepresentativeMobile");
        b.accounts.checkCode(mobile, r.s("legalRepresentativeCaptcha"));
        b.accounts.checkCode(r.s("linkmanMobile"), r.s("linkmanCaptcha"));
        JsonObject app = r.body.deepCopy();
        app.addProperty("userId", me);
        app.addProperty("entryType", "venue");
        app.addProperty("status", "FIRST_TIME_ENTRY");
        app.addProperty("createdTime", System.currentTimeMillis());
        venueApps.put(me, app);
        return b.reply(201, "提交成功", "data", app);
    }

    private MockResponse uploadSteps(Backend.Req r) {
        String me = r.me();
        String userId = Backend.empty(r.q("userId")) ? me : r.q("userId");
        JsonObject app = actorApps.get(userId);
        if (app == null) {
            throw b.fail(404, "未申请入驻");
        }
        return b.ok(b.obj("path", b.baseUrl() + "/materials/" + userId, "status", Backend.str(app, "status")));
    }
}
