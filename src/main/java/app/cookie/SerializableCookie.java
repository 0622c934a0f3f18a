package app.cookie;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;

/**
 * Turns a cookie into one string for the preferences and back. The host it was saved under is the
 * first field; fields are tab-separated, and a cookie that cannot be read back decodes to null.
 */
public class SerializableCookie {

    public static String encodeCookie(String host, Cookie cookie) {
        if (cookie == null) return null;
        return TextUtils.join("\t", new Object[]{host, cookie.name(), cookie.value(), cookie.expiresAt(),
                cookie.domain(), cookie.path(), cookie.secure(), cookie.httpOnly(), cookie.hostOnly(), cookie.persistent()});
    }

    public static Cookie decodeCookie(String encoded) {
        String[] f = encoded == null ? new String[0] : encoded.split("\t", -1);
        if (f.length != 10) return null;
        Cookie.Builder builder = new Cookie.Builder().name(f[1]).value(f[2]).path(f[5]);
        if (Boolean.parseBoolean(f[9])) builder.expiresAt(Long.parseLong(f[3]));
        if (Boolean.parseBoolean(f[8])) builder.hostOnlyDomain(f[4]);
        else builder.domain(f[4]);
        if (Boolean.parseBoolean(f[6])) builder.secure();
        if (Boolean.parseBoolean(f[7])) builder.httpOnly();
        return builder.build();
    }
}
