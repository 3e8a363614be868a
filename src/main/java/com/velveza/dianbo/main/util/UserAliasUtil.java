/*
 * Keeps user aliases (text keyed by int target id) in the NIM user info cache and a local database
 * table. It loads the stored aliases into the cache first, so they are available at once, then
 * asks the server for the list. A server list replaces the table and the cache. clearUserAlias
 * empties both stores; it runs before a server list is applied and when the app goes to login.
 */
package com.velveza.dianbo.main.util;

import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.velveza.dianbo.config.ApiHelper;
import com.velveza.dianbo.db.gen.UserAliasDao;
import com.velveza.dianbo.db.manager.DbManager;
import com.velveza.dianbo.main.entity.UserAlias;
import com.velveza.dianbo.main.entity.wrap.WrapUserAlias;
import com.velveza.dianbo.network.BaseHttpCallback;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UserAliasUtil {

    public static void buildUserAlias(){
        UserAliasDao aliasDao = DbManager.getInstance().getDaoSession().getUserAliasDao();
        List<UserAlias> aliasList = aliasDao.queryBuilder().list();
        if (aliasList != null){
            Map<Integer, String> aliasMap = new ConcurrentHashMap<>();
            for (UserAlias userAlias : aliasList){
                // Entries with a null target id are skipped. Because this is a map, a later row
                // with the same target id overwrites an earlier one.
                if (userAlias != null && userAlias.getTargetId() != null){
                    aliasMap.put(userAlias.getTargetId().intValue(), userAlias.getAlias());
                }
            }
            NimUserInfoCache.getInstance().buildAliasMap(aliasMap);
        }
        ApiHelper.getInstance().getUserAlias(new Object(), new BaseHttpCallback<WrapUserAlias>(WrapUserAlias.class) {
            @Override
            public void onSuc(int httpCode, int code, WrapUserAlias wrapUserAlias) {
                if (wrapUserAlias != null && wrapUserAlias.getData() != null){
                    List<UserAlias> aliasList = wrapUserAlias.getData();
                    if (aliasList != null){
                        // Clearing first means aliases the server no longer returns are dropped.
                        // On failure or error nothing runs, so the aliases loaded from the
                        // database stay in the cache.
                        clearUserAlias();
                        Map<Integer, String> aliasMap = new ConcurrentHashMap<>();
                        for (UserAlias userAlias : aliasList){
                            if (userAlias != null && userAlias.getTargetId() != null){
                                aliasMap.put(userAlias.getTargetId().intValue(), userAlias.getAlias());
                            }
                        }
                        NimUserInfoCache.getInstance().buildAliasMap(aliasMap);
                        UserAliasDao aliasDao = DbManager.getInstance().getDaoSession().getUserAliasDao();
                        // Writes the whole server list in one transaction, including rows with a
                        // null target id that the map skipped.
                        aliasDao.saveInTx(aliasList);
                    }
                }
            }
            @Override
            public void onFai(int httpCode, int code, String msg) {}
            @Override
            public void onError(int httpCode) {}
        });
    }

    /**
     * Deletes every stored alias row and then empties the cached alias map, so both stores end up
     * empty together.
     */
    public static void clearUserAlias(){
        UserAliasDao aliasDao = DbManager.getInstance().getDaoSession().getUserAliasDao();
        aliasDao.deleteAll();
        NimUserInfoCache.getInstance().clearAlias();
    }

}
