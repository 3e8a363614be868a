/*
 * Settings screen. Autoplay, the binding hint, cache size and clearing, rating and logout all go
 * through SettingPresenter, which updates this screen through the ISetting.View methods setCheck,
 * isHideSafe, setSize and quiteDialog. The call-restriction switch does not use the presenter: it
 * is loaded and saved directly through ApiHelper and reverted on failure. The logout dialog is
 * built once in init and shown on demand. List rows open other screens or call presenter actions.
 */
package com.velveza.dianbo.setting.view;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.netease.nim.uikit.util.MANAndroid;
import com.velveza.dianbo.R;
import com.velveza.dianbo.base.activity.BaseActivity;
import com.velveza.dianbo.config.ApiHelper;
import com.velveza.dianbo.custom.widget.switchbutton.SwitchButton;
import com.velveza.dianbo.mine.view.FeedBackActivity;
import com.velveza.dianbo.network.BaseHttpCallback;
import com.velveza.dianbo.network.entity.BaseResponse;
import com.velveza.dianbo.setting.ISetting;
import com.velveza.dianbo.setting.model.entity.VoiceSetting;
import com.velveza.dianbo.setting.presenter.SettingPresenter;
import com.velveza.dianbo.tools.share.VlightShareUtil;
import com.velveza.dianbo.tools.utils.DialogAlert;
import com.velveza.dianbo.tools.utils.LogUtil;
import com.velveza.dianbo.tools.utils.ToastUtils;

/**
 * 系统设置页面
 */

public class SettingActivity extends BaseActivity implements ISetting.View, CompoundButton.OnCheckedChangeListener, DialogAlert.OnDialogClickListener {

    @BindView(R.id.left_btn)
    ImageView leftBtn;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.switch_setting_play)
    SwitchButton switchPlay;
    @BindView(R.id.ll_setting_push)
    LinearLayout llPush;
    @BindView(R.id.ll_setting_binding)
    LinearLayout llSettingBinding;
    @BindView(R.id.binding_safe)
    TextView bindingSafe;
    @BindView(R.id.ll_setting_black)
    LinearLayout llSettingBlack;
    @BindView(R.id.ll_setting_clear)
    LinearLayout llSettingClear;
    @BindView(R.id.tv_setting_size)
    TextView tvSettingSize;
    @BindView(R.id.ll_setting_share)
    LinearLayout llSettingShare;
    @BindView(R.id.ll_setting_score)
    LinearLayout llSettingScore;
    @BindView(R.id.textView3)
    TextView textView3;
    @BindView(R.id.ll_setting_about)
    LinearLayout llSettingAbout;
    @BindView(R.id.ll_setting_quit)
    LinearLayout llSettingQuit;
    @BindView(R.id.switch_setting_call)
    SwitchButton switchCall;
    /**
     * Logout confirmation dialog, built in init and shown by quiteDialog.
     */
    Dialog dialog;
    SettingPresenter presenter;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_setting;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        titleTv.setText("设置");
        DialogAlert dialogAlert = new DialogAlert();
        dialog = dialogAlert.quiteDialog(this, "是否退出登录", "取消", "退出登录");
        dialogAlert.setmOnDialogClickListener(this);
        // The presenter is created before the switch listeners and compute below, because
        // onCheckedChanged for the play switch calls into it.
        presenter = new SettingPresenter(this, this);
        switchPlay.setOnCheckedChangeListener(this);
        switchCall.setOnCheckedChangeListener(this);
        initVoice();
        presenter.compute();
    }

    /**
     * 初始化声音
     */
    private void initVoice() {
        // The loaded value is applied to switchCall only; a failed load leaves the switch at its
        // layout default with the init listener still attached.
        ApiHelper.getInstance().getAppVoice(this, new BaseHttpCallback<VoiceSetting>(VoiceSetting.class) {
            @Override
            public void onSuc(int httpCode, int code, VoiceSetting data) {
                // Detached so that applying the server value does not trigger putAppVoice from
                // onCheckedChanged.
                switchCall.setOnCheckedChangeListener(null);
                // A missing response or missing data unchecks the switch; otherwise it shows
                // isOnlyAllowFriend.
                if (data != null && data.getData() != null) {
                    switchCall.setChecked(data.getData().isOnlyAllowFriend());
                } else {
                    switchCall.setChecked(false);
                }
                switchCall.setOnCheckedChangeListener(SettingActivity.this);
            }

            @Override
            public void onFai(int httpCode, int code, String message) {

            }

            @Override
            public void onError(int httpCode) {

            }
        });
    }

    @Override
    public void setCheck(boolean isCheck) {
        // The play listener stays attached here, so a setCheck that changes the state also runs
        // onCheckedChanged and calls presenter.openPlay or closePlay.
        switchPlay.setChecked(isCheck);
    }

    @Override
    public void isHideSafe(boolean isBind) {
        // bindingSafe is hidden once an account is bound and shown while it is not.
        if (isBind) {
            bindingSafe.setVisibility(View.GONE);
        } else {
            bindingSafe.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setSize(String size) {
        tvSettingSize.setText(size);
    }

    @Override
    public void quiteDialog() {
        dialog.show();
    }

    @OnClick({R.id.left_btn, R.id.ll_setting_binding, R.id.ll_setting_black, R.id.ll_setting_shield, R.id.ll_setting_feedback,R.id.ll_setting_push, R.id.ll_setting_clear, R.id.ll_setting_share
            , R.id.ll_setting_score, R.id.ll_setting_about, R.id.ll_setting_quit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_btn:
                finish();
                break;
            case R.id.ll_setting_binding:
                startActivity(new Intent(this, BindingActivity.class));
                break;
            case R.id.ll_setting_black:
                startActivity(new Intent(this, BlackListActivity.class));
                break;
            case R.id.ll_setting_shield:
                ShieldListActivity.open(this);
                break;
            case R.id.ll_setting_feedback:
                FeedBackActivity.open(this);
                break;
            case R.id.ll_setting_push:
                PiazzaPushActivity.openPiazzaPushActivity(this);
                break;
            case R.id.ll_setting_clear:
                presenter.clear();
                break;
            case R.id.ll_setting_share:
                // Starts the share flow and also records an analytics event for the share button.
                VlightShareUtil.requestShare(this, VlightShareUtil.REQUEST_TYPE_ON_SHARE_CLICK);
                MANAndroid.eventById(MANAndroid.KEY_SETTING_SHARE_APP);
                break;
            case R.id.ll_setting_score:
                presenter.grade();
                break;
            case R.id.ll_setting_about:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.ll_setting_quit:
                quiteDialog();
                break;

        }
    }

    /**
     * This callback only logs. Logout is done in onCancleClick, so the dialog button wired to that
     * callback is the one that quits.
     */
    @Override
    public void onOKClick(Dialog dialog) {
        LogUtil.i("退出登陆", "ok click");
    }

    @Override
    public void onCancleClick(Dialog dialog) {
        presenter.quit();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, final boolean isChecked) {
        switch (compoundButton.getId()) {
            case R.id.switch_setting_play:
                if (isChecked) {
                    presenter.openPlay();
                } else {
                    presenter.closePlay();
                }
                break;
            case R.id.switch_setting_call:
                // The call switch is sent straight to the server. On failure the switch goes back
                // to its previous state and the user is told.
                ApiHelper.getInstance().putAppVoice(this, isChecked, new BaseHttpCallback<BaseResponse>(BaseResponse.class) {
                    @Override
                    public void onSuc(int httpCode, int code, BaseResponse data) {
                    }

                    @Override
                    public void onFai(int httpCode, int code, String message) {
                        // !isChecked is the state before the toggle: if the user switched it on
                        // and the request fails, the switch goes back to off.
                        revertCallSwitch(!isChecked);
                    }

                    @Override
                    public void onError(int httpCode) {
                        revertCallSwitch(!isChecked);
                    }
                });
                break;
        }
    }

    /**
     * Reverts with the listener detached so the rollback does not send another request, then shows
     * a failure toast.
     */
    private void revertCallSwitch(boolean checked) {
        switchCall.setOnCheckedChangeListener(null);
        switchCall.setChecked(checked);
        switchCall.setOnCheckedChangeListener(this);
        ToastUtils.showToast(this, "设置失败");
    }
}
