/*
 * Shows four tab fragments in one container and switches them by hiding and showing, so a tab
 * keeps its state once built. Bottom-bar clicks ask MainPresenter.switchTab for a position, and
 * toHome, toDynamic, toRanLink and toMine map positions 0 to 3 onto showTab. handleIntentExtras
 * reads the extras set by open, openByShare and openByJPush. It runs at start and again from
 * onNewIntent, then removes the one-shot extras. MainUpgrade runs the upgrade check and can pass a
 * section order to the home fragment.
 */
package com.velveza.dianbo.main.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;

import com.velveza.dianbo.R;
import com.velveza.dianbo.base.activity.BaseActivity;
import com.velveza.dianbo.config.SoftUpgrade;
import com.velveza.dianbo.dynamic.view.DynamicFragment;
import com.velveza.dianbo.home.view.HomeFragmentV3;
import com.velveza.dianbo.jpush.JpushH5;
import com.velveza.dianbo.main.IMain;
import com.velveza.dianbo.main.presenter.MainPresenter;
import com.velveza.dianbo.main.util.MainInterceptUtil;
import com.velveza.dianbo.main.util.UserAliasUtil;
import com.velveza.dianbo.mine.view.NewMineFragment;
import com.velveza.dianbo.playroom.view.PlayRoomActivity;
import com.velveza.dianbo.tools.utils.Check;
import com.velveza.dianbo.tools.utils.CollectLiveUtil;
import com.velveza.dianbo.tools.utils.ToastUtils;

/**
 * Main screen: home, dynamics, messages and mine tabs over a bottom bar. It also runs the app
 * upgrade check and acts on shared links and pushes that opened it.
 */
public class MainActivity extends BaseActivity implements IMain.View, View.OnClickListener {
    /**
     * The index in this array is the position used by switchTab, showTab and tabs, so the three
     * must keep the same order: home, dynamic, messages, mine.
     */
    private static final int[] TAB_IDS = {R.id.main_tab_home, R.id.main_tab_dynamic, R.id.main_tab_msg, R.id.main_tab_mine};

    private MainPresenter presenter;
    private MainUpgrade upgrade;
    /**
     * showTab fills these on first use; null means the tab was never shown.
     */
    private final Fragment[] tabs = new Fragment[4];
    /**
     * Stays -1 until the first showTab, which then has no previous tab to hide.
     */
    private int currentTab = -1;

    public static void open(Context context, Intent intent) {
        intent.setClass(context, MainActivity.class);
        // With both flags, an existing MainActivity in the task is brought forward and the
        // activities above it are finished. The new intent then arrives through onNewIntent
        // instead of creating a second instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * The link itself waits in UriAction; this screen hands it to the presenter.
     */
    public static void openByShare(Context context, boolean share) {
        open(context, new Intent().putExtra("share", share));
    }

    /**
     * Push "special" (type 1) opens the page at url, push "c" (type 2) the chat room with id url.
     */
    public static void openByJPush(Context context, boolean jPush, String url, int type) {
        // NEW_TASK lets this start from a context that is not an activity, such as a push
        // receiver.
        open(context, new Intent().putExtra("jPush", jPush).putExtra("url", url).putExtra("type", type)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_main;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        for (int id : TAB_IDS) {
            findViewById(id).setOnClickListener(this);
        }
        presenter = new MainPresenter(this, this);
        upgrade = new MainUpgrade();
        // On recreation the fragment manager puts the old tab fragments back into fl_main. They
        // are removed here because tabs starts empty, and fresh instances would otherwise sit on
        // top of the restored ones.
        if (savedInstanceState != null) {
            Fragment restored;
            // The synchronous commit lets the next lookup see the removal, so the loop ends once
            // the container is empty.
            while ((restored = getSupportFragmentManager().findFragmentById(R.id.fl_main)) != null) {
                getSupportFragmentManager().beginTransaction().remove(restored).commitNowAllowingStateLoss();
            }
        }
        // Created here because showTab would build a NewMineFragment for an empty position 0.
        // MainUpgrade.onMainTabOrder also casts this slot.
        tabs[0] = new HomeFragmentV3();
        presenter.switchTab(0);
        // A room link's own dialog restores the entry when cancelled; only a start without one (a web page push has none) restores it here
        boolean link = getIntent().getBooleanExtra("share", false) || getIntent().getBooleanExtra("jPush", false) && getIntent().getIntExtra("type", 0) != 1;
        // The link flag is computed before this call because handleIntentExtras removes the share
        // and jPush extras it reads.
        handleIntentExtras();
        popUpdateDialog();
        if (!link) {
            presenter.setGsEnter();
        }
        presenter.quitNIMGroup();
        UserAliasUtil.buildUserAlias();
        CollectLiveUtil.startPostLive();
    }

    @Override
    protected void onDestroy() {
        CollectLiveUtil.destroy();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent, so handleIntentExtras reads its extras
        // and not the launch intent's.
        setIntent(intent);
        handleIntentExtras();
    }

    @Override
    public void handleIntentExtras() {
        Intent intent = getIntent();
        // newDynamic wins over tabPosition. The share and push branches below run whichever tab
        // was chosen.
        if (intent.getBooleanExtra("newDynamic", false)) {
            presenter.switchTab(1);
            ((DynamicFragment) tabs[1]).refreshData();
        } else if (intent.hasExtra("tabPosition")) {
            presenter.switchTab(intent.getIntExtra("tabPosition", 0));
        }
        if (intent.getBooleanExtra("share", false)) {
            presenter.toShareH5();
        }
        if (intent.getBooleanExtra("jPush", false)) {
            final String url = intent.getStringExtra("url");
            // Type 1 opens url as a page; any other type, including a missing one read as 0,
            // treats url as a chat room id.
            if (intent.getIntExtra("type", 0) == 1) {
                JpushH5.openJpushH5(this, url, 0);
            } else {
                // The room opens only when joinChatIntercept calls toActivity.
                MainInterceptUtil.joinChatIntercept(this, Check.longNum(url), new MainInterceptUtil.RoomInfoCb() {
                    @Override
                    public void toActivity() {
                        MainInterceptUtil.toChatRoom(MainActivity.this, Check.longNum(url));
                    }

                    @Override
                    public void onCancel() {
                        presenter.setGsEnter();
                    }
                });
            }
        }
        // Clearing these stops a repeated call on the same intent from reopening the share page or
        // push target, or refreshing dynamics. tabPosition is left in place.
        intent.removeExtra("share");
        intent.removeExtra("jPush");
        intent.removeExtra("newDynamic");
    }

    @Override
    public void popUpdateDialog() {
        upgrade.doUpdate();
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] == v.getId()) {
                presenter.switchTab(i);
            }
        }
    }

    @Override
    public void toHome() {
        showTab(0);
    }

    @Override
    public void toDynamic() {
        showTab(1);
    }

    @Override
    public void toRanLink() {
        showTab(2);
    }

    @Override
    public void toMine() {
        showTab(3);
    }

    /**
     * Example: going from home to messages the first time creates a RecentFragment, hides tabs[0],
     * adds tabs[2] to fl_main and marks only the messages button selected.
     */
    private void showTab(int position) {
        if (tabs[position] == null) {
            // Positions 1 and 2 get their own types; every other position gets a NewMineFragment.
            tabs[position] = position == 1 ? new DynamicFragment() : position == 2 ? new RecentFragment() : new NewMineFragment();
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Showing the current tab again skips the hide, so one transaction never hides and shows
        // the same fragment.
        if (currentTab >= 0 && currentTab != position) {
            ft.hide(tabs[currentTab]);
        }
        if (tabs[position].isAdded()) {
            ft.show(tabs[position]);
        } else {
            ft.add(R.id.fl_main, tabs[position]);
        }
        // The commit runs at once, so the fragment is attached before currentTab moves. Allowing
        // state loss lets a switch happen even after state was saved.
        ft.commitNowAllowingStateLoss();
        currentTab = position;
        for (int i = 0; i < TAB_IDS.length; i++) {
            findViewById(TAB_IDS[i]).setSelected(i == position);
        }
    }

    @Override
    public void showCreateRoom(int type, int video, int album) {
        PlayRoomActivity.openByRoomCreateFromH5(this, false, -1, album, video, type);
    }

    @Override
    public ViewGroup getRoot() {
        return (ViewGroup) findViewById(android.R.id.content);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded so the upgrade check receives the answers to permission requests made through
        // this activity.
        upgrade.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private class MainUpgrade extends SoftUpgrade {
        MainUpgrade() {
            super(MainActivity.this, false);
        }

        @Override
        protected void onLatestVersion(String newVersion) {
        }

        @Override
        protected void onFailedUpgrade(int code, String reason) {
            ToastUtils.showToast(MainActivity.this, reason);
        }

        @Override
        protected void onCancelUpgrade(String newVersion) {
        }

        @Override
        protected void onMainTabOrder(int live, int park) {
            ((HomeFragmentV3) tabs[0]).setTypeOrder(live, park);
        }
    }
}
