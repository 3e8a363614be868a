/*
 * A bottom confirmation dialog that asks whether to leave the current session and join or create
 * another. One of the quit*Dialog methods stores the session kind in type, the target in joinType,
 * plus the room data and a callback, then shows the dialog and hides the floating window. onCreate
 * builds the prompt text from type and joinType. A tap on the right button runs the exit that
 * matches type, then finishes the play room activity and calls handleSuccess. Every dismiss shows
 * the floating window again and calls onCancel.
 */
package com.velveza.dianbo.tools.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.velveza.dianbo.R;
import com.velveza.dianbo.base.activity.BaseAppManager;
import com.velveza.dianbo.base.dialog.BaseDialog;
import com.velveza.dianbo.main.util.MainInterceptUtil;
import com.velveza.dianbo.playroom.utils.FloatWindowManager;
import com.velveza.dianbo.playroom.view.PlayRoomActivity;

public class InterceptDialog extends BaseDialog implements View.OnClickListener , DialogInterface.OnDismissListener {
    private TextView roomName;
    private TextView playName;
    private TextView left;
    private TextView right;
    /**
     * Session being left: 1 from quit1v1Dialog, 2 multi, 3 chat, 4 match, 5 new match. It picks
     * both the prompt and the exit action in onClick.
     */
    private int type;
    private String roomId;
    private boolean isOwner;
    /**
     * Target of the switch; 1 to 6 pick the prompt ending, and other values leave playName with
     * its layout text.
     */
    private int joinType;

    /**
     * Fields are set before show() because show() runs onCreate on first display, and onCreate
     * reads type and joinType to build the prompt.
     */
    public void quit1v1Dialog(String roomId, int joinType,HandleSuccessCallBack dCallBack) {
        type = 1;
        this.roomId = roomId;
        this.joinType = joinType;
        this.quitSuccessCallBack = dCallBack;
        show();
        // Hidden while the dialog is up; onDismiss shows it again.
        FloatWindowManager.hide();
        setOnDismissListener(this);
    }


    /**
     * isOwner is used only here and is forwarded to MainInterceptUtil.quitMultiRoom.
     */
    public void quitMultiDialog(boolean isOwner, String roomId, int joinType,HandleSuccessCallBack dCallBack) {
        type = 2;
        this.roomId = roomId;
        this.isOwner = isOwner;
        this.joinType = joinType;
        this.quitSuccessCallBack = dCallBack;
        show();
        FloatWindowManager.hide();
        setOnDismissListener(this);
    }

    /**
     * No room id is stored; the chat exit in onClick only finishes the activity and makes no
     * MainInterceptUtil call.
     */
    public void quitChatDialog(int joinType, HandleSuccessCallBack dCallBack) {
        type = 3;
        this.joinType = joinType;
        this.quitSuccessCallBack = dCallBack;
        show();
        FloatWindowManager.hide();
        setOnDismissListener(this);
    }

    public void quitMatchDialog(int joinType, HandleSuccessCallBack dCallBack) {
        type = 4;
        this.joinType = joinType;
        this.quitSuccessCallBack = dCallBack;
        show();
        FloatWindowManager.hide();
        setOnDismissListener(this);
    }

    /**
     * Exits through quit1v1Room like type 1, but its prompt uses the match wording of type 4.
     */
    public void quitNewMatchDialog(String roomId, int joinType, HandleSuccessCallBack dCallBack) {
        type = 5;
        this.roomId = roomId;
        this.joinType = joinType;
        this.quitSuccessCallBack = dCallBack;
        show();
        FloatWindowManager.hide();
        setOnDismissListener(this);
    }


    /**
     * handleSuccess follows a completed exit; onCancel is called from onDismiss on every
     * dismissal.
     */
    public interface HandleSuccessCallBack {
        public void handleSuccess();

        public void onCancel();
    }

    private HandleSuccessCallBack quitSuccessCallBack;

    public InterceptDialog(@NonNull Context context) {
        super(context, R.style.DialogTheme_Hide);
    }

    /**
     * Bottom-aligned and full width; an outside touch or the back key cancels it, which also ends
     * in onDismiss.
     */
    @Override
    public Builder createBuilder() {
        return new Builder<>()
                .layoutId(R.layout.dialog_main_intercept)
                .widthFill(true)
                .gravity(Gravity.BOTTOM)
                .outTouchCancle(true)
                .backKeyCancel(true)
                .themeId(R.style.DialogTheme_Dim);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // A ContextThemeWrapper is unwrapped to its base context before it is passed to
        // FloatWindowManager.show.
        if (getContext() != null) {
            if (getContext() instanceof ContextThemeWrapper) {
                FloatWindowManager.show(((ContextThemeWrapper) getContext()).getBaseContext());
            } else {
                FloatWindowManager.show(getContext());
            }
        }
        // Runs after the right button too, because onClick always ends with dismiss(), so a caller
        // gets onCancel even on the success path.
        if (quitSuccessCallBack != null) {
            quitSuccessCallBack.onCancel();
        }
    }

    /**
     * Usable only after onCreate has run, since roomName is null until then.
     */
    public void setName(String name) {
        this.roomName.setText(name);
    }

    /**
     * Null or empty names keep the current labels. Like setName, this needs onCreate to have run
     * first.
     */
    public void setBtnName(String leftName, String rightName) {
        if (!TextUtils.isEmpty(leftName)) {
            this.left.setText(leftName);
        }
        if (!TextUtils.isEmpty(rightName)) {
            this.right.setText(rightName);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        roomName = (TextView) findViewById(R.id.tv_roomName);
        playName = (TextView) findViewById(R.id.tv_playName);
        left = (TextView) findViewById(R.id.tv_left);
        right = (TextView) findViewById(R.id.tv_right);

        // Default labels; setBtnName can replace them later.
        left.setText("取消");
        right.setText("退出并加入");

        // Outer switch picks the wording for what is left and inner switch the target. For
        // example, type 3 with joinType 3 asks about leaving the current screening hall for a new
        // one. Types 4 and 5 share identical texts, as do joinType 4 and 6.
        switch (type) {
            case 1:
            case 2:
                switch (joinType) {
                    case 1:
                    case 2:
                        playName.setText("是否退出当前房间并加入新的房间？");
                        break;
                    case 3:
                        playName.setText("是否退出当前房间并加入新的放映厅？");
                        break;
                    case 4:
                        playName.setText("是否退出当前房间并加入新的随缘匹配？");
                        break;
                    case 5:
                        playName.setText("是否退出当前房间并创建房间？");
                        break;
                    case 6:
                        playName.setText("是否退出当前房间并加入新的随缘匹配？");

                        break;
                }
                break;
            case 3:
                switch (joinType) {
                    case 1:
                    case 2:
                        playName.setText("是否退出当前放映厅并加入新的房间？");
                        break;
                    case 3:
                        playName.setText("是否退出当前放映厅并加入新的放映厅？");
                        break;
                    case 4:
                        playName.setText("是否退出当前放映厅并加入新的随缘匹配？");
                        break;
                    case 5:
                        playName.setText("是否退出当前放映厅并创建房间？");
                        break;
                    case 6:
                        playName.setText("是否退出当前放映厅并加入新的随缘匹配？");

                        break;
                }
                break;
            case 4:
                switch (joinType) {
                    case 1:
                    case 2:
                        playName.setText("是否退出当前随缘匹配并加入新的房间？");
                        break;
                    case 3:
                        playName.setText("是否退出当前随缘匹配并加入新的放映厅？");
                        break;
                    case 4:
                        playName.setText("是否退出当前随缘匹配并加入新的随缘匹配？");
                        break;
                    case 5:
                        playName.setText("是否退出当前随缘匹配并创建房间？");
                        break;
                    case 6:
                        playName.setText("是否退出当前随缘匹配并加入新的随缘匹配？");

                        break;
                }
                break;
            case 5:
                switch (joinType) {
                    case 1:
                    case 2:
                        playName.setText("是否退出当前随缘匹配并加入新的房间？");
                        break;
                    case 3:
                        playName.setText("是否退出当前随缘匹配并加入新的放映厅？");
                        break;
                    case 4:
                        playName.setText("是否退出当前随缘匹配并加入新的随缘匹配？");
                        break;
                    case 5:
                        playName.setText("是否退出当前随缘匹配并创建房间？");
                        break;
                    case 6:
                        playName.setText("是否退出当前随缘匹配并加入新的随缘匹配？");

                        break;
                }
                break;
        }
        left.setOnClickListener(this);
        right.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left:
                dismiss();
                break;
            case R.id.tv_right:
                // Read once per click; the async callbacks below finish this instance, or nothing
                // if it was null at click time.
                final PlayRoomActivity playRoomActivity = BaseAppManager.getPlayRoomActivity();
                switch (type){
                    case 1:
                        // The activity is finished and the caller told only when MainInterceptUtil
                        // reports success.
                        MainInterceptUtil.quit1v1Room(getContext(), roomId,new MainInterceptUtil.HandleSuccessCallBack(){
                            @Override
                            public void handleSuccess() {
                                if(playRoomActivity!=null)
                                    playRoomActivity.finish();
                                if(quitSuccessCallBack!=null)
                                    quitSuccessCallBack.handleSuccess();
                            }
                        });
                        break;
                    case 2:
                        MainInterceptUtil.quitMultiRoom(getContext(),isOwner,roomId,new MainInterceptUtil.HandleSuccessCallBack(){
                            @Override
                            public void handleSuccess() {
                                if(playRoomActivity!=null)
                                    playRoomActivity.finish();
                                if(quitSuccessCallBack!=null)
                                    quitSuccessCallBack.handleSuccess();
                            }
                        });
                        break;
                    case 3:
                        // Chat and match exits make no call and finish at once.
                        if(playRoomActivity!=null)
                            playRoomActivity.finish();
                        if(quitSuccessCallBack!=null)
                            quitSuccessCallBack.handleSuccess();
                        break;
                    case 4:
                        if(playRoomActivity!=null)
                            playRoomActivity.finish();
                        if(quitSuccessCallBack!=null)
                            quitSuccessCallBack.handleSuccess();
                        break;

                    case 5:
                        MainInterceptUtil.quit1v1Room(getContext(), roomId,new MainInterceptUtil.HandleSuccessCallBack(){
                            @Override
                            public void handleSuccess() {
                                if(playRoomActivity!=null)
                                    playRoomActivity.finish();
                                if(quitSuccessCallBack!=null)
                                    quitSuccessCallBack.handleSuccess();
                            }
                        });
                        break;

                }
                // Dismisses right away, without waiting for the async exits, so onDismiss and its
                // onCancel run before any later handleSuccess.
                dismiss();
                break;
        }
    }
}
