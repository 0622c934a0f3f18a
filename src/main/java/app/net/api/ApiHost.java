package app.net.api;

/**
 * The backend's host (scheme, host and port, no trailing slash); Retrofit adds "/wumian/".
 * It comes from the system property "awoo.api.host", which runs and tests point at the stand-in
 * server on this machine; without it the default local host is used.
 */
public class ApiHost {
    public static final String PROPERTY = "awoo.api.host";
    private static final String DEFAULT_HOST = "http://127.0.0.1:8080";

    public static String getBaseUrl() {
        String host = System.getProperty(PROPERTY, DEFAULT_HOST);
        return host.endsWith("/") ? host.substring(0, host.length() - 1) : host;
    }

    /** True when the host was set locally (the setting is present) rather than left at the default. */
    public static boolean isLocalHostEnabled() {
        return System.getProperty(PROPERTY) != null;
    }
}
