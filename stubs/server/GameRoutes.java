/*
 * Stands in for the backend's group voice games (app.net.material.MaterialApi's singing and dubbing ("pai")
 * materials, app.raltevan.RalteVanApi's games): a material is a title, an author and its lines; the group's owner
 * starts one game at a time under the owner's term uuid, members record the lines in turn, the owner ends it. In memory.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import server.StubServer.Fail;

public final class GameRoutes {
    static final class Material {
        final long id;
        final boolean pai;
        final String title, author, owner;
        final List<String> lines;
        int used;

        Material(long id, boolean pai, String title, String author, String owner, List<String> lines) {
            this.id = id;
            this.pai = pai;
            this.title = title;
            this.author = author;
            this.owner = owner;
            this.lines = lines;
        }
    }

    /** A game: the current line and, per line, who sang it and the best take. */
    static final class Game {
        final ChatRoutes.Group group;
        final Material material;
        final String uuid;
        int index;
        final Map<Integer, List<JsonObject>> singers = new ConcurrentHashMap<>();

        Game(ChatRoutes.Group group, Material material, String uuid) {
            this.group = group;
            this.material = material;
            this.uuid = uuid;
        }
    }

    private final List<Material> materials = new ArrayList<>();
    private final Map<String, Game> games = new ConcurrentHashMap<>();

    static volatile GameRoutes current;

    /** A dubbing game with these lines, running in the group under its owner's term (tests; v1/material/pai and v2/raltevan/pai do the same). */
    public static String dubbing(long groupId, String... lines) {
        synchronized (ChatRoutes.current) {
            ChatRoutes.Group group = ChatRoutes.current.groups.get(groupId);
            group.activity = 3;
            current.games.put(group.uuid, new Game(group, new Material(groupId, true, "Night Talk", "Lu", group.owner, List.of(lines)), group.uuid));
            return group.uuid;
        }
    }

    /** Whether a game runs under this term. */
    public static boolean running(String uuid) {
        return current.games.containsKey(uuid);
    }

    public static void register(StubServer s) {
        GameRoutes g = new GameRoutes();
        current = g;
        s.route("GET", "v1/material/{kind}/{list}/page", g::search);
        s.route("POST", "v1/material/{kind}", r -> {
            String me = r.me().id;
            List<String> lines = new ArrayList<>();
            for (String l : r.list("sentences[]")) if (!l.trim().isEmpty()) lines.add(l.trim());
            if (lines.isEmpty()) throw new Fail(StubServer.BAD_REQUEST, "sentences are required");
            synchronized (g) {
                g.materials.add(new Material(Long.parseLong(s.db.newId("")), pai(r), r.need("title"), r.need("author"), me, lines));
            }
            return null;
        });
        s.route("POST", "v2/raltevan/pai", r -> g.start(r, true));
        s.route("POST", "v2/raltevan/singing", r -> g.start(r, false));
        s.route("GET", "v2/raltevan/info", r -> {
            r.me();
            String uuid = r.str("uuid");
            Game game = uuid == null ? null : g.games.get(uuid);
            return game == null ? null : g.detail(game);
        });
        s.route("POST", "v2/raltevan/singer", r -> {
            Db.User me = r.me();
            Game game = g.game(r.need("uuid"));
            int index = r.num("index", -1);
            synchronized (game) {
                if (index < 0 || index >= game.material.lines.size()) throw new Fail(StubServer.BAD_REQUEST, "no such line");
                JsonObject take = new JsonObject();
                take.addProperty("voiceUrl", r.need("voiceUrl"));
                take.addProperty("timeLength", Long.parseLong(r.need("timeLength")));
                take.addProperty("index", index);
                take.add("userDto", me.profile);
                game.singers.computeIfAbsent(index, k -> new ArrayList<>()).add(take);
                if (index == game.index) game.index++;
                return g.detail(game);
            }
        });
        s.route("POST", "v2/raltevan/end", r -> {
            String me = r.me().id;
            Game game = g.game(r.need("uuid"));
            synchronized (ChatRoutes.current) {
                if (!me.equals(game.group.owner)) throw new Fail(StubServer.BAD_REQUEST, "only the owner ends the game");
                g.games.remove(game.uuid);
                game.group.activity = 1;
            }
            return null;
        });
    }

    private static boolean pai(StubServer.Req r) {
        String kind = r.need("kind");
        if (!kind.equals("pai") && !kind.equals("singing")) throw new Fail(StubServer.BAD_REQUEST, "no such material kind");
        return kind.equals("pai");
    }

    /** hot: most played first; new and all: newest first; mine: my uploads; keyword: in the title or author. */
    private synchronized Object search(StubServer.Req r) {
        String me = r.me().id, list = r.need("list"), keyword = r.str("keyword");
        boolean pai = pai(r);
        String key = keyword == null ? "" : keyword.trim().toLowerCase(Locale.ROOT);
        List<Material> found = new ArrayList<>();
        for (int i = materials.size() - 1; i >= 0; i--) {
            Material m = materials.get(i);
            if (m.pai != pai || (list.equals("mine") && !m.owner.equals(me))) continue;
            if (!key.isEmpty() && !(m.title + " " + m.author).toLowerCase(Locale.ROOT).contains(key)) continue;
            found.add(m);
        }
        if (list.equals("hot")) found.sort(Comparator.comparingInt((Material m) -> -m.used));
        JsonArray records = new JsonArray();
        for (Material m : SquareRoutes.page(found, r.num("pageIndex", 1), r.num("pageSize", 20))) records.add(detail(m));
        JsonObject page = new JsonObject();
        page.add("records", records);
        page.addProperty("total", found.size());
        return page;
    }

    /** The group's owner starts a game in the group under the owner's term; one game at a time. */
    private Object start(StubServer.Req r, boolean pai) {
        String me = r.me().id, uuid = r.need("uuid");
        long materialId = Long.parseLong(r.need(pai ? "materialPaiId" : "materialSingingId"));
        Material material = null;
        synchronized (this) {
            for (Material m : materials) if (m.id == materialId && m.pai == pai) material = m;
        }
        if (material == null) throw new Fail(StubServer.BAD_REQUEST, "no such material");
        synchronized (ChatRoutes.current) {
            ChatRoutes.Group group = ChatRoutes.current.groups.get(Long.parseLong(r.need("groupId")));
            if (group == null) throw new Fail(StubServer.BAD_REQUEST, "no such group");
            if (!me.equals(group.owner) || !uuid.equals(group.uuid)) throw new Fail(StubServer.BAD_REQUEST, "only the owner starts a game");
            if (group.activity != 1) throw new Fail(StubServer.BAD_REQUEST, "a game is running");
            group.activity = pai ? 3 : 2;
            material.used++;
            Game game = new Game(group, material, uuid);
            games.put(uuid, game);
            return detail(game);
        }
    }

    private Game game(String uuid) {
        Game game = games.get(uuid);
        if (game == null) throw new Fail(StubServer.BAD_REQUEST, "no game");
        return game;
    }

    private static JsonObject info(Material m) {
        JsonObject o = new JsonObject();
        o.addProperty("id", m.id);
        o.addProperty("title", m.title);
        o.addProperty("author", m.author);
        return o;
    }

    private static JsonArray lines(Material m) {
        JsonArray lines = new JsonArray();
        for (int i = 0; i < m.lines.size(); i++) {
            JsonObject l = new JsonObject();
            l.addProperty("index", i);
            l.addProperty("materialId", m.id);
            l.addProperty("sentence", m.lines.get(i));
            lines.add(l);
        }
        return lines;
    }

    private static JsonObject detail(Material m) {
        JsonObject o = new JsonObject();
        o.add(m.pai ? "groupPaiMaterialDb" : "groupSingingMaterialDb", info(m));
        o.add("materialList", lines(m));
        return o;
    }

    private static JsonObject detail(Game g) {
        JsonObject material = new JsonObject();
        material.add("groupMaterialLines", lines(g.material));
        material.add(g.material.pai ? "groupMaterialPai" : "groupMaterialSinging", info(g.material));
        JsonObject sender = new JsonObject();
        sender.addProperty("alias", g.group.owner);
        sender.addProperty("groupId", g.group.id);
        sender.addProperty("uuid", g.uuid);
        JsonArray takes = new JsonArray();
        for (Map.Entry<Integer, List<JsonObject>> e : g.singers.entrySet()) {
            JsonObject t = new JsonObject();
            t.addProperty("index", e.getKey());
            t.add("best", e.getValue().get(0));
            JsonArray all = new JsonArray();
            e.getValue().forEach(all::add);
            t.add("singers", all);
            takes.add(t);
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", g.uuid);
        o.addProperty("index", g.index);
        o.add("material", material);
        o.add("sender", sender);
        o.add("singerAndBests", takes);
        return o;
    }
}
