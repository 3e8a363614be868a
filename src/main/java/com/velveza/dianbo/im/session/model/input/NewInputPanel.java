/*
 * Builds and drives a chat input bar: a text box, emoji/sticker picker, a "more" panel with photo
 * and gallery actions, a call button and a look button, all found by id in a given view. Clicks,
 * touches, emoji callbacks and window layout changes funnel into switchKeyboardLayout, which moves
 * the bar through four button states (1 closed, 2 emoji, 3 text, 4 more) and reports them to an
 * optional listener. Text is sent through the container's proxy, and a throttled typing notice is
 * sent while the user types. Delayed runnables on one UI handler show or hide the picker, panel
 * and soft keyboard, and every hide path cancels the matching pending show. onActivityResult
 * routes picker results back to the action list passed to the constructor.
 */
package com.velveza.dianbo.im.session.model.input;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.ait.AitTextChangeListener;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nim.uikit.session.SessionCustomization;
import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nim.uikit.session.actions.ImageAction;
import com.netease.nim.uikit.session.actions.TakePhotoAction;
import com.netease.nim.uikit.session.emoji.IEmoticonSelectedListener;
import com.netease.nim.uikit.session.emoji.MoonUtil;
import com.netease.nim.uikit.session.module.Container;
import com.netease.nim.uikit.session.utils.custommsgattach.CustomAttachmentType;
import com.netease.nim.uikit.session.utils.custommsgattach.ImageUrlAttachment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.CustomNotificationConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.velveza.dianbo.R;
import com.velveza.dianbo.chat.view.expression.ManageExpressActivity;
import com.velveza.dianbo.im.session.model.emoji.EmoticonPickerView;
import com.velveza.dianbo.im.session.model.emoji.StickerManager;
import com.velveza.dianbo.tools.picker.PhotoPickerActivity;
import com.velveza.dianbo.tools.utils.LogUtil;

import java.util.List;

/**
 * Acts as the emoticon picker's listener, since showEmojiLayout hands itself to the picker through
 * show(this).
 */
public class NewInputPanel implements  IEmoticonSelectedListener, AitTextChangeListener {
    private static final String TAG = "MsgSendLayout";
    /**
     * Milliseconds to wait before showing the soft keyboard or the picker; the pending runnable is
     * removed again by hideInputMethod or hideEmojiLayout.
     */
    private static final int SHOW_LAYOUT_DELAY = 200;
    private TextWatcher aitTextWatcher;
    private InputListener inputListener;
    protected View view;
    protected Container container;
    protected Handler uiHandler;
    private View offKeyboard;
    private View fl_more;
    private View fl_look;

    private View lookRed, moreRed;
    private View rl_look;
    protected EditText messageEditText;
    protected View messageInputBar;

    protected View emojiButtonInInputBar;
    protected View sendMessageButtonInInputBar;
    protected LinearLayout messageActivityBottomLayout;
    private List<BaseAction> actions;
    public EmoticonPickerView emoticonPickerView;
    private ImageView closeLayout;

    protected View actionPanelBottomLayout;  // 更多布局

    private ImageAction imageAction;// 发送图片
    private TakePhotoAction takePhotoAction;// 拍照

    /**
     * Last visible window height in pixels, used as the baseline for keyboard detection; 0 means
     * not yet sampled.
     */
    private int rootViewVisibleHeight;
    private View rootView;
    /**
     * Starts true, so the cursor is only moved to the end on a show that follows a hideInputMethod
     * call.
     */
    private boolean isKeyboardShowed = true;
    //判断是否机器人会话
    private boolean isRobotSession;

    private ImageView moreAdd;
    protected View photo, picture;//相册,拍摄
    private CloseListener closeListener;
    private ImageView voice;
    protected View call;
    private ImageView imgLook;
    protected View keyboard;
    protected View midAll;
    /**
     * Time in milliseconds of the last typing notice; starting at 0 lets the first keystroke send
     * one.
     */
    private long typingTime = 0;

    /**
     * Starts at -1 so that the first switchKeyboardLayout(1) call from init is not skipped by the
     * same-state guard.
     */
    private int keyboardState = -1;

    /**
     * Read only when entering state 1, to decide whether the call button reappears.
     */
    private boolean isHideCall = false; // 是否隐藏通话按钮

    /**
     * The container must already hold an activity and the view must contain every id looked up in
     * initViews, because init runs from the constructor and dereferences them.
     */
    public NewInputPanel(Container container, View view, List<BaseAction> actions) {
        this.container = container;
        this.view = view;
        this.actions = actions;

        uiHandler = new Handler();

        // sticker
        StickerManager.getInstance().init();

        init();
    }

    public void onPause() {
        // do nothing
    }

    public void onDestroy() {
        // do nothing
    }

    /**
     * 是否折叠，如果已经是折叠的，返回false
     */
    public boolean collapse(boolean immediately) {
        // Computed before hiding starts; && binds tighter than ||, so this is true when either the
        // picker or the more panel is present and visible.
        boolean respond = emoticonPickerView != null && (emoticonPickerView.getVisibility() == View.VISIBLE) ||
                (actionPanelBottomLayout != null && actionPanelBottomLayout.getVisibility() == View.VISIBLE);
        hideAllInputLayout(immediately);
        // Runs at once, while the hiding itself is posted to the handler, so the button bar resets
        // before the panels disappear.
        switchKeyboardLayout(1);
        return respond;
    }

    public void addAitTextWatcher(TextWatcher watcher) {
        // Only one watcher is held and a later call replaces it; the text box's own watcher
        // forwards its three callbacks to it.
        aitTextWatcher = watcher;
    }

    private void init() {
        // Must run first, since every later step uses the views found here; restoreText(false)
        // only refreshes the send and more buttons without clearing text.
        initViews();
        initGuide();
        initInputBarListener();
        initTextEdit();
        restoreText(false);
        // 向子类提供定制信息
        for (int i = 0; i < actions.size(); i++) {
            // Each action gets its list position, which is the same position onActivityResult uses
            // (after subtracting one) to pick the action from the upper byte of a request code.
            actions.get(i).setIndex(i);
            actions.get(i).setContainer(container);
        }

        // Takes effect because keyboardState is still -1 here.
        switchKeyboardLayout(1);//初始化应该是关闭键盘的，及1
    }

    /**
     * **************************************** 定制化 **********************************************
     */

    /**
     * 定制化UI
     */
    public void setCustomization(SessionCustomization customization) {
        this.customization = customization;
    }

    private SessionCustomization customization;

    public void reload(Container container, SessionCustomization customization) {
        // Later clicks on photo and gallery set this new container on their actions again, and
        // message sends use it.
        this.container = container;
        this.setCustomization(customization);
    }

    public void setCallBg(int rId) {
        voice.setImageResource(rId);
    }
    /**
     * ****************************** 布局 ********************************
     */
    /**
     * 初始化布局组件
     */
    private void initViews() {
        fl_more = view.findViewById(R.id.fl_input_more);
        fl_look = view.findViewById(R.id.fl_input_look);
        imgLook = view.findViewById(R.id.img_input_look);
        rl_look = view.findViewById(R.id.rl_input_look);
        lookRed = view.findViewById(R.id.view_red_dot);
        moreRed = view.findViewById(R.id.input_more_dot);
        offKeyboard = view.findViewById(R.id.off_keyboard);
        messageActivityBottomLayout = (LinearLayout) view.findViewById(R.id.messageActivityBottomLayout);
        messageInputBar = view.findViewById(R.id.textMessageLayout);
        emojiButtonInInputBar = view.findViewById(R.id.input_emotion);
        keyboard = view.findViewById(R.id.input_keyboard);
        sendMessageButtonInInputBar = view.findViewById(R.id.buttonSendMessage);
        messageEditText = (EditText) view.findViewById(R.id.editTextMessage);
        closeLayout = view.findViewById(R.id.input_close_emotion);
        moreAdd = view.findViewById(R.id.input_more);
        photo = view.findViewById(R.id.rl_input_take);
        picture = view.findViewById(R.id.rl_input_photo);
        voice = view.findViewById(R.id.image_input_call);
        call = view.findViewById(R.id.input_call);

        emoticonPickerView = (EmoticonPickerView) view.findViewById(R.id.emoticon_picker_view);
        // Option 0 sends the typed text and option 1 opens the management screen; any other option
        // is ignored.
        emoticonPickerView.setSendListener(new EmoticonPickerView.SendListener() {
            @Override
            public void onSendMessage(int option) {
                if (option == 0) {//发送
                    onTextMessageSendButtonPressed();
                } else if (option == 1) {//管理
                    ManageExpressActivity.open(container.activity);
                }
            }
        });
        actionPanelBottomLayout = view.findViewById(R.id.ll_more_switch);
        midAll = view.findViewById(R.id.ll_midALl);

        // Watches the whole window's decor view, so any change to the visible frame, such as the
        // soft keyboard opening or closing, triggers the check below.
        rootView = container.activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect r = new Rect();
                        rootView.getWindowVisibleDisplayFrame(r);
                        int visibleHeight = r.height();
                        // The first callback only records the baseline height.
                        if (rootViewVisibleHeight == 0) {
                            rootViewVisibleHeight = visibleHeight;
                            return;
                        }
                        if (rootViewVisibleHeight == visibleHeight) {
                            return;
                        }
                        // A drop of more than 200 px is taken as the keyboard opening and only
                        // moves the baseline; changes of 200 px or less are ignored and leave the
                        // baseline where it was.
                        if (rootViewVisibleHeight - visibleHeight > 200) {
                            rootViewVisibleHeight = visibleHeight;
                            return;
                        }
                        // A rise of more than 200 px is taken as the keyboard closing; for
                        // example, going from 1100 to 1920 px resets the bar to state 1, but only
                        // when neither the picker nor the more panel is showing, so closing the
                        // keyboard to reveal a panel keeps that panel's state.
                        if (visibleHeight - rootViewVisibleHeight > 200) {
                            rootViewVisibleHeight = visibleHeight;

                            if (actionPanelBottomLayout.getVisibility() == View.GONE && emoticonPickerView.getVisibility() == View.GONE) {
                                switchKeyboardLayout(1);
                            }
                        }
                    }
                });
    }

    private void initGuide() {
        // The more panel's red dot and the look frame start hidden.
        moreRed.setVisibility(View.GONE);
        fl_look.setVisibility(View.GONE);
    }

    public void setLookClick(boolean isClickAble) {
        // When clickable, taps on the look row reach clickListener, which clears the red dot and
        // passes the view to closeListener.
        if (isClickAble) {
            rl_look.setOnClickListener(clickListener);
            imgLook.setImageResource(R.mipmap.ic_input_look);
        } else {
            rl_look.setOnClickListener(null);
            imgLook.setImageResource(R.mipmap.ic_input_unlook);
        }
    }

    /**
     * ******************************** 消息发送 *******************************************
     */
    private void initInputBarListener() {
        // 添加输入栏布局监听
        emojiButtonInInputBar.setOnClickListener(clickListener);
        // All bar buttons share one listener that tells them apart by identity.
        sendMessageButtonInInputBar.setOnClickListener(clickListener);
        photo.setOnClickListener(clickListener);
        picture.setOnClickListener(clickListener);
        closeLayout.setOnClickListener(clickListener);
        call.setOnClickListener(clickListener);
        keyboard.setOnClickListener(clickListener);
        moreAdd.setOnClickListener(clickListener);
        offKeyboard.setOnClickListener(clickListener);
    }

    /**
     * closeListener is called without a null check, so setCloseListener must be called before the
     * call or look buttons can be tapped.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == sendMessageButtonInInputBar) {//发送消息
                onTextMessageSendButtonPressed();//文本消息发送
            } else if (v == emojiButtonInInputBar) { // 切换到表情布局
                // The state changes to 2 before the picker is toggled, so the button bar already
                // shows the keyboard button when the picker appears.
                switchKeyboardLayout(2);//主动初始表情切换键盘
                toggleEmojiLayout();//显示切换表情键盘布局
            } else if (v == call) {
                closeListener.onClose(v);
            } else if (v == photo) {
                // Each action is created on first use and then reused, but gets the current
                // container on every click so a container swapped in by reload is used.
                if (takePhotoAction == null) {
                    takePhotoAction = new TakePhotoAction();
                }
                takePhotoAction.setContainer(container);
                takePhotoAction.onClick();
            } else if (v == picture) {
                if (imageAction == null) {
                    imageAction = new ImageAction();
                }
                Log.d("image", "cccccc-picture");
                imageAction.setContainer(container);
                imageAction.onClick();
            } else if (v == closeLayout) {
                hideAllInputLayout(true);//隐藏所有输入栏
                switchKeyboardLayout(1);//默认关闭状态
            } else if (v == keyboard) {
                // Returns to text input and brings up the soft keyboard after the show delay.
                switchToTextLayout(true);//发送消息布局的所有动作(显示表情键盘)
            } else if (v == moreAdd) {
                // The keyboard and picker are hidden first so the more panel does not share the
                // screen with them; state 4 then shows the close button.
                hideInputMethod();//隐藏输入栏
                hideEmojiLayout();//隐藏表情布局
                showActionPanelLayout();//展开更多布局
                switchKeyboardLayout(4);//更多键盘
            } else if (v == offKeyboard) {
                // Behaves the same as the close button: everything is hidden and the bar returns
                // to state 1.
                hideAllInputLayout(true);//隐藏所有输入栏
                switchKeyboardLayout(1);//默认关闭状态
            } else if (v == rl_look) {//猜你想说
                lookRed.setVisibility(View.GONE);
                closeListener.onClose(v);
            }
        }
    };

    private OnSoftKeyBoardChangeListener keyBoardChangeListener;

    /**
     * keyBoardShow is called on entering state 1, and keyBoardHide then helloSaySmall on entering
     * states 2, 3 or 4; none are called while no listener is set.
     */
    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow();

        void keyBoardHide();

        void helloSaySmall();
    }

    /**
     * 1~4文本键盘状态值
     *
     * @param state
     */
    private void switchKeyboardLayout(int state) {
        // Each case runs only when the state actually changes, so repeated calls with the same
        // value do nothing, and values other than 1 to 4 change neither the views nor
        // keyboardState.
        switch (state) {
            case 1://初始化，关闭键盘
                if (keyboardState != state) {
                    emojiButtonInInputBar.setVisibility(View.VISIBLE);//表情图标
                    keyboard.setVisibility(View.GONE);//键盘状态
                    closeLayout.setVisibility(View.GONE);
                    if (isHideCall) {
                        call.setVisibility(View.GONE);
                    } else {
                        call.setVisibility(View.VISIBLE);
                    }
                    // Text that is empty after trimming shows the more button; any other text
                    // shows the send button instead.
                    if (TextUtils.isEmpty(messageEditText.getText().toString().trim())) {
                        sendMessageButtonInInputBar.setVisibility(View.GONE);//发送按钮为隐藏
                        fl_more.setVisibility(View.VISIBLE);//更多
                    } else {
                        sendMessageButtonInInputBar.setVisibility(View.VISIBLE);//发送按钮为显示状态
                        fl_more.setVisibility(View.GONE);//更多
                    }
                    // The off-keyboard view, the listener callback and the proxy's expand notice
                    // are all tied to having a listener.
                    if (keyBoardChangeListener != null) {
                        offKeyboard.setVisibility(View.GONE);
                        keyBoardChangeListener.keyBoardShow();//显示键盘
                        container.proxy.onInputPanelExpand();
                    }
                    keyboardState = state;
                }
                break;
            // Emoji state: the keyboard button replaces the emoji button, and call, send and close
            // are hidden.
            case 2://表情布局状态
                if (keyboardState != state) {
                    keyboard.setVisibility(View.VISIBLE);
                    fl_more.setVisibility(View.VISIBLE);//更多
                    call.setVisibility(View.GONE);
                    emojiButtonInInputBar.setVisibility(View.GONE);
                    sendMessageButtonInInputBar.setVisibility(View.GONE);
                    closeLayout.setVisibility(View.GONE);
                    if (keyBoardChangeListener != null) {//设置监听不为空
                        offKeyboard.setVisibility(View.VISIBLE);
                        keyBoardChangeListener.keyBoardHide();//键盘隐藏(主动隐藏)
                        keyBoardChangeListener.helloSaySmall();//猜你想说
                    }
                    keyboardState = state;
                }
                break;
            // Text state: the call button is hidden, and send or more is chosen from the trimmed
            // text as in state 1.
            case 3://文本输入状态
                if (keyboardState != state) {
                    call.setVisibility(View.GONE);
                    emojiButtonInInputBar.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(messageEditText.getText().toString().trim())) {
                        fl_more.setVisibility(View.VISIBLE);//更多
                        sendMessageButtonInInputBar.setVisibility(View.GONE);
                    } else {
                        fl_more.setVisibility(View.GONE);//更多
                        sendMessageButtonInInputBar.setVisibility(View.VISIBLE);
                    }
                    keyboard.setVisibility(View.GONE);
                    closeLayout.setVisibility(View.GONE);

                    if (keyBoardChangeListener != null) {//设置监听不为空
                        offKeyboard.setVisibility(View.VISIBLE);
                        keyBoardChangeListener.keyBoardHide();//键盘隐藏(主动隐藏)
                        keyBoardChangeListener.helloSaySmall();//猜你想说
                    }
                    keyboardState = state;
                }
                break;
            // More state: only the close and emoji buttons are shown, together with the panel
            // opened by the caller.
            case 4://更多布局
                if (keyboardState != state) {
                    closeLayout.setVisibility(View.VISIBLE);
                    emojiButtonInInputBar.setVisibility(View.VISIBLE);
                    call.setVisibility(View.GONE);
                    fl_more.setVisibility(View.GONE);//更多
                    keyboard.setVisibility(View.GONE);//键盘状态
                    sendMessageButtonInInputBar.setVisibility(View.GONE);//发送按钮为隐藏
                    if (keyBoardChangeListener != null) {//设置监听不为空
                        offKeyboard.setVisibility(View.VISIBLE);
                        keyBoardChangeListener.keyBoardHide();//键盘隐藏(主动隐藏)
                        keyBoardChangeListener.helloSaySmall();//猜你想说
                    }
                    keyboardState = state;
                }
                break;
        }

    }

    public void setInputListener(InputListener inputListener) {
        this.inputListener = inputListener;
    }

    public void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    public void setSoftKeyBoardChangeListener(OnSoftKeyBoardChangeListener listener) {
        keyBoardChangeListener = listener;
    }

    protected IMMessage createTextMessage(String text) {
        // Builds a text message addressed to the container's account and session type.
        return MessageBuilder.createTextMessage(container.account, container.sessionType, text);
    }

    /**
     * 输入框布局切换
     */
    private void switchToTextLayout(boolean needShowInput) {
        // The state switch runs before the panels are hidden, and the keyboard comes last, so
        // buttons, panels and keyboard change in that order.
        switchKeyboardLayout(3);

        // 隐藏其他
        hideEmojiLayout();//隐藏表情键盘
        hideActionPanelLayout();//隐藏更多键盘

        messageEditText.setVisibility(View.VISIBLE);//输入框可见

        if (needShowInput) {//发送消息，是否需要显示键盘,代码默认是输入状态
            // The keyboard is posted rather than shown at once; hideInputMethod removes this
            // pending runnable, so a quick hide stops it from popping up.
            uiHandler.postDelayed(showTextRunnable, SHOW_LAYOUT_DELAY);//200ms自动呼起输入法
        } else {
            hideInputMethod();
        }
    }

    /**
     * 发送文本消息
     */
    private void onTextMessageSendButtonPressed() {
        // Only an empty string is rejected; the text is sent as typed, untrimmed.
        String text = messageEditText.getText().toString();
        if (!TextUtils.isEmpty(text)) {
            IMMessage textMessage = createTextMessage(text);//构建文本消息
            // The box is cleared only when the proxy reports success, so unsent text stays in
            // place.
            if (container.proxy.sendMessage(textMessage)) {//发送消息
                restoreText(true);//清空输入框
            }
        }
    }

    private void toggleEmojiLayout() {
        // The picker is shown only when gone; visible or invisible counts as shown and hides it.
        if (emoticonPickerView == null || emoticonPickerView.getVisibility() == View.GONE) {
            showEmojiLayout();
        } else {
            hideEmojiLayout();//隐藏表情布局
        }
    }

    private void showActionPanelLayout() {
        if (actionPanelBottomLayout != null) {
            actionPanelBottomLayout.setVisibility(View.VISIBLE);
        }
    }

    private void hideActionPanelLayout() {
        // Removes any pending show of the panel before hiding it, so it cannot reappear
        // afterwards.
        uiHandler.removeCallbacks(showMoreFuncRunnable);
        if (actionPanelBottomLayout != null) {
            actionPanelBottomLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 隐藏输入法
     */
    public void hideInputMethod() {
        // Resetting the flag makes the next showInputMethod move the cursor to the end, and
        // removing showTextRunnable stops a pending delayed show from undoing this hide.
        isKeyboardShowed = false;
        uiHandler.removeCallbacks(showTextRunnable);
        InputMethodManager imm = (InputMethodManager) container.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(messageEditText.getWindowToken(), 0);
        messageEditText.clearFocus();
    }

    private void showEmojiLayout() {
        hideInputMethod();//隐藏输入法
        hideActionPanelLayout();//隐藏更多布局
        // Focus is taken back after hideInputMethod cleared it, so emoji picked later are inserted
        // at the cursor while no soft keyboard is shown.
        messageEditText.requestFocus();//输入框获得焦点,但输入键盘为不显示状态

        // The picker is made visible now and again by the posted runnable; hideEmojiLayout cancels
        // that runnable.
        uiHandler.postDelayed(showEmojiRunnable, SHOW_LAYOUT_DELAY);

        emoticonPickerView.setVisibility(View.VISIBLE);
        // Registers this panel as the receiver of emoji, sticker and text callbacks from the
        // picker.
        emoticonPickerView.show(this);
        container.proxy.onInputPanelExpand();
    }

    public void hideEmojiLayout() {
        // Removes the pending show first so the picker cannot become visible again after being
        // hidden.
        uiHandler.removeCallbacks(showEmojiRunnable);//移除切换布局runnable
        if (emoticonPickerView != null) {//隐藏表情布局
            emoticonPickerView.unRegisterEventBus();
            emoticonPickerView.setVisibility(View.GONE);
        }
    }

    private Runnable showEmojiRunnable = new Runnable() {//显示表情布局
        @Override
        public void run() {
            emoticonPickerView.setVisibility(View.VISIBLE);
        }
    };

    private Runnable showMoreFuncRunnable = new Runnable() {
        @Override
        public void run() {
            actionPanelBottomLayout.setVisibility(View.VISIBLE);
        }
    };

    /**
     * 显示键盘
     */
    private Runnable showTextRunnable = new Runnable() {
        @Override
        public void run() {
            showInputMethod(messageEditText);//主动显示键盘
        }
    };

    private void showInputMethod(EditText editTextMessage) {
        // Focus comes before showSoftInput, which needs a focused view to attach the keyboard to.
        editTextMessage.requestFocus();
        if (!isKeyboardShowed) {
            // The cursor jumps to the end only on the first show after a hide; later shows keep
            // the user's cursor.
            editTextMessage.setSelection(editTextMessage.getText().length());
            isKeyboardShowed = true;
        }
        InputMethodManager inputManager = (InputMethodManager) container.activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(editTextMessage, 0);
        container.proxy.onInputPanelExpand();
    }

    /**
     * With false only the buttons are refreshed; with true the text is also emptied, which in turn
     * runs the text watcher.
     */
    private void restoreText(boolean clearText) {
        if (clearText) {
            messageEditText.setText("");
        }
        checkSendButtonEnable(messageEditText);
    }

    /**
     * ***************************************编辑文本回调************************************************
     */
    private void initTextEdit() {
        //设置输入类型为多行文本
        messageEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        messageEditText.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {//获取触摸事件类型
                    // A finger lift on the box switches to text state and posts the keyboard show;
                    // returning false lets the box still place the cursor.
                    case MotionEvent.ACTION_UP://手指抬起，说明输入框被点击
                        switchToTextLayout(true);//显示键盘和选择表情切换
                        break;
                    default:
                        break;
                }

                return false;
            }
        });
        messageEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (v == messageEditText) {
                    // Buttons are refreshed only on gaining focus; losing focus does not update
                    // them here.
                    if (hasFocus) {
                        checkSendButtonEnable(messageEditText);//监听输入框焦点变化
                    }
                }
            }
        });
        messageEditText.addTextChangedListener(new TextWatcher() {
            // Saved from onTextChanged so afterTextChanged can limit emoticon replacement to the
            // range just changed.
            private int start;
            private int count;
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                this.start = start;
                this.count = count;
                if (aitTextWatcher != null) {
                    aitTextWatcher.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (aitTextWatcher != null) {
                    aitTextWatcher.beforeTextChanged(s, start, count, after);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                checkSendButtonEnable(messageEditText);//监听输入框文字变化
                // Turns emoticon text in the changed range into emoticon spans.
                MoonUtil.replaceEmoticons(container.activity, s, start, count);
                int editEnd = messageEditText.getSelectionEnd();
                // The watcher is detached while trimming so the deletions below do not re-enter
                // afterTextChanged.
                messageEditText.removeTextChangedListener(this);
                // 超过5000字符时从光标处向前删除
                while (StringUtil.counterChars(s.toString()) > 5000 && editEnd > 0) {
                    s.delete(editEnd - 1, editEnd);
                    editEnd--;
                }
                // Puts the cursor where trimming stopped, or leaves it in place when nothing was
                // removed.
                messageEditText.setSelection(editEnd);
                messageEditText.addTextChangedListener(this);
                // The at-mention watcher sees the trimmed text here, although its earlier
                // callbacks saw the untrimmed change.
                if (aitTextWatcher != null) {
                    aitTextWatcher.afterTextChanged(s);
                }
                // The typing notice and the input listener fire only when text remains; clearing
                // the box triggers neither.
                if (s.length() > 0) {
                    sendTypingCommand();
                    if (inputListener != null) {
                        LogUtil.d("cccccX:inputListener!=null");
                        inputListener.onInput();
                    }
                }
            }
        });
    }

    /**
     * 发送"正在输入"的通知
     */
    private void sendTypingCommand() {
        // No typing notice is sent when the session's account is the logged-in account.
        if (container.account.equals(NimUIKit.getAccount())) {
            //自己不能给自己发通知
            return;
        }
        // Chat rooms get no typing notice; a team's members show it in the room's member list.
        if (container.sessionType == SessionTypeEnum.ChatRoom) {
            return;
        }
        //5秒内没发过通知才可以发
        if ((System.currentTimeMillis() - typingTime) > 5000) {
            typingTime = System.currentTimeMillis();
            final CustomNotification command = new CustomNotification();
            //接收方账号
            command.setSessionId(container.account);
            command.setSessionType(container.sessionType);
            CustomNotificationConfig config = new CustomNotificationConfig();
            // The notice neither pushes to the receiver nor raises the unread count.
            config.enablePush = false;
            config.enableUnreadCount = false;
            command.setConfig(config);

            // The notice carries a fixed JSON body with a single "id" field.
            JSONObject json = new JSONObject();
            json.put("id", "1");
            command.setContent(json.toString());
            NIMClient.getService(MsgService.class).sendCustomNotification(command);
        }
    }

    /**
     * 监听是否有文本，改变发送按钮背景
     */
    private void checkSendButtonEnable(EditText editTextMessage) {
        // Robot sessions skip this, leaving the buttons as switchRobotMode set them.
        if (!isRobotSession) {//机器人会话放过
            String textMessage = editTextMessage.getText().toString();
            //EditText修改会走TextWatcher和onFocusChange，所以状态切换都在其中体现
            if (!TextUtils.isEmpty(StringUtil.removeBlanks(textMessage)) && editTextMessage.hasFocus()) {
                sendMessageButtonInInputBar.setVisibility(View.VISIBLE);//发送按钮为显示状态
                fl_more.setVisibility(View.GONE);//更多
                closeLayout.setVisibility(View.GONE);
            } else {
                sendMessageButtonInInputBar.setVisibility(View.GONE);//发送按钮为隐藏
                fl_more.setVisibility(View.VISIBLE);//更多
                closeLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * IEmoticonSelectedListener表情选择监听器
     * 文字+表情混合排序【表情显示】
     */
    @Override
    public void onEmojiSelected(String key) {
        Editable mEditable = messageEditText.getText();
        // The "/DEL" key acts as backspace by sending a DEL key-down event to the box; any other
        // key replaces the current selection.
        if (key.equals("/DEL")) {
            messageEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));// 删除按钮
        } else {
            int start = messageEditText.getSelectionStart();
            int end = messageEditText.getSelectionEnd();

            // A negative selection, which means there is none, is clamped so the emoji goes in at
            // the start of the text.
            if (start < 0) {
                start = 0;
            }
            if (end < 0) {
                end = 0;
            }
            // 在光标开始处插入表情
            mEditable.replace(start, end, key);
        }
    }

    /**
     * 已发送的贴图数量
     */
    public int sendExpressCount = 0;

    @Override
    public void onStickerSelected(long emotionId, String sticker, int imageWidth, int imageHeight) {
        // An id of -1 opens the photo picker with request value 0 instead of sending anything.
        if (emotionId == -1L) {//表情管理
            PhotoPickerActivity.openPhotoPickerActivity(container.activity, 0);
        } else {
            ImageUrlAttachment attachment = new ImageUrlAttachment(CustomAttachmentType.image);
            // The long id is cast to int, so ids outside the int range wrap.
            attachment.getDate().setEmotionId((int) emotionId);
            attachment.getDate().setImageUrl(sticker);
            attachment.getDate().setImageType(1);
            attachment.getDate().setImageWidth(imageWidth);
            attachment.getDate().setImageHeight(imageHeight);

            IMMessage stickerMessage;
            // Chat rooms need the room message builder; other session types use the normal custom
            // message builder.
            if (container.sessionType == SessionTypeEnum.ChatRoom) {
                stickerMessage = ChatRoomMessageBuilder.createChatRoomCustomMessage(container.account, attachment);
            } else {
                stickerMessage = MessageBuilder.createCustomMessage(container.account, container.sessionType, attachment);
            }
            sendExpressCount++;
            container.proxy.sendMessage(stickerMessage);
        }
    }

    /**
     * 动态添加文本切换到文本【表情显示】
     */
    @Override
    public void onTextAdd(String content, int start, int length) {
        //切换到文本模式
        switchToTextLayout(true);//切换到文本输入框
        // Switching to text state first also posts the keyboard show, then the content is inserted
        // at the given position.
        messageEditText.getEditableText().insert(start, content);//插入文本
    }

    /**
     * 文本删除【表情显示】
     */
    @Override
    public void onTextDelete(int start, int length) {
        switchToTextLayout(true);
        int end = start + length - 1;
        messageEditText.getEditableText().replace(start, end, "");
    }

    public int getEditSelectionStart() {
        return messageEditText.getSelectionStart();
    }

    /**
     * **********************隐藏键盘*******************
     */
    private Runnable hideAllInputLayoutRunnable;

    /**
     * 隐藏所有输入栏
     */
    public void hideAllInputLayout(boolean immediately) {
        // The runnable is created once and reused; posting it more than once just repeats hiding
        // steps that leave the same result.
        if (hideAllInputLayoutRunnable == null) {
            hideAllInputLayoutRunnable = new Runnable() {
                @Override
                public void run() {
                    hideInputMethod();//隐藏输入法
                    hideEmojiLayout();//隐藏表情布局
                    hideActionPanelLayout();//隐藏更多布局
                }
            };
        }
        // A delayed hide waits one double-tap timeout; even a delay of 0 is posted, so hiding runs
        // after the current call returns.
        long delay = immediately ? 0 : ViewConfiguration.getDoubleTapTimeout();
        uiHandler.postDelayed(hideAllInputLayoutRunnable, delay);
    }

    /**
     * ****************************图片选择、拍照********************************
     */

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored.
        if (resultCode == Activity.RESULT_OK) {
            // 相册图片选择
            int requestCode_ = requestCode << 16 >> 24;
            Log.d("image", "cccccc-index:" + requestCode_);
            if (requestCode_ != 0) {
                --requestCode_;
                // Indexes outside the action list are logged and dropped.
                if (requestCode_ < 0 | requestCode_ >= actions.size()) {
                    com.netease.nim.uikit.common.util.log.LogUtil.d(TAG, "request code out of actions' range");
                } else {
                    BaseAction action = actions.get(requestCode_);
                    Log.d("image", "cccccc-action:" + requestCode_);
                    if (action != null) {
                        Log.d("image", "cccccc-IAudioRecordCallback");
                        // Only the low byte of the request code is passed on, so 0x0205 reaches
                        // the action as 5.
                        action.onActivityResult(requestCode & 0xff, resultCode, data);
                    }
                }
            }
        }
    }

    public void switchRobotMode(boolean isRobot) {
        // Robot mode hides the emoji button and keeps send visible; checkSendButtonEnable then
        // leaves both alone.
        isRobotSession = isRobot;
        if (isRobot) {
            emojiButtonInInputBar.setVisibility(View.GONE);
            sendMessageButtonInInputBar.setVisibility(View.VISIBLE);
        } else {
            emojiButtonInInputBar.setVisibility(View.VISIBLE);
            sendMessageButtonInInputBar.setVisibility(View.GONE);
        }
    }

    public void isHideCall(boolean isHideCall) {
        this.isHideCall = isHideCall;
        // The call button is hidden at once, and the stored flag decides whether it comes back the
        // next time state 1 is entered.
        call.setVisibility(View.GONE);

    }

    /**
     * Called after each text change that leaves the box non-empty.
     */
    public interface InputListener {
        void onInput();
    }

    /**
     * Receives the call button or the look row when either is tapped.
     */
    public interface CloseListener {
        void onClose(View view);
    }
}
