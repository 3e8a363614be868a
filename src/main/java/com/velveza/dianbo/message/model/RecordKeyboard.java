/*
 * Runs a message input bar with five toggle buttons (topic, picture, emoji, system keyboard,
 * video) above a text field, and a panel area beneath it. The position codes 0–5 are shared by
 * updateBtn, which highlights icons and records curPosition, and showPanelLayout, which shows the
 * matching panel and hides or shows the soft keyboard; callers invoke them in that order. A global
 * layout listener measures the visible window to lift the bar above the soft keyboard and to keep
 * curPosition in step when the keyboard opens or closes by itself. The topic list is fetched at
 * construction, merged with locally stored topics, and clicks are reported through
 * OnPanelClickListener.
 */
package com.velveza.dianbo.message.model;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.session.emoji.IEmoticonSelectedListener;
import com.velveza.dianbo.R;
import com.velveza.dianbo.config.ApiHelper;
import com.velveza.dianbo.custom.widget.view.DynamicRecordView;
import com.velveza.dianbo.im.session.model.emoji.EmoticonPickerView;
import com.velveza.dianbo.message.adapter.GambitAdapter;
import com.velveza.dianbo.message.tool.GambitTool;
import com.velveza.dianbo.network.BaseHttpCallback;
import com.velveza.dianbo.tools.utils.InputMethodUtils;
import com.velveza.dianbo.tools.utils.UIUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class RecordKeyboard implements View.OnClickListener, IEmoticonSelectedListener, ViewTreeObserver.OnGlobalLayoutListener, DynamicRecordView.OnClickHandlerCb {
    private ImageView gambit, pic, emotion, keyboard, video;
    private RecyclerView recycler_gambit;
    private EditText mEditText;
    /**
     * List shown by the adapter; the adapter holds this same reference, so it is changed in place
     * and then notifyDataSetChanged is called.
     */
    private List<Gambit> gambitList = new ArrayList<>();
    /**
     * Holds only the server topics, without local additions or the pinned topic.
     */
    private List<Gambit> netGambit = new ArrayList<>();//从网络请求的Gambit
    private GambitAdapter gambitAdapter;
    private OnPanelClickListener listener;
    private EmoticonPickerView emotionView;
    private ViewGroup empty_view;
    private ViewGroup error_view;
    private TextView retry;
    /**
     * Visible window height from the first layout pass, used as the baseline with no keyboard
     * open; 0 means not yet captured.
     */
    private int rootViewVisibleHeight;//纪录根视图的显示高度
    /**
     * Last value passed to updateBtn: 0 none, 1 topic, 2 picture, 3 emoji, 4 system keyboard, 5
     * video.
     */
    private int curPosition;
    private View rootView;
    private DynamicRecordView videoRecord;
    private FrameLayout flGambit;
    private Activity mContext;
    private LinearLayout ll_bar;
    /**
     * Topic to pin at the top of the list; after a refresh it is replaced by the matching instance
     * from the list.
     */
    private Gambit fromGambit;

    /**
     * initView runs at once, so rootView must contain every looked-up id, and the topic request
     * starts during construction.
     */
    public RecordKeyboard(View rootView, Activity context) {
        this.rootView = rootView;
        mContext = context;
        initView();
    }

    /**
     * Same as the other constructor, but the given topic is moved to the first place once the list
     * loads.
     */
    public RecordKeyboard(View rootView, Activity context, Gambit gambit) {
        this.rootView = rootView;
        mContext = context;
        this.fromGambit = gambit;
        initView();
    }

    /**
     * Returns the live list, which is filled asynchronously and stays empty until a request
     * succeeds.
     */
    public List<Gambit> getNetGambits() {
        return netGambit;
    }

    public void setOnPanelClickListener(OnPanelClickListener listener) {
        this.listener = listener;
    }

    /**
     * State 0 clears every icon highlight, hides all panels and hides the soft keyboard.
     */
    public void hideAllPanel() {
        updateBtn(0);
        showPanelLayout(0);
    }

    public void showGambit() {
        updateBtn(1);
        showPanelLayout(1);
    }

    /**
     * removeOnGlobalLayoutListener exists only from API 16, so on older devices the listener stays
     * registered.
     */
    public void onDestroy() {
        if (mEditText != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mEditText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
        if (videoRecord != null) {
            videoRecord.setOtherVideo(false);
        }
    }

    public void reset() {

        if (videoRecord != null) {
            videoRecord.reset();
        }
    }

    /**
     * videoRecord is set in initView, so these delegates work from construction on.
     */
    public void stopPlay() {
        videoRecord.stopPlay();
    }

    public int getCurType() {
        return videoRecord.getCurType();
    }

    private void initView() {
        ll_bar = rootView.findViewById(R.id.ll_bar);
        mEditText = rootView.findViewById(R.id.tv_content);
        gambit = rootView.findViewById(R.id.img_kb_gambit);
        pic = rootView.findViewById(R.id.img_kb_pic);
        emotion = rootView.findViewById(R.id.img_kb_emotion);
        keyboard = rootView.findViewById(R.id.img_kb_kb);
        video = rootView.findViewById(R.id.img_kb_video);

        gambit.setOnClickListener(this);
        pic.setOnClickListener(this);
        emotion.setOnClickListener(this);
        keyboard.setOnClickListener(this);
        video.setOnClickListener(this);

        flGambit = rootView.findViewById(R.id.fl_gambit);
        recycler_gambit = rootView.findViewById(R.id.recycler_gambit);
        empty_view = rootView.findViewById(R.id.empty_view);
        error_view = rootView.findViewById(R.id.error_view);
        retry = rootView.findViewById(R.id.btn_retry);
        retry.setOnClickListener(this);
        emotionView = rootView.findViewById(R.id.emoticon_view);
        emotionView.hideBottomLayout();
        videoRecord = rootView.findViewById(R.id.video_view);
        videoRecord.setOnClickHandlerCb(this);

        // Fires on every layout of the window, including the resize caused by the soft keyboard,
        // which drives onGlobalLayout.
        mEditText.getViewTreeObserver().addOnGlobalLayoutListener(this);
        // On finger lift the bar switches to keyboard state; returning false lets the EditText
        // still handle the touch for focus and cursor.
        mEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        updateBtn(4);
                        showPanelLayout(4);
                        break;
                }
                return false;
            }
        });

        initRecycle();

    }

    /**
     * The adapter is created once around gambitList, and refreshGambit at the end starts the first
     * load.
     */
    private void initRecycle() {
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        recycler_gambit.setLayoutManager(manager);
        if (gambitAdapter == null) {
            gambitAdapter = new GambitAdapter(mContext, gambitList);
        }
        gambitAdapter.setOnItemClickListener(new GambitAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(Gambit gambit) {
                if (listener != null) {
                    listener.onGambitClick(gambit);
                }
            }
        });
        recycler_gambit.setAdapter(gambitAdapter);
        refreshGambit();
    }

    private void showEmptyLayout() {
        empty_view.setVisibility(View.VISIBLE);
        error_view.setVisibility(View.GONE);
    }

    private void showErrorLayout() {
        empty_view.setVisibility(View.GONE);
        error_view.setVisibility(View.VISIBLE);
    }

    private void hideLayout() {
        empty_view.setVisibility(View.GONE);
        error_view.setVisibility(View.GONE);
    }

    /**
     * On success both lists are rebuilt from the server data, local topics whose titles are absent
     * are appended in reverse order, and fromGambit is pinned first. Example: server [A,B], local
     * [B,C,D] reversed to [D,C,B], B dropped, giving [A,B,D,C]; with fromGambit C the result is
     * [C,A,B,D].
     */
    private void refreshGambit() {
        ApiHelper.getInstance().getGambitList(mContext, new BaseHttpCallback<Gambit>(Gambit.class) {
            @Override
            public void onSuc(int httpCode, int code, Gambit data) {
                if (data != null && data.getData() != null) {
                    hideLayout();
                    gambitList.clear();
                    netGambit.clear();
                    netGambit.addAll(data.getData());
                    gambitList.addAll(data.getData());

                    List<Gambit> localData = GambitTool.getLocalGambits(mContext);
                    if (localData != null && !localData.isEmpty()) {
                        // Reverses and then removes from the list that GambitTool returned, so
                        // that list itself is changed.
                        Collections.reverse(localData);
                        for (Gambit topic : gambitList) {//去除一样的话题
                            Iterator<Gambit> iterator = localData.iterator();
                            while (iterator.hasNext()) {
                                Gambit gambit = iterator.next();
                                if (gambit.getTitle().equals(topic.getTitle())) {
                                    iterator.remove();
                                }
                            }
                        }
                        gambitList.addAll(localData);
                    }
                    //将传入的话题移到列表首位
                    if (fromGambit != null) {
                        // Only the first title match is removed; if none matches, fromGambit is
                        // still inserted, so the list grows by one.
                        Iterator<Gambit> iterator = gambitList.iterator();
                        while (iterator.hasNext()) {
                            Gambit gambit = iterator.next();
                            if (gambit.getTitle().equals(fromGambit.getTitle())) {
                                iterator.remove();
                                fromGambit = gambit;
                                break;
                            }
                        }
                        gambitList.add(0, fromGambit);
                    }
                    gambitAdapter.notifyDataSetChanged();
                }
                // Also reached when data or its list is null; then whatever the list already held
                // decides between the empty view and no overlay.
                if (gambitList.isEmpty()) {
                    showEmptyLayout();
                } else {
                    hideLayout();
                }
            }

            @Override
            public void onFai(int httpCode, int code, String message) {
                // Both failure callbacks show the error view even if topics from an earlier load
                // are still listed.
                showErrorLayout();
            }

            @Override
            public void onError(int httpCode) {
                showErrorLayout();
            }
        });
    }

    /**
     * heightDifference is the screen height minus the bottom of the visible frame. Example: screen
     * 1920 px, visible bottom 1120 px gives 800 px covered by the keyboard.
     */
    @Override
    public void onGlobalLayout() {
        //监测软键盘高度
        Rect r = new Rect();

        //获取当前界面可视部分
        mContext.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);

        //获取可视部分的高度
        int visibleHeight = r.height();
        if (rootViewVisibleHeight == 0) {
            rootViewVisibleHeight = visibleHeight;
        }

        int screenHeight = UIUtils.getScreenHeightPixels(mContext);

        //计算屏幕高度与可视部分底部的差值
        int heightDifference = screenHeight - r.bottom;

        showAViewOverKeyBoard(heightDifference, visibleHeight);
    }

    /**
     * Example: baseline 1776, current 976, a shrink of 800 above the 200 px threshold, so the
     * bar's bottom margin becomes 800 and the keyboard counts as open. A smaller shrink only
     * offsets the bar by heightDifference; no gap resets the margin to 0.
     */
    private void showAViewOverKeyBoard(int heightDifference, int currentVisibleHeight) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll_bar.getLayoutParams();
        if (heightDifference > 0) {
            if (rootViewVisibleHeight > 0
                    && rootViewVisibleHeight - currentVisibleHeight > 200) {//200为键盘最小高度
                //软键盘显示高度
                params.bottomMargin = rootViewVisibleHeight - currentVisibleHeight;
                ll_bar.setLayoutParams(params);
                // Only the icon and curPosition change here; from any other panel state the
                // current panel is kept.
                if (curPosition == 0) {//如果是键盘隐藏的状态才弹出键盘，否则会导致非别的键盘状态也会弹出系统键盘
                    updateBtn(4);
                }
            } else {
                params.bottomMargin = heightDifference;
                ll_bar.setLayoutParams(params);
            }
        } else {
            // The keyboard was closed without a button (for example by the back key), so the state
            // returns to 0 to match.
            if (curPosition == 4) {//系统键盘的状态收回系统键盘会弹出到其他view
                updateBtn(0);
            }
            params.bottomMargin = 0;
            ll_bar.setLayoutParams(params);
        }
    }

    /**
     * Each case highlights exactly one icon, except 0 which highlights none; other values store
     * curPosition but change no icon.
     */
    private void updateBtn(int position) {
        curPosition = position;
        switch (position) {
            case 0://正常状态
                gambit.setImageResource(R.mipmap.ic_kb_gambit_nor);
                pic.setImageResource(R.mipmap.ic_kb_pic_nor);
                emotion.setImageResource(R.mipmap.ic_kb_emotion_nor);
                keyboard.setImageResource(R.mipmap.ic_kb_kb_nor);
                video.setImageResource(R.mipmap.ic_kb_video_nor);
                break;
            case 1://点击的话题
                gambit.setImageResource(R.mipmap.ic_kb_gambit_sel);
                pic.setImageResource(R.mipmap.ic_kb_pic_nor);
                emotion.setImageResource(R.mipmap.ic_kb_emotion_nor);
                keyboard.setImageResource(R.mipmap.ic_kb_kb_nor);
                video.setImageResource(R.mipmap.ic_kb_video_nor);
                break;
            case 2:
                gambit.setImageResource(R.mipmap.ic_kb_gambit_nor);
                pic.setImageResource(R.mipmap.ic_kb_pic_sel);
                emotion.setImageResource(R.mipmap.ic_kb_emotion_nor);
                keyboard.setImageResource(R.mipmap.ic_kb_kb_nor);
                video.setImageResource(R.mipmap.ic_kb_video_nor);
                break;
            case 3://点击的表情
                gambit.setImageResource(R.mipmap.ic_kb_gambit_nor);
                pic.setImageResource(R.mipmap.ic_kb_pic_nor);
                emotion.setImageResource(R.mipmap.ic_kb_emotion_sel);
                keyboard.setImageResource(R.mipmap.ic_kb_kb_nor);
                video.setImageResource(R.mipmap.ic_kb_video_nor);
                break;
            case 4://点击的系统键盘
                gambit.setImageResource(R.mipmap.ic_kb_gambit_nor);
                pic.setImageResource(R.mipmap.ic_kb_pic_nor);
                emotion.setImageResource(R.mipmap.ic_kb_emotion_nor);
                video.setImageResource(R.mipmap.ic_kb_video_nor);
                keyboard.setImageResource(R.mipmap.ic_kb_kb_sel);
                break;
            case 5://点击的视频
                gambit.setImageResource(R.mipmap.ic_kb_gambit_nor);
                pic.setImageResource(R.mipmap.ic_kb_pic_nor);
                emotion.setImageResource(R.mipmap.ic_kb_emotion_nor);
                keyboard.setImageResource(R.mipmap.ic_kb_kb_nor);
                video.setImageResource(R.mipmap.ic_kb_video_sel);
                break;
        }
    }

    /**
     * Position 2 hides all panels and the keyboard, since the picture flow is left to the
     * listener; other values do nothing.
     */
    private void showPanelLayout(int position) {

        switch (position) {
            case 0:
                flGambit.setVisibility(View.GONE);
                emotionView.setVisibility(View.GONE);
                videoRecord.setVisibility(View.GONE);
                InputMethodUtils.hide(mContext, mEditText);
                break;
            case 1:
                emotionView.setVisibility(View.GONE);
                InputMethodUtils.hide(mContext, mEditText);
                videoRecord.setVisibility(View.GONE);
                flGambit.setVisibility(View.VISIBLE);
                break;
            case 2:
                flGambit.setVisibility(View.GONE);
                emotionView.setVisibility(View.GONE);
                InputMethodUtils.hide(mContext, mEditText);
                videoRecord.setVisibility(View.GONE);
                break;
            case 3:
                flGambit.setVisibility(View.GONE);
                InputMethodUtils.hide(mContext, mEditText);
                videoRecord.setVisibility(View.GONE);
                emotionView.setVisibility(View.VISIBLE);
                // Registers this object as the receiver of emoji picks, cancel and confirm.
                emotionView.show(this);
                break;
            case 4:
                flGambit.setVisibility(View.GONE);
                emotionView.setVisibility(View.GONE);
                videoRecord.setVisibility(View.GONE);
                InputMethodUtils.show(mContext, mEditText);
                break;
            case 5:
                flGambit.setVisibility(View.GONE);
                emotionView.setVisibility(View.GONE);
                InputMethodUtils.hide(mContext, mEditText);
                videoRecord.setVisibility(View.VISIBLE);
                break;

        }
    }

    /**
     * 点击表情回调
     */
    @Override
    public void onEmojiSelected(String key) {
        Editable mEditable = mEditText.getText();
        // "/DEL" is turned into a simulated delete key press (key down only) instead of being
        // inserted.
        if (key.equals("/DEL")) {
            mEditText.dispatchKeyEvent(new KeyEvent(
                    KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        } else {
            int start = mEditText.getSelectionStart();
            int end = mEditText.getSelectionEnd();
            // A negative selection, meaning no cursor, is clamped to 0, so the emoji is inserted
            // at the start of the text.
            start = (start < 0 ? 0 : start);
            end = (end < 0 ? 0 : end);
            // Replaces the selected range, so any selected text is overwritten by the emoji key.
            mEditable.replace(start, end, key);
        }
    }

    /**
     * 贴图暂时用不着
     */
    @Override
    public void onStickerSelected(long emotionId, String url, int width, int height) {

    }

    /**
     * 表情点击取消
     */
    @Override
    public void onCancel() {
        if (listener != null) {
            listener.onCancel();
        }
    }

    /**
     * 表情点击确定
     */
    @Override
    public void onOk() {
        // Panels are closed before the host is told, so the host sees state 0.
        hideAllPanel();
        if (listener != null) {
            listener.onOk();
        }
    }

    @Override
    public void onClick(View v) {
        // The topic, video, emoji and keyboard buttons toggle: pressing the button of the current
        // state returns to state 0.
        switch (v.getId()) {
            case R.id.btn_retry:
                // The result shows up through the request callbacks, which update the list and
                // overlay views.
                refreshGambit();
                break;
            case R.id.img_kb_gambit:
                if (curPosition == 1) {
                    hideAllPanel();
                } else {
                    updateBtn(1);
                    showPanelLayout(1);
                }
                break;
            case R.id.img_kb_video:
                if (curPosition == 5) {
                    hideAllPanel();
                } else {
                    updateBtn(5);
                    showPanelLayout(5);
                }
                break;
            case R.id.img_kb_pic:
                // State 2 only serves to hide panels and keyboard; after notifying the host the
                // icons and curPosition return to 0, so the picture button never stays selected.
                updateBtn(2);
                showPanelLayout(2);
                if (listener != null) {
                    listener.onPicClick();
                }
                updateBtn(0);
                break;
            case R.id.img_kb_emotion:
                if (curPosition == 3) {
                    hideAllPanel();
                } else {
                    updateBtn(3);
                    showPanelLayout(3);
                }
                break;
            case R.id.img_kb_kb:
                if (curPosition == 4) {
                    hideAllPanel();
                } else {
                    updateBtn(4);
                    showPanelLayout(4);
                }
                break;
        }
    }

    /**
     * Host callbacks; every call is null-checked, so registering a listener is optional.
     */
    public interface OnPanelClickListener {
        void onCancel();

        void onOk();

        void onGambitClick(Gambit gambit);

        void onPicClick();
    }
}
