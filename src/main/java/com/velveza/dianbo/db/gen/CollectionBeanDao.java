/*
 * Maps CollectionBean objects to the COLLECTION_BEAN table for greenDAO. Properties fixes each
 * field's column index and name, and createTable builds the matching columns. The two bindValues
 * overloads write an entity by 1-based position, and readKey and the readEntity overloads read it
 * back from a cursor starting at an offset. The key is a nullable Long localId kept in the _id
 * column: when it is null, SQLite assigns a row id on insert, and updateKeyAfterInsert copies it
 * into the entity. Ordinals, column order, bind positions and cursor offsets must stay in step.
 */
package com.velveza.dianbo.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.velveza.dianbo.playmatch.model.entity.CollectionBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "COLLECTION_BEAN".
*/
public class CollectionBeanDao extends AbstractDao<CollectionBean, Long> {

    /**
     * Same name as the one quoted in the SQL of createTable and dropTable.
     */
    public static final String TABLENAME = "COLLECTION_BEAN";

    /**
     * Properties of entity CollectionBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Typed Long rather than long so that a missing key can be null before the first insert;
         * this is the only primary-key property.
         */
        public final static Property LocalId = new Property(0, Long.class, "localId", true, "_id");
        /**
         * Each int property maps to a NOT NULL INTEGER column; its ordinal is its cursor offset
         * and one less than its bind position.
         */
        public final static Property AlbumId = new Property(1, int.class, "albumId", false, "ALBUM_ID");
        public final static Property AlbumVideoId = new Property(2, int.class, "albumVideoId", false, "ALBUM_VIDEO_ID");
        public final static Property HistoryVideoId = new Property(3, int.class, "historyVideoId", false, "HISTORY_VIDEO_ID");
        public final static Property VideoId = new Property(4, int.class, "videoId", false, "VIDEO_ID");
        public final static Property ChannelId = new Property(5, int.class, "channelId", false, "CHANNEL_ID");
        public final static Property Type = new Property(6, int.class, "type", false, "TYPE");
        public final static Property TypeName = new Property(7, String.class, "typeName", false, "TYPE_NAME");
        public final static Property Title = new Property(8, String.class, "title", false, "TITLE");
        public final static Property Cover = new Property(9, String.class, "cover", false, "COVER");
        public final static Property Rgb = new Property(10, String.class, "rgb", false, "RGB");
        /**
         * The only floating-point field, kept in a REAL column and bound with bindDouble.
         */
        public final static Property Duration = new Property(11, double.class, "duration", false, "DURATION");
        public final static Property Tenderer = new Property(12, String.class, "tenderer", false, "TENDERER");
        public final static Property VideoCount = new Property(13, int.class, "videoCount", false, "VIDEO_COUNT");
        /**
         * Its long type matches the NOT NULL INTEGER column created for it.
         */
        public final static Property InsertTime = new Property(14, long.class, "insertTime", false, "INSERT_TIME");
    }

    public CollectionBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Session-aware form; the session is handed straight to AbstractDao.
     */
    public CollectionBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists, the statement does nothing when the table already exists instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // As an INTEGER PRIMARY KEY, _id is SQLite's rowid alias, which is why an unbound key gets
        // a fresh number. Every primitive field gets a NOT NULL column, while String fields get
        // nullable TEXT columns.
        db.execSQL("CREATE TABLE " + constraint + "\"COLLECTION_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: localId
                "\"ALBUM_ID\" INTEGER NOT NULL," + // 1: albumId
                "\"ALBUM_VIDEO_ID\" INTEGER NOT NULL," + // 2: albumVideoId
                "\"HISTORY_VIDEO_ID\" INTEGER NOT NULL," + // 3: historyVideoId
                "\"VIDEO_ID\" INTEGER NOT NULL," + // 4: videoId
                "\"CHANNEL_ID\" INTEGER NOT NULL," + // 5: channelId
                "\"TYPE\" INTEGER NOT NULL," + // 6: type
                "\"TYPE_NAME\" TEXT," + // 7: typeName
                "\"TITLE\" TEXT," + // 8: title
                "\"COVER\" TEXT," + // 9: cover
                "\"RGB\" TEXT," + // 10: rgb
                "\"DURATION\" REAL NOT NULL," + // 11: duration
                "\"TENDERER\" TEXT," + // 12: tenderer
                "\"VIDEO_COUNT\" INTEGER NOT NULL," + // 13: videoCount
                "\"INSERT_TIME\" INTEGER NOT NULL);"); // 14: insertTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping a table that is not there makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COLLECTION_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CollectionBean entity) {
        // Clearing first matters because null fields are skipped below. Without it, a reused
        // statement would carry the previous entity's value at that position instead of NULL.
        stmt.clearBindings();
 
        Long localId = entity.getLocalId();
        if (localId != null) {
            // A null localId leaves position 1 NULL, so SQLite picks the next row id for an
            // insert.
            stmt.bindLong(1, localId);
        }
        // The int fields are widened to long and always bound, so a 0 is stored as 0, never NULL.
        stmt.bindLong(2, entity.getAlbumId());
        stmt.bindLong(3, entity.getAlbumVideoId());
        stmt.bindLong(4, entity.getHistoryVideoId());
        stmt.bindLong(5, entity.getVideoId());
        stmt.bindLong(6, entity.getChannelId());
        stmt.bindLong(7, entity.getType());
 
        String typeName = entity.getTypeName();
        if (typeName != null) {
            stmt.bindString(8, typeName);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(9, title);
        }
 
        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(10, cover);
        }
 
        String rgb = entity.getRgb();
        if (rgb != null) {
            stmt.bindString(11, rgb);
        }
        // bindDouble keeps the fraction, so a duration of 12.5 is stored as 12.5.
        stmt.bindDouble(12, entity.getDuration());
 
        String tenderer = entity.getTenderer();
        if (tenderer != null) {
            stmt.bindString(13, tenderer);
        }
        stmt.bindLong(14, entity.getVideoCount());
        // Position 15 is the last column, one above the ordinal of InsertTime.
        stmt.bindLong(15, entity.getInsertTime());
    }

    /**
     * Same bindings as the DatabaseStatement overload, for a raw SQLiteStatement. Any column
     * change has to be made in both overloads.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CollectionBean entity) {
        stmt.clearBindings();
 
        Long localId = entity.getLocalId();
        if (localId != null) {
            stmt.bindLong(1, localId);
        }
        stmt.bindLong(2, entity.getAlbumId());
        stmt.bindLong(3, entity.getAlbumVideoId());
        stmt.bindLong(4, entity.getHistoryVideoId());
        stmt.bindLong(5, entity.getVideoId());
        stmt.bindLong(6, entity.getChannelId());
        stmt.bindLong(7, entity.getType());
 
        String typeName = entity.getTypeName();
        if (typeName != null) {
            stmt.bindString(8, typeName);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(9, title);
        }
 
        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(10, cover);
        }
 
        String rgb = entity.getRgb();
        if (rgb != null) {
            stmt.bindString(11, rgb);
        }
        stmt.bindDouble(12, entity.getDuration());
 
        String tenderer = entity.getTenderer();
        if (tenderer != null) {
            stmt.bindString(13, tenderer);
        }
        stmt.bindLong(14, entity.getVideoCount());
        stmt.bindLong(15, entity.getInsertTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column; a NULL there gives a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CollectionBean readEntity(Cursor cursor, int offset) {
        // Arguments are passed by position in column order, so they must line up with the
        // CollectionBean constructor's parameters. Only the key and the String columns are checked
        // for NULL.
        CollectionBean entity = new CollectionBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // localId
            cursor.getInt(offset + 1), // albumId
            cursor.getInt(offset + 2), // albumVideoId
            cursor.getInt(offset + 3), // historyVideoId
            cursor.getInt(offset + 4), // videoId
            cursor.getInt(offset + 5), // channelId
            cursor.getInt(offset + 6), // type
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // typeName
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // title
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // cover
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // rgb
            cursor.getDouble(offset + 11), // duration
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // tenderer
            cursor.getInt(offset + 13), // videoCount
            cursor.getLong(offset + 14) // insertTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CollectionBean entity, int offset) {
        // Refills an existing entity in place, reading the columns in the same order as the
        // constructing overload.
        entity.setLocalId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAlbumId(cursor.getInt(offset + 1));
        entity.setAlbumVideoId(cursor.getInt(offset + 2));
        entity.setHistoryVideoId(cursor.getInt(offset + 3));
        entity.setVideoId(cursor.getInt(offset + 4));
        entity.setChannelId(cursor.getInt(offset + 5));
        entity.setType(cursor.getInt(offset + 6));
        entity.setTypeName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTitle(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCover(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setRgb(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        // Read as a double to match the REAL column and bindDouble.
        entity.setDuration(cursor.getDouble(offset + 11));
        entity.setTenderer(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setVideoCount(cursor.getInt(offset + 13));
        entity.setInsertTime(cursor.getLong(offset + 14));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(CollectionBean entity, long rowId) {
        // Writing the row id back lets getKey and hasKey see it afterwards. For example, an insert
        // stored as row 7 sets localId to 7 and returns 7.
        entity.setLocalId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CollectionBean entity) {
        // Tolerates null: a null entity gives a null key.
        if(entity != null) {
            return entity.getLocalId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CollectionBean entity) {
        // Unlike getKey, this reads localId directly, so the entity must not be null. It is false
        // until an insert has filled in the key.
        return entity.getLocalId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows greenDAO to update stored entities through this DAO.
        return true;
    }
    
}
