/*
 * Dagger component interface at app scope. It gets the Application through CommonComponent, builds
 * its bindings from AppModule, and exposes the cookie store, cookie jar, HTTP client, Retrofit,
 * data presenter and component cache.
 */
package app.di.component;

import app.di.AppScope;
import app.core.common.di.component.CommonComponent;
import app.cookie.store.CookieStore;
import app.mvp.component.ComponentCache;
import app.data.core.DataPresenter;
import app.di.module.AppModule;

import dagger.Component;

import okhttp3.CookieJar;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

@Component(modules = AppModule.class, dependencies = CommonComponent.class)
@AppScope
public interface AppComponent {

  DataPresenter getRepositoryManager();

  CookieStore getCookieStore();

  OkHttpClient getOkHttpClient();

  CookieJar getCookieJar();

  Retrofit getRetrofit();

  /**
   * 单例注入
   */
  ComponentCache injector();
}
