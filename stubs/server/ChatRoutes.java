/*
 * Stands in for the backend's chat endpoints (app.talk.TalkApi's talk sessions, interests, intimacy and friends in
 * groups; IntimacyApi; ApiService's complaints; RoomApi's chat requests; app.group.api.GroupApi's group
 * chat rooms): a talk is one pair of users, a flash chat (type 1) until both follow, then friends (type 2); it is
 * left out while either side has the other on the blacklist. TalkApi's automaticMatch polls answer the auto-match
 * switch and pair the users who switched the call match on; ApiService's opening remarks are drawn at random from
 * the kept ones. A group's chat room hears its notices from here (members in and out, the owner's application, its
 * vote and result, a member asked to leave, the owner's term ending with the owner's leaving, a new notice); the owner's
 * term is not ended by time here. All in memory.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicLong;

import server.StubServer.Fail;

public final class ChatRoutes {
    /** A flash chat lasts this long, as the app counts remainSecond. */
    static final long FLASH_SECONDS = 24 * 3600;

    /** A talk between users a and b; interest per user: 1 = none, 2 = follows. */
    public static final class Talk {
        public final long id;
        public final String a, b;
        public int type = 1;
        public final Map<String, Integer> interest = new LinkedHashMap<>();
        public final Date created = new Date();
        public String extra;
        public int talkSeconds;
        /** 0 = no lock; 1 = a flash chat's photos and calls are locked until the two are friends */
        public int lock;

        Talk(long id, String a, String b) {
            this.id = id;
            this.a = a;
            this.b = b;
            interest.put(a, 1);
            interest.put(b, 1);
        }

        String other(String uid) {
            return uid.equals(a) ? b : a;
        }

        /** One intimacy level per 60 s of voice. */
        int degree() {
            return talkSeconds / 60;
        }
    }

    /** A chat request from a voice room: status 1 = open, 2 = accepted, 3 = refused. */
    static final class Invitation {
        final long id;
        final String from, to;
        final long roomId;
        int status = 1;

        Invitation(long id, String from, String to, long roomId) {
            this.id = id;
            this.from = from;
            this.to = to;
            this.roomId = roomId;
        }
    }

    /** A group chat room: its chat room id is the group id. */
    static final class Group {
        final long id;
        final String name;
        int hotScore;
        /** 1 = chatting, 2 = a relay-singing game, 3 = a dubbing game; uuid: the owner's term, which games run under */
        int activity = 1;
        /** applicant: who asks to be owner now, voted on by voters (the others in the group when asked) */
        String notice, owner, uuid, applicant;
        /** when the members' vote on the application ends */
        long voteEnd;
        final java.util.Set<String> voters = new java.util.HashSet<>();
        /** the votes on the application; the members the owner asked to leave this term */
        final List<String> agree = new ArrayList<>(), oppose = new ArrayList<>(), removed = new ArrayList<>();
        /** uid -> hearts the user gave here */
        final Map<String, Integer> scores = new LinkedHashMap<>();

        Group(long id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    /** The opening remarks that the chat's Idea card offers. */
    public static final List<String> OPENING_REMARKS = List.of(
            "What song has been stuck in your head this week?", "If you could travel anywhere tomorrow, where would you go?",
            "What made you smile today?", "Tea or coffee, and why?", "What is the best thing you have eaten lately?",
            "Tell me about a place you love.", "What do you do to relax after a long day?");

    /** The server's codes for an application while the group has an owner or applicant, and while the user must wait. */
    static final int HAS_OWNER = 136, MUST_WAIT = 137;
    /** The members' time to vote, the owner's term in hours, and a refused applicant's wait before applying again. */
    static final int VOTE_SECONDS = 60, TERM_HOURS = 24, APPLY_AGAIN_SECONDS = 600;
    /** A group's chat room history on entry holds this many messages. */
    static final int HISTORY_COUNT = 20;
    private static final java.util.Timer VOTE_ENDS = new java.util.Timer("group-votes", true);

    static volatile ChatRoutes current;

    private final Db db;
    private final AtomicLong ids = new AtomicLong(100);
    public final List<Talk> talks = new ArrayList<>();
    private final List<Invitation> invitations = new ArrayList<>();
    final Map<Long, Group> groups = new LinkedHashMap<>();
    /** "uid|alias": uid does not like alias in group chats */
    private final java.util.Set<String> notLiked = java.util.concurrent.ConcurrentHashMap.newKeySet();
    /** uid -> group id the user is in now */
    private final Map<String, Long> inGroup = new LinkedHashMap<>();
    /** "uid|group id" -> when the user's application there was refused */
    private final Map<String, Long> refused = new java.util.HashMap<>();
    /** complaints about chat partners: {id: the user complained of, talkId, by}; about a message also objType, objExtra
     * (its kind and what it said), and in a group groupId instead of talkId */
    private final List<JsonObject> complaints = java.util.Collections.synchronizedList(new ArrayList<>());

    private ChatRoutes(Db db) {
        this.db = db;
    }

    /** The talk between two users, made as a flash chat when there is none (tests and the server's own areas). */
    public static synchronized Talk talk(String a, String b) {
        ChatRoutes c = current;
        Talk t = c.find(a, b);
        if (t == null) c.talks.add(t = new Talk(c.ids.incrementAndGet(), a, b));
        return t;
    }

    /** The complaints about chat partners made so far. */
    public static List<JsonObject> complaints() {
        return current.complaints;
    }

    /** A group chat room (tests): its id. */
    public static synchronized long group(String name) {
        Group g = new Group(current.ids.incrementAndGet(), name);
        current.groups.put(g.id, g);
        return g.id;
    }

    /** A chat request from a voice room (tests; the room's v2/room/invitation does the same). */
    public static synchronized void invite(String from, String to, long roomId) {
        current.invitations.add(new Invitation(current.ids.incrementAndGet(), from, to, roomId));
    }

    /** Whether a chat request from one user to another is still open. */
    static boolean requested(String from, String to) {
        ChatRoutes c = current;
        synchronized (c) {
            for (Invitation i : c.invitations) if (i.status == 1 && i.from.equals(from) && i.to.equals(to)) return true;
        }
        return false;
    }

    /** Whether both users follow each other in their chat, which makes it a friend talk. */
    static boolean friends(String a, String b) {
        ChatRoutes c = current;
        synchronized (c) {
            Talk t = c.find(a, b);
            return t != null && t.type == 2;
        }
    }

    /** The user owns the group (tests; v2/group/owner/apply does the same). */
    public static synchronized void makeOwner(String uid, long groupId) {
        Group g = current.groups.get(groupId);
        g.owner = uid;
        g.uuid = current.db.newId("term");
    }

    /** The user is in the group now (tests; v2/group/join does the same). */
    public static synchronized void enterGroup(String uid, long groupId) {
        current.inGroup.put(uid, groupId);
    }

    public static void register(StubServer s) {
        ChatRoutes c = new ChatRoutes(s.db);
        current = c;
        s.route("GET", "v1/talk/session/list", r -> c.list(r.me()));
        // up to num of the kept opening remarks, in a random order
        s.route("GET", "v1/resource/openingremarks/list/random", r -> {
            List<String> picked = new ArrayList<>(OPENING_REMARKS);
            java.util.Collections.shuffle(picked);
            List<JsonObject> out = new ArrayList<>();
            for (String remark : picked.subList(0, Math.min(r.num("num", 10), picked.size()))) {
                JsonObject o = new JsonObject();
                o.addProperty("content", remark);
                out.add(o);
            }
            return out;
        });
        s.route("POST", "v1/talk/session/info", r -> {
            Db.User me = r.me();
            String buid = r.need("buid");
            if (buid.equals(me.id)) throw new Fail(StubServer.BAD_REQUEST, "cannot chat with yourself");
            UserRoutes.user(c.db, buid);
            boolean made = c.find(me.id, buid) == null;
            Talk t = talk(me.id, buid);
            if (r.str("extra") != null) t.extra = r.str("extra");
            List<JsonObject> out = new ArrayList<>();
            out.add(c.detail(t, me.id));
            out.get(0).addProperty("isnew", made); // new only when this call made the talk
            return out;
        });
        s.route("POST", "v1/talk/session/{id}/info", r -> {
            c.mine(r, r.need("id")).extra = r.str("extra");
            return null;
        });
        s.route("POST", "v1/talk/session/{id}/interest", r -> {
            Talk t = c.mine(r, r.need("id"));
            synchronized (c) {
                t.interest.put(r.me().id, 2);
                if (t.interest.get(t.a) == 2 && t.interest.get(t.b) == 2) t.type = 2;
            }
            return c.info(t, r.me().id);
        });
        s.route("GET", "v1/talk/session/{id}/interest", r -> {
            Talk t = c.mine(r, r.need("id"));
            List<JsonObject> out = new ArrayList<>();
            out.add(c.info(t, t.other(r.me().id)));
            return out;
        });
        s.route("PUT", "v1/talk/session/{id}/interest/cancle", r -> {
            Talk t = c.mine(r, r.need("id"));
            synchronized (c) {
                t.interest.put(r.me().id, 1);
                t.type = 1;
            }
            return null;
        });
        s.route("POST", "v1/talk/session/{id}/block", r -> {
            Talk t = c.mine(r, r.need("id"));
            synchronized (c) {
                c.talks.remove(t);
            }
            return new JsonObject();
        });
        s.route("POST", "v1/talk/friend/{id}/del", r -> {
            Talk t = c.mine(r, r.need("id"));
            synchronized (c) {
                c.talks.remove(t);
            }
            return null;
        });
        s.route("POST", "v1/talk/intimacy", r -> {
            Talk t = c.mine(r, r.need("talkId"));
            int seconds = r.num("talkLenght", 0);
            if (seconds <= 0) throw new Fail(StubServer.BAD_REQUEST, "talkLenght must be positive");
            synchronized (c) {
                t.talkSeconds += seconds;
            }
            JsonObject d = new JsonObject();
            d.addProperty("data", t.degree());
            return d;
        });
        s.route("GET", "v1/intimacy/intimacy", r -> {
            Talk t = c.find(r.me().id, r.need("buid"));
            JsonObject d = new JsonObject();
            d.addProperty("level", t == null ? 0 : t.degree());
            return d;
        });
        s.route("GET", "v1/talk/automaticMatch", r -> c.automaticMatch(r.me(), false));
        s.route("GET", "v1/talk/voiceCall/automaticMatch", r -> c.automaticMatch(r.me(), true));
        s.route("GET", "v1/talk/friendsInGroup", r -> c.friendsInGroup(r.me(), r.num("pageIndex", 1), r.num("pageSize", 20)));
        s.route("POST", "v1/behavior/person/complaint", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("id", r.need("id"));
            o.addProperty("talkId", r.str("talkId"));
            o.addProperty("by", r.me().id);
            c.complaints.add(o);
            return null;
        });
        s.route("POST", "v1/complaint/talk", r -> {
            Talk t = c.mine(r, r.need("talkId"));
            c.complain(r, t.other(r.me().id), "talkId", t.id);
            return null;
        });
        // chat requests made in voice rooms
        s.route("POST", "v2/room/invitation", r -> {
            Db.User me = r.me();
            String to = r.need("bAlias");
            if (to.equals(me.id)) throw new Fail(StubServer.BAD_REQUEST, "cannot invite yourself");
            UserRoutes.user(c.db, to);
            Invitation i;
            synchronized (c) {
                c.invitations.add(i = new Invitation(c.ids.incrementAndGet(), me.id, to, r.num("roomId", 0))); // a profile sends no room
            }
            c.tell(i, to, me.id, "AW:RoomUserInvitationCreate");
            return null;
        });
        s.route("GET", "v2/room/invitation/page", r -> c.invitationPage(r.me().id, r.num("pageIndex", 1), r.num("pageSize", 20)));
        s.route("POST", "v2/room/invitation/accpet", r -> {
            Invitation i = c.answer(r, 2);
            talk(i.from, i.to);
            c.tell(i, i.from, i.to, "AW:RoomUserInvitationAccept");
            return null;
        });
        s.route("POST", "v2/room/invitation/refuse", r -> {
            c.answer(r, 3);
            return null;
        });
        c.registerGroups(s);
    }

    /** Keeps the session's user's complaint about a user's message in a talk or a group. */
    private void complain(StubServer.Req r, String about, String where, long id) {
        JsonObject o = new JsonObject();
        o.addProperty("id", about);
        o.addProperty(where, id);
        o.addProperty("by", r.me().id);
        o.addProperty("objType", r.num("objType", 0));
        o.addProperty("objExtra", r.str("objExtra"));
        complaints.add(o);
    }

    private Talk find(String a, String b) {
        for (Talk t : talks) if (t.a.equals(a) && t.b.equals(b) || t.a.equals(b) && t.b.equals(a)) return t;
        return null;
    }

    /** The heartbeat call match: uid -> the talk with the user matched to them, until they are told of it. */
    private final Map<String, Talk> callMatches = new LinkedHashMap<>();
    /** Users whose matched talk a poll has handed over already. */
    private final java.util.Set<String> handedOver = new java.util.HashSet<>();

    /**
     * The auto-match state (FastMatchResp): matching is open, and the user's switch is as MatchRoutes keeps it. For
     * the call match a switched-on user is paired with another who waits: both switches go off and they share a talk.
     * The poll that finds the match hands the talk over; the next one tells the user (AW:VoiceCallAutomaticMatchResult),
     * so the app already holds the talk that the result names.
     */
    private synchronized JsonObject automaticMatch(Db.User me, boolean call) {
        if (call && !callMatches.containsKey(me.id) && db.autoMatch.getOrDefault(me.id, false)) {
            for (Map.Entry<String, Boolean> e : db.autoMatch.entrySet()) {
                String other = e.getKey();
                if (!e.getValue() || other.equals(me.id) || callMatches.containsKey(other)) continue;
                Talk t = find(me.id, other);
                if (t == null) talks.add(t = new Talk(ids.incrementAndGet(), me.id, other));
                db.autoMatch.put(me.id, false);
                db.autoMatch.put(other, false);
                callMatches.put(me.id, t);
                callMatches.put(other, t);
                break;
            }
        }
        JsonObject d = new JsonObject();
        d.addProperty("matchOpen", true);
        d.add("automaticMatch", MatchRoutes.matchInfo(me, db.autoMatch));
        Talk t = call ? callMatches.get(me.id) : null;
        if (t != null) {
            d.add("talkInfo", detail(t, me.id));
            if (!handedOver.add(me.id)) {
                callMatches.remove(me.id);
                handedOver.remove(me.id);
                JsonObject m = new JsonObject();
                m.addProperty("talkId", t.id);
                m.add("voicenick", db.users.get(t.other(me.id)).profile.get("voicenick"));
                server.im.ImRoutes.sendFromServer(t.other(me.id), me.id, 1, t.other(me.id), "AW:VoiceCallAutomaticMatchResult", 3,
                        m.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
            }
        }
        return d;
    }

    /** The session user's talk with this id. */
    private synchronized Talk mine(StubServer.Req r, String id) {
        String me = r.me().id;
        for (Talk t : talks) if (String.valueOf(t.id).equals(id) && (t.a.equals(me) || t.b.equals(me))) return t;
        throw new Fail(StubServer.BAD_REQUEST, "no such talk");
    }

    private synchronized List<JsonObject> list(Db.User me) {
        List<JsonObject> out = new ArrayList<>();
        for (Talk t : talks) {
            // a talk ends while either side has the other on the blacklist
            if ((t.a.equals(me.id) || t.b.equals(me.id)) && !blocks(t.a, t.b) && !blocks(t.b, t.a)) out.add(detail(t, me.id));
        }
        return out;
    }

    private boolean blocks(String uid, String other) {
        Db.User u = db.users.get(uid);
        return u != null && u.blocked.contains(other);
    }

    /** TalkInfo as uid sees the talk. */
    private JsonObject info(Talk t, String uid) {
        String other = t.other(uid);
        JsonObject o = new JsonObject();
        o.addProperty("id", t.id);
        o.addProperty("sessionId", String.valueOf(t.id));
        o.addProperty("uid", uid);
        o.addProperty("buid", other);
        o.addProperty("type", t.type);
        o.addProperty("interest", t.interest.get(uid));
        o.addProperty("lock", t.lock);
        o.addProperty("anonymous", 2);
        o.addProperty("masknick", db.masknick(uid));
        o.addProperty("hermasknick", db.masknick(other));
        o.addProperty("extra", t.extra);
        o.addProperty("timestamp", date(t.created));
        long remain = FLASH_SECONDS - (System.currentTimeMillis() - t.created.getTime()) / 1000;
        o.addProperty("remainSecond", t.type == 1 ? Math.max(0, remain) : 0);
        o.addProperty("totalSecond", FLASH_SECONDS);
        return o;
    }

    private JsonObject detail(Talk t, String uid) {
        JsonObject d = new JsonObject();
        d.add("buinfo", db.users.get(t.other(uid)).profile);
        d.add("talkSession", info(t, uid));
        d.addProperty("intimacyDegree", t.degree());
        return d;
    }

    private String nick(String uid) {
        Db.User u = db.users.get(uid);
        return u == null || !u.profile.has("nick") ? uid : u.profile.get("nick").getAsString();
    }

    static String date(Date d) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        return f.format(d);
    }

    private synchronized List<JsonObject> invitationPage(String me, int page, int size) {
        List<JsonObject> all = new ArrayList<>();
        for (int k = invitations.size() - 1; k >= 0; k--) {
            Invitation i = invitations.get(k);
            if (!i.to.equals(me) && !i.from.equals(me)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("invitationId", i.id);
            o.addProperty("creator", i.from.equals(me));
            o.addProperty("status", i.status);
            o.add("targetInfo", db.users.get(i.from.equals(me) ? i.to : i.from).profile);
            all.add(o);
        }
        return SquareRoutes.page(all, page, size);
    }

    /** An IM notice of a chat request to one side, from and naming the other: {roomId, alias, nick, invitationId}. */
    private void tell(Invitation i, String to, String other, String objectName) {
        JsonObject o = new JsonObject();
        o.addProperty("roomId", i.roomId);
        o.addProperty("alias", other);
        o.addProperty("nick", nick(other));
        o.addProperty("invitationId", i.id);
        server.im.ImRoutes.sendFromServer(other, to, 1, other, objectName, 0, o.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /** The invited user answers an open request. */
    private synchronized Invitation answer(StubServer.Req r, int status) {
        String me = r.me().id, id = r.need("invitationId");
        for (Invitation i : invitations) {
            if (String.valueOf(i.id).equals(id) && i.to.equals(me)) {
                if (i.status != 1) throw new Fail(StubServer.BAD_REQUEST, "already answered");
                i.status = status;
                return i;
            }
        }
        throw new Fail(StubServer.BAD_REQUEST, "no such invitation");
    }

    /** My friends (type 2 talks) who are in a group now. */
    private synchronized JsonObject friendsInGroup(Db.User me, int page, int size) {
        JsonArray all = new JsonArray();
        for (Talk t : talks) {
            if (t.type != 2 || !(t.a.equals(me.id) || t.b.equals(me.id))) continue;
            String friend = t.other(me.id);
            Long gid = inGroup.get(friend);
            if (gid == null) continue;
            JsonObject o = new JsonObject();
            o.add("personInfo", db.users.get(friend).profile);
            JsonObject playing = new JsonObject();
            playing.addProperty("alias", friend);
            playing.add("group", groupInfo(groups.get(gid)));
            o.add("aliasGroup", playing);
            all.add(o);
        }
        JsonArray pageList = new JsonArray();
        for (int k = (Math.max(page, 1) - 1) * size; k < all.size() && pageList.size() < size; k++) pageList.add(all.get(k));
        JsonObject d = new JsonObject();
        d.addProperty("count", all.size());
        d.addProperty("pageIndex", page);
        d.addProperty("pageSize", size);
        d.add("friendsList", pageList);
        return d;
    }

    /** Group chat rooms: recommended groups, join and leave (one group at a time), heat, the owner's notice, "not like". */
    private void registerGroups(StubServer s) {
        s.route("POST", "v2/group/info", r -> {
            r.me();
            // the groups the app already holds, as BitmaskUtils sets them: bit (id - 1) % 32 of the value under
            // key (id - 1) / 32, in a map or in a LongSparseArray's fields
            Map<Long, Integer> held = new java.util.HashMap<>();
            if (r.json != null && r.json.isJsonObject()) {
                JsonObject body = r.json.getAsJsonObject();
                if (body.has("mKeys")) {
                    for (int i = 0; i < body.get("mSize").getAsInt(); i++) {
                        held.put(body.getAsJsonArray("mKeys").get(i).getAsLong(), body.getAsJsonArray("mValues").get(i).getAsInt());
                    }
                } else {
                    for (String k : body.keySet()) held.put(Long.parseLong(k), body.get(k).getAsInt());
                }
            }
            emptyGroup(); // as the backend: a group nobody is in is always there to recommend
            List<JsonObject> out = new ArrayList<>();
            synchronized (this) {
                for (Group g : groups.values()) {
                    if ((held.getOrDefault((g.id - 1) / 32, 0) & 1 << (g.id - 1) % 32) == 0) out.add(groupDetail(g, r.me().id));
                }
            }
            return out;
        });
        s.route("POST", "v2/group/join", r -> {
            Db.User me = r.me();
            synchronized (this) {
                Group g = group(r);
                Long was = inGroup.get(me.id);
                if (was != null && was != g.id) leave(me.id, groups.get(was)); // one group at a time
                if (!Long.valueOf(g.id).equals(was)) tellGroup(g, me.id, "AW:GroupIn", notice(g, me.id));
                inGroup.put(me.id, g.id);
                return groupDetail(g, me.id);
            }
        });
        s.route("GET", "v2/group/now", r -> {
            String me = r.me().id;
            Long gid = inGroup.get(me);
            return gid == null ? null : groupDetail(groups.get(gid), me);
        });
        s.route("POST", "v2/group/leave", r -> {
            String me = r.me().id;
            synchronized (this) {
                Group g = group(r);
                if (!Long.valueOf(g.id).equals(inGroup.get(me))) throw new Fail(StubServer.BAD_REQUEST, "not in this group");
                leave(me, g);
            }
            return null;
        });
        s.route("POST", "v2/group/heart", r -> {
            r.me();
            synchronized (this) {
                Group g = group(r);
                g.hotScore += Math.max(0, r.num("num", 0));
                g.scores.merge(r.me().id, Math.max(0, r.num("num", 0)), Integer::sum);
                return groupDetail(g, r.me().id);
            }
        });
        s.route("POST", "v2/group/empty", r -> {
            r.me();
            return groupDetail(emptyGroup(), r.me().id);
        });
        s.route("GET", "v2/group/userScore/page", r -> {
            String me = r.me().id;
            synchronized (this) {
                Group g = group(r);
                List<JsonObject> ranked = new ArrayList<>();
                for (Map.Entry<String, Long> e : inGroup.entrySet()) {
                    if (e.getValue() != g.id) continue;
                    JsonObject o = new JsonObject();
                    o.addProperty("alias", e.getKey());
                    o.addProperty("score", g.scores.getOrDefault(e.getKey(), 0));
                    o.add("userDto", db.users.get(e.getKey()).profile);
                    ranked.add(o);
                }
                ranked.sort((a, b) -> b.get("score").getAsInt() - a.get("score").getAsInt());
                JsonObject page = new JsonObject();
                for (int i = 0; i < ranked.size(); i++) {
                    ranked.get(i).addProperty("rank", i + 1);
                    if (ranked.get(i).get("alias").getAsString().equals(me)) page.add("my", ranked.get(i));
                }
                JsonArray list = new JsonArray();
                SquareRoutes.page(ranked, r.num("pageIndex", 1), r.num("pageSize", 20)).forEach(list::add);
                page.addProperty("size", ranked.size());
                page.add("groupUserScoreDtos", list);
                return page;
            }
        });
        // The others in the group vote on an application; it is decided when all have voted or the time is up.
        s.route("POST", "v2/group/owner/apply", r -> {
            String me = r.me().id;
            synchronized (this) {
                Group g = group(r);
                if (!Long.valueOf(g.id).equals(inGroup.get(me))) throw new Fail(StubServer.BAD_REQUEST, "not in this group");
                if (g.owner != null || g.applicant != null) throw new Fail(HAS_OWNER, "the group has an owner");
                if (applyAgainAt(me, g) > System.currentTimeMillis()) throw new Fail(MUST_WAIT, "apply again later");
                g.applicant = me;
                long voteEnd = g.voteEnd = System.currentTimeMillis() + VOTE_SECONDS * 1000L;
                g.agree.clear();
                g.oppose.clear();
                g.voters.clear();
                for (Map.Entry<String, Long> e : inGroup.entrySet()) if (e.getValue() == g.id && !e.getKey().equals(me)) g.voters.add(e.getKey());
                JsonObject m = notice(g, me);
                m.addProperty("time", VOTE_SECONDS);
                tellGroup(g, me, "AW:GroupOwnerApply", m);
                if (g.voters.isEmpty()) decide(g);
                else VOTE_ENDS.schedule(new java.util.TimerTask() {
                    @Override
                    public void run() {
                        synchronized (ChatRoutes.this) {
                            if (g.applicant != null && g.voteEnd == voteEnd) decide(g);
                        }
                    }
                }, VOTE_SECONDS * 1000L);
            }
            return null;
        });
        s.route("POST", "v2/group/owner/vote", r -> {
            String me = r.me().id;
            synchronized (this) {
                Group g = group(r);
                if (!r.need("ownerAlias").equals(g.applicant)) throw new Fail(StubServer.BAD_REQUEST, "no such application");
                if (!g.voters.contains(me) || g.agree.contains(me) || g.oppose.contains(me)) throw new Fail(StubServer.BAD_REQUEST, "not a voter");
                (Boolean.parseBoolean(r.need("flag")) ? g.agree : g.oppose).add(me);
                if (g.agree.size() + g.oppose.size() == g.voters.size()) decide(g);
            }
            return null;
        });
        // The owner asks a member to leave the group.
        s.route("POST", "v2/group/owner/remove", r -> {
            String me = r.me().id, alias = r.need("alias");
            synchronized (this) {
                Group g = group(r);
                if (!me.equals(g.owner)) throw new Fail(StubServer.BAD_REQUEST, "only the owner may ask a member to leave");
                if (alias.equals(me) || !Long.valueOf(g.id).equals(inGroup.get(alias))) throw new Fail(StubServer.BAD_REQUEST, "not a member here");
                g.removed.add(alias);
                JsonObject m = new JsonObject();
                m.addProperty("groupId", g.id);
                m.addProperty("bAlias", alias);
                m.addProperty("name", nick(alias));
                tellGroup(g, null, "AW:GroupBLeave", m);
                inGroup.remove(alias);
            }
            return null;
        });
        s.route("POST", "v2/group/owner/notice", r -> {
            String me = r.me().id;
            synchronized (this) {
                Group g = group(r);
                if (!me.equals(g.owner)) throw new Fail(StubServer.BAD_REQUEST, "only the owner may change the notice");
                g.notice = r.str("notice");
                JsonObject m = new JsonObject();
                m.addProperty("groupId", g.id);
                m.addProperty("notice", g.notice);
                tellGroup(g, null, "AW:GroupOwnerNotice", m);
            }
            return null;
        });
        // The group chat room's latest stored messages, newest first, as the app reads them (RongYunHistoryInfo).
        s.route("GET", "v1/rongyun/group/history", r -> {
            r.me();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject h : server.im.ImRoutes.chatRoomHistory(String.valueOf(group(r).id), HISTORY_COUNT)) {
                String from = h.get("from").getAsString();
                JsonObject m = new JsonObject();
                m.addProperty("fromUserId", from);
                m.addProperty("toUserId", h.get("target").getAsString());
                m.addProperty("objectName", h.get("objectName").getAsString());
                m.addProperty("content", new String(java.util.Base64.getDecoder().decode(h.get("content").getAsString()), java.nio.charset.StandardCharsets.UTF_8));
                m.addProperty("msgTimestamp", h.get("sentTime").getAsLong());
                m.addProperty("msgUid", h.get("uid").getAsString());
                JsonObject o = new JsonObject();
                o.add("rongyunMsg", m);
                if (db.users.containsKey(from)) o.add("userDto", db.users.get(from).profile);
                out.add(o);
            }
            return out;
        });
        s.route("POST", "v1/group/{groupId}/complaint", r -> {
            complain(r, UserRoutes.user(db, r.need("bAlias")).id, "groupId", group(r).id);
            return null;
        });
        // The app reads true as "marked not liked" (GroupChatUserDialog.queryIsNotLike).
        s.route("GET", "v2/group/isLike", r -> notLiked.contains(r.me().id + "|" + r.need("bAlias")));
        s.route("POST", "v2/group/notLike", r -> {
            notLiked.add(r.me().id + "|" + r.need("bAlias"));
            return null;
        });
        s.route("DELETE", "v2/group/notLike", r -> {
            notLiked.remove(r.me().id + "|" + r.need("bAlias"));
            return null;
        });
    }

    /** {groupId, alias, name} of a group notice about a user. */
    private JsonObject notice(Group g, String uid) {
        JsonObject m = new JsonObject();
        m.addProperty("groupId", g.id);
        m.addProperty("alias", uid);
        m.addProperty("name", nick(uid));
        return m;
    }

    /** A group notice to the users in the group's chat room, but for one (null: to all). */
    private void tellGroup(Group g, String except, String objectName, JsonObject body) {
        byte[] content = body.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
        String from = body.has("alias") ? body.get("alias").getAsString() : body.has("bAlias") ? body.get("bAlias").getAsString() : g.owner;
        for (String uid : server.im.ImRoutes.chatRoomMembers(String.valueOf(g.id))) {
            if (!uid.equals(except)) server.im.ImRoutes.sendFromServer(from, uid, 4, String.valueOf(g.id), objectName, 0, content);
        }
    }

    /** The applicant becomes owner unless more voters disagreed than agreed; a refused one must wait to apply again. */
    private void decide(Group g) {
        boolean granted = g.oppose.size() <= g.agree.size();
        String alias = g.applicant;
        g.applicant = null;
        if (granted) {
            g.owner = alias;
            g.uuid = db.newId("term");
            g.removed.clear();
        } else {
            refused.put(alias + "|" + g.id, System.currentTimeMillis());
        }
        JsonObject m = notice(g, alias);
        m.addProperty("result", granted);
        m.addProperty("delayHour", TERM_HOURS);
        tellGroup(g, null, "AW:GroupOwnerApplyResult", m);
    }

    /** When the user may apply for the group's owner again (0: now). */
    private long applyAgainAt(String uid, Group g) {
        Long at = refused.get(uid + "|" + g.id);
        return at == null ? 0 : at + APPLY_AGAIN_SECONDS * 1000L;
    }

    /** The user leaves the group: the others are told, and an owner's term or an application ends with it. */
    private void leave(String uid, Group g) {
        inGroup.remove(uid);
        tellGroup(g, uid, "AW:GroupOut", notice(g, uid));
        if (uid.equals(g.applicant)) g.applicant = null;
        if (uid.equals(g.owner)) {
            JsonObject m = notice(g, uid);
            m.addProperty("uuid", g.uuid);
            g.owner = g.uuid = g.notice = null;
            tellGroup(g, uid, "AW:GroupOwnerInvalid", m);
        }
    }

    /** A group nobody is in, made when there is none. */
    private Group emptyGroup() {
        synchronized (this) {
            for (Group g : groups.values()) if (!inGroup.containsValue(g.id)) return g;
        }
        return groups.get(group("Planet " + (ids.get() + 1)));
    }

    private Group group(StubServer.Req r) {
        Group g = groups.get(Long.parseLong(r.need("groupId")));
        if (g == null) throw new Fail(StubServer.BAD_REQUEST, "no such group");
        return g;
    }

    static JsonObject groupInfo(Group g) {
        JsonObject o = new JsonObject();
        o.addProperty("id", g.id);
        o.addProperty("name", g.name);
        o.addProperty("picTypeIndex", (int) (g.id % 4));
        return o;
    }

    /** The group as the viewer sees it: a refused applicant also gets when the refusal was and the wait after it. */
    private synchronized JsonObject groupDetail(Group g, String viewer) {
        JsonObject d = new JsonObject();
        d.add("group", groupInfo(g));
        d.addProperty("hotScore", g.hotScore);
        d.addProperty("activity", g.activity);
        d.addProperty("maxScore", 1000);
        JsonArray online = new JsonArray();
        for (Map.Entry<String, Long> e : inGroup.entrySet()) if (e.getValue() == g.id) online.add(db.users.get(e.getKey()).profile);
        d.addProperty("onLineNum", online.size());
        d.add("onLineUsers", online);
        d.addProperty("now", date(new Date()));
        if (g.owner != null || g.applicant != null) {
            String alias = g.owner != null ? g.owner : g.applicant;
            JsonObject owner = new JsonObject();
            owner.addProperty("alias", alias);
            owner.addProperty("status", g.owner != null ? 2 : 1);
            owner.addProperty("notice", g.notice);
            owner.addProperty("uuid", g.uuid);
            owner.add("userDto", db.users.get(alias).profile);
            owner.add("agree", new com.google.gson.Gson().toJsonTree(g.agree));
            owner.add("oppose", new com.google.gson.Gson().toJsonTree(g.oppose));
            owner.add("remove", new com.google.gson.Gson().toJsonTree(g.removed));
            d.add("groupOwnerInfo", owner);
        }
        long againAt = applyAgainAt(viewer, g);
        if (againAt > System.currentTimeMillis()) {
            d.addProperty("preApplyDate", date(new Date(againAt - APPLY_AGAIN_SECONDS * 1000L)));
            d.addProperty("applyAgainTime", APPLY_AGAIN_SECONDS);
        }
        return d;
    }
}
