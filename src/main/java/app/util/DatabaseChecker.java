/*
 * Reports whether the SQLite database behind a greenDAO session is open. It returns false when the
 * session is null, its database is null, or the raw handle is not an Android SQLiteDatabase.
 */
package app.util;

import android.database.sqlite.SQLiteDatabase;

import com.ixrivex.android.model.db.bean.DaoSession;

import org.greenrobot.greendao.database.Database;
import org.jetbrains.annotations.Nullable;

public final class DatabaseChecker {

    public static final DatabaseChecker INSTANCE = new DatabaseChecker();

    private DatabaseChecker() {
    }

    public final boolean isDatabaseOpen(@Nullable DaoSession session) {
        Database database;
        Object rawDatabase;
        // The raw database is only checked when it is an Android SQLiteDatabase
        if (session != null && (database = session.getDatabase()) != null) {
            rawDatabase = database.getRawDatabase();
        } else {
            rawDatabase = null;
        }
        // Any other raw type, including null, fails instanceof and is reported as closed.
        if (rawDatabase instanceof SQLiteDatabase) {
            return ((SQLiteDatabase) rawDatabase).isOpen();
        }
        return false;
    }
}
