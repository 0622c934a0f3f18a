package app.di.component;

import app.di.AppScope;
import app.core.common.di.component.CommonComponent;
import app.cookie.store.CookieStore;
import app.mvp.component.ComponentCache;
import app.data.core.DataPresenter;
import app.di.module.AppModule;

import dagger.Component;

import l.n_2;
import l.z;

import p.s;

@Component(modules = AppModule.class, dependencies = CommonComponent.class)
@AppScope
public interface AppComponent {

  DataPresenter service();

  CookieStore cache();

  z client();

  n_2 repository();

  s retrofit();

  /**
   * 单例注入
   */
  ComponentCache injector();
}
