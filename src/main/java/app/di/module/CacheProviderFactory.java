/*
 * Dagger factory for CookieStore. get() fetches the Application from its provider and hands it to
 * AppModule.provideCache, failing with NullPointerException if that returns null. It keeps no
 * instance; AppComponentImpl wraps it in DoubleCheck for reuse.
 */
package app.di.module;

import android.app.Application;

import app.cookie.store.CookieStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CacheProviderFactory implements Factory<CookieStore> {
  private final Provider<Application> applicationProvider;

  public CacheProviderFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  public static CacheProviderFactory create(Provider<Application> applicationProvider) {
    return new CacheProviderFactory(applicationProvider);
  }

  public static CookieStore provideCache(Application application) {
    return Preconditions.checkNotNull(AppModule.provideCache(application), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public CookieStore get() {
    return provideCache(applicationProvider.get());
  }
}
