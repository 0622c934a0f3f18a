/*
 * Stands in for the backend's account endpoints (ApiService v1/account/...): phone check, SMS
 * codes, phone login and register, Facebook login and register, nick check and suggestion,
 * account cancellation. A login starts a session (cookie SESSION) and answers the user's id.
 */
package server;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Map;

import server.StubServer.Fail;
import server.StubServer.Req;

public final class AccountRoutes {
    private static final SecureRandom RANDOM = new SecureRandom();
    /** Envelope code of a nickname someone already has. */
    static final int NICK_TAKEN = 133;

    private AccountRoutes() {
    }

    public static void register(StubServer s) {
        Db db = s.db;
        s.route("GET", "v1/account/check/{nick}", r -> {
            if (db.byNick(r.need("nick")) != null) throw new Fail(StubServer.BAD_REQUEST, "nickname already taken");
            return null;
        });
        s.route("GET", "v1/account/recommend/nick", r -> {
            String nick = r.need("nick");
            String free = nick;
            for (int i = 1; db.byNick(free) != null; i++) free = nick + i;
            return free;
        });
        // code 0: the phone has an account; 3: it has none
        s.route("GET", "v1/account/info/{phone}", r -> {
            if (!db.phones.containsKey(r.need("phone"))) throw new Fail(StubServer.NOT_REGISTERED, "phone not registered");
            return null;
        });
        s.route("POST", "v1/account/phone/vcode", r -> {
            String code = String.format("%06d", RANDOM.nextInt(1_000_000));
            db.smsCodes.put(r.need("phone"), code);
            // No SMS is sent here, unlike the backend. The code is only printed to standard output
            // and kept per phone until the next request replaces it, or until login3 or register
            // removes it.
            System.out.println("SMS to " + r.need("phone") + ": verification code " + code);
            return null;
        });
        s.route("POST", "v1/account/phone/check", r -> {
            checkCode(db, r);
            return null;
        });
        s.route("POST", "v1/account/phone/login", r -> {
            Db.User u = userOfPhone(db, r.need("phone"));
            if (u.password == null || !u.password.equals(r.need("password"))) throw new Fail(StubServer.BAD_REQUEST, "wrong phone number or password");
            return login(r, existing(u));
        });
        s.route("POST", "v1/account/phone/login3", r -> {
            checkCode(db, r);
            Db.User u = userOfPhone(db, r.need("phone"));
            db.smsCodes.remove(u.phone);
            return login(r, existing(u));
        });
        s.route("POST", "v1/account/phone/register", r -> {
            checkCode(db, r);
            String phone = r.need("phone");
            if (db.phones.containsKey(phone)) throw new Fail(StubServer.BAD_REQUEST, "phone already registered");
            Db.User u = newUser(db, r);
            u.phone = phone;
            u.password = r.str("password");
            db.phones.put(phone, u.id);
            db.smsCodes.remove(phone);
            return login(r, u);
        });
        s.route("POST", "v1/account/facebook/login", r -> {
            String uid = db.facebookIds.get(facebookId(r));
            JsonObject info = new JsonObject();
            info.addProperty("flag", uid != null);
            info.addProperty("alias", uid == null ? "" : uid);
            if (uid != null) login(r, existing(db.users.get(uid)));
            return info;
        });
        s.route("POST", "v1/account/facebook/register", r -> {
            String fb = facebookId(r);
            if (db.facebookIds.containsKey(fb)) throw new Fail(StubServer.BAD_REQUEST, "facebook account already registered");
            Db.User u = newUser(db, r);
            u.facebookId = fb;
            if (!r.files.isEmpty()) {
                StubServer.Part avatar = r.files.get(0);
                u.profile.addProperty("icon", CommonRoutes.fileUrl(s, db.storeFile(avatar.data, avatar.contentType)));
            }
            db.facebookIds.put(fb, u.id);
            r.login(u);
            JsonObject info = new JsonObject();
            info.addProperty("flag", true);
            info.addProperty("alias", u.id);
            return info;
        });
        s.route("POST", "v1/account/cancellation", r -> {
            Db.User u = r.me();
            db.users.remove(u.id);
            if (u.phone != null) db.phones.remove(u.phone);
            if (u.facebookId != null) db.facebookIds.remove(u.facebookId);
            if (u.imToken != null) db.imTokens.remove(u.imToken);
            db.sessions.values().removeIf(u.id::equals);
            return null;
        });
    }

    /** Code 6 unless the code is the last one sent to the phone. */
    static void checkCode(Db db, Req r) {
        String sent = db.smsCodes.get(r.need("phone"));
        if (sent == null || !sent.equals(r.need("vcode"))) throw new Fail(StubServer.WRONG_CODE, "wrong verification code");
    }

    static Db.User userOfPhone(Db db, String phone) {
        String uid = db.phones.get(phone);
        if (uid == null) throw new Fail(StubServer.NOT_REGISTERED, "phone not registered");
        return db.users.get(uid);
    }

    /** The Facebook id, proven by the token the Facebook stand-in issued for it (fb-token-<id>). */
    private static String facebookId(Req r) {
        String id = r.need("facebookId");
        if (!("fb-token-" + id).equals(r.need("token"))) throw new Fail(StubServer.BAD_REQUEST, "invalid facebook token");
        return id;
    }

    /** A new account with the profile fields of the request (nick, sex, birthday) and the country header. */
    private static Db.User newUser(Db db, Req r) {
        String nick = r.need("nick");
        if (db.byNick(nick) != null) throw new Fail(NICK_TAKEN, "nickname already taken");
        Db.User u = db.newUser();
        UserRoutes.setProfile(u, "nick", nick);
        UserRoutes.setProfile(u, "birthday", r.str("birthday"));
        if (r.str("sex") != null) u.profile.addProperty("sex", r.num("sex", 2));
        UserRoutes.setProfile(u, "country", r.header("country"));
        u.profile.addProperty("newUser", true);
        return u;
    }

    /** A user logging in to an account made earlier is no longer new. */
    private static Db.User existing(Db.User u) {
        u.profile.addProperty("newUser", false);
        return u;
    }

    private static Map<String, String> login(Req r, Db.User u) {
        r.login(u);
        return java.util.Collections.singletonMap("id", u.id);
    }
}
