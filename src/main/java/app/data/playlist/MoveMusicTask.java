/*
 * Swaps the order values of two playlist entries and saves both in one transaction, so the two
 * entries trade places in the ordered list.
 */
package app.data.playlist;

import com.ixrivex.android.model.db.bean.DaoSession;
import com.ixrivex.android.model.db.bean.LocalMusic;

import app.data.db.DbManager;


import java.util.concurrent.Callable;

final class MoveMusicTask implements Callable<Boolean> {
    final LocalMusic from;
    final LocalMusic to;

    @Override
    public final Boolean call() {
        // swap the order values of both entries
        int order = from.getOrder();
        // The swap changes the passed objects first, so callers holding them see the new orders
        // before the database write.
        from.setOrder(to.getOrder());
        to.setOrder(order);
        // Both updates share one transaction, so the table never keeps just one of the swapped
        // values.
        DbManager.getInstance().getDaoSession().runInTx(new Runnable() {
            @Override
            public final void run() {
                DaoSession session = DbManager.getInstance().getDaoSession();
                session.getLocalMusicDao().update(from);
                session.getLocalMusicDao().update(to);
            }
        });
        // Always returns true; a failure shows up as an exception from call() instead.
        return true;
    }

    MoveMusicTask(LocalMusic from, LocalMusic to) {
        super();
        this.from = from;
        this.to = to;
    }
}
