package app.data.playlist;

import com.ixrivex.android.model.db.bean.DaoSession;
import com.ixrivex.android.model.db.bean.LocalMusic;

import app.data.db.DbManager;

import kotlin.Metadata;

import java.util.concurrent.Callable;

@Metadata(bv = {1, 0, 3}, d1 = "\0\b\n\0\n\u0002\u0010\u000b\n\0\u0010\0\u001a\u00020\u0001H\n\u00a2\u0006\u0002\b\u0002", d2 = {"<anonymous>",
        "", "call"}, k = 3, mv = {1, 1, 15})
final class MoveMusicTask implements Callable<Boolean> {
    final LocalMusic from;
    final LocalMusic to;

    @Override
    public final Boolean call() {
        // swap the order values of both entries
        int order = from.getOrder();
        from.setOrder(to.getOrder());
        to.setOrder(order);
        DbManager.getInstance().getDaoSession().runInTx(new Runnable() {
            @Override
            public final void run() {
                DaoSession session = DbManager.getInstance().getDaoSession();
                session.getLocalMusicDao().update(from);
                session.getLocalMusicDao().update(to);
            }
        });
        return true;
    }

    MoveMusicTask(LocalMusic from, LocalMusic to) {
        super();
        this.from = from;
        this.to = to;
    }
}
