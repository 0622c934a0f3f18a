package app.rxcache.request;

import app.locale.CountryFlagResolver;

import io.rx_cache2.DynamicKey;

import org.jetbrains.annotations.NotNull;

/**
 * cacheKey with system language
 */
public final class LangCacheKey extends DynamicKey {

    /**
     * Created once at class load, so the locale it keys on is read only that
     * one time.
     */
    @NotNull
    private static final LangCacheKey INSTANCE = new LangCacheKey();
    public static final Companion COMPANION = new Companion();

    public LangCacheKey() {
        super(CountryFlagResolver.INSTANCE.getLocale());
    }

    public static final class Companion {
        private Companion() {
        }

        @NotNull
        public final LangCacheKey getInstance() {
            return INSTANCE;
        }
    }

}
