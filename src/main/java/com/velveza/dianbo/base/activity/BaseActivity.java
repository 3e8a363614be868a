/*
 * Base for the app's activities. Each one is registered with BaseAppManager and feeds its start
 * and stop events into the manager's foreground count. On each resume it records itself as the
 * current activity and decides whether the floating play-room window is shown, hidden or its
 * service stopped. Share and screenshot dialogs hide that window while open and show it again on
 * dismiss. Every removal from the manager's list is followed by checkShowPlayRoomActivity, which
 * may bring a play room back to the front.
 */
package com.velveza.dianbo.base.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.view.Gravity;

import com.velveza.dianbo.R;
import com.velveza.dianbo.base.dialog.BaseDialog;
import com.velveza.dianbo.base.fragment.BaseFragment;
import com.velveza.dianbo.base.mvp.view.IBaseView;
import com.velveza.dianbo.config.ApiHelper;
import com.velveza.dianbo.message.view.SendRecordActivity;
import com.velveza.dianbo.playroom.utils.FloatWindowManager;
import com.velveza.dianbo.playroom.utils.FloatWindowService;
import com.velveza.dianbo.playroom.view.PlayRoomActivity;
import com.velveza.dianbo.tools.screenshot.ScreenshotShareDialog;
import com.velveza.dianbo.tools.share.VlightShareDialog;
import com.velveza.dianbo.tools.share.VlightShareUtil;
import com.velveza.dianbo.tools.utils.LogUtil;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity extends BaseAppCompatActivity implements IBaseView {

    private static final String KEY_UNIQUE_TAG = "unique_activity_key";
    protected boolean hasShowDialog = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        LogUtil.i("基础活动", "活动创建，活动加入队列");
        // Added before super.onCreate, so the activity is in the manager's list from the very
        // start of creation.
        BaseAppManager.getBaseAppManager().addActivity(this);
        super.onCreate(savedInstanceState);

        /**设置友盟的session时间间隔 此次设置为30s*/
        MobclickAgent.setSessionContinueMillis(30 * 1000);

        // If the app already has a task and this activity was started again by a launcher MAIN
        // intent, it finishes at once, leaving the existing stack in front.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                finish();
            }
        }
    }

    /**
     * 显示截屏分享框
     * @param pngFileName
     */
    public void showScreenshotDialog(String pngFileName){
        ScreenshotShareDialog dialog = new ScreenshotShareDialog(this);
        dialog.setImgUrl(pngFileName);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                hasShowDialog = false;
                FloatWindowManager.show(BaseActivity.this);
            }
        });

        // A play room is switched to its small-screen mode before the dialog appears. The floating
        // window stays hidden while the dialog is open, and the dismiss listener shows it again
        // and clears hasShowDialog.
        if(BaseActivity.this instanceof PlayRoomActivity){
            ((PlayRoomActivity)BaseActivity.this).goSmallScreen();
        }
        dialog.show();
        hasShowDialog = true;
        FloatWindowManager.hide();
    }

    /**
     * Same flow as showScreenshotDialog, with the friend count handed to the share dialog.
     */
    public void showShareVlight(int friendCount){
        VlightShareDialog dialog = new VlightShareDialog(this);
        dialog.setFriendCount(friendCount);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                hasShowDialog = false;
                FloatWindowManager.show(BaseActivity.this);
            }
        });

        if(BaseActivity.this instanceof PlayRoomActivity){
            ((PlayRoomActivity)BaseActivity.this).goSmallScreen();
        }
        dialog.show();
        hasShowDialog = true;
        FloatWindowManager.hide();
    }

    @Override
    protected void onStart() {
        // Counted before super.onStart, and the manager sends onAppToFront when the count goes
        // from 0 to 1.
        BaseAppManager.activityStarted();
        super.onStart();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Becomes the target of BaseAppManager.notifyScreenshot and notifyShareVlight.
        BaseAppManager.setCurrResumeActivity(this);
        MobclickAgent.onResume(this);
        // The play room stops the floating-window service and SendRecordActivity hides the window.
        // Every other activity shows the window, then checks whether a play room at the top of the
        // list should be reopened.
        if(this instanceof PlayRoomActivity) {
            Intent intent = new Intent(this, FloatWindowService.class);
            stopService(intent);
        }else {
            if(this instanceof SendRecordActivity){
                FloatWindowManager.hide();
            }else {
                FloatWindowManager.show(this);
            }

            BaseAppManager.getBaseAppManager().checkShowPlayRoomActivity(this);
        }
        // A positive flag is a pending share request. It is handled on this resume and reset to 0
        // so the next resume does not repeat it.
        if(VlightShareUtil.needRequestShareFlag > 0){
            VlightShareUtil.requestShare(this,VlightShareUtil.needRequestShareFlag);
            VlightShareUtil.needRequestShareFlag = 0;
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        // Pairs with activityStarted, and a count that reaches 0 tells observers the app went to
        // the background.
        BaseAppManager.activityStoped();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        //取消所有的请求
        ApiHelper.getInstance().cancel(this);
        // Dismisses the loading dialog so it does not stay on screen after the activity ends.
        hideLoading();
        LogUtil.i("基础活动", "活动销毁，移除队列中的活动");
        // finish also removes the activity, and removeActivity skips an activity no longer listed,
        // so the later call changes nothing.
        BaseAppManager.getBaseAppManager().removeActivity(this);
        BaseAppManager.getBaseAppManager().checkShowPlayRoomActivity(this);
        super.onDestroy();
    }

    @Override
    public void finish() {
        // Removing first means checkShowPlayRoomActivity sees the activity that will be on top
        // once this one leaves.
        BaseAppManager.getBaseAppManager().removeActivity(this);
        BaseAppManager.getBaseAppManager().checkShowPlayRoomActivity(this);
        super.finish();
    }

    /**
     * 左侧返回
     */
    @Override
    public void leftBack() {
        finish();
    }

    @Override
    public void getBundleExtras(Bundle extras) {
    }

    @Override
    public BaseActivity getBaseActivity() {
        return this;
    }

    /**
     * An activity has no fragment, so IBaseView callers get null here.
     */
    @Override
    public BaseFragment getBaseFragment() {
        return null;
    }

    BaseDialog loading;

    @Override
    public void showLoading() {
        // Built on first use and then reused. A touch outside the dialog does not cancel it.
        if (loading == null) {
            loading = new BaseDialog.Builder<>().outTouchCancle(false).layoutId(R.layout.include_network_loading).gravity(Gravity.CENTER).
                    cancleAnimation().build(getBaseActivity());
        }
        loading.show();
    }

    @Override
    public void hideLoading() {
        if (loading != null) {
            loading.dismiss();
        }
    }


    @Override
    public void toast(int type, String toastString) {

    }

    @Override
    public void toast(int type, int toastString) {

    }

    @Override
    public void toast(String string) {
        // Anchored to the window's decor view, so it works with whatever layout the subclass sets.
        Snackbar.make(getBaseActivity().getWindow().getDecorView(), string, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void toast(int string) {
        Snackbar.make(getBaseActivity().getWindow().getDecorView(), getResources().getString(string), Snackbar.LENGTH_SHORT).show();
    }
}
