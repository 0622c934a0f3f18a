/*
 * Persists TalkStatus objects in the SQLite table TALK_STATUS, one row per id with changeVoiceName
 * as nullable TEXT. AbstractDao calls the bindValues overloads to write rows. It calls readKey and
 * the readEntity overloads to read rows back from a cursor, starting at a given column offset. It
 * calls updateKeyAfterInsert to store SQLite's generated row id on the object. Properties ordinal
 * n matches bind index n + 1 and cursor column offset + n.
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
 * DAO for table "TALK_STATUS".
 */
public class TalkStatusDao extends AbstractDao<TalkStatus, Long> {

    public static final String TABLENAME = "TALK_STATUS";

    /**
     * Properties of entity TalkStatus.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ChangeVoiceName = new Property(1, String.class, "changeVoiceName", false, "CHANGE_VOICE_NAME");
    }

    public TalkStatusDao(DaoConfig config) {
        super(config);
    }

    public TalkStatusDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement does nothing on a database that already has the
        // table, instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"TALK_STATUS\" (" +
                "\"_id\" INTEGER PRIMARY KEY, " +
                "\"CHANGE_VOICE_NAME\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TALK_STATUS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TalkStatus entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String changeVoiceName = entity.getChangeVoiceName();
        if (changeVoiceName != null) {
            stmt.bindString(2, changeVoiceName);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TalkStatus entity) {
        // A null id or changeVoiceName is left unbound, and clearBindings makes those parameters
        // NULL rather than whatever the last use of this statement bound.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String changeVoiceName = entity.getChangeVoiceName();
        if (changeVoiceName != null) {
            stmt.bindString(2, changeVoiceName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row, so the same reader serves rows
        // that carry other columns first; a NULL _id yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public TalkStatus readEntity(Cursor cursor, int offset) {
        return new TalkStatus(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    public void readEntity(Cursor cursor, TalkStatus entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setChangeVoiceName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected final Long updateKeyAfterInsert(TalkStatus entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TalkStatus entity) {
        // A null entity yields null here, while hasKey below dereferences its argument and so
        // needs a non-null entity.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(TalkStatus entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
