/*
 * Migrates the app's greenDAO tables when the stored schema version is older than the current one.
 * onUpgrade first delegates to the parent helper and logs the version pair. It then walks a fixed
 * ladder of version steps in ascending order, creating new tables or passing existing DAO classes
 * to DbUpgradeManager.migrate. Every step whose range the upgrade crosses runs, so one upgrade can
 * span many steps.
 */
package com.velveza.dianbo.db.manager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.velveza.dianbo.db.gen.BannerEntityDao;
import com.velveza.dianbo.db.gen.CollectionBeanDao;
import com.velveza.dianbo.db.gen.DaoMaster;
import com.velveza.dianbo.db.gen.DynamicDao;
import com.velveza.dianbo.db.gen.EmotionDao;
import com.velveza.dianbo.db.gen.ForbiddenWordsDao;
import com.velveza.dianbo.db.gen.FriendsInfoDao;
import com.velveza.dianbo.db.gen.GroundCardEntityDao;
import com.velveza.dianbo.db.gen.GroupCardEntityDao;
import com.velveza.dianbo.db.gen.HomeNaviEntityDao;
import com.velveza.dianbo.db.gen.PlayRomDetailEntityDao;
import com.velveza.dianbo.db.gen.PrListPosterEntityDao;
import com.velveza.dianbo.db.gen.SingleCardEntityDao;
import com.velveza.dianbo.db.gen.UserAliasDao;
import com.velveza.dianbo.db.gen.UserInfoDao;
import com.velveza.dianbo.db.gen.VideoListEntityDao;
import com.velveza.dianbo.tools.utils.LogUtil;

import org.greenrobot.greendao.database.Database;

public class SeamlessUpgradeOpenHelper extends DaoMaster.OpenHelper {

    public SeamlessUpgradeOpenHelper(Context context, String name) {
        super(context, name);
    }

    public SeamlessUpgradeOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {

        super(context, name, factory);
    }

    /**
     * Each block below belongs to the step from version N to N+1 and runs when oldVersion <= N <
     * newVersion. For example, upgrading from 3 to 5 runs the N=3 and N=4 blocks and skips all
     * others. Later blocks can rely on the tables that earlier blocks created or migrated, so new
     * steps must be appended in ascending order.
     */
    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {

        // The parent's upgrade runs before any step here, so each migration sees whatever state it
        // leaves behind.
        super.onUpgrade(db, oldVersion, newVersion);

        LogUtil.i("database_upgrade", "from version " + oldVersion + " to new version "
                + newVersion);

        // A fresh install goes through onCreate rather than here, so these steps only apply to
        // databases that already exist.
        if (newVersion > 1 && oldVersion <= 1) {
            DbUpgradeManager.migrate(db, PrListPosterEntityDao.class);
        }
        if (newVersion > 2 && oldVersion <= 2) {
            DbUpgradeManager.migrate(db, PlayRomDetailEntityDao.class);
            DbUpgradeManager.migrate(db, VideoListEntityDao.class);
        }
        if (newVersion > 3 && oldVersion <= 3) {
            DbUpgradeManager.migrate(db, VideoListEntityDao.class);
            DbUpgradeManager.migrate(db, PrListPosterEntityDao.class);
            DbUpgradeManager.migrate(db, UserInfoDao.class);
            // Passing true creates the table only if it does not exist yet, so this does not fail
            // when the table is already present.
            HomeNaviEntityDao.createTable(db, true);
            DbUpgradeManager.migrate(db, BannerEntityDao.class);

        }
        if (newVersion > 4 && oldVersion <= 4) {
            DbUpgradeManager.migrate(db, BannerEntityDao.class);
        }
        // There is no block for N=5, so an upgrade from 5 to 6 changes no tables here.
        if (newVersion > 6 && oldVersion <= 6) {
            DbUpgradeManager.migrate(db, VideoListEntityDao.class);
            DbUpgradeManager.migrate(db, PlayRomDetailEntityDao.class);
        }
        if (newVersion > 7 && oldVersion <= 7) {
            DbUpgradeManager.migrate(db, UserInfoDao.class);
        }
        if (newVersion > 8 && oldVersion <= 8) {
            // The table is created in step 8 and migrated in step 9. An upgrade from 8 to 10
            // therefore runs both, in that order.
            CollectionBeanDao.createTable(db, true);
        }
        if (newVersion > 9 && oldVersion <= 9) {
            DbUpgradeManager.migrate(db, CollectionBeanDao.class);
        }
        if (newVersion > 10 && oldVersion <= 10) {
            // A new table is created before the existing user table is migrated. Both belong to
            // the same step.
            ForbiddenWordsDao.createTable(db, true);
            DbUpgradeManager.migrate(db, UserInfoDao.class);
        }
        if (newVersion > 11 && oldVersion <= 11) {
            EmotionDao.createTable(db, true);
        }
        if (newVersion > 12 && oldVersion <= 12) {
            SingleCardEntityDao.createTable(db, true);
            GroupCardEntityDao.createTable(db, true);
        }
        if (newVersion > 13 && oldVersion <= 13) {
            DbUpgradeManager.migrate(db, VideoListEntityDao.class);
        }
        if (newVersion > 14 && oldVersion <= 14) {
            DbUpgradeManager.migrate(db, PrListPosterEntityDao.class);
            DbUpgradeManager.migrate(db, SingleCardEntityDao.class);
            DbUpgradeManager.migrate(db, GroupCardEntityDao.class);
            // Two new tables are created in the same step that migrates three existing ones.
            FriendsInfoDao.createTable(db, true);
            UserAliasDao.createTable(db, true);
        }
        if (newVersion > 15 && oldVersion <= 15) {
            GroundCardEntityDao.createTable(db, true);
            DynamicDao.createTable(db, true);
            DbUpgradeManager.migrate(db, UserInfoDao.class);
            DbUpgradeManager.migrate(db, CollectionBeanDao.class);
        }
        if (newVersion > 16 && oldVersion <= 16) {
            DbUpgradeManager.migrate(db, DynamicDao.class);
            DbUpgradeManager.migrate(db, SingleCardEntityDao.class);
            DbUpgradeManager.migrate(db, GroupCardEntityDao.class);
        }
        if (newVersion > 17 && oldVersion <= 17) {
            DbUpgradeManager.migrate(db, UserInfoDao.class);
        }
        if (newVersion > 18 && oldVersion <= 18) {
            DbUpgradeManager.migrate(db, DynamicDao.class);
            DbUpgradeManager.migrate(db, BannerEntityDao.class);
            DbUpgradeManager.migrate(db, UserInfoDao.class);
        }
        if (newVersion > 19 && oldVersion <= 19) {
            DbUpgradeManager.migrate(db, SingleCardEntityDao.class);
            DbUpgradeManager.migrate(db, GroupCardEntityDao.class);
            DbUpgradeManager.migrate(db, DynamicDao.class);
            DbUpgradeManager.migrate(db, UserInfoDao.class);
            DbUpgradeManager.migrate(db, FriendsInfoDao.class);
        }
        if (newVersion > 20 && oldVersion <= 20) {
            DbUpgradeManager.migrate(db, DynamicDao.class);
        }
        if (newVersion > 21 && oldVersion <= 21) {
            DbUpgradeManager.migrate(db, DynamicDao.class);
        }
        if (newVersion > 22 && oldVersion <= 22) {
            // This is the highest step. Raising the schema version past 23 needs a new block after
            // this one.
            DbUpgradeManager.migrate(db, HomeNaviEntityDao.class);
        }
    }
}
