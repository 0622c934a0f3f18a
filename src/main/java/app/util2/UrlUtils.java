/*
 * Checks only for a non-null string with an http prefix, which also matches https.
 */
package app.util2;

public class UrlUtils {

    public static boolean isHttpUrl(String url) {
        return url != null && url.startsWith("http");
    }
}
