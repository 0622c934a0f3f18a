package app.data.db.migration;

import com.ixrivex.android.model.db.bean.DaoMaster;

import org.greenrobot.greendao.database.Database;

/**
 * Schema upgrades that keep the user's data: tables added since the old version are created,
 * existing tables are left as they are.
 */
public class DbMigration {

    public static void migrate(Database db, int oldVersion, int newVersion) {
        DaoMaster.createAllTables(db, true);
    }
}
