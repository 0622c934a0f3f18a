package app.rxcache.request;

import app.locale.CountryFlagResolver;

import io.rx_cache2.DynamicKeyGroup;

import org.jetbrains.annotations.NotNull;

/**
 * cacheKey with a dynamic key
 */
public final class DynamicIdKey extends DynamicKeyGroup {

    /**
     * Entries are separated both by this id and by the locale read at
     * construction.
     */
    public DynamicIdKey(@NotNull Object dynamicKey) {
        super(dynamicKey, CountryFlagResolver.INSTANCE.getLocale());
    }

    /**
     * 默认使用空字符串作为 key
     */
    public DynamicIdKey() {
        this("");
    }
}
