package app.di.module;

import android.app.Application;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.GsonUtils;
import com.ixrivex.android.model.db.bean.DaoSession;

import app.di.AppScope;
import app.ui.event.cookie.PersistentCookieJar;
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

import g.b.u.m_2;

import java.io.File;

import l.n_2;
import l.z;

import p.s;

@Module
public abstract class AppModule {

  /**
   * The Application parameter only brings the binding into the graph. The cache directory comes
   * from RxCacheRequests.
   */
  @AppScope
  @Provides
  static m_2 provideRxCache(Application app) {
    File cacheDir = RxCacheRequests.getRxCacheDir();
    return new m_2.b_2()
        .a(cacheDir, new g.c.a.a(GsonUtils.getGson()));
  }

  @AppScope
  @Provides
  static s provideRetrofit(z client) {
    return new s.b_2().a(ApiHost.getBaseUrl() + "/wumian/")
            .a(p.x.a.h_2.a())
            .a(new LiveDataCallAdapterFactory())
            .a(p.y.a.a
                    .a(GsonUtils2.getGson()))
            .a(client)
            .a();
  }

  /**
   * The client always carries the single scoped n_2 as its cookie jar.
   */
  @AppScope
  @Provides
  static z provideClient(n_2 cookieJar) {
    z.b_2 clientBuilder = ServiceLocator.newHttpClientBuilder();
    clientBuilder.a(cookieJar);
    return clientBuilder.a();
  }

  @AppScope
  @Nullable
  @Provides
  static DaoSession provideDaoSession(Application application) {
    return null;
  }


  /**
   * Wraps the same CookieStore instance that cache() returns.
   */
  @AppScope
  @Provides
  static n_2 provideRepository(Application application, CookieStore cookieStore) {
    return new PersistentCookieJar(cookieStore);
  }

  @AppScope
  @Provides
  static CookieStore provideCache(Application application) {
    return new PersistentCookieStore(application);
  }

  /**
   * ComponentCache is served by the DataPresenter binding. Scoping makes it a single instance.
   */
  @AppScope
  @Binds
  abstract ComponentCache provideInjector(DataPresenter instance);
}
