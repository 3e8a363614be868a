/*
 * Chat-list view holder for messages this build cannot render. It shows a bubble with the sender's
 * nickname and a fixed upgrade prompt, and tapping the bubble opens a confirm dialog that starts
 * DownLoadApkNewest when accepted. The base class drives the order of calls: getContentResId picks
 * the layout, inflateContentView looks up the three views once, and bindContentView runs on every
 * bind to restyle them by message direction and attach the click listener.
 */
package com.netease.nim.uikit.session.viewholder;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nim.uikit.session.activity.DownLoadApkNewest;
import com.netease.nim.uikit.tools.NimDialogAlert;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public class MsgViewHolderUnknown extends MsgViewHolderBase {

    protected TextView bodyTextView;
    protected TextView nameTextView;
    public LinearLayout contentView;


    public MsgViewHolderUnknown(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_unknown;
    }

    @Override
    protected boolean isShowHeadImage() {
        // Chat rooms show no avatar; every other session type does.
        return message.getSessionType() != SessionTypeEnum.ChatRoom;
    }

    @Override
    protected void inflateContentView() {
        // The casts assume the layout declares these ids with these view types; a mismatch fails
        // here with a ClassCastException.
        contentView = (LinearLayout) findViewById(R.id.message_item_unsupport_container);
        bodyTextView = (TextView) findViewById(R.id.nim_message_item_text_body);

        nameTextView = (TextView) findViewById(R.id.nim_message_item_text_name);
    }

    @Override
    protected void bindContentView() {
        // Runs first on every bind because holders are reused. A view last bound to a sent message
        // keeps its right-side background, gravity and padding until layoutDirection resets them
        // for the current message.
        layoutDirection();

        // Fixed grey name color for both directions.
        nameTextView.setTextColor(Color.parseColor("#9F9FA3"));

        nameTextView.setText(message.getFromNick());

        bodyTextView.setText("当前版本不能接收该信息，请升级版本");
        // Each bind replaces the previous listener, and each tap builds a fresh NimDialogAlert and
        // dialog instead of reusing one.
        contentView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NimDialogAlert upgradleDialog = new NimDialogAlert();
                upgradleDialog.setmOnUnporrtUpgradleListen(new NimDialogAlert.OnUnporrtUpgradleListen() {
                    @Override
                    public void onUngradleClick() {
                        //更新
                        Intent it = new Intent(context, DownLoadApkNewest.class);
                        context.startActivity(it);
                    }

                    @Override
                    public void onCancleUpgradleCick() {
                        //取消
                    }
                });
                // createUnsupportUpgradeDialog may return null, in which case the tap does
                // nothing.
                Dialog unsupportUpgradeDialog = upgradleDialog.createUnsupportUpgradeDialog(contentContainer.getContext(), "是否升级新版本", true);
                if (unsupportUpgradeDialog != null) {
                    unsupportUpgradeDialog.show();
                }
            }
        });
    }

    /**
     * 应该根据消息的收发类型设置气泡、padding
     */
    private void layoutDirection() {
        // Received messages get the left bubble with left gravity and 15dp on the left and 10dp on
        // the right; sent messages mirror this on the right. The name has zero bottom padding, so
        // only the body's 8dp top padding separates it from the body text.
        if (isReceivedMessage()) {
            contentView.setBackgroundResource(R.drawable.left_msg_old_bg);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) nameTextView.getLayoutParams();
            // Gravity is changed on the existing LayoutParams and then reapplied with
            // setLayoutParams, so the reused view picks up the side of the current message rather
            // than keeping the side from its last bind.
            params.gravity = Gravity.LEFT;
            nameTextView.setLayoutParams(params);
            LinearLayout.LayoutParams paramsB = (LinearLayout.LayoutParams) bodyTextView.getLayoutParams();
            paramsB.gravity = Gravity.LEFT;//一定要
            bodyTextView.setLayoutParams(paramsB);
            nameTextView.setPadding(ScreenUtil.dip2px(15f), ScreenUtil.dip2px(8f), ScreenUtil.dip2px(10f), ScreenUtil.dip2px(0f));
            bodyTextView.setPadding(ScreenUtil.dip2px(15f), ScreenUtil.dip2px(8f), ScreenUtil.dip2px(10f), ScreenUtil.dip2px(8f));
        } else {
            contentView.setBackgroundResource(R.drawable.right_msg_old_bg);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) nameTextView.getLayoutParams();
            params.gravity = Gravity.RIGHT;
            nameTextView.setLayoutParams(params);
            LinearLayout.LayoutParams paramsB = (LinearLayout.LayoutParams) bodyTextView.getLayoutParams();
            paramsB.gravity = Gravity.RIGHT; //一定要
            bodyTextView.setLayoutParams(paramsB);
            nameTextView.setPadding(ScreenUtil.dip2px(10f), ScreenUtil.dip2px(8f), ScreenUtil.dip2px(15f), ScreenUtil.dip2px(0f));
            bodyTextView.setPadding(ScreenUtil.dip2px(10f), ScreenUtil.dip2px(8f), ScreenUtil.dip2px(15f), ScreenUtil.dip2px(8f));
        }
    }
}
