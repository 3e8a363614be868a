/*
 * A bottom dialog that asks the user what to do about a room they are still in. Each show method
 * first records a scene in openSceneType (1 normal, 2 not normal) and the matching scene fields,
 * then calls show(). onClick reads those fields when a button is tapped. The left button quits the
 * current room through MainInterceptUtil, sometimes joining another room afterwards. The right
 * button goes back to the old room or opens the chat box. Fields keep their values between shows.
 */
package com.velveza.dianbo.main.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.velveza.dianbo.R;
import com.velveza.dianbo.base.dialog.BaseDialog;
import com.velveza.dianbo.chat.utils.InterceptHandle;
import com.velveza.dianbo.main.util.MainInterceptUtil;
import com.velveza.dianbo.tools.utils.Check;
import com.velveza.dianbo.tools.utils.PrefUtils;

public class MainInterceptDialog extends BaseDialog implements View.OnClickListener {

    private TextView roomName;
    private TextView playName;
    private TextView left;
    private TextView right;

    //正常
    private int normalSceneType;//1多人 2 1v1 3聊天盒子和圈播
    /**
     * Id of the room the user is in now. It is passed to the quit and return calls.
     */
    private String tendId;
    private boolean isOwner;
    /**
     * Set only by showQuitCreateDialog. It is handed to the quit call when the scene type is 5.
     */
    private MainInterceptUtil.HandleSuccessCallBack callBack;

    //不正常
    private int unNormalMultiSceneType;//5 退出并销毁房间
    /**
     * Same values as unNormalMultiSceneType; 0 means not set.
     */
    private int unNormal1v1SceneType;
    /**
     * Room to join after the current one is quit.
     */
    private String newTendId;
    private String playListId;
    private int openSceneType;//1 正常 2 不正常

    /**
     * Not cancelable, and the builder turns off outside-touch and back-key cancel, so only the two
     * buttons close the dialog.
     */
    public MainInterceptDialog(@NonNull Context context) {
        super(context, R.style.DialogTheme_Dim);
        setCancelable(false);
    }

    @Override
    public Builder createBuilder() {
        return new Builder()
                .layoutId(R.layout.dialog_main_intercept)
                .widthFill(true)
                .gravity(Gravity.BOTTOM)
                .outTouchCancle(false)
                .backKeyCancel(false)
                .themeId(R.style.DialogTheme_Dim);
    }

    public void showNormalMultiDialog(String tendId, boolean isOwner) {
        openSceneType = 1;
        normalSceneType = 1;
        this.isOwner = isOwner;
        this.tendId = tendId;
        show();
    }

    public void showNormal1v1Dialog(String tendId) {
        openSceneType = 1;
        normalSceneType = 2;
        this.tendId = tendId;
        show();
    }

    /**
     * The chat scene stores only the playlist id, which the right button uses.
     */
    public void showNormalChatDialog(String playlistId) {
        openSceneType = 1;
        normalSceneType = 3;
        playListId = playlistId;
        show();
    }

    /**
     * Any type other than 5 is passed unchanged to quitMultiRoomJoin as its scene type.
     */
    public void showUnNormalMultiDialog(int type, String roomIdUserId, String newRoomIdUserId, boolean isOwner, String playId) {
        openSceneType = 2;
        unNormalMultiSceneType = type;
        tendId = roomIdUserId;
        newTendId = newRoomIdUserId;
        this.isOwner = isOwner;
        playListId = playId;
        show();
    }

    public void showUnNormal1v1Dialog(int type, String roomIdUserId, String newRoomIdUserId, String playId) {
        openSceneType = 2;
        tendId = roomIdUserId;
        newTendId = newRoomIdUserId;
        playListId = playId;
        unNormal1v1SceneType = type;
        show();
    }

    /**
     * Maps normalSceneType 1 to the multi-room type 5 and 2 to the 1v1 type 5; any other value
     * sets neither. Example: showQuitCreateDialog(2, id, false, cb) sets unNormal1v1SceneType to
     * 5, so the left button calls quit1v1Room with cb and closes the dialog at once.
     */
    public void showQuitCreateDialog(int normalSceneType, String roomIdUserId, boolean isOwner, MainInterceptUtil.HandleSuccessCallBack callBack) {
        openSceneType = 2;
        if (normalSceneType == 1) {
            unNormalMultiSceneType = 5;
        } else if (normalSceneType == 2) {
            unNormal1v1SceneType = 5;
        }
        tendId = roomIdUserId;
        this.isOwner = isOwner;
        this.callBack = callBack;
        show();
    }

    /**
     * The text views are found in onCreate, which Android runs on the first show(), so call this
     * after showing.
     */
    public void setName(String oldName, String newName) {
        roomName.setText(oldName);
        playName.setText(newName);
    }

    /**
     * An empty or null label keeps the text from the layout.
     */
    public void setBtnName(String leftText, String rightText) {
        if (!TextUtils.isEmpty(leftText)) {
            left.setText(leftText);
        }
        if (!TextUtils.isEmpty(rightText)) {
            right.setText(rightText);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        roomName = (TextView) findViewById(R.id.tv_roomName);
        playName = (TextView) findViewById(R.id.tv_playName);
        left = (TextView) findViewById(R.id.tv_left);
        right = (TextView) findViewById(R.id.tv_right);
        left.setOnClickListener(this);
        right.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.tv_left:
                switch (openSceneType) {
                    case 1:
                        switch (normalSceneType) {
                            case 1:
                                // The dialog closes only when quitMultiRoom reports success
                                // through the callback, so it stays open if the quit does not
                                // complete.
                                MainInterceptUtil.quitMultiRoom(getContext(), isOwner, tendId, new MainInterceptUtil.HandleSuccessCallBack() {
                                    @Override
                                    public void handleSuccess() {
                                        dismiss();
                                    }
                                });
                                break;
                            case 2:
                                MainInterceptUtil.quit1v1Room(getContext(), tendId, new MainInterceptUtil.HandleSuccessCallBack() {
                                    @Override
                                    public void handleSuccess() {
                                        dismiss();
                                    }
                                });
                                break;
                            case 3:
                                // Chat scene: removes the stored temp_chat_room preference and
                                // closes without calling any room API.
                                PrefUtils.remove(getContext(), "temp_chat_room");
                                dismiss();
                                break;
                        }
                        break;
                    case 2:
                        // The multi-room type is checked before the 1v1 type, so when both are
                        // nonzero the multi-room branch runs.
                        if (unNormalMultiSceneType != 0) {
                            if (unNormalMultiSceneType == 5) {
                                // Type 5 gives the caller's callback to the quit call and closes
                                // the dialog straight away, without waiting for the result.
                                MainInterceptUtil.quitMultiRoom(getContext(), isOwner, tendId, callBack);
                                dismiss();
                            } else {
                                // Quits the current room and moves to newTendId with the given
                                // scene type, closing only on success.
                                MainInterceptUtil.quitMultiRoomJoin(getContext(), isOwner, tendId, newTendId, playListId, unNormalMultiSceneType, new MainInterceptUtil.HandleSuccessCallBack() {
                                    @Override
                                    public void handleSuccess() {
                                        dismiss();
                                    }
                                });
                            }

                        } else if (unNormal1v1SceneType != 0) {
                            if (unNormal1v1SceneType == 5) {
                                MainInterceptUtil.quit1v1Room(getContext(), tendId, callBack);
                                dismiss();
                            } else {
                                MainInterceptUtil.quit1v1RoomJoin(getContext(), tendId, newTendId, playListId, unNormal1v1SceneType, new MainInterceptUtil.HandleSuccessCallBack() {
                                    @Override
                                    public void handleSuccess() {
                                        dismiss();
                                    }
                                });
                            }
                        }
                        break;
                }
                break;
            case R.id.tv_right:
                // In the chat scene the playlist id is converted to a long and the chat box opens.
                // Every other scene returns to the tendId room. Either way the dialog closes.
                if (openSceneType == 1 && normalSceneType == 3) {
                    InterceptHandle.toCBoxes(getContext(), Check.longNum(playListId));
                } else {
                    MainInterceptUtil.toOldRoom(getContext(), tendId);
                }
                dismiss();
                break;
        }
    }
}
