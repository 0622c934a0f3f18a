/*
 * Single entry point for playlist storage. Each method wraps one Callable task in an Observable
 * through RxUtils.fromCallable and applies RxUtils.mainThreadTransformer. Every call except the
 * query builds a new task object; the query reuses a shared task.
 */
package app.data.playlist;

import app.util2.RxUtils;

import com.ixrivex.android.model.db.bean.LocalMusic;

import io.reactivex.Observable;

import java.util.List;


import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PlayListDbHelper {

  public static final PlayListDbHelper INSTANCE;

  @NotNull()
  public final Observable<List<LocalMusic>> queryAllLocalMusic() {
    // QueryAllMusicTask holds no state, so one shared instance serves every query.
    Observable observable = RxUtils.fromCallable(QueryAllMusicTask.INSTANCE).compose(RxUtils.mainThreadTransformer());
    return observable;
  }

  @NotNull()
  public final Observable<LocalMusic> addMusic(@Nullable()
  java.lang.String localPath) {
    // localPath may be null; the task stores it as given.
    Observable observable = RxUtils.fromCallable(new AddMusicTask(localPath)).compose(RxUtils.mainThreadTransformer());
    return observable;
  }

  @NotNull()
  public final Observable<LocalMusic> removeMusic(@NotNull()
  com.ixrivex.android.model.db.bean.LocalMusic localMusic) {
    // Emits the same entry it was given once its row has been deleted by id.
    Observable observable = RxUtils.fromCallable(new RemoveMusicTask(localMusic)).compose(RxUtils.mainThreadTransformer());
    return observable;
  }

  @NotNull()
  public final Observable<Boolean> moveMusic(@NotNull()
  com.ixrivex.android.model.db.bean.LocalMusic fromLocalMusic, @NotNull()
  com.ixrivex.android.model.db.bean.LocalMusic toLocalMusic) {
    // Emits true once both entries' order values are swapped and saved.
    Observable observable = RxUtils.fromCallable(new MoveMusicTask(fromLocalMusic, toLocalMusic)).compose(RxUtils.mainThreadTransformer());
    return observable;
  }

  private PlayListDbHelper() {
    super();
  }

  static {
    INSTANCE = new PlayListDbHelper();
  }
}
