/*
 * Lazily builds one greenDAO stack for the whole process and hands it out through getInstance. The
 * stack is a schema-upgrading open helper, the database it opens, a DaoMaster over that database
 * and one shared DaoSession. A fixed pool of three threads is also exposed as a static field for
 * callers to run database work on.
 */
package com.velveza.dianbo.db.manager;

import android.database.sqlite.SQLiteDatabase;

import com.velveza.dianbo.base.app.MyApplication;
import com.velveza.dianbo.config.AppConfig;
import com.velveza.dianbo.db.gen.DaoMaster;
import com.velveza.dianbo.db.gen.DaoSession;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DbManager {

    private static DbManager                            INSTANCE;

    public static ExecutorService taskExecutor = Executors.newFixedThreadPool(3);
    
    public static final String DBNAME = AppConfig.DATABASE_NAME;

    private DaoMaster mDaoMaster;
    private DaoSession mDaoSession;
    private SQLiteDatabase mSQLiteDatabase;

    /**
     * getReadableDatabase opens the file here, so any table creation or onUpgrade migration runs
     * on the first getInstance call, on the caller's thread.
     */
    private DbManager() {
        mSQLiteDatabase = new SeamlessUpgradeOpenHelper(MyApplication.getInstance()
                .getApplicationContext(), DBNAME).getReadableDatabase();
        mDaoMaster = new DaoMaster(mSQLiteDatabase);
        mDaoSession = mDaoMaster.newSession();
    }

    /**
     * Synchronized so that concurrent first calls cannot each build a stack and open the database
     * twice.
     */
    public static synchronized DbManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new DbManager();
        }
        return INSTANCE;
    }

    public DaoSession getDaoSession() {
        return mDaoSession;
    }
    public DaoMaster getDaoMaster() {
        return mDaoMaster;
    }

    public SQLiteDatabase getSqliteDateBase() {
        return mSQLiteDatabase;
    }

    /**
     * Each call returns a separate session with its own entity cache, not the shared one from
     * getDaoSession.
     */
    public DaoSession getNewSession() {
        return mDaoMaster.newSession();
    }

}
