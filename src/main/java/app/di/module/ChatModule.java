/*
 * Dagger module for the chat activity scope. The data and DaoSession bindings both come from
 * DbManager.getInstance(), so the DaoSession is the one that DbManager holds. The presenter
 * binding is nullable.
 */
package app.di.module;

import androidx.annotation.Nullable;

import app.di.ActivityScope;
import app.data.db.DbManager;

import com.ixrivex.android.model.db.bean.DaoSession;
import com.ixrivex.common.base.presenter.Presenter;

import dagger.Module;
import dagger.Provides;

@Module
public class ChatModule {

  @ActivityScope
  @Nullable
  @Provides
  public Presenter providePresenter() {
    return null;
  }

  @ActivityScope
  @Provides
  public DbManager provideChatData() {
    return DbManager.getInstance();
  }

  @ActivityScope
  @Provides
  public DaoSession provideChatDaoSession() {
    return DbManager.getInstance().getDaoSession();
  }
}
