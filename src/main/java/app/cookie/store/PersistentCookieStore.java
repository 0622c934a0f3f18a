/*
 * Stores cookies both in memory and in a private SharedPreferences file. In memory it maps each
 * host to a map from "name@domain" to a cookie. On disk each host key holds its comma-joined
 * cookie keys, and each "cookie_" + key holds the encoded cookie. The constructor rebuilds memory
 * from the file, and each change updates memory first and then writes the file with apply().
 * Expired cookies are dropped when they are saved or loaded.
 */
package app.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.cookie.SerializableCookie;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class PersistentCookieStore implements CookieStore {
    private static final String COOKIE_PREFIX = "cookie_";
    private static final String STORE_NAME = "cookie_store";
    /**
     * The outer HashMap is guarded by the synchronized methods. The inner ConcurrentHashMap lets
     * loadCookies call removeCookie while iterating over the same map's values.
     */
    private final Map<String, ConcurrentHashMap<String, Cookie>> cookies;
    private final SharedPreferences prefs;

    public PersistentCookieStore(Context context) {
        this.prefs = context.getSharedPreferences("cookie_store", Context.MODE_PRIVATE);
        this.cookies = new HashMap();
        // Each host entry holds a comma-separated list of cookie keys; the cookies themselves are stored under "cookie_" + key
        Iterator entryIterator = this.prefs.getAll().entrySet().iterator();
        while (entryIterator.hasNext()) {
            Map.Entry entry = (Map.Entry) entryIterator.next();
            // Keys starting with "cookie_" hold cookie bodies, not host lists, so they are skipped
            // here. Each value is cast to String, so any entry of another type would throw
            // ClassCastException.
            if ((entry.getValue() != null) && (!((String) entry.getKey()).startsWith("cookie_"))) {
                for (String name : TextUtils.split((String) entry.getValue(), ",")) {
                    String encoded = this.prefs.getString("cookie_" + name, null);
                    if (encoded != null) {
                        Cookie cookie = SerializableCookie.decodeCookie(encoded);
                        if (cookie != null) {
                            // A host gets an in-memory entry only once one of its cookies decodes,
                            // so a host whose cookies all fail to decode stays absent even though
                            // its preference entry remains.
                            if (!this.cookies.containsKey(((String) entry.getKey())))
                                this.cookies.put(((String) entry.getKey()), new ConcurrentHashMap());
                            ((ConcurrentHashMap) this.cookies.get(((String) entry.getKey()))).put(name, cookie);
                        }
                    }
                }
            }
        }
    }

    private String cookieKey(Cookie cookie) {
        // Path is not part of the key, so two cookies with the same name and domain but different
        // paths overwrite each other.
        return cookie.name() + "@" + cookie.domain();
    }

    private static boolean isExpired(Cookie cookie) {
        // expiresAt is in epoch milliseconds, so it can be compared directly with the current
        // clock.
        return cookie.expiresAt() < System.currentTimeMillis();
    }

    @Override
    public synchronized boolean removeAllCookies(HttpUrl url) {
        // A null URL or an unknown host returns false and leaves the file untouched.
        if ((url == null) || (!this.cookies.containsKey(url.host()))) {
            return false;
        }
        // The host's map is taken out of memory first, and its keys then name the "cookie_"
        // entries to delete.
        Set<String> keys = ((ConcurrentHashMap) this.cookies.remove(url.host()))
                .keySet();
        SharedPreferences.Editor editor = this.prefs.edit();
        Iterator iterator = keys.iterator();
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            if (this.prefs.contains("cookie_" + key))
                editor.remove("cookie_" + key);
        }
        String host = url.host();
        // The host's key list goes too, so the constructor will not find this host again.
        editor.remove(host);
        editor.apply();
        return true;
    }

    @Override
    public synchronized void replaceCookies(HttpUrl url, List<Cookie> newCookies) {
        // Each cookie goes through saveCookie, so cookies of this host that are not in the list
        // are kept, and expired ones in the list act as deletions.
        Iterator iterator = newCookies.iterator();
        while (iterator.hasNext())
            saveCookie(url, (Cookie) iterator.next());
    }

    @Override
    public synchronized void saveCookie(HttpUrl url, Cookie cookie) {
        // The host entry is created even for an expired cookie; removeCookie then finds the host
        // and returns quietly if the key is absent.
        if (!this.cookies.containsKey(url.host()))
            this.cookies.put(url.host(), new ConcurrentHashMap());
        // Saving an already-expired cookie, such as one sent with Max-Age=0, deletes the stored
        // cookie with the same name and domain.
        if (isExpired(cookie))
            removeCookie(url, cookie);
        else
            storeCookie(url, cookie, cookieKey(cookie));
    }

    /**
     * Not synchronized itself; it is called only from saveCookie, which already holds the lock.
     */
    private void storeCookie(HttpUrl url, Cookie cookie, String key) {
        ((ConcurrentHashMap) this.cookies.get(url.host())).put(key, cookie);
        SharedPreferences.Editor editor = this.prefs.edit();
        String host = url.host();
        // The host's list is rebuilt in full from the current key set on every write, so the file
        // always matches memory for this host.
        String keys = TextUtils.join(",",
                ((ConcurrentHashMap) this.cookies.get(url.host()))
                        .keySet());
        editor.putString(host, keys);
        editor.putString("cookie_" + key,
                SerializableCookie.encodeCookie(url.host(), cookie));
        editor.apply();
    }

    @Override
    public synchronized boolean clearAll() {
        boolean result = true;
        this.cookies.clear();
        SharedPreferences.Editor editor = this.prefs.edit();
        // Clearing the editor wipes the whole preferences file, including any keys this class did
        // not write.
        editor.clear();
        editor.apply();
        return result;
    }

    @Override
    public synchronized List<Cookie> loadCookies(HttpUrl url) {
        ArrayList<Cookie> result = new ArrayList();
        // Unlike the memory store, a miss adds no entry and returns an empty list.
        if (!this.cookies.containsKey(url.host()))
            return result;
        Iterator iterator = ((ConcurrentHashMap) this.cookies.get(url.host())).values().iterator();
        while (iterator.hasNext()) {
            Cookie cookie = (Cookie) iterator.next();
            // Removing through removeCookie during this loop is allowed because ConcurrentHashMap
            // iterators tolerate concurrent changes.
            if (isExpired(cookie)) {
                removeCookie(url, cookie);
            } else {
                result.add(cookie);
            }
        }
        return result;
    }

    @Override
    public synchronized List<Cookie> getCookies(HttpUrl url) {
        ArrayList<Cookie> result = new ArrayList();
        // Unlike loadCookies, this returns expired cookies too and removes nothing.
        ConcurrentHashMap<String, Cookie> hostCookies = this.cookies.get(url.host());
        if (hostCookies != null)
            result.addAll(hostCookies.values());
        return result;
    }

    @Override
    public synchronized boolean removeCookie(HttpUrl url, Cookie cookie) {
        boolean removed = false;
        if (!this.cookies.containsKey(url.host()))
            return removed;
        String key = cookieKey(cookie);
        // Matching is by name and domain only, so a cookie with a different value or path still
        // removes the stored one.
        if (((ConcurrentHashMap) this.cookies.get(url.host())).containsKey(key)) {
            ((ConcurrentHashMap) this.cookies.get(url.host())).remove(key);
            SharedPreferences.Editor editor = this.prefs.edit();
            if (this.prefs.contains("cookie_" + key))
                editor.remove("cookie_" + key);
            String host = url.host();
            String keys = TextUtils.join(",",
                    ((ConcurrentHashMap) this.cookies.get(url.host()))
                            .keySet());
            // After the last cookie goes this writes an empty string; TextUtils.split then yields
            // no names, so the constructor skips the host.
            editor.putString(host, keys);
            editor.apply();
            removed = true;
        } else {
            return removed;
        }
        return removed;
    }

    @Override
    public synchronized List<Cookie> getAll() {
        ArrayList<Cookie> result = new ArrayList();
        Iterator iterator = this.cookies.keySet().iterator();
        while (iterator.hasNext()) {
            String host = (String) iterator.next();
            ConcurrentHashMap<String, Cookie> hostCookies = this.cookies.get(host);
            // Expired cookies are included, because only loadCookies filters them out.
            result.addAll(hostCookies.values());
        }
        return result;
    }
}
