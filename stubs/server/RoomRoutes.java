/*
 * Stands in for the backend's voice-room endpoints (app.net.api.room.RoomApi v2/room/...), the room-user
 * complaint and the gift catalog and gift sending (GiftService v1/gift/..., paid in gold through MineRoutes'
 * wallets, the receiver earning diamonds and charm): room lists (hot, newest, recently visited, followed),
 * search, create and edit, detail, enter and leave with heartbeats, seats (take, leave, lock), online members,
 * forbid, kick, managers, follows, and free and custom backgrounds
 * (private-chat requests from rooms are ChatRoutes').
 * A room's chat travels through the IM stand-in's chat room named by the room's uuid.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import server.StubServer.Fail;
import server.StubServer.Req;

public final class RoomRoutes {
    public static final int SEATS = 8, MAX_MANAGERS = 5, DIY_GOLD = 500, DIY_DAYS = 30;
    /** Envelope code for a refused room action (kicked, locked or taken seat, not allowed). */
    public static final int REFUSED = 2;

    /** One room; the owner's id is the room's alias. */
    public static final class Room {
        public final long id;
        public final String owner, uuid = UUID.randomUUID().toString();
        public String name, notice, picUrl, backgroundUrl;
        public int backgroundType = 1;
        public final String[] seats = new String[SEATS + 1];
        public final boolean[] locked = new boolean[SEATS + 1];
        public final Set<String> online = new LinkedHashSet<>(), followers = ConcurrentHashMap.newKeySet(),
                forbidden = new LinkedHashSet<>(), kicked = ConcurrentHashMap.newKeySet(), managers = new LinkedHashSet<>();
        public long heat;

        Room(long id, String owner) {
            this.id = id;
            this.owner = owner;
        }
    }

    private static final Map<StubServer, RoomRoutes> ALL = Collections.synchronizedMap(new java.util.WeakHashMap<>());
    private final AtomicLong ids = new AtomicLong(100);
    public final Map<Long, Room> rooms = new ConcurrentHashMap<>();
    /** uid -> ids of rooms they entered, latest first */
    public final Map<String, List<Long>> recent = new ConcurrentHashMap<>();
    /** free backgrounds id -> url; uid -> their uploaded backgrounds (id -> url) */
    public final Map<Long, String> freeBackgrounds = new java.util.LinkedHashMap<>();
    public final Map<String, Map<Long, String>> diyBackgrounds = new ConcurrentHashMap<>();
    public final List<JsonObject> gifts = new ArrayList<>(),
            complaints = Collections.synchronizedList(new ArrayList<>());
    private final StubServer s;

    private RoomRoutes(StubServer s) {
        this.s = s;
    }

    public static RoomRoutes of(StubServer s) {
        return ALL.get(s);
    }

    public Room roomOf(String owner) {
        for (Room r : rooms.values()) if (r.owner.equals(owner)) return r;
        return null;
    }

    /** A new room of this owner, as v2/room/create makes it. */
    public synchronized Room create(String owner, String name, String notice, String picUrl) {
        if (roomOf(owner) != null) throw new Fail(REFUSED, "you already have a room");
        if (name == null || name.trim().isEmpty()) throw new Fail(StubServer.BAD_REQUEST, "name is required");
        Room room = new Room(ids.incrementAndGet(), owner);
        room.name = name;
        room.notice = notice;
        room.picUrl = picUrl;
        rooms.put(room.id, room);
        return room;
    }

    public static void register(StubServer s) {
        RoomRoutes m = new RoomRoutes(s);
        ALL.put(s, m);
        Db db = s.db;
        int[] colours = {0x4F86F7, 0x5CB85C, 0xF0AD4E};
        for (int i = 1; i <= 3; i++) {
            m.freeBackgrounds.put((long) i, "/files/bg" + i);
            CommonRoutes.placeholder(s, "bg" + i, colours[i - 1]);
        }
        String[][] catalog = {{"1", "Rose", "10", "10", "5", "E53935"}, {"2", "Car", "1000", "1000", "500", "3949AB"}};
        for (String[] g : catalog) {
            JsonObject o = new JsonObject();
            o.addProperty("id", Long.parseLong(g[0]));
            o.addProperty("name", g[1]);
            o.addProperty("goldNum", Integer.parseInt(g[2]));
            o.addProperty("charmNum", Integer.parseInt(g[3]));
            o.addProperty("diamondNum", Integer.parseInt(g[4]));
            o.addProperty("intimacyNum", Integer.parseInt(g[3]));
            o.addProperty("iconUrl", CommonRoutes.placeholder(s, "gift" + g[0], Integer.parseInt(g[5], 16)));
            o.addProperty("animationUrl", CommonRoutes.animation(s, "gift" + g[0]));
            m.gifts.add(o);
        }

        s.route("GET", "v2/room/page/hot", r -> m.page(m.sorted((a, b) -> Long.compare(b.heat * 1000 + b.online.size(), a.heat * 1000 + a.online.size()), null), r));
        s.route("GET", "v2/room/page/newest", r -> m.page(m.sorted((a, b) -> Long.compare(b.id, a.id), null), r));
        s.route("GET", "v2/room/page/recently", r -> {
            List<Room> list = new ArrayList<>();
            for (Long id : m.recent.getOrDefault(r.me().id, Collections.emptyList())) list.add(m.rooms.get(id));
            return m.page(list, r);
        });
        s.route("GET", "v2/room/page/interest", r -> {
            String me = r.me().id;
            return m.page(m.sorted((a, b) -> Long.compare(b.id, a.id), x -> x.followers.contains(me)), r);
        });
        s.route("GET", "v2/room/search", r -> {
            r.me();
            String q = String.valueOf(r.str("content")).trim().toLowerCase();
            return m.page(m.sorted((a, b) -> Long.compare(b.id, a.id),
                    x -> !q.isEmpty() && (x.name.toLowerCase().contains(q) || String.valueOf(x.id).equals(q))), r);
        });
        s.route("POST", "v2/room/create", r -> m.detail(m.create(r.me().id, r.str("name"), r.str("notice"), r.str("picUrl")), r.me().id));
        s.route("PUT", "v2/room/update", r -> {
            Room room = m.mine(r);
            if (r.str("name") != null && !r.str("name").trim().isEmpty()) room.name = r.str("name");
            if (r.str("notice") != null) room.notice = r.str("notice");
            if (r.str("picUrl") != null && !r.str("picUrl").isEmpty()) room.picUrl = r.str("picUrl");
            return m.detail(room, room.owner);
        });
        s.route("POST", "v2/room/notice", r -> {
            Room room = m.room(r);
            m.moderator(room, r.me().id);
            room.notice = r.str("notice");
            return null;
        });
        s.route("GET", "v2/room/{roomId}/detail", r -> m.detail(m.room(r), r.me().id));
        s.route("GET", "v2/room/alias/base", r -> {
            r.me();
            Room room = m.roomOf(r.need("alias"));
            return room == null ? null : m.detail(room, r.uid());
        });
        s.route("POST", "v2/room/in", r -> {
            Room room = m.room(r);
            String me = r.me().id;
            if (room.kicked.contains(me)) throw new Fail(REFUSED, "you have been removed from this room");
            synchronized (room) {
                room.online.add(me);
            }
            List<Long> mine = m.recent.computeIfAbsent(me, k -> Collections.synchronizedList(new ArrayList<>()));
            mine.remove((Long) room.id);
            mine.add(0, room.id);
            room.heat++;
            return m.detail(room, me);
        });
        s.route("POST", "v2/room/out", r -> {
            Room room = m.room(r);
            m.leave(room, r.me().id);
            return null;
        });
        s.route("POST", "v2/room/heart", r -> {
            Room room = m.room(r);
            if (!room.online.contains(r.me().id)) throw new Fail(REFUSED, "not in the room");
            return null;
        });
        s.route("GET", "v2/room/page/user", r -> {
            Room room = m.room(r);
            List<JsonObject> users = new ArrayList<>();
            synchronized (room) {
                for (String uid : room.online) users.add(db.users.get(uid).profile);
            }
            return MineRoutes.page(users, r);
        });
        s.route("POST", "v2/room/seat/in", r -> {
            Room room = m.room(r);
            String me = r.me().id;
            int n = m.seat(r);
            synchronized (room) {
                if (!room.online.contains(me)) throw new Fail(REFUSED, "not in the room");
                if (room.locked[n]) throw new Fail(REFUSED, "this seat is locked");
                if (room.seats[n] != null && !room.seats[n].equals(me)) throw new Fail(REFUSED, "this seat is taken");
                for (int i = 1; i <= SEATS; i++) if (me.equals(room.seats[i])) room.seats[i] = null;
                room.seats[n] = me;
            }
            return null;
        });
        s.route("POST", "v2/room/seat/out", r -> {
            Room room = m.room(r);
            int n = m.seat(r);
            synchronized (room) {
                if (r.me().id.equals(room.seats[n])) room.seats[n] = null;
            }
            return null;
        });
        s.route("POST", "v2/room/seat/close", r -> m.lock(r, true));
        s.route("POST", "v2/room/seat/open", r -> m.lock(r, false));
        s.route("POST", "v2/room/forbidden", r -> {
            Room room = m.room(r);
            m.moderator(room, r.me().id);
            String target = m.target(room, r.need("alias"));
            synchronized (room) {
                room.forbidden.add(target);
            }
            return null;
        });
        s.route("POST", "v2/room/forbidden/cancel", r -> {
            Room room = m.room(r);
            m.moderator(room, r.me().id);
            synchronized (room) {
                room.forbidden.remove(r.need("alias"));
            }
            return null;
        });
        s.route("POST", "v2/room/limit", r -> {
            Room room = m.room(r);
            m.moderator(room, r.me().id);
            String target = m.target(room, r.need("alias"));
            room.kicked.add(target);
            m.leave(room, target);
            // the room hears of it in IM, the kicked user's client leaves on it
            tell(room, r.me().id, "AW:RoomKickOut", "alias", target);
            return null;
        });
        s.route("POST", "v2/room/mgr", r -> {
            Room room = m.mine(r);
            String alias = r.need("mgrAlias");
            if (db.users.get(alias) == null || alias.equals(room.owner)) throw new Fail(StubServer.BAD_REQUEST, "no such user");
            synchronized (room) {
                if (!room.managers.contains(alias) && room.managers.size() >= MAX_MANAGERS) throw new Fail(REFUSED, "too many managers");
                room.managers.add(alias);
            }
            return null;
        });
        s.route("DELETE", "v2/room/mgr", r -> {
            Room room = m.mine(r);
            synchronized (room) {
                room.managers.remove(r.need("mgrAlias"));
            }
            return null;
        });
        s.route("POST", "v2/room/interest", r -> {
            m.room(r).followers.add(r.me().id);
            return null;
        });
        s.route("POST", "v2/room/interest/cancel", r -> {
            m.room(r).followers.remove(r.me().id);
            return null;
        });
        s.route("POST", "v2/room/backgrounds/free", r -> {
            Room room = m.roomOf(r.me().id);
            List<JsonObject> list = new ArrayList<>();
            for (Map.Entry<Long, String> e : m.freeBackgrounds.entrySet()) {
                list.add(background(e.getKey(), s.baseUrl() + e.getValue(), room != null && room.backgroundType == 1 && (s.baseUrl() + e.getValue()).equals(room.backgroundUrl)));
            }
            return list;
        });
        s.route("POST", "v2/room/backgrounds/diy", r -> {
            Room room = m.roomOf(r.me().id);
            JsonObject diy = new JsonObject();
            diy.addProperty("diyBackgroundDays", DIY_DAYS);
            diy.addProperty("diyBackgroundGoldNum", DIY_GOLD);
            JsonArray list = new JsonArray();
            for (Map.Entry<Long, String> e : m.diyBackgrounds.getOrDefault(r.me().id, Collections.emptyMap()).entrySet()) {
                list.add(background(e.getKey(), e.getValue(), room != null && room.backgroundType == 2 && e.getValue().equals(room.backgroundUrl)));
            }
            diy.add("diyBackgroundList", list);
            return diy;
        });
        s.route("POST", "v2/room/backgrounds", r -> {
            r.me();
            return null;
        });
        s.route("PUT", "v2/room/background/free", r -> {
            Room room = m.mine(r);
            String url = m.freeBackgrounds.get((long) r.num("backgroundId", -1));
            if (url == null) throw new Fail(StubServer.BAD_REQUEST, "no such background");
            room.backgroundUrl = s.baseUrl() + url;
            room.backgroundType = 1;
            tell(room, room.owner, "AW:RoomBackgroundChange", "url", room.backgroundUrl);
            return null;
        });
        s.route("PUT", "v2/room/background/diy", r -> {
            Room room = m.mine(r);
            String url = m.diyBackgrounds.getOrDefault(room.owner, Collections.emptyMap()).get((long) r.num("roomDiyBackgroundDbId", -1));
            if (url == null) throw new Fail(StubServer.BAD_REQUEST, "no such background");
            room.backgroundUrl = url;
            room.backgroundType = 2;
            tell(room, room.owner, "AW:RoomBackgroundChange", "url", room.backgroundUrl);
            return null;
        });
        // a custom background costs DIY_GOLD gold and is the room's from then on
        s.route("PUT", "v2/room/background/diy/upload", r -> {
            Room room = m.mine(r);
            String url = r.need("picUrl");
            MineRoutes.of(s).addGold(room.owner, -DIY_GOLD, "room background");
            m.diyBackgrounds.computeIfAbsent(room.owner, k -> new ConcurrentHashMap<>()).put(m.ids.incrementAndGet(), url);
            room.backgroundUrl = url;
            room.backgroundType = 2;
            tell(room, room.owner, "AW:RoomBackgroundChange", "url", room.backgroundUrl);
            return null;
        });
        s.route("POST", "v1/complaint/room/user", r -> {
            Room room = m.room(r);
            JsonObject c = new JsonObject();
            c.addProperty("roomId", room.id);
            c.addProperty("alias", r.need("alias"));
            c.addProperty("by", r.me().id);
            m.complaints.add(c);
            return null;
        });
        s.route("GET", "v1/gift/valid/all", r -> m.gifts);
        s.route("POST", "v1/gift/send", r -> {
            Db.User me = r.me();
            Db.User to = db.users.get(r.need("receiveAlias"));
            if (to == null || to == me) throw new Fail(StubServer.BAD_REQUEST, "no such user");
            JsonObject gift = null;
            for (JsonObject g : m.gifts) if (g.get("id").getAsString().equals(r.need("giftId"))) gift = g;
            if (gift == null) throw new Fail(StubServer.BAD_REQUEST, "no such gift");
            // the last field carries the scene (GiftSceneType: 1 group, 2 call, 3 room): one gift is given each time,
            // as every caller takes one gift's gold off locally
            int num = 1;
            MineRoutes wallets = MineRoutes.of(s);
            wallets.addGold(me.id, -gift.get("goldNum").getAsInt() * num, "gift " + gift.get("name").getAsString());
            wallets.addDiamonds(to.id, gift.get("diamondNum").getAsInt() * num, gift.get("name").getAsString(), me);
            to.charmNum += gift.get("charmNum").getAsInt() * num;
            JsonObject op = new JsonObject();
            op.add("sendUserView", me.profile);
            JsonObject giftDb = gift.deepCopy();
            giftDb.addProperty("charm", gift.get("charmNum").getAsInt() * num);
            op.add("giftDb", giftDb);
            wallets.wallet(to.id).gifts.add(0, op);
            return null;
        });
    }

    /** An IM notice from the server to everyone in the room's chat room: {roomId, key: value}. */
    private static void tell(Room room, String from, String objectName, String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty("roomId", room.id);
        o.addProperty(key, value);
        byte[] content = o.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
        for (String uid : server.im.ImRoutes.chatRoomMembers(room.uuid)) {
            server.im.ImRoutes.sendFromServer(from, uid, 4, room.uuid, objectName, 0, content);
        }
    }

    private Object lock(Req r, boolean lock) {
        Room room = room(r);
        moderator(room, r.me().id);
        int n = seat(r);
        synchronized (room) {
            if (lock && room.seats[n] != null) throw new Fail(REFUSED, "this seat is taken");
            room.locked[n] = lock;
        }
        return null;
    }

    private synchronized void leave(Room room, String uid) {
        synchronized (room) {
            room.online.remove(uid);
            for (int i = 1; i <= SEATS; i++) if (uid.equals(room.seats[i])) room.seats[i] = null;
        }
    }

    private Room room(Req r) {
        String id = r.need("roomId");
        r.me();
        Room room = rooms.get(Long.parseLong(id));
        if (room == null) throw new Fail(StubServer.BAD_REQUEST, "no such room");
        return room;
    }

    private Room mine(Req r) {
        Room room = roomOf(r.me().id);
        if (room == null) throw new Fail(REFUSED, "you have no room");
        return room;
    }

    private int seat(Req r) {
        int n = r.num("n", 0);
        if (n < 1 || n > SEATS) throw new Fail(StubServer.BAD_REQUEST, "no such seat");
        return n;
    }

    /** The owner or a manager; the owner can't be moderated. */
    private void moderator(Room room, String uid) {
        if (!room.owner.equals(uid) && !room.managers.contains(uid)) throw new Fail(REFUSED, "only the owner or a manager can do this");
    }

    private String target(Room room, String alias) {
        if (alias.equals(room.owner)) throw new Fail(REFUSED, "the owner can't be moderated");
        return alias;
    }

    private List<Room> sorted(java.util.Comparator<Room> order, java.util.function.Predicate<Room> keep) {
        List<Room> list = new ArrayList<>();
        for (Room r : rooms.values()) if (keep == null || keep.test(r)) list.add(r);
        list.sort(order);
        return list;
    }

    private List<JsonObject> page(List<Room> list, Req r) {
        String me = r.uid();
        List<JsonObject> all = new ArrayList<>();
        for (Room room : list) all.add(detail(room, me));
        return MineRoutes.page(all, r);
    }

    private static JsonObject background(long id, String url, boolean using) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("picUrl", url);
        o.addProperty("using", using);
        return o;
    }

    /** The RoomDetail JSON as the viewer sees it. */
    public synchronized JsonObject detail(Room room, String viewer) {
        Db db = s.db;
        JsonObject d = new JsonObject();
        d.addProperty("roomId", room.id);
        d.addProperty("seatNum", SEATS);
        d.addProperty("backgroundType", room.backgroundType);
        d.addProperty("roomMgrMax", MAX_MANAGERS);
        d.add("roomUser", db.users.get(room.owner).profile);
        JsonObject info = new JsonObject();
        info.addProperty("alias", room.owner);
        info.addProperty("name", room.name);
        info.addProperty("notice", room.notice);
        info.addProperty("picUrl", room.picUrl);
        info.addProperty("uuid", room.uuid);
        info.addProperty("backgroundUrl", room.backgroundUrl);
        d.add("room", info);
        synchronized (room) {
            d.addProperty("onLineNum", room.online.size());
            if (viewer != null && room.followers.contains(viewer)) d.add("roomInterest", new JsonObject());
            JsonArray seats = new JsonArray(), hot = new JsonArray(), forbidden = new JsonArray(), managers = new JsonArray();
            for (int i = 1; i <= SEATS; i++) {
                JsonObject seat = new JsonObject();
                seat.addProperty("n", i);
                seat.addProperty("locked", room.locked[i]);
                if (room.seats[i] != null) seat.add("user", db.users.get(room.seats[i]).profile);
                seats.add(seat);
            }
            for (String uid : room.online) if (hot.size() < 3) hot.add(db.users.get(uid).profile);
            for (String uid : room.forbidden) forbidden.add(uid);
            for (String uid : room.managers) managers.add(db.users.get(uid).profile);
            d.add("seatUsers", seats);
            d.add("hotUsers", hot);
            d.add("forbiddenUsers", forbidden);
            d.add("roomManagers", managers);
        }
        return d;
    }
}
