/*
 * Maps GroupStatus objects to the SQLite table GROUP_STATUS. groupId goes in the INTEGER PRIMARY
 * KEY column _id and readNotice in a nullable TEXT column. The greenDAO AbstractDao base class
 * calls into this class: bindValues fills insert and update statements, readKey and readEntity
 * turn cursor rows back into objects, and updateKeyAfterInsert copies the new row id into the
 * entity. Properties ordinals, bind indexes (ordinal + 1) and cursor offsets (offset + ordinal)
 * all follow one column order, so all three must change together.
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
 * DAO for table "GROUP_STATUS".
 */
public class GroupStatusDao extends AbstractDao<GroupStatus, Long> {

    public static final String TABLENAME = "GROUP_STATUS";

    /**
     * Properties of entity GroupStatus.
     */
    public static class Properties {
        /**
         * Ordinal 0 pairs with bind index 1 and cursor column offset + 0; the true flag marks it
         * as the primary key.
         */
        public final static Property GroupId = new Property(0, Long.class, "groupId", true, "_id");
        public final static Property ReadNotice = new Property(1, String.class, "readNotice", false, "READ_NOTICE");
    }

    public GroupStatusDao(DaoConfig config) {
        super(config);
    }

    public GroupStatusDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Declaring _id as INTEGER PRIMARY KEY makes it SQLite's rowid, so a row inserted with no
        // id bound gets one assigned.
        db.execSQL("CREATE TABLE " + constraint + "\"GROUP_STATUS\" (" +
                "\"_id\" INTEGER PRIMARY KEY, " +
                "\"READ_NOTICE\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GROUP_STATUS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GroupStatus entity) {
        // Null fields are skipped rather than bound. Clearing first keeps a reused statement from
        // carrying the previous entity's value into this row, since cleared parameters go in as
        // NULL.
        stmt.clearBindings();
        Long groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindLong(1, groupId);
        }
        String readNotice = entity.getReadNotice();
        if (readNotice != null) {
            stmt.bindString(2, readNotice);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GroupStatus entity) {
        stmt.clearBindings();
        Long groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindLong(1, groupId);
        }
        String readNotice = entity.getReadNotice();
        if (readNotice != null) {
            stmt.bindString(2, readNotice);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public GroupStatus readEntity(Cursor cursor, int offset) {
        return new GroupStatus(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    public void readEntity(Cursor cursor, GroupStatus entity, int offset) {
        entity.setGroupId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setReadNotice(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected final Long updateKeyAfterInsert(GroupStatus entity, long rowId) {
        // Because _id is the rowid, rowId equals the stored key: an entity inserted with a null
        // groupId that lands in row 7 ends up with groupId 7.
        entity.setGroupId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(GroupStatus entity) {
        return entity != null ? entity.getGroupId() : null;
    }

    @Override
    public boolean hasKey(GroupStatus entity) {
        return entity.getGroupId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
