/*
 * Stands in for the backend's square endpoints (app.article.api.ArticleApi v1/article/..., and ApiService's
 * comments, topics, notifications and message push): posts, the paged plaza / friends / topic lists, likes,
 * comments and replies, comment likes, deletes, reports, topics, the share link and each user's notifications.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.StubServer.Fail;
import server.StubServer.Req;

public final class SquareRoutes {
    private static final Map<StubServer, SquareRoutes> ALL = Collections.synchronizedMap(new WeakHashMap<>());

    /** A post: the ArticleInfo JSON, who liked it and who reported it. */
    public static final class Post {
        public final JsonObject article = new JsonObject();
        public final Set<String> praise = ConcurrentHashMap.newKeySet(), complaints = ConcurrentHashMap.newKeySet();

        public long id() {
            return article.get("id").getAsLong();
        }

        public String uid() {
            return article.get("uid").getAsString();
        }
    }

    /** A comment or a reply (parent > 0): the CommentInfo JSON, its likes and reports. */
    public static final class Comment {
        public final JsonObject comment = new JsonObject();
        public final Set<String> praise = ConcurrentHashMap.newKeySet(), complaints = ConcurrentHashMap.newKeySet();

        public long id() {
            return comment.get("id").getAsLong();
        }

        long parent() {
            return comment.get("commentid").getAsLong();
        }
    }

    private final StubServer s;
    private final AtomicLong ids = new AtomicLong(100);
    public final Map<Long, Post> posts = new ConcurrentHashMap<>();
    public final Map<Long, Comment> comments = new ConcurrentHashMap<>();
    public final Map<Long, JsonObject> topics = new ConcurrentHashMap<>();
    /** receiver -> NotifyPage JSON, newest first */
    public final Map<String, List<JsonObject>> notifies = new ConcurrentHashMap<>();

    private SquareRoutes(StubServer s) {
        this.s = s;
    }

    public static SquareRoutes of(StubServer s) {
        return ALL.get(s);
    }

    public static void register(StubServer s) {
        SquareRoutes q = new SquareRoutes(s);
        ALL.put(s, q);
        s.route("POST", "v1/article/info", r -> {
            JsonObject req = r.json.getAsJsonObject();
            Post p = q.newPost(r.me().id, req.has("text") && !req.get("text").isJsonNull() ? req.get("text").getAsString() : null,
                    req.has("topicid") && !req.get("topicid").isJsonNull() ? req.get("topicid").getAsLong() : 0);
            for (String k : new String[]{"extra", "picture", "voice", "dialect", "type", "istalk", "ispublic", "friendRead", "upend", "anonymous", "location"}) {
                if (req.has(k) && !req.get(k).isJsonNull()) p.article.add(k, req.get(k));
            }
            return Collections.singletonMap("id", p.id());
        });
        // opt 13: friends' posts (both follow, as persons or in their chat); otherwise all posts; of these the ones the user may read, newest first
        s.route("GET", "v1/article/list/plaza", r -> {
            Db.User me = r.me();
            List<Post> list = new ArrayList<>();
            for (Post p : q.sorted()) {
                if (me.blocked.contains(p.uid()) || !q.readable(p, me.id)) continue;
                if (r.num("opt", 1) != 13 || UserRoutes.friends(s, me.id, p.uid())) list.add(p);
            }
            List<JsonObject> out = new ArrayList<>();
            for (Post p : page(list, r.num("page", 1), r.num("pagesize", 20))) out.add(q.squareResp(p, me.id));
            return out;
        });
        // opt 14: most liked first; otherwise newest first
        s.route("GET", "v1/article/list/topic", r -> {
            Db.User me = r.me();
            JsonObject topic = q.topic(Long.parseLong(r.need("tid")));
            List<Post> list = new ArrayList<>();
            for (Post p : q.sorted()) if (p.article.get("topicid").getAsLong() == topic.get("id").getAsLong() && !me.blocked.contains(p.uid()) && q.readable(p, me.id)) list.add(p);
            if (r.num("opt", 2) == 14) list.sort(Comparator.comparingInt((Post p) -> -p.praise.size()));
            JsonObject resp = new JsonObject();
            resp.add("topic", topic);
            JsonArray arr = new JsonArray();
            for (Post p : page(list, r.num("page", 1), r.num("pagesize", 20))) arr.add(q.squareResp(p, me.id));
            resp.add("articles", arr);
            return resp;
        });
        // a user's posts (uid: the alias, which is the id here), newest first; others see what the plaza shows them
        s.route("GET", "v1/article/list/user", r -> {
            Db.User me = r.me();
            String uid = r.need("uid");
            List<Post> list = new ArrayList<>();
            for (Post p : q.sorted()) if (p.uid().equals(uid) && q.readable(p, me.id)) list.add(p);
            JsonArray arr = new JsonArray();
            for (Post p : page(list, r.num("page", 1), r.num("pagesize", 20))) arr.add(q.squareResp(p, me.id));
            JsonObject resp = new JsonObject();
            resp.add("articles", arr);
            MineRoutes m = MineRoutes.of(s);
            resp.addProperty("isinterest", m != null && m.follows.getOrDefault(me.id, Collections.emptySet()).contains(uid) ? 1 : 2);
            return resp;
        });
        s.route("GET", "v1/article/list2", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (long id : ids(r.need("json"), "ids")) if (q.posts.containsKey(id)) out.add(q.posts.get(id).article);
            return out;
        });
        s.route("GET", "v1/article/list2/stat", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (long id : ids(r.need("json"), "ids")) if (q.posts.containsKey(id)) out.add(q.stat(q.posts.get(id)));
            return out;
        });
        s.route("GET", "v1/article/praise", r -> {
            String uid = r.me().id;
            List<JsonObject> out = new ArrayList<>();
            for (long id : ids(r.need("json"), "articleid")) {
                Post p = q.posts.get(id);
                if (p != null && p.praise.contains(uid)) out.add(obj("articleid", id));
            }
            return out;
        });
        s.route("POST", "v1/article/{id}/praise", r -> {
            Post p = q.post(r);
            if (p.praise.add(r.me().id)) {
                q.notify(r, p.uid(), p);
                q.interact(r.me().id, "liked this post", null, p);
            }
            return null;
        });
        s.route("POST", "v1/article/{id}/cancelpraise", r -> {
            if (!q.post(r).praise.remove(r.me().id)) throw new Fail(StubServer.BAD_REQUEST, "not liked");
            return null;
        });
        s.route("POST", "v1/article/{id}/complaint", r -> {
            if (!q.post(r).complaints.add(r.me().id)) throw new Fail(StubServer.BAD_REQUEST, "already reported");
            return null;
        });
        s.route("GET", "v1/article/{id}/share", r -> s.baseUrl() + "/share/article/" + q.post(r).id());
        s.route("POST", "v1/article/{id}/forward", r -> s.baseUrl() + "/share/article/" + q.post(r).id());
        // only the author deletes a post; its comments go with it
        s.route("DELETE", "v1/article/{id}", r -> {
            Post p = q.post(r);
            if (!p.uid().equals(r.me().id)) throw new Fail(StubServer.BAD_REQUEST, "not your post");
            q.posts.remove(p.id());
            q.comments.values().removeIf(c -> c.comment.get("articleid").getAsLong() == p.id());
            return null;
        });
        s.route("POST", "v1/article/{id}/comment", r -> Collections.singletonMap("id", q.newComment(r, q.post(r), 0)));
        s.route("POST", "v1/article/{id}/comment/{commentid}/comment", r -> {
            Comment parent = q.comment(r.need("commentid"));
            return Collections.singletonMap("id", q.newComment(r, q.post(r), parent.parent() > 0 ? parent.parent() : parent.id()));
        });
        // top-level comments with their replies
        s.route("GET", "v1/article/{id}/comment", r -> {
            String uid = r.me().id;
            long aid = q.post(r).id();
            List<JsonObject> out = new ArrayList<>();
            for (Comment c : q.commentsWhere(c -> c.comment.get("articleid").getAsLong() == aid && c.parent() == 0)) out.add(q.commentResp(c, uid));
            return out;
        });
        // without child: the comment itself; with child: its replies
        s.route("GET", "v1/comment/{id}/comment", r -> {
            String uid = r.me().id;
            Comment c = q.comment(r.need("id"));
            if (r.str("child") == null) return Collections.singletonList(q.commentResp(c, uid));
            List<JsonObject> out = new ArrayList<>();
            for (Comment sub : q.commentsWhere(x -> x.parent() == c.id())) out.add(q.commentResp(sub, uid));
            return out;
        });
        // the comment's author or the post's author deletes it, with its replies
        s.route("DELETE", "v1/comment/{id}", r -> {
            Comment c = q.comment(r.need("id"));
            Post p = q.posts.get(c.comment.get("articleid").getAsLong());
            String me = r.me().id;
            if (!c.comment.get("uid").getAsString().equals(me) && (p == null || !p.uid().equals(me))) throw new Fail(StubServer.BAD_REQUEST, "not your comment");
            q.comments.remove(c.id());
            q.comments.values().removeIf(x -> x.parent() == c.id());
            return null;
        });
        s.route("POST", "v1/comment/{id}/praise", r -> {
            Comment c = q.comment(r.need("id"));
            if (c.praise.add(r.me().id)) q.notify(r, c.comment.get("uid").getAsString(), q.posts.get(c.comment.get("articleid").getAsLong()));
            return null;
        });
        s.route("POST", "v1/comment/{id}/cancelpraise", r -> {
            if (!q.comment(r.need("id")).praise.remove(r.me().id)) throw new Fail(StubServer.BAD_REQUEST, "not liked");
            return null;
        });
        s.route("POST", "v1/article/{id}/comment/{commentid}/complaint", r -> {
            if (!q.comment(r.need("commentid")).complaints.add(r.me().id)) throw new Fail(StubServer.BAD_REQUEST, "already reported");
            return null;
        });
        // topics: opt 9 recommended and opt 1 hot (most posts first), otherwise newest first
        s.route("GET", "v1/topic/list", r -> {
            List<JsonObject> list = new ArrayList<>(q.topics.values());
            list.sort(Comparator.comparingLong((JsonObject t) -> -t.get("id").getAsLong()));
            if (r.num("opt", 0) == 9 || r.num("opt", 0) == 1) list.sort(Comparator.comparingLong((JsonObject t) -> -q.topicWithStat(t).get("joinNum").getAsLong()));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : page(list, r.num("page", 1), r.num("pagesize", 20))) out.add(q.topicWithStat(t));
            return out;
        });
        s.route("GET", "v1/topic/info", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (long id : ids(r.need("json"), "ids")) if (q.topics.containsKey(id)) out.add(q.topicWithStat(q.topics.get(id)));
            return out;
        });
        s.route("GET", "v1/topic/search", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : q.topics.values()) if (t.get("text").getAsString().toLowerCase().contains(r.need("text").toLowerCase())) out.add(q.topicWithStat(t));
            return out;
        });
        s.route("POST", "v1/topic/info", r -> {
            String text = r.need("text").trim();
            for (JsonObject t : q.topics.values()) if (t.get("text").getAsString().equalsIgnoreCase(text)) throw new Fail(StubServer.BAD_REQUEST, "topic exists");
            return Collections.singletonMap("id", q.newTopic(text, r.str("desc"), r.me().id).get("id").getAsLong());
        });
        s.route("POST", "v1/common/msg/push", r -> {
            JsonObject req = r.json.getAsJsonObject();
            for (JsonElement id : req.getAsJsonArray("ids")) q.notify(r, id.getAsString(), null);
            return null;
        });
        s.route("GET", "v1/notify/page", r -> page(q.notifies.getOrDefault(r.me().id, Collections.emptyList()), r.num("pageIndex", 1), r.num("pageSize", 20)));
        s.route("DELETE", "v1/notify/list", r -> {
            q.notifies.remove(r.me().id);
            return null;
        });
    }

    /** A post by this user, open to all, newest. */
    public Post newPost(String uid, String text, long topicId) {
        Post p = new Post();
        p.article.addProperty("id", ids.incrementAndGet());
        p.article.addProperty("uid", uid);
        p.article.addProperty("text", text);
        p.article.addProperty("topicid", topicId);
        p.article.addProperty("timestamp", time());
        p.article.addProperty("type", 1);
        p.article.addProperty("ispublic", 1);
        p.article.addProperty("istalk", 1);
        p.article.addProperty("anonymous", 2);
        p.article.addProperty("friendRead", 1);
        p.article.addProperty("upend", 1);
        p.article.addProperty("managerStatus", 1);
        p.article.addProperty("masknick", s.db.masknick(uid));
        posts.put(p.id(), p);
        return p;
    }

    public JsonObject newTopic(String text, String desc, String uid) {
        JsonObject t = new JsonObject();
        t.addProperty("id", ids.incrementAndGet());
        t.addProperty("text", text);
        t.addProperty("desc", desc);
        t.addProperty("uid", uid);
        t.addProperty("timestamp", time());
        topics.put(t.get("id").getAsLong(), t);
        return t;
    }

    private long newComment(Req r, Post p, long parent) {
        String text = r.str("text"), extra = r.str("extratext");
        if ((text == null || text.trim().isEmpty()) && (extra == null || !extra.contains("voiceExtra"))) throw new Fail(StubServer.BAD_REQUEST, "empty comment");
        if (p.article.get("istalk").getAsInt() == 2 && !p.uid().equals(r.me().id)) throw new Fail(StubServer.BAD_REQUEST, "comments are closed");
        long id = addComment(r.me().id, p.id(), parent, text, extra, r.num("upend", 1)).id();
        interact(r.me().id, "commented on this post", text, p);
        return id;
    }

    /** One of the user's interactions on the post, kept by MineRoutes for v1/user/interaction/page. */
    private void interact(String uid, String desc, String text, Post p) {
        MineRoutes m = MineRoutes.of(s);
        Db.User owner = s.db.users.get(p.uid());
        if (m != null) m.interact(uid, desc, text, p.article, null, owner == null ? null : owner.profile);
    }

    /** A comment on the post (parent 0) or a reply under the top-level comment parent. */
    public Comment addComment(String uid, long articleId, long parent, String text, String extra, int upend) {
        Comment c = new Comment();
        c.comment.addProperty("id", ids.incrementAndGet());
        c.comment.addProperty("commentid", parent);
        c.comment.addProperty("articleid", articleId);
        c.comment.addProperty("text", text);
        c.comment.addProperty("extratext", extra);
        c.comment.addProperty("uid", uid);
        c.comment.addProperty("upend", upend);
        c.comment.addProperty("anonymous", 2);
        c.comment.addProperty("masknick", s.db.masknick(uid));
        c.comment.addProperty("timestamp", time());
        comments.put(c.id(), c);
        return c;
    }

    /** A NotifyPage for the receiver from the request's notify text and extra (NotifyExtra JSON); none to oneself. */
    void notify(Req r, String receiver, Post post) {
        Db.User me = r.me();
        if (receiver.equals(me.id) || !s.db.users.containsKey(receiver)) return;
        JsonObject n = new JsonObject();
        String extra = r.str("extra");
        n.addProperty("content", r.str("notify"));
        n.addProperty("extra", extra);
        n.addProperty("send", me.id);
        n.addProperty("receive", receiver);
        n.addProperty("createtime", time());
        JsonObject ex = extra == null ? new JsonObject() : JsonParser.parseString(extra).getAsJsonObject();
        if (ex.has("type")) n.add("notifyType", ex.get("type"));
        if (post == null && ex.has("articleId")) post = posts.get(ex.get("articleId").getAsLong());
        JsonObject page = new JsonObject();
        page.add("notify", n);
        page.add("article", post == null ? null : post.article);
        page.add("userVoiceIdentify", me.profile);
        notifies.computeIfAbsent(receiver, k -> new CopyOnWriteArrayList<>()).add(0, page);
    }

    private JsonObject squareResp(Post p, String viewer) {
        JsonObject o = new JsonObject();
        o.add("article", p.article);
        o.add("stat", stat(p));
        Db.User owner = s.db.users.get(p.uid());
        o.add("uinfo", owner == null ? null : owner.profile);
        long tid = p.article.get("topicid").getAsLong();
        o.add("topic", topics.containsKey(tid) ? topicWithStat(topics.get(tid)) : null);
        o.addProperty("ispraise", p.praise.contains(viewer) ? 1 : 2);
        MineRoutes m = MineRoutes.of(s);
        o.addProperty("isinterest", m != null && m.follows.getOrDefault(viewer, Collections.emptySet()).contains(p.uid()) ? 1 : 2);
        List<Comment> top = commentsWhere(c -> c.comment.get("articleid").getAsLong() == p.id() && c.parent() == 0);
        top.sort(Comparator.comparingInt((Comment c) -> -c.praise.size()));
        JsonArray hot = new JsonArray();
        for (Comment c : top.subList(0, Math.min(2, top.size()))) hot.add(commentResp(c, viewer));
        o.add("hotCommentList", hot);
        return o;
    }

    private JsonObject stat(Post p) {
        JsonObject st = obj("articleid", p.id());
        st.addProperty("praise", p.praise.size());
        st.addProperty("comment", commentsWhere(c -> c.comment.get("articleid").getAsLong() == p.id()).size());
        return st;
    }

    private JsonObject commentResp(Comment c, String viewer) {
        JsonObject info = c.comment.deepCopy();
        info.addProperty("praise", c.praise.size());
        List<Comment> subs = commentsWhere(x -> x.parent() == c.id());
        info.addProperty("postcomment", subs.size());
        JsonArray arr = new JsonArray();
        for (Comment sub : subs) {
            JsonObject si = sub.comment.deepCopy();
            si.addProperty("praise", sub.praise.size());
            Db.User u = s.db.users.get(sub.comment.get("uid").getAsString());
            si.add("owner", u == null ? null : u.profile);
            arr.add(si);
        }
        info.add("subComments", arr);
        JsonObject o = new JsonObject();
        o.add("comment", info);
        Db.User u = s.db.users.get(c.comment.get("uid").getAsString());
        o.add("userDto", u == null ? null : u.profile);
        o.addProperty("ispraise", c.praise.contains(viewer) ? 1 : 2);
        return o;
    }

    private JsonObject topicWithStat(JsonObject t) {
        JsonObject o = t.deepCopy();
        long n = posts.values().stream().filter(p -> p.article.get("topicid").getAsLong() == t.get("id").getAsLong()).count();
        o.addProperty("joinNum", n);
        return o;
    }

    /** The author reads all; others as friendRead says: 1 everyone, 2 all but the author's friends, 3 the author's friends only. */
    private boolean readable(Post p, String viewer) {
        int read = p.article.get("friendRead").getAsInt();
        boolean friend = UserRoutes.friends(s, viewer, p.uid());
        return p.uid().equals(viewer) || (read == 3 ? friend : read != 2 || !friend);
    }

    private List<Post> sorted() {
        List<Post> list = new ArrayList<>(posts.values());
        list.sort(Comparator.comparingLong((Post p) -> -p.id()));
        return list;
    }

    private List<Comment> commentsWhere(java.util.function.Predicate<Comment> f) {
        List<Comment> list = new ArrayList<>();
        for (Comment c : comments.values()) if (f.test(c)) list.add(c);
        list.sort(Comparator.comparingLong(Comment::id));
        return list;
    }

    private Post post(Req r) {
        Post p = posts.get(Long.parseLong(r.need("id")));
        if (p == null) throw new Fail(StubServer.BAD_REQUEST, "post not found");
        return p;
    }

    private Comment comment(String id) {
        Comment c = comments.get(Long.parseLong(id));
        if (c == null) throw new Fail(StubServer.BAD_REQUEST, "comment not found");
        return c;
    }

    private JsonObject topic(long id) {
        JsonObject t = topics.get(id);
        if (t == null) throw new Fail(StubServer.BAD_REQUEST, "topic not found");
        return topicWithStat(t);
    }

    static <T> List<T> page(List<T> list, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return from >= list.size() ? new ArrayList<>() : new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }

    /** The numbers listed under key in the app's json query, written as JSON or as a map's toString. */
    static List<Long> ids(String json, String key) {
        List<Long> out = new ArrayList<>();
        Matcher m = Pattern.compile(key + "\"?\\s*[:=]\\s*\\[([^\\]]*)\\]").matcher(json);
        if (m.find()) for (String v : m.group(1).split("[,\\s]+")) if (!v.isEmpty()) out.add(Long.parseLong(v.replace("\"", "")));
        return out;
    }

    private static JsonObject obj(String k, long v) {
        JsonObject o = new JsonObject();
        o.addProperty(k, v);
        return o;
    }

    /** The app's date format (GsonUtils2.DateAdapter): GMT+8. */
    static String time() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return f.format(new Date());
    }
}
