/*
 * Stands in for the backend's "mine" endpoints: the gold and diamond wallet (balances, gold bill, diamond
 * income, diamond-to-gold exchange within its limits), gold and VIP products and the Google Play purchase
 * check that credits them once per purchase token, daily tasks and check-in, avatar pendants bought with
 * gold and worn, charm gifts and intimacy ranks, the album, the blacklist, feedback, interactions and follows.
 */
package server;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import server.StubServer.Fail;
import server.StubServer.Req;

public final class MineRoutes {
    /** Diamonds to gold, as the app's config diamond_to_gold_rate says by default; most diamonds per exchange. */
    public static final int RATE = 5, MAX_EXCHANGE = 9999, CHECK_IN_GOLD = 10, VIDEO_GOLD = 5, MAX_ALBUM = 5;
    private static final Map<StubServer, MineRoutes> ALL = Collections.synchronizedMap(new WeakHashMap<>());

    /** One user's wallet and task state. */
    public static final class Wallet {
        public int gold;
        public double diamonds;
        public final List<JsonObject> bills = new ArrayList<>(), income = new ArrayList<>(), gifts = new ArrayList<>();
        public final Set<Long> pendants = ConcurrentHashMap.newKeySet();
        /** The pendants worn, one a type, as the last save sent them. */
        public final Set<Long> worn = ConcurrentHashMap.newKeySet();
        LocalDate checkedIn, doubled;
        int loginDays, videos;
        LocalDate videoDay;
    }

    public final Map<String, Wallet> wallets = new ConcurrentHashMap<>();
    public final Set<String> usedTokens = ConcurrentHashMap.newKeySet();
    /** uid -> ids of users they follow */
    public final Map<String, Set<String>> follows = new ConcurrentHashMap<>();
    /** uid -> their interactions (id, type, ...) */
    public final Map<String, List<JsonObject>> interactions = new ConcurrentHashMap<>();
    private final AtomicLong interactionIds = new AtomicLong();
    public final List<JsonObject> feedback = Collections.synchronizedList(new ArrayList<>());
    private final JsonArray products = new JsonArray(), members = new JsonArray(), pendantTypes = new JsonArray(), pendants = new JsonArray();

    public static MineRoutes of(StubServer s) {
        return ALL.get(s);
    }

    public Wallet wallet(String uid) {
        return wallets.computeIfAbsent(uid, k -> new Wallet());
    }

    /** Changes the gold and writes a bill line; not below zero. */
    public synchronized void addGold(String uid, int num, String remark) {
        Wallet w = wallet(uid);
        if (w.gold + num < 0) throw new Fail(StubServer.BAD_REQUEST, "gold not enough");
        JsonObject b = new JsonObject();
        b.addProperty("id", w.bills.size() + 1);
        b.addProperty("alias", uid);
        b.addProperty("type", num >= 0 ? 1 : 2);
        b.addProperty("num", Math.abs(num)); // unsigned, as GoldBillInfo reads it: type gives the sign
        b.addProperty("befNum", w.gold);
        b.addProperty("aftNum", w.gold += num);
        b.addProperty("remark", remark);
        b.addProperty("createTime", LocalDateTime.now().toString().replace('T', ' ').substring(0, 19) + ".0");
        w.bills.add(0, b);
    }

    /** Keeps one of the user's interactions as it happens (a like, a comment, a voice-card like), newest first. */
    public void interact(String uid, String desc, String text, JsonObject article, JsonObject invitation, JsonObject owner) {
        JsonObject it = new JsonObject();
        it.addProperty("interactionId", interactionIds.incrementAndGet());
        it.addProperty("interactionDesc", desc);
        it.addProperty("text", text);
        it.addProperty("timestamp", SquareRoutes.time());
        it.add("article", article);
        it.add("talkInvitation", invitation);
        it.add("userCV", owner);
        interactions.computeIfAbsent(uid, k -> Collections.synchronizedList(new ArrayList<>())).add(0, it);
    }

    /** Diamonds a gift brought in (or an exchange took out, num below zero), with the income line: what, from whom, when. */
    public synchronized void addDiamonds(String uid, double num, String name, Db.User from) {
        Wallet w = wallet(uid);
        w.diamonds += num;
        JsonObject d = new JsonObject();
        d.addProperty("addReduce", num >= 0 ? 1 : 2);
        d.addProperty("diamondNum", Math.abs(num));
        d.addProperty("name", name);
        d.add("nick", from.profile.get("nick"));
        d.add("user", from.profile);
        d.addProperty("creatDate", SquareRoutes.time());
        d.addProperty("originType", 1);
        w.income.add(0, d);
    }

    public static void register(StubServer s) {
        MineRoutes m = new MineRoutes();
        ALL.put(s, m);
        Db db = s.db;
        m.catalog(s);
        s.route("GET", "v2/gold/account", r -> {
            JsonObject g = new JsonObject();
            g.addProperty("alias", r.me().id);
            g.addProperty("goldNum", m.wallet(r.me().id).gold);
            return g;
        });
        s.route("GET", "v2/gold/account/detail/page", r -> page(m.wallet(r.me().id).bills, r));
        s.route("GET", "v2/diamond/account", r -> Collections.singletonMap("num", m.wallet(r.me().id).diamonds));
        s.route("GET", "v2/diamond/income/page", r -> page(m.wallet(r.me().id).income, r));
        s.route("POST", "v2/diamond/toGold", r -> {
            Db.User me = r.me();
            String uid = me.id;
            int n = r.num("diamondNum", 0);
            synchronized (m) {
                Wallet w = m.wallet(uid);
                if (n < 1 || n > MAX_EXCHANGE) throw new Fail(StubServer.BAD_REQUEST, "exchange 1 to " + MAX_EXCHANGE + " diamonds");
                if (n > w.diamonds) throw new Fail(StubServer.BAD_REQUEST, "diamonds not enough");
                m.addDiamonds(uid, -n, "Exchange gold", me);
                m.addGold(uid, n * RATE, "diamond exchange");
            }
            return null;
        });
        s.route("GET", "v1/pay/product/list", r -> m.products);
        s.route("GET", "v1/pay/member/product/list", r -> m.members);
        // a Google Play purchase: one that Google Play (the billing stand-in) made, of this product and order, its
        // token new and the product one on sale; gold or VIP days follow, a VIP's days added to those it has left
        s.route("POST", "v1/pay/google/verify", r -> {
            Db.User u = r.me();
            String token = r.need("purchaseToken"), product = r.need("productId");
            Purchase bought = BillingClient.issuedPurchase(token);
            if (bought == null || !bought.getSku().equals(product) || !bought.getOrderId().equals(r.str("orderId"))) throw new Fail(StubServer.BAD_REQUEST, "no such purchase");
            JsonObject p = find(m.products, "productId", product);
            JsonObject vip = find(m.members, "productId", product);
            if (p == null && vip == null) throw new Fail(StubServer.BAD_REQUEST, "no such product");
            if (!m.usedTokens.add(token)) throw new Fail(StubServer.BAD_REQUEST, "purchase already used");
            if (p != null) m.addGold(u.id, p.get("goldNum").getAsInt(), "recharge " + product);
            else {
                u.vipUntil = Math.max(u.vipUntil, System.currentTimeMillis()) + vip.get("days").getAsLong() * 24 * 3600 * 1000;
                u.profile.addProperty("vip", true);
                u.profile.addProperty("vipShow", true);
            }
            return null;
        });
        s.route("GET", "v2/gold/dailyTaskResult", r -> {
            Wallet w = m.wallet(r.me().id);
            LocalDate today = LocalDate.now();
            List<JsonObject> tasks = new ArrayList<>();
            tasks.add(task(2, "daily check-in", CHECK_IN_GOLD, today.equals(w.checkedIn) ? 1 : 0, 1, today.equals(w.doubled)));
            int videos = today.equals(w.videoDay) ? w.videos : 0;
            tasks.add(task(23, "watch a video", VIDEO_GOLD, videos >= 3 ? 1 : 0, videos, false));
            tasks.add(task(24, "invite friends", 100, 0, 0, false));
            return tasks;
        });
        s.route("POST", "v2/gold/dailyLogin", r -> {
            String uid = r.me().id;
            Wallet w = m.wallet(uid);
            synchronized (m) {
                if (LocalDate.now().equals(w.checkedIn)) throw new Fail(StubServer.BAD_REQUEST, "already checked in today");
                w.loginDays = LocalDate.now().minusDays(1).equals(w.checkedIn) ? w.loginDays % 7 + 1 : 1;
                w.checkedIn = LocalDate.now();
                m.addGold(uid, CHECK_IN_GOLD * w.loginDays, "daily check-in");
            }
            JsonObject resp = new JsonObject();
            JsonArray days = new JsonArray();
            for (int i = 1; i <= 7; i++) days.add(CHECK_IN_GOLD * i);
            resp.add("dayGoldNums", days);
            resp.addProperty("dailyLoginNum", w.loginDays);
            return resp;
        });
        s.route("POST", "v2/gold/dailyLogin/double", r -> {
            String uid = r.me().id;
            Wallet w = m.wallet(uid);
            synchronized (m) {
                if (!LocalDate.now().equals(w.checkedIn)) throw new Fail(StubServer.BAD_REQUEST, "not checked in today");
                if (LocalDate.now().equals(w.doubled)) throw new Fail(StubServer.BAD_REQUEST, "already doubled today");
                w.doubled = LocalDate.now();
                m.addGold(uid, CHECK_IN_GOLD * w.loginDays, "daily check-in double");
            }
            return null;
        });
        s.route("POST", "v2/gold/watchVideo", r -> {
            String uid = r.me().id;
            Wallet w = m.wallet(uid);
            synchronized (m) {
                if (!LocalDate.now().equals(w.videoDay)) w.videos = 0;
                if (w.videos >= 3) throw new Fail(StubServer.BAD_REQUEST, "task finished today");
                w.videoDay = LocalDate.now();
                w.videos++;
                m.addGold(uid, VIDEO_GOLD, "watch video");
            }
            return null;
        });
        s.route("GET", "v1/clothes/type/all", r -> m.pendantTypes);
        s.route("GET", "v1/clothes/detail/all", r -> {
            Wallet w = m.wallet(r.me().id);
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : m.pendants) {
                if (e.getAsJsonObject().get("typeId").getAsLong() == r.num("typeId", -1)) out.add(owned(e.getAsJsonObject(), w));
            }
            return out;
        });
        s.route("GET", "v1/clothes/my", r -> {
            Wallet w = m.wallet(r.me().id);
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : m.pendants) {
                if (w.pendants.contains(e.getAsJsonObject().get("id").getAsLong())) out.add(owned(e.getAsJsonObject(), w));
            }
            return out;
        });
        // buys the pendants not owned yet, all or none, for their summed price in gold; the ones sent are worn
        s.route("POST", "v1/clothes/buyOrMake", r -> {
            String uid = r.me().id;
            Wallet w = m.wallet(uid);
            List<Long> ids = new ArrayList<>();
            for (String v : r.list("clothesDetailIds")) for (String id : v.split(",")) if (!id.isEmpty()) ids.add(Long.parseLong(id.trim()));
            synchronized (m) {
                int price = 0;
                for (long id : ids) {
                    JsonObject p = find(m.pendants, "id", String.valueOf(id));
                    if (p == null) throw new Fail(StubServer.BAD_REQUEST, "no such pendant");
                    if (!w.pendants.contains(id)) price += p.get("price").getAsInt();
                }
                if (price > w.gold) throw new Fail(StubServer.BAD_REQUEST, "gold not enough");
                if (price > 0) m.addGold(uid, -price, "avatar pendants");
                w.pendants.addAll(ids);
                w.worn.clear();
                w.worn.addAll(ids);
                JsonArray wearing = new JsonArray();
                for (long id : ids) wearing.add(owned(find(m.pendants, "id", String.valueOf(id)), w).get("clothesDetail"));
                r.me().profile.add("pendantList", wearing);
            }
            return null;
        });
        s.route("GET", "v1/charm/charmAccountAccountDetail", r -> {
            JsonObject resp = new JsonObject();
            JsonArray list = new JsonArray();
            for (JsonObject g : page(m.wallet(r.me().id).gifts, r)) list.add(g);
            resp.add("giftOperates", list);
            return resp;
        });
        // the users who sent the session's user gifts, by the charm they brought
        s.route("GET", "v1/intimacy/intimacyRank", r -> {
            Map<String, Integer> sum = new java.util.LinkedHashMap<>();
            for (JsonObject g : m.wallet(r.me().id).gifts) {
                sum.merge(g.getAsJsonObject("sendUserView").get("id").getAsString(), g.getAsJsonObject("giftDb").get("charmNum").getAsInt(), Integer::sum);
            }
            List<JsonObject> out = new ArrayList<>();
            for (Map.Entry<String, Integer> e : sum.entrySet()) {
                JsonObject o = new JsonObject();
                o.add("user", db.users.get(e.getKey()).profile);
                o.addProperty("intimacy", e.getValue());
                out.add(o);
            }
            out.sort((a, b) -> b.get("intimacy").getAsInt() - a.get("intimacy").getAsInt());
            return page(out, r);
        });
        // the album: up to 5 picture URLs, the first one is the avatar
        s.route("PUT", "v1/user/background/pic", r -> {
            Db.User u = r.me();
            JsonArray urls = r.json.getAsJsonArray();
            if (urls.size() > MAX_ALBUM) throw new Fail(StubServer.BAD_REQUEST, "at most " + MAX_ALBUM + " photos");
            while (u.album.size() > 0) u.album.remove(0);
            for (JsonElement url : urls) {
                JsonObject pic = new JsonObject();
                pic.add("picUrl", url);
                u.album.add(pic);
            }
            if (urls.size() > 0) u.profile.add("icon", urls.get(0));
            u.profile.add("albumList", urls);
            return null;
        });
        s.route("GET", "v1/user/black/page", r -> {
            Db.User me = r.me();
            String q = r.str("searchContent");
            List<JsonObject> out = new ArrayList<>();
            for (String id : me.blocked) {
                Db.User b = db.users.get(id);
                String nick = b == null || !b.profile.has("nick") ? "" : b.profile.get("nick").getAsString();
                if (b != null && (q == null || q.isEmpty() || nick.toLowerCase().contains(q.toLowerCase()) || id.equals(q))) out.add(b.profile);
            }
            return page(out, r);
        });
        s.route("POST", "v1/behavior/person/block", r -> {
            r.me().blocked.add(UserRoutes.user(db, buid(r)).id);
            return null;
        });
        s.route("POST", "v1/behavior/person/cancelblock", r -> {
            if (!r.me().blocked.remove(buid(r))) throw new Fail(StubServer.BAD_REQUEST, "not in blacklist");
            return null;
        });
        s.route("POST", "v1/behavior/person/advice", r -> {
            JsonObject f = r.json.getAsJsonObject();
            if (!f.has("text") || f.get("text").isJsonNull() || f.get("text").getAsString().trim().isEmpty()) throw new Fail(StubServer.BAD_REQUEST, "text is required");
            f.addProperty("alias", r.me().id);
            m.feedback.add(f);
            return null;
        });
        s.route("GET", "v1/user/interaction/page", r -> {
            JsonObject resp = new JsonObject();
            JsonArray list = new JsonArray();
            for (JsonObject o : page(m.interactions.getOrDefault(r.me().id, new ArrayList<>()), r)) list.add(o);
            resp.add("records", list);
            return resp;
        });
        s.route("DELETE", "v1/user/interaction/{id}", r -> {
            List<JsonObject> l = m.interactions.getOrDefault(r.me().id, new ArrayList<>());
            if (!l.removeIf(o -> o.get("interactionId").getAsString().equals(r.need("id")))) throw new Fail(StubServer.BAD_REQUEST, "no such interaction");
            return null;
        });
        // follows: blocked either way or a user who turned following off cannot be followed
        s.route("POST", "v1/behavior/person/interest", r -> {
            Db.User me = r.me(), other = UserRoutes.user(db, buid(r));
            if (!other.allowFollow || other.blocked.contains(me.id) || me.blocked.contains(other.id)) throw new Fail(StubServer.BAD_REQUEST, "cannot follow this user");
            // the followed user gets the request's notify text and extra, as a like's owner does
            if (m.follows.computeIfAbsent(me.id, k -> ConcurrentHashMap.newKeySet()).add(other.id)) SquareRoutes.of(s).notify(r, other.id, null);
            return null;
        });
        s.route("POST", "v1/behavior/person/cancelinterest", r -> {
            m.follows.computeIfAbsent(r.me().id, k -> ConcurrentHashMap.newKeySet()).remove(buid(r));
            return null;
        });
        s.route("GET", "v1/behavior/person/myinterest", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (String id : m.follows.getOrDefault(r.me().id, Collections.emptySet())) out.add(db.users.get(id).profile);
            return out;
        });
        s.route("GET", "v1/behavior/person/interestmy", r -> {
            String me = r.me().id;
            List<JsonObject> out = new ArrayList<>();
            for (Map.Entry<String, Set<String>> e : m.follows.entrySet()) if (e.getValue().contains(me)) out.add(db.users.get(e.getKey()).profile);
            return out;
        });
    }

    private void catalog(StubServer s) {
        int[][] gold = {{60, 99}, {300, 499}, {980, 1499}};
        for (int[] g : gold) {
            JsonObject p = new JsonObject();
            p.addProperty("productId", "gold_" + g[0]);
            p.addProperty("goldNum", g[0]);
            p.addProperty("price", g[1]);
            products.add(p);
        }
        JsonObject vip = new JsonObject();
        vip.addProperty("productId", "vip_30");
        vip.addProperty("price", 999);
        vip.addProperty("days", 30);
        members.add(vip);
        String[] types = {"frame", "badge"};
        int[] colours = {0x8E24AA, 0x00ACC1, 0xFDD835, 0x6D4C41};
        for (int t = 0; t < types.length; t++) {
            JsonObject type = new JsonObject();
            type.addProperty("id", t + 1);
            type.addProperty("name", types[t]);
            pendantTypes.add(type);
            for (int i = 0; i < 2; i++) {
                JsonObject p = new JsonObject();
                p.addProperty("id", (t + 1) * 100 + i);
                p.addProperty("name", types[t] + " " + (i + 1));
                p.addProperty("price", i * 50);
                p.addProperty("typeId", t + 1);
                p.addProperty("typeName", types[t]);
                p.addProperty("ossUrl", CommonRoutes.placeholder(s, "pendant" + ((t + 1) * 100 + i), colours[t * 2 + i]));
                pendants.add(p);
            }
        }
    }

    private static JsonObject owned(JsonObject pendant, Wallet w) {
        JsonObject o = new JsonObject();
        long id = pendant.get("id").getAsLong();
        int status = w.worn.contains(id) ? 2 : w.pendants.contains(id) ? 1 : 0;
        JsonObject p = pendant.deepCopy();
        p.addProperty("userClothesStaus", status);
        o.add("clothesDetail", p);
        o.addProperty("userClothesStaus", status);
        return o;
    }

    private static JsonObject task(int type, String name, int gold, int finished, int count, boolean doubled) {
        JsonObject t = new JsonObject();
        t.addProperty("operateType", type);
        t.addProperty("operateName", name);
        t.addProperty("goldNum", gold);
        t.addProperty("isFinish", finished);
        t.addProperty("finishNum", count);
        t.addProperty("maxNum", type == 23 ? 3 : 1);
        t.addProperty("hasDouble", doubled);
        t.addProperty("taskDate", LocalDate.now().toString());
        return t;
    }

    private static String buid(Req r) {
        String id = r.str("buid");
        return id != null ? id : r.need("id");
    }

    static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement e : list) if (e.getAsJsonObject().get(key).getAsString().equals(value)) return e.getAsJsonObject();
        return null;
    }

    /** One page (pageIndex from 1) of a list. */
    static List<JsonObject> page(List<JsonObject> all, Req r) {
        synchronized (all) {
            return SquareRoutes.page(all, r.num("pageIndex", 1), r.num("pageSize", 20));
        }
    }
}
