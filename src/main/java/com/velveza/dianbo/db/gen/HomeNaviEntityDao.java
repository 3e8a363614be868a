/*
 * Maps HomeNaviEntity objects to HOME_NAVI_ENTITY, keyed by a long in "_id", with three nullable
 * text columns and a NOT NULL count. Every member follows the same ordinal order id, name, icon,
 * rgb, roomCount. bindValues writes field n at index n + 1, the readEntity methods read it at
 * offset + n, and updateKeyAfterInsert copies SQLite's row id back into the entity after an
 * insert.
 */
package com.velveza.dianbo.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.velveza.dianbo.home.entity.HomeNaviEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "HOME_NAVI_ENTITY".
*/
public class HomeNaviEntityDao extends AbstractDao<HomeNaviEntity, Long> {

    /**
     * DaoConfig finds this field and Properties by reflection, so their names must stay as they
     * are.
     */
    public static final String TABLENAME = "HOME_NAVI_ENTITY";

    /**
     * Properties of entity HomeNaviEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals give both positions; for example RoomCount at 4 is bound at index 5 and read at
         * offset + 4.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Icon = new Property(2, String.class, "icon", false, "ICON");
        public final static Property Rgb = new Property(3, String.class, "rgb", false, "RGB");
        public final static Property RoomCount = new Property(4, int.class, "roomCount", false, "ROOM_COUNT");
    }

    public HomeNaviEntityDao(DaoConfig config) {
        super(config);
    }
    
    public HomeNaviEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id as INTEGER PRIMARY KEY is the row id itself. ROOM_COUNT is NOT NULL because it comes
        // from an int that always has a value.
        db.execSQL("CREATE TABLE " + constraint + "\"HOME_NAVI_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"ICON\" TEXT," + // 2: icon
                "\"RGB\" TEXT," + // 3: rgb
                "\"ROOM_COUNT\" INTEGER NOT NULL);"); // 4: roomCount
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HOME_NAVI_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HomeNaviEntity entity) {
        // Cleared first because statements are reused, so a null name, icon or rgb stays NULL
        // rather than keeping a previous entity's value.
        stmt.clearBindings();
        // Always bound, so SQLite never assigns the key itself; the entity's id is stored as
        // given, and repeating it in a plain insert fails the primary key.
        stmt.bindLong(1, entity.getId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(3, icon);
        }
 
        String rgb = entity.getRgb();
        if (rgb != null) {
            stmt.bindString(4, rgb);
        }
        stmt.bindLong(5, entity.getRoomCount());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HomeNaviEntity entity) {
        stmt.clearBindings();
        // Same bindings for the platform statement; keep it identical to the version above.
        stmt.bindLong(1, entity.getId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(3, icon);
        }
 
        String rgb = entity.getRgb();
        if (rgb != null) {
            stmt.bindString(4, rgb);
        }
        stmt.bindLong(5, entity.getRoomCount());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at the first of this entity's columns; offset allows other columns to come
        // before them in the row.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public HomeNaviEntity readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow the ordinals. Only the three text columns can be NULL, so
        // only they are checked with isNull.
        HomeNaviEntity entity = new HomeNaviEntity( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // icon
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // rgb
            cursor.getInt(offset + 4) // roomCount
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, HomeNaviEntity entity, int offset) {
        // Refreshes an existing object in place, field by field, from the same column positions.
        entity.setId(cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIcon(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRgb(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRoomCount(cursor.getInt(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(HomeNaviEntity entity, long rowId) {
        // For example, inserting an entity with id 7 gives rowId 7, because _id is the row id; the
        // value is set on the entity and returned as its key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(HomeNaviEntity entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(HomeNaviEntity entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
