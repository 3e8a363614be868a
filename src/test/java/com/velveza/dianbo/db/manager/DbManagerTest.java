/*
 * Uses greenDAO's generated DAOs in two ways. It uses the session shared through DbManager for an
 * insert, query and update round trip. It also hand-builds a database file at version 22 and opens
 * it with SeamlessUpgradeOpenHelper to check that the schema reaches DaoMaster.SCHEMA_VERSION with
 * the old channel row intact.
 */
package com.velveza.dianbo.db.manager;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.velveza.dianbo.db.gen.CollectionBeanDao;
import com.velveza.dianbo.db.gen.DaoMaster;
import com.velveza.dianbo.db.gen.DaoSession;
import com.velveza.dianbo.home.entity.HomeNaviEntity;
import com.velveza.dianbo.playmatch.model.entity.CollectionBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The shared session stores and finds rows, and opening an older database runs the
 * version steps and keeps the rows of a migrated table.
 */
@RunWith(RobolectricTestRunner.class)
public class DbManagerTest {

    @Test
    public void playRecordIsFoundByAlbumAndVideo() {
        CollectionBeanDao dao = DbManager.getInstance().getDaoSession().getCollectionBeanDao();
        CollectionBean bean = new CollectionBean();
        bean.setAlbumId(903);
        bean.setAlbumVideoId(905);
        bean.setTitle("ep 5");
        bean.setInsertTime(1000L);
        dao.insert(bean);

        // Both album id and video id must match, and unique() expects at most one row for that
        // pair.
        CollectionBean found = dao.queryBuilder().where(CollectionBeanDao.Properties.AlbumId.eq(903),
                CollectionBeanDao.Properties.AlbumVideoId.eq(905)).unique();
        assertEquals("ep 5", found.getTitle());
        found.setInsertTime(2000L);
        dao.update(found);
        // Clearing the identity scope makes the next query read the row back from the database
        // instead of returning the cached object that was just edited.
        dao.detachAll();
        assertEquals(2000L, dao.queryBuilder().where(CollectionBeanDao.Properties.AlbumId.eq(903)).unique().getInsertTime());
    }

    @Test
    public void upgradeFromVersion22KeepsChannelRows() {
        Context context = RuntimeEnvironment.getApplication();
        // The old table has only the _id and NAME columns, and the version is set by hand to 22,
        // the starting point for the upgrade steps.
        SQLiteDatabase old = context.openOrCreateDatabase("old.db", Context.MODE_PRIVATE, null);
        old.execSQL("CREATE TABLE \"HOME_NAVI_ENTITY\" (\"_id\" INTEGER PRIMARY KEY NOT NULL, \"NAME\" TEXT)");
        old.execSQL("INSERT INTO \"HOME_NAVI_ENTITY\" (\"_id\", \"NAME\") VALUES (?, ?)", new Object[]{5, "movies"});
        old.setVersion(22);
        old.close();

        // Getting a writable database from a file whose version is below the schema version makes
        // the helper run its upgrade from 22 up to the current version.
        SQLiteDatabase db = new SeamlessUpgradeOpenHelper(context, "old.db").getWritableDatabase();
        assertEquals(DaoMaster.SCHEMA_VERSION, db.getVersion());
        DaoSession session = new DaoMaster(db).newSession();
        List<HomeNaviEntity> channels = session.getHomeNaviEntityDao().loadAll();
        assertEquals(1, channels.size());
        assertEquals(5L, channels.get(0).getId());
        assertEquals("movies", channels.get(0).getName());
        // The old table had no room count column, so after migration the kept row reads it as 0.
        assertEquals(0, channels.get(0).getRoomCount());
    }
}
