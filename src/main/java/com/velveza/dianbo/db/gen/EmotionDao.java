/*
 * Maps Emotion objects to and from rows of the EMOTION SQLite table for greenDAO's AbstractDao.
 * The base class calls bindValues to fill statements for writes and readEntity or readKey to
 * rebuild objects from a Cursor. Column order in createTable, 1-based bind positions, 0-based
 * cursor indices and the Properties ordinals must match across the file. The table has six
 * columns, and only the id and uri may be NULL.
 */
package com.velveza.dianbo.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.velveza.dianbo.chat.model.Emotion;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class EmotionDao extends AbstractDao<Emotion, Long> {

    public static final String TABLENAME = "EMOTION";
    public EmotionDao(DaoConfig config) {
        super(config);
    }

    public EmotionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT on _id makes SQLite hand out ids that keep rising and are not reused after
        // rows are deleted, unlike a plain INTEGER PRIMARY KEY.
        db.execSQL("CREATE TABLE " + constraint + "\"EMOTION\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"EMOTION_ID\" INTEGER NOT NULL ," + // 1: emotionId
                "\"URI\" TEXT," + // 2: uri
                "\"EMOTION_TYPE\" INTEGER NOT NULL ," + // 3: emotionType
                "\"IMAGE_WIDTH\" INTEGER NOT NULL ," + // 4: imageWidth
                "\"IMAGE_HEIGHT\" INTEGER NOT NULL );"); // 5: imageHeight
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a table that is absent raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EMOTION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Emotion entity) {
        // Clearing stops a null uri from keeping the previous row's value in this reused
        // statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id is left unbound, so SQLite assigns the next id during the insert and
        // updateKeyAfterInsert stores it in the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bind positions are the column index plus one; for example, emotionId is column 1, so it
        // binds at 2.
        stmt.bindLong(2, entity.getEmotionId());
 
        String uri = entity.getUri();
        if (uri != null) {
            stmt.bindString(3, uri);
        }
        stmt.bindLong(4, entity.getEmotionType());
        stmt.bindLong(5, entity.getImageWidth());
        stmt.bindLong(6, entity.getImageHeight());
    }

    /**
     * Mirrors the DatabaseStatement overload for a raw Android SQLiteStatement; the two must
     * change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Emotion entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getEmotionId());
 
        String uri = entity.getUri();
        if (uri != null) {
            stmt.bindString(3, uri);
        }
        stmt.bindLong(4, entity.getEmotionType());
        stmt.bindLong(5, entity.getImageWidth());
        stmt.bindLong(6, entity.getImageHeight());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits in the first of this entity's columns, starting at offset in the cursor
        // row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Emotion readEntity(Cursor cursor, int offset) {
        // The constructor arguments follow the column order; only id and uri are tested with
        // isNull, because the other columns are NOT NULL.
        Emotion entity = new Emotion( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // emotionId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // uri
            cursor.getInt(offset + 3), // emotionType
            cursor.getInt(offset + 4), // imageWidth
            cursor.getInt(offset + 5) // imageHeight
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing object from the row, setting uri to null when its
     * column is NULL.
     */
    @Override
    public void readEntity(Cursor cursor, Emotion entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEmotionId(cursor.getLong(offset + 1));
        entity.setUri(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEmotionType(cursor.getInt(offset + 3));
        entity.setImageWidth(cursor.getInt(offset + 4));
        entity.setImageHeight(cursor.getInt(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Emotion entity, long rowId) {
        // The rowid SQLite returned becomes the entity's id, so the object can be updated or
        // deleted by key afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Emotion entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(Emotion entity) {
        // Reads the id without a null check, so the entity must be non-null.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Allows the base class to treat Emotion objects as writable, as updateKeyAfterInsert and
        // the three-argument readEntity require.
        return true;
    }
    
    /** Properties of entity Emotion.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each ordinal equals the cursor index that readEntity reads, and the true flag marks _id
         * as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property EmotionId = new Property(1, long.class, "emotionId", false, "EMOTION_ID");
        public final static Property Uri = new Property(2, String.class, "uri", false, "URI");
        public final static Property EmotionType = new Property(3, int.class, "emotionType", false, "EMOTION_TYPE");
        public final static Property ImageWidth = new Property(4, int.class, "imageWidth", false, "IMAGE_WIDTH");
        public final static Property ImageHeight = new Property(5, int.class, "imageHeight", false, "IMAGE_HEIGHT");
    }

}
