/*
 * Stands in for the backend's common endpoints (ApiService): the app config, the version check,
 * the OSS bucket and temporary credentials, and file uploads. Uploaded files are kept in memory
 * and served back at /files/{id}, the URL the upload answers; objects put in the OSS bucket are
 * kept and served at /{object}. The placeholder pictures of the catalogs, and the gifts' placeholder animations, are held
 * at /files/ too.
 */
package server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import server.StubServer.Fail;
import server.StubServer.Part;
import server.StubServer.Req;

public final class CommonRoutes {
    public static final String FILES = "/files/";
    public static final String BUCKET = "awoo-stub";

    private CommonRoutes() {
    }

    public static void register(StubServer s) {
        // the app's Config: keys as the app's bean names them; the app keeps its defaults for the rest
        JsonObject config = new JsonObject();
        config.addProperty("open_talk_text", true);
        config.addProperty("article_share", true);
        s.route("GET", "v1/common/config/list", r -> config);
        s.route("GET", "v1/product/version", r -> {
            JsonObject v = new JsonObject();
            v.addProperty("versionCode", Integer.getInteger("awoo.server.versionCode", 1));
            v.addProperty("minVersionCode", Integer.getInteger("awoo.server.minVersionCode", 1));
            v.addProperty("versionName", System.getProperty("awoo.server.versionName", "1.0"));
            v.addProperty("ignorable", true);
            v.addProperty("downloadUrl", s.baseUrl() + FILES + "app.apk");
            v.addProperty("updateContent", "");
            v.addProperty("size", 0);
            return v;
        });
        s.route("GET", "v1/aliyun/sts/oss/bucket", r -> {
            JsonObject b = new JsonObject();
            b.addProperty("data", BUCKET);
            return b;
        });
        // temporary credentials for the session's user, valid one hour
        s.route("GET", "v1/aliyun/sts/oss/token", r -> {
            r.me();
            JsonObject c = new JsonObject();
            c.addProperty("bucket", BUCKET);
            c.addProperty("tempAk", "STS." + UUID.randomUUID());
            c.addProperty("tempSk", UUID.randomUUID().toString());
            c.addProperty("securityToken", UUID.randomUUID().toString());
            c.addProperty("expiration", Instant.now().plusSeconds(3600).toString());
            return c;
        });
        s.route("POST", "v1/common/picture/upload2", r -> upload(s, r));
        s.route("POST", "v1/common/voice/upload2", r -> upload(s, r));
        s.route("POST", "v1/common/picture/upload", r -> {
            JsonObject one = new JsonObject();
            one.addProperty("url", upload(s, r).get(0).get("url").getAsString());
            return one;
        });
    }

    /** Stores each file part; answers [{url, org}] where org is the part's file name. */
    static List<JsonObject> upload(StubServer s, Req r) {
        r.me();
        if (r.files.isEmpty()) throw new Fail(StubServer.BAD_REQUEST, "no file");
        List<JsonObject> out = new ArrayList<>();
        for (Part p : r.files) {
            JsonObject o = new JsonObject();
            o.addProperty("url", fileUrl(s, s.db.storeFile(p.data, p.contentType)));
            o.addProperty("org", p.filename);
            out.add(o);
        }
        return out;
    }

    /** Holds a plain placeholder picture, a square of one colour (PNG), under /files/{name}; answers its URL. */
    static String placeholder(StubServer s, String name, int rgb) {
        BufferedImage img = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 32; x++) for (int y = 0; y < 32; y++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", png);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        s.db.files.put(name, new Db.StoredFile(png.toByteArray(), "image/png"));
        return fileUrl(s, name);
    }

    /**
     * Holds a plain placeholder SVGA animation of a held picture (SVGA 1.x: a zip of movie.spec, one second at 20 fps,
     * and the picture) under /files/{picture}.svga; answers its URL.
     */
    static String animation(StubServer s, String picture) {
        ByteArrayOutputStream svga = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(svga)) {
            zip.putNextEntry(new ZipEntry("movie.spec"));
            zip.write("{\"movie\":{\"viewBox\":{\"width\":32,\"height\":32},\"fps\":20,\"frames\":20}}".getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry(picture + ".png"));
            zip.write(s.db.files.get(picture).data);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        s.db.files.put(picture + ".svga", new Db.StoredFile(svga.toByteArray(), "application/octet-stream"));
        return fileUrl(s, picture + ".svga");
    }

    static String fileUrl(StubServer s, String id) {
        return s.baseUrl() + FILES + id;
    }

    /**
     * The OSS bucket that the app's OssUploader puts files in, with the server's host as its domain (objects at
     * /{object}): PUT keeps the object, GET serves it back.
     */
    static void serveBucket(StubServer s, HttpExchange ex) throws IOException {
        String key = ex.getRequestURI().getPath().substring(1);
        if ("PUT".equals(ex.getRequestMethod())) {
            byte[] data = StubServer.readAll(ex.getRequestBody());
            s.db.files.put(key, new Db.StoredFile(data, ex.getRequestHeaders().getFirst("Content-Type")));
            ex.getResponseHeaders().set("ETag", "\"" + UUID.nameUUIDFromBytes(data).toString().replace("-", "").toUpperCase() + "\"");
            StubServer.send(ex, 200, "text/plain", new byte[0]);
            return;
        }
        Db.StoredFile f = s.db.files.get(key);
        if (f == null) StubServer.send(ex, 404, "text/plain", new byte[0]);
        else StubServer.send(ex, 200, f.type == null ? "application/octet-stream" : f.type, f.data);
    }

    static void serveFile(StubServer s, HttpExchange ex) throws IOException {
        Db.StoredFile f = s.db.files.get(ex.getRequestURI().getPath().substring(FILES.length()));
        if (f == null) {
            StubServer.send(ex, 404, "text/plain", new byte[0]);
        } else {
            StubServer.send(ex, 200, f.type == null ? "application/octet-stream" : f.type, f.data);
        }
    }
}
