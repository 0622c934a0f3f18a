/*
 * Implements AppComponent by hand. The builder takes a CommonComponent, the constructor wires a
 * chain of providers once, and each getter pulls from that chain. The chain runs from Application
 * to CookieStore, CookieJar, OkHttpClient and Retrofit, with DaoSession and RxCache built from the
 * Application beside it. Every provider except the one for DataPresenter is wrapped in
 * DoubleCheck, so each object is built on first request and then reused for the life of the
 * component.
 */
package app.di.component;

import android.app.Application;

import app.core.common.di.component.CommonComponent;
import app.cookie.store.CookieStore;
import app.mvp.component.ComponentCache;
import app.mvp.component.ComponentCacheFactory;
import app.data.core.DataPresenter;
import app.data.core.DataPresenterFactory;
import app.di.module.ClientProviderFactory;
import app.di.module.CacheProviderFactory;
import app.di.module.DaoSessionProviderFactory;
import app.di.module.RepositoryProviderFactory;
import app.di.module.RetrofitProviderFactory;
import app.di.module.RxCacheProviderFactory;

import com.ixrivex.android.model.db.bean.DaoSession;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.rx_cache2.internal.RxCache;

import javax.inject.Provider;

import okhttp3.CookieJar;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class AppComponentImpl implements AppComponent {
  private Provider<DataPresenter> chatService;

  private Provider<Application> applicationProvider;

  private Provider<CookieStore> cacheProvider;

  private Provider<CookieJar> repositoryProvider;

  private Provider<OkHttpClient> clientProvider;

  private Provider<Retrofit> retrofitProvider;

  private Provider<DaoSession> daoSessionProvider;

  private Provider<RxCache> rxCacheProvider;

  private Provider<ComponentCache> injectorProvider;

  /**
   * Order matters here. Each factory captures the provider fields it is given when it is created,
   * so a field used before it is assigned would be captured as null and fail on the first get().
   */
  private void initialize(final CommonComponent appComponent) {
    this.applicationProvider = new ApplicationProvider(appComponent);
    this.cacheProvider = DoubleCheck.provider(CacheProviderFactory.create(applicationProvider));
    this.repositoryProvider = DoubleCheck.provider(RepositoryProviderFactory.create(applicationProvider, cacheProvider));
    this.clientProvider = DoubleCheck.provider(ClientProviderFactory.create(repositoryProvider));
    this.retrofitProvider = DoubleCheck.provider(RetrofitProviderFactory.create(clientProvider));
    this.daoSessionProvider = DoubleCheck.provider(DaoSessionProviderFactory.create(applicationProvider));
    this.rxCacheProvider = DoubleCheck.provider(RxCacheProviderFactory.create(applicationProvider));
    // This provider is not wrapped in DoubleCheck itself; injector() reuses one instance only
    // through the wrap on the next line.
    this.chatService = DataPresenterFactory.create(retrofitProvider, daoSessionProvider, rxCacheProvider);
    this.injectorProvider = DoubleCheck.provider((Provider) chatService);
  }

  public static AppComponentBuilder builder() {
    return new AppComponentBuilder();
  }

  @Override
  public DataPresenter getRepositoryManager() {
    // This method does not go through chatService or injectorProvider. It constructs through
    // DataPresenterFactory.newInstance with the scoped Retrofit and DaoSession, then sets the
    // RxCache by member injection, so its result is not taken from the cached injector instance.
    // The first call builds the whole chain from cookie store to Retrofit.
    return injectDataPresenter(DataPresenterFactory.newInstance(retrofitProvider.get(), daoSessionProvider.get()));
  }

  @Override
  public CookieStore getCookieStore() {
    return cacheProvider.get();
  }

  @Override
  public OkHttpClient getOkHttpClient() {
    return clientProvider.get();
  }

  @Override
  public Retrofit getRetrofit() {
    return retrofitProvider.get();
  }

  @Override
  public ComponentCache injector() {
    return injectorProvider.get();
  }

  private AppComponentImpl(CommonComponent dependencies) {
    initialize(dependencies);
  }

  @Override
  public CookieJar getCookieJar() {
    return repositoryProvider.get();
  }

  private DataPresenter injectDataPresenter(DataPresenter instance) {
    ComponentCacheFactory.injectRepositoryManager(instance, rxCacheProvider.get());
    return instance;
  }

  private static class ApplicationProvider implements Provider<Application> {
    private final CommonComponent dependencies;

    ApplicationProvider(CommonComponent dependencies) {
      this.dependencies = dependencies;
    }

    @Override
    public Application get() {
      // The Application is read from CommonComponent on each get(). A null Application fails here
      // with NullPointerException, which surfaces the first time any object built from it is
      // requested.
      return Preconditions.checkNotNull(dependencies.getApplication(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class AppComponentBuilder {
    private CommonComponent dependencies;

    private AppComponentBuilder() {
    }

    public AppComponent build() {
      // Throws IllegalStateException when setDependencies was never called.
      Preconditions.checkBuilderRequirement(dependencies, CommonComponent.class);
      return new AppComponentImpl(dependencies);
    }

    public AppComponentBuilder setDependencies(CommonComponent dependencies) {
      this.dependencies = Preconditions.checkNotNull(dependencies);
      return this;
    }
  }
}
