package com.d3.liwei.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import okhttp3.mockwebserver.MockResponse;

/**
 * Stand-in for the app's backend, accounts part: SMS codes, sign-in, mobile binding, password
 * reset, sign-out, ID card, profiles, personal data, usernames, search and the app version.
 */
final class Accounts {
    static final class User {
        String id;
        String username;
        String password;
        String mobile;
        String deviceToken;
        boolean actor;
        boolean idCard;
        JsonObject idCardInfo;
        /** The personal data document (nickname, avatarUrl, gender, ...). */
        final JsonObject data = new JsonObject();
        /** Custom groups (labels) of this user. */
        final Set<String> labels = new LinkedHashSet<>(Arrays.asList("密友", "家人", "校友", "领导"));

        String nickname() {
            String nickname = Backend.str(data, "nickname");
            return Backend.empty(nickname) ? username : nickname;
        }

        String avatar() {
            String avatar = Backend.str(data, "avatarUrl");
            return avatar == null ? "" : avatar;
        }
    }

    private final Backend b;
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    /** Codes still valid, and the last code sent, per mobile. */
    final Map<String, String> codes = new HashMap<>();
    final Map<String, String> sms = new HashMap<>();
    String latestVersion;
    boolean forceUpdate;

    Accounts(Backend backend) {
        b = backend;
    }

    User create(String username, String password, String mobile) {
        User u = new User();
        u.id = b.next("u_");
        u.username = username;
        u.password = password;
        u.mobile = mobile;
        u.data.addProperty("nickname", username);
        u.data.addProperty("avatarUrl", "");
        u.data.addProperty("birthday", "");
        u.data.addProperty("gender", "");
        u.data.addProperty("relationshipStatus", "秘密");
        u.data.add("schoolDegrees", new JsonArray());
        u.data.add("companyPositions", new JsonArray());
        u.data.add("hobbies", new JsonArray());
        for (String key : new String[]{"website", "area", "address", "personalSignature"}) {
            u.data.addProperty(key, "");
        }
        users.put(u.id, u);
        return u;
    }

    User user(String id) {
        User u = id == null ? null : users.get(id);
        if (u == null) {
            throw b.fail(404, "用户不存在");
        }
        return u;
    }

    User byName(String username) {
        for (User u : users.values()) {
            if (u.username.equals(username)) return u;
        }
        return null;
    }

    User byMobile(String mobile) {
        for (User u : users.values()) {
            if (mobile != null && mobile.equals(u.mobile)) return u;
        }
        return null;
    }

    String issueToken(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.id);
        return token;
    }

    /** Letters, digits, . _ -, 1-30 long, a lowercase letter first, no ".." and no "." at the end. */
    static boolean validName(String name) {
        return name != null && name.matches("[a-z][a-zA-Z0-9._-]{0,29}") && !name.endsWith(".") && !name.contains("..");
    }

    MockResponse handle(Backend.Req r) {
        if (r.is("GET", "accounts", "sendSms")) return sendSms(r);
        if (r.is("POST", "accounts", "signIn")) return signIn(r);
        if (r.is("POST", "accounts", "signInWithMobileCaptcha")) return signInWithMobile(r);
        if (r.is("PATCH", "accounts", "resetPassword")) return resetPassword(r);
        if (r.is("POST", "accounts", "bindMobile")) return bindMobile(r);
        if (r.is("POST", "accounts", "verifyMobile")) return verifyMobile(r);
        if (r.is("GET", "accounts", "checkUsername")) return checkUsername(r);
        if (r.is("POST", "accounts", "signOut")) return signOut(r);
        if (r.is("POST PATCH", "accounts", "*", "bind-id-card")) return bindIdCard(r);
        if (r.is("GET", "users", "*", "profile")) return profile(r);
        if (r.is("GET", "users", "*", "personalData")) return getPersonalData(r);
        if (r.is("PATCH", "users", "*", "personalData")) return patchPersonalData(r);
        if (r.is("PATCH", "users", "*", "username")) return username(r);
        if (r.is("GET", "users", "*", "search")) return search(r);
        if (r.is("GET", "users", "*", "app-version")) return appVersion(r);
        return null;
    }

    private MockResponse sendSms(Backend.Req r) {
        String mobile = r.q("mobile");
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            throw b.fail(400, "手机号格式不正确");
        }
        String code = String.format(Locale.ROOT, "%04d", b.random.nextInt(10000));
        codes.put(mobile, code);
        sms.put(mobile, code);
        System.out.println("SMS to " + mobile + ": " + code);
        return b.reply(200, "验证码已发送", null, null);
    }

    /** The code must be the one sent to the mobile; consume drops it after use. */
    private void checkCode(String mobile, String captcha, boolean consume) {
        if (mobile == null || captcha == null || !captcha.equals(codes.get(mobile))) {
            throw b.fail(400, "验证码错误");
        }
        if (consume) {
            codes.remove(mobile);
        }
    }

    void checkCode(String mobile, String captcha) {
        checkCode(mobile, captcha, true);
    }

    private MockResponse loginInfo(String message, User u, String deviceToken) {
        if (deviceToken != null) {
            u.deviceToken = deviceToken;
        }
        return b.reply(200, message, "data", b.obj("token", issueToken(u), "userId", u.id, "username", u.username));
    }

    private MockResponse signIn(Backend.Req r) {
        User u = byName(r.s("username"));
        if (u == null || u.password == null || !u.password.equals(r.s("password"))) {
            throw b.fail(400, "用户名或密码错误");
        }
        if (Backend.empty(u.mobile)) {
            return b.reply(202, "请绑定手机号", null, null);
        }
        return loginInfo("登录成功", u, r.s("deviceToken"));
    }

    private MockResponse signInWithMobile(Backend.Req r) {
        String mobile = r.s("mobile");
        checkCode(mobile, r.s("captcha"));
        User u = byMobile(mobile);
        if (u == null) {
            // No sign-up endpoint exists: the first mobile sign-in makes the account.
            u = create("u" + mobile, null, mobile);
            u.data.addProperty("nickname", "用户" + mobile.substring(mobile.length() - 4));
        }
        return loginInfo("登录成功", u, r.s("deviceToken"));
    }

    private MockResponse resetPassword(Backend.Req r) {
        String mobile = r.s("mobile");
        checkCode(mobile, r.s("captcha"), false);
        User u = byMobile(mobile);
        if (u == null) {
            throw b.fail(404, "该手机号未注册");
        }
        if (Backend.empty(r.s("password"))) {
            throw b.fail(400, "密码不能为空");
        }
        codes.remove(mobile);
        u.password = r.s("password");
        return b.reply(200, "重置密码成功", null, null);
    }

    private MockResponse bindMobile(Backend.Req r) {
        String mobile = r.s("mobile");
        checkCode(mobile, r.s("captcha"), false);
        User u = byName(r.s("username"));
        if (u == null || u.password == null || !u.password.equals(r.s("password"))) {
            throw b.fail(400, "用户名或密码错误");
        }
        User owner = byMobile(mobile);
        if (owner != null && owner != u) {
            throw b.fail(409, "该手机号已绑定其他账号");
        }
        codes.remove(mobile);
        u.mobile = mobile;
        return loginInfo("绑定成功", u, null);
    }

    private MockResponse verifyMobile(Backend.Req r) {
        String mobile = r.s("mobile");
        checkCode(mobile, r.s("captcha"), false);
        if (byMobile(mobile) == null) {
            throw b.fail(404, "该手机号未注册");
        }
        return b.reply(200, "验证成功", null, null);
    }

    private MockResponse checkUsername(Backend.Req r) {
        String name = r.q("username");
        if (!validName(name)) {
            throw b.fail(400, "立位号格式不正确");
        }
        boolean free = byName(name) == null;
        return b.reply(200, free ? "立位号可以使用" : "已存在立位号", "data", free);
    }

    /** Revokes the token given in the body, or else the one in the header. */
    private MockResponse signOut(Backend.Req r) {
        String token = Backend.empty(r.s("token")) ? r.token() : r.s("token");
        String userId = token == null ? null : tokens.remove(token);
        if (userId != null) {
            users.get(userId).deviceToken = null;
        }
        return b.reply(200, "已退出登录", null, null);
    }

    private MockResponse bindIdCard(Backend.Req r) {
        User u = self(r, r.seg(1));
        u.idCard = true;
        u.idCardInfo = r.body;
        return b.ok(b.obj("idCardBandStatus", true));
    }

    /** The user of the path, who must be the caller. */
    User self(Backend.Req r, String id) {
        String me = r.me();
        if (!me.equals(id)) {
            throw b.fail(403, "无权操作");
        }
        return user(id);
    }

    private MockResponse profile(Backend.Req r) {
        String me = r.me();
        User u = user(r.seg(1));
        String viewer = Backend.empty(r.q("viewingUserId")) ? me : r.q("viewingUserId");
        boolean following = b.social.follows(viewer, u.id);
        String label;
        if (viewer.equals(u.id)) {
            label = "编辑资料";
        } else if (following) {
            String custom = b.social.label(viewer, u.id);
            label = custom != null ? custom : b.social.follows(u.id, viewer) ? "好友" : "已关注";
        } else {
            label = "关注";
        }
        List<String> parts = new ArrayList<>();
        for (String key : new String[]{"gender", "area", "personalSignature"}) {
            if (!Backend.empty(Backend.str(u.data, key))) parts.add(Backend.str(u.data, key));
        }
        return b.ok(b.obj("id", u.id, "username", u.username, "name", b.social.name(viewer, u),
                "nickname", u.nickname(), "avatarUrl", u.avatar(), "label", label,
                "personalData", String.join(" · ", parts),
                "followerNumber", String.valueOf(b.social.followers(u.id).size()),
                "followingNumber", String.valueOf(b.social.followings(u.id).size()),
                "isFollowing", following, "isActor", u.actor, "actor", u.actor));
    }

    JsonObject personalData(User u) {
        JsonObject o = u.data.deepCopy();
        o.addProperty("nickname", u.nickname());
        o.addProperty("mobile", u.mobile == null ? "" : u.mobile);
        o.addProperty("idCardBandStatus", u.idCard);
        o.add("userIdentities", b.array(u.actor ? Arrays.asList("活动师") : new ArrayList<String>()));
        return o;
    }

    private MockResponse getPersonalData(Backend.Req r) {
        String me = r.me();
        JsonObject o = personalData(user(r.seg(1)));
        if (!me.equals(r.seg(1))) {
            o.addProperty("mobile", "");
        }
        return b.ok(o);
    }

    private MockResponse patchPersonalData(Backend.Req r) {
        User u = self(r, r.seg(1));
        for (Map.Entry<String, JsonElement> e : r.body.entrySet()) {
            if (!Arrays.asList("mobile", "idCardBandStatus", "userIdentities", "id").contains(e.getKey())) {
                u.data.add(e.getKey(), e.getValue());
            }
        }
        return b.reply(200, "保存成功", "data", personalData(u));
    }

    private MockResponse username(Backend.Req r) {
        User u = self(r, r.seg(1));
        String name = r.s("username");
        if (!validName(name)) {
            throw b.fail(400, "立位号格式不正确");
        }
        if (name.equals(u.username)) {
            throw b.fail(400, "与目前用户名一样");
        }
        if (byName(name) != null) {
            throw b.fail(409, "已存在立位号");
        }
        u.username = name;
        return b.reply(200, "修改成功", "data", b.obj("username", name));
    }

    private MockResponse search(Backend.Req r) {
        String me = r.me();
        String q = r.q("q") == null ? "" : r.q("q").trim().toLowerCase(Locale.ROOT);
        String type = r.q("type") == null ? "all" : r.q("type");
        int page = r.qInt("page", 0);
        int size = r.qInt("size", -1);
        List<JsonObject> all = new ArrayList<>();
        List<JsonObject> related = new ArrayList<>();
        List<JsonObject> events = new ArrayList<>();
        List<JsonObject> chats = new ArrayList<>();
        if (!q.isEmpty()) {
            if (type.equals("all") || type.equals("all-users")) {
                for (User u : users.values()) {
                    String name = b.social.name(me, u);
                    if (u.username.toLowerCase(Locale.ROOT).contains(q) || name.toLowerCase(Locale.ROOT).contains(q)
                            || u.nickname().toLowerCase(Locale.ROOT).contains(q)) {
                        JsonObject item = b.obj("userId", u.id, "name", name, "avatarUrl", u.avatar(), "username", u.username);
                        all.add(item);
                        if (b.social.related(me, u.id)) related.add(item);
                    }
                }
            }
            if (type.equals("all") || type.equals("event-state")) {
                for (Events.Event e : b.events.newestFirst()) {
                    String title = Backend.str(e.body, "title");
                    if (title != null && title.toLowerCase(Locale.ROOT).contains(q) && b.events.visible(e, me)) {
                        events.add(b.obj("eventStateId", e.id, "title", title, "emoji", Backend.str(e.body, "emoji")));
                    }
                }
            }
            if (type.equals("all") || type.equals("private-chat")) {
                chats = b.chat.search(me, q);
            }
        }
        return b.ok(b.obj("userAllSearches", Backend.page(all, page, size), "userSearches", Backend.page(related, page, size),
                "eventStateSearches", Backend.page(events, page, size), "privateChatSearches", Backend.page(chats, page, size)));
    }

    private MockResponse appVersion(Backend.Req r) {
        r.me();
        String current = r.q("appVersion") == null ? "0" : r.q("appVersion");
        boolean newer = latestVersion != null && compareVersions(latestVersion, current) > 0;
        return b.ok(b.obj("forceUpdate", newer && forceUpdate, "softUpdate", newer && !forceUpdate,
                "message", newer ? "发现新版本 " + latestVersion : "已是最新版本",
                "url", newer ? b.filesUrl() + "/liwei-" + latestVersion + ".apk" : "",
                "latestVersion", latestVersion == null ? current : latestVersion));
    }

    static int compareVersions(String a, String c) {
        String[] x = a.split("\\."), y = c.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parse(x[i]) : 0, q = i < y.length ? parse(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
