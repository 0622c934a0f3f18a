/*
 * Stands in for the RongCloud IM service behind io.rong.imlib.RongIMClient (the stand-in in stubs/io/rong): routes under
 * /wumian/im/ in the server's envelope. A client connects with the IM token the server issued (uidForImToken), sends to a
 * private / system target or a chat room, and long-polls its mailbox for messages, recalls and read receipts. Message
 * bodies travel as the app's own encode() bytes (base64) under their @MessageTag object name. All in memory.
 */
package server.im;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import server.StubServer;

public final class ImRoutes {
    /** RongCloud's codes, which the client maps to its ErrorCode. */
    static final int TOKEN_INCORRECT = 31004, KICKED = 31010, NOT_IN_CHATROOM = 23406, BLACKLISTED = 405, PARAMETER_ERROR = 33003;
    static final int PRIVATE = 1, GROUP = 3, CHATROOM = 4, SYSTEM = 6;
    private static final int PERSISTED = 1;

    private static volatile ImRoutes current;

    private final StubServer server;
    private final Map<String, Box> boxes = new HashMap<>();
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    private final List<JsonObject> history = new ArrayList<>();
    private final Map<String, Set<String>> rooms = new HashMap<>();
    private final Map<String, Long> cleared = new HashMap<>();
    private final Set<String> blocked = new HashSet<>();
    private long lastTime;

    /** One user's events, numbered from 1. */
    private static final class Box {
        final List<JsonObject> events = new ArrayList<>();
        /** How far the user's clients have taken the events: a newly started client goes on from there. */
        long taken;
    }

    private ImRoutes(StubServer server) {
        this.server = server;
    }

    public static void register(StubServer s) {
        ImRoutes im = new ImRoutes(s);
        current = im;
        s.route("POST", "im/connect", im::connect);
        s.route("POST", "im/poll", im::poll);
        s.route("POST", "im/send", im::send);
        s.route("POST", "im/history", im::history);
        s.route("POST", "im/recall", im::recall);
        s.route("POST", "im/read", im::read);
        s.route("POST", "im/clean", im::clean);
        s.route("POST", "im/chatroom/join", im::join);
        s.route("POST", "im/chatroom/quit", im::quit);
        s.route("POST", "im/chatroom/members", im::members);
        s.route("POST", "im/blacklist/remove", im::unblock);
    }

    /** For the server's own areas: uid blocks (or unblocks) other, whose private messages to uid are then refused. */
    public static void block(String uid, String other, boolean block) {
        ImRoutes im = current;
        synchronized (im) {
            if (block) im.blocked.add(uid + "|" + other);
            else im.blocked.remove(uid + "|" + other);
        }
    }

    /**
     * For the server's own areas: a message from the service (or from fromId) to one user, e.g. a command or a system
     * notice. type is a ConversationType value; for a private message the conversation is fromId's.
     */
    public static void sendFromServer(String fromId, String toUid, int type, String targetId, String objectName, int flag, byte[] content) {
        ImRoutes im = current;
        synchronized (im) {
            JsonObject r = im.record(fromId, type, type == PRIVATE ? toUid : targetId, objectName, flag, Base64.getEncoder().encodeToString(content));
            if ((flag & PERSISTED) != 0) im.history.add(r);
            im.deliver(r, Collections.singleton(toUid));
        }
    }

    /** The users now in a chat room. */
    public static Set<String> chatRoomMembers(String roomId) {
        ImRoutes im = current;
        synchronized (im) {
            return new LinkedHashSet<>(im.rooms.getOrDefault(roomId, Collections.emptySet()));
        }
    }

    /** The chat room's latest "count" stored messages, newest first. */
    public static List<JsonObject> chatRoomHistory(String roomId, int count) {
        ImRoutes im = current;
        List<JsonObject> out = new ArrayList<>();
        synchronized (im) {
            for (int i = im.history.size() - 1; i >= 0 && out.size() < count; i--) {
                if (inConversation(im.history.get(i), null, CHATROOM, roomId)) out.add(im.history.get(i).deepCopy());
            }
        }
        return out;
    }

    private String me(StubServer.Req req, boolean checkSession) {
        String uid = server.uidForImToken(req.str("token"));
        if (uid == null) throw new StubServer.Fail(TOKEN_INCORRECT, "token incorrect");
        if (checkSession && !String.valueOf(req.str("session")).equals(sessions.get(uid))) {
            throw new StubServer.Fail(KICKED, "logged in elsewhere");
        }
        return uid;
    }

    private Object connect(StubServer.Req req) {
        String uid = me(req, false);
        String session = UUID.randomUUID().toString();
        sessions.put(uid, session);
        Box box = box(uid);
        synchronized (box) {
            box.notifyAll();
        }
        JsonObject d = new JsonObject();
        d.addProperty("uid", uid);
        d.addProperty("session", session);
        d.addProperty("serverTime", System.currentTimeMillis());
        return d;
    }

    /** The events after "after" (-1: after those the user's clients took), waiting up to "wait" ms for one. */
    private Object poll(StubServer.Req req) throws InterruptedException {
        String uid = me(req, true);
        long after = Long.parseLong(req.need("after"));
        long until = System.currentTimeMillis() + Math.min(req.num("wait", 0), 25000);
        Box box = box(uid);
        JsonArray out = new JsonArray();
        synchronized (box) {
            if (after < 0) after = box.taken;
            box.taken = Math.max(box.taken, after);
            while (box.events.size() <= after && System.currentTimeMillis() < until) {
                box.wait(Math.max(1, until - System.currentTimeMillis()));
                me(req, true);
            }
            for (int i = (int) after; i < box.events.size(); i++) out.add(box.events.get(i));
        }
        JsonObject d = new JsonObject();
        d.add("events", out);
        return d;
    }

    private Object send(StubServer.Req req) {
        String uid = me(req, true);
        int type = req.num("type", 0), flag = req.num("flag", 0);
        String target = req.need("target");
        JsonObject r;
        synchronized (this) {
            Set<String> to = recipients(uid, type, target);
            String content = req.str("content");
            r = record(uid, type, target, req.need("objectName"), flag, content == null ? "" : content);
            r.addProperty("pushContent", req.str("pushContent"));
            r.addProperty("pushData", req.str("pushData"));
            if ((flag & PERSISTED) != 0) history.add(r);
            deliver(r, to);
        }
        JsonObject d = new JsonObject();
        d.addProperty("uid", r.get("uid").getAsString());
        d.addProperty("sentTime", r.get("sentTime").getAsLong());
        return d;
    }

    private Set<String> recipients(String uid, int type, String target) {
        if (type == PRIVATE || type == SYSTEM) {
            server.Db.User to = server.db.users.get(target);
            if (blocked.contains(target + "|" + uid) || to != null && to.blocked.contains(uid)) throw new StubServer.Fail(BLACKLISTED, "rejected by blacklist");
            return Collections.singleton(target);
        }
        if (type == CHATROOM) {
            Set<String> members = rooms.get(target);
            if (members == null || !members.contains(uid)) throw new StubServer.Fail(NOT_IN_CHATROOM, "not in chat room");
            Set<String> to = new LinkedHashSet<>(members);
            to.remove(uid);
            return to;
        }
        throw new StubServer.Fail(PARAMETER_ERROR, "conversation type " + type + " is not served");
    }

    private JsonObject record(String from, int type, String target, String objectName, int flag, String content) {
        JsonObject r = new JsonObject();
        r.addProperty("kind", "msg");
        r.addProperty("uid", UUID.randomUUID().toString());
        r.addProperty("type", type);
        r.addProperty("target", target);
        r.addProperty("from", from);
        r.addProperty("objectName", objectName);
        r.addProperty("flag", flag);
        r.addProperty("content", content);
        lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
        r.addProperty("sentTime", lastTime);
        return r;
    }

    private void deliver(JsonObject event, Set<String> to) {
        for (String uid : to) {
            Box box = box(uid);
            synchronized (box) {
                JsonObject e = event.deepCopy();
                e.addProperty("seq", box.events.size() + 1);
                box.events.add(e);
                box.notifyAll();
            }
        }
    }

    private synchronized Box box(String uid) {
        return boxes.computeIfAbsent(uid, k -> new Box());
    }

    /** Whether a stored message belongs to uid's conversation (type, target). */
    private static boolean inConversation(JsonObject r, String uid, int type, String target) {
        if (r.get("type").getAsInt() != type) return false;
        String from = r.get("from").getAsString(), to = r.get("target").getAsString();
        if (type == PRIVATE) return from.equals(uid) && to.equals(target) || from.equals(target) && to.equals(uid);
        return to.equals(target);
    }

    /** Up to "count" stored messages of the conversation sent before "before" (0: any), newest first. */
    private Object history(StubServer.Req req) {
        String uid = me(req, true);
        int type = req.num("type", 0), count = req.num("count", 20);
        String target = req.need("target");
        long before = Long.parseLong(req.need("before"));
        JsonArray out = new JsonArray();
        synchronized (this) {
            long mark = cleared.getOrDefault(uid + "|" + type + "|" + target, 0L);
            for (int i = history.size() - 1; i >= 0 && out.size() < count; i--) {
                JsonObject r = history.get(i);
                long t = r.get("sentTime").getAsLong();
                if (inConversation(r, uid, type, target) && (before <= 0 || t < before) && t > mark) out.add(r);
            }
        }
        JsonObject d = new JsonObject();
        d.add("messages", out);
        return d;
    }

    /** The sender recalls a stored message: those who got it are told, and the stored copy becomes a recall notice. */
    private Object recall(StubServer.Req req) {
        String uid = me(req, true);
        String msgUid = req.need("uid");
        long now;
        synchronized (this) {
            JsonObject r = null;
            for (JsonObject h : history) if (h.get("uid").getAsString().equals(msgUid)) r = h;
            if (r == null || !r.get("from").getAsString().equals(uid)) throw new StubServer.Fail(PARAMETER_ERROR, "no such message of yours");
            now = Math.max(System.currentTimeMillis(), lastTime + 1);
            lastTime = now;
            JsonObject e = r.deepCopy();
            e.addProperty("kind", "recall");
            e.addProperty("operatorId", uid);
            e.addProperty("recallTime", now);
            int type = r.get("type").getAsInt();
            String target = r.get("target").getAsString();
            Set<String> to = new LinkedHashSet<>(type == CHATROOM ? rooms.getOrDefault(target, Collections.emptySet()) : Collections.singleton(target));
            to.remove(uid);
            deliver(e, to);
            JsonObject ntf = new JsonObject();
            ntf.addProperty("operatorId", uid);
            ntf.addProperty("recallTime", now);
            ntf.addProperty("originalObjectName", r.get("objectName").getAsString());
            r.addProperty("objectName", "RC:RcNtf");
            r.addProperty("content", Base64.getEncoder().encodeToString(ntf.toString().getBytes(StandardCharsets.UTF_8)));
        }
        JsonObject d = new JsonObject();
        d.addProperty("recallTime", now);
        return d;
    }

    /** A read receipt in a private chat: the other side learns that uid read up to "timestamp". */
    private Object read(StubServer.Req req) {
        String uid = me(req, true);
        if (req.num("type", 0) != PRIVATE) throw new StubServer.Fail(PARAMETER_ERROR, "read receipts are for private chats");
        JsonObject e = new JsonObject();
        e.addProperty("kind", "read");
        e.addProperty("type", PRIVATE);
        e.addProperty("from", uid);
        e.addProperty("timestamp", Long.parseLong(req.need("timestamp")));
        synchronized (this) {
            deliver(e, Collections.singleton(req.need("target")));
        }
        return null;
    }

    /** uid's remote history of the conversation starts after "time". */
    private Object clean(StubServer.Req req) {
        String uid = me(req, true);
        synchronized (this) {
            cleared.put(uid + "|" + req.num("type", 0) + "|" + req.need("target"), Long.parseLong(req.need("time")));
        }
        return null;
    }

    /** Joins (creating the room if needed) and answers the room's latest "count" stored messages, oldest first. */
    private Object join(StubServer.Req req) {
        String uid = me(req, true);
        String roomId = req.need("roomId");
        int count = req.num("count", -1);
        JsonArray out = new JsonArray();
        synchronized (this) {
            rooms.computeIfAbsent(roomId, k -> new LinkedHashSet<>()).add(uid);
            List<JsonObject> latest = new ArrayList<>();
            for (int i = history.size() - 1; i >= 0 && latest.size() < count; i--) {
                if (inConversation(history.get(i), uid, CHATROOM, roomId)) latest.add(0, history.get(i));
            }
            for (JsonObject r : latest) out.add(r);
        }
        JsonObject d = new JsonObject();
        d.add("messages", out);
        return d;
    }

    private Object quit(StubServer.Req req) {
        String uid = me(req, true);
        synchronized (this) {
            Set<String> members = rooms.get(req.need("roomId"));
            if (members != null) members.remove(uid);
        }
        return null;
    }

    private Object members(StubServer.Req req) {
        me(req, true);
        JsonArray out = new JsonArray();
        for (String m : chatRoomMembers(req.need("roomId"))) out.add(m);
        JsonObject d = new JsonObject();
        d.add("members", out);
        return d;
    }

    private Object unblock(StubServer.Req req) {
        String uid = me(req, true);
        block(uid, req.need("userId"), false);
        return null;
    }
}
