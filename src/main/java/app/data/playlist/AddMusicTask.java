/*
 * Inserts a local audio file into the playlist table and returns the saved entry. Inside one
 * transaction it reads the highest order value. It names the entry after the file name without its
 * extension and stores it one past that order, so the entry lands at the end of the list.
 */
package app.data.playlist;

import com.blankj.utilcode.util.FileUtils;
import com.ixrivex.android.model.db.bean.DaoSession;
import com.ixrivex.android.model.db.bean.LocalMusic;
import com.ixrivex.android.model.db.bean.LocalMusicDao;

import app.data.db.DbManager;

import kotlin.collections.CollectionsKt;

import java.util.List;
import java.util.concurrent.Callable;

import org.jetbrains.annotations.NotNull;

final class AddMusicTask implements Callable<LocalMusic> {
  final java.lang.String localPath;

  @Override()
  @NotNull()
  public final LocalMusic call() {
    final String name = FileUtils.getFileNameNoExtension(localPath);
    final LocalMusic result = new LocalMusic();
    // The lookup of the current maximum and the insert run as one unit of work.
    DbManager.getInstance().getDaoSession().runInTx(new Runnable() {
      @Override
      public final void run() {
        DaoSession session = DbManager.getInstance().getDaoSession();
        LocalMusicDao localMusicDao = session.getLocalMusicDao();
        // the new entry goes after the one with the highest order
        List<LocalMusic> list = localMusicDao.queryBuilder().orderDesc(LocalMusicDao.Properties.Order).limit(1).list();
        LocalMusic last = CollectionsKt.getOrNull(list, 0);
        // An empty table gives 0, so the first entry gets order 1; if the last entry has order 7,
        // the new one gets 8.
        int order = last != null ? last.getOrder() : 0;
        result.setPath(localPath);
        result.setName(name);
        result.setOrder(order + 1);
        // insertOrReplace overwrites a row with the same key, and greenDAO writes the generated id
        // back into result.
        localMusicDao.insertOrReplace(result);
      }
    });
    // runInTx runs the block synchronously, so result is fully filled in by this point.
    return result;
  }

  AddMusicTask(java.lang.String localPath) {
    super();
    this.localPath = localPath;
  }
}
