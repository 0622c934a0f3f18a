/*
 * Dagger factory for RxCache. get() resolves the Application and passes it to
 * AppModule.provideRxCache, which builds the cache in the RxCacheRequests directory, and turns a
 * null result into NullPointerException.
 */
package app.di.module;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.rx_cache2.internal.RxCache;

import javax.inject.Provider;

/**
 * Unscoped by itself. The component's DoubleCheck wrapper keeps one RxCache per component.
 */
public final class RxCacheProviderFactory implements Factory<RxCache> {
  private final Provider<Application> applicationProvider;

  public RxCacheProviderFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  public static RxCacheProviderFactory create(
      Provider<Application> applicationProvider) {
    return new RxCacheProviderFactory(applicationProvider);
  }

  public static RxCache provideRxCache(Application app) {
    return Preconditions.checkNotNull(AppModule.provideRxCache(app), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public RxCache get() {
    // The Application is still resolved on every call even though provideRxCache ignores it, so a
    // null Application fails here.
    return provideRxCache(applicationProvider.get());
  }
}
