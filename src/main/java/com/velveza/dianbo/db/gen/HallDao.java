/*
 * Maps Hall objects to the HALL table, keyed by a long in the "_id" column, with nullable text
 * columns and NOT NULL int columns. Properties, createTable, both bindValues methods and both
 * readEntity methods share the ordinal order id, title, cover, dockingNumber, status, rgb.
 * Statement indexes are ordinal + 1 and cursor positions are offset + ordinal. After an insert,
 * updateKeyAfterInsert writes the row id that SQLite reports back into the entity.
 */
package com.velveza.dianbo.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.velveza.dianbo.mine.model.entity.Hall;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "HALL".
*/
public class HallDao extends AbstractDao<Hall, Long> {

    /**
     * DaoConfig reads this field and Properties by reflection, so neither name may change.
     */
    public static final String TABLENAME = "HALL";

    /**
     * Properties of entity Hall.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key is a primitive long, so readKey and getKey never yield null for a real row or
         * entity.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Cover = new Property(2, String.class, "cover", false, "COVER");
        public final static Property DockingNumber = new Property(3, int.class, "dockingNumber", false, "DOCKING_NUMBER");
        public final static Property Status = new Property(4, int.class, "status", false, "STATUS");
        public final static Property Rgb = new Property(5, String.class, "rgb", false, "RGB");
    }

    public HallDao(DaoConfig config) {
        super(config);
    }
    
    public HallDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // An INTEGER PRIMARY KEY column is SQLite's row id itself. The int columns are NOT NULL
        // because they are always bound.
        db.execSQL("CREATE TABLE " + constraint + "\"HALL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL," + // 0: id
                "\"TITLE\" TEXT," + // 1: title
                "\"COVER\" TEXT," + // 2: cover
                "\"DOCKING_NUMBER\" INTEGER NOT NULL," + // 3: dockingNumber
                "\"STATUS\" INTEGER NOT NULL," + // 4: status
                "\"RGB\" TEXT);"); // 5: rgb
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HALL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Hall entity) {
        stmt.clearBindings();
        // The id is always bound, even when it is 0, and SQLite only picks a new row id when the
        // key is NULL. The entity's id therefore becomes the row id as given, and a second plain
        // insert with the same id fails the primary key.
        stmt.bindLong(1, entity.getId());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(3, cover);
        }
        stmt.bindLong(4, entity.getDockingNumber());
        stmt.bindLong(5, entity.getStatus());
 
        String rgb = entity.getRgb();
        if (rgb != null) {
            stmt.bindString(6, rgb);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Hall entity) {
        // Mirrors the DatabaseStatement version for the platform statement; both must stay in
        // step.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(3, cover);
        }
        stmt.bindLong(4, entity.getDockingNumber());
        stmt.bindLong(5, entity.getStatus());
 
        String rgb = entity.getRgb();
        if (rgb != null) {
            stmt.bindString(6, rgb);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key column as a long and boxes it; offset is where Hall's columns begin in the
        // row.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public Hall readEntity(Cursor cursor, int offset) {
        // Builds a Hall with columns in ordinal order. Text columns are checked for NULL first,
        // while id and the two ints are read directly because their columns are NOT NULL.
        Hall entity = new Hall( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // cover
            cursor.getInt(offset + 3), // dockingNumber
            cursor.getInt(offset + 4), // status
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // rgb
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Hall entity, int offset) {
        // Overwrites every field of the given Hall from the same columns; this is the path for
        // refreshing an entity already in memory.
        entity.setId(cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCover(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDockingNumber(cursor.getInt(offset + 3));
        entity.setStatus(cursor.getInt(offset + 4));
        entity.setRgb(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Hall entity, long rowId) {
        // The insert's row id equals _id because _id is the INTEGER PRIMARY KEY. For example,
        // inserting a Hall with id 42 yields rowId 42, which is set on the entity and returned as
        // its key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Hall entity) {
        // A null entity gives a null key; otherwise the long id is returned boxed.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Hall entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
