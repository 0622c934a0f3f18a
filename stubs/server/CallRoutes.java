/*
 * Stands in for the backend's paid one-to-one voice calls (app.voicecall.api.VoiceCallApi v1/voiceCall/...):
 * a call session from the caller's invite to its end, the per-minute cost taken from the caller's gold through
 * MineRoutes' wallets (the callee earning diamonds at the app's gold-to-diamond rate), photos shared during the
 * call, the bill and the caller's rating, each user's playlist of background music (v1/playlist, PlaylistApi) from
 * the song catalog, and random auto-match: users who switched it on (v1/voiceCall/am/on,
 * MatchRoutes') are paired by sendMatch, each getting an AW:VoiceCallAMResult IM message.
 * The call's signalling itself travels as IM messages between the two clients.
 */
package server;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import server.StubServer.Fail;
import server.StubServer.Req;

public final class CallRoutes {
    /** Gold a minute that a new account asks (the app's default), kept in its profile; gold to one diamond, as the app's config. */
    public static final int DEFAULT_GOLD = 10, GOLD_TO_DIAMOND = 40;
    public static final int RINGING = 0, ACCEPTED = 1, ENDED = 2;

    /** One call session. */
    public static final class Session {
        public final String id, caller, callee;
        public final int gold;
        public int state = RINGING, minutesPaid, rate;
        public long acceptedAt, endedAt;
        public final List<JsonObject> pics = new ArrayList<>();

        Session(String id, String caller, String callee, int gold) {
            this.id = id;
            this.caller = caller;
            this.callee = callee;
            this.gold = gold;
        }

        public long seconds() {
            return acceptedAt == 0 ? 0 : ((endedAt == 0 ? System.currentTimeMillis() : endedAt) - acceptedAt) / 1000;
        }
    }

    private static final Map<StubServer, CallRoutes> ALL = java.util.Collections.synchronizedMap(new java.util.WeakHashMap<>());
    public final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong(), picIds = new AtomicLong();
    /** The song catalog (id, name, singer, url); uid -> their playlist entries (id, musicId) in order. */
    public final List<JsonObject> songs = new ArrayList<>();
    public final Map<String, List<JsonObject>> playlists = new ConcurrentHashMap<>();
    private final StubServer s;

    private CallRoutes(StubServer s) {
        this.s = s;
        // This is a fixed three-song catalog, unlike the backend's, with ids 1 to 3 in this order.
        // The playlist routes rely on id - 1 being the song's index in songs.
        String[][] catalog = {{"Rain Walk", "Ana"}, {"Night Bus", "Leo"}, {"Sea Light", "Mia"}};
        for (String[] c : catalog) {
            JsonObject m = new JsonObject();
            m.addProperty("id", songs.size() + 1);
            m.addProperty("name", c[0]);
            m.addProperty("singer", c[1]);
            m.addProperty("url", "http://music.example/" + (songs.size() + 1) + ".mp3");
            songs.add(m);
        }
    }

    /** A song with the user's playlist entry, if the song is on it (PlaylistItem). */
    private JsonObject item(JsonObject song, JsonObject entry) {
        JsonObject o = new JsonObject();
        o.add("resourceMusicDb", song);
        if (entry != null) o.add("userPlayListDb", entry);
        return o;
    }

    private JsonObject entryOf(List<JsonObject> list, long musicId) {
        for (JsonObject e : list) if (e.get("musicId").getAsLong() == musicId) return e;
        return null;
    }

    public static CallRoutes of(StubServer s) {
        return ALL.get(s);
    }

    private Session mine(Req r) {
        Session c = sessions.get(r.need("sessionId"));
        String me = r.me().id;
        if (c == null || !(me.equals(c.caller) || me.equals(c.callee))) throw new Fail(StubServer.BAD_REQUEST, "no such call");
        return c;
    }

    /** The callee's price a minute, the voiceCallGold of the user's info. */
    int price(Db.User callee) {
        return callee.profile.get("voiceCallGold").getAsInt();
    }

    /**
     * Charges the caller every started minute of the accepted call that the gold covers; the callee earns the
     * diamonds. The minutes paid so far come back.
     */
    synchronized int charge(Session c) {
        MineRoutes w = MineRoutes.of(s);
        long due = c.seconds() / 60 + 1;
        while (c.state == ACCEPTED && c.minutesPaid < due && w.wallet(c.caller).gold >= c.gold) {
            w.addGold(c.caller, -c.gold, "voice call");
            w.addDiamonds(c.callee, c.gold / (double) GOLD_TO_DIAMOND, "voice call", s.db.users.get(c.caller));
            c.minutesPaid++;
        }
        return c.minutesPaid;
    }

    /** Pairs two users waiting for auto-match, the older account calling; each gets the result message. False if fewer wait. */
    public boolean sendMatch() {
        List<String> waiting = new ArrayList<>();
        for (Map.Entry<String, Boolean> e : s.db.autoMatch.entrySet()) if (e.getValue()) waiting.add(e.getKey());
        if (waiting.size() < 2) return false;
        waiting.sort(java.util.Comparator.comparingLong(Long::parseLong));
        Db.User a = s.db.users.get(waiting.get(0)), b = s.db.users.get(waiting.get(1));
        s.db.autoMatch.put(a.id, false);
        s.db.autoMatch.put(b.id, false);
        String id = "am" + ids.incrementAndGet();
        tell(a, b, id, 1);
        tell(b, a, id, 2);
        return true;
    }

    private void tell(Db.User to, Db.User other, String id, int type) {
        JsonObject m = new JsonObject();
        m.addProperty("sessionId", id);
        m.addProperty("receiveAlias", to.id);
        m.addProperty("otherAlias", other.id);
        m.add("otherNick", other.profile.get("nick"));
        m.add("otherIcon", other.profile.get("icon"));
        m.addProperty("goldRate", price(type == 1 ? other : to));
        m.addProperty("aliasType", type);
        server.im.ImRoutes.sendFromServer(other.id, to.id, 1, other.id, "AW:VoiceCallAMResult", 0,
                m.toString().getBytes(StandardCharsets.UTF_8));
    }

    public static void register(StubServer s) {
        CallRoutes m = new CallRoutes(s);
        ALL.put(s, m);
        s.route("POST", "v1/voiceCall/send", r -> {
            Db.User me = r.me();
            Db.User to = s.db.users.get(r.need("receiveAlias"));
            if (to == null || to == me) throw new Fail(StubServer.BAD_REQUEST, "no such user");
            Session c = new Session("c" + m.ids.incrementAndGet(), me.id, to.id, m.price(to));
            m.sessions.put(c.id, c);
            JsonObject o = new JsonObject();
            o.addProperty("sessionId", c.id);
            o.addProperty("voiceCallGold", c.gold);
            return o;
        });
        s.route("POST", "v1/voiceCall/receive", r -> {
            Session c = m.mine(r);
            if (!r.me().id.equals(c.callee) || c.state != RINGING) throw new Fail(StubServer.BAD_REQUEST, "the call has ended");
            c.state = ACCEPTED;
            c.acceptedAt = System.currentTimeMillis();
            return null;
        });
        s.route("POST", "v1/voiceCall/end", r -> {
            Session c = m.mine(r);
            if (c.state == ACCEPTED) m.charge(c);
            if (c.state != ENDED) c.endedAt = System.currentTimeMillis();
            c.state = ENDED;
            return null;
        });
        s.route("POST", "v1/voiceCall/heart/send", r -> {
            Session c = m.mine(r);
            if (!r.me().id.equals(c.caller)) throw new Fail(StubServer.BAD_REQUEST, "not the caller");
            JsonObject o = new JsonObject();
            o.addProperty("sessionId", c.id);
            o.addProperty("deductionNum", m.charge(c));
            o.addProperty("goldNum", MineRoutes.of(s).wallet(c.caller).gold);
            return o;
        });
        s.route("POST", "v1/voiceCall/heart/receive", r -> {
            m.mine(r);
            return null;
        });
        s.route("POST", "v1/voiceCall/heart", r -> {
            m.mine(r);
            return null;
        });
        s.route("POST", "v1/voiceCall/duration", r -> {
            r.me();
            return null;
        });
        s.route("POST", "v1/voiceCall/rate", r -> {
            Session c = m.mine(r);
            int rate = r.num("rate", 0);
            if (!r.me().id.equals(c.caller) || rate < 1 || rate > 5) throw new Fail(StubServer.BAD_REQUEST, "rate 1 to 5, by the caller");
            c.rate = rate;
            return null;
        });
        s.route("GET", "v1/voiceCall/session/bill", r -> {
            Session c = m.mine(r);
            JsonObject o = new JsonObject();
            o.addProperty("alias", r.me().id.equals(c.caller) ? c.callee : c.caller);
            o.addProperty("duration", c.seconds());
            o.addProperty("diamond", c.minutesPaid * c.gold / (double) GOLD_TO_DIAMOND);
            o.addProperty("intimacy", c.minutesPaid * c.gold);
            return o;
        });
        s.route("GET", "v1/voiceCall/pic", r -> m.mine(r).pics);
        s.route("GET", "v1/playlist/page", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject e : m.playlists.computeIfAbsent(r.me().id, k -> new ArrayList<>())) {
                out.add(m.item(m.songs.get(e.get("musicId").getAsInt() - 1), e));
            }
            JsonObject page = new JsonObject();
            page.add("records", new com.google.gson.Gson().toJsonTree(MineRoutes.page(out, r)));
            page.addProperty("total", out.size());
            return page;
        });
        s.route("GET", "v1/playlist", r -> {
            List<JsonObject> mine = m.playlists.computeIfAbsent(r.me().id, k -> new ArrayList<>()), out = new ArrayList<>();
            String name = String.valueOf(r.str("name")).toLowerCase();
            for (JsonObject song : m.songs) {
                if (song.get("name").getAsString().toLowerCase().contains(name)) out.add(m.item(song, m.entryOf(mine, song.get("id").getAsLong())));
            }
            return out;
        });
        s.route("POST", "v1/playlist", r -> {
            List<JsonObject> mine = m.playlists.computeIfAbsent(r.me().id, k -> new ArrayList<>());
            long musicId = Long.parseLong(r.need("musicId"));
            if (musicId < 1 || musicId > m.songs.size()) throw new Fail(StubServer.BAD_REQUEST, "no such song");
            synchronized (mine) {
                if (m.entryOf(mine, musicId) == null) {
                    JsonObject e = new JsonObject();
                    e.addProperty("id", m.picIds.incrementAndGet());
                    e.addProperty("musicId", musicId);
                    mine.add(e);
                }
            }
            return null;
        });
        s.route("DELETE", "v1/playlist/{playListId}", r -> {
            List<JsonObject> mine = m.playlists.computeIfAbsent(r.me().id, k -> new ArrayList<>());
            synchronized (mine) {
                if (!mine.removeIf(e -> e.get("id").getAsString().equals(r.vars.get("playListId")))) throw new Fail(StubServer.BAD_REQUEST, "not on your playlist");
            }
            return null;
        });
        // moves musicId to just after befMusicId (to the top without one)
        s.route("PUT", "v1/playlist", r -> {
            List<JsonObject> mine = m.playlists.computeIfAbsent(r.me().id, k -> new ArrayList<>());
            synchronized (mine) {
                JsonObject moved = m.entryOf(mine, Long.parseLong(r.need("musicId")));
                if (moved == null) throw new Fail(StubServer.BAD_REQUEST, "not on your playlist");
                mine.remove(moved);
                JsonObject before = r.str("befMusicId") == null ? null : m.entryOf(mine, Long.parseLong(r.str("befMusicId")));
                mine.add(before == null ? 0 : mine.indexOf(before) + 1, moved);
            }
            return null;
        });
        s.route("POST", "v1/voiceCall/pic", r -> {
            Session c = m.mine(r);
            if (c.state != ACCEPTED) throw new Fail(StubServer.BAD_REQUEST, "the call is not on");
            JsonObject p = new JsonObject();
            p.addProperty("id", m.picIds.incrementAndGet());
            p.addProperty("picUrl", r.need("picUrl"));
            p.addProperty("alias", r.me().id);
            synchronized (c) {
                c.pics.add(p);
            }
            return null;
        });
        s.route("DELETE", "v1/voiceCall/pic", r -> {
            Session c = m.mine(r);
            String id = r.need("voiceCallSessionPicId"), me = r.me().id;
            synchronized (c) {
                if (!c.pics.removeIf(p -> p.get("id").getAsString().equals(id) && p.get("alias").getAsString().equals(me))) {
                    throw new Fail(StubServer.BAD_REQUEST, "no such photo of yours");
                }
            }
            return null;
        });
    }
}
