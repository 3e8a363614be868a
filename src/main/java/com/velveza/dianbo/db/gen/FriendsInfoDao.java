/*
 * Stores FriendsInfo entities in a keyless FRIENDS_INFO table with greenDAO. createTable and
 * dropTable manage the schema, bindValues writes the time, size and friend list into a statement,
 * and the readEntity overloads rebuild an entity from a cursor row. A converter turns the friend
 * list into one TEXT value and back again, while a null list is stored as NULL. Column order links
 * Properties ordinals, bind positions (ordinal plus one) and cursor offsets.
 */
package com.velveza.dianbo.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.velveza.dianbo.db.converter.FriendsInfoConverter;
import com.velveza.dianbo.mine.model.entity.FriendsInfo;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "FRIENDS_INFO".
*/
public class FriendsInfoDao extends AbstractDao<FriendsInfo, Void> {

    public static final String TABLENAME = "FRIENDS_INFO";

    /**
     * Properties of entity FriendsInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property LastUpdatedTime = new Property(0, long.class, "lastUpdatedTime", false, "LAST_UPDATED_TIME");
        /**
         * This DAO stores SIZE as given and does not derive it from the friend list.
         */
        public final static Property Size = new Property(1, int.class, "size", false, "SIZE");
        public final static Property FriendList = new Property(2, String.class, "friendList", false, "FRIEND_LIST");
    }

    /**
     * A single converter between the FriendListBean list and the FRIEND_LIST text, used both when
     * binding and when reading.
     */
    private final FriendsInfoConverter friendListConverter = new FriendsInfoConverter();

    public FriendsInfoDao(DaoConfig config) {
        super(config);
    }
    
    public FriendsInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only FRIEND_LIST may be NULL; both integer columns must always have a value.
        db.execSQL("CREATE TABLE " + constraint + "\"FRIENDS_INFO\" (" +
                "\"LAST_UPDATED_TIME\" INTEGER NOT NULL ," + // 0: lastUpdatedTime
                "\"SIZE\" INTEGER NOT NULL ," + // 1: size
                "\"FRIEND_LIST\" TEXT);"); // 2: friendList
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FRIENDS_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FriendsInfo entity) {
        // Clearing resets all parameters to NULL, so a null friend list leaves position 3 NULL
        // instead of a value from an earlier bind.
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getLastUpdatedTime());
        stmt.bindLong(2, entity.getSize());
 
        List<FriendsInfo.FriendListBean> friendList = entity.getFriendList();
        if (friendList != null) {
            stmt.bindString(3, friendListConverter.convertToDatabaseValue(friendList));
        }
    }

    /**
     * Mirrors the overload above for SQLiteStatement; keep both in step when a column changes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FriendsInfo entity) {
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getLastUpdatedTime());
        stmt.bindLong(2, entity.getSize());
 
        List<FriendsInfo.FriendListBean> friendList = entity.getFriendList();
        if (friendList != null) {
            stmt.bindString(3, friendListConverter.convertToDatabaseValue(friendList));
        }
    }

    /**
     * There is no primary key, so readKey, getKey and updateKeyAfterInsert return null and hasKey
     * returns false.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /** @inheritdoc */
    @Override
    public FriendsInfo readEntity(Cursor cursor, int offset) {
        // Reads from offset, where this entity's columns begin. With offset 0 the friend list
        // comes from column 2, and a NULL cell yields a null list without calling the converter.
        FriendsInfo entity = new FriendsInfo(
            cursor.getLong(offset + 0), // lastUpdatedTime
            cursor.getInt(offset + 1), // size
            cursor.isNull(offset + 2) ? null : friendListConverter.convertToEntityProperty(cursor.getString(offset + 2)) // friendList
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FriendsInfo entity, int offset) {
        // Applies the same column rules as the constructor path to an existing instance through
        // its setters.
        entity.setLastUpdatedTime(cursor.getLong(offset + 0));
        entity.setSize(cursor.getInt(offset + 1));
        entity.setFriendList(cursor.isNull(offset + 2) ? null : friendListConverter.convertToEntityProperty(cursor.getString(offset + 2)));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(FriendsInfo entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(FriendsInfo entity) {
        return null;
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(FriendsInfo entity) {
        return false;
    }

    /**
     * Marks instances as refillable in place, matching the setter-based readEntity overload.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
