/*
 * Reads JSON strings from a UserCache kept in the app's files/data directory and parses them with
 * GsonUtils2 into the requested type. getStore opens that cache on its first call and returns the
 * same instance afterwards, so both read methods share it.
 */
package app.util2;

import com.blankj.utilcode.util.Utils;
import com.google.gson.reflect.TypeToken;

import app.cache.UserCache;

import java.io.File;
import java.lang.reflect.Type;
import java.util.List;

/**
 * Access values stored under the app's files directory.
 */
public class ConfigStore {
    // cache store, created on first use
    private static UserCache cachedStore;

    public static UserCache getStore() {
        if (cachedStore == null) {
            File dataDir = new File(Utils.getApp().getFilesDir(), "data");
            cachedStore = UserCache.open(dataDir);
        }

        return cachedStore;
    }

    public static <T> T readConfig(String key, Type type) {
        String json = getStore().getString(key);
        return GsonUtils2.fromJson(json, type);
    }


    public static <T> T readClassList(String key, Class T) {
        String json = getStore().getString(key);
        // Builds the generic type List of the given class, so passing User.class parses the stored
        // JSON array as List<User>.
        Type type = TypeToken.getParameterized(List.class, T).getType();
        return GsonUtils2.fromJson(json, type);
    }


    public interface ConfigKeys {
        String CONFIG_NAME = "Config";
    }
}
