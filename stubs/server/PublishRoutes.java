/*
 * Stands in for the backend's publishing resources (ApiService): the accompaniments a voice post can be mixed with
 * (GET v1/resource/accompaniment?type). Each is a backing track served at /files/{id}: here one 16 kHz mono WAV
 * made at start. Posts, topics and the @ push are SquareRoutes'.
 */
package server;

import com.google.gson.JsonObject;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

public final class PublishRoutes {
    private PublishRoutes() {
    }

    public static void register(StubServer s) {
        String guitar = track(s, 220, 10);
        s.route("GET", "v1/resource/accompaniment", r -> {
            List<JsonObject> tracks = new ArrayList<>();
            JsonObject t = new JsonObject();
            t.addProperty("name", "Guitar");
            t.addProperty("url", CommonRoutes.fileUrl(s, guitar));
            tracks.add(t);
            return tracks;
        });
    }

    /** Stores a backing track, a tone of this pitch and length as a 16-bit WAV file; answers its file id. */
    static String track(StubServer s, int hz, int seconds) {
        int n = 16000 * seconds;
        ByteBuffer b = ByteBuffer.allocate(44 + 2 * n).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + 2 * n).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(16000).putInt(32000).putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(2 * n);
        for (int i = 0; i < n; i++) b.putShort((short) (6000 * Math.sin(2 * Math.PI * hz * i / 16000)));
        String id = s.db.newId("f") + ".wav";
        s.db.files.put(id, new Db.StoredFile(b.array(), "audio/wav"));
        return id;
    }
}
