/*
 * Screen where the user types the SMS verification code sent to a phone number, either to log in
 * or, when the extra source is 1, to bind that phone. init uses phoneNum and source, which
 * getBundleExtras reads from the launching bundle, to show the number, create the presenter, start
 * a 60-second resend countdown with the resend label disabled, and attach the pin-complete
 * listener. The resend label stays disabled until the countdown's onFinish, or cancleTimer, makes
 * it clickable again. The other ILoginView methods let the presenter read the entered code and
 * number, show toasts or loading, and move on to the home or profile screen.
 */
package com.velveza.dianbo.login.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dpizarro.pinview.library.PinView;
import com.velveza.dianbo.R;
import com.velveza.dianbo.base.activity.BaseActivity;
import com.velveza.dianbo.login.ILogin;
import com.velveza.dianbo.login.presenter.LoginPresenter;
import com.velveza.dianbo.main.view.MainActivity;
import com.velveza.dianbo.tools.utils.EmotionManager;
import com.velveza.dianbo.tools.utils.InputMethodUtils;
import com.velveza.dianbo.tools.utils.LogUtil;
import com.velveza.dianbo.tools.utils.MyTextViewUtil;
import com.velveza.dianbo.tools.utils.ToastUtils;

public class LoginActivity extends BaseActivity implements ILogin.ILoginView {

    @BindView(R.id.tv_login_time)
    TextView tvLoginTime;
    @BindView(R.id.tv_login_phoneNum)
    TextView tvLoginPhoneNum;
    @BindView(R.id.et_login_pinView)
    PinView etLoginPinView;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.left_btn)
    ImageView leftBtn;

    private ILogin.ILoginPresenter presenter;
    private    String phoneNum;
    private int source;


    /**
     * Counts down 60 seconds in one-second ticks. Each tick shows the whole seconds left, and
     * onFinish puts up the retry text and makes the label clickable.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            //更新UI
            setTime(millisUntilFinished);
        }

        @Override
        public void onFinish() {
            setSenBtnEnable();
        }
    };

    @OnClick({R.id.tv_login_time,R.id.left_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_login_time:
                if (presenter != null) {
                    // The second argument is true only in the phone-binding flow (source 1).
                    // Before init creates the presenter, a click does nothing.
                    presenter.sendSmsCode(phoneNum, source == 1);
                }
                break;
            case R.id.left_btn:
                // The back arrow goes to the number-entry screen and closes this one. onDestroy
                // then cancels the countdown.
                Intent it=new Intent(this, SendSmsCodeActivity.class);
                startActivity(it);
                finish();
            default:
                break;
        }
    }

    @Override
    public void getBundleExtras(Bundle bundle) {
            phoneNum=bundle.getString("LOGIN_ACTIVITY_PHONENUM");
           // source defaults to 0 when the extra is absent, and yzmFinish treats 0 as a plain
           // login.
           source= bundle.getInt("source",0);
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_login;
    }


    @Override
    public void init(Bundle savedInstanceState) {
        titleTv.setText(getString(R.string.title_login_name));
        MyTextViewUtil.setTextStyle(titleTv,14,getResources().getColor(R.color.color_black_light_444444));
        setPhoneNum(phoneNum);
        presenter = new LoginPresenter(this, this);
        // Starting the timer and disabling the label go together, so the label is not clickable
        // during the 60 seconds.
        startTimer();
        setSenBtnDisable();
        yzmFinish();
    }

    @Override
    public void showErrorToast(String errorMsg) {
        ToastUtils.showErrorInfo(this,errorMsg);
    }

    @Override
    public void setPhoneNum(String phoneNum) {
        if (null != tvLoginPhoneNum) {
            tvLoginPhoneNum.setText(getString(R.string.login_smscode_tips) + phoneNum);
        }
    }

    @Override
    public String getPhoneNum() {
        return phoneNum;
    }

    @Override
    public void setTime(long time) {
        if (null != tvLoginTime) {
            // Integer division drops the remainder, so 42,300 ms shows as 42 and 999 ms shows as
            // 0.
            tvLoginTime.setText(time / 1000 + getString(R.string.login_time_tips));
        }
    }

    @Override
    public String getYzm() {
        if (etLoginPinView == null)
            return "";
        return etLoginPinView.getPinResults();
    }

    @Override
    public void setSenBtnDisable() {
        if (null != tvLoginTime) {
            tvLoginTime.setEnabled(false);
            tvLoginTime.setClickable(false);
        }
    }

    @Override
    public void setSenBtnEnable() {
        if (null != tvLoginTime) {
            tvLoginTime.setText(getString(R.string.login_time_retry_tips));
            tvLoginTime.setEnabled(true);
            tvLoginTime.setClickable(true);
        }
    }

    @Override
    public void startTimer() {
        if (countDownTimer != null) {
            countDownTimer.start();
        }
    }

    @Override
    public void cancleTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            // cancel alone does not fire onFinish. Calling it here shows the retry text and
            // re-enables the label at once.
            countDownTimer.onFinish();
        }
    }

    public  void yzmFinish(){
        if(etLoginPinView!=null) {
            etLoginPinView.setOnCompleteListener(new PinView.OnCompleteListener() {
                @Override
                public void onComplete(boolean completed, String pinResults) {
                    // Only a fully filled pin submits. source 1 binds the phone, and any other
                    // value logs in.
                    if (completed) {
                        switch (source) {
                            case 1://绑定手机
                                presenter.bindingPhone();
                                break;
                                default://登录
                                    presenter.login();
                        }
                    }
                }
            });
        }
    }

    @Override
    public void hidenSoftKeyboard() {
        LogUtil.i("隐藏键盘");
        InputMethodUtils.hide(this,etLoginPinView);
    }

    @Override
    public void intentHome() {
        hidenSoftKeyboard();
        EmotionManager.loadUserEmotion(null);
        MainActivity.open(this,new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void intentWriteInfo() {
        hidenSoftKeyboard();
        Intent it=new Intent(this, WriteInfoActivity.class);
        // The isThree extra is the same key that SelectLoginActivity fills with a serialized Login
        // or another style string.
        it.putExtra("isThree","mobile");
        startActivity(it);
        finish();
    }


    @Override
    public void showLoadingDialog() {
        showLoading();
    }

    @Override
    public void dismissLoadingDialog() {
        hideLoading();
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            // Stops further ticks from calling setTime after the screen is gone.
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // This runs for both the press and the release of the delete key, and it empties the whole
        // pin rather than the last digit. The event still goes on to the default dispatch.
        if(event.getKeyCode()== KeyEvent.KEYCODE_DEL){
            etLoginPinView.clear();
        }
        return super.dispatchKeyEvent(event);
    }

}
