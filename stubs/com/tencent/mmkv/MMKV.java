// Stand-in for MMKV com.tencent.mmkv.MMKV (native in the real library): a pure-Java key-value store, one file per id
// under the root dir given to initialize(), rewritten on every change; also usable as SharedPreferences.
package com.tencent.mmkv;

import android.content.SharedPreferences;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * getAll returns a copy of every entry here, while the real MMKV's getAll throws
 * UnsupportedOperationException and sends callers to allKeys().
 */
public class MMKV implements SharedPreferences, SharedPreferences.Editor {
    public interface LibLoader {
        void loadLibrary(String libName);
    }

    private static String rootDir;
    private static final Map<String, MMKV> instances = new HashMap<>();

    private final File file;
    private final HashMap<String, Object> values;

    /** Sets the root dir; nothing native is loaded, so the loader is not called. */
    public static String initialize(String rootDir, LibLoader loader) {
        MMKV.rootDir = rootDir;
        new File(rootDir).mkdirs();
        synchronized (instances) {
            instances.clear();
        }
        return rootDir;
    }

    public static String getRootDir() {
        return rootDir;
    }

    public static MMKV defaultMMKV() {
        return mmkvWithID("mmkv.default");
    }

    public static MMKV mmkvWithID(String mmapID) {
        if (rootDir == null) throw new IllegalStateException("You should Call MMKV.initialize() first.");
        synchronized (instances) {
            MMKV kv = instances.get(mmapID);
            if (kv == null) instances.put(mmapID, kv = new MMKV(new File(rootDir, mmapID)));
            return kv;
        }
    }

    @SuppressWarnings("unchecked")
    private MMKV(File file) {
        this.file = file;
        HashMap<String, Object> loaded = new HashMap<>();
        if (file.isFile()) {
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                loaded = (HashMap<String, Object>) in.readObject();
            } catch (IOException | ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        values = loaded;
    }

    private synchronized boolean put(String key, Object value) {
        if (value == null) values.remove(key);
        else values.put(key, value);
        return save();
    }

    private synchronized boolean save() {
        File tmp = new File(file.getPath() + ".tmp");
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(tmp))) {
            out.writeObject(values);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return tmp.renameTo(file);
    }

    @SuppressWarnings("unchecked")
    private synchronized <T> T get(String key, Class<T> type, T dflt) {
        Object v = values.get(key);
        return type.isInstance(v) ? (T) v : dflt;
    }

    public boolean encode(String key, boolean value) { return put(key, value); }
    public boolean encode(String key, int value) { return put(key, value); }
    public boolean encode(String key, long value) { return put(key, value); }
    public boolean encode(String key, float value) { return put(key, value); }
    public boolean encode(String key, double value) { return put(key, value); }
    public boolean encode(String key, String value) { return put(key, value); }
    public boolean encode(String key, Set<String> value) { return put(key, value == null ? null : new HashSet<>(value)); }
    public boolean encode(String key, byte[] value) { return put(key, value == null ? null : value.clone()); }

    public boolean decodeBool(String key) { return decodeBool(key, false); }
    public boolean decodeBool(String key, boolean dflt) { return get(key, Boolean.class, dflt); }
    public int decodeInt(String key) { return decodeInt(key, 0); }
    public int decodeInt(String key, int dflt) { return get(key, Integer.class, dflt); }
    public long decodeLong(String key) { return decodeLong(key, 0L); }
    public long decodeLong(String key, long dflt) { return get(key, Long.class, dflt); }
    public float decodeFloat(String key) { return decodeFloat(key, 0f); }
    public float decodeFloat(String key, float dflt) { return get(key, Float.class, dflt); }
    public double decodeDouble(String key) { return decodeDouble(key, 0d); }
    public double decodeDouble(String key, double dflt) { return get(key, Double.class, dflt); }
    public String decodeString(String key) { return decodeString(key, null); }
    public String decodeString(String key, String dflt) { return get(key, String.class, dflt); }
    @SuppressWarnings("unchecked")
    public Set<String> decodeStringSet(String key) { return get(key, Set.class, null); }
    public byte[] decodeBytes(String key) { return get(key, byte[].class, null); }

    public synchronized boolean containsKey(String key) { return values.containsKey(key); }
    public synchronized String[] allKeys() { return values.keySet().toArray(new String[0]); }
    public void removeValueForKey(String key) { put(key, null); }

    public synchronized void clearAll() {
        values.clear();
        save();
    }

    // SharedPreferences

    @Override
    public synchronized Map<String, ?> getAll() { return new HashMap<>(values); }
    @Override
    public String getString(String key, String dflt) { return decodeString(key, dflt); }
    @Override
    public Set<String> getStringSet(String key, Set<String> dflt) { Set<String> s = decodeStringSet(key); return s == null ? dflt : s; }
    @Override
    public int getInt(String key, int dflt) { return decodeInt(key, dflt); }
    @Override
    public long getLong(String key, long dflt) { return decodeLong(key, dflt); }
    @Override
    public float getFloat(String key, float dflt) { return decodeFloat(key, dflt); }
    @Override
    public boolean getBoolean(String key, boolean dflt) { return decodeBool(key, dflt); }
    @Override
    public boolean contains(String key) { return containsKey(key); }
    @Override
    public Editor edit() { return this; }
    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) { throw new UnsupportedOperationException("Not implement in MMKV"); }
    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) { throw new UnsupportedOperationException("Not implement in MMKV"); }

    // SharedPreferences.Editor: every change is written at once, so commit and apply have nothing left to do

    @Override
    public Editor putString(String key, String value) { encode(key, value); return this; }
    @Override
    public Editor putStringSet(String key, Set<String> values) { encode(key, values); return this; }
    @Override
    public Editor putInt(String key, int value) { encode(key, value); return this; }
    @Override
    public Editor putLong(String key, long value) { encode(key, value); return this; }
    @Override
    public Editor putFloat(String key, float value) { encode(key, value); return this; }
    @Override
    public Editor putBoolean(String key, boolean value) { encode(key, value); return this; }
    @Override
    public Editor remove(String key) { removeValueForKey(key); return this; }
    @Override
    public Editor clear() { clearAll(); return this; }
    @Override
    public boolean commit() { return true; }
    @Override
    public void apply() { }
}
