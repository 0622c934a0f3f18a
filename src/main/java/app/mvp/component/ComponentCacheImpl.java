/*
 * Lazily builds instances and caches them by canonical class name. obtain builds through RxCache
 * into namedCache, while find builds through Retrofit into cache. The RxCache field is injected
 * after construction, so obtain fails if it runs before injection. remove and clearAll touch only
 * cache, so entries from obtain persist.
 */
package app.mvp.component;

import androidx.annotation.NonNull;

import io.rx_cache2.internal.RxCache;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import retrofit2.Retrofit;

/**
 * 数据仓库管理实现类,按类名缓存已创建的实例
 */
public class ComponentCacheImpl implements ComponentCache {

    @Inject
    RxCache     repositoryManager;

    private Retrofit  factory;
    private org.greenrobot.greendao.AbstractDaoSession        component;
    private Map<String, Object> cache;
    /**
     * Holds results of obtain; no method here ever removes its entries.
     */
    private Map<String, Object>  namedCache;

    public ComponentCacheImpl(Retrofit factory, org.greenrobot.greendao.AbstractDaoSession component) {
        this.factory = factory;
        this.component = component;
        cache = new HashMap<>();
        namedCache = new HashMap<>();
    }

    @Override
    @NonNull
    public <T> T obtain(@NonNull Class<T> repository) {
        String key = repository.getCanonicalName();
        Object obtainedRepositroy = namedCache.get(key);
        if (obtainedRepositroy == null) {
            obtainedRepositroy = repositoryManager.using(repository);
            // getCanonicalName is null for anonymous and local classes, so their instances are
            // never stored and are rebuilt on every call.
            if (key != null) {
                namedCache.put(key, obtainedRepositroy);
            }
        }
        return (T) obtainedRepositroy;
    }

    @Override
    public <T> T find(Class<T> tClass) {
        T component = null;
        if (cache != null) {
            component = (T) cache.get(tClass.getCanonicalName());
            if (component == null) {
                component =  factory.create(tClass);
                String key = tClass.getCanonicalName();
                cache.put(key, component);
            }
        }
        return component;
    }

    @Override
    public <T> void remove(Class<T> tClass) {
        if (cache != null && cache.containsKey(tClass.getCanonicalName())) {
            cache.remove(tClass.getCanonicalName());
        }
    }

    @Override
    public <D extends org.greenrobot.greendao.AbstractDaoSession> D getComponent() {
        // Unchecked cast: if D does not match the session's actual type, a ClassCastException
        // surfaces at the caller's assignment.
        return (D) component;
    }

    @Override
    public void clearAll() {
        if (cache != null) {
            cache.clear();
        }
    }

}
