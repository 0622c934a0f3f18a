/*
 * Loads every playlist entry sorted by ascending order value. AddMusicTask increments this field
 * and MoveMusicTask swaps it, so the list matches playlist position.
 */
package app.data.playlist;

import com.ixrivex.android.model.db.bean.DaoSession;
import com.ixrivex.android.model.db.bean.LocalMusic;
import com.ixrivex.android.model.db.bean.LocalMusicDao;

import app.data.db.DbManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.jetbrains.annotations.NotNull;

final class QueryAllMusicTask implements Callable<List<? extends LocalMusic>> {

    /**
     * The task is stateless, so one shared instance is reused.
     */
    public static final QueryAllMusicTask INSTANCE = new QueryAllMusicTask();

    @Override
    @NotNull()
    public final List<LocalMusic> call() {
        DaoSession session = DbManager.getInstance().getDaoSession();
        List<LocalMusic> list = session.getLocalMusicDao().queryBuilder().orderAsc(LocalMusicDao.Properties.Order)
                .list();
        // Guards against a null result, so callers always get a list, which is empty when there
        // are no rows.
        return list == null ? new ArrayList<>() : list;
    }
}
