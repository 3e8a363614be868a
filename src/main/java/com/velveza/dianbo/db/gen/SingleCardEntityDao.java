/*
 * Maps SingleCardEntity objects to rows of a table keyed by a text ID and back, through the hooks
 * greenDAO's AbstractDao calls when it inserts, updates, loads and refreshes entities. The
 * Properties ordinals, the createTable column order, the 1-based bind positions and the cursor
 * offsets all describe the same 19 columns in the same order, so adding or moving a column means
 * changing all four together. Booleans are stored as 0 or 1 integers, and the tag list passes
 * through one StringConverter in both directions. Because the key is text and not the SQLite
 * rowid, it has to be set on the entity before insert.
 */
package com.velveza.dianbo.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.velveza.dianbo.db.converter.StringConverter;
import com.velveza.dianbo.home.entity.SingleCardEntity;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SINGLE_CARD_ENTITY".
*/
public class SingleCardEntityDao extends AbstractDao<SingleCardEntity, String> {

    /**
     * Must match the table name quoted in createTable and dropTable; DaoConfig reads this field to
     * build the statements AbstractDao runs, and DbUpgradeManager takes the name from there.
     */
    public static final String TABLENAME = "SINGLE_CARD_ENTITY";

    /**
     * Properties of entity SingleCardEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the true flag marks ID as the primary key; ordinal n is read at cursor
         * offset + n and bound at position n + 1, so Tags at 16 is read at offset + 16 and bound
         * at 17.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Type = new Property(1, int.class, "type", false, "TYPE");
        public final static Property Recommend = new Property(2, boolean.class, "recommend", false, "RECOMMEND");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property Cover = new Property(4, String.class, "cover", false, "COVER");
        public final static Property CoverRgb = new Property(5, String.class, "coverRgb", false, "COVER_RGB");
        public final static Property Avatar = new Property(6, String.class, "avatar", false, "AVATAR");
        public final static Property AvatarRgb = new Property(7, String.class, "avatarRgb", false, "AVATAR_RGB");
        public final static Property Nickname = new Property(8, String.class, "nickname", false, "NICKNAME");
        public final static Property NeteaseId = new Property(9, String.class, "neteaseId", false, "NETEASE_ID");
        public final static Property UserId = new Property(10, int.class, "userId", false, "USER_ID");
        public final static Property Gender = new Property(11, int.class, "gender", false, "GENDER");
        public final static Property ChannelId = new Property(12, int.class, "channelId", false, "CHANNEL_ID");
        public final static Property HarvestHeart = new Property(13, int.class, "harvestHeart", false, "HARVEST_HEART");
        public final static Property Identity = new Property(14, int.class, "identity", false, "IDENTITY");
        public final static Property State = new Property(15, int.class, "state", false, "STATE");
        /**
         * Typed String because the column holds the converter's text form, while the entity field
         * is a List<String>.
         */
        public final static Property Tags = new Property(16, String.class, "tags", false, "TAGS");
        public final static Property IsPlaying = new Property(17, boolean.class, "isPlaying", false, "IS_PLAYING");
        public final static Property RopeName = new Property(18, String.class, "ropeName", false, "ROPE_NAME");
    }

    /**
     * One converter instance serves both bindValues overloads and both readEntity methods, so
     * writes and reads go through the same conversion.
     */
    private final StringConverter tagsConverter = new StringConverter();

    public SingleCardEntityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Used when the DAO belongs to a DaoSession; the one-argument constructor leaves it without
     * one.
     */
    public SingleCardEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing if the table is already there;
        // DbUpgradeManager passes false after renaming the old table away.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Apart from ID, which is NOT NULL as the key, primitive fields get NOT NULL INTEGER
        // columns and object fields nullable ones, which is what the null checks in bindValues and
        // readEntity rely on.
        db.execSQL("CREATE TABLE " + constraint + "\"SINGLE_CARD_ENTITY\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL," + // 0: id
                "\"TYPE\" INTEGER NOT NULL," + // 1: type
                "\"RECOMMEND\" INTEGER NOT NULL," + // 2: recommend
                "\"TITLE\" TEXT," + // 3: title
                "\"COVER\" TEXT," + // 4: cover
                "\"COVER_RGB\" TEXT," + // 5: coverRgb
                "\"AVATAR\" TEXT," + // 6: avatar
                "\"AVATAR_RGB\" TEXT," + // 7: avatarRgb
                "\"NICKNAME\" TEXT," + // 8: nickname
                "\"NETEASE_ID\" TEXT," + // 9: neteaseId
                "\"USER_ID\" INTEGER NOT NULL," + // 10: userId
                "\"GENDER\" INTEGER NOT NULL," + // 11: gender
                "\"CHANNEL_ID\" INTEGER NOT NULL," + // 12: channelId
                "\"HARVEST_HEART\" INTEGER NOT NULL," + // 13: harvestHeart
                "\"IDENTITY\" INTEGER NOT NULL," + // 14: identity
                "\"STATE\" INTEGER NOT NULL," + // 15: state
                "\"TAGS\" TEXT," + // 16: tags
                "\"IS_PLAYING\" INTEGER NOT NULL," + // 17: isPlaying
                "\"ROPE_NAME\" TEXT);"); // 18: ropeName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SINGLE_CARD_ENTITY\"";
        db.execSQL(sql);
    }

    /**
     * Fills a reused insert or update statement; each value goes to its Properties ordinal plus
     * one.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SingleCardEntity entity) {
        // Statements are reused between entities, so clearing first makes every null field skipped
        // below bind as SQL NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        String id = entity.getId();
        // A null ID leaves position 1 NULL, which the NOT NULL key column rejects on insert.
        if (id != null) {
            stmt.bindString(1, id);
        }
        stmt.bindLong(2, entity.getType());
        // true is stored as 1 and false as 0; readEntity maps any nonzero value back to true.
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
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(7, avatar);
        }
 
        String avatarRgb = entity.getAvatarRgb();
        if (avatarRgb != null) {
            stmt.bindString(8, avatarRgb);
        }
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(9, nickname);
        }
 
        String neteaseId = entity.getNeteaseId();
        if (neteaseId != null) {
            stmt.bindString(10, neteaseId);
        }
        stmt.bindLong(11, entity.getUserId());
        stmt.bindLong(12, entity.getGender());
        stmt.bindLong(13, entity.getChannelId());
        stmt.bindLong(14, entity.getHarvestHeart());
        stmt.bindLong(15, entity.getIdentity());
        stmt.bindLong(16, entity.getState());
 
        List<String> tags = entity.getTags();
        // A null list leaves TAGS NULL without calling the converter, and readEntity turns a NULL
        // column back into a null list.
        if (tags != null) {
            stmt.bindString(17, tagsConverter.convertToDatabaseValue(tags));
        }
        // Position 18 is ordinal 17, IsPlaying, stored as 1 or 0 like Recommend.
        stmt.bindLong(18, entity.getIsPlaying() ? 1L: 0L);
 
        String ropeName = entity.getRopeName();
        if (ropeName != null) {
            stmt.bindString(19, ropeName);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload but for a raw SQLiteStatement; a column
     * change must be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SingleCardEntity entity) {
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
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(7, avatar);
        }
 
        String avatarRgb = entity.getAvatarRgb();
        if (avatarRgb != null) {
            stmt.bindString(8, avatarRgb);
        }
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(9, nickname);
        }
 
        String neteaseId = entity.getNeteaseId();
        if (neteaseId != null) {
            stmt.bindString(10, neteaseId);
        }
        stmt.bindLong(11, entity.getUserId());
        stmt.bindLong(12, entity.getGender());
        stmt.bindLong(13, entity.getChannelId());
        stmt.bindLong(14, entity.getHarvestHeart());
        stmt.bindLong(15, entity.getIdentity());
        stmt.bindLong(16, entity.getState());
 
        List<String> tags = entity.getTags();
        if (tags != null) {
            stmt.bindString(17, tagsConverter.convertToDatabaseValue(tags));
        }
        stmt.bindLong(18, entity.getIsPlaying() ? 1L: 0L);
 
        String ropeName = entity.getRopeName();
        if (ropeName != null) {
            stmt.bindString(19, ropeName);
        }
    }

    /**
     * offset is where this entity's columns start in the row, which can be past 0 when the row
     * also carries other columns; only the key column is read.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public SingleCardEntity readEntity(Cursor cursor, int offset) {
        // Arguments follow column order; the NOT NULL primitive columns are read without a null
        // check, text columns map NULL to null.
        SingleCardEntity entity = new SingleCardEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.getInt(offset + 1), // type
            cursor.getShort(offset + 2) != 0, // recommend
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // cover
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // coverRgb
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // avatar
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // avatarRgb
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // nickname
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // neteaseId
            cursor.getInt(offset + 10), // userId
            cursor.getInt(offset + 11), // gender
            cursor.getInt(offset + 12), // channelId
            cursor.getInt(offset + 13), // harvestHeart
            cursor.getInt(offset + 14), // identity
            cursor.getInt(offset + 15), // state
            cursor.isNull(offset + 16) ? null : tagsConverter.convertToEntityProperty(cursor.getString(offset + 16)), // tags
            cursor.getShort(offset + 17) != 0, // isPlaying
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18) // ropeName
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an instance AbstractDao already holds with the row's values, in
     * the same column order as the constructor form.
     */
    @Override
    public void readEntity(Cursor cursor, SingleCardEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setType(cursor.getInt(offset + 1));
        entity.setRecommend(cursor.getShort(offset + 2) != 0);
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCover(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCoverRgb(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAvatar(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAvatarRgb(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setNickname(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setNeteaseId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setUserId(cursor.getInt(offset + 10));
        entity.setGender(cursor.getInt(offset + 11));
        entity.setChannelId(cursor.getInt(offset + 12));
        entity.setHarvestHeart(cursor.getInt(offset + 13));
        entity.setIdentity(cursor.getInt(offset + 14));
        entity.setState(cursor.getInt(offset + 15));
        entity.setTags(cursor.isNull(offset + 16) ? null : tagsConverter.convertToEntityProperty(cursor.getString(offset + 16)));
        entity.setIsPlaying(cursor.getShort(offset + 17) != 0);
        entity.setRopeName(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
     }
    
    /**
     * The text key is not the rowid, so the SQLite rowId is ignored and the ID set before insert
     * is returned unchanged.
     */
    @Override
    protected final String updateKeyAfterInsert(SingleCardEntity entity, long rowId) {
        return entity.getId();
    }
    
    @Override
    public String getKey(SingleCardEntity entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SingleCardEntity entity) {
        // Unlike getKey, this reads the entity directly and so expects a non-null argument; save()
        // updates when this returns true and inserts otherwise.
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
