/*
 * Shows two push-notification switches for the square, one for comments and one for lights, and
 * keeps each in step with the server. init starts setSwitch, which loads the saved config and sets
 * both switches. A user toggle goes through onCheckedChanged to switchState, which uploads a
 * status of 1 or 0 for a type of "comment" or "light". If the upload fails, failRestore flips that
 * switch back. Every programmatic setChecked runs with both listeners detached, so only real user
 * toggles reach the server.
 */
package com.velveza.dianbo.setting.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velveza.dianbo.R;
import com.velveza.dianbo.base.activity.BaseActivity;
import com.velveza.dianbo.config.ApiHelper;
import com.velveza.dianbo.custom.widget.switchbutton.SwitchButton;
import com.velveza.dianbo.network.BaseHttpCallback;
import com.velveza.dianbo.network.entity.BaseResponse;
import com.velveza.dianbo.setting.model.entity.PushConfig;
import com.velveza.dianbo.tools.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 广场消息推送
 */

public class PiazzaPushActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.left_btn)
    ImageView leftBtn;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.switch_push_comment)
    SwitchButton switchPushComment;
    @BindView(R.id.switch_push_light)
    SwitchButton switchPushLight;


    /**
     * Takes any Context, not only an Activity, and passes no extras.
     */
    public static void openPiazzaPushActivity(Context activity){
        activity.startActivity(new Intent(activity, PiazzaPushActivity.class));
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_piazza_push;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        titleTv.setText("新消息推送");
        // setSwitch's success callback detaches and re-attaches both listeners itself, so the
        // listeners attached on the next lines end up in place whether or not the response has
        // arrived yet.
        setSwitch();
        switchPushComment.setOnCheckedChangeListener(this);
        switchPushLight.setOnCheckedChangeListener(this);
    }

    private void setSwitch(){
        ApiHelper.getInstance().getPushConfig(this, new BaseHttpCallback<PushConfig>(PushConfig.class) {
            @Override
            public void onSuc(int httpCode, int code, PushConfig data) {
                // Without this, the setChecked calls below would fire onCheckedChanged and send
                // the loaded values straight back to the server as if the user had changed them.
                switchPushComment.setOnCheckedChangeListener(null);
                switchPushLight.setOnCheckedChangeListener(null);
                // A response with no data turns both switches on.
                if (data.getData() == null){
                    switchPushComment.setChecked(true);
                    switchPushLight.setChecked(true);
                } else {
                    // Only 0 means off; any other value, such as 2, leaves the switch checked.
                    if (data.getData().getComment()==0){
                        switchPushComment.setChecked(false);
                    } else {
                        switchPushComment.setChecked(true);
                    }
                    if (data.getData().getLight()==0){
                        switchPushLight.setChecked(false);
                    } else {
                        switchPushLight.setChecked(true);
                    }
                }
                switchPushComment.setOnCheckedChangeListener(PiazzaPushActivity.this);
                switchPushLight.setOnCheckedChangeListener(PiazzaPushActivity.this);
            }

            // On failure or error the switches keep their layout defaults, and the listeners from
            // init stay attached.
            @Override
            public void onFai(int httpCode, int code, String message) {

            }

            @Override
            public void onError(int httpCode) {

            }
        });
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Maps the switch to a type string and its checked state to a status, 1 for on and 0 for
        // off; turning the light switch off sends status 0 with type "light".
        switch (buttonView.getId()){
            case R.id.switch_push_comment:
                if (isChecked){
                    switchState(1,"comment");
                } else {
                    switchState(0,"comment");
                }
                break;
            case R.id.switch_push_light:
                if (isChecked){
                    switchState(1,"light");
                } else {
                    switchState(0,"light");
                }
                break;
        }
    }

    /**
     * status and type are final so the failure callbacks can hand them to failRestore to undo this
     * exact change.
     */
    private void switchState( final int status, final String type){
        Map<String, Object> params = new HashMap<>();
        params.put("status",status);
        params.put("type", type);
        ApiHelper.getInstance().putPushConfig(this, params, new BaseHttpCallback<BaseResponse>(BaseResponse.class) {
            // Success needs no UI work, because the switch already shows the state the user chose.
            @Override
            public void onSuc(int httpCode, int code, BaseResponse data) {

            }

            @Override
            public void onFai(int httpCode, int code, String message) {
                failRestore(status, type);
                ToastUtils.showToast(PiazzaPushActivity.this, message);
            }

            @Override
            public void onError(int httpCode) {
                failRestore(status, type);
                ToastUtils.showToast(PiazzaPushActivity.this, getString(R.string.error_holder_txt));
            }
        });
    }

    /**
     * Reverses the requested state: status 0 means the user turned the switch off, so it is
     * checked again, and 1 unchecks it. Listeners are detached so the restore does not start
     * another upload; an unknown type or status changes nothing.
     */
    private void failRestore(int status,  String type){
        switchPushComment.setOnCheckedChangeListener(null);
        switchPushLight.setOnCheckedChangeListener(null);
        switch (type){
            case "comment":
                switch (status){
                    case 0:
                        switchPushComment.setChecked(true);
                        break;
                    case 1:
                        switchPushComment.setChecked(false);
                        break;
                }
                break;
            case "light":
                switch (status){
                    case 0:
                        switchPushLight.setChecked(true);
                        break;
                    case 1:
                        switchPushLight.setChecked(false);
                        break;
                }
                break;
        }
        switchPushComment.setOnCheckedChangeListener(this);
        switchPushLight.setOnCheckedChangeListener(this);
    }

    @OnClick(R.id.left_btn)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_btn:
                finish();
                break;

        }
    }
}
