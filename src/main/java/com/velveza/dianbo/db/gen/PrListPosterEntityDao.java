/*
 * Maps PrListPosterEntity objects to rows of one SQLite table and back, with the AbstractDao base
 * class invoking these hooks for inserts, queries and updates. Three ordered views of the columns
 * must stay aligned: Property ordinals, the createTable list, and the bind and cursor positions
 * (bind index = ordinal + 1, cursor column = offset + ordinal). Two lists and one HomeNaviEntity
 * are stored as TEXT through three converter instances kept for the DAO's life. The primary key is
 * the primitive id in column _id, at ordinal 4, placed among the data columns rather than first.
 */
package com.velveza.dianbo.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.velveza.dianbo.db.converter.HomeNaviConverter;
import com.velveza.dianbo.db.converter.StringConverter;
import com.velveza.dianbo.db.converter.VideoListInPosterConverter;
import com.velveza.dianbo.home.entity.HomeNaviEntity;
import com.velveza.dianbo.home.entity.PrListPosterEntity;
import com.velveza.dianbo.playroom.entity.VideoListEntity;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PR_LIST_POSTER_ENTITY".
*/
public class PrListPosterEntityDao extends AbstractDao<PrListPosterEntity, Long> {

    /**
     * Table name exposed to callers; createTable and dropTable repeat it as a literal, so both
     * must change with it.
     */
    public static final String TABLENAME = "PR_LIST_POSTER_ENTITY";

    /**
     * Properties of entity PrListPosterEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals give each column's position; Avatar at 0 binds at statement index 1 and reads
         * at offset + 0, and Status at 17 binds at 18.
         */
        public final static Property Avatar = new Property(0, String.class, "avatar", false, "AVATAR");
        public final static Property AvatarRGB = new Property(1, String.class, "avatarRGB", false, "AVATAR_RGB");
        public final static Property Cover = new Property(2, String.class, "cover", false, "COVER");
        public final static Property DockingNumber = new Property(3, int.class, "dockingNumber", false, "DOCKING_NUMBER");
        /**
         * The sole primary-key property; ordinal 4 means readKey reads offset + 4 and bindValues
         * binds the id at index 5.
         */
        public final static Property Id = new Property(4, long.class, "id", true, "_id");
        public final static Property Nickname = new Property(5, String.class, "nickname", false, "NICKNAME");
        public final static Property NeteaseId = new Property(6, String.class, "neteaseId", false, "NETEASE_ID");
        public final static Property Rgb = new Property(7, String.class, "rgb", false, "RGB");
        public final static Property Title = new Property(8, String.class, "title", false, "TITLE");
        public final static Property StartPoint = new Property(9, String.class, "startPoint", false, "START_POINT");
        public final static Property SystemPoint = new Property(10, long.class, "systemPoint", false, "SYSTEM_POINT");
        public final static Property VideoList = new Property(11, String.class, "videoList", false, "VIDEO_LIST");
        public final static Property ChannelId = new Property(12, long.class, "channelId", false, "CHANNEL_ID");
        public final static Property LoadingTime = new Property(13, long.class, "loadingTime", false, "LOADING_TIME");
        public final static Property Type = new Property(14, int.class, "type", false, "TYPE");
        public final static Property Icons = new Property(15, String.class, "icons", false, "ICONS");
        public final static Property Channel = new Property(16, String.class, "channel", false, "CHANNEL");
        public final static Property Status = new Property(17, int.class, "status", false, "STATUS");
    }

    /**
     * Serialises the List<VideoListEntity> into the VIDEO_LIST TEXT column and parses it back; it
     * is only called for non-null lists and non-NULL cells.
     */
    private final VideoListInPosterConverter videoListConverter = new VideoListInPosterConverter();
    private final StringConverter iconsConverter = new StringConverter();
    /**
     * Converts the HomeNaviEntity held in channel to and from the CHANNEL TEXT column, separate
     * from the numeric CHANNEL_ID column at ordinal 12.
     */
    private final HomeNaviConverter channelConverter = new HomeNaviConverter();

    public PrListPosterEntityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Also hands the DaoSession to the base class, unlike the single-argument constructor.
     */
    public PrListPosterEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // For ifNotExists true the SQL starts CREATE TABLE IF NOT EXISTS "PR_LIST_POSTER_ENTITY",
        // which leaves an existing table alone; false makes creation fail if it exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Primitive fields become NOT NULL INTEGER columns, objects and lists become nullable
        // TEXT, and _id as INTEGER PRIMARY KEY is the rowid even though it is the fifth column.
        db.execSQL("CREATE TABLE " + constraint + "\"PR_LIST_POSTER_ENTITY\" (" + //
                "\"AVATAR\" TEXT," + // 0: avatar
                "\"AVATAR_RGB\" TEXT," + // 1: avatarRGB
                "\"COVER\" TEXT," + // 2: cover
                "\"DOCKING_NUMBER\" INTEGER NOT NULL," + // 3: dockingNumber
                "\"_id\" INTEGER PRIMARY KEY NOT NULL," + // 4: id
                "\"NICKNAME\" TEXT," + // 5: nickname
                "\"NETEASE_ID\" TEXT," + // 6: neteaseId
                "\"RGB\" TEXT," + // 7: rgb
                "\"TITLE\" TEXT," + // 8: title
                "\"START_POINT\" TEXT," + // 9: startPoint
                "\"SYSTEM_POINT\" INTEGER NOT NULL," + // 10: systemPoint
                "\"VIDEO_LIST\" TEXT," + // 11: videoList
                "\"CHANNEL_ID\" INTEGER NOT NULL," + // 12: channelId
                "\"LOADING_TIME\" INTEGER NOT NULL," + // 13: loadingTime
                "\"TYPE\" INTEGER NOT NULL," + // 14: type
                "\"ICONS\" TEXT," + // 15: icons
                "\"CHANNEL\" TEXT," + // 16: channel
                "\"STATUS\" INTEGER NOT NULL);"); // 17: status
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, execSQL raises an SQL error when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PR_LIST_POSTER_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PrListPosterEntity entity) {
        // Resetting all bindings lets each skipped null value below be written as NULL instead of
        // a value left over from the last entity bound to a reused statement.
        stmt.clearBindings();
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(1, avatar);
        }
 
        String avatarRGB = entity.getAvatarRGB();
        if (avatarRGB != null) {
            stmt.bindString(2, avatarRGB);
        }
 
        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(3, cover);
        }
        stmt.bindLong(4, entity.getDockingNumber());
        // The id is always bound at index 5, so an insert stores the entity's own id instead of a
        // SQLite-chosen one.
        stmt.bindLong(5, entity.getId());
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(6, nickname);
        }
 
        String neteaseId = entity.getNeteaseId();
        if (neteaseId != null) {
            stmt.bindString(7, neteaseId);
        }
 
        String rgb = entity.getRgb();
        if (rgb != null) {
            stmt.bindString(8, rgb);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(9, title);
        }
 
        String startPoint = entity.getStartPoint();
        if (startPoint != null) {
            stmt.bindString(10, startPoint);
        }
        stmt.bindLong(11, entity.getSystemPoint());
 
        List<VideoListEntity> videoList = entity.getVideoList();
        if (videoList != null) {
            // Only a non-null list reaches the converter; a null list leaves VIDEO_LIST NULL,
            // which readEntity turns back into null.
            stmt.bindString(12, videoListConverter.convertToDatabaseValue(videoList));
        }
        stmt.bindLong(13, entity.getChannelId());
        stmt.bindLong(14, entity.getLoadingTime());
        // int fields like type widen to long for bindLong; long fields like loadingTime bind as
        // they are.
        stmt.bindLong(15, entity.getType());
 
        List<String> icons = entity.getIcons();
        if (icons != null) {
            stmt.bindString(16, iconsConverter.convertToDatabaseValue(icons));
        }
 
        HomeNaviEntity channel = entity.getChannel();
        if (channel != null) {
            stmt.bindString(17, channelConverter.convertToDatabaseValue(channel));
        }
        stmt.bindLong(18, entity.getStatus());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PrListPosterEntity entity) {
        // Mirrors the DatabaseStatement overload on Android's SQLiteStatement; the index mapping
        // in both bodies must stay identical.
        stmt.clearBindings();
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(1, avatar);
        }
 
        String avatarRGB = entity.getAvatarRGB();
        if (avatarRGB != null) {
            stmt.bindString(2, avatarRGB);
        }
 
        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(3, cover);
        }
        stmt.bindLong(4, entity.getDockingNumber());
        stmt.bindLong(5, entity.getId());
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(6, nickname);
        }
 
        String neteaseId = entity.getNeteaseId();
        if (neteaseId != null) {
            stmt.bindString(7, neteaseId);
        }
 
        String rgb = entity.getRgb();
        if (rgb != null) {
            stmt.bindString(8, rgb);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(9, title);
        }
 
        String startPoint = entity.getStartPoint();
        if (startPoint != null) {
            stmt.bindString(10, startPoint);
        }
        stmt.bindLong(11, entity.getSystemPoint());
 
        List<VideoListEntity> videoList = entity.getVideoList();
        if (videoList != null) {
            stmt.bindString(12, videoListConverter.convertToDatabaseValue(videoList));
        }
        stmt.bindLong(13, entity.getChannelId());
        stmt.bindLong(14, entity.getLoadingTime());
        stmt.bindLong(15, entity.getType());
 
        List<String> icons = entity.getIcons();
        if (icons != null) {
            stmt.bindString(16, iconsConverter.convertToDatabaseValue(icons));
        }
 
        HomeNaviEntity channel = entity.getChannel();
        if (channel != null) {
            stmt.bindString(17, channelConverter.convertToDatabaseValue(channel));
        }
        stmt.bindLong(18, entity.getStatus());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column ordinal 4 holds the key; offset shifts the read when this entity's columns follow
        // others in the same row.
        return cursor.getLong(offset + 4);
    }    

    @Override
    public PrListPosterEntity readEntity(Cursor cursor, int offset) {
        // Arguments are passed by position in column order, so the entity constructor must take
        // them in this order. NULL cells in TEXT columns become null without calling a converter,
        // and primitive columns are read directly, relying on NOT NULL.
        PrListPosterEntity entity = new PrListPosterEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // avatar
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // avatarRGB
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // cover
            cursor.getInt(offset + 3), // dockingNumber
            cursor.getLong(offset + 4), // id
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // nickname
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // neteaseId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // rgb
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // title
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // startPoint
            cursor.getLong(offset + 10), // systemPoint
            cursor.isNull(offset + 11) ? null : videoListConverter.convertToEntityProperty(cursor.getString(offset + 11)), // videoList
            cursor.getLong(offset + 12), // channelId
            cursor.getLong(offset + 13), // loadingTime
            cursor.getInt(offset + 14), // type
            cursor.isNull(offset + 15) ? null : iconsConverter.convertToEntityProperty(cursor.getString(offset + 15)), // icons
            cursor.isNull(offset + 16) ? null : channelConverter.convertToEntityProperty(cursor.getString(offset + 16)), // channel
            cursor.getInt(offset + 17) // status
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PrListPosterEntity entity, int offset) {
        // Rewrites every field of an existing instance through setters, id included, using the
        // same positions as the constructor form.
        entity.setAvatar(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setAvatarRGB(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCover(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDockingNumber(cursor.getInt(offset + 3));
        entity.setId(cursor.getLong(offset + 4));
        entity.setNickname(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setNeteaseId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setRgb(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTitle(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setStartPoint(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setSystemPoint(cursor.getLong(offset + 10));
        entity.setVideoList(cursor.isNull(offset + 11) ? null : videoListConverter.convertToEntityProperty(cursor.getString(offset + 11)));
        entity.setChannelId(cursor.getLong(offset + 12));
        entity.setLoadingTime(cursor.getLong(offset + 13));
        entity.setType(cursor.getInt(offset + 14));
        entity.setIcons(cursor.isNull(offset + 15) ? null : iconsConverter.convertToEntityProperty(cursor.getString(offset + 15)));
        entity.setChannel(cursor.isNull(offset + 16) ? null : channelConverter.convertToEntityProperty(cursor.getString(offset + 16)));
        entity.setStatus(cursor.getInt(offset + 17));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(PrListPosterEntity entity, long rowId) {
        // Stores the insert's row id back into the entity; as _id is the rowid, this equals the
        // _id saved for the row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PrListPosterEntity entity) {
        // Returns null only for a null entity; otherwise the boxed primitive id, which is never
        // null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PrListPosterEntity entity) {
        // Every entity has some primitive id, so whether one was assigned cannot be told from it;
        // this method always throws.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Declares instances mutable, as the setter-based readEntity requires.
        return true;
    }
    
}
