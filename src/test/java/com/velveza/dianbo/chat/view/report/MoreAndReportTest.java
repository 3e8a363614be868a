/*
 * Drives MoreActivity and ReportActivity as seed user 1 about user 2 (db_2). A plain Activity is
 * the launcher: each page is opened through its static helper and then built from the intent that
 * helper started. Tests set and clear a remark and compare NimUserInfoCache's display name, block
 * user 2 after confirming a dialog, send a report, and compare the mark colours of picked and
 * unpicked reasons. Blocking and reporting change the backend for later tests, so both end with
 * unblock. unblock removes user 2 from user 1's black list through AppActionImpl and waits for the
 * success callback.
 */
package com.velveza.dianbo.chat.view.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.NimStore;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;
import com.velveza.dianbo.R;
import com.velveza.dianbo.chat.netrequest.AppActionImpl;
import com.velveza.dianbo.chat.view.ChatTests;
import com.velveza.dianbo.network.entity.BaseResponse;
import com.velveza.dianbo.network.BaseHttpCallback;
import com.velveza.dianbo.tools.utils.PrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubserver.BackendServer;

/** The chat's "more" page and the report page, about 糖糖 (user 2, db_2), as seed user 1. */
@RunWith(RobolectricTestRunner.class)
public class MoreAndReportTest {
    /**
     * Plain Activity from which both pages are started; their intents are read from its shadow.
     */
    private Activity chat;

    @Before
    public void login() {
        BackendServer.start();
        NimStore.reset();
        Application app = RuntimeEnvironment.getApplication();
        PrefUtils.putString(app, "ACCESS_TOKEN", "seed-token-1");
        PrefUtils.putString(app, "NETEASE_ID", "db_1");
        PrefUtils.putInt(app, "USEER_ID", 1);
        NimStore.get().login(new LoginInfo("db_1", "nimpass1"));
        // db_2's NIM profile is set here, and the display name falls back to its nickname once the
        // remark is cleared.
        NimStore.get().putUser("db_2", "糖糖", null, "2", null, GenderEnum.FEMALE);
        chat = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private <T extends Activity> T started(Class<T> type) {
        // Builds whatever activity chat started last, so each open call must come just before it.
        return Robolectric.buildActivity(type, shadowOf(chat).getNextStartedActivity()).setup().get();
    }

    @Test
    public void remarkNameBecomesTheDisplayName() throws Exception {
        MoreActivity.open(chat, 1, 2, "db_2");
        MoreActivity more = started(MoreActivity.class);
        ((EditText) more.findViewById(R.id.remarks_name_et)).setText("糖");
        // right_tv saves the remark, and the wait for the page to finish comes before the cache is
        // read.
        more.findViewById(R.id.right_tv).performClick();
        ChatTests.await(more::isFinishing);
        assertEquals("糖", NimUserInfoCache.getInstance().getUserDisplayName("db_2"));

        MoreActivity.open(chat, 1, 2, "db_2");
        MoreActivity again = started(MoreActivity.class);
        // A second opening clears the remark with iv_more_delete_msg and then saves, after idling
        // lets the clear take effect.
        again.findViewById(R.id.iv_more_delete_msg).performClick();
        ShadowLooper.idleMainLooper();
        again.findViewById(R.id.right_tv).performClick();
        ChatTests.await(again::isFinishing);
        assertEquals("糖糖", NimUserInfoCache.getInstance().getUserDisplayName("db_2"));
    }

    @Test
    public void blockAfterConfirming() throws Exception {
        MoreActivity.open(chat, 1, 2, "db_2");
        MoreActivity more = started(MoreActivity.class);
        okhttp3.Dispatcher http = com.lzy.okgo.OkGo.getInstance().getOkHttpClient().dispatcher();
        // The dispatcher count covers both running and queued calls, so the block is made only
        // after the request sent on resume has finished.
        ChatTests.await(() -> http.runningCallsCount() + http.queuedCallsCount() == 0); // the relation shown on resume
        ShadowLooper.idleMainLooper();
        more.findViewById(R.id.pullblack_Ll).performClick();
        // The block is sent only after the latest dialog's tv_toblack_yes is clicked.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_toblack_yes).performClick();
        TextView state = more.findViewById(R.id.more_tv_pullblack);
        // The label is polled because it changes only after the backend answers.
        ChatTests.await(() -> "已拉黑".equals(state.getText().toString()));
        unblock();
    }

    /** Takes user 2 off user 1's black list on the shared stand-in again. */
    private void unblock() throws Exception {
        // The array lets the callback set the flag. onFai and onError leave it false, so a failed
        // removal never meets the wait.
        boolean[] undone = {false};
        AppActionImpl.getAppActionImpl().deleteBlackList(chat, 2, new BaseHttpCallback<BaseResponse>(BaseResponse.class) {
            @Override public void onSuc(int httpCode, int code, BaseResponse data) { undone[0] = true; }
            @Override public void onFai(int httpCode, int code, String message) { }
            @Override public void onError(int httpCode) { }
        });
        ChatTests.await(() -> undone[0]);
    }

    /** 举报 on user 2 with the reason in the given row picked. */
    private ReportActivity reportPicking(int row) {
        ReportActivity.reportOtherUser(chat, ReportActivity.TARGET_TYPE_USER, 2);
        ReportActivity report = started(ReportActivity.class);
        RecyclerView reasons = report.findViewById(R.id.rlv_report);
        // The list is laid out, the row clicked, the looper idled and the list laid out again, so
        // the view holders show the picked state when they are read.
        layout(reasons);
        reasons.findViewHolderForAdapterPosition(row).itemView.performClick();
        ShadowLooper.idleMainLooper();
        layout(reasons);
        return report;
    }

    @Test
    public void reportWithAReasonIsSent() throws Exception {
        ReportActivity report = reportPicking(0);
        RecyclerView reasons = report.findViewById(R.id.rlv_report);
        int last = reasons.getAdapter().getItemCount() - 1;
        // The last adapter position holds the tv_report view, and the page finishing is taken to
        // mean the report was sent.
        reasons.findViewHolderForAdapterPosition(last).itemView.findViewById(R.id.tv_report).performClick();
        ChatTests.await(report::isFinishing);
        unblock(); // the report may block the user too
    }

    /** A tapped reason shows its mark; the other reasons show the plain one. */
    @Test
    public void pickedReasonShowsItsMark() {
        RecyclerView reasons = reportPicking(1).findViewById(R.id.rlv_report);
        // Row 1 is picked, so its colour must differ from row 0's, and the unpicked rows 0 and 2
        // must match.
        assertNotEquals(mark(reasons, 0), mark(reasons, 1));
        assertEquals(mark(reasons, 0), mark(reasons, 2));
    }

    /** The colour a reason row's mark shows. */
    private static int mark(RecyclerView list, int row) {
        ImageView mark = list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.iv_report);
        // The mark's current state drawable is cast to GradientDrawable, and the default colour of
        // its colour state list is compared.
        return ((GradientDrawable) mark.getDrawable().getCurrent()).getColor().getDefaultColor();
    }

    private static void layout(RecyclerView list) {
        // The exact 480 by 4000 size leaves room for the positions the tests read, the last one
        // included, so their view holders exist.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
    }
}
