/*
 * Maps UserInfo objects to a 17-column table keyed by the SQLite rowid and back, through the hooks
 * greenDAO's AbstractDao calls on insert, update, load and refresh. Text and key fields are bound
 * only when non-null, so they read back as null; int, long and boolean fields live in NOT NULL
 * INTEGER columns, with booleans stored as 1 or 0. The albums and attributes lists each pass
 * through their own StringConverter when written and read. The Properties ordinals, createTable
 * column order, bind positions (ordinal plus one) and cursor offsets must all change together.
 */
package com.velveza.dianbo.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.velveza.dianbo.db.converter.StringConverter;
import com.velveza.dianbo.userinfo.model.entity.UserInfo;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER_INFO".
*/
public class UserInfoDao extends AbstractDao<UserInfo, Long> {

    /**
     * Must match the name quoted in createTable and dropTable; DaoConfig reads it to build the
     * DAO's statements.
     */
    public static final String TABLENAME = "USER_INFO";

    /**
     * Properties of entity UserInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * "_id" is an INTEGER PRIMARY KEY and so the rowid; a null id on insert lets SQLite pick
         * one.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Nickname = new Property(1, String.class, "nickname", false, "NICKNAME");
        public final static Property Avatar = new Property(2, String.class, "avatar", false, "AVATAR");
        public final static Property Rgb = new Property(3, String.class, "rgb", false, "RGB");
        public final static Property Gender = new Property(4, int.class, "gender", false, "GENDER");
        /**
         * A long field in an INTEGER column, bound with bindLong and read with getLong so no
         * digits are lost.
         */
        public final static Property Birthday = new Property(5, long.class, "birthday", false, "BIRTHDAY");
        public final static Property Intro = new Property(6, String.class, "intro", false, "INTRO");
        /**
         * Albums and Attributes are typed String because the columns hold converter text while the
         * entity fields are List<String>.
         */
        public final static Property Albums = new Property(7, String.class, "albums", false, "ALBUMS");
        public final static Property Attributes = new Property(8, String.class, "attributes", false, "ATTRIBUTES");
        public final static Property Anchor = new Property(9, boolean.class, "anchor", false, "ANCHOR");
        public final static Property Friend = new Property(10, int.class, "friend", false, "FRIEND");
        public final static Property GivenHeart = new Property(11, int.class, "givenHeart", false, "GIVEN_HEART");
        public final static Property HarvestHeart = new Property(12, int.class, "harvestHeart", false, "HARVEST_HEART");
        public final static Property Identity = new Property(13, int.class, "identity", false, "IDENTITY");
        public final static Property SubscriptionNum = new Property(14, int.class, "subscriptionNum", false, "SUBSCRIPTION_NUM");
        public final static Property VlightId = new Property(15, String.class, "vlightId", false, "VLIGHT_ID");
        public final static Property PublishDynamic = new Property(16, boolean.class, "publishDynamic", false, "PUBLISH_DYNAMIC");
    }

    /**
     * Each list column has its own converter instance, used for both writing and reading that
     * column.
     */
    private final StringConverter albumsConverter = new StringConverter();
    private final StringConverter attributesConverter = new StringConverter();

    public UserInfoDao(DaoConfig config) {
        super(config);
    }
    
    public UserInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, creating an existing table raises an SQL error; DbUpgradeManager
        // passes false only after renaming the old table away.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Nullable columns match the fields bound only when non-null; every NOT NULL column comes
        // from a primitive field that is always bound.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"NICKNAME\" TEXT," + // 1: nickname
                "\"AVATAR\" TEXT," + // 2: avatar
                "\"RGB\" TEXT," + // 3: rgb
                "\"GENDER\" INTEGER NOT NULL," + // 4: gender
                "\"BIRTHDAY\" INTEGER NOT NULL," + // 5: birthday
                "\"INTRO\" TEXT," + // 6: intro
                "\"ALBUMS\" TEXT," + // 7: albums
                "\"ATTRIBUTES\" TEXT," + // 8: attributes
                "\"ANCHOR\" INTEGER NOT NULL," + // 9: anchor
                "\"FRIEND\" INTEGER NOT NULL," + // 10: friend
                "\"GIVEN_HEART\" INTEGER NOT NULL," + // 11: givenHeart
                "\"HARVEST_HEART\" INTEGER NOT NULL," + // 12: harvestHeart
                "\"IDENTITY\" INTEGER NOT NULL," + // 13: identity
                "\"SUBSCRIPTION_NUM\" INTEGER NOT NULL," + // 14: subscriptionNum
                "\"VLIGHT_ID\" TEXT," + // 15: vlightId
                "\"PUBLISH_DYNAMIC\" INTEGER NOT NULL);"); // 16: publishDynamic
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserInfo entity) {
        // Statements are reused, so clearing makes every skipped null field NULL rather than the
        // previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Leaving position 1 NULL on insert lets SQLite assign the rowid that updateKeyAfterInsert
        // copies back.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(2, nickname);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(3, avatar);
        }
 
        String rgb = entity.getRgb();
        if (rgb != null) {
            stmt.bindString(4, rgb);
        }
        stmt.bindLong(5, entity.getGender());
        // Position 6 is ordinal 5, Birthday; the whole long is bound.
        stmt.bindLong(6, entity.getBirthday());
 
        String intro = entity.getIntro();
        if (intro != null) {
            stmt.bindString(7, intro);
        }
 
        List<String> albums = entity.getAlbums();
        // A null list leaves ALBUMS NULL without calling the converter, and readEntity turns NULL
        // back into a null list.
        if (albums != null) {
            stmt.bindString(8, albumsConverter.convertToDatabaseValue(albums));
        }
 
        List<String> attributes = entity.getAttributes();
        // Same rule as albums, through the separate attributes converter, at position 9 for
        // ordinal 8.
        if (attributes != null) {
            stmt.bindString(9, attributesConverter.convertToDatabaseValue(attributes));
        }
        // true is stored as 1 and false as 0; readEntity maps any nonzero value back to true.
        stmt.bindLong(10, entity.getAnchor() ? 1L: 0L);
        stmt.bindLong(11, entity.getFriend());
        stmt.bindLong(12, entity.getGivenHeart());
        stmt.bindLong(13, entity.getHarvestHeart());
        stmt.bindLong(14, entity.getIdentity());
        stmt.bindLong(15, entity.getSubscriptionNum());
 
        String vlightId = entity.getVlightId();
        if (vlightId != null) {
            stmt.bindString(16, vlightId);
        }
        // Position 17 is ordinal 16, the last column, PublishDynamic, stored as 1 or 0.
        stmt.bindLong(17, entity.getPublishDynamic() ? 1L: 0L);
    }

    /**
     * Same bindings as the DatabaseStatement overload for a raw SQLiteStatement; a column change
     * must be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserInfo entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(2, nickname);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(3, avatar);
        }
 
        String rgb = entity.getRgb();
        if (rgb != null) {
            stmt.bindString(4, rgb);
        }
        stmt.bindLong(5, entity.getGender());
        stmt.bindLong(6, entity.getBirthday());
 
        String intro = entity.getIntro();
        if (intro != null) {
            stmt.bindString(7, intro);
        }
 
        List<String> albums = entity.getAlbums();
        if (albums != null) {
            stmt.bindString(8, albumsConverter.convertToDatabaseValue(albums));
        }
 
        List<String> attributes = entity.getAttributes();
        if (attributes != null) {
            stmt.bindString(9, attributesConverter.convertToDatabaseValue(attributes));
        }
        stmt.bindLong(10, entity.getAnchor() ? 1L: 0L);
        stmt.bindLong(11, entity.getFriend());
        stmt.bindLong(12, entity.getGivenHeart());
        stmt.bindLong(13, entity.getHarvestHeart());
        stmt.bindLong(14, entity.getIdentity());
        stmt.bindLong(15, entity.getSubscriptionNum());
 
        String vlightId = entity.getVlightId();
        if (vlightId != null) {
            stmt.bindString(16, vlightId);
        }
        stmt.bindLong(17, entity.getPublishDynamic() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset marks where this entity's columns begin in the row; only the key column is read.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public UserInfo readEntity(Cursor cursor, int offset) {
        // Arguments follow column order; NOT NULL primitive columns are read without a null check,
        // nullable ones map NULL to null.
        UserInfo entity = new UserInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // nickname
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // avatar
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // rgb
            cursor.getInt(offset + 4), // gender
            cursor.getLong(offset + 5), // birthday
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // intro
            cursor.isNull(offset + 7) ? null : albumsConverter.convertToEntityProperty(cursor.getString(offset + 7)), // albums
            cursor.isNull(offset + 8) ? null : attributesConverter.convertToEntityProperty(cursor.getString(offset + 8)), // attributes
            cursor.getShort(offset + 9) != 0, // anchor
            cursor.getInt(offset + 10), // friend
            cursor.getInt(offset + 11), // givenHeart
            cursor.getInt(offset + 12), // harvestHeart
            cursor.getInt(offset + 13), // identity
            cursor.getInt(offset + 14), // subscriptionNum
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // vlightId
            cursor.getShort(offset + 16) != 0 // publishDynamic
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an instance AbstractDao already holds, in the same column order as
     * the constructor form.
     */
    @Override
    public void readEntity(Cursor cursor, UserInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setNickname(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAvatar(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRgb(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setGender(cursor.getInt(offset + 4));
        entity.setBirthday(cursor.getLong(offset + 5));
        entity.setIntro(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAlbums(cursor.isNull(offset + 7) ? null : albumsConverter.convertToEntityProperty(cursor.getString(offset + 7)));
        entity.setAttributes(cursor.isNull(offset + 8) ? null : attributesConverter.convertToEntityProperty(cursor.getString(offset + 8)));
        entity.setAnchor(cursor.getShort(offset + 9) != 0);
        entity.setFriend(cursor.getInt(offset + 10));
        entity.setGivenHeart(cursor.getInt(offset + 11));
        entity.setHarvestHeart(cursor.getInt(offset + 12));
        entity.setIdentity(cursor.getInt(offset + 13));
        entity.setSubscriptionNum(cursor.getInt(offset + 14));
        entity.setVlightId(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setPublishDynamic(cursor.getShort(offset + 16) != 0);
     }
    
    /**
     * Copies the rowid SQLite used into id; an entity inserted with id null gets the next free
     * rowid, one inserted with id 42 gets 42 back.
     */
    @Override
    protected final Long updateKeyAfterInsert(UserInfo entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(UserInfo entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserInfo entity) {
        // Expects a non-null entity; save() updates when this returns true and inserts otherwise.
        return entity.getId() != null;
    }

    /**
     * Lets AbstractDao refill existing instances through the setter-based readEntity.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
