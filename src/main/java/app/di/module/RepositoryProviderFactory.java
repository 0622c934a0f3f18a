/*
 * Dagger factory for the CookieJar. Each get() resolves the Application and then the CookieStore
 * from their providers and passes both to AppModule.provideRepository, throwing
 * NullPointerException if that returns null. Because AppComponentImpl gives it a
 * DoubleCheck-wrapped store provider, every jar it makes wraps the same store.
 */
package app.di.module;

import android.app.Application;

import app.cookie.store.CookieStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.CookieJar;

/**
 * Unscoped: each get() makes a new CookieJar. Single-instance behavior comes from the DoubleCheck
 * wrapper in the component.
 */
public final class RepositoryProviderFactory implements Factory<CookieJar> {
  private final Provider<Application> applicationProvider;

  private final Provider<CookieStore> cacheProvider;

  public RepositoryProviderFactory(Provider<Application> applicationProvider,
      Provider<CookieStore> cacheProvider) {
    this.applicationProvider = applicationProvider;
    this.cacheProvider = cacheProvider;
  }

  public static RepositoryProviderFactory create(Provider<Application> applicationProvider,
      Provider<CookieStore> cacheProvider) {
    return new RepositoryProviderFactory(applicationProvider, cacheProvider);
  }

  public static CookieJar provideRepository(Application application, CookieStore cookieStore) {
    return Preconditions.checkNotNull(AppModule.provideRepository(application, cookieStore), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public CookieJar get() {
    // The Application is resolved first, so a null Application fails here before the cookie store
    // is requested.
    return provideRepository(applicationProvider.get(), cacheProvider.get());
  }
}
