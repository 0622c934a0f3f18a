// Stand-in for RxCache 2 io.rx_cache2.internal.RxCache: using(providers) gives a proxy whose methods answer the cached data
// of (provider key, dynamic key, group) while it is within its @LifeCache, else subscribe to the given loader and keep
// its data, in memory and as JSON files in the persistence dir.
package io.rx_cache2.internal;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Observable;
import io.rx_cache2.DynamicKey;
import io.rx_cache2.DynamicKeyGroup;
import io.rx_cache2.EvictProvider;
import io.rx_cache2.LifeCache;
import io.rx_cache2.ProviderKey;
import io.victoralbertos.jolyglot.JolyglotGenerics;

public final class RxCache {
    private static final class Record {
        final Object data;
        final long expires;

        Record(Object data, long expires) {
            this.data = data;
            this.expires = expires;
        }
    }

    private static final class Stored {
        long expires;
        String data;
    }

    private final File dir;
    private final JolyglotGenerics jolyglot;
    private final Map<String, Record> memory = new ConcurrentHashMap<>();

    private RxCache(File dir, JolyglotGenerics jolyglot) {
        this.dir = dir;
        this.jolyglot = jolyglot;
        dir.mkdirs();
    }

    /**
     * Unlike RxCache's own Builder, this one has no options such as
     * useExpiredDataIfLoaderNotAvailable or setMaxMBPersistenceCache, so calling persistence alone
     * builds the cache.
     */
    public static final class Builder {
        public RxCache persistence(File cacheDirectory, JolyglotGenerics jolyglot) {
            return new RxCache(cacheDirectory, jolyglot);
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T using(final Class<T> providers) {
        return (T) Proxy.newProxyInstance(providers.getClassLoader(), new Class<?>[]{providers}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) return method.invoke(this, args);
            return provide(method, args == null ? new Object[0] : args);
        });
    }

    private Observable<Object> provide(Method method, Object[] args) {
        Observable<Object> loader = null;
        Object dynamicKey = "", group = "";
        boolean evict = false;
        for (Object a : args) {
            if (a instanceof Observable) loader = (Observable<Object>) a;
            else if (a instanceof DynamicKey) dynamicKey = ((DynamicKey) a).getDynamicKey();
            else if (a instanceof DynamicKeyGroup) {
                dynamicKey = ((DynamicKeyGroup) a).getDynamicKey();
                group = ((DynamicKeyGroup) a).getGroup();
            } else if (a instanceof EvictProvider) evict = ((EvictProvider) a).evict();
        }
        ProviderKey named = method.getAnnotation(ProviderKey.class);
        final String provider = named != null ? named.value() : method.getName();
        final String key = provider + "$d$" + dynamicKey + "$g$" + group;
        LifeCache life = method.getAnnotation(LifeCache.class);
        final long lifetime = life == null ? Long.MAX_VALUE : life.timeUnit().toMillis(life.duration());
        final Type dataType = ((ParameterizedType) method.getGenericReturnType()).getActualTypeArguments()[0];
        final Observable<Object> load = loader;
        final boolean drop = evict;
        return Observable.defer(() -> {
            if (drop) evictProvider(provider);
            Record r = read(key, dataType);
            if (r != null && r.expires > System.currentTimeMillis()) return Observable.just(r.data);
            return load.map(data -> {
                write(key, new Record(data, lifetime == Long.MAX_VALUE ? Long.MAX_VALUE : System.currentTimeMillis() + lifetime), dataType);
                return data;
            });
        });
    }

    private File file(String key) {
        return new File(dir, key.replaceAll("[^A-Za-z0-9._$-]", "_"));
    }

    private Record read(String key, Type dataType) {
        Record r = memory.get(key);
        if (r != null) return r;
        File f = file(key);
        if (!f.isFile()) return null;
        try {
            Stored s = jolyglot.fromJson(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8), Stored.class);
            r = new Record(jolyglot.fromJson(s.data, dataType), s.expires);
            memory.put(key, r);
            return r;
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    private void write(String key, Record r, Type dataType) {
        memory.put(key, r);
        Stored s = new Stored();
        s.expires = r.expires;
        s.data = jolyglot.toJson(r.data, dataType);
        try {
            Files.write(file(key).toPath(), jolyglot.toJson(s, Stored.class).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void evictProvider(String provider) {
        String prefix = provider + "$d$";
        memory.keySet().removeIf(k -> k.startsWith(prefix));
        File[] files = dir.listFiles();
        if (files != null) {
            String filePrefix = file(prefix).getName();
            for (File f : files) if (f.getName().startsWith(filePrefix)) f.delete();
        }
    }
}
