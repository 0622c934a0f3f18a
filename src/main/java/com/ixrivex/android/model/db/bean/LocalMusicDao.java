/*
 * Maps LocalMusic objects to the SQLite table LOCAL_MUSIC: id in the rowid-backed _id column, name
 * and path as nullable TEXT, and order as a required INTEGER. AbstractDao drives this class. It
 * binds entity fields into prepared statements through the two bindValues overloads, builds or
 * refreshes entities from cursor rows through readEntity, and writes the row id SQLite assigns
 * back through updateKeyAfterInsert. The four Properties ordinals, the 1-based bind indexes and
 * the cursor offsets follow one column order.
 */
package com.ixrivex.android.model.db.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "LOCAL_MUSIC".
 */
public class LocalMusicDao extends AbstractDao<LocalMusic, Long> {

    public static final String TABLENAME = "LOCAL_MUSIC";

    /**
     * Properties of entity LocalMusic.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Path = new Property(2, String.class, "path", false, "PATH");
        /**
         * order is a primitive int, so this column has no null state. The DDL declares it NOT
         * NULL, and both the readers and the writers skip the null checks used for the other
         * columns.
         */
        public final static Property Order = new Property(3, int.class, "order", false, "ORDER");
    }

    public LocalMusicDao(DaoConfig config) {
        super(config);
    }

    public LocalMusicDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // ORDER is an SQL keyword, so the double quotes around every column name are what let this
        // statement accept it as a column name.
        db.execSQL("CREATE TABLE " + constraint + "\"LOCAL_MUSIC\" (" +
                "\"_id\" INTEGER PRIMARY KEY, " +
                "\"NAME\" TEXT, " +
                "\"PATH\" TEXT, " +
                "\"ORDER\" INTEGER NOT NULL);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOCAL_MUSIC\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LocalMusic entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(3, path);
        }
        stmt.bindLong(4, entity.getOrder());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LocalMusic entity) {
        // Clearing first matters because a null id, name or path is left unbound; a reused
        // statement would otherwise keep the previous song's values, while cleared parameters go
        // in as NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(3, path);
        }
        stmt.bindLong(4, entity.getOrder());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public LocalMusic readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order. The order column is read with getInt and no
        // isNull check, which relies on the schema forbidding NULL there.
        return new LocalMusic(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), cursor.getInt(offset + 3));
    }

    @Override
    public void readEntity(Cursor cursor, LocalMusic entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOrder(cursor.getInt(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(LocalMusic entity, long rowId) {
        // rowId is the _id SQLite used, since _id aliases the rowid; inserting a song with a null
        // id into row 12 leaves id 12 on the object.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(LocalMusic entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(LocalMusic entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
