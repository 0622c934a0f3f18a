/*
 * Opens the greenDAO database through DaoMaster.DevOpenHelper, but sends schema upgrades to
 * DbMigration instead of the parent's upgrade handling.
 */
package app.data.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.data.db.migration.DbMigration;

import com.ixrivex.android.model.db.bean.DaoMaster;

import org.greenrobot.greendao.database.Database;

public class DbOpenHelper extends DaoMaster.DevOpenHelper {

    public DbOpenHelper(Context context, String name) {
        super(context, name);
    }

    public DbOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // SQLiteOpenHelper calls this only when the stored schema version is below the new one.
        DbMigration.migrate(db, oldVersion, newVersion);
    }
}
