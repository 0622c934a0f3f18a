/*
 * Stands in for the Agora voice service's channels behind io.agora.rtc.RtcEngine (the stand-in in stubs/io/agora):
 * routes under /wumian/rtc/ in the server's envelope. A client joins a channel by user account (which gets one uid on
 * this server, the same in every client) or by uid, leaves it, and long-polls the channel's members, from which it
 * reports who joined and who left. No audio travels. All in memory.
 */
package server.rtc;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import server.StubServer;

public final class RtcRoutes {
    private final Map<String, Integer> uids = new HashMap<>();
    private final Map<String, Map<Integer, String>> channels = new HashMap<>();
    /** Counts the joins and leaves: a members poll waits for it to move past the count the client saw. */
    private long changes;
    private int lastUid;

    public static void register(StubServer s) {
        RtcRoutes rtc = new RtcRoutes();
        s.route("POST", "rtc/join", rtc::join);
        s.route("POST", "rtc/leave", rtc::leave);
        s.route("POST", "rtc/members", rtc::members);
    }

    /** Joins "channel" as "account" (its uid) or as "uid" (0: a new one); answers the uid. */
    private synchronized Object join(StubServer.Req req) {
        String account = req.str("account");
        int uid = req.num("uid", 0);
        if (account != null && !account.isEmpty()) uid = uids.computeIfAbsent(account, a -> ++lastUid);
        else if (uid == 0) uid = ++lastUid;
        channels.computeIfAbsent(req.need("channel"), k -> new LinkedHashMap<>()).put(uid, account == null ? "" : account);
        changed();
        JsonObject d = new JsonObject();
        d.addProperty("uid", uid);
        return d;
    }

    private synchronized Object leave(StubServer.Req req) {
        Map<Integer, String> members = channels.get(req.need("channel"));
        if (members != null && members.remove(req.num("uid", 0)) != null) changed();
        return null;
    }

    private void changed() {
        changes++;
        notifyAll();
    }

    /** The channel's members (uid, account) once the count of changes is past "after", waiting up to "wait" ms. */
    private synchronized Object members(StubServer.Req req) throws InterruptedException {
        long after = Long.parseLong(req.need("after"));
        long until = System.currentTimeMillis() + Math.min(req.num("wait", 0), 25000);
        while (changes <= after && System.currentTimeMillis() < until) wait(Math.max(1, until - System.currentTimeMillis()));
        JsonArray out = new JsonArray();
        for (Map.Entry<Integer, String> m : channels.getOrDefault(req.need("channel"), new HashMap<>()).entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("uid", m.getKey());
            o.addProperty("account", m.getValue());
            out.add(o);
        }
        JsonObject d = new JsonObject();
        d.addProperty("changes", changes);
        d.add("members", out);
        return d;
    }
}
