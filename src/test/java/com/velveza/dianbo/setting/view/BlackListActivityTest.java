/*
 * Blocks user 3 through ApiHelper and confirms the block in the backend's relation page. It then
 * opens the black list from settings, releases the one row, and waits until the backend no longer
 * lists the user.
 */
package com.velveza.dianbo.setting.view;

import com.velveza.dianbo.R;
import com.velveza.dianbo.config.ApiHelper;
import com.velveza.dianbo.dynamic.FeedsTestBase;
import com.velveza.dianbo.network.BaseHttpCallback;
import com.velveza.dianbo.network.entity.BaseResponse;

import org.junit.Test;
import org.robolectric.Robolectric;

public class BlackListActivityTest extends FeedsTestBase {

    /** Blocked twice (as from a report and the chat's more page), one release lifts it. */
    @Test
    public void blockedUserIsListedAndReleased() throws Exception {
        // The callbacks do nothing; the result is read back from the backend instead. Calling
        // twice checks that a repeated block still gives one row that one release clears.
        for (int i = 0; i < 2; i++) ApiHelper.getInstance().onPullBlack(app, 3, new BaseHttpCallback<BaseResponse>(BaseResponse.class) {
            @Override
            public void onSuc(int httpCode, int code, BaseResponse data) {
            }

            @Override
            public void onFai(int httpCode, int code, String message) {
            }

            @Override
            public void onError(int httpCode) {
            }
        });
        drain();
        // This is the same relation query that is polled again after the release.
        await(() -> get("/relation/page?relation=4").contains("\"userId\":3"));
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.ll_setting_black).performClick();
        final BlackListActivity black = startNext(BlackListActivity.class);
        // The adapter is null until data arrives. Exactly one row confirms that the double block
        // is listed once.
        await(() -> black.listView.getAdapter() != null && black.listView.getAdapter().getItemCount() == 1);
        // The release is sent straight to the item listener for position 0, with no laid-out row
        // needed.
        black.fingerEvent.onItemClick(R.id.tv_black_release, 0);
        await(() -> !get("/relation/page?relation=4").contains("\"userId\":3"));
    }
}
