/*
 * Bottom input bar for writing a comment with text, emoticons, one picked image and one recorded
 * voice clip, attached to an existing view tree. Construction finds the views and registers this
 * object as click, text, emoticon and record-view callback, and a global layout listener lifts the
 * bar above the soft keyboard. The keyboard, emoticon picker and record panel exclude each other:
 * showing one hides the others, and panels appear 100 ms later through the shared Handler. Text
 * edits pass through this watcher to emoticon replacement and then to one optional external
 * watcher, and each text, image or voice change re-decides whether the send view is shown. The
 * recorded clip's path and duration live in the shared DynamicVideoInstance singleton, which reset
 * and clearVideo delete and clear.
 */
package com.velveza.dianbo.message.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.netease.nim.uikit.session.emoji.IEmoticonSelectedListener;
import com.netease.nim.uikit.session.emoji.MoonUtil;
import com.velveza.dianbo.R;
import com.velveza.dianbo.audio.AudioPlayView;
import com.velveza.dianbo.custom.widget.view.DynamicRecordView;
import com.velveza.dianbo.im.session.model.emoji.EmoticonPickerView;
import com.velveza.dianbo.message.tool.DynamicVideoInstance;
import com.velveza.dianbo.network.glide.GlideTools;
import com.velveza.dianbo.tools.picker.PhotoPickerActivity;
import com.velveza.dianbo.tools.utils.Check;
import com.velveza.dianbo.tools.utils.DataCleanManager;
import com.velveza.dianbo.tools.utils.UIUtils;

/**
 * 评论 输入框
 *
 */

public class CandyInputPanel implements
        View.OnClickListener, IEmoticonSelectedListener,
        TextWatcher, DynamicRecordView.OnClickHandlerCb {
    /**
     * Request code for the photo picker; the result is delivered to the hosting Activity's
     * onActivityResult under this code, not to this class.
     */
    public static final int IMAGE_PICKER = 1002;

    // 根布局
    private View view;
    /**
     * Kept as an Activity because the panel needs getWindow for the visible frame and
     * startActivityForResult for the picker.
     */
    private Activity context;
    // 输入框
    private EditText sendEdit;
    // 编辑内容
    private LinearLayout inputPanel;
    // 发送按钮布局
    private View sendView;
    private ImageView sendImage;
    // 表情布局栏
    private ImageView emotion;
    private EmoticonPickerView emoticonPickerView;
    //图片
    private FrameLayout imageLayout;
    private ImageView image;
    private ImageView del;
    //图片按钮
    private ImageView imgBtn;
    //视频
    private DynamicRecordView recordView;
    private LinearLayout videoItem;
    private ImageView delVideo;
    private ImageView video;
    private AudioPlayView audioPlayView;
    // 使用外部输入框时隐藏布局内的输入框
    private boolean isHideEditText;
    /**
     * Set true only by the two-argument constructor; when false, init leaves the image button at
     * whatever visibility the layout gives it.
     */
    private boolean isShowImage;
    /**
     * Runs the delayed panel reveals and the keyboard reopen after an image pick; clearHandler
     * drops everything still queued on it.
     */
    private Handler mHandler;
    /**
     * A single slot: it receives each text callback after this class has handled it.
     */
    private TextWatcher sonTextWatcher;
    //onTextChanged 的 start 与 count
    private int start;
    private int count;
    //首次布局时的可见高度
    private int rootViewVisibleHeight;
    //视频 数据
    private DynamicVideoInstance dynamicVideoInstance = DynamicVideoInstance.getInstance();

    /**
     * External-EditText mode: the layout's own et_input is made invisible and every listener in
     * init is attached to the given edit instead.
     */
    public CandyInputPanel(Activity context, View viewGroup, EditText edit) {
        this.view = viewGroup;
        this.context = context;
        this.sendEdit = edit;
        this.isHideEditText = true;
        init();
    }

    /**
     * Built-in mode: sendEdit is looked up from et_input in init and the image button is made
     * visible.
     */
    public CandyInputPanel(Activity context, View viewGroup) {
        this.view = viewGroup;
        this.context = context;
        this.isHideEditText = false;
        this.isShowImage = true;
        init();
    }


    /**
     * Only one watcher is kept, so a second call replaces the first and passing null stops
     * forwarding.
     */
    public void addTextWatcher(TextWatcher watcher) {
        this.sonTextWatcher = watcher;
    }

    /**
     * Deletes the cached recording file and clears the shared voice data, but unlike clearVideo it
     * leaves the voice item's visibility and the send view as they are.
     */
    public void reset() {
        if (recordView != null) {
            recordView.reset();
            DataCleanManager.cleanCustomCache(dynamicVideoInstance.getmFilePath());
            dynamicVideoInstance.clear();
        }
    }

    public void stopRecord() {
        if (recordView != null) {
            recordView.stopRecord();
        }
    }

    public void onDestroy() {
        if (recordView != null) {
            recordView.setOtherVideo(false);
        }
    }

    /**
     * The Handler is bound to the calling thread's Looper, so this must run on the UI thread;
     * sendEdit must be set (by the constructor or the lookup below) before listeners are added to
     * it.
     */
    private void init() {
        if (mHandler == null) {
            mHandler = new Handler();
        }
        if (isHideEditText) {
            view.findViewById(R.id.et_input).setVisibility(View.INVISIBLE);
        } else {
            sendEdit = view.findViewById(R.id.et_input);
            sendEdit.setVisibility(View.VISIBLE);
        }
        inputPanel = view.findViewById(R.id.ll_input);
        inputPanel.setOnClickListener(this);
        sendView = view.findViewById(R.id.fl_send);
        sendImage = view.findViewById(R.id.buttonSendMessage);

        // 初始化表情栏
        emotion = view.findViewById(R.id.input_emotion);
        emoticonPickerView = view.findViewById(R.id.emoticon_picker_view);
        emoticonPickerView.hideBottomLayout();
        emotion.setOnClickListener(this);
        sendEdit.addTextChangedListener(this);

        // Returns false so the EditText still handles the touch itself (focus, cursor); on finger
        // up the emoticon and record panels close and the keyboard is requested.
        sendEdit.setOnTouchListener( new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        showInputMethod();
                        break;
                    default:
                        break;
                }
                return false;
            }
        });

        // Runs on every layout pass. Example: screen height 2000 px and visible frame bottom 1200
        // px give a difference of 800 px, which is passed on to position the bar.
        sendEdit.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect() ;
                context.getWindow().getDecorView().getWindowVisibleDisplayFrame(r) ;
                // Only the first measured visible height is kept as the baseline; later passes
                // compare against it in showAViewOverKeyBoard.
                if (rootViewVisibleHeight == 0) {
                    rootViewVisibleHeight = r.height();
                }
                int screenHeight = UIUtils.getScreenHeightPixels(context) ;
                int heightDifference = screenHeight - r.bottom ;
                showAViewOverKeyBoard( heightDifference);
            }
        });
        //图片
        imageLayout = view.findViewById(R.id.fl_image_layout);
        image = view.findViewById(R.id.img_image);
        del = view.findViewById(R.id.img_del);

        imgBtn = view.findViewById(R.id.input_image);
        imgBtn.setOnClickListener(this);
        // Only ever makes the button visible; nothing here hides it.
        if (isShowImage) {
            imgBtn.setVisibility(View.VISIBLE);
        }
        video = view.findViewById(R.id.input_video);
        recordView = view.findViewById(R.id.video_view);
        video.setOnClickListener(this);
        recordView.setOnClickHandlerCb(this);
        videoItem = view.findViewById(R.id.ll_video_item);
        delVideo = view.findViewById(R.id.img_del_video);
        delVideo.setOnClickListener(this);
        audioPlayView = view.findViewById(R.id.audioPlayView);
        // Starting playback in the bar's clip stops any playback in the record view, so the two do
        // not play at once.
        audioPlayView.setOnAudioStartListenerByKB(new AudioPlayView.OnAudioStartListenerByKB() {
            @Override
            public void onAudioStartByKb() {
                recordView.stopPlay();
            }
        });
    }

    /**
     * Sets the bar's bottom margin to the keyboard height. It prefers baseline minus current
     * visible height when that gap is over 200 px; otherwise it uses screen height minus frame
     * bottom, and zero or negative differences reset the margin to 0. Example: baseline 1900,
     * current 1100 gives 800 > 200, so the margin is 800. The cast requires inputPanel's parent to
     * be a RelativeLayout.
     */
    private void showAViewOverKeyBoard(int heightDifference) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) inputPanel.getLayoutParams();
        if (heightDifference > 0) {

            if (rootViewVisibleHeight > 0) {
                Rect r = new Rect() ;
                context.getWindow().getDecorView().getWindowVisibleDisplayFrame(r) ;
                int currentVisibleHeight = r.height() ;
                if (rootViewVisibleHeight - currentVisibleHeight > 200) {
                    params.bottomMargin = rootViewVisibleHeight - currentVisibleHeight ;
                    inputPanel.setLayoutParams(params);
                    return;
                }
            }
            params.bottomMargin = heightDifference;
        } else {
            params.bottomMargin = 0;
        }
        inputPanel.setLayoutParams(params);
    }


    // 显示键盘布局
    public void showInputMethod() {
        hideEmojiLayout();
        hideRecordLayout();
        sendEdit.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(sendEdit, 0);
        }
    }

    // 隐藏键盘布局
    public void hideInputMethod() {
        sendEdit.clearFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(sendEdit.getWindowToken(), 0);
        }
    }

    // 显示表情布局
    private void showEmojiLayout() {
        if(emoticonPickerView != null) {
            hideInputMethod();
            hideRecordLayout();
            mHandler.postDelayed(new Runnable() {
                public void run() {
                    emoticonPickerView.setVisibility(View.VISIBLE);
                }
            }, 100);
            emoticonPickerView.show(this);
        }

    }

    // 隐藏表情布局
    public void hideEmojiLayout() {
        if(emoticonPickerView != null){
            emoticonPickerView.setVisibility(View.GONE);
        }
    }

    // 显示录音布局
    public void showRecordLayout() {
        if (recordView != null) {
            hideInputMethod();
            hideEmojiLayout();
            mHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    recordView.setVisibility(View.VISIBLE);
                }
            }, 100);
        }
    }

    // 隐藏录音布局
    public void hideRecordLayout() {
        if(recordView != null){
            recordView.setVisibility(View.GONE);
        }
    }

    // 表情选择器回调
    @Override
    public void onEmojiSelected(String key) {
        Editable mEditable = sendEdit.getText();
        if (key.equals("/DEL")) {
            sendEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        } else {
            int start = sendEdit.getSelectionStart();
            int end = sendEdit.getSelectionEnd();
            start = (start < 0 ? 0 : start);
            end = (end < 0 ? 0 : end);
            mEditable.replace(start, end, key);
        }
    }

    // 表情选择器回调
    @Override
    public void onStickerSelected(long emotionId, String url, int width, int height) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (sonTextWatcher != null) {
            sonTextWatcher.beforeTextChanged(s, start, count, after);
        }
    }

    // 记录变化位置,供 afterTextChanged 替换表情
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        this.start = start;
        this.count = count;
        if (sonTextWatcher != null) {
            sonTextWatcher.onTextChanged(s, start, before, count);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        changeSendImg();
        MoonUtil.replaceEmoticons(this.context, s, start , count );
        if (sonTextWatcher != null) {
            sonTextWatcher.afterTextChanged(s);
        }
    }

    @Override
    public void onCancel() {
        clearVideo();
    }

    @Override
    public void onOk() {
        videoItem.setVisibility(View.VISIBLE);
        audioPlayView.init(dynamicVideoInstance.getVoiceDuration() / 1000, dynamicVideoInstance.getmFilePath());
        changeSendImg();
    }

    /**
     * The send view is shown when there is text, or the image preview or voice item is anything
     * but GONE (INVISIBLE counts as present), and hidden otherwise.
     */
    private void changeSendImg() {
        if (!TextUtils.isEmpty(sendEdit.getText())
                || imageLayout.getVisibility() != View.GONE
                || videoItem.getVisibility() != View.GONE) {
            sendView.setVisibility(View.VISIBLE);
        } else {
            sendView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == emotion) {
            // 如果表情布局正显示，则隐藏,反之显示
            if (emoticonPickerView != null && emoticonPickerView.getVisibility() != View.GONE) {
                hideEmojiLayout();
            } else {
                showEmojiLayout();
            }
        } else if (v == imgBtn) {
            //图片
            Intent intent = new Intent(context, PhotoPickerActivity.class);
            intent.putExtra("sourceType", 1);
            context.startActivityForResult(intent, IMAGE_PICKER);
        } else if (v == video) {
            // 如果录音布局正显示，则隐藏,反之显示
            if (recordView != null && recordView.getVisibility() != View.GONE) {
                hideRecordLayout();
            } else {
                showRecordLayout();
            }
        } else if (v == delVideo) {
            clearVideo();
        } else if (v == inputPanel) {

        }
    }

    /**
     * Only hides the preview and refreshes the send view; the image already loaded into the view
     * stays in place.
     */
    public void delImage() {
        imageLayout.setVisibility(View.GONE);
        changeSendImg();
    }

    /**
     * Null or empty path hides the preview. A real path shows it and reopens the keyboard after
     * 200 ms. Either way the send button is refreshed.
     */
    public void onResult(String path) {
        if (TextUtils.isEmpty(path)) {
            imageLayout.setVisibility(View.GONE);
            changeSendImg();
        } else {
            imageLayout.setVisibility(View.VISIBLE);
            changeSendImg();
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showInputMethod();
                }
            }, 200);

            Drawable drawable = Check.drawable(context, R.drawable.bg_load_ellipse_item,"0x7c77E2");
            GlideTools.loadRoundCornerImg(context, path, UIUtils.dip2px(4), image, drawable);
        }
    }

    /**
     * The file path is read for deletion before clear() wipes the shared data; the record view is
     * then reset, the voice item hidden and the send view refreshed.
     */
    public void clearVideo() {
        if (videoItem != null) {
            DataCleanManager.cleanCustomCache(dynamicVideoInstance.getmFilePath());
            dynamicVideoInstance.clear();
            recordView.reset();
            recordView.hideOrShowHandel(false);
            videoItem.setVisibility(View.GONE);
            changeSendImg();
        }
    }

    /**
     * Removes every pending delayed runnable (panel reveals, keyboard reopen), so none of them
     * runs after the host is gone.
     */
    public void clearHandler() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    public void setNeedResizeInput(boolean flag) {
    }
}
