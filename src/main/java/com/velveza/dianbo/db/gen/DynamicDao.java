/*
 * Maps Dynamic objects to and from rows of the DYNAMIC SQLite table for greenDAO's AbstractDao,
 * which calls these hooks during insert, update, load and query. Writes go through bindValues,
 * which fills a prepared statement by 1-based position. Reads go through readEntity, which pulls
 * the same columns back from a Cursor by 0-based index plus an offset. The column order in
 * createTable, the bind positions, the cursor indices and the Properties ordinals must all stay in
 * step. The image list, topic list and voice object are held as TEXT through three converter
 * instances owned by the DAO and used in both directions.
 */
package com.velveza.dianbo.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.velveza.dianbo.dynamic.entity.CustomTopic;
import com.velveza.dianbo.dynamic.entity.CustomTopicConverter;
import com.velveza.dianbo.dynamic.entity.Dynamic;
import com.velveza.dianbo.dynamic.entity.DynamicImage;
import com.velveza.dianbo.dynamic.entity.DynamicImageConverter;
import com.velveza.dianbo.dynamic.entity.DynamicVoice;
import com.velveza.dianbo.dynamic.entity.DynamicVoiceConverter;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Keys are Long ids held in the _id column, which the base class reads with readKey and getKey.
 */
public class DynamicDao extends AbstractDao<Dynamic, Long> {

    /**
     * Matches the quoted table name used in createTable and dropTable, so a rename must change all
     * three.
     */
    public static final String TABLENAME = "DYNAMIC";
    /**
     * Each converter turns its value into a single TEXT column on write and parses it back on
     * read, so the three structured fields share the table with plain columns.
     */
    private final DynamicImageConverter imagesConverter = new DynamicImageConverter();
    private final CustomTopicConverter topicListsConverter = new CustomTopicConverter();
    private final DynamicVoiceConverter voicesConverter = new DynamicVoiceConverter();

    public DynamicDao(DaoConfig config) {
        super(config);
    }

    public DynamicDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement starts CREATE TABLE IF NOT EXISTS "DYNAMIC", so a
        // second call leaves an existing table alone instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is declared INTEGER PRIMARY KEY without AUTOINCREMENT, so SQLite assigns a rowid
        // when no id is bound and may reuse ids of deleted rows; every primitive field gets a NOT
        // NULL column, while strings and converted fields stay nullable.
        db.execSQL("CREATE TABLE " + constraint + "\"DYNAMIC\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CONTENT\" TEXT," + // 1: content
                "\"IMAGES\" TEXT," + // 2: images
                "\"CREATED_AT\" INTEGER NOT NULL ," + // 3: createdAt
                "\"USER_ID\" INTEGER NOT NULL ," + // 4: userId
                "\"AVATAR\" TEXT," + // 5: avatar
                "\"NICKNAME\" TEXT," + // 6: nickname
                "\"GENDER\" INTEGER NOT NULL ," + // 7: gender
                "\"ANCHOR\" INTEGER NOT NULL ," + // 8: anchor
                "\"COMMENTS_COUNT\" INTEGER NOT NULL ," + // 9: commentsCount
                "\"LIGHT_COUNT\" INTEGER NOT NULL ," + // 10: lightCount
                "\"IS_LIGHT\" INTEGER NOT NULL ," + // 11: isLight
                "\"DYNAMIC_TYPE\" INTEGER NOT NULL ," + // 12: dynamicType
                "\"IS_FRIEND\" INTEGER NOT NULL ," + // 13: isFriend
                "\"ROPE_NAME\" TEXT," + // 14: ropeName
                "\"ROPE_USER_ID\" INTEGER NOT NULL ," + // 15: ropeUserId
                "\"IS_SQUARESTICK\" INTEGER NOT NULL ," + // 16: isSquarestick
                "\"IS_ROPESTICK\" INTEGER NOT NULL ," + // 17: isRopestick
                "\"ROPE_ID\" INTEGER NOT NULL ," + // 18: ropeId
                "\"IS_ROPE_OWNER\" INTEGER NOT NULL ," + // 19: isRopeOwner
                "\"IDENTITY\" INTEGER NOT NULL ," + // 20: identity
                "\"NETEASE_ID\" TEXT," + // 21: neteaseId
                "\"IS_HEART\" INTEGER NOT NULL ," + // 22: isHeart
                "\"TOPIC_ID\" INTEGER NOT NULL ," + // 23: topicId
                "\"TOPIC_TITLE\" TEXT," + // 24: topicTitle
                "\"TOPIC_LISTS\" TEXT," + // 25: topicLists
                "\"VOICES\" TEXT);"); // 26: voices
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, SQLite raises an error if the table is absent, so callers that are
        // unsure should pass true.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DYNAMIC\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Dynamic entity) {
        // Clearing first matters because the statement is reused: a nullable field that is skipped
        // below must end up NULL rather than keep the value bound for the previous entity.
        stmt.clearBindings();

        Long id = entity.getId();
        // Leaving a null id unbound inserts NULL into INTEGER PRIMARY KEY, which makes SQLite pick
        // the next rowid; updateKeyAfterInsert then copies that rowid back.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String content = entity.getContent();
        if (content != null) {
            // Bind positions are the column index plus one, so content, which is column 1, binds
            // at 2.
            stmt.bindString(2, content);
        }

        List<DynamicImage> images = entity.getImages();
        if (images != null) {
            // The list is stored as the converter's string, and a null list leaves column 2 NULL,
            // which readEntity turns back into null rather than an empty list.
            stmt.bindString(3, imagesConverter.convertToDatabaseValue(images));
        }
        // Primitive fields are always bound because their columns are NOT NULL; only
        // reference-typed fields are guarded.
        stmt.bindLong(4, entity.getCreatedAt());
        stmt.bindLong(5, entity.getUserId());

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(6, avatar);
        }

        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(7, nickname);
        }
        stmt.bindLong(8, entity.getGender());
        // Booleans are stored as 1 or 0; for example, anchor true binds 1, and readEntity turns
        // that back into true through getShort(...) != 0.
        stmt.bindLong(9, entity.getAnchor() ? 1L : 0L);
        stmt.bindLong(10, entity.getCommentsCount());
        stmt.bindLong(11, entity.getLightCount());
        stmt.bindLong(12, entity.getIsLight() ? 1L : 0L);
        stmt.bindLong(13, entity.getDynamicType());
        stmt.bindLong(14, entity.getIsFriend() ? 1L : 0L);

        String ropeName = entity.getRopeName();
        if (ropeName != null) {
            stmt.bindString(15, ropeName);
        }
        stmt.bindLong(16, entity.getRopeUserId());
        stmt.bindLong(17, entity.getIsSquarestick() ? 1L : 0L);
        stmt.bindLong(18, entity.getIsRopestick() ? 1L : 0L);
        stmt.bindLong(19, entity.getRopeId());
        stmt.bindLong(20, entity.getIsRopeOwner() ? 1L : 0L);
        stmt.bindLong(21, entity.getIdentity());

        String neteaseId = entity.getNeteaseId();
        if (neteaseId != null) {
            stmt.bindString(22, neteaseId);
        }
        stmt.bindLong(23, entity.getIsHeart() ? 1L : 0L);
        stmt.bindLong(24, entity.getTopicId());

        String topicTitle = entity.getTopicTitle();
        if (topicTitle != null) {
            stmt.bindString(25, topicTitle);
        }

        List<CustomTopic> topicLists = entity.getTopicLists();
        if (topicLists != null) {
            stmt.bindString(26, topicListsConverter.convertToDatabaseValue(topicLists));
        }

        // voices is a single object rather than a list, but it is also bound as converted TEXT at
        // position 27, the last of the 27 columns.
        DynamicVoice voices = entity.getVoices();
        if (voices != null) {
            stmt.bindString(27, voicesConverter.convertToDatabaseValue(voices));
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload, for when the base class works on a raw
     * Android SQLiteStatement; any column change must be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Dynamic entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(2, content);
        }

        List<DynamicImage> images = entity.getImages();
        if (images != null) {
            stmt.bindString(3, imagesConverter.convertToDatabaseValue(images));
        }
        stmt.bindLong(4, entity.getCreatedAt());
        stmt.bindLong(5, entity.getUserId());

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(6, avatar);
        }

        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(7, nickname);
        }
        stmt.bindLong(8, entity.getGender());
        stmt.bindLong(9, entity.getAnchor() ? 1L : 0L);
        stmt.bindLong(10, entity.getCommentsCount());
        stmt.bindLong(11, entity.getLightCount());
        stmt.bindLong(12, entity.getIsLight() ? 1L : 0L);
        stmt.bindLong(13, entity.getDynamicType());
        stmt.bindLong(14, entity.getIsFriend() ? 1L : 0L);

        String ropeName = entity.getRopeName();
        if (ropeName != null) {
            stmt.bindString(15, ropeName);
        }
        stmt.bindLong(16, entity.getRopeUserId());
        stmt.bindLong(17, entity.getIsSquarestick() ? 1L : 0L);
        stmt.bindLong(18, entity.getIsRopestick() ? 1L : 0L);
        stmt.bindLong(19, entity.getRopeId());
        stmt.bindLong(20, entity.getIsRopeOwner() ? 1L : 0L);
        stmt.bindLong(21, entity.getIdentity());

        String neteaseId = entity.getNeteaseId();
        if (neteaseId != null) {
            stmt.bindString(22, neteaseId);
        }
        stmt.bindLong(23, entity.getIsHeart() ? 1L : 0L);
        stmt.bindLong(24, entity.getTopicId());

        String topicTitle = entity.getTopicTitle();
        if (topicTitle != null) {
            stmt.bindString(25, topicTitle);
        }

        List<CustomTopic> topicLists = entity.getTopicLists();
        if (topicLists != null) {
            stmt.bindString(26, topicListsConverter.convertToDatabaseValue(topicLists));
        }

        DynamicVoice voices = entity.getVoices();
        if (voices != null) {
            stmt.bindString(27, voicesConverter.convertToDatabaseValue(voices));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so with offset 0 the key
        // is column 0, and with offset 5 it is column 5.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public Dynamic readEntity(Cursor cursor, int offset) {
        // Builds a new entity from one cursor row, reading each column at offset plus its index;
        // the arguments must follow the constructor's parameter order, which matches the column
        // order, and nullable columns are tested with isNull before reading so NULL maps to null.
        Dynamic entity = new Dynamic( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // content
                cursor.isNull(offset + 2) ? null : imagesConverter.convertToEntityProperty(cursor.getString(offset + 2)), // images
                cursor.getLong(offset + 3), // createdAt
                cursor.getInt(offset + 4), // userId
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // avatar
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // nickname
                cursor.getInt(offset + 7), // gender
                cursor.getShort(offset + 8) != 0, // anchor
                cursor.getLong(offset + 9), // commentsCount
                cursor.getLong(offset + 10), // lightCount
                cursor.getShort(offset + 11) != 0, // isLight
                cursor.getInt(offset + 12), // dynamicType
                cursor.getShort(offset + 13) != 0, // isFriend
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // ropeName
                cursor.getLong(offset + 15), // ropeUserId
                cursor.getShort(offset + 16) != 0, // isSquarestick
                cursor.getShort(offset + 17) != 0, // isRopestick
                cursor.getInt(offset + 18), // ropeId
                cursor.getShort(offset + 19) != 0, // isRopeOwner
                cursor.getInt(offset + 20), // identity
                cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // neteaseId
                cursor.getShort(offset + 22) != 0, // isHeart
                cursor.getLong(offset + 23), // topicId
                cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // topicTitle
                cursor.isNull(offset + 25) ? null : topicListsConverter.convertToEntityProperty(cursor.getString(offset + 25)), // topicLists
                cursor.isNull(offset + 26) ? null : voicesConverter.convertToEntityProperty(cursor.getString(offset + 26)) // voices
        );
        // Converted columns reach the converters only when they are non-NULL, so the converters
        // never see a null string from here.
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Dynamic entity, int offset) {
        // Fills an existing object instead of creating one, so every field is overwritten,
        // including those whose columns are NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setContent(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // Only a non-NULL column is parsed; a NULL column sets images to null.
        entity.setImages(cursor.isNull(offset + 2) ? null : imagesConverter.convertToEntityProperty(cursor.getString(offset + 2)));
        entity.setCreatedAt(cursor.getLong(offset + 3));
        // userId is read with getInt to match its int property, though bindValues writes it with
        // bindLong.
        entity.setUserId(cursor.getInt(offset + 4));
        entity.setAvatar(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setNickname(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setGender(cursor.getInt(offset + 7));
        // Any nonzero stored value reads as true, so 1 gives true and 0 gives false.
        entity.setAnchor(cursor.getShort(offset + 8) != 0);
        entity.setCommentsCount(cursor.getLong(offset + 9));
        entity.setLightCount(cursor.getLong(offset + 10));
        entity.setIsLight(cursor.getShort(offset + 11) != 0);
        entity.setDynamicType(cursor.getInt(offset + 12));
        entity.setIsFriend(cursor.getShort(offset + 13) != 0);
        entity.setRopeName(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setRopeUserId(cursor.getLong(offset + 15));
        entity.setIsSquarestick(cursor.getShort(offset + 16) != 0);
        entity.setIsRopestick(cursor.getShort(offset + 17) != 0);
        entity.setRopeId(cursor.getInt(offset + 18));
        entity.setIsRopeOwner(cursor.getShort(offset + 19) != 0);
        entity.setIdentity(cursor.getInt(offset + 20));
        entity.setNeteaseId(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setIsHeart(cursor.getShort(offset + 22) != 0);
        entity.setTopicId(cursor.getLong(offset + 23));
        entity.setTopicTitle(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setTopicLists(cursor.isNull(offset + 25) ? null : topicListsConverter.convertToEntityProperty(cursor.getString(offset + 25)));
        entity.setVoices(cursor.isNull(offset + 26) ? null : voicesConverter.convertToEntityProperty(cursor.getString(offset + 26)));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(Dynamic entity, long rowId) {
        // Writes the SQLite rowid back into the entity, so after an insert with a null id the
        // object holds the id that the table assigned.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(Dynamic entity) {
        // Returns null for a null entity instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(Dynamic entity) {
        // Unlike getKey, this reads the id directly, so the entity must be non-null.
        return entity.getId() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        // Declares Dynamic objects writable by the base class; updateKeyAfterInsert and the
        // three-argument readEntity both depend on this because they change the entity through
        // setters.
        return true;
    }

    /**
     * Properties of entity Dynamic.<br/> Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column's 0-based ordinal, the same index readEntity uses; true
         * marks this as the primary key, and the last argument is the column name used in
         * generated queries.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Content = new Property(1, String.class, "content", false, "CONTENT");
        /**
         * Typed as String because the column holds the converter's text form, not the list itself.
         */
        public final static Property Images = new Property(2, String.class, "images", false, "IMAGES");
        public final static Property CreatedAt = new Property(3, long.class, "createdAt", false, "CREATED_AT");
        public final static Property UserId = new Property(4, int.class, "userId", false, "USER_ID");
        public final static Property Avatar = new Property(5, String.class, "avatar", false, "AVATAR");
        public final static Property Nickname = new Property(6, String.class, "nickname", false, "NICKNAME");
        public final static Property Gender = new Property(7, int.class, "gender", false, "GENDER");
        public final static Property Anchor = new Property(8, boolean.class, "anchor", false, "ANCHOR");
        public final static Property CommentsCount = new Property(9, long.class, "commentsCount", false, "COMMENTS_COUNT");
        public final static Property LightCount = new Property(10, long.class, "lightCount", false, "LIGHT_COUNT");
        public final static Property IsLight = new Property(11, boolean.class, "isLight", false, "IS_LIGHT");
        public final static Property DynamicType = new Property(12, int.class, "dynamicType", false, "DYNAMIC_TYPE");
        public final static Property IsFriend = new Property(13, boolean.class, "isFriend", false, "IS_FRIEND");
        public final static Property RopeName = new Property(14, String.class, "ropeName", false, "ROPE_NAME");
        public final static Property RopeUserId = new Property(15, long.class, "ropeUserId", false, "ROPE_USER_ID");
        public final static Property IsSquarestick = new Property(16, boolean.class, "isSquarestick", false, "IS_SQUARESTICK");
        public final static Property IsRopestick = new Property(17, boolean.class, "isRopestick", false, "IS_ROPESTICK");
        public final static Property RopeId = new Property(18, int.class, "ropeId", false, "ROPE_ID");
        public final static Property IsRopeOwner = new Property(19, boolean.class, "isRopeOwner", false, "IS_ROPE_OWNER");
        public final static Property Identity = new Property(20, int.class, "identity", false, "IDENTITY");
        public final static Property NeteaseId = new Property(21, String.class, "neteaseId", false, "NETEASE_ID");
        public final static Property IsHeart = new Property(22, boolean.class, "isHeart", false, "IS_HEART");
        public final static Property TopicId = new Property(23, long.class, "topicId", false, "TOPIC_ID");
        public final static Property TopicTitle = new Property(24, String.class, "topicTitle", false, "TOPIC_TITLE");
        /**
         * TopicLists and Voices are likewise typed as String, since query conditions on them
         * compare against stored text.
         */
        public final static Property TopicLists = new Property(25, String.class, "topicLists", false, "TOPIC_LISTS");
        public final static Property Voices = new Property(26, String.class, "voices", false, "VOICES");
    }

}
