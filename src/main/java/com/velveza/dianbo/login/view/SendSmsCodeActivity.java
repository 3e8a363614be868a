/*
 * Screen where the user enters a phone number and requests an SMS code: for phone binding when the
 * launching intent's "source" extra is 1, otherwise for login. init reads source through
 * setLayout, builds the presenter with this view and pops up the keyboard after a short delay. The
 * next button checks that the number is non-empty and passes it to the presenter's bind or send
 * call according to source. The ISmsCodeView methods, such as intentLogin, showErrorToast and the
 * loading-dialog pair, are the callbacks this view offers its presenter.
 */
package com.velveza.dianbo.login.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velveza.dianbo.R;
import com.velveza.dianbo.base.activity.BaseActivity;
import com.velveza.dianbo.login.ISendSmsCode;
import com.velveza.dianbo.login.presenter.SendSmsCodePresenter;
import com.velveza.dianbo.tools.utils.InputMethodUtils;
import com.velveza.dianbo.tools.utils.MyTextViewUtil;
import com.velveza.dianbo.tools.utils.ToastUtils;

import java.util.Timer;
import java.util.TimerTask;

//发送验证码
public class SendSmsCodeActivity extends BaseActivity implements ISendSmsCode.ISmsCodeView {
    @BindView(R.id.left_btn)
    ImageView leftBtn;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.et_sms_phonenum)
    EditText etSmsPhonenum;
    @BindView(R.id.iv_sms_delete)
    ImageView ivSmsDelete;
    @BindView(R.id.tv_sms_next)
    TextView tvSmsNext;
    @BindView(R.id.tv_sms_tip)
    TextView tvSmsTip;
    private ISendSmsCode.ISmsCodePersenter persenter;
    /**
     * Kept so onDestroy can cancel the pending keyboard task if the screen closes within the 300
     * ms delay.
     */
    Timer timer;
    /**
     * Value of the "source" intent extra, 0 when it is absent; 1 selects the binding titles, the
     * bind request and the plain back behaviour, and any other value selects the login flow.
     */
    private int source;

    @Override
    public void showLoadingDialog() {
        showLoading();
    }

    @Override
    public void dismissLoadingDialog() {
        hideLoading();
    }

    @Override
    public void leftBack() {
        // From the binding flow (source 1) the screen just closes; from any other source it opens
        // SelectLoginActivity first, so back lands on the login choice.
        switch (source) {
            case 1:
                break;
            default:
                intent(SelectLoginActivity.class);
                break;
        }
        finish();
    }

    @Override
    public String getPhoneNum() {
        return etSmsPhonenum.getText().toString();
    }

    @Override
    public boolean isCheckInput() {
        if (TextUtils.isEmpty(getPhoneNum())) {
            ToastUtils.showErrorInfo(this, getString(R.string.sendsms_phone_null));
            return false;
        } else {
            return true;
        }

    }

    @Override
    public void clearPhoneNum() {
        etSmsPhonenum.setText("");
    }


    @Override
    public void getBundleExtras(Bundle extras) {

    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_sendsmscode;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // setLayout runs first so that source is already read when anything else depends on it.
        setLayout();
        persenter = new SendSmsCodePresenter(this, this);
        MyTextViewUtil.setTextStyle(titleTv, 14, getResources().getColor(R.color.color_black_light_444444));
        etSmsPhonenum.setFocusable(true);
        etSmsPhonenum.setFocusableInTouchMode(true);
        etSmsPhonenum.requestFocus();
        popupKey();
    }

    private void popupKey() {
        timer = new Timer();
        // The task runs on the Timer's background thread, 300 ms after init, and targets the field
        // that init has just focused.
        timer.schedule(new TimerTask() { // 一个匿名内部类
            @Override
            public void run() {
                //弹出软键盘的代码
                InputMethodManager inputManager = (InputMethodManager) etSmsPhonenum.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(etSmsPhonenum, 0);
            }
        }, 300);//延迟300毫秒弹出软键盘
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null)
            timer.cancel();
    }

    @Override
    public void setLayout() {
        source = getIntent().getIntExtra("source", 0);
        if (source == 1) {
            titleTv.setText(getString(R.string.title_send_sms_binding));
            tvSmsTip.setText(getString(R.string.title_send_sms_tips_binding));
        } else {
            titleTv.setText(getString(R.string.title_send_sms));
            tvSmsTip.setText(getString(R.string.title_send_sms_tips));
        }
    }

    @Override
    public void sendSmsCode(String message) { ;//获取验证码成功

    }

    /**
     * Created on the UI thread, so handleMessage runs there; showErrorToast posts through it,
     * which shows the toast on the UI thread even when the caller is on another thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ToastUtils.showErrorInfo(SendSmsCodeActivity.this, (String) msg.obj);
        }
    };

    @Override
    public void showErrorToast(String message) {
        Message msg = handler.obtainMessage();
        msg.obj = message;
        handler.sendMessage(msg);
    }

    @Override
    public void intentLogin() {//获取验证码成功 跳转登录页面
        Bundle bundle = new Bundle();
        bundle.putString("LOGIN_ACTIVITY_PHONENUM", getPhoneNum());
        bundle.putInt("source", source);
        intent(LoginActivity.class, bundle);
        finish();
    }


    @OnClick({R.id.left_btn, R.id.iv_sms_delete, R.id.tv_sms_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_btn:
                switch (source) {
                    case 1:
                        break;
                    default:
                        intent(SelectLoginActivity.class);
                        break;
                }
                finish();
                if (InputMethodUtils.isShow(getBaseActivity()))
                    InputMethodUtils.hide(getBaseActivity(), view);
                break;
            case R.id.iv_sms_delete:
                clearPhoneNum();
                break;
            case R.id.tv_sms_next:
                // isCheckInput shows a toast and stops here on an empty number; beyond being
                // non-empty, this class does not check the number.
                if (isCheckInput()) {
                    // Same source split as the back button: 1 asks for a binding code, and any
                    // other value asks for a login code.
                    switch (source) {
                        case 1:
                            persenter.bindSendSmsCode(getPhoneNum());
                            break;
                        default:
                            persenter.sendSmsCode(getPhoneNum());
                            break;
                    }

                }
                break;
        }
    }


}
