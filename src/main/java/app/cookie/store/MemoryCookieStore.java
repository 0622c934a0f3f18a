/*
 * Keeps cookies only in memory, in a HashMap from host name to a mutable list, and every public
 * method locks on the instance. loadCookies hands out the live list and creates an empty entry on
 * a miss, and saveCookie and replaceCookies edit that list in place, while getCookies and getAll
 * return copies. Within a host, cookies are matched by name alone, so domain and path play no part
 * in replacement.
 */
package app.cookie.store;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class MemoryCookieStore implements CookieStore {
    /**
     * Keys are url.host() values; an entry can exist with an empty list after a plain loadCookies
     * lookup.
     */
    private final Map<String, List<Cookie>> cookies = new HashMap();

    /**
     * Replaces the stored cookies that share a name with the given ones.
     */
    @Override
    public synchronized void replaceCookies(HttpUrl url, List<Cookie> newCookies) {
        // This is the stored list itself, so the removals and additions below change the store
        // directly.
        List oldCookies = loadCookies(url);
        ArrayList temp = new ArrayList();
        // Collects each old cookie whose name matches any new one; old [a, b] with new [b', c]
        // gives temp [b] and a final list [a, b', c].
        for (Cookie it : newCookies) {
            Iterator iterator = oldCookies.iterator();
            while (iterator.hasNext()) {
                Cookie cookie = (Cookie) iterator.next();
                if (it.name().equals(cookie.name())) {
                    temp.add(cookie);
                }
            }
        }
        // Removing after the scan avoids changing the list while it is being iterated.
        oldCookies.removeAll(temp);
        oldCookies.addAll(newCookies);
    }

    @Override
    public synchronized void saveCookie(HttpUrl url, Cookie cookie) {
        // Through loadCookies this creates the host entry if it is absent.
        List<Cookie> list = loadCookies(url);
        ArrayList<Cookie> sameName = new ArrayList();
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            Cookie stored = (Cookie)iterator.next();
            if (cookie.name().equals(stored.name())) {
                sameName.add(stored);
            }
        }
        list.removeAll(sameName);
        list.add(cookie);
    }

    @Override
    public synchronized boolean removeAllCookies(HttpUrl url) {
        // True whenever the host had an entry, even an empty one left by loadCookies.
        return this.cookies.remove(url.host()) != null;
    }

    @Override
    public synchronized List<Cookie> getCookies(HttpUrl url) {
        ArrayList<Cookie> result = new ArrayList();
        // Unlike loadCookies, a miss here adds no entry to the map.
        List<Cookie> list = (List)this.cookies.get(url.host());
        if (list != null) {
            result.addAll(list);
        }
        return result;
    }

    @Override
    public synchronized List<Cookie> loadCookies(HttpUrl url) {
        // A lookup has a side effect: an unknown host gets a new empty list stored for it.
        List<Cookie> list = (List)this.cookies.get(url.host());
        if (list == null) {
            list = new ArrayList();
            this.cookies.put(url.host(), list);
        }
        return list;
    }

    @Override
    public synchronized boolean clearAll() {
        this.cookies.clear();
        return true;
    }

    @Override
    public synchronized List<Cookie> getAll() {
        ArrayList<Cookie> result = new ArrayList();
        Iterator iterator = this.cookies.keySet().iterator();
        while (iterator.hasNext()) {
            String host = (String)iterator.next();
            result.addAll((Collection)this.cookies.get(host));
        }
        return result;
    }

    @Override
    public synchronized boolean removeCookie(HttpUrl url, Cookie cookie) {
        List<Cookie> list = (List)this.cookies.get(url.host());
        // List.remove matches with Cookie.equals, so a cookie that differs in any attribute is not
        // removed and false is returned.
        return (cookie != null) && (list != null) && (list.remove(cookie));
    }
}
