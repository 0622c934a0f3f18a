/*
 * Stands in for the backend's matching endpoints (TalkApi v1/talk/invitation/..., v11 pages, ApiService's
 * sentences, dialects, reward settings, invitation reward and complaint; VoiceCallApi's auto-match):
 * voice-card invitations kept in Db.invitations, their likes, reads, complaints and gold rewards (paid from
 * MineRoutes' gold wallet), and the heartbeat auto-match switch. A user has at most one active invitation:
 * activating one makes the others inactive (status 1 active, 4 inactive, 2 deleted). Reviews pass at once.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import server.StubServer.Fail;

public final class MatchRoutes {
    static final int ACTIVE = 1, DELETED = 2, INACTIVE = 4, PAGE = 10, MIN_REWARD = 5;
    /** the dialects besides the app's own default one (def_dialect, Mandarin), which it lists first */
    static final String[] DIALECTS = {"Cantonese", "Sichuanese", "Shanghainese", "Hokkien", "Hakka"};
    static final String[] REWARD_VOICES = {"Sweet", "Deep", "Gentle", "Lively", "Husky", "Clear"};
    static final String[] PROMPT_TYPES = {"Poem", "Lines", "Greeting"};

    private MatchRoutes() {
    }

    public static void register(StubServer s) {
        Db db = s.db;
        /* "invitationId/uid" -> the praise record; invitations read, by reader */
        Map<String, JsonObject> likes = StubServer.map();
        Map<String, Set<Long>> reads = StubServer.map();
        Set<String> complaints = db.complaints;
        Map<String, Boolean> autoMatch = db.autoMatch;

        s.route("POST", "v1/talk/invitation/info", r -> {
            Db.User me = r.me();
            JsonObject req = r.json.getAsJsonObject();
            if (!req.has("voice") || !req.get("voice").isJsonArray() || req.getAsJsonArray("voice").size() == 0) {
                throw new Fail(StubServer.BAD_REQUEST, "voice is required");
            }
            int reward = 0;
            JsonObject param = req.has("rewardTalkParam") && req.get("rewardTalkParam").isJsonObject() ? req.getAsJsonObject("rewardTalkParam") : null;
            if (param != null) reward = param.get("goldNum").getAsInt();
            if (reward > 0) spend(s, me, reward);
            JsonObject inv = new JsonObject();
            long id = Long.parseLong(db.newId(""));
            inv.addProperty("id", id);
            inv.addProperty("uid", me.id);
            inv.add("sex", me.profile.get("sex"));
            inv.addProperty("masknick", me.masknick);
            for (String k : new String[]{"text", "voice", "picture", "extra", "picType", "anonymous", "dialect", "position", "goldPrice", "recommendContent"}) {
                if (req.has(k) && !req.get(k).isJsonNull()) inv.add(k, req.get(k));
            }
            inv.addProperty("voiceurl", req.getAsJsonArray("voice").get(0).getAsString());
            inv.addProperty("managerStatus", 1);
            inv.addProperty("timestamp", now());
            inv.addProperty("praiseNum", 0);
            inv.addProperty("readNum", 0);
            if (reward > 0) inv.add("rewardTalkInvitation", reward(id, reward, param.get("voices")));
            db.invitations.put(id, inv);
            setStatus(db, inv, req.has("status") ? req.get("status").getAsInt() : ACTIVE);
            return null;
        });
        s.route("POST", "v1/talk/invitation/{id}/info", r -> {
            JsonObject inv = mine(db, r);
            JsonObject req = r.json.getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : req.entrySet()) {
                if (!e.getValue().isJsonNull() && !e.getKey().equals("status")) inv.add(e.getKey(), e.getValue());
            }
            if (req.has("voice") && req.get("voice").isJsonArray() && req.getAsJsonArray("voice").size() > 0) {
                inv.addProperty("voiceurl", req.getAsJsonArray("voice").get(0).getAsString());
            }
            if (req.has("status") && !req.get("status").isJsonNull()) setStatus(db, inv, req.get("status").getAsInt());
            return null;
        });
        s.route("GET", "v1/talk/invitation/size", r -> {
            String me = r.me().id;
            return db.invitations.values().stream().filter(i -> owner(i).equals(me) && status(i) != DELETED).count();
        });
        s.route("GET", "v1/talk/invitation/list", r -> {
            r.me();
            String uid = r.need("uid");
            boolean activeOnly = r.num("opt", 15) == 10;
            int size = r.num("pagesize", 20);
            return db.invitations.values().stream()
                    .filter(i -> owner(i).equals(uid) && status(i) != DELETED && (!activeOnly || status(i) == ACTIVE))
                    .sorted(Comparator.comparing((JsonObject i) -> i.get("id").getAsLong()).reversed())
                    .skip((long) (r.num("page", 1) - 1) * size).limit(size).collect(Collectors.toList());
        });
        // the match pager: others' active invitations not yet held, not blocked either way; marks hasReadIds read
        s.route("GET", "v11/talk/invitation/page", r -> {
            Db.User me = r.me();
            markRead(db, reads, me.id, r.str("hasReadIds"));
            Set<String> exclude = new HashSet<>(Arrays.asList(String.valueOf(r.str("excludeIds")).split(",")));
            return db.invitations.values().stream()
                    .filter(i -> status(i) == ACTIVE && !owner(i).equals(me.id) && !exclude.contains(i.get("id").getAsString())
                            && !me.blocked.contains(owner(i)) && !db.users.get(owner(i)).blocked.contains(me.id))
                    .sorted(Comparator.comparing((JsonObject i) -> i.get("id").getAsLong()))
                    .limit(PAGE).map(i -> detail(s, likes, i, me.id)).collect(Collectors.toList());
        });
        s.route("POST", "v1/talk/invitation/read", r -> {
            markRead(db, reads, r.me().id, String.join(",", r.list("hasReadIds")));
            return null;
        });
        s.route("GET", "v1/talk/invitation/detail/{id}", r -> detail(s, likes, invitation(db, r.need("id")), r.me().id));
        s.route("GET", "v1/talk/invitation/{id}/praise", r -> likes.get(r.need("id") + "/" + r.me().id));
        // liking again keeps the first like; one's own card can't be liked
        s.route("POST", "v1/talk/invitation/praise", r -> {
            Db.User me = r.me();
            JsonObject inv = invitation(db, r.need("talkInvitationId"));
            if (owner(inv).equals(me.id)) throw new Fail(StubServer.BAD_REQUEST, "can't like your own voice card");
            String key = inv.get("id").getAsString() + "/" + me.id;
            if (likes.containsKey(key)) return null;
            JsonObject praise = new JsonObject();
            praise.addProperty("praiseAlias", me.id);
            praise.addProperty("content", "Liked your voice card");
            praise.addProperty("createTime", now());
            likes.put(key, praise);
            inv.addProperty("praiseNum", inv.get("praiseNum").getAsLong() + 1);
            MineRoutes.of(s).interact(me.id, "liked this voice card", null, null, inv, db.users.get(owner(inv)).profile);
            return null;
        });
        s.route("POST", "v1/talk/invitation/praise/cancle", r -> {
            JsonObject inv = invitation(db, r.need("talkInvitationId"));
            if (likes.remove(inv.get("id").getAsString() + "/" + r.me().id) != null) {
                inv.addProperty("praiseNum", inv.get("praiseNum").getAsLong() - 1);
            }
            return null;
        });
        // who liked my invitations, newest first
        s.route("GET", "v1/talk/invitation/praise/page", r -> {
            String me = r.me().id;
            int size = r.num("pageSize", 20);
            List<JsonObject> out = new ArrayList<>();
            likes.entrySet().stream().sorted(Comparator.comparing((Map.Entry<String, JsonObject> e) -> e.getValue().get("createTime").getAsString()).reversed())
                    .forEach(e -> {
                        JsonObject inv = db.invitations.get(Long.parseLong(e.getKey().split("/")[0]));
                        if (inv == null || !owner(inv).equals(me)) return;
                        JsonObject d = detail(s, likes, inv, me);
                        d.add("praiseUser", db.users.get(e.getValue().get("praiseAlias").getAsString()).profile);
                        d.add("talkInvitationPraise", e.getValue());
                        out.add(d);
                    });
            return out.stream().skip((long) (r.num("pageIndex", 1) - 1) * size).limit(size).collect(Collectors.toList());
        });
        s.route("POST", "v1/complaint/talkInvitation", r -> {
            r.me();
            invitation(db, r.need("talkInvitationId"));
            complaints.add(r.str("talkInvitationId"));
            return null;
        });
        // a reward on one's own invitation, at least MIN_REWARD gold, paid from the balance
        s.route("POST", "v2/gold/talkInvitation/{id}/reward", r -> {
            Db.User me = r.me();
            JsonObject inv = mine(db, r);
            int goldNum = r.num("goldNum", 0);
            if (goldNum < MIN_REWARD) throw new Fail(StubServer.BAD_REQUEST, "reward below " + MIN_REWARD + " gold");
            spend(s, me, goldNum);
            JsonArray voices = new JsonArray();
            for (String v : r.list("voices")) voices.add(v);
            inv.add("rewardTalkInvitation", reward(inv.get("id").getAsLong(), goldNum, voices));
            return null;
        });
        s.route("GET", "v1/resource/voicecard/list/random", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (int i = 1; i <= Math.min(r.num("num", 10), 20); i++) {
                JsonObject o = new JsonObject();
                o.addProperty("typeId", i);
                o.addProperty("title", "Tip " + i);
                o.addProperty("name", PROMPT_TYPES[(i - 1) % PROMPT_TYPES.length]); // the prompt's type
                o.addProperty("color", (i - 1) % 3 + 1); // the card colour, an index of the app's three
                o.addProperty("content", "Read this line aloud, number " + i);
                o.addProperty("sentence", "Read this line aloud, number " + i);
                out.add(o);
            }
            return out;
        });
        s.route("GET", "v1/resource/dialect", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (int i = 0; i < DIALECTS.length; i++) {
                JsonObject o = new JsonObject();
                o.addProperty("id", i + 1);
                o.addProperty("name", DIALECTS[i]);
                o.addProperty("colour", String.valueOf(i % 4 + 1)); // the colour type, an index of the app's dialect colours
                out.add(o);
            }
            return out;
        });
        s.route("GET", "v1/voiceIdentify/voiceSetting", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (int i = 0; i < REWARD_VOICES.length; i++) {
                JsonObject o = new JsonObject();
                o.addProperty("id", r.num("sex", 1) * 100 + i);
                o.addProperty("name", REWARD_VOICES[i]);
                out.add(o);
            }
            return out;
        });
        s.route("GET", "v1/voiceCall/am", r -> matchInfo(r.me(), autoMatch));
        // the switch: CallMatchButtonView uses TalkApi's path, VoiceCallApi has its own
        for (String base : new String[]{"v1/voiceCall/am", "v1/talk/voice/call/am"}) {
            s.route("PUT", base + "/on", r -> {
                autoMatch.put(r.me().id, true);
                return null;
            });
            s.route("PUT", base + "/off", r -> {
                autoMatch.put(r.me().id, false);
                return null;
            });
        }
    }

    /** The backend's time format, China time. */
    static String now() {
        return LocalDateTime.now(ZoneId.of("GMT+8")).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.S"));
    }

    static String owner(JsonObject inv) {
        return inv.get("uid").getAsString();
    }

    static int status(JsonObject inv) {
        return inv.get("status").getAsInt();
    }

    /** Activating one invitation makes the owner's other active ones inactive. */
    static void setStatus(Db db, JsonObject inv, int status) {
        if (status == ACTIVE) {
            for (JsonObject other : db.invitations.values()) {
                if (other != inv && owner(other).equals(owner(inv)) && status(other) == ACTIVE) other.addProperty("status", INACTIVE);
            }
        }
        inv.addProperty("status", status);
    }

    static JsonObject invitation(Db db, String id) {
        JsonObject inv = db.invitations.get(Long.parseLong(id));
        if (inv == null || status(inv) == DELETED) throw new Fail(StubServer.BAD_REQUEST, "no such invitation");
        return inv;
    }

    static JsonObject mine(Db db, StubServer.Req r) {
        Db.User me = r.me();
        JsonObject inv = invitation(db, r.need("id"));
        if (!owner(inv).equals(me.id)) throw new Fail(StubServer.BAD_REQUEST, "not your invitation");
        return inv;
    }

    /** Pays from the user's gold wallet (MineRoutes). */
    static void spend(StubServer s, Db.User me, int gold) {
        if (gold > MineRoutes.of(s).wallet(me.id).gold) throw new Fail(101, "not enough gold");
        MineRoutes.of(s).addGold(me.id, -gold, "invitation reward");
    }

    static JsonObject reward(long id, int goldNum, JsonElement voices) {
        JsonObject o = new JsonObject();
        o.addProperty("talkInvitationId", id);
        o.addProperty("goldNum", goldNum);
        o.add("voiceList", voices == null ? new JsonArray() : voices);
        return o;
    }

    static void markRead(Db db, Map<String, Set<Long>> reads, String uid, String ids) {
        if (ids == null || ids.isEmpty()) return;
        Set<Long> mine = reads.computeIfAbsent(uid, k -> java.util.concurrent.ConcurrentHashMap.newKeySet());
        for (String id : ids.split(",")) {
            JsonObject inv = id.isEmpty() ? null : db.invitations.get(Long.parseLong(id.trim()));
            if (inv != null && mine.add(inv.get("id").getAsLong())) inv.addProperty("readNum", inv.get("readNum").getAsLong() + 1);
        }
    }

    /** The InvitationDetail: the invitation, its owner's profile as the viewer sees it and the viewer's like. */
    static JsonObject detail(StubServer s, Map<String, JsonObject> likes, JsonObject inv, String viewer) {
        JsonObject d = new JsonObject();
        d.add("invitation", inv);
        d.add("buinfo", UserRoutes.seen(s, s.db.users.get(owner(inv)), viewer));
        d.add("talkInvitationPraise", likes.get(inv.get("id").getAsString() + "/" + viewer));
        return d;
    }

    static JsonObject matchInfo(Db.User me, Map<String, Boolean> autoMatch) {
        JsonObject o = new JsonObject();
        o.addProperty("alias", me.id);
        o.add("sex", me.profile.get("sex"));
        o.addProperty("userOnOff", autoMatch.getOrDefault(me.id, false) ? 1 : 0);
        o.addProperty("sysOnOff", 1);
        return o;
    }
}
