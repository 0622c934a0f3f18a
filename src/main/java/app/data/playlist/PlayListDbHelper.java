package app.data.playlist;

import app.util2.RxUtils;

import com.ixrivex.android.model.db.bean.LocalMusic;

import io.reactivex.Observable;

import java.util.List;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(bv = {1, 0, 3}, d1 = "\0,\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0010\u000b\n\u0002\b\u0003\n\u0002\u0010 \n\u0002\b\u0003\b\u00c6\u0002\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u0016\u0010\u0003\u001a\b\u0012\u0004\u0012\u00020\u00050\u00042\b\u0010\u0006\u001a\u0004\u0018\u00010\u0007J\u001c\u0010\b\u001a\b\u0012\u0004\u0012\u00020\t0\u00042\u0006\u0010\n\u001a\u00020\u00052\u0006\u0010\u000b\u001a\u00020\u0005J\u0012\u0010\f\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\u00050\r0\u0004J\u0014\u0010\u000e\u001a\b\u0012\u0004\u0012\u00020\u00050\u00042\u0006\u0010\u000f\u001a\u00020\u0005\u00a8\u0006\u0010", d2 = {"Lcom/ixrivex/android/model/db/helper/PlayListDbHelper;",
        "", "()V", "addMusic", "Lio/reactivex/Observable;", "Lcom/ixrivex/android/model/db/bean/LocalMusic;",
        "localPath", "", "moveMusic", "", "fromLocalMusic", "toLocalMusic", "queryAllLocalMusic", "", "removeMusic",
        "localMusic", "app_productRelease"}, k = 1, mv = {1, 1, 15})
public final class PlayListDbHelper {

  public static final PlayListDbHelper INSTANCE;

  @NotNull()
  public final Observable<List<LocalMusic>> queryAllLocalMusic() {
    Observable observable = RxUtils.create(QueryAllMusicTask.INSTANCE).compose(RxUtils.rxScheduler());
    return observable;
  }

  @NotNull()
  public final Observable<LocalMusic> addMusic(@Nullable()
  java.lang.String localPath) {
    Observable observable = RxUtils.create(new AddMusicTask(localPath)).compose(RxUtils.rxScheduler());
    return observable;
  }

  @NotNull()
  public final Observable<LocalMusic> removeMusic(@NotNull()
  com.ixrivex.android.model.db.bean.LocalMusic localMusic) {
    Observable observable = RxUtils.create(new RemoveMusicTask(localMusic)).compose(RxUtils.rxScheduler());
    return observable;
  }

  @NotNull()
  public final Observable<Boolean> moveMusic(@NotNull()
  com.ixrivex.android.model.db.bean.LocalMusic fromLocalMusic, @NotNull()
  com.ixrivex.android.model.db.bean.LocalMusic toLocalMusic) {
    Observable observable = RxUtils.create(new MoveMusicTask(fromLocalMusic, toLocalMusic)).compose(RxUtils.rxScheduler());
    return observable;
  }

  private PlayListDbHelper() {
    super();
  }

  static {
    INSTANCE = new PlayListDbHelper();
  }
}
