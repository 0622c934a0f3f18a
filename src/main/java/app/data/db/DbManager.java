/*
 * Lazily opens one writable greenDAO database in the current user's directory. It hands out that
 * database's DaoSession and an AsyncSession that starts on first use. refresh() closes the
 * database and clears the singleton, so the next getInstance() opens a fresh one.
 */
package app.data.db;

import app.callback.Refreshable;

import app.session.UserManager;

import com.blankj.utilcode.util.Utils;
import com.ixrivex.android.model.db.bean.DaoMaster;
import com.ixrivex.android.model.db.bean.DaoSession;

import java.io.File;

import org.greenrobot.greendao.async.AsyncSession;
import org.greenrobot.greendao.database.Database;

public class DbManager implements Refreshable {

    /**
     * The field is volatile so that the double-checked locking in getInstance() publishes a fully
     * built manager to other threads.
     */
    private static volatile DbManager instance;

    private Database sqliteDb;

    private DaoSession daoSession;

    private AsyncSession asyncSession;

    private DbManager() {
        // The database file sits inside the user's directory, so each user directory gets its own
        // database.
        final File file = new File(UserManager.getUserFile(), "data");
        final String dbPath = file.getAbsolutePath();
        DbOpenHelper openHelper = new DbOpenHelper(Utils.getApp(), dbPath, null);
        sqliteDb = openHelper.getWritableDb();
        daoSession = new DaoMaster(sqliteDb).newSession();
    }

    public static DbManager getInstance() {
        if (instance == null) {
            synchronized (DbManager.class) {
                if (null == instance) {
                    instance = new DbManager();
                }
            }
        }
        return instance;
    }

    public void reset() {
    }

    @Override
    public void refresh() {
        if (null != sqliteDb) {
            sqliteDb.close();
        }
        daoSession = null;
        asyncSession = null;
        sqliteDb = null;

        // Clearing the singleton makes the next getInstance() reopen the database instead of
        // returning this closed manager.
        instance = null;
    }

    /**
     * Created once per manager on the first call and reused after that.
     */
    public AsyncSession getAsyncSession() {
        if (null == asyncSession) {
            asyncSession = daoSession.startAsyncSession();
        }
        return asyncSession;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
