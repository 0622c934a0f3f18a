/*
 * Checks case-insensitively for an http: or https: prefix; null gives false.
 */
package app.util;

public class UrlValidator {

    public static boolean isHttpUrl(String path) {
        return null != path && (path.toLowerCase().startsWith("http:") || path.toLowerCase().startsWith("https:"));
    }

}
