/*
 * Deletes one playlist entry by its id and returns the same object, so callers can update their
 * own lists.
 */
package app.data.playlist;

import com.ixrivex.android.model.db.bean.DaoSession;
import com.ixrivex.android.model.db.bean.LocalMusic;

import app.data.db.DbManager;

import java.util.concurrent.Callable;

import org.jetbrains.annotations.NotNull;

final class RemoveMusicTask implements Callable<LocalMusic> {
    final LocalMusic localMusic;

    @Override()
    @NotNull()
    public final LocalMusic call() {
        DaoSession session = DbManager.getInstance().getDaoSession();
        // Only the id is used; the other entries keep their order values, and the ascending sort
        // still handles the gap.
        session.getLocalMusicDao().deleteByKey(localMusic.getId());
        return localMusic;
    }

    RemoveMusicTask(com.ixrivex.android.model.db.bean.LocalMusic localMusic) {
        super();
        this.localMusic = localMusic;
    }
}
