/*
 * Dagger module behind AppComponent. Static @Provides methods build the cookie store, the cookie
 * jar on top of it, an OkHttpClient carrying that jar, Retrofit on that client, a DaoSession and
 * an RxCache, each scoped once per component. One @Binds maps ComponentCache to DataPresenter.
 */
package app.di.module;

import android.app.Application;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.GsonUtils;
import com.ixrivex.android.model.db.bean.DaoSession;

import app.di.AppScope;
import app.cookie.PersistentCookieJar;
import app.cookie.store.CookieStore;
import app.cookie.store.PersistentCookieStore;
import app.mvp.component.ComponentCache;
import app.util2.GsonUtils2;
import app.data.core.DataPresenter;
import app.net.api.ApiHost;
import app.net.livedata.LiveDataCallAdapterFactory;
import app.rxcache.request.RxCacheRequests;
import app.network.ServiceLocator;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

import io.rx_cache2.internal.RxCache;
import io.victoralbertos.jolyglot.GsonSpeaker;

import java.io.File;

import okhttp3.CookieJar;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@Module
public abstract class AppModule {

  @AppScope
  @Provides
  static RxCache provideRxCache(Application app) {
    // The Application argument is unused. The cache directory comes from RxCacheRequests, and
    // entries are serialized with the Gson from GsonUtils.
    File cacheDir = RxCacheRequests.getRxCacheDir();
    return new RxCache.Builder()
        .persistence(cacheDir, new GsonSpeaker(GsonUtils.getGson()));
  }

  @AppScope
  @Provides
  static Retrofit provideRetrofit(OkHttpClient client) {
    // Retrofit requires the base URL to end in a slash, which the appended path keeps. Call
    // adapters are tried in the order added, so RxJava2 return types are matched before LiveData.
    return new Retrofit.Builder().baseUrl(ApiHost.getBaseUrl() + "/wumian/")
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addCallAdapterFactory(new LiveDataCallAdapterFactory())
            .addConverterFactory(GsonConverterFactory
                    .create(GsonUtils2.getGson()))
            .client(client)
            .build();
  }

  /**
   * The client always carries the single scoped CookieJar as its cookie jar.
   */
  @AppScope
  @Provides
  static OkHttpClient provideClient(CookieJar cookieJar) {
    OkHttpClient.Builder clientBuilder = ServiceLocator.newOkHttpClientBuilder();
    // The jar is set after the shared builder is obtained, so it replaces any cookie jar the
    // ServiceLocator builder already had.
    clientBuilder.cookieJar(cookieJar);
    return clientBuilder.build();
  }

  @AppScope
  @Nullable
  @Provides
  static DaoSession provideDaoSession(Application application) {
    return null;
  }


  @AppScope
  @Provides
  static CookieJar provideRepository(Application application, CookieStore cookieStore) {
    // The Application argument is not used; the jar is built only around the given store.
    return new PersistentCookieJar(cookieStore);
  }

  @AppScope
  @Provides
  static CookieStore provideCache(Application application) {
    return new PersistentCookieStore(application);
  }

  @AppScope
  @Binds
  abstract ComponentCache provideInjector(DataPresenter instance);
}
