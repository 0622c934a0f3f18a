package app.di.module;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import g.b.u.m_2;

import javax.inject.Provider;

/**
 * Unscoped by itself. The component's DoubleCheck wrapper keeps one m_2 per component.
 */
public final class RxCacheProviderFactory implements Factory<m_2> {
  private final Provider<Application> applicationProvider;

  public RxCacheProviderFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  public static RxCacheProviderFactory create(
      Provider<Application> applicationProvider) {
    return new RxCacheProviderFactory(applicationProvider);
  }

  /**
   * A null from AppModule throws NullPointerException here instead of reaching DataPresenter
   * injection.
   */
  public static m_2 provideRxCache(Application app) {
    return Preconditions.checkNotNull(AppModule.provideRxCache(app), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public m_2 get() {
    return provideRxCache(applicationProvider.get());
  }
}
