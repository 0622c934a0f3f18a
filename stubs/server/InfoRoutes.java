/*
 * Stands in for the backend's static pages that PolicyNavigator opens in WebViewActivity: the privacy
 * policy and the user agreement under /info/.
 */
package server;

import java.nio.charset.StandardCharsets;

public final class InfoRoutes {
    private InfoRoutes() {
    }

    public static void register(StubServer s) {
        s.http().createContext("/info/", ex -> {
            String name = ex.getRequestURI().getPath().substring("/info/".length());
            String title = name.equals("privacy_policy.html") ? "Privacy policy" : name.equals("user_agreement.html") ? "User agreement" : null;
            byte[] page = ("<html><body><h1>" + (title == null ? "Not found" : title) + "</h1></body></html>").getBytes(StandardCharsets.UTF_8);
            StubServer.send(ex, title == null ? 404 : 200, "text/html; charset=utf-8", page);
        });
    }
}
