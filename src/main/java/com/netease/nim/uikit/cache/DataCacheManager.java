/*
 * Starts and ends the per-login caches: building sets the account from IMPreferences, requests the
 * forbidden-word list and fills TeamDataCache from the SDK team list, and clearing empties the
 * team cache and the aliases.
 */
package com.netease.nim.uikit.cache;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;

import com.velveza.dianbo.chat.utils.ForbiddenWordUtil;
import com.velveza.dianbo.im.IMPreferences;

import java.util.List;

/**
 * Fills the caches after login: account, teams and the online forbidden-word list.
 */
public class DataCacheManager {

    public static void buildDataCacheAsync() {
        // The account comes from IMPreferences, not from the login result, so it must already be
        // stored there.
        NimUIKit.setAccount(IMPreferences.getUserAccount());
        ForbiddenWordUtil.getForbiddenWords();
        // The query is asynchronous, so this method returns before any team is cached.
        NIMClient.getService(TeamService.class).queryTeamList().setCallback(new RequestCallback<List<Team>>() {
            @Override
            public void onSuccess(List<Team> teams) {
                // Each team goes through addOrUpdateTeam, so team observers hear once per team. A
                // failed query leaves the team cache as it was.
                if (teams != null) {
                    for (Team team : teams) {
                        TeamDataCache.getInstance().addOrUpdateTeam(team);
                    }
                }
            }

            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable exception) {
            }
        });
    }

    /**
     * Observers and registered listeners are kept; only cached data is dropped.
     */
    public static void clearDataCache() {
        TeamDataCache.getInstance().clear();
        NimUserInfoCache.getInstance().clearAlias();
    }
}
