/*
 * Maps PlayRomDetailEntity objects to rows of one SQLite table and back, with the AbstractDao base
 * class calling these methods for inserts, queries and updates. Column order is fixed in several
 * places that must agree: the Property ordinals, the createTable column list, and the positions
 * used when binding and reading. A statement index is the ordinal plus one, and a cursor column is
 * offset plus the ordinal. The icon list and the creator-info object are stored as TEXT through
 * converter instances held by the DAO, on both write and read. The primary key is the primitive id
 * in column _id, ordinal 10.
 */
package com.velveza.dianbo.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.velveza.dianbo.db.converter.MasterHallConverter;
import com.velveza.dianbo.db.converter.StringConverter;
import com.velveza.dianbo.playroom.entity.PlayRomDetailEntity;
import com.velveza.dianbo.playroom.entity.PrCreaterInfo;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PLAY_ROM_DETAIL_ENTITY".
*/
public class PlayRomDetailEntityDao extends AbstractDao<PlayRomDetailEntity, Long> {

    /**
     * Used as the table name by callers of the DAO; createTable and dropTable spell the name out
     * literally, so renaming the table means editing those strings as well.
     */
    public static final String TABLENAME = "PLAY_ROM_DETAIL_ENTITY";

    /**
     * Properties of entity PlayRomDetailEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property carries ordinal, Java type, field name, primary-key flag and column name;
         * the ordinal is the column's position, so VisitTime at 0 is bound at statement index 1
         * and read at cursor offset + 0.
         */
        public final static Property VisitTime = new Property(0, long.class, "visitTime", false, "VISIT_TIME");
        public final static Property ChannelName = new Property(1, String.class, "channelName", false, "CHANNEL_NAME");
        public final static Property ChannelRGB = new Property(2, String.class, "channelRGB", false, "CHANNEL_RGB");
        public final static Property Icons = new Property(3, String.class, "icons", false, "ICONS");
        public final static Property Cover = new Property(4, String.class, "cover", false, "COVER");
        public final static Property CreatedAt = new Property(5, String.class, "createdAt", false, "CREATED_AT");
        public final static Property PublishedAt = new Property(6, String.class, "publishedAt", false, "PUBLISHED_AT");
        public final static Property DockingNumber = new Property(7, int.class, "dockingNumber", false, "DOCKING_NUMBER");
        public final static Property FavoriteCount = new Property(8, int.class, "favoriteCount", false, "FAVORITE_COUNT");
        public final static Property PlayListDetaileUserInfo = new Property(9, String.class, "playListDetaileUserInfo", false, "PLAY_LIST_DETAILE_USER_INFO");
        /**
         * The only property flagged as primary key; its ordinal 10 is why readKey reads offset +
         * 10 and bindValues binds it at index 11.
         */
        public final static Property Id = new Property(10, long.class, "id", true, "_id");
        public final static Property Intro = new Property(11, String.class, "intro", false, "INTRO");
        public final static Property IsFavorite = new Property(12, int.class, "isFavorite", false, "IS_FAVORITE");
        public final static Property Rgb = new Property(13, String.class, "rgb", false, "RGB");
        public final static Property StartPoint = new Property(14, String.class, "startPoint", false, "START_POINT");
        public final static Property Status = new Property(15, int.class, "status", false, "STATUS");
        public final static Property Title = new Property(16, String.class, "title", false, "TITLE");
        public final static Property UserId = new Property(17, long.class, "userId", false, "USER_ID");
        public final static Property VideoNumber = new Property(18, int.class, "videoNumber", false, "VIDEO_NUMBER");
        public final static Property Type = new Property(19, int.class, "type", false, "TYPE");
        public final static Property HeaderDate = new Property(20, String.class, "headerDate", false, "HEADER_DATE");
    }

    /**
     * One converter instance per converted field, reused by every bind and read; the icon list
     * goes into a single TEXT column via convertToDatabaseValue and is rebuilt with
     * convertToEntityProperty.
     */
    private final StringConverter iconsConverter = new StringConverter();
    /**
     * Turns the PrCreaterInfo object into the TEXT kept in PLAY_LIST_DETAILE_USER_INFO and back; a
     * null object is never handed to it, the column is simply left NULL.
     */
    private final MasterHallConverter playListDetaileUserInfoConverter = new MasterHallConverter();

    public PlayRomDetailEntityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the DaoSession to the base class as well; the single-argument constructor above omits
     * it.
     */
    public PlayRomDetailEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS
        // "PLAY_ROM_DETAIL_ENTITY" (...), so running it against an existing table does nothing;
        // with false it fails when the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Primitive fields map to NOT NULL INTEGER columns and reference fields to nullable TEXT;
        // declaring _id as INTEGER PRIMARY KEY makes it the table's SQLite rowid.
        db.execSQL("CREATE TABLE " + constraint + "\"PLAY_ROM_DETAIL_ENTITY\" (" + //
                "\"VISIT_TIME\" INTEGER NOT NULL," + // 0: visitTime
                "\"CHANNEL_NAME\" TEXT," + // 1: channelName
                "\"CHANNEL_RGB\" TEXT," + // 2: channelRGB
                "\"ICONS\" TEXT," + // 3: icons
                "\"COVER\" TEXT," + // 4: cover
                "\"CREATED_AT\" TEXT," + // 5: createdAt
                "\"PUBLISHED_AT\" TEXT," + // 6: publishedAt
                "\"DOCKING_NUMBER\" INTEGER NOT NULL," + // 7: dockingNumber
                "\"FAVORITE_COUNT\" INTEGER NOT NULL," + // 8: favoriteCount
                "\"PLAY_LIST_DETAILE_USER_INFO\" TEXT," + // 9: playListDetaileUserInfo
                "\"_id\" INTEGER PRIMARY KEY NOT NULL," + // 10: id
                "\"INTRO\" TEXT," + // 11: intro
                "\"IS_FAVORITE\" INTEGER NOT NULL," + // 12: isFavorite
                "\"RGB\" TEXT," + // 13: rgb
                "\"START_POINT\" TEXT," + // 14: startPoint
                "\"STATUS\" INTEGER NOT NULL," + // 15: status
                "\"TITLE\" TEXT," + // 16: title
                "\"USER_ID\" INTEGER NOT NULL," + // 17: userId
                "\"VIDEO_NUMBER\" INTEGER NOT NULL," + // 18: videoNumber
                "\"TYPE\" INTEGER NOT NULL," + // 19: type
                "\"HEADER_DATE\" TEXT);"); // 20: headerDate
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL raise an SQL
        // error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PLAY_ROM_DETAIL_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PlayRomDetailEntity entity) {
        // Clearing first makes every nullable value skipped below end up as NULL; without it a
        // reused statement would keep the previous entity's value, for example an old title when
        // the new title is null.
        stmt.clearBindings();
        // Positions are 1-based: ordinal n binds at n + 1, so visitTime (0) goes to 1 and
        // headerDate (20) to 21.
        stmt.bindLong(1, entity.getVisitTime());
 
        String channelName = entity.getChannelName();
        if (channelName != null) {
            stmt.bindString(2, channelName);
        }
 
        String channelRGB = entity.getChannelRGB();
        if (channelRGB != null) {
            stmt.bindString(3, channelRGB);
        }
 
        List<String> icons = entity.getIcons();
        if (icons != null) {
            // A null list leaves slot 4 NULL; any non-null list, empty included, is stored as
            // whatever text the converter returns for it.
            stmt.bindString(4, iconsConverter.convertToDatabaseValue(icons));
        }
 
        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(5, cover);
        }
 
        String createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindString(6, createdAt);
        }
 
        String publishedAt = entity.getPublishedAt();
        if (publishedAt != null) {
            stmt.bindString(7, publishedAt);
        }
        stmt.bindLong(8, entity.getDockingNumber());
        stmt.bindLong(9, entity.getFavoriteCount());
 
        PrCreaterInfo playListDetaileUserInfo = entity.getPlayListDetaileUserInfo();
        if (playListDetaileUserInfo != null) {
            stmt.bindString(10, playListDetaileUserInfoConverter.convertToDatabaseValue(playListDetaileUserInfo));
        }
        // The id is always bound, so an insert writes the entity's own id into _id rather than
        // letting SQLite choose one.
        stmt.bindLong(11, entity.getId());
 
        String intro = entity.getIntro();
        if (intro != null) {
            stmt.bindString(12, intro);
        }
        // int fields such as isFavorite widen to long for bindLong, so no range check is needed.
        stmt.bindLong(13, entity.getIsFavorite());
 
        String rgb = entity.getRgb();
        if (rgb != null) {
            stmt.bindString(14, rgb);
        }
 
        String startPoint = entity.getStartPoint();
        if (startPoint != null) {
            stmt.bindString(15, startPoint);
        }
        stmt.bindLong(16, entity.getStatus());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(17, title);
        }
        stmt.bindLong(18, entity.getUserId());
        stmt.bindLong(19, entity.getVideoNumber());
        stmt.bindLong(20, entity.getType());
 
        String headerDate = entity.getHeaderDate();
        if (headerDate != null) {
            stmt.bindString(21, headerDate);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PlayRomDetailEntity entity) {
        // Same mapping as the DatabaseStatement overload but on Android's SQLiteStatement; the two
        // bodies must be changed together or the two statement paths would write different
        // columns.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getVisitTime());
 
        String channelName = entity.getChannelName();
        if (channelName != null) {
            stmt.bindString(2, channelName);
        }
 
        String channelRGB = entity.getChannelRGB();
        if (channelRGB != null) {
            stmt.bindString(3, channelRGB);
        }
 
        List<String> icons = entity.getIcons();
        if (icons != null) {
            stmt.bindString(4, iconsConverter.convertToDatabaseValue(icons));
        }
 
        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(5, cover);
        }
 
        String createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindString(6, createdAt);
        }
 
        String publishedAt = entity.getPublishedAt();
        if (publishedAt != null) {
            stmt.bindString(7, publishedAt);
        }
        stmt.bindLong(8, entity.getDockingNumber());
        stmt.bindLong(9, entity.getFavoriteCount());
 
        PrCreaterInfo playListDetaileUserInfo = entity.getPlayListDetaileUserInfo();
        if (playListDetaileUserInfo != null) {
            stmt.bindString(10, playListDetaileUserInfoConverter.convertToDatabaseValue(playListDetaileUserInfo));
        }
        stmt.bindLong(11, entity.getId());
 
        String intro = entity.getIntro();
        if (intro != null) {
            stmt.bindString(12, intro);
        }
        stmt.bindLong(13, entity.getIsFavorite());
 
        String rgb = entity.getRgb();
        if (rgb != null) {
            stmt.bindString(14, rgb);
        }
 
        String startPoint = entity.getStartPoint();
        if (startPoint != null) {
            stmt.bindString(15, startPoint);
        }
        stmt.bindLong(16, entity.getStatus());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(17, title);
        }
        stmt.bindLong(18, entity.getUserId());
        stmt.bindLong(19, entity.getVideoNumber());
        stmt.bindLong(20, entity.getType());
 
        String headerDate = entity.getHeaderDate();
        if (headerDate != null) {
            stmt.bindString(21, headerDate);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at ordinal 10, so with offset 0 it is cursor column 10; a larger offset
        // selects this entity's columns inside a wider row that holds other tables' columns first.
        return cursor.getLong(offset + 10);
    }    

    @Override
    public PlayRomDetailEntity readEntity(Cursor cursor, int offset) {
        // Values are passed positionally in column order, so the entity constructor must accept
        // them in exactly this order. A nullable TEXT column yields null only when the cursor
        // reports SQL NULL, and converters are never called for NULL. Primitive columns are read
        // without a null check, relying on their NOT NULL constraint.
        PlayRomDetailEntity entity = new PlayRomDetailEntity( //
            cursor.getLong(offset + 0), // visitTime
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // channelName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // channelRGB
            cursor.isNull(offset + 3) ? null : iconsConverter.convertToEntityProperty(cursor.getString(offset + 3)), // icons
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // cover
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // createdAt
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // publishedAt
            cursor.getInt(offset + 7), // dockingNumber
            cursor.getInt(offset + 8), // favoriteCount
            cursor.isNull(offset + 9) ? null : playListDetaileUserInfoConverter.convertToEntityProperty(cursor.getString(offset + 9)), // playListDetaileUserInfo
            cursor.getLong(offset + 10), // id
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // intro
            cursor.getInt(offset + 12), // isFavorite
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // rgb
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // startPoint
            cursor.getInt(offset + 15), // status
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // title
            cursor.getLong(offset + 17), // userId
            cursor.getInt(offset + 18), // videoNumber
            cursor.getInt(offset + 19), // type
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20) // headerDate
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PlayRomDetailEntity entity, int offset) {
        // Refills an existing instance through setters rather than building a new one, using the
        // same column positions as the constructor form; every field is overwritten, id included.
        entity.setVisitTime(cursor.getLong(offset + 0));
        entity.setChannelName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setChannelRGB(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIcons(cursor.isNull(offset + 3) ? null : iconsConverter.convertToEntityProperty(cursor.getString(offset + 3)));
        entity.setCover(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCreatedAt(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPublishedAt(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDockingNumber(cursor.getInt(offset + 7));
        entity.setFavoriteCount(cursor.getInt(offset + 8));
        entity.setPlayListDetaileUserInfo(cursor.isNull(offset + 9) ? null : playListDetaileUserInfoConverter.convertToEntityProperty(cursor.getString(offset + 9)));
        entity.setId(cursor.getLong(offset + 10));
        entity.setIntro(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setIsFavorite(cursor.getInt(offset + 12));
        entity.setRgb(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setStartPoint(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setStatus(cursor.getInt(offset + 15));
        entity.setTitle(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setUserId(cursor.getLong(offset + 17));
        entity.setVideoNumber(cursor.getInt(offset + 18));
        entity.setType(cursor.getInt(offset + 19));
        entity.setHeaderDate(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(PlayRomDetailEntity entity, long rowId) {
        // Copies the insert's row id into the entity; since _id is the rowid, this equals the _id
        // stored for the row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PlayRomDetailEntity entity) {
        // A null entity gives null; otherwise the primitive id is boxed, so the result is never
        // null for a non-null entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PlayRomDetailEntity entity) {
        // With a primitive long key every entity carries some id, so presence cannot be judged
        // from it; any call here throws.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true marks instances as mutable, which the setter-based readEntity above
        // relies on.
        return true;
    }
    
}
