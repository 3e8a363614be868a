/*
 * Robolectric tests of the settings screen and the pages it opens: switches saved locally or on
 * the backend, account binding, logout, the shield list, cache clearing and the protocol page.
 * Most tests build SettingActivity, click a row, take the started activity, then poll until the UI
 * or the backend JSON shows the change. Logout ends a seed session on the shared backend, so the
 * logout tests put that token back into BackendServer's static tokens map by reflection in
 * finally. Binding and room entry are undone with call, so later tests start from the seeded
 * state.
 */
package com.velveza.dianbo.setting.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.velveza.dianbo.config.ApiHelper;
import com.netease.nimlib.sdk.NimStore;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.velveza.dianbo.main.util.MainInterceptUtil;
import com.velveza.dianbo.main.view.MainActivity;
import com.velveza.dianbo.playroom.utils.FloatWindowManager;
import com.velveza.dianbo.playroom.utils.FloatWindowService;
import com.velveza.dianbo.playroom.view.FloatPlayButton;
import com.velveza.dianbo.playroom.view.PlayRoomActivity;

import com.velveza.dianbo.R;
import com.velveza.dianbo.db.helper.AppSettingHelper;
import com.velveza.dianbo.dynamic.FeedsTestBase;
import com.velveza.dianbo.login.view.SelectLoginActivity;
import com.velveza.dianbo.tools.eventbus.EventCenter;
import com.velveza.dianbo.tools.utils.PrefUtils;
import com.velveza.dianbo.userinfo.model.entity.UserInfo;
import com.velveza.dianbo.userinfo.model.impl.UserImpl;
import com.velveza.dianbo.userinfo.view.EditActivity;
import com.velveza.dianbo.visit.StringCB;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SettingActivityTest extends FeedsTestBase {

    @Test
    public void playSwitchIsStored() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The assertions follow setChecked with no waiting, so the switch's listener must write
        // the setting at once, for both off and on.
        settings.switchPlay.setChecked(false);
        assertFalse(AppSettingHelper.isVideoAutoPlayInWifi(app));
        settings.switchPlay.setChecked(true);
        assertTrue(AppSettingHelper.isVideoAutoPlayInWifi(app));
    }

    /** 设置 -> 绑定, once the bound phone is in. */
    private BindingActivity openBinding(SettingActivity settings) throws Exception {
        settings.findViewById(R.id.ll_setting_binding).performClick();
        final BindingActivity binding = startNext(BindingActivity.class);
        // The phone number appears only from the server's answer, so it marks the loaded state.
        await(() -> "13800000001".equals(binding.tvPhone.getText().toString()));
        return binding;
    }

    @Test
    public void bindingScreenShowsTheServerState() throws Exception {
        final BindingActivity binding = openBinding(Robolectric.buildActivity(SettingActivity.class).setup().get());
        assertEquals("未绑定", binding.tvWeChat.getText().toString());
    }

    @Test
    public void weChatAuthCodeBindsTheAccount() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.ll_setting_binding).performClick();
        final BindingActivity binding = startNext(BindingActivity.class);
        // the layout already says 未绑定: the server's answer is in once the phone shows, and no later answer can undo the bind
        await(() -> "13800000001".equals(binding.tvPhone.getText().toString()));
        assertEquals("未绑定", binding.tvWeChat.getText().toString());
        // The binding page takes the auth code from a WECHAT_TOKEN event; this posts one with a
        // fixed code.
        EventCenter.postEvent("WECHAT_TOKEN", "wxbind1");
        try {
            await(() -> "已绑定".equals(binding.tvWeChat.getText().toString()));
            // A newly built binding page that also shows "已绑定" proves the bind was stored on the
            // backend.
            final BindingActivity again = Robolectric.buildActivity(BindingActivity.class).setup().get();
            await(() -> "已绑定".equals(again.tvWeChat.getText().toString()));
        } finally {
            // Unbinding here keeps "未绑定" true for the other binding tests.
            call("DELETE", "/binding/wechat", null, 1);
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void logoutReturnsToLogin() throws Exception {
        // Signing in as seed user 5 and loading its profile first means the logout below clears a
        // stored profile, not an empty one.
        PrefUtils.putString(app, "ACCESS_TOKEN", "seed-token-5");
        PrefUtils.putInt(app, "USEER_ID", 5);
        final boolean[] stored = {false};
        new UserImpl(from).loadNetData(new StringCB<UserInfo>() {
            @Override
            public void onSuc(UserInfo datas) {
                stored[0] = true;
            }

            @Override
            public void onFail(int responseCode, String msg) {
            }
        });
        await(() -> stored[0]);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The logout handler is called directly with a null view.
        settings.onCancleClick(null);
        try {
            // An empty token marks the logout done. After it the login chooser opens, FIRST_LOGIN
            // is set and the user id is gone, so the default -1 comes back.
            await(() -> PrefUtils.getString(app, "ACCESS_TOKEN", "").isEmpty());
            startNext(SelectLoginActivity.class);
            assertTrue(PrefUtils.getBoolean(app, "FIRST_LOGIN", false));
            assertEquals(-1, PrefUtils.getInt(app, "USEER_ID", -1));
            // the next account's profile is its own
            PrefUtils.putString(app, "ACCESS_TOKEN", "seed-token-1");
            PrefUtils.putInt(app, "USEER_ID", 1);
            EditActivity edit = Robolectric.buildActivity(EditActivity.class).setup().get();
            TextView name = edit.findViewById(R.id.tv_edit_name);
            await(() -> name.length() > 0);
            assertTrue(get("/member").contains("\"nickname\":\"" + name.getText() + "\""));
        } finally {
            // the logout ended seed user 5's session on the shared backend: later tests sign in with it again
            java.lang.reflect.Field tokens = stubserver.BackendServer.class.getDeclaredField("tokens");
            tokens.setAccessible(true);
            ((java.util.Map<String, Integer>) tokens.get(null)).put("seed-token-5", 5);
        }
    }

    /** 小点 enters 阿泽's group room 2002 by its card, floats it and logs out: neither the room nor its IM team holds her then. */
    @Test
    @SuppressWarnings("unchecked")
    public void logoutLeavesTheFloatingRoom() throws Exception {
        // Resetting NimStore and logging in as db_1 gives the room a clean IM state to join.
        NimStore.reset();
        PrefUtils.putString(app, "NETEASE_ID", "db_1");
        NimStore.get().login(new LoginInfo("db_1", "nimpass1"));
        MainInterceptUtil.toNewRoom(from, "2002");
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        PlayRoomActivity room = startNext(PlayRoomActivity.class);
        try {
            // The team block for team-2002 must exist and be marked as the user's, showing that
            // entering the room joined its IM team.
            await(() -> NimStore.get().queryTeamBlock("team-2002") != null && NimStore.get().queryTeamBlock("team-2002").isMyTeam());
            // Going back with the service created and MainActivity started is what puts the room
            // into the floating button.
            room.onBackPressed();
            Robolectric.buildService(FloatWindowService.class).create();
            startNext(MainActivity.class);
            // the main screen gives the floating button the room it stands for
            TextView floating = ((org.robolectric.shadows.ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(WindowManager.class))).getViews().stream()
                    .filter(v -> v instanceof FloatPlayButton).findFirst().get().findViewById(R.id.text_placeholder);
            await(() -> "阿泽的多人房间".equals(floating.getText().toString()));
            Robolectric.buildActivity(SettingActivity.class).setup().get().onCancleClick(null);
            await(() -> PrefUtils.getString(app, "ACCESS_TOKEN", "").isEmpty());
            // The room is read as user 3, because user 1 is logged out. The member count and
            // db_1's absence from the team members show that logout left both.
            assertTrue(call("GET", "/app/user/tent/2002", null, 3).contains("\"userCount\":2"));
            assertFalse(NimStore.get().queryTeamBlock("team-2002").members.containsKey("db_1"));
        } finally {
            java.lang.reflect.Field tokens = stubserver.BackendServer.class.getDeclaredField("tokens");
            tokens.setAccessible(true);
            ((java.util.Map<String, Integer>) tokens.get(null)).put("seed-token-1", 1);
            // Cleanup restores seed-token-1, exits the room as user 1 in case it is still held,
            // removes the floating window, and destroys every activity this test opened.
            call("POST", "/app/user/tent/2002/exit", null, 1);
            FloatWindowManager.removeFloatWindowManager();
            for (org.robolectric.android.controller.ActivityController<?> c : opened) c.pause().stop().destroy();
        }
    }

    /**
     * This callback ignores the response; callers check the backend with get instead.
     */
    static final StringCallback NONE = new StringCallback() {
        @Override
        public void onSuccess(Response<String> response) {
        }
    };

    static void click(android.view.View v) {
        v.performClick();
        // Idling the main looper for 50 ms after the click lets posted work, such as starting
        // activities, dialogs and toasts, run before the next step.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    @Test
    public void voiceSwitchIsSaved() throws Exception {
        // The backend is set to friends-only first, so the switch should load as checked before it
        // is turned off.
        ApiHelper.getInstance().putAppVoice(this, true, NONE);
        await(() -> get("/app/voice").contains("\"onlyAllowFriend\":true"));
        final SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // let the loaded state land, and its request finish, before switching
        okhttp3.Dispatcher http = com.lzy.okgo.OkGo.getInstance().getOkHttpClient().dispatcher();
        await(() -> settings.switchCall.isChecked() && http.runningCallsCount() + http.queuedCallsCount() == 0);
        settings.switchCall.setChecked(false);
        await(() -> get("/app/voice").contains("\"onlyAllowFriend\":false"));
    }

    @Test
    public void shieldedUserIsListedAndReleased() throws Exception {
        ApiHelper.getInstance().postDontShowDynamic(this, 4, NONE);
        // User 4 is shielded through the API first, so the list has one row to release.
        await(() -> get("/app/candy/circle/shield/page").contains("\"userId\":4"));
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings.findViewById(R.id.ll_setting_shield));
        final ShieldListActivity shield = startNext(ShieldListActivity.class);
        await(() -> shield.recyclerShield.getAdapter().getItemCount() == 1);
        // Measuring and laying out at 1080 by 1920 makes the RecyclerView attach its rows, so
        // getChildAt(0) has a view.
        shield.recyclerShield.measure(1080, 1920);
        shield.recyclerShield.layout(0, 0, 1080, 1920);
        click(shield.recyclerShield.getChildAt(0).findViewById(R.id.tv_black_release));
        // Release opens a confirm dialog; its yes button sends the release.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_toblack_yes));
        // The empty layout shows once the only row is removed.
        await(() -> shield.emptyLayout.getVisibility() == View.VISIBLE);
        assertFalse(get("/app/candy/circle/shield/page").contains("\"userId\":4"));
    }

    @Test
    public void clearingTheCacheSaysSoAfterAnErrorToast() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        final BindingActivity binding = openBinding(settings);
        click(binding.findViewById(R.id.ll_binding_wechat)); // no WeChat installed here
        // The error toast uses a custom view that holds the message text.
        TextView error = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast_error);
        assertEquals("未安装微信", error.getText().toString());
        click(settings.findViewById(R.id.ll_setting_clear));
        // The cache toast after it has no custom view, which shows a plain text toast is used
        // again after the error one.
        assertNull(ShadowToast.getLatestToast().getView());
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void protocolPageIsLoaded() {
        ProtocolActivity protocol = Robolectric.buildActivity(ProtocolActivity.class).setup().get();
        // Only that some URL was loaded into the WebView is checked, not which one.
        assertNotNull(shadowOf(protocol.protocolWeb).getLastLoadedUrl());
    }
}
