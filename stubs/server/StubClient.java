/*
 * The client side of the stand-in server for the stand-ins that reach it as their service (the IM and voice
 * stand-ins): a JSON POST to <awoo.api.host>/wumian/<path>, answered in the server's envelope {"resp","data"}.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public final class StubClient {
    private StubClient() {
    }

    /** Posts the body to <awoo.api.host>/wumian/<path> and answers the whole envelope. */
    public static JsonObject post(String path, JsonObject body) throws IOException {
        String host = System.getProperty("awoo.api.host", "http://127.0.0.1:8080");
        if (host.endsWith("/")) host = host.substring(0, host.length() - 1);
        HttpURLConnection c = (HttpURLConnection) new URL(host + "/wumian/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setConnectTimeout(5000);
        c.setReadTimeout(30000);
        c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        if (c.getResponseCode() != 200) throw new IOException("HTTP " + c.getResponseCode() + " for " + path);
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** The envelope's data, or an empty object where it holds none. */
    public static JsonObject data(JsonObject answer) {
        JsonElement data = answer.get("data");
        return data == null || !data.isJsonObject() ? new JsonObject() : data.getAsJsonObject();
    }
}
