/*
 * Composes and publishes a post made of text, attached images and an optional voice recording,
 * optionally tied to a circle and to #topics#. Every edit to the text, image paths or picker items
 * is written to preferences, and initData reads them back, so an unfinished draft survives leaving
 * the screen; clearContent wipes them after a successful send or a confirmed discard. Tapping send
 * runs updateData, which uploads the voice and then the images, or only the images, on a
 * background thread, or goes straight to uploadingLast when only text exists. Each upload first
 * asks the API for storage credentials and an object key, then pushes the file, and reports back
 * through mHandler as message 1, 2 or 3. Message 3 calls uploadingLast, which posts the content
 * with the collected keys and, on success, clears the draft, closes the screen and broadcasts
 * refresh_record. isSending ties these steps together: clearing it stops the final post and
 * silences late error toasts.
 */
package com.velveza.dianbo.message.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.netease.nim.uikit.common.util.media.BitmapUtil;
import com.netease.nim.uikit.session.emoji.MoonUtil;
import com.netease.nim.uikit.util.MANAndroid;
import com.velveza.dianbo.R;
import com.velveza.dianbo.audio.AudioPlayManager;
import com.velveza.dianbo.audio.AudioPlayView;
import com.velveza.dianbo.base.activity.BaseActivity;
import com.velveza.dianbo.base.dialog.BaseDialog;
import com.velveza.dianbo.chat.utils.ForbiddenWordUtil;
import com.velveza.dianbo.config.ApiHelper;
import com.velveza.dianbo.custom.widget.view.NestEditText;
import com.velveza.dianbo.dynamic.entity.Dynamic;
import com.velveza.dianbo.dynamic.view.ImageShowActivity;
import com.velveza.dianbo.message.adapter.ImageAdapter;
import com.velveza.dianbo.message.adapter.ImageItemTouchHelperCB;
import com.velveza.dianbo.message.adapter.SendRecordAdapter;
import com.velveza.dianbo.message.model.CircleItem;
import com.velveza.dianbo.message.model.Gambit;
import com.velveza.dianbo.message.model.ImageVideoCode;
import com.velveza.dianbo.message.model.MyCircles;
import com.velveza.dianbo.message.model.RecordKeyboard;
import com.velveza.dianbo.message.tool.DynamicVideoInstance;
import com.velveza.dianbo.message.tool.GambitTool;
import com.velveza.dianbo.network.BaseHttpCallback;
import com.velveza.dianbo.network.aliyun.AliyunUploadImageUtil;
import com.velveza.dianbo.rope.entity.RopeDetailEntity;
import com.velveza.dianbo.tools.eventbus.BindEventBus;
import com.velveza.dianbo.tools.eventbus.EventCenter;
import com.velveza.dianbo.tools.picker.PhotoPickerActivity;
import com.velveza.dianbo.tools.utils.BitmapUtils;
import com.velveza.dianbo.tools.utils.DataCleanManager;
import com.velveza.dianbo.tools.utils.DialogAlert;
import com.velveza.dianbo.tools.utils.LogUtil;
import com.velveza.dianbo.tools.utils.PrefUtils;
import com.velveza.dianbo.tools.utils.StringUtils;
import com.velveza.dianbo.tools.utils.ToastUtils;
import com.velveza.dianbo.tools.utils.UIUtils;
import com.velveza.dianbo.tools.utils.WaterMaskUtil;
import com.velveza.dianbo.userinfo.model.entity.ImageCode;
import com.velveza.imagepicker.bean.ImageItem;
import com.velveza.imagepicker.ui.ImageGridActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Registered on the event bus so that onEvent receives screenshot paths, and acts as listener for
 * text changes, image grid actions, the record keyboard's panels and scrolling of the form.
 */
@BindEventBus
public class SendRecordActivity extends BaseActivity implements TextWatcher, ImageAdapter.OnItemListener, RecordKeyboard.OnPanelClickListener, NestedScrollView.OnScrollChangeListener {

    /**
     * Request code that onActivityResult requires, together with the picker's result code, before
     * it accepts returned images.
     */
    private static final int IMAGE_PICKER = 1001;
    @BindView(R.id.rl_root_view)
    RelativeLayout llRootView;
    @BindView(R.id.left_btn)
    ImageView leftBtn;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.tv_content)
    NestEditText tvContent;
    @BindView(R.id.ll_video_item)
    LinearLayout videoItem;
    @BindView(R.id.audioPlayView)
    AudioPlayView audioPlayView;
    @BindView(R.id.recycler_circle)
    RecyclerView recyclerView;
    @BindView(R.id.rel_circle_error)
    RelativeLayout circleErrorLayout;

    /**
     * Backs SendRecordAdapter by reference, so changes here show after notifyDataSetChanged;
     * refreshCircle refills it, and the click handler keeps at most one item checked.
     */
    private List<CircleItem> circleItemList = new ArrayList<>();

    @BindView(R.id.recycler_image)
    RecyclerView imageRecycle;
    private ImageAdapter imageAdapter;
    /**
     * Paths that came from the shareUrl extra or a screen_shot_url event; upLoadingImages
     * watermarks and recompresses these whatever their size.
     */
    private ArrayList<String> shareUrls = new ArrayList<>();
    /**
     * Ordered local paths of attached images, shared with ImageAdapter; this order fixes the
     * upload order and the order of keys in the images parameter, and newUrls is indexed to match
     * it.
     */
    private ArrayList<String> urls = new ArrayList<>();
    /**
     * Picker items kept in the same order as urls; passed back to the picker and persisted as JSON
     * so a restored draft keeps its selection.
     */
    private ArrayList<ImageItem> imageItems = new ArrayList<>();
    private RecordKeyboard recordKeyboard;
    /**
     * Time of the last back press during a send, used by leftBack to require a second press within
     * 2000 ms.
     */
    private long lastTime;
    private SendRecordAdapter sendRecordAdapter;
    /**
     * Launch type from the intent, -1 when absent; it only chooses the analytics location label.
     */
    private int type;
    /**
     * Shared holder of the recorded voice file path and its duration in milliseconds; onCancel and
     * onDestroy delete the file and clear it.
     */
    private DynamicVideoInstance dynamicVideoInstance = DynamicVideoInstance.getInstance();
    BaseDialog loading;
    Dialog dialog;
    private RopeDetailEntity ropeDetailEntity;
    private Gambit gambit;
    private String shareUrl;

    @BindView(R.id.include_circle_list)
    ViewGroup circleLayout;
    @BindView(R.id.ll_show_circle)
    LinearLayout showCircle;
    @BindView(R.id.tv_circle_name)
    TextView circleName;
    @BindView(R.id.view_hide_circle)
    View hideCircle;
    @BindView(R.id.btn_show_circle)
    ImageView triangle;

    @BindView(R.id.scroll_recycle)
    NestedScrollView scrollView;
    /**
     * Background thread running the current upload; every message handled by mHandler interrupts
     * it and drops the reference.
     */
    Thread mThread;
    /**
     * Analytics label derived from type in initData and sent with the publish event.
     */
    private String location;

    /**
     * Opens the composer with only a launch type, so no circle is fixed and the user may choose
     * one.
     */
    public static void openSendRecordActivity(Context context, int type) {
        Intent intent = new Intent(context, SendRecordActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * Opens the composer fixed to one circle: init locks the circle chooser and uploadingLast
     * sends this entity's id as rid.
     */
    public static void openSendRecordActivity(Context context, RopeDetailEntity ropeDetailEntity, int type) {
        Intent intent = new Intent(context, SendRecordActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("ropeDetail", ropeDetailEntity);
        context.startActivity(intent);
    }

    /**
     * Builds a topic carrying only id and title; init then fills the text with #title# and picks
     * the hint from the id.
     */
    public static void openByGambit(Context context, int id, String title, int type) {
        Intent intent = new Intent(context, SendRecordActivity.class);
        intent.putExtra("type", type);
        Gambit gambit = new Gambit();
        gambit.setId(id);
        gambit.setTitle(title);
        intent.putExtra("gambit", gambit);
        context.startActivity(intent);
    }

    /**
     * Opens the composer with no type extra, so type is -1 and location falls back to TrendsList;
     * the url becomes the first extra image and is watermarked on upload.
     */
    public static void openByDialog(Context context, String url) {
        Intent intent = new Intent(context, SendRecordActivity.class);
        intent.putExtra("shareUrl", url);
        context.startActivity(intent);
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_send_record;
    }

    /**
     * initData must run first, because the gambit and circle checks below and the image grid read
     * the fields and lists it fills. When a topic is given, setText replaces any restored draft
     * text with #title#, and the text watcher then rewrites and saves it.
     */
    @Override
    public void init(Bundle savedInstanceState) {
        initData();
        setRightStatus();
        scrollView.setOnScrollChangeListener(this);
        if (gambit != null) {
            recordKeyboard = new RecordKeyboard(llRootView, this, gambit);
            setHintText(gambit.getId());
            tvContent.setText("#" + gambit.getTitle() + "#");
            tvContent.setSelection(tvContent.getText().length());
        } else {
            recordKeyboard = new RecordKeyboard(llRootView, this);
        }
        recordKeyboard.setOnPanelClickListener(this);
        recordKeyboard.showGambit();
        initImageRecycle();
        // A circle fixed by the launcher disables the chooser row and hides its arrow; only
        // without one are circles fetched.
        if (ropeDetailEntity != null) {
            showCircle.setClickable(false);
            triangle.setVisibility(View.GONE);
            circleName.setText("发布到: " + ropeDetailEntity.getName() + "圈子");
        } else {
            initCircleRecycler();
        }
        // Starting playback in the voice row stops the keyboard's own player, so two recordings
        // are never heard at once.
        audioPlayView.setOnAudioStartListenerByKB(new AudioPlayView.OnAudioStartListenerByKB() {
            @Override
            public void onAudioStartByKb() {
                if (recordKeyboard != null) {
                    recordKeyboard.stopPlay();
                }
            }
        });
    }

    /**
     * Restores the saved draft and the launch extras into the fields; it runs before any adapter
     * exists, so adapters see the filled lists.
     */
    private void initData() {
        titleTv.setText("发动态");
        GambitTool.resetCurGambits();
        // Missing extra gives -1, which the switch below maps to the default label.
        type = getIntent().getIntExtra("type", -1);
        ropeDetailEntity = (RopeDetailEntity) getIntent().getSerializableExtra("ropeDetail");
        gambit = (Gambit) getIntent().getSerializableExtra("gambit");
        switch (type) {
            case 1:
                location = "TrendsList";
                break;
            case 2:
                location = "MyTrends";
                break;
            case 3:
                location = "CircleDetail";
                break;
            default:
                location = "TrendsList";
                break;
        }
        // The watcher is attached before the saved text is set, so restored text also passes
        // through topic and emoticon rewriting and is saved again.
        tvContent.addTextChangedListener(this);
        String oldContent = PrefUtils.getString(this, "Send_Comment_Content", "");
        String oldImageUrl = PrefUtils.getString(this, "Send_Comment_Image_Url", "");
        String oldImageJson = PrefUtils.getString(this, "Send_Comment_Image_Json", "");

        if (!TextUtils.isEmpty(oldContent)) {
            tvContent.setText(oldContent);
        }
        if (!TextUtils.isEmpty(oldImageUrl)) {
            // The stored value is the comma-joined form written by saveUrls, e.g. "a.jpg,b.jpg"
            // gives two paths.
            urls.addAll(disassembleUrls(oldImageUrl));
        }
        if (!TextUtils.isEmpty(oldImageJson)) {
            List<ImageItem> images = JSON.parseArray(oldImageJson, ImageItem.class);
            imageItems.addAll(images);
        }
        // A shared image is appended after restored ones, e.g. two restored images plus a shared
        // one give three; it is not written to preferences here.
        shareUrl = getIntent().getStringExtra("shareUrl");
        if (!TextUtils.isEmpty(shareUrl)) {
            urls.add(shareUrl);
            ImageItem imageItem = new ImageItem();
            imageItem.path = shareUrl;
            imageItems.add(imageItem);
            shareUrls.add(shareUrl);
        }
    }

    /**
     * Three-column grid whose adapter holds the same urls list, so mutating urls and notifying is
     * enough to redraw it. Dragging is enabled through an ItemTouchHelper.
     */
    private void initImageRecycle() {
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        imageRecycle.setLayoutManager(manager);
        imageAdapter = new ImageAdapter(this, urls);
        imageAdapter.setOnItemListener(this);
        imageRecycle.setAdapter(imageAdapter);
        // After a drag, urls is persisted as it stands and imageItems is rebuilt in the same
        // order, e.g. urls [b, a] with items [a, b] become items [b, a]. An item whose path is not
        // in urls is dropped, and a path listed twice in urls adds its matching item twice.
        ImageItemTouchHelperCB touchHelperCB = new ImageItemTouchHelperCB(imageAdapter, new ImageItemTouchHelperCB.OnMoveListener() {
            @Override
            public void onSwap() {
                //保存图片列表最后的顺序
                saveUrls(urls);
                //交换saveImageItems的顺序
                ArrayList<ImageItem> interimItems = new ArrayList<>();
                interimItems.addAll(imageItems);
                imageItems.clear();
                for (String url : urls) {
                    for (ImageItem it : interimItems) {
                        if (url.equals(it.path)) {
                            imageItems.add(it);
                        }
                    }
                }
                saveImageItems(imageItems);
            }
        });
        ItemTouchHelper helper = new ItemTouchHelper(touchHelperCB);
        helper.attachToRecyclerView(imageRecycle);
    }

    /**
     * Vertical list of the user's circles; the adapter receives circleItemList by reference and
     * refreshCircle fills it afterwards.
     */
    private void initCircleRecycler() {
        //设置布局管理器
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        sendRecordAdapter = new SendRecordAdapter(this, circleItemList);
        sendRecordAdapter.setOnClickItemListen(new SendRecordAdapter.OnClickItemListen() {
            @Override
            public void onClickItem(CircleItem circleItem) {
                // Picking a circle closes the dropdown. Tapping the already checked circle clears
                // every check and restores the plain label; tapping another checks only the one
                // with the same id. uploadingLast reads the choice back through getCircleId.
                if (circleItem != null) {
                    circleLayout.setVisibility(View.GONE);
                    triangle.setRotation(0);
                    hideCircle.setVisibility(View.GONE);
                    if (circleItem.isChecked()) {
                        circleName.setText("发布到圈子");
                        for (CircleItem circle : circleItemList) {
                            circle.setChecked(false);
                        }
                    } else {
                        circleName.setText("发布到: " + circleItem.getName() + "圈子");
                        for (CircleItem circle : circleItemList) {
                            if (circle.getId() == circleItem.getId()) {
                                circle.setChecked(true);
                            } else {
                                circle.setChecked(false);
                            }
                        }
                    }
                    sendRecordAdapter.notifyDataSetChanged();
                }
            }
        });
        recyclerView.setAdapter(sendRecordAdapter);
        refreshCircle();
    }

    /**
     * Loads the user's circles. Success hides the error view; an empty or missing list hides the
     * whole chooser row, otherwise the list is replaced and every item starts unchecked. Failure
     * or error shows the error view, whose retry button calls this again.
     */
    private void refreshCircle() {
        ApiHelper.getInstance().getRopeList(this, new BaseHttpCallback<MyCircles>(MyCircles.class) {
            @Override
            public void onSuc(int httpCode, int code, MyCircles data) {
                circleErrorLayout.setVisibility(View.GONE);
                if (data == null || data.getData() == null || data.getData().getRopeListResults() == null || data.getData().getRopeListResults().isEmpty()) {
                    showCircle.setVisibility(View.GONE);
                } else {
                    circleItemList.clear();
                    circleItemList.addAll(data.getData().getRopeListResults());
                    for (CircleItem item : circleItemList) {
                        item.setChecked(false);
                    }
                    sendRecordAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFai(int httpCode, int code, String message) {
                circleErrorLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(int httpCode) {
                circleErrorLayout.setVisibility(View.VISIBLE);
            }
        });
    }


    /**
     * Deletes cached data at the given path; an empty or null path is skipped.
     */
    private void clearFile(String path) {
        if (!TextUtils.isEmpty(path)) {
            DataCleanManager.cleanCustomCache(path);
        }
    }

    /**
     * Allows as many more images as fit under nine, e.g. three attached gives a limit of six, and
     * passes the current items to the picker.
     */
    private void toPhotoPickActivity() {
        PhotoPickerActivity.openByRecord(this, 9 - urls.size(), imageItems);
    }

    /**
     * Releases the record keyboard after the activity is marked finishing; both the back button
     * and finishActivity end up here.
     */
    @Override
    public void finish() {
        super.finish();
        if (recordKeyboard != null) {
            recordKeyboard.onDestroy();
        }
    }

    /**
     * Removing pending messages keeps upload results that arrive after destruction from touching
     * views or starting the final post. The recorded voice file is then deleted and playback
     * stopped.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        clearFile(dynamicVideoInstance.getmFilePath());
        dynamicVideoInstance.clear();
        AudioPlayManager.getInstance().stop();
    }

    //    图片选择返回
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == ImageGridActivity.RESULT_CODE_ITEMS && data != null && requestCode == IMAGE_PICKER) {
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            if (images != null && images.size() > 0) {
                imageItems.clear();
                imageItems.addAll(images);
                saveImageItems(imageItems);
                urls.clear();
                for (ImageItem imageItem : images) {
                    if (!TextUtils.isEmpty(imageItem.path)) {
                        urls.add(imageItem.path);
                    }
                }
            }
            setRightStatus();
            saveUrls(urls);
            if (imageAdapter != null) {
                imageAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Only screen_shot_url is handled: the screenshot path is appended like a shared image,
     * persisted in both forms and shown.
     */
    @Override
    public void onEvent(EventCenter.BusEvent event) {
        super.onEvent(event);
        switch (event.getEventCode()) {
            case "screen_shot_url":
                String shareUrl = (String) event.getData();
                if (!TextUtils.isEmpty(shareUrl)) {
                    urls.add(shareUrl);
                    ImageItem imageItem = new ImageItem();
                    imageItem.path = shareUrl;
                    imageItems.add(imageItem);
                    shareUrls.add(shareUrl);
                    saveUrls(urls);
                    saveImageItems(imageItems);
                    if (imageAdapter != null) {
                        imageAdapter.notifyDataSetChanged();
                        setRightStatus();
                    }
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    }

    /**
     * Images whose upload has finished in the current send; updateData resets it, and reaching the
     * image count sends message 3.
     */
    int counter;

    /**
     * 根据话题设置提示语
     */
    private void setHintText(int id) {
        if (id == 1) {
            tvContent.setHint("跟大家介绍一下你自己吧～然后顺便说说想认识什么样的小伙伴？");
        } else {
            tvContent.setHint("记录一下此刻的心情~");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        tvContent.removeTextChangedListener(this);
        SpannableStringBuilder builder = GambitTool.filterLocalGambit(s.toString(), new GambitTool.OnGambitSizeListener() {
            @Override
            public void onOver() {
                // The over-long topic stays unclosed: its closing '#' is cut once s has been rewritten below.
                tvContent.post(new Runnable() {
                    @Override
                    public void run() {
                        Editable text = tvContent.getText();
                        int index = text.toString().lastIndexOf("#");
                        text.delete(index, index + 1);
                    }
                });
                ToastUtils.showToast(SendRecordActivity.this, "话题最多支持50字");
            }
        });
        // Empty text is left alone, so an empty builder does not replace anything.
        if (!TextUtils.isEmpty(s)) {
            s.replace(0, s.length(), builder);
        }
        // Emoticon codes are converted across the whole text after the topic rewrite, so both
        // kinds of span end up in s.
        MoonUtil.replaceEmoticons(this, s, 0, s.length());
        tvContent.addTextChangedListener(this);
        // Runs on every edit, so clearing all text disables send unless images or a voice
        // recording remain.
        setRightStatus();
        if (s.length() < 2000) {
            PrefUtils.putString(SendRecordActivity.this, "Send_Comment_Content", s.toString().trim());
        } else {
            ToastUtils.showToast(SendRecordActivity.this, "最多输入2000字");
        }
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        hideKB();
    }

    @Override
    public void onPicClick() {
        toPhotoPickActivity();
    }

    @Override
    public void onGambitClick(Gambit gambit) {
        setHintText(gambit.getId());
        String oldStr = tvContent.getText().toString();
        tvContent.setText(oldStr + "#" + gambit.getTitle() + "#");
        tvContent.setSelection(tvContent.getText().length());
    }

    @Override
    public void onCancel() {
        clearFile(dynamicVideoInstance.getmFilePath());
        dynamicVideoInstance.clear();
        videoItem.setVisibility(View.GONE);
        setRightStatus();
    }

    @Override
    public void onOk() {
        videoItem.setVisibility(View.VISIBLE);
        audioPlayView.init(dynamicVideoInstance.getVoiceDuration() / 1000L, dynamicVideoInstance.getmFilePath());
        setRightStatus();
    }

    @Override
    public void onDel(String url) {
        urls.remove(url);
        imageAdapter.notifyDataSetChanged();
        saveUrls(urls);
        Iterator<ImageItem> itemIterator = imageItems.iterator();
        while (itemIterator.hasNext()) {
            ImageItem imageItem = itemIterator.next();
            if (url.equals(imageItem.path)) {
                itemIterator.remove();
                break;
            }
        }
        saveImageItems(imageItems);
        setRightStatus();
    }

    @Override
    public void onScan(int pos, String url) {
        ImageShowActivity.open(this, urls, pos, 2, false);
    }

    @Override
    public void addImage() {
        toPhotoPickActivity();
    }

    //    保存urls
    private void saveUrls(List<String> urls) {
        if (urls != null) {
            StringBuilder stringBuilder = new StringBuilder();
            for (String url : urls) {
                stringBuilder.append(url).append(",");
            }
            if (urls.isEmpty()) {
                PrefUtils.putString(this, "Send_Comment_Image_Url", "");
            } else {
                PrefUtils.putString(this, "Send_Comment_Image_Url", stringBuilder.toString().trim().substring(0, stringBuilder.toString().trim().length() - 1));
            }
        }
    }

    //    保存ImageItem的Json字符串
    private void saveImageItems(ArrayList<ImageItem> images) {
        // Stores the items as a JSON array, read back with JSON.parseArray in initData.
        if (images != null) {
            String imageItemStr = JSON.toJSONString(images);
            PrefUtils.putString(this, "Send_Comment_Image_Json", imageItemStr);
        }
    }

    /**
     * Files actually uploaded, at the same index as their source in urls; a path differs from its
     * source only when the image was watermarked or recompressed.
     */
    List<String> newUrls = new ArrayList<>();
    HashMap<String, String> oldNewMap = new HashMap<>();//键为原图路径，值为上传图片名

    /**
     * Builds the images parameter from object keys in urls order, e.g. urls [a, b] with a to k1
     * and b to k2 gives "k1,k2". A path with no key appends the text "null"; no images gives "".
     */
    private String transType() {
        String imageKeys = "";
        if (urls != null && !urls.isEmpty()) {
            StringBuilder stringBuilder = new StringBuilder();
            for (String url : urls) {
                stringBuilder.append(oldNewMap.get(url)).append(",");
            }
            imageKeys = stringBuilder.toString().trim().substring(0, stringBuilder.toString().trim().length() - 1);
        }
        return imageKeys;
    }

    /**
     * 拆分本地保存的以逗号分隔的图片路径
     */
    private List<String> disassembleUrls(String imageUrl) {
        String[] iamgePath = imageUrl.split(",");
        return Arrays.asList(iamgePath);
    }

    /**
     * Send is enabled when there is non-blank text, at least one image or a visible voice row;
     * grey means disabled and white enabled. leftBack and the back button read isClickable as
     * "there is content to lose".
     */
    private void setRightStatus() {
        if (TextUtils.isEmpty(tvContent.getText().toString().trim()) && urls.isEmpty() && videoItem.getVisibility() == View.GONE) {
            rightTv.setClickable(false);
            rightTv.setTextColor(0xff5d5e66);
        } else {
            rightTv.setClickable(true);
            rightTv.setTextColor(0xffffffff);
        }
    }


    /**
     * Asks before discarding: the cancel callback clears the saved draft and finishes, while the
     * OK callback does nothing and leaves the user editing.
     */
    private void setAlertView() {
        DialogAlert alert = new DialogAlert();
        dialog = alert.quiteDialog(this, "退出将丢失已经添加的内容", "算了", "退出");
        alert.setmOnDialogClickListener(new DialogAlert.OnDialogClickListener() {
            @Override
            public void onOKClick(Dialog dialog) {

            }

            @Override
            public void onCancleClick(Dialog dialog) {
                clearContent();
                finish();
            }
        });
        dialog.show();
    }

    @Override
    public void leftBack() {
        if (isSending) {
            if (System.currentTimeMillis() - lastTime > 2000) {
                Toast.makeText(this, "再次点击返回取消发布", Toast.LENGTH_SHORT).show();
                lastTime = System.currentTimeMillis();
            } else {
                isSending = false;
                hideSendDialog();
            }
        } else {
            if (rightTv.isClickable() || !TextUtils.isEmpty(dynamicVideoInstance.getmFilePath()) || recordKeyboard.getCurType() > 1) {
                setAlertView();
            } else {
                finish();
            }
        }
    }


    /**
     * Clears the key map and all three saved draft values; the in-memory lists and text are not
     * cleared.
     */
    private void clearContent() {
        oldNewMap.clear();
        PrefUtils.putString(this, "Send_Comment_Content", "");
        PrefUtils.putString(this, "Send_Comment_Image_Url", "");
        PrefUtils.putString(this, "Send_Comment_Image_Json", "");
    }

    /**
     * A visible voice row sends through upLoadingVideo, which then uploads any images; otherwise
     * images alone are uploaded, both on a new thread. With no attachments, non-blank text is
     * posted directly on the calling thread.
     */
    private void updateData() {
        counter = 0;
        if (urls.size() > 0 || videoItem.getVisibility() == View.VISIBLE) {
            if (videoItem.getVisibility() != View.VISIBLE) {
                mThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        upLoadingImages();
                    }
                });
                mThread.start();
            } else {
                mThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        upLoadingVideo();
                    }
                });
                mThread.start();
            }
        } else if (!TextUtils.isEmpty(tvContent.getText().toString().trim())) {
            uploadingLast();
        }
    }

    /**
     * Object key of the uploaded voice file, set in upLoadingVideo and sent as voiceAddress.
     */
    private String alyVideoPath;

    private void uploadingLast() {
        // Message 3 hides the loading dialog just before calling this, so it is shown again for
        // the final request.
        if (isSending) {
            showSendLoading();
        }
        HashMap<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(tvContent.getText().toString().trim())) {
            params.put("content", StringUtils.preventFilter(tvContent.getText().toString().trim()));
        }
        // A circle fixed at launch takes priority over the chooser; -1 from the adapter means
        // nothing is checked, so rid is omitted.
        if (ropeDetailEntity != null) {
            params.put("rid", ropeDetailEntity.getId());
        } else if (sendRecordAdapter != null && sendRecordAdapter.getCircleId() != -1) {
            params.put("rid", sendRecordAdapter.getCircleId());
        }
        if (GambitTool.getCurGambits() != null && !GambitTool.getCurGambits().isEmpty())
            params.put("topicTitle", GambitTool.getCurGambits());
        if (!TextUtils.isEmpty(transType()))
            params.put("images", transType());
        // Voice duration is sent in whole seconds, computed the same way as in onOk.
        if (!TextUtils.isEmpty(alyVideoPath)) {
            params.put("voiceAddress", alyVideoPath);
            params.put("voiceDuration", dynamicVideoInstance.getVoiceDuration() / 1000L);
        }
        // Only a send that was not cancelled reaches the server; parameters are built either way.
        if (isSending) {
            ApiHelper.getInstance().postSendCandy(this, params, new BaseHttpCallback<Dynamic>(Dynamic.class) {
                @Override
                public void onSuc(int httpCode, int code, Dynamic data) {
                    isSending = false;
                    ToastUtils.showToast(SendRecordActivity.this, getString(R.string.send_Dt_success_text));
                    hideSendDialog();
                    // Topic titles that match one of the keyboard's server topics are removed, and
                    // the rest are saved as the user's own topics, e.g. titles [A, B] with server
                    // topic A saves [B].
                    ArrayList<String> titles = GambitTool.getCurGambits();
                    if (recordKeyboard != null && titles != null && !titles.isEmpty()) {
                        for (Gambit gambit : recordKeyboard.getNetGambits()) {
                            Iterator<String> iterator = titles.iterator();
                            while (iterator.hasNext()) {
                                String title = iterator.next();
                                if (title.equals(gambit.getTitle())) {
                                    iterator.remove();
                                }
                            }
                        }
                        GambitTool.saveGambits(SendRecordActivity.this, titles);
                    }

                    // Picks the analytics type from what the server returned: with voice, "all"
                    // when text and images are also present, otherwise "voice"; without voice,
                    // "text+image", "text" or "image", and no event when none applies. The circle
                    // field uses only the launch circle. Failures here are caught so the screen
                    // still closes.
                    try {
                        boolean isText = false;
                        if (!TextUtils.isEmpty(data.getContent())) {
                            isText = true;
                        }
                        boolean isImage = false;
                        if (data.getImages() != null && data.getImages().size() > 0) {
                            isImage = true;
                        }
                        boolean isVoice = false;
                        if (data.getVoices() != null) {
                            isVoice = true;
                        }
                        if (isVoice) {
                            if (isText && isImage) {
                                MANAndroid.eventByProperty(MANAndroid.UpdatingTrends_GAJ, "TrendsType", "all", "Location", location, "CircleNameID", ropeDetailEntity == null ? "无" : ropeDetailEntity.getCid() + "");
                            } else {
                                MANAndroid.eventByProperty(MANAndroid.UpdatingTrends_GAJ, "TrendsType", "voice", "Location", location, "CircleNameID", ropeDetailEntity == null ? "无" : ropeDetailEntity.getCid() + "");
                            }
                        } else {
                            if (isText && isImage) {
                                MANAndroid.eventByProperty(MANAndroid.UpdatingTrends_GAJ, "TrendsType", "text+image", "Location", location, "CircleNameID", ropeDetailEntity == null ? "无" : ropeDetailEntity.getCid() + "");
                            } else if (isText && !isImage) {
                                MANAndroid.eventByProperty(MANAndroid.UpdatingTrends_GAJ, "TrendsType", "text", "Location", location, "CircleNameID", ropeDetailEntity == null ? "无" : ropeDetailEntity.getCid() + "");
                            } else if (!isText && isImage) {
                                MANAndroid.eventByProperty(MANAndroid.UpdatingTrends_GAJ, "TrendsType", "image", "Location", location, "CircleNameID", ropeDetailEntity == null ? "无" : ropeDetailEntity.getCid() + "");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Runs after analytics so the draft is cleared and the list is refreshed even
                    // if analytics threw.
                    finishActivity(data);
                }

                @Override
                public void onFai(int httpCode, int code, String message) {
                    // The server's message is shown as given.
                    isSending = false;
                    hideSendDialog();
                    ToastUtils.showToast(SendRecordActivity.this, message);
                }

                @Override
                public void onError(int httpCode) {
                    isSending = false;
                    hideSendDialog();
                    ToastUtils.showToast(SendRecordActivity.this, getString(R.string.send_Dt_error_text));
                }
            });
        }
    }

    /**
     * Clears the draft before finishing, then broadcasts refresh_record, attaching the new post
     * when the response carries it.
     */
    private void finishActivity(Dynamic dynamic) {
        clearContent();
        finish();
        if (dynamic != null && dynamic.getData() != null) {
            EventCenter.postEvent("refresh_record", dynamic.getData());
        } else {
            EventCenter.postEvent("refresh_record");
        }
    }


    /**
     * The dialog is built once and reused; it cannot be dismissed by touching outside it.
     */
    private void showSendLoading() {
        if (loading == null) {
            loading = new BaseDialog.Builder()
                    .outTouchCancle(false)
                    .layoutId(R.layout.include_network_loading_save)
                    .viewId(R.id.view_loading_txt)
                    .setLoadText("发表中...")
                    .gravity(Gravity.CENTER)
                    .cancleAnimation()
                    .build(getBaseActivity());
        }
        loading.show();
    }

    public void hideSendDialog() {
        if (loading != null) {
            loading.dismiss();
        }
    }

    private void hideKB() {
        if (recordKeyboard != null) {
            recordKeyboard.hideAllPanel();
        }
    }

    @OnClick({R.id.left_btn, R.id.img_del_video, R.id.ll_show_circle, R.id.view_hide_circle, R.id.circle_btn_retry, R.id.right_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_btn:
                if (rightTv.isClickable() || !TextUtils.isEmpty(dynamicVideoInstance.getmFilePath()) || recordKeyboard.getCurType() > 1) {
                    setAlertView();
                } else {
                    finish();
                }
                break;
            case R.id.img_del_video:
                // Stops playback and hides the voice row, then lets the keyboard reset its
                // recording state.
                AudioPlayManager.getInstance().stop();
                videoItem.setVisibility(View.GONE);
                setRightStatus();
                if (recordKeyboard != null) {
                    recordKeyboard.reset();
                }
                break;

            case R.id.ll_show_circle:
                // Opening the dropdown also collapses the keyboard and shows the overlay view,
                // whose tap closes it again.
                hideKB();
                circleLayout.setVisibility(View.VISIBLE);
                triangle.setRotation(180);
                hideCircle.setVisibility(View.VISIBLE);
                break;

            case R.id.view_hide_circle:
                circleLayout.setVisibility(View.GONE);
                triangle.setRotation(0);
                hideCircle.setVisibility(View.GONE);
                break;

            case R.id.circle_btn_retry:
                refreshCircle();
                break;

            case R.id.right_tv:
                //发送按钮
                showSendLoading();
                //提交文本时过滤敏感词
                if (!TextUtils.isEmpty(tvContent.getText().toString().trim()) && ForbiddenWordUtil.hasL4(tvContent.getText().toString().trim())) {
                    ToastUtils.showToast(this, "内容含有敏感词，请重新输入");
                    hideSendDialog();
                } else {
                    isSending = true;
                    updateData();
                }
                break;
        }
    }

    /**
     * True from a send tap until success, failure or a second back press; it gates the final post
     * and whether upload errors are shown.
     */
    private boolean isSending;
    /**
     * Created on the main thread, so upload callbacks on other threads hand results back to the UI
     * here. Message 1 means a GIF was too large or missing, message 2 a failure with a message in
     * the bundle, and message 3 that all uploads finished.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (mThread != null) {
                mThread.interrupt();
                mThread = null;
            }
            switch (msg.what) {
                case 1://图片过大
                    if (isSending) {
                        ToastUtils.showToast(SendRecordActivity.this, "图片过大，无法添加");
                        hideSendDialog();
                    }
                    isSending = false;
                    break;
                case 2:
                    if (isSending) {
                        hideSendDialog();
                        Bundle date = msg.getData();
                        if (date == null) return;
                        ToastUtils.showToast(SendRecordActivity.this, date.getString("message"));
                    }
                    isSending = false;
                    break;
                case 3:
                    hideSendDialog();
                    // The dialog is hidden and uploadingLast shows it again if the send is still
                    // active.
                    uploadingLast();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Runs on the background thread, or on an upload callback's thread when chained after the
     * voice. Each image in urls order is checked, possibly rewritten, then uploaded with its own
     * credentials. The loop stops at the first unusable file, though requests already made
     * continue.
     */
    private void upLoadingImages() {
        newUrls.clear();
        oldNewMap.clear();
        final int allCount = urls.size();
        String newUrl = "";
        for (final String url : urls) {
            File f = new File(url);
            if (BitmapUtils.isGif(url)) {
                // GIFs are sent unchanged and rejected above 2 MB, e.g. a 2,200,000-byte GIF
                // exceeds 2,097,152 bytes and sends message 1.
                if (!f.exists() || !f.isFile() || f.length() > 2 * 1024 * 1024) {
                    mHandler.sendEmptyMessage(1);//gif图片过大
                    return;
                } else {
                    newUrl = url;
                }
            } else {
                if (!f.exists() || !f.isFile()) {
                    // 文件不存在时中止发布
                    Message msg = Message.obtain();
                    msg.what = 2;
                    Bundle data = new Bundle();
                    data.putString("message", getString(R.string.send_Dt_error_text));
                    msg.setData(data);
                    mHandler.sendMessage(msg);
                    return;
                } else if (f.length() > 500 * 1024 || shareUrls.contains(url)) {
                    int rotate = BitmapUtil.getExifOrientation(url);
                    Bitmap img;
                    if (shareUrls.contains(url)) {
                        img = WaterMaskUtil.getWaterMarkedBitMap(this, url, R.mipmap.img_water_mark);
                    } else {
                        img = BitmapUtil.decodeImgSampledBitmapFromPath(url, UIUtils.getScreenWidthPixels(this), UIUtils.getScreenWidthPixels(this));
                    }
                    int index = url.lastIndexOf("/");
                    String newName = url.substring(index);
                    newUrl = BitmapUtil.compressImageRotate(this, img, rotate, newName, 490, f.length() / 1024);
                } else {
                    newUrl = url;
                }
            }
            // Adding exactly one entry per source path keeps newUrls at the same index as urls.
            newUrls.add(newUrl);
            // Extension is the text after the last dot, e.g. "x/b.png" gives "png"; "jpg" is used
            // only when that text is empty, as with a trailing dot.
            String ext = newUrl.substring(newUrl.lastIndexOf(".") + 1, newUrl.length());
            HashMap<String, String> params = new HashMap<>();
            if (TextUtils.isEmpty(ext)) {
                params.put("ext", "jpg");
            } else {
                params.put("ext", ext);
            }
            ApiHelper.getInstance().uploadImage(this, params, new BaseHttpCallback<ImageCode>(ImageCode.class) {
                @Override
                public void onSuc(int httpCode, int code, ImageCode data) {
                    String accessKeyId = data.getData().getAccessKeyId();
                    String accessKeyAecret = data.getData().getAccessKeySecret();
                    String endPoint = data.getData().getEndpoint();
                    String securityToken = data.getData().getSecurityToken();
                    String bucket = data.getData().getBucket();
                    String objectKey = data.getData().getObjectKey();
                    // Records which object key belongs to this source path for transType.
                    oldNewMap.put(url, objectKey);
                    AliyunUploadImageUtil aliyunUploadImageUtil = new AliyunUploadImageUtil(SendRecordActivity.this);
                    // urls.indexOf returns the first match, so a path listed twice uploads the
                    // file at its first position.
                    aliyunUploadImageUtil.uploadFile(accessKeyId, accessKeyAecret, securityToken, endPoint, bucket, objectKey, newUrls.get(urls.indexOf(url)), new AliyunUploadImageUtil.AliUpResultListener() {
                        @Override
                        public void success() {
                            // The last success sends message 3, e.g. with three images the third
                            // success does; each failing image sends its own message 2.
                            counter++;
                            if (counter == allCount) {
                                mHandler.sendEmptyMessage(3);
                            }
                        }

                        @Override
                        public void fail() {
                            Message msg = Message.obtain();
                            msg.what = 2;
                            Bundle data = new Bundle();
                            data.putString("message", getString(R.string.send_Dt_error_text));
                            msg.setData(data);
                            mHandler.sendMessage(msg);
                        }
                    });
                }

                @Override
                public void onFai(int httpCode, int code, String message) {
                    Message msg = Message.obtain();
                    msg.what = 2;
                    Bundle data = new Bundle();
                    data.putString("message", message);
                    msg.setData(data);
                    mHandler.sendMessage(msg);
                }

                @Override
                public void onError(int httpCode) {
                    Message msg = Message.obtain();
                    msg.what = 2;
                    Bundle data = new Bundle();
                    data.putString("message", getString(R.string.send_Dt_error_text));
                    msg.setData(data);
                    mHandler.sendMessage(msg);
                }
            });
        }
    }

    /**
     * Asks for an object key for the voice file, sending its extension as a one-item list, e.g.
     * "rec.aac" gives ["aac"]. After the file is stored, images are uploaded next or message 3 is
     * sent when there are none.
     */
    private void upLoadingVideo() {
        Map<String, Object> params = new HashMap<>();
        List<String> videoPaths = new ArrayList<>();
        String path = dynamicVideoInstance.getmFilePath();
        String ext = path.substring(path.lastIndexOf(".") + 1, path.length());
        LogUtil.d("ccccccccccccccccc:ext" + ext);
        videoPaths.add(ext);
        params.put("voiceExt", videoPaths);
        ApiHelper.getInstance().postImageVideo(this, params, new BaseHttpCallback<ImageVideoCode>(ImageVideoCode.class) {
            @Override
            public void onSuc(int httpCode, int code, ImageVideoCode data) {
                // No voice key means nothing is uploaded, and the send ends with an error.
                if (data == null || data.getData() == null || data.getData().getVoiceKeys() == null || data.getData().getVoiceKeys().isEmpty()) {
                    Message msg = Message.obtain();
                    msg.what = 2;
                    Bundle bundle = new Bundle();
                    bundle.putString("message", getString(R.string.send_Dt_error_text));
                    msg.setData(bundle);
                    mHandler.sendMessage(msg);
                } else {
                    AliyunUploadImageUtil aliyunUploadImageUtil = new AliyunUploadImageUtil(SendRecordActivity.this);
                    String accessKeyId = data.getData().getAccessKeyId();
                    String accessKeyAecret = data.getData().getAccessKeySecret();
                    String endPoint = data.getData().getEndpoint();
                    String securityToken = data.getData().getSecurityToken();
                    String bucket = data.getData().getBucket();
                    // Only the first returned key is used, and it is kept for uploadingLast.
                    alyVideoPath = data.getData().getVoiceKeys().get(0);
                    aliyunUploadImageUtil.uploadFile(accessKeyId, accessKeyAecret, securityToken, endPoint, bucket, alyVideoPath, dynamicVideoInstance.getmFilePath(), new AliyunUploadImageUtil.AliUpResultListener() {
                        @Override
                        public void success() {
                            LogUtil.d("ccccccccccc==>上传成功");
                            if (urls != null && !urls.isEmpty()) {
                                upLoadingImages();
                            } else {
                                mHandler.sendEmptyMessage(3);
                            }
                        }

                        @Override
                        public void fail() {
                            Message msg = Message.obtain();
                            msg.what = 2;
                            Bundle data = new Bundle();
                            data.putString("message", getString(R.string.send_Dt_error_text));
                            msg.setData(data);
                            mHandler.sendMessage(msg);
                        }
                    });
                }
            }


            @Override
            public void onFai(int httpCode, int code, String message) {
                Message msg = Message.obtain();
                msg.what = 2;
                Bundle data = new Bundle();
                data.putString("message", message);
                msg.setData(data);
                mHandler.sendMessage(msg);
            }

            @Override
            public void onError(int httpCode) {
                Message msg = Message.obtain();
                msg.what = 2;
                Bundle data = new Bundle();
                // Network errors here show a different string resource than upload failures.
                data.putString("message", getString(R.string.error_holder_txt));
                msg.setData(data);
                mHandler.sendMessage(msg);
            }
        });
    }
}
