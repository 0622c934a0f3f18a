/*
 * Stands in for the backend's user endpoints (app.user.api.UserApi v1/user/..., CharmApi's
 * charm account): profiles by alias, profile and icon changes, password, notification settings,
 * the IM token, profile background, online status, find by nick, the follow switch.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import server.StubServer.Fail;

public final class UserRoutes {
    private UserRoutes() {
    }

    public static void register(StubServer s) {
        Db db = s.db;
        s.route("GET", "v1/user/chatinfo", r -> r.me().setting);
        s.route("POST", "v1/user/chatinfo/set", r -> {
            JsonObject me = r.me().setting;
            for (Map.Entry<String, JsonElement> e : r.json.getAsJsonObject().entrySet()) me.add(e.getKey(), e.getValue());
            return null;
        });
        // the RongCloud token of the session's user; the IM stand-in maps it back to the user
        s.route("GET", "v1/user/imuser", r -> {
            Db.User u = r.me();
            if (u.imToken == null) {
                u.imToken = UUID.randomUUID().toString();
                db.imTokens.put(u.imToken, u.id);
            }
            return java.util.Collections.singletonMap("token", u.imToken);
        });
        s.route("POST", "v1/user/list", r -> {
            Db.User me = r.me();
            List<JsonObject> people = new ArrayList<>();
            for (String alias : aliases(r.list("aliasList"))) {
                Db.User u = db.users.get(alias);
                if (u == null) continue;
                // invitationMsg: 1 while my chat request to this person is open
                JsonObject p = seen(s, u, me.id);
                p.addProperty("invitationMsg", ChatRoutes.requested(me.id, u.id) ? 1 : 0);
                people.add(p);
            }
            return people;
        });
        s.route("GET", "v1/user/find/nick", r -> {
            Db.User u = db.byNick(r.need("nick"));
            if (u == null) throw new Fail(StubServer.BAD_REQUEST, "no such user");
            return u.profile;
        });
        s.route("POST", "v1/user/info/set", r -> {
            Db.User u = r.me();
            JsonObject req = r.json.getAsJsonObject();
            String nick = str(req, "nick");
            if (nick != null) {
                Db.User other = db.byNick(nick);
                if (other != null && other != u) throw new Fail(AccountRoutes.NICK_TAKEN, "nickname already taken");
            }
            for (String key : new String[]{"nick", "birthday", "signature"}) setProfile(u, key, str(req, key));
            if (req.has("sex")) u.profile.add("sex", req.get("sex"));
            if (req.has("avatar")) u.profile.add("avatar", req.get("avatar"));
            setProfile(u, "country", r.header("country"));
            return null;
        });
        s.route("POST", "v1/user/signature/set", r -> {
            r.me().profile.addProperty("signature", r.str("signature") == null ? "" : r.str("signature"));
            return null;
        });
        s.route("PUT", "v1/user/icon", r -> {
            setProfile(r.me(), "icon", r.need("icon"));
            return null;
        });
        // with a session the user's own password; without one the phone's, proven by its SMS code
        s.route("POST", "v1/user/passwd/set", r -> {
            Db.User u = db.users.get(String.valueOf(r.uid()));
            if (u == null) {
                AccountRoutes.checkCode(db, r);
                u = AccountRoutes.userOfPhone(db, r.need("phone"));
                db.smsCodes.remove(u.phone);
            }
            u.password = r.need("password");
            return null;
        });
        s.route("GET", "v1/user/{alias}/background", r -> {
            r.me();
            Db.User u = user(db, r.need("alias"));
            JsonObject bg = new JsonObject();
            bg.add("backgroundPic", u.backgroundPic);
            bg.add("backgroundPicDbs", u.album);
            bg.add("backgroundVoice", u.backgroundVoice);
            return bg;
        });
        // the profile background picture, as the background answers it
        s.route("POST", "v1/user/background/pic", r -> {
            Db.User u = r.me();
            u.backgroundPic = new JsonObject();
            u.backgroundPic.addProperty("picUrl", r.need("picUrl"));
            return null;
        });
        s.route("DELETE", "v1/user/background/voice", r -> {
            r.me().backgroundVoice = null;
            return null;
        });
        s.route("POST", "v1/user/status", r -> {
            r.me();
            List<JsonObject> statuses = new ArrayList<>();
            for (JsonElement alias : r.json.getAsJsonArray()) {
                Db.User u = db.users.get(alias.getAsString());
                if (u == null) continue;
                JsonObject st = new JsonObject();
                st.addProperty("alias", u.id);
                st.addProperty("onLine", db.sessions.containsValue(u.id));
                st.addProperty("voiceCall", true);
                st.addProperty("okTalkInvitation", true);
                statuses.add(st);
            }
            return statuses;
        });
        s.route("POST", "v1/user/follow", r -> {
            r.me().allowFollow = true;
            r.me().profile.addProperty("follow", true);
            return null;
        });
        s.route("POST", "v1/user/noFollow", r -> {
            r.me().allowFollow = false;
            r.me().profile.addProperty("follow", false);
            return null;
        });
        s.route("GET", "v1/charm/charmAccount", r -> {
            r.me();
            JsonObject account = new JsonObject();
            account.addProperty("charmNum", user(db, r.need("alias")).charmNum);
            JsonObject resp = new JsonObject();
            resp.add("charmAccountDb", account);
            return resp;
        });
    }

    /**
     * The profile as the viewer sees it: VIP until the membership's end, busy while in an accepted call, friend
     * when both follow each other, as persons or in their chat.
     */
    static JsonObject seen(StubServer s, Db.User u, String viewer) {
        JsonObject p = u.profile.deepCopy();
        if (u.vipUntil <= System.currentTimeMillis()) {
            p.addProperty("vip", false);
            p.addProperty("vipShow", false);
        }
        CallRoutes calls = CallRoutes.of(s);
        p.addProperty("busy", calls != null && calls.sessions.values().stream()
                .anyMatch(c -> c.state == CallRoutes.ACCEPTED && (u.id.equals(c.caller) || u.id.equals(c.callee))));
        p.addProperty("friend", friends(s, viewer, u.id));
        return p;
    }

    /** Whether the two users are friends: both follow each other, as persons or in their chat. */
    static boolean friends(StubServer s, String a, String b) {
        MineRoutes m = MineRoutes.of(s);
        return m != null && m.follows.getOrDefault(a, Collections.emptySet()).contains(b)
                && m.follows.getOrDefault(b, Collections.emptySet()).contains(a) || ChatRoutes.friends(a, b);
    }

    static Db.User user(Db db, String alias) {
        Db.User u = db.users.get(alias);
        if (u == null) throw new Fail(StubServer.BAD_REQUEST, "no such user");
        return u;
    }

    /** Sets a profile field when the value is given; a birthday is kept with time and millis, as the app reads it, and sets the age. */
    public static void setProfile(Db.User u, String key, String value) {
        if (value == null || value.isEmpty()) return;
        if (key.equals("birthday") && value.length() == 10) value += " 00:00:00.0";
        u.profile.addProperty(key, value);
        if (key.equals("birthday") && value.length() >= 4 && value.substring(0, 4).matches("\\d{4}")) {
            u.profile.addProperty("age", LocalDate.now().getYear() - Integer.parseInt(value.substring(0, 4)));
        }
    }

    /** Retrofit sends a collection as repeated fields, an array or a joined string as one. */
    private static List<String> aliases(List<String> values) {
        List<String> out = new ArrayList<>();
        for (String v : values) out.addAll(Arrays.asList(v.split(",")));
        out.removeIf(String::isEmpty);
        return out;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
