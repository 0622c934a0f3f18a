/*
 * Stands in for the backend's storage: the in-memory tables the stand-in server's areas share
 * (accounts, sessions, SMS codes, IM tokens, uploaded files). Nothing is written to disk.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.atomic.AtomicLong;

public class Db {
    /** One account: the profile is the PersonInfo JSON the app reads; the rest stays here. */
    public static final class User {
        public final String id;
        public String phone, password, facebookId, imToken;
        public final JsonObject profile = new JsonObject();
        /** v1/user/chatinfo: 1 = notify on. */
        public final JsonObject setting = new JsonObject();
        public JsonObject backgroundPic, backgroundVoice;
        public final JsonArray album = new JsonArray();
        public int charmNum;
        public boolean allowFollow = true;
        public final Set<String> blocked = ConcurrentHashMap.newKeySet();
        /** A freeze: its length in seconds and when it ends (epoch millis); 0 = not frozen. */
        public long freezeSeconds, frozenUntil;
        /** When the VIP membership ends (epoch millis); 0 = never a member. */
        public long vipUntil;
        /** The user's one mask name, sent as masknick with the user's posts, comments, voice cards and talks. */
        public String masknick;

        User(String id) {
            this.id = id;
            profile.addProperty("id", id);
            profile.addProperty("alias", id);
            profile.addProperty("sex", 2);
            setting.addProperty("comment", 1);
            setting.addProperty("praise", 1);
            setting.addProperty("attention", 1);
        }
    }

    /** An uploaded file, served back at /files/{id}. */
    public static final class StoredFile {
        public final byte[] data;
        public final String type;

        StoredFile(byte[] data, String type) {
            this.data = data;
            this.type = type;
        }
    }

    private final AtomicLong ids = new AtomicLong(10000);
    public final Map<String, User> users = new ConcurrentHashMap<>();
    public final Map<String, String> phones = new ConcurrentHashMap<>();
    public final Map<String, String> facebookIds = new ConcurrentHashMap<>();
    /** session cookie -> user id */
    public final Map<String, String> sessions = new ConcurrentHashMap<>();
    /** IM token -> user id */
    public final Map<String, String> imTokens = new ConcurrentHashMap<>();
    /** phone -> the last SMS code sent to it */
    public final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    public final Map<String, StoredFile> files = new ConcurrentHashMap<>();

    /** A new unique id, e.g. "10001", with an optional prefix. */
    public String newId(String prefix) {
        return prefix + ids.incrementAndGet();
    }

    public User newUser() {
        User u = new User(newId(""));
        u.profile.addProperty("inviteCode", "IV" + u.id);
        u.profile.addProperty("follow", u.allowFollow);
        u.profile.addProperty("voiceCallGold", CallRoutes.DEFAULT_GOLD);
        u.masknick = MASKS[ThreadLocalRandom.current().nextInt(MASKS.length)] + (100 + ThreadLocalRandom.current().nextInt(900));
        users.put(u.id, u);
        return u;
    }

    private static final String[] MASKS = {"Fox", "Owl", "Otter", "Panda", "Koala", "Lynx", "Heron", "Badger"};

    /** The user's mask name; null for an unknown user. */
    public String masknick(String uid) {
        User u = users.get(uid);
        return u == null ? null : u.masknick;
    }

    public User byNick(String nick) {
        for (User u : users.values()) {
            if (u.profile.has("nick") && u.profile.get("nick").getAsString().equalsIgnoreCase(nick)) return u;
        }
        return null;
    }

    /** Freezes the account for this many seconds: its logins and calls answer code 9 until then. */
    public void freeze(User u, long seconds) {
        u.freezeSeconds = seconds;
        u.frozenUntil = System.currentTimeMillis() + seconds * 1000;
    }

    public String storeFile(byte[] data, String type) {
        String id = newId("f");
        files.put(id, new StoredFile(data, type));
        return id;
    }

    /** Voice-card invitations (MatchRoutes): id -> the InvitationInfo JSON the app reads. */
    public final Map<Long, JsonObject> invitations = new ConcurrentHashMap<>();
    /** Invitation ids reported (MatchRoutes); heartbeat auto-match on, by user id. */
    public final Set<String> complaints = ConcurrentHashMap.newKeySet();
    public final Map<String, Boolean> autoMatch = new ConcurrentHashMap<>();
}
