/*
 * Runs the account-binding screen. init sets the title, creates a BindingPresenter with this
 * activity as both context and view, shows the loading indicator and asks the presenter to load
 * the binding state. The presenter reports that state back through the set* callbacks. Row taps
 * become presenter actions, an event-bus event with code "WECHAT_TOKEN" passes its data to
 * presenter.bindWeChat, and every activity result goes to presenter.resultCallback. Network
 * failures arrive as outTime or noNet and are shown as toasts.
 */
package com.velveza.dianbo.setting.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velveza.dianbo.R;
import com.velveza.dianbo.base.activity.BaseActivity;
import com.velveza.dianbo.setting.IBinding;
import com.velveza.dianbo.setting.presenter.BindingPresenter;
import com.velveza.dianbo.tools.eventbus.BindEventBus;
import com.velveza.dianbo.tools.eventbus.EventCenter;
import com.velveza.dianbo.tools.utils.ToastUtils;

/**
 * 账号绑定: 手机号, 微信, QQ, 微博. WXEntryActivity hands the WeChat auth code back as WECHAT_TOKEN.
 */
@BindEventBus
public class BindingActivity extends BaseActivity implements IBinding.View {

    @BindView(R.id.left_btn)
    ImageView leftBtn;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.tv_binding_phone)
    TextView tvPhone;
    @BindView(R.id.tv_binding_wechat)
    TextView tvWeChat;
    @BindView(R.id.tv_binding_qq)
    TextView tvQQ;
    @BindView(R.id.tv_binding_sina)
    TextView tvSina;

    /**
     * Created in init; every handler below dereferences it, so none of them may run before init.
     */
    BindingPresenter presenter;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_binding;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        titleTv.setText("账号绑定");
        presenter = new BindingPresenter(this, this);
        // Nothing in this class hides the loading indicator again once it is shown here.
        showLoading();
        presenter.bindPresenter();
    }

    @Override
    public void onEvent(EventCenter.BusEvent event) {
        // The constant comes first so a null event code simply fails the comparison; events with
        // any other code are ignored.
        if ("WECHAT_TOKEN".equals(event.getEventCode())) {
            // The payload is cast to String without a check, so a WECHAT_TOKEN event carrying
            // another type throws ClassCastException.
            presenter.bindWeChat((String) event.getData());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on without filtering by requestCode; the presenter decides which
        // results it acts on.
        presenter.resultCallback(requestCode, resultCode, data);
    }

    @OnClick({R.id.left_btn, R.id.ll_binding_phone, R.id.ll_binding_wechat, R.id.ll_binding_qq, R.id.ll_binding_sina})
    public void onViewClicked(View view) {
        // Each tap is dispatched by the clicked view's id; any id not listed falls through and
        // does nothing.
        switch (view.getId()) {
            case R.id.left_btn:
                finish();
                break;
            case R.id.ll_binding_phone:
                presenter.changePhone();
                break;
            case R.id.ll_binding_wechat:
                presenter.onClickWeChat();
                break;
            case R.id.ll_binding_qq:
                presenter.onClickQQ();
                break;
            case R.id.ll_binding_sina:
                presenter.onClickSina();
                break;
        }
    }

    @Override
    public void setPhone(String phone) {
        tvPhone.setText(phone);
    }

    @Override
    public void setWeChat(boolean isBind) {
        // Shows 已绑定 when bound and 未绑定 otherwise; the QQ and Sina setters below use the same pair
        // of texts.
        tvWeChat.setText(isBind ? "已绑定" : "未绑定");
    }

    @Override
    public void setQQ(boolean isBind) {
        tvQQ.setText(isBind ? "已绑定" : "未绑定");
    }

    @Override
    public void setSina(boolean isBind) {
        tvSina.setText(isBind ? "已绑定" : "未绑定");
    }

    @Override
    public void setWeChatColor(boolean isBind) {
        // A bound row turns purple and an unbound row turns gray. Text and color are set by
        // separate calls, so both must be made for the row to look consistent.
        tvWeChat.setTextColor(getResources().getColor(isBind ? R.color.color_purple_dark_7C77E2 : R.color.color_gray_light_AAAAAA));
    }

    @Override
    public void setQQColor(boolean isBind) {
        tvQQ.setTextColor(getResources().getColor(isBind ? R.color.color_purple_dark_7C77E2 : R.color.color_gray_light_AAAAAA));
    }

    @Override
    public void setSinaColor(boolean isBind) {
        tvSina.setTextColor(getResources().getColor(isBind ? R.color.color_purple_dark_7C77E2 : R.color.color_gray_light_AAAAAA));
    }

    @Override
    public void outTime() {
        // Both failure callbacks only toast; the displayed binding states are left as they were.
        ToastUtils.showErrorInfo(this, getString(R.string.network_timeout));
    }

    @Override
    public void noNet() {
        ToastUtils.showErrorInfo(this, getString(R.string.network_error));
    }
}
