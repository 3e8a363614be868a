/*
 * Maps ForbiddenWords entities to rows of a keyless SQLite table through greenDAO. createTable and
 * dropTable manage the schema, bindValues writes an entity into a prepared statement, and the
 * readEntity overloads rebuild or refill an entity from a cursor row. One fixed column order ties
 * these together: LAST_UPDATED_TIME first, then six list columns. Properties ordinals, bind
 * positions and cursor offsets all follow that order. Each list is stored as one TEXT value made
 * by its own converter instance, and a null list is stored as NULL and read back as null. With a
 * Void key, none of the key methods can identify a row.
 */
package com.velveza.dianbo.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.velveza.dianbo.chat.model.ForbiddenWord;
import com.velveza.dianbo.chat.model.ForbiddenWords;
import com.velveza.dianbo.db.converter.ForbiddenWordConverter;
import com.velveza.dianbo.db.converter.StringConverter;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "FORBIDDEN_WORDS".
*/
public class ForbiddenWordsDao extends AbstractDao<ForbiddenWords, Void> {

    /**
     * createTable and dropTable repeat this name as a literal and do not read this constant, so
     * renaming the table means changing all three.
     */
    public static final String TABLENAME = "FORBIDDEN_WORDS";

    /**
     * Properties of entity ForbiddenWords.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's first argument is its ordinal. The ordinal equals the cursor offset used
         * in readEntity and is one less than the bind index in bindValues. The false flag marks
         * that the column is not a primary key.
         */
        public final static Property LastUpdatedTime = new Property(0, long.class, "lastUpdatedTime", false, "LAST_UPDATED_TIME");
        /**
         * The six list columns are declared as String because the rows hold the converted text,
         * not the List the entity exposes.
         */
        public final static Property L1_replace_picture = new Property(1, String.class, "L1_replace_picture", false, "L1_REPLACE_PICTURE");
        public final static Property L1_replace_text = new Property(2, String.class, "L1_replace_text", false, "L1_REPLACE_TEXT");
        public final static Property L1_sensitive = new Property(3, String.class, "L1_sensitive", false, "L1_SENSITIVE");
        public final static Property L2_offend = new Property(4, String.class, "L2_offend", false, "L2_OFFEND");
        public final static Property L4_risk_replace = new Property(5, String.class, "L4_risk_replace", false, "L4_RISK_REPLACE");
        public final static Property L4_risk_sensitive = new Property(6, String.class, "L4_risk_sensitive", false, "L4_RISK_SENSITIVE");
    }

    /**
     * There is one converter per list column. Five use the string-list converter, and L2_offend is
     * converted by a different class because it holds ForbiddenWord objects.
     */
    private final StringConverter L1_replace_pictureConverter = new StringConverter();
    private final StringConverter L1_replace_textConverter = new StringConverter();
    private final StringConverter L1_sensitiveConverter = new StringConverter();
    private final ForbiddenWordConverter L2_offendConverter = new ForbiddenWordConverter();
    private final StringConverter L4_risk_replaceConverter = new StringConverter();
    private final StringConverter L4_risk_sensitiveConverter = new StringConverter();

    public ForbiddenWordsDao(DaoConfig config) {
        super(config);
    }
    
    public ForbiddenWordsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With an empty constraint, CREATE TABLE fails when the table already exists, so pass true
        // whenever the table may already be there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only LAST_UPDATED_TIME is NOT NULL. Every list column may be NULL, which is how a null
        // list is persisted.
        db.execSQL("CREATE TABLE " + constraint + "\"FORBIDDEN_WORDS\" (" +
                "\"LAST_UPDATED_TIME\" INTEGER NOT NULL ," + // 0: lastUpdatedTime
                "\"L1_REPLACE_PICTURE\" TEXT," + // 1: L1_replace_picture
                "\"L1_REPLACE_TEXT\" TEXT," + // 2: L1_replace_text
                "\"L1_SENSITIVE\" TEXT," + // 3: L1_sensitive
                "\"L2_OFFEND\" TEXT," + // 4: L2_offend
                "\"L4_RISK_REPLACE\" TEXT," + // 5: L4_risk_replace
                "\"L4_RISK_SENSITIVE\" TEXT);"); // 6: L4_risk_sensitive
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQL error instead of doing
        // nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FORBIDDEN_WORDS\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement in column order. Positions are 1-based, so ordinal n
     * binds at index n+1.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ForbiddenWords entity) {
        // Clearing first resets every parameter to NULL. A column skipped below for a null list is
        // then written as NULL, not left holding the previous entity's value on a reused
        // statement.
        stmt.clearBindings();
 
        // The primitive long is always bound; this column has no null case.
        stmt.bindLong(1, entity.getLastUpdatedTime());
 
        List<String> L1_replace_picture = entity.getL1_replace_picture();
        if (L1_replace_picture != null) {
            stmt.bindString(2, L1_replace_pictureConverter.convertToDatabaseValue(L1_replace_picture));
        }
 
        List<String> L1_replace_text = entity.getL1_replace_text();
        if (L1_replace_text != null) {
            stmt.bindString(3, L1_replace_textConverter.convertToDatabaseValue(L1_replace_text));
        }
 
        List<String> L1_sensitive = entity.getL1_sensitive();
        if (L1_sensitive != null) {
            stmt.bindString(4, L1_sensitiveConverter.convertToDatabaseValue(L1_sensitive));
        }
 
        // Position 5 holds ordinal 4: L2_offend is bound at index 5 and read back at cursor
        // offset+4.
        List<ForbiddenWord> L2_offend = entity.getL2_offend();
        if (L2_offend != null) {
            stmt.bindString(5, L2_offendConverter.convertToDatabaseValue(L2_offend));
        }
 
        List<String> L4_risk_replace = entity.getL4_risk_replace();
        if (L4_risk_replace != null) {
            stmt.bindString(6, L4_risk_replaceConverter.convertToDatabaseValue(L4_risk_replace));
        }
 
        List<String> L4_risk_sensitive = entity.getL4_risk_sensitive();
        if (L4_risk_sensitive != null) {
            stmt.bindString(7, L4_risk_sensitiveConverter.convertToDatabaseValue(L4_risk_sensitive));
        }
    }

    /**
     * Same bindings for the platform SQLiteStatement. Any change to columns or positions must be
     * repeated in both overloads.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ForbiddenWords entity) {
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getLastUpdatedTime());
 
        List<String> L1_replace_picture = entity.getL1_replace_picture();
        if (L1_replace_picture != null) {
            stmt.bindString(2, L1_replace_pictureConverter.convertToDatabaseValue(L1_replace_picture));
        }
 
        List<String> L1_replace_text = entity.getL1_replace_text();
        if (L1_replace_text != null) {
            stmt.bindString(3, L1_replace_textConverter.convertToDatabaseValue(L1_replace_text));
        }
 
        List<String> L1_sensitive = entity.getL1_sensitive();
        if (L1_sensitive != null) {
            stmt.bindString(4, L1_sensitiveConverter.convertToDatabaseValue(L1_sensitive));
        }
 
        List<ForbiddenWord> L2_offend = entity.getL2_offend();
        if (L2_offend != null) {
            stmt.bindString(5, L2_offendConverter.convertToDatabaseValue(L2_offend));
        }
 
        List<String> L4_risk_replace = entity.getL4_risk_replace();
        if (L4_risk_replace != null) {
            stmt.bindString(6, L4_risk_replaceConverter.convertToDatabaseValue(L4_risk_replace));
        }
 
        List<String> L4_risk_sensitive = entity.getL4_risk_sensitive();
        if (L4_risk_sensitive != null) {
            stmt.bindString(7, L4_risk_sensitiveConverter.convertToDatabaseValue(L4_risk_sensitive));
        }
    }

    /**
     * There is no primary key to read, so the key is always null.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /** @inheritdoc */
    @Override
    public ForbiddenWords readEntity(Cursor cursor, int offset) {
        // Cursor columns start at offset, the position of this entity's first column in the row;
        // with offset 0, L1_sensitive is read at column 3. Each list column is checked with isNull
        // first, so a NULL cell becomes a null list and the converter is never handed a null
        // string.
        ForbiddenWords entity = new ForbiddenWords(
            cursor.getLong(offset + 0), // lastUpdatedTime
            cursor.isNull(offset + 1) ? null : L1_replace_pictureConverter.convertToEntityProperty(cursor.getString(offset + 1)), // L1_replace_picture
            cursor.isNull(offset + 2) ? null : L1_replace_textConverter.convertToEntityProperty(cursor.getString(offset + 2)), // L1_replace_text
            cursor.isNull(offset + 3) ? null : L1_sensitiveConverter.convertToEntityProperty(cursor.getString(offset + 3)), // L1_sensitive
            cursor.isNull(offset + 4) ? null : L2_offendConverter.convertToEntityProperty(cursor.getString(offset + 4)), // L2_offend
            cursor.isNull(offset + 5) ? null : L4_risk_replaceConverter.convertToEntityProperty(cursor.getString(offset + 5)), // L4_risk_replace
            cursor.isNull(offset + 6) ? null : L4_risk_sensitiveConverter.convertToEntityProperty(cursor.getString(offset + 6)) // L4_risk_sensitive
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ForbiddenWords entity, int offset) {
        // Refills an existing instance through setters instead of constructing a new one. Each
        // field follows the same offset and null rules as the constructor path.
        entity.setLastUpdatedTime(cursor.getLong(offset + 0));
        entity.setL1_replace_picture(cursor.isNull(offset + 1) ? null : L1_replace_pictureConverter.convertToEntityProperty(cursor.getString(offset + 1)));
        entity.setL1_replace_text(cursor.isNull(offset + 2) ? null : L1_replace_textConverter.convertToEntityProperty(cursor.getString(offset + 2)));
        entity.setL1_sensitive(cursor.isNull(offset + 3) ? null : L1_sensitiveConverter.convertToEntityProperty(cursor.getString(offset + 3)));
        entity.setL2_offend(cursor.isNull(offset + 4) ? null : L2_offendConverter.convertToEntityProperty(cursor.getString(offset + 4)));
        entity.setL4_risk_replace(cursor.isNull(offset + 5) ? null : L4_risk_replaceConverter.convertToEntityProperty(cursor.getString(offset + 5)));
        entity.setL4_risk_sensitive(cursor.isNull(offset + 6) ? null : L4_risk_sensitiveConverter.convertToEntityProperty(cursor.getString(offset + 6)));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(ForbiddenWords entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(ForbiddenWords entity) {
        // Both getKey and hasKey report no key for every entity, including null, since neither
        // touches the argument.
        return null;
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(ForbiddenWords entity) {
        // Always false, so any caller that branches on hasKey takes the no-key path.
        return false;
    }

    /**
     * Returning true marks instances as refillable in place, which the setter-based readEntity
     * overload does.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
