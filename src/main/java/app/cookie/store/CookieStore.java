/*
 * Declares a cookie store for OkHttp cookies, keyed by request URL, with per-URL save, load,
 * remove and replace operations plus store-wide clear and listing.
 */
package app.cookie.store;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public interface CookieStore {
    void saveCookie(HttpUrl url, Cookie cookie);

    List<Cookie> loadCookies(HttpUrl url);

    List<Cookie> getCookies(HttpUrl url);

    boolean removeCookie(HttpUrl url, Cookie cookie);

    boolean removeAllCookies(HttpUrl url);

    void replaceCookies(HttpUrl url, List<Cookie> cookies);

    boolean clearAll();

    List<Cookie> getAll();
}
