/*
 * Maps VideoListEntity objects to rows of the VIDEO_LIST_ENTITY table for greenDAO, and rows back
 * to objects. The Properties ordinals fix one column order that createTable, both bindValues
 * overloads and both readEntity overloads all rely on: a field with ordinal n is bound at
 * parameter n + 1 and read at cursor offset + n. The list of video sources is stored as a single
 * TEXT column, and one converter instance turns it into a string on write and back into a list on
 * read. The id column is the primary key, and the row id SQLite assigns on insert is copied back
 * into the entity.
 */
package com.velveza.dianbo.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.velveza.dianbo.db.converter.VideoSourceConverter;
import com.velveza.dianbo.playroom.entity.VideoEntity;
import com.velveza.dianbo.playroom.entity.VideoListEntity;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "VIDEO_LIST_ENTITY".
*/
public class VideoListEntityDao extends AbstractDao<VideoListEntity, Long> {

    /**
     * The same name is hard-coded, quoted, in the CREATE and DROP statements below, so a rename
     * must change all three.
     */
    public static final String TABLENAME = "VIDEO_LIST_ENTITY";

    /**
     * Properties of entity VideoListEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal equals the column's position in createTable and its cursor offset in
         * readEntity, so reordering or inserting properties breaks reads and writes unless every
         * mapping method is changed with it.
         */
        public final static Property AlbumId = new Property(0, int.class, "albumId", false, "ALBUM_ID");
        public final static Property InsertTime = new Property(1, long.class, "insertTime", false, "INSERT_TIME");
        public final static Property CreatedAt = new Property(2, String.class, "createdAt", false, "CREATED_AT");
        public final static Property Duration = new Property(3, float.class, "duration", false, "DURATION");
        /**
         * The only property flagged as primary key; its column is named "_id", and its ordinal 4
         * is where readKey looks.
         */
        public final static Property Id = new Property(4, long.class, "id", true, "_id");
        public final static Property Name = new Property(5, String.class, "name", false, "NAME");
        public final static Property Source = new Property(6, String.class, "source", false, "SOURCE");
        public final static Property Status = new Property(7, int.class, "status", false, "STATUS");
        public final static Property Title = new Property(8, String.class, "title", false, "TITLE");
        public final static Property UserId = new Property(9, long.class, "userId", false, "USER_ID");
        public final static Property Cover = new Property(10, String.class, "cover", false, "COVER");
        public final static Property Rgb = new Property(11, String.class, "rgb", false, "RGB");
        public final static Property Provider = new Property(12, String.class, "provider", false, "PROVIDER");
        public final static Property AlbumTitle = new Property(13, String.class, "albumTitle", false, "ALBUM_TITLE");
        public final static Property AlbumCover = new Property(14, String.class, "albumCover", false, "ALBUM_COVER");
        public final static Property VideoId = new Property(15, long.class, "videoId", false, "VIDEO_ID");
        public final static Property VideoTitle = new Property(16, String.class, "videoTitle", false, "VIDEO_TITLE");
        public final static Property VideoDuration = new Property(17, double.class, "videoDuration", false, "VIDEO_DURATION");
        public final static Property Tenderer = new Property(18, String.class, "tenderer", false, "TENDERER");
        public final static Property ProviderTitle = new Property(19, String.class, "providerTitle", false, "PROVIDER_TITLE");
        /**
         * Declared as String because the database holds the converted text, while the entity field
         * is a List of VideoEntity.
         */
        public final static Property VideoSources = new Property(20, String.class, "videoSources", false, "VIDEO_SOURCES");
        public final static Property CurrentPlaybackTime = new Property(21, long.class, "currentPlaybackTime", false, "CURRENT_PLAYBACK_TIME");
        public final static Property VideoCount = new Property(22, int.class, "videoCount", false, "VIDEO_COUNT");
        public final static Property Page = new Property(23, int.class, "page", false, "PAGE");
        public final static Property Size = new Property(24, int.class, "size", false, "SIZE");
        public final static Property Index = new Property(25, int.class, "index", false, "INDEX");
        public final static Property PlayStatus = new Property(26, int.class, "playStatus", false, "PLAY_STATUS");
    }

    /**
     * Shared by both bindValues overloads and both readEntity overloads so the text written for
     * VIDEO_SOURCES is parsed back by the same converter.
     */
    private final VideoSourceConverter videoSourcesConverter = new VideoSourceConverter();

    public VideoListEntityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the session through to the base class; the single-argument constructor leaves it out.
     */
    public VideoListEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS, so calling it
        // on an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns for primitive fields are NOT NULL, while String columns, including
        // VIDEO_SOURCES, allow NULL, which is why only the string fields get null checks when
        // binding and reading. Every identifier is quoted, which INDEX needs because it is an SQL
        // keyword.
        db.execSQL("CREATE TABLE " + constraint + "\"VIDEO_LIST_ENTITY\" (" +
                "\"ALBUM_ID\" INTEGER NOT NULL ," + // 0: albumId
                "\"INSERT_TIME\" INTEGER NOT NULL ," + // 1: insertTime
                "\"CREATED_AT\" TEXT," + // 2: createdAt
                "\"DURATION\" REAL NOT NULL ," + // 3: duration
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 4: id
                "\"NAME\" TEXT," + // 5: name
                "\"SOURCE\" TEXT," + // 6: source
                "\"STATUS\" INTEGER NOT NULL ," + // 7: status
                "\"TITLE\" TEXT," + // 8: title
                "\"USER_ID\" INTEGER NOT NULL ," + // 9: userId
                "\"COVER\" TEXT," + // 10: cover
                "\"RGB\" TEXT," + // 11: rgb
                "\"PROVIDER\" TEXT," + // 12: provider
                "\"ALBUM_TITLE\" TEXT," + // 13: albumTitle
                "\"ALBUM_COVER\" TEXT," + // 14: albumCover
                "\"VIDEO_ID\" INTEGER NOT NULL ," + // 15: videoId
                "\"VIDEO_TITLE\" TEXT," + // 16: videoTitle
                "\"VIDEO_DURATION\" REAL NOT NULL ," + // 17: videoDuration
                "\"TENDERER\" TEXT," + // 18: tenderer
                "\"PROVIDER_TITLE\" TEXT," + // 19: providerTitle
                "\"VIDEO_SOURCES\" TEXT," + // 20: videoSources
                "\"CURRENT_PLAYBACK_TIME\" INTEGER NOT NULL ," + // 21: currentPlaybackTime
                "\"VIDEO_COUNT\" INTEGER NOT NULL ," + // 22: videoCount
                "\"PAGE\" INTEGER NOT NULL ," + // 23: page
                "\"SIZE\" INTEGER NOT NULL ," + // 24: size
                "\"INDEX\" INTEGER NOT NULL ," + // 25: index
                "\"PLAY_STATUS\" INTEGER NOT NULL );"); // 26: playStatus
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VIDEO_LIST_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VideoListEntity entity) {
        // Clearing first matters when a statement is reused: a null string field is skipped below,
        // and without this it would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
        // Parameter indexes are 1-based, one above the property ordinal: albumId has ordinal 0 and
        // goes to parameter 1, createdAt has ordinal 2 and goes to parameter 3.
        stmt.bindLong(1, entity.getAlbumId());
        stmt.bindLong(2, entity.getInsertTime());
 
        String createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindString(3, createdAt);
        }
        stmt.bindDouble(4, entity.getDuration());
        // The id is a primitive long, so it is always bound, including 0 for an entity that has
        // not been given one.
        stmt.bindLong(5, entity.getId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }
 
        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(7, source);
        }
        stmt.bindLong(8, entity.getStatus());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(9, title);
        }
        stmt.bindLong(10, entity.getUserId());
 
        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(11, cover);
        }
 
        String rgb = entity.getRgb();
        if (rgb != null) {
            stmt.bindString(12, rgb);
        }
 
        String provider = entity.getProvider();
        if (provider != null) {
            stmt.bindString(13, provider);
        }
 
        String albumTitle = entity.getAlbumTitle();
        if (albumTitle != null) {
            stmt.bindString(14, albumTitle);
        }
 
        String albumCover = entity.getAlbumCover();
        if (albumCover != null) {
            stmt.bindString(15, albumCover);
        }
        stmt.bindLong(16, entity.getVideoId());
 
        String videoTitle = entity.getVideoTitle();
        if (videoTitle != null) {
            stmt.bindString(17, videoTitle);
        }
        stmt.bindDouble(18, entity.getVideoDuration());
 
        String tenderer = entity.getTenderer();
        if (tenderer != null) {
            stmt.bindString(19, tenderer);
        }
 
        String providerTitle = entity.getProviderTitle();
        if (providerTitle != null) {
            stmt.bindString(20, providerTitle);
        }
 
        // A null list is left unbound and so stored as NULL; readEntity turns NULL back into a
        // null list without calling the converter.
        List<VideoEntity> videoSources = entity.getVideoSources();
        if (videoSources != null) {
            stmt.bindString(21, videoSourcesConverter.convertToDatabaseValue(videoSources));
        }
        stmt.bindLong(22, entity.getCurrentPlaybackTime());
        stmt.bindLong(23, entity.getVideoCount());
        stmt.bindLong(24, entity.getPage());
        stmt.bindLong(25, entity.getSize());
        stmt.bindLong(26, entity.getIndex());
        // playStatus, ordinal 26, lands on parameter 27, the last column of the table.
        stmt.bindLong(27, entity.getPlayStatus());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VideoListEntity entity) {
        // Mirrors the DatabaseStatement overload line for line on a raw Android statement, and
        // both must keep the same index order.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getAlbumId());
        stmt.bindLong(2, entity.getInsertTime());
 
        String createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindString(3, createdAt);
        }
        stmt.bindDouble(4, entity.getDuration());
        stmt.bindLong(5, entity.getId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }
 
        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(7, source);
        }
        stmt.bindLong(8, entity.getStatus());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(9, title);
        }
        stmt.bindLong(10, entity.getUserId());
 
        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(11, cover);
        }
 
        String rgb = entity.getRgb();
        if (rgb != null) {
            stmt.bindString(12, rgb);
        }
 
        String provider = entity.getProvider();
        if (provider != null) {
            stmt.bindString(13, provider);
        }
 
        String albumTitle = entity.getAlbumTitle();
        if (albumTitle != null) {
            stmt.bindString(14, albumTitle);
        }
 
        String albumCover = entity.getAlbumCover();
        if (albumCover != null) {
            stmt.bindString(15, albumCover);
        }
        stmt.bindLong(16, entity.getVideoId());
 
        String videoTitle = entity.getVideoTitle();
        if (videoTitle != null) {
            stmt.bindString(17, videoTitle);
        }
        stmt.bindDouble(18, entity.getVideoDuration());
 
        String tenderer = entity.getTenderer();
        if (tenderer != null) {
            stmt.bindString(19, tenderer);
        }
 
        String providerTitle = entity.getProviderTitle();
        if (providerTitle != null) {
            stmt.bindString(20, providerTitle);
        }
 
        List<VideoEntity> videoSources = entity.getVideoSources();
        if (videoSources != null) {
            stmt.bindString(21, videoSourcesConverter.convertToDatabaseValue(videoSources));
        }
        stmt.bindLong(22, entity.getCurrentPlaybackTime());
        stmt.bindLong(23, entity.getVideoCount());
        stmt.bindLong(24, entity.getPage());
        stmt.bindLong(25, entity.getSize());
        stmt.bindLong(26, entity.getIndex());
        stmt.bindLong(27, entity.getPlayStatus());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Offset 4 is the "_id" column, matching the Id property's ordinal; offset lets the row
        // start partway into a wider cursor, for example after joined columns.
        return cursor.getLong(offset + 4);
    }    

    /** @inheritdoc */
    @Override
    public VideoListEntity readEntity(Cursor cursor, int offset) {
        // Arguments follow column order, so the constructor's parameter order must stay in step
        // with the Properties ordinals.
        VideoListEntity entity = new VideoListEntity(
            cursor.getInt(offset + 0), // albumId
            cursor.getLong(offset + 1), // insertTime
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // createdAt
            cursor.getFloat(offset + 3), // duration
            cursor.getLong(offset + 4), // id
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // name
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // source
            cursor.getInt(offset + 7), // status
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // title
            cursor.getLong(offset + 9), // userId
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // cover
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // rgb
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // provider
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // albumTitle
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // albumCover
            cursor.getLong(offset + 15), // videoId
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // videoTitle
            cursor.getDouble(offset + 17), // videoDuration
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // tenderer
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // providerTitle
            cursor.isNull(offset + 20) ? null : videoSourcesConverter.convertToEntityProperty(cursor.getString(offset + 20)), // videoSources
            cursor.getLong(offset + 21), // currentPlaybackTime
            cursor.getInt(offset + 22), // videoCount
            cursor.getInt(offset + 23), // page
            cursor.getInt(offset + 24), // size
            cursor.getInt(offset + 25), // index
            cursor.getInt(offset + 26) // playStatus
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, VideoListEntity entity, int offset) {
        // Overwrites every field of an existing instance from the same offsets as the constructor
        // path, so an object already held elsewhere is updated in place.
        entity.setAlbumId(cursor.getInt(offset + 0));
        entity.setInsertTime(cursor.getLong(offset + 1));
        entity.setCreatedAt(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDuration(cursor.getFloat(offset + 3));
        entity.setId(cursor.getLong(offset + 4));
        entity.setName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSource(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setStatus(cursor.getInt(offset + 7));
        entity.setTitle(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setUserId(cursor.getLong(offset + 9));
        entity.setCover(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setRgb(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setProvider(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setAlbumTitle(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setAlbumCover(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setVideoId(cursor.getLong(offset + 15));
        entity.setVideoTitle(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setVideoDuration(cursor.getDouble(offset + 17));
        entity.setTenderer(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setProviderTitle(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        // Any list the entity held is replaced outright, and set to null when the column is NULL.
        entity.setVideoSources(cursor.isNull(offset + 20) ? null : videoSourcesConverter.convertToEntityProperty(cursor.getString(offset + 20)));
        entity.setCurrentPlaybackTime(cursor.getLong(offset + 21));
        entity.setVideoCount(cursor.getInt(offset + 22));
        entity.setPage(cursor.getInt(offset + 23));
        entity.setSize(cursor.getInt(offset + 24));
        entity.setIndex(cursor.getInt(offset + 25));
        entity.setPlayStatus(cursor.getInt(offset + 26));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(VideoListEntity entity, long rowId) {
        // Because "_id" is declared INTEGER PRIMARY KEY, SQLite makes it an alias of the row id,
        // so the row id returned by the insert is the stored key and is written into the entity.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(VideoListEntity entity) {
        // A null entity yields a null key; otherwise the primitive id is boxed, so an entity never
        // given an id reports 0, not null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(VideoListEntity entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base class that entities of this type can be changed through
        // their setters, which the setter-based readEntity overload and updateKeyAfterInsert both
        // depend on.
        return true;
    }
    
}
