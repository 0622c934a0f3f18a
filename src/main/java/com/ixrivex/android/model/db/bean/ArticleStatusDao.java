/*
 * Maps ArticleStatus objects to ARTICLE_STATUS rows for greenDAO, column 0 being the nullable _id
 * key and column 1 the voice-identify state. bindValues writes an entity into a statement, readKey
 * and readEntity read a cursor row starting at a given offset, and updateKeyAfterInsert stores the
 * row id SQLite chose. DaoMaster calls the static create and drop methods, and DaoSession builds
 * the instance with its own config.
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
 * DAO for table "ARTICLE_STATUS".
 */
public class ArticleStatusDao extends AbstractDao<ArticleStatus, Long> {

    public static final String TABLENAME = "ARTICLE_STATUS";

    /**
     * Properties of entity ArticleStatus.
     */
    public static class Properties {
        /**
         * Ordinals 0 and 1 are the column positions the read methods add to offset, and the true
         * flag marks _id as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property VoiceIdentifyStat = new Property(1, int.class, "voiceIdentifyStat", false, "VOICE_IDENTIFY_STAT");
    }

    public ArticleStatusDao(DaoConfig config) {
        super(config);
    }

    public ArticleStatusDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS turns creating a table that is already there into a no-op rather than an
        // SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"ARTICLE_STATUS\" (" +
                "\"_id\" INTEGER PRIMARY KEY, " +
                "\"VOICE_IDENTIFY_STAT\" INTEGER NOT NULL);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ARTICLE_STATUS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ArticleStatus entity) {
        // Clearing first stops a previous entity's id from staying bound when this one has none.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so on insert SQLite assigns the INTEGER PRIMARY
        // KEY itself.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getVoiceIdentifyStat());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ArticleStatus entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getVoiceIdentifyStat());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key column yields null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ArticleStatus readEntity(Cursor cursor, int offset) {
        return new ArticleStatus(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), cursor.getInt(offset + 1));
    }

    @Override
    public void readEntity(Cursor cursor, ArticleStatus entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVoiceIdentifyStat(cursor.getInt(offset + 1));
    }

    @Override
    protected final Long updateKeyAfterInsert(ArticleStatus entity, long rowId) {
        // An entity inserted with a null id that SQLite numbers 7 gets id 7 here, and 7 is
        // returned as its key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ArticleStatus entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(ArticleStatus entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
