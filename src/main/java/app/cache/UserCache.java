package app.cache;

import android.text.TextUtils;

import app.util2.GsonUtils2;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * A small disk cache rooted at one folder: one file per key holding text (objects as JSON). A
 * value saved with a lifetime starts with its expiry time in ms and a tab; once expired it reads
 * as absent and its file is deleted.
 */
public class UserCache {
    private final File dir;

    private UserCache(File dir) {
        this.dir = dir;
        dir.mkdirs();
    }

    public static UserCache open(File dir) {
        return new UserCache(dir);
    }

    public synchronized void putString(String key, String value) {
        write(key, value == null ? null : "0\t" + value);
    }

    public void put(String key, String value) {
        putString(key, value);
    }

    public void put(String key, Object value) {
        putObject(key, value);
    }

    public synchronized void putObject(String key, Object value) {
        putString(key, value == null ? null : GsonUtils2.getGson().toJson(value));
    }

    /** Keeps the value for the given number of seconds. */
    public synchronized void putBoolean(String key, boolean value, int seconds) {
        write(key, (System.currentTimeMillis() + seconds * 1000L) + "\t" + value);
    }

    public synchronized String getString(String key) {
        File file = new File(dir, key);
        if (!file.exists()) return null;
        String text;
        try {
            text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
        int tab = text.indexOf('\t');
        long expiry = tab > 0 ? Long.parseLong(text.substring(0, tab)) : 0L;
        if (expiry != 0L && expiry < System.currentTimeMillis()) {
            file.delete();
            return null;
        }
        return text.substring(tab + 1);
    }

    public boolean getBoolean(String key) {
        return Boolean.parseBoolean(getString(key));
    }

    public <T> T get(String key, Class<T> type) {
        return getObject(key, type);
    }

    public <T> T getObject(String key, Type type) {
        String json = getString(key);
        return TextUtils.isEmpty(json) ? null : GsonUtils2.getGson().fromJson(json, type);
    }

    private void write(String key, String text) {
        File file = new File(dir, key);
        if (text == null) {
            file.delete();
            return;
        }
        try {
            Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
