/*
 * Adapts the MessageFragment chat screen for feedback: it hides the call, avatar, gender and more
 * buttons, titles the screen from the service account's profile, and sends a one-off notice the
 * first time each user opens it. The first-time flag is a boolean per user ID in the
 * "first_create_room" preferences and is set only after sendNotice succeeds. EventBus events with
 * code feed_back carry text and feed_back_image carry a file path; both are passed to
 * FeedBackPresenter. The fragment subscribes in register and unsubscribes in onDestroy.
 */
package com.velveza.dianbo.mine.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;

import com.netease.nim.uikit.session.PanelType;
import com.netease.nim.uikit.tools.eventbus.BusEvent;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.velveza.dianbo.R;
import com.velveza.dianbo.chat.view.MessageFragment;
import com.velveza.dianbo.config.ApiHelper;
import com.velveza.dianbo.db.helper.UserInfoHelper;
import com.velveza.dianbo.im.session.model.input.NewInputPanel;
import com.velveza.dianbo.mine.IFeedBack;
import com.velveza.dianbo.mine.presenter.FeedBackPresenter;
import com.velveza.dianbo.network.BaseHttpCallback;
import com.velveza.dianbo.network.entity.BaseResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @desc：意见反馈
 */
public class FeedBackFragment extends MessageFragment implements IFeedBack.View, View.OnClickListener {

    //第一次反馈的标识
    SharedPreferences sendFBSp;

    /**
     * Created in initView, which has to run before any feedback event is handled.
     */
    IFeedBack.Presenter presenter;

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        initLayout();
        if (sendFBSp == null) {
            sendFBSp = getActivity().getSharedPreferences("first_create_room", Context.MODE_PRIVATE);
        }

        presenter = new FeedBackPresenter(getActivity(), this);

        // The flag is keyed by the user's ID, so each user gets the notice once; while no send has
        // succeeded it stays false and the notice is sent again on each open.
        if (!sendFBSp.getBoolean(UserInfoHelper.getNeteaseId(), false)) {
            //首次进入时发送通知消息
            sendNotice();
        }
        // messageListPanel can be null here, so its heart and call views are hidden only when it
        // exists.
        if (messageListPanel != null) {
            messageListPanel.heartLl.setVisibility(View.GONE);
            messageListPanel.avChatIv.setVisibility(View.GONE);
        }
        inputPanel.setSoftKeyBoardChangeListener(new NewInputPanel.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow() {
            }

            @Override
            public void keyBoardHide() {
            }

            @Override
            public void helloSaySmall() {

            }
        });
        // 0 is the type setAction gives this screen; in that case the guide view is hidden if it
        // exists.
        if (type == 0) {
            if (rl_guide != null) {
                rl_guide.setVisibility(View.GONE);
            }
        }
    }

    private void sendNotice() {

        ApiHelper.getInstance().sendNoticeMsg(this, new BaseHttpCallback<BaseResponse>(BaseResponse.class) {
            @Override
            public void onSuc(int httpCode, int code, BaseResponse data) {
                if (sendFBSp != null) {
                    // Set only on success; failures and errors leave the flag false, so the notice
                    // is retried next time.
                    sendFBSp.edit().putBoolean(UserInfoHelper.getNeteaseId(), true).apply();
                }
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
    public void initLayout() {
        leftIv.setImageResource(R.mipmap.ic_back_white);
        moreIv.setImageResource(R.mipmap.ic_more_white);

        headIconIv.setVisibility(View.GONE);
        sexIv.setVisibility(View.GONE);
        moreIv.setVisibility(View.INVISIBLE);

        // Reads the service account's profile; if it is missing or has no name, the string
        // resource is used as the title instead.
        NimUserInfo info = NIMClient.getService(UserService.class).getUserInfo("system_notice_service_id");
        if (info != null && !TextUtils.isEmpty(info.getName())) {
            titleTv.setText(info.getName());
        } else {
            titleTv.setText(getString(R.string.mine_suggest));
        }
        leftIv.setOnClickListener(this);
        editTextMessage.setHint(getString(R.string.feed_back_warn));
        inputPanel.isHideCall(true);

    }

    @Override
    public void setAction() {
        super.setAction();
        // Forces type 0 after the base action setup and passes it to the shared PanelType
        // instance.
        type = 0;
        PanelType.getInstance().setType(type);
    }

    @Override
    public void register() {
        super.register();
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void noNetwork() {

    }

    @Override
    public void outTime() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                getActivity().finish();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread; the event code decides between text feedback and an image path, and
     * other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BusEvent event) {
        switch (event.getEventCode()) {
            case "feed_back":
                // 意见发送
                String content = (String) event.getData();
                presenter.sendSuggest(content);
                break;
            case "feed_back_image":
                // 图片发送
                String path = (String) event.getData();
                // Example: "/a/b/pic.jpg" gives "jpg"; a path with no dot gives the whole path,
                // because lastIndexOf returns -1 and the substring then starts at 0.
                String ext = path.substring(path.lastIndexOf(".") + 1, path.length());
                presenter.updateAliYun(ext, path);
                break;
            default:
                break;
        }
    }
}
