/*
 * Maps UserAlias objects, each holding a target ID and an alias string, to a three-column table
 * and back for greenDAO's AbstractDao. The key column "_id" is an INTEGER PRIMARY KEY, which
 * SQLite uses as the rowid, so an entity inserted with a null localId is given a new rowid that
 * updateKeyAfterInsert writes back onto it. All three fields are nullable objects: each is bound
 * only when present, and a NULL column reads back as null. Column order in Properties,
 * createTable, the bind positions and the cursor offsets has to stay the same.
 */
package com.velveza.dianbo.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.velveza.dianbo.main.entity.UserAlias;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER_ALIAS".
*/
public class UserAliasDao extends AbstractDao<UserAlias, Long> {

    public static final String TABLENAME = "USER_ALIAS";

    /**
     * Properties of entity UserAlias.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag makes localId the key; its column is "_id", not a name derived from the
         * field.
         */
        public final static Property LocalId = new Property(0, Long.class, "localId", true, "_id");
        public final static Property TargetId = new Property(1, Long.class, "targetId", false, "TARGET_ID");
        public final static Property Alias = new Property(2, String.class, "alias", false, "ALIAS");
    }

    public UserAliasDao(DaoConfig config) {
        super(config);
    }
    
    public UserAliasDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No column is NOT NULL, so rows holding only an alias or only a target ID are accepted.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_ALIAS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: localId
                "\"TARGET_ID\" INTEGER," + // 1: targetId
                "\"ALIAS\" TEXT);"); // 2: alias
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_ALIAS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserAlias entity) {
        // Clearing first keeps a previous entity's values out of the positions skipped for null
        // fields.
        stmt.clearBindings();
 
        Long localId = entity.getLocalId();
        // Leaving position 1 NULL on insert lets SQLite choose the rowid.
        if (localId != null) {
            stmt.bindLong(1, localId);
        }
 
        Long targetId = entity.getTargetId();
        if (targetId != null) {
            stmt.bindLong(2, targetId);
        }
 
        String alias = entity.getAlias();
        if (alias != null) {
            stmt.bindString(3, alias);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload; a column change must be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserAlias entity) {
        stmt.clearBindings();
 
        Long localId = entity.getLocalId();
        if (localId != null) {
            stmt.bindLong(1, localId);
        }
 
        Long targetId = entity.getTargetId();
        if (targetId != null) {
            stmt.bindLong(2, targetId);
        }
 
        String alias = entity.getAlias();
        if (alias != null) {
            stmt.bindString(3, alias);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public UserAlias readEntity(Cursor cursor, int offset) {
        UserAlias entity = new UserAlias( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // localId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // targetId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // alias
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, UserAlias entity, int offset) {
        entity.setLocalId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTargetId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setAlias(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /**
     * Copies the rowid SQLite used into localId; an entity inserted with localId 7 gets rowId 7,
     * one inserted with null gets the next free rowid.
     */
    @Override
    protected final Long updateKeyAfterInsert(UserAlias entity, long rowId) {
        entity.setLocalId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(UserAlias entity) {
        if(entity != null) {
            return entity.getLocalId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserAlias entity) {
        // save() updates when this returns true and inserts otherwise; a null entity is not
        // checked here.
        return entity.getLocalId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
