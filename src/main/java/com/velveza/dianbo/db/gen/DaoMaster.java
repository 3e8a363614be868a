/*
 * Builds the database entry point for the sixteen generated DAOs. createAllTables runs each DAO's
 * CREATE TABLE statement. The constructor registers every DAO class, so the base class holds one
 * DaoConfig per class in daoConfigMap. newSession passes that map to a DaoSession, which builds
 * the DAOs from it. OpenHelper ties table creation to the Android open-helper lifecycle at
 * SCHEMA_VERSION. A new DAO must be added both to createAllTables and to the constructor, or the
 * session's lookup for it finds nothing.
 */
package com.velveza.dianbo.db.gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 23): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * The helper passes this number to the platform, which compares it with the version stored in
     * the database file. Raising it sends existing installs through onUpgrade instead of onCreate.
     */
    public static final int SCHEMA_VERSION = 23;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists false, any table that already exists makes execSQL throw, so the false
        // form suits only a database that has none of these tables yet.
        BannerEntityDao.createTable(db, ifNotExists);
        CollectionBeanDao.createTable(db, ifNotExists);
        DynamicDao.createTable(db, ifNotExists);
        EmotionDao.createTable(db, ifNotExists);
        ForbiddenWordsDao.createTable(db, ifNotExists);
        FriendsInfoDao.createTable(db, ifNotExists);
        GroundCardEntityDao.createTable(db, ifNotExists);
        GroupCardEntityDao.createTable(db, ifNotExists);
        HallDao.createTable(db, ifNotExists);
        HomeNaviEntityDao.createTable(db, ifNotExists);
        PlayRomDetailEntityDao.createTable(db, ifNotExists);
        PrListPosterEntityDao.createTable(db, ifNotExists);
        SingleCardEntityDao.createTable(db, ifNotExists);
        UserAliasDao.createTable(db, ifNotExists);
        UserInfoDao.createTable(db, ifNotExists);
        VideoListEntityDao.createTable(db, ifNotExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the raw platform handle in greenDAO's Database abstraction, so both constructors
        // share one path.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(BannerEntityDao.class);
        registerDaoClass(CollectionBeanDao.class);
        registerDaoClass(DynamicDao.class);
        registerDaoClass(EmotionDao.class);
        registerDaoClass(ForbiddenWordsDao.class);
        registerDaoClass(FriendsInfoDao.class);
        registerDaoClass(GroundCardEntityDao.class);
        registerDaoClass(GroupCardEntityDao.class);
        registerDaoClass(HallDao.class);
        registerDaoClass(HomeNaviEntityDao.class);
        registerDaoClass(PlayRomDetailEntityDao.class);
        registerDaoClass(PrListPosterEntityDao.class);
        registerDaoClass(SingleCardEntityDao.class);
        registerDaoClass(UserAliasDao.class);
        registerDaoClass(UserInfoDao.class);
        registerDaoClass(VideoListEntityDao.class);
    }

    public DaoSession newSession() {
        // Session scope makes each session cache loaded entities by key, so loading the same key
        // twice in one session returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}; upgrades are left to the subclass.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // onCreate runs only for a freshly created file, where no table exists yet, so the
            // strict form without IF NOT EXISTS is used.
            createAllTables(db, false);
        }
    }

}
