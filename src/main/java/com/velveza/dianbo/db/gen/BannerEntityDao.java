/*
 * Maps BannerEntity objects to the BANNER_ENTITY table for greenDAO. Properties fixes each field's
 * column index and name, and createTable builds matching columns. The two bindValues overloads
 * write an entity into a statement by 1-based position, and readKey and the readEntity overloads
 * read rows back from a cursor starting at an offset. The primary key is the string id carried by
 * the entity itself, not a row id. The icons list is kept as one JSON text column through
 * StringConverter. The Properties ordinals, the CREATE TABLE column order, the bind positions and
 * the cursor offsets must all stay in step.
 */
package com.velveza.dianbo.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.velveza.dianbo.db.converter.StringConverter;
import com.velveza.dianbo.home.entity.BannerEntity;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BANNER_ENTITY".
*/
public class BannerEntityDao extends AbstractDao<BannerEntity, String> {

    /**
     * Same name as the one quoted in the SQL of createTable and dropTable.
     */
    public static final String TABLENAME = "BANNER_ENTITY";

    /**
     * Properties of entity BannerEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 15 are the cursor offsets used by readEntity; each bind position in
         * bindValues is one higher. The id is the only primary-key property.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property ChannelId = new Property(1, long.class, "channelId", false, "CHANNEL_ID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property SubTitle = new Property(3, String.class, "subTitle", false, "SUB_TITLE");
        public final static Property ImgUrl = new Property(4, String.class, "imgUrl", false, "IMG_URL");
        public final static Property Rgb = new Property(5, String.class, "rgb", false, "RGB");
        public final static Property Cover = new Property(6, String.class, "cover", false, "COVER");
        public final static Property JumpType = new Property(7, String.class, "jumpType", false, "JUMP_TYPE");
        public final static Property JumpUrl = new Property(8, String.class, "jumpUrl", false, "JUMP_URL");
        public final static Property UpdateType = new Property(9, int.class, "updateType", false, "UPDATE_TYPE");
        /**
         * Its long type matches the NOT NULL INTEGER column created for it.
         */
        public final static Property IssureAt = new Property(10, long.class, "issureAt", false, "ISSURE_AT");
        public final static Property RandomCopy = new Property(11, String.class, "randomCopy", false, "RANDOM_COPY");
        public final static Property RandomNumber = new Property(12, String.class, "randomNumber", false, "RANDOM_NUMBER");
        public final static Property DockingNumber = new Property(13, int.class, "dockingNumber", false, "DOCKING_NUMBER");
        /**
         * Typed String because the column holds the converted JSON text, even though the entity
         * keeps a List.
         */
        public final static Property Icons = new Property(14, String.class, "icons", false, "ICONS");
        public final static Property CircleUserName = new Property(15, String.class, "circleUserName", false, "CIRCLE_USER_NAME");
    }

    /**
     * One instance serves every bind and read; the converter has no fields.
     */
    private final StringConverter iconsConverter = new StringConverter();

    public BannerEntityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Session-aware form; the session is handed straight to AbstractDao.
     */
    public BannerEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists, the statement does nothing when the table already exists instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Fields of primitive type (channelId, updateType, issureAt, dockingNumber) get NOT NULL
        // columns, and String or list fields get nullable TEXT columns. ID is TEXT PRIMARY KEY NOT
        // NULL, so SQLite assigns no key and each row needs an id from the entity.
        db.execSQL("CREATE TABLE " + constraint + "\"BANNER_ENTITY\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL," + // 0: id
                "\"CHANNEL_ID\" INTEGER NOT NULL," + // 1: channelId
                "\"TITLE\" TEXT," + // 2: title
                "\"SUB_TITLE\" TEXT," + // 3: subTitle
                "\"IMG_URL\" TEXT," + // 4: imgUrl
                "\"RGB\" TEXT," + // 5: rgb
                "\"COVER\" TEXT," + // 6: cover
                "\"JUMP_TYPE\" TEXT," + // 7: jumpType
                "\"JUMP_URL\" TEXT," + // 8: jumpUrl
                "\"UPDATE_TYPE\" INTEGER NOT NULL," + // 9: updateType
                "\"ISSURE_AT\" INTEGER NOT NULL," + // 10: issureAt
                "\"RANDOM_COPY\" TEXT," + // 11: randomCopy
                "\"RANDOM_NUMBER\" TEXT," + // 12: randomNumber
                "\"DOCKING_NUMBER\" INTEGER NOT NULL," + // 13: dockingNumber
                "\"ICONS\" TEXT," + // 14: icons
                "\"CIRCLE_USER_NAME\" TEXT);"); // 15: circleUserName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping a table that is not there makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BANNER_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BannerEntity entity) {
        // Clearing first matters because null fields are skipped below rather than bound. Without
        // it, a reused statement would keep the previous entity's value at that position instead
        // of NULL.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            // A null id leaves position 1 NULL, which the NOT NULL key column rejects.
            stmt.bindString(1, id);
        }
        // Primitive fields are always bound, so a zero is stored as 0, never NULL.
        stmt.bindLong(2, entity.getChannelId());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String subTitle = entity.getSubTitle();
        if (subTitle != null) {
            stmt.bindString(4, subTitle);
        }
 
        String imgUrl = entity.getImgUrl();
        if (imgUrl != null) {
            stmt.bindString(5, imgUrl);
        }
 
        String rgb = entity.getRgb();
        if (rgb != null) {
            stmt.bindString(6, rgb);
        }
 
        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(7, cover);
        }
 
        String jumpType = entity.getJumpType();
        if (jumpType != null) {
            stmt.bindString(8, jumpType);
        }
 
        String jumpUrl = entity.getJumpUrl();
        if (jumpUrl != null) {
            stmt.bindString(9, jumpUrl);
        }
        // The int updateType is widened to long for binding; 3 is stored as 3.
        stmt.bindLong(10, entity.getUpdateType());
        stmt.bindLong(11, entity.getIssureAt());
 
        String randomCopy = entity.getRandomCopy();
        if (randomCopy != null) {
            stmt.bindString(12, randomCopy);
        }
 
        String randomNumber = entity.getRandomNumber();
        if (randomNumber != null) {
            stmt.bindString(13, randomNumber);
        }
        stmt.bindLong(14, entity.getDockingNumber());
 
        // A null list leaves the column NULL. Passing it to the converter would have stored an
        // empty string instead, which reads back as an empty list rather than null.
        List<String> icons = entity.getIcons();
        if (icons != null) {
            // An empty list is stored as "[]".
            stmt.bindString(15, iconsConverter.convertToDatabaseValue(icons));
        }
 
        String circleUserName = entity.getCircleUserName();
        if (circleUserName != null) {
            // Position 16 is the last column, one above the ordinal of CircleUserName.
            stmt.bindString(16, circleUserName);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload, for a raw SQLiteStatement. Any column
     * change has to be made in both overloads.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BannerEntity entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        stmt.bindLong(2, entity.getChannelId());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String subTitle = entity.getSubTitle();
        if (subTitle != null) {
            stmt.bindString(4, subTitle);
        }
 
        String imgUrl = entity.getImgUrl();
        if (imgUrl != null) {
            stmt.bindString(5, imgUrl);
        }
 
        String rgb = entity.getRgb();
        if (rgb != null) {
            stmt.bindString(6, rgb);
        }
 
        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(7, cover);
        }
 
        String jumpType = entity.getJumpType();
        if (jumpType != null) {
            stmt.bindString(8, jumpType);
        }
 
        String jumpUrl = entity.getJumpUrl();
        if (jumpUrl != null) {
            stmt.bindString(9, jumpUrl);
        }
        stmt.bindLong(10, entity.getUpdateType());
        stmt.bindLong(11, entity.getIssureAt());
 
        String randomCopy = entity.getRandomCopy();
        if (randomCopy != null) {
            stmt.bindString(12, randomCopy);
        }
 
        String randomNumber = entity.getRandomNumber();
        if (randomNumber != null) {
            stmt.bindString(13, randomNumber);
        }
        stmt.bindLong(14, entity.getDockingNumber());
 
        List<String> icons = entity.getIcons();
        if (icons != null) {
            stmt.bindString(15, iconsConverter.convertToDatabaseValue(icons));
        }
 
        String circleUserName = entity.getCircleUserName();
        if (circleUserName != null) {
            stmt.bindString(16, circleUserName);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key column; offset is where this entity's first column sits in the
        // cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public BannerEntity readEntity(Cursor cursor, int offset) {
        // Arguments are passed by position in column order, so they must line up with the
        // BannerEntity constructor's parameters. Primitive columns are read without a null check.
        BannerEntity entity = new BannerEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.getLong(offset + 1), // channelId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // subTitle
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // imgUrl
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // rgb
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // cover
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // jumpType
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // jumpUrl
            cursor.getInt(offset + 9), // updateType
            cursor.getLong(offset + 10), // issureAt
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // randomCopy
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // randomNumber
            cursor.getInt(offset + 13), // dockingNumber
            cursor.isNull(offset + 14) ? null : iconsConverter.convertToEntityProperty(cursor.getString(offset + 14)), // icons
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15) // circleUserName
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, BannerEntity entity, int offset) {
        // Refills an existing entity in place, reading the columns in the same order as the
        // constructing overload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setChannelId(cursor.getLong(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSubTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setImgUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRgb(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCover(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setJumpType(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setJumpUrl(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setUpdateType(cursor.getInt(offset + 9));
        entity.setIssureAt(cursor.getLong(offset + 10));
        entity.setRandomCopy(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setRandomNumber(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setDockingNumber(cursor.getInt(offset + 13));
        // A NULL column gives a null list. Any text, including an empty string, goes through the
        // converter, which turns empty text into a new empty list.
        entity.setIcons(cursor.isNull(offset + 14) ? null : iconsConverter.convertToEntityProperty(cursor.getString(offset + 14)));
        entity.setCircleUserName(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
     }
    
    @Override
    protected final String updateKeyAfterInsert(BannerEntity entity, long rowId) {
        // The key is the entity's own string id, so the SQLite row id from the insert is ignored
        // and the entity is left unchanged.
        return entity.getId();
    }
    
    @Override
    public String getKey(BannerEntity entity) {
        // Tolerates null: a null entity gives a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BannerEntity entity) {
        // Unlike getKey, this reads the id directly, so the entity must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows greenDAO to update stored entities through this DAO.
        return true;
    }
    
}
