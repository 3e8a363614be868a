/*
 * Maps GroupCardEntity objects to rows of GROUP_CARD_ENTITY, a table keyed by a text id with
 * twenty further columns. Properties fixes each field's ordinal and column, and createTable lays
 * the columns out in that same order. bindValues writes fields into insert and update statements
 * at ordinal + 1, and the readEntity methods read them back from cursor position offset + ordinal.
 * The icons list passes through iconsConverter in both directions, and booleans travel as 1 or 0.
 * Changing a column means changing Properties, the CREATE statement, both bindValues methods and
 * both readEntity methods together.
 */
package com.velveza.dianbo.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.velveza.dianbo.db.converter.StringConverter;
import com.velveza.dianbo.home.entity.GroupCardEntity;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "GROUP_CARD_ENTITY".
*/
public class GroupCardEntityDao extends AbstractDao<GroupCardEntity, String> {

    /**
     * DaoConfig reads this field and the Properties class by reflection, so both names must stay
     * as they are.
     */
    public static final String TABLENAME = "GROUP_CARD_ENTITY";

    /**
     * Properties of entity GroupCardEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, field name, primary-key flag and column name. The
         * ordinal is the column's position in createTable and in the cursor, so Icons at 7 is
         * bound at index 8 and read at offset + 7.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Type = new Property(1, int.class, "type", false, "TYPE");
        public final static Property Recommend = new Property(2, boolean.class, "recommend", false, "RECOMMEND");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property Cover = new Property(4, String.class, "cover", false, "COVER");
        public final static Property CoverRgb = new Property(5, String.class, "coverRgb", false, "COVER_RGB");
        public final static Property VideoTitle = new Property(6, String.class, "videoTitle", false, "VIDEO_TITLE");
        public final static Property Icons = new Property(7, String.class, "icons", false, "ICONS");
        public final static Property UserCount = new Property(8, int.class, "userCount", false, "USER_COUNT");
        public final static Property IsPlaying = new Property(9, boolean.class, "isPlaying", false, "IS_PLAYING");
        public final static Property VideoCover = new Property(10, String.class, "videoCover", false, "VIDEO_COVER");
        public final static Property VideoRgb = new Property(11, String.class, "videoRgb", false, "VIDEO_RGB");
        public final static Property Avatar = new Property(12, String.class, "avatar", false, "AVATAR");
        public final static Property Nickname = new Property(13, String.class, "nickname", false, "NICKNAME");
        public final static Property ChannelId = new Property(14, int.class, "channelId", false, "CHANNEL_ID");
        public final static Property NeteaseId = new Property(15, String.class, "neteaseId", false, "NETEASE_ID");
        public final static Property UserId = new Property(16, int.class, "userId", false, "USER_ID");
        public final static Property RopeId = new Property(17, int.class, "ropeId", false, "ROPE_ID");
        public final static Property RopeName = new Property(18, String.class, "ropeName", false, "ROPE_NAME");
        public final static Property State = new Property(19, int.class, "state", false, "STATE");
        public final static Property Identity = new Property(20, int.class, "identity", false, "IDENTITY");
    }

    /**
     * One converter per DAO instance, used for the ICONS column only; StringConverter decides what
     * text form the list takes.
     */
    private final StringConverter iconsConverter = new StringConverter();

    /**
     * Builds the DAO without a session; DaoSession uses the two-argument form.
     */
    public GroupCardEntityDao(DaoConfig config) {
        super(config);
    }
    
    public GroupCardEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The optional clause lets callers rerun creation on a database that may already hold the
        // table, without an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Primitive fields get NOT NULL columns because they always have a value to bind, while
        // String and list fields stay nullable and are left unbound when null. ID is TEXT PRIMARY
        // KEY NOT NULL, so the key must come from the entity rather than from SQLite.
        db.execSQL("CREATE TABLE " + constraint + "\"GROUP_CARD_ENTITY\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL," + // 0: id
                "\"TYPE\" INTEGER NOT NULL," + // 1: type
                "\"RECOMMEND\" INTEGER NOT NULL," + // 2: recommend
                "\"TITLE\" TEXT," + // 3: title
                "\"COVER\" TEXT," + // 4: cover
                "\"COVER_RGB\" TEXT," + // 5: coverRgb
                "\"VIDEO_TITLE\" TEXT," + // 6: videoTitle
                "\"ICONS\" TEXT," + // 7: icons
                "\"USER_COUNT\" INTEGER NOT NULL," + // 8: userCount
                "\"IS_PLAYING\" INTEGER NOT NULL," + // 9: isPlaying
                "\"VIDEO_COVER\" TEXT," + // 10: videoCover
                "\"VIDEO_RGB\" TEXT," + // 11: videoRgb
                "\"AVATAR\" TEXT," + // 12: avatar
                "\"NICKNAME\" TEXT," + // 13: nickname
                "\"CHANNEL_ID\" INTEGER NOT NULL," + // 14: channelId
                "\"NETEASE_ID\" TEXT," + // 15: neteaseId
                "\"USER_ID\" INTEGER NOT NULL," + // 16: userId
                "\"ROPE_ID\" INTEGER NOT NULL," + // 17: ropeId
                "\"ROPE_NAME\" TEXT," + // 18: ropeName
                "\"STATE\" INTEGER NOT NULL," + // 19: state
                "\"IDENTITY\" INTEGER NOT NULL);"); // 20: identity
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there throws, so the flag decides
        // whether its absence is an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GROUP_CARD_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GroupCardEntity entity) {
        // Statements are reused across entities, so old bindings are cleared first. A field
        // skipped below as null is then bound as NULL instead of keeping the previous entity's
        // value.
        stmt.clearBindings();
 
        String id = entity.getId();
        // A null id leaves parameter 1 NULL, which the NOT NULL key column rejects, so an entity
        // needs its id set before it is inserted.
        if (id != null) {
            stmt.bindString(1, id);
        }
        stmt.bindLong(2, entity.getType());
        // Booleans are stored as 1 or 0, and readEntity turns any nonzero value back into true.
        stmt.bindLong(3, entity.getRecommend() ? 1L: 0L);
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(5, cover);
        }
 
        String coverRgb = entity.getCoverRgb();
        if (coverRgb != null) {
            stmt.bindString(6, coverRgb);
        }
 
        String videoTitle = entity.getVideoTitle();
        if (videoTitle != null) {
            stmt.bindString(7, videoTitle);
        }
 
        List<String> icons = entity.getIcons();
        if (icons != null) {
            // Only a non-null list goes through the converter. A null list leaves ICONS NULL,
            // which readEntity turns back into null without calling the converter.
            stmt.bindString(8, iconsConverter.convertToDatabaseValue(icons));
        }
        stmt.bindLong(9, entity.getUserCount());
        stmt.bindLong(10, entity.getIsPlaying() ? 1L: 0L);
 
        String videoCover = entity.getVideoCover();
        if (videoCover != null) {
            stmt.bindString(11, videoCover);
        }
 
        String videoRgb = entity.getVideoRgb();
        if (videoRgb != null) {
            stmt.bindString(12, videoRgb);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(13, avatar);
        }
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(14, nickname);
        }
        stmt.bindLong(15, entity.getChannelId());
 
        String neteaseId = entity.getNeteaseId();
        if (neteaseId != null) {
            stmt.bindString(16, neteaseId);
        }
        stmt.bindLong(17, entity.getUserId());
        stmt.bindLong(18, entity.getRopeId());
 
        String ropeName = entity.getRopeName();
        if (ropeName != null) {
            stmt.bindString(19, ropeName);
        }
        stmt.bindLong(20, entity.getState());
        // Index 21 is the last of the 21 columns: ordinal 20 plus one.
        stmt.bindLong(21, entity.getIdentity());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GroupCardEntity entity) {
        // Same bindings as the DatabaseStatement version, for the raw platform statement. The two
        // must stay identical, or rows written through one path would not read back the same way.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        stmt.bindLong(2, entity.getType());
        stmt.bindLong(3, entity.getRecommend() ? 1L: 0L);
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(5, cover);
        }
 
        String coverRgb = entity.getCoverRgb();
        if (coverRgb != null) {
            stmt.bindString(6, coverRgb);
        }
 
        String videoTitle = entity.getVideoTitle();
        if (videoTitle != null) {
            stmt.bindString(7, videoTitle);
        }
 
        List<String> icons = entity.getIcons();
        if (icons != null) {
            stmt.bindString(8, iconsConverter.convertToDatabaseValue(icons));
        }
        stmt.bindLong(9, entity.getUserCount());
        stmt.bindLong(10, entity.getIsPlaying() ? 1L: 0L);
 
        String videoCover = entity.getVideoCover();
        if (videoCover != null) {
            stmt.bindString(11, videoCover);
        }
 
        String videoRgb = entity.getVideoRgb();
        if (videoRgb != null) {
            stmt.bindString(12, videoRgb);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(13, avatar);
        }
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(14, nickname);
        }
        stmt.bindLong(15, entity.getChannelId());
 
        String neteaseId = entity.getNeteaseId();
        if (neteaseId != null) {
            stmt.bindString(16, neteaseId);
        }
        stmt.bindLong(17, entity.getUserId());
        stmt.bindLong(18, entity.getRopeId());
 
        String ropeName = entity.getRopeName();
        if (ropeName != null) {
            stmt.bindString(19, ropeName);
        }
        stmt.bindLong(20, entity.getState());
        stmt.bindLong(21, entity.getIdentity());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the row, so the same reader works when
        // other columns come first. A NULL key column yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public GroupCardEntity readEntity(Cursor cursor, int offset) {
        // Builds a new entity through the all-fields constructor, whose argument order must equal
        // the ordinals. Nullable columns are checked with isNull first, so SQL NULL becomes Java
        // null.
        GroupCardEntity entity = new GroupCardEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.getInt(offset + 1), // type
            cursor.getShort(offset + 2) != 0, // recommend
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // cover
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // coverRgb
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // videoTitle
            cursor.isNull(offset + 7) ? null : iconsConverter.convertToEntityProperty(cursor.getString(offset + 7)), // icons
            cursor.getInt(offset + 8), // userCount
            cursor.getShort(offset + 9) != 0, // isPlaying
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // videoCover
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // videoRgb
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // avatar
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // nickname
            cursor.getInt(offset + 14), // channelId
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // neteaseId
            cursor.getInt(offset + 16), // userId
            cursor.getInt(offset + 17), // ropeId
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // ropeName
            cursor.getInt(offset + 19), // state
            cursor.getInt(offset + 20) // identity
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, GroupCardEntity entity, int offset) {
        // Overwrites every field of an existing entity from the same columns as the constructor
        // form; this is used when an entity already in memory is refreshed from its row.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setType(cursor.getInt(offset + 1));
        entity.setRecommend(cursor.getShort(offset + 2) != 0);
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCover(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCoverRgb(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setVideoTitle(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // Same rule as for writing: only non-null text passes through the converter.
        entity.setIcons(cursor.isNull(offset + 7) ? null : iconsConverter.convertToEntityProperty(cursor.getString(offset + 7)));
        entity.setUserCount(cursor.getInt(offset + 8));
        entity.setIsPlaying(cursor.getShort(offset + 9) != 0);
        entity.setVideoCover(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setVideoRgb(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setAvatar(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setNickname(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setChannelId(cursor.getInt(offset + 14));
        entity.setNeteaseId(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setUserId(cursor.getInt(offset + 16));
        entity.setRopeId(cursor.getInt(offset + 17));
        entity.setRopeName(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setState(cursor.getInt(offset + 19));
        entity.setIdentity(cursor.getInt(offset + 20));
     }
    
    @Override
    protected final String updateKeyAfterInsert(GroupCardEntity entity, long rowId) {
        // The key is the text id the entity already carries, so the SQLite rowId is ignored and
        // the entity is left unchanged.
        return entity.getId();
    }
    
    @Override
    public String getKey(GroupCardEntity entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GroupCardEntity entity) {
        // Unlike getKey, this dereferences entity, so a null argument throws NullPointerException.
        // A null id means the entity has no key yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
