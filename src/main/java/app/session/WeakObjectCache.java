/*
 * Hands objects between callers by string key through weak references. store keeps only a weak
 * reference, and take removes the entry and returns its object, which is null if the object was
 * collected or never stored. Storing null removes the key, and refresh clears every entry. The
 * getInstance singleton is created lazily without locking.
 */
package app.session;

import app.callback.Refreshable;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class WeakObjectCache implements Refreshable {
    public interface CacheKeys {
        String invitationDetailsKey = "InvitationDetails";
        String invitationDetailKey = "InvitationDetail";
    }

    private static WeakObjectCache instance;
    private Map<String, WeakReference<Object>> refs;

    public static WeakObjectCache getInstance() {
        if (instance == null) {
            instance = new WeakObjectCache();
        }
        return instance;
    }

    public WeakObjectCache() {
        refs = new HashMap<>();
    }

    public void store(String key, Object value) {
        if (value == null) {
            refs.remove(key);
        } else {
            refs.put(key, new WeakReference<>(value));
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T take(String key) {
        WeakReference<Object> ref = refs.get(key);
        if (ref != null) {
            refs.remove(key);
            return (T) ref.get();
        }
        return null;
    }

    @Override
    public void refresh() {
        refs.clear();
    }
}
