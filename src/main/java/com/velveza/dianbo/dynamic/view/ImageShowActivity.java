/*
 * Shows a swipeable full-screen gallery of image URLs or paths and saves the current image to the
 * public Pictures folder. Callers start it through one of the three static open overloads, which
 * pack the list, start index and options into the intent, and optionally start a shared-element
 * scene transition. The activity reads those extras in init and builds an ImageShowPagerAdapter.
 * The adapter downloads each page through Glide and shows it in a zoomable
 * SubsamplingScaleImageView, or in a plain ImageView when that view cannot decode the file. It
 * records per page the downloaded file path and whether the page was treated as animated, and the
 * activity reads both back for the save button and the preview image. When the entry is animated,
 * the adapter's load callback releases the postponed enter transition, and finishActivity posts
 * the exit event before the reverse transition runs.
 */
package com.velveza.dianbo.dynamic.view;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.media.ExifInterface;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.transition.Transition;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.netease.nim.uikit.common.util.file.AttachmentStore;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.velveza.dianbo.R;
import com.velveza.dianbo.base.activity.BaseActivity;
import com.velveza.dianbo.dynamic.entity.ImageShareElementEntity;
import com.velveza.dianbo.network.glide.GlideTools;
import com.velveza.dianbo.player.ScreenResolution;
import com.velveza.dianbo.tools.eventbus.EventCenter;
import com.velveza.dianbo.tools.utils.Check;
import com.velveza.dianbo.tools.utils.LogUtil;
import com.velveza.dianbo.tools.utils.ToastUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ImageShowActivity extends BaseActivity {

    /**
     * Bundle and intent extra keys shared by the open overloads and init; the extra "animOpen" is
     * written and read as a literal string instead.
     */
    private static final String IMAGES_LIST_KEY = "images";
    private static final String IMAGES_POSITION_KEY = "position";
    private static final String IMAGES_ITEM_POSITION_KEY = "itemPosition";
    private static final String IMAGES_TYPE = "type";
    private static final String LEAVE_WITH_ANIM = "anim";
    private static final String IMAGES_SAVE_VISIBILITY = "visibility";

    /**
     * List read from the intent in init; init finishes the activity when it is null or empty, so
     * the page listener and save code assume it is non-empty.
     */
    List<String> imageUrls;

    @BindView(R.id.dynamic_img_pager)
    ViewPager mDynamicImgPager;
    @BindView(R.id.click_board)
    View mClickBoard;
    @BindView(R.id.tv_img_count)
    TextView mTvImgCount;
    @BindView(R.id.tv_img_save)
    TextView mTvSave;
    @BindView(R.id.pre_show_img)
    ImageView mPreShowImg;
    @BindView(R.id.pager_back)
    View mPagerBack;
    /**
     * Index passed by the second open overload, defaulting to -1; it is only echoed back in the
     * exit event so the caller can locate the item it came from.
     */
    private int itemPosition;
    /**
     * Passed to the adapter; 2 uses each entry as given, while 1 and any other value route the
     * entry through Check.imgUrl first.
     */
    private int type;

    /**
     * Defaults to true; false hides both the save button and the page counter.
     */
    private boolean visibility;

    private ImageShowPagerAdapter mPagerAdapter;

    /**
     * Guards supportStartPostponedEnterTransition so it runs at most once, because the adapter can
     * report the initial page as loaded more than once (for example from both the download
     * callback and the image view's own load event).
     */
    private boolean mHasStartTransition;
    private SwipeCloseLayout mSwipeCloseLayout;

    /**
     * True only when open started a scene transition; finishActivity uses it to decide whether to
     * post the exit event.
     */
    private boolean mLeaveWithAnim = false;

    /**
     * Starts the gallery at initPosition. The scene transition, with the shared element named
     * "image", is used only when sharedView is non-null, the device is on Lollipop or later,
     * context is an Activity and initPosition is a valid index; otherwise a plain start is used
     * and no animation extras are set.
     */
    public static void open(Context context, ArrayList<String> imageUrls, int initPosition, View sharedView) {
        Intent intent = new Intent(context, ImageShowActivity.class);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(IMAGES_LIST_KEY, imageUrls);
        bundle.putInt(IMAGES_POSITION_KEY, initPosition);
        intent.putExtras(bundle);
        if (sharedView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && context
                instanceof Activity) {
            // An out-of-range start index would be reset to 0 in init, so the animated path is
            // skipped here rather than animating toward the wrong image.
            if (imageUrls != null && imageUrls.size() > initPosition) {
                intent.putExtra(LEAVE_WITH_ANIM, true);
                // Makes init postpone the enter transition until the image at the start index has
                // loaded.
                intent.putExtra("animOpen", true);
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) context,
                        sharedView, "image");
                ActivityCompat.startActivity(context, intent, options.toBundle());
            } else {
                context.startActivity(intent);
            }
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * Same as the three-argument-plus-view overload, but also records itemPosition, which comes
     * back in the exit event posted by finishActivity.
     */
    public static void open(Context context, ArrayList<String> imageUrls, int itemPosition, int initPosition, View
            sharedView) {
        Intent intent = new Intent(context, ImageShowActivity.class);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(IMAGES_LIST_KEY, imageUrls);
        bundle.putInt(IMAGES_POSITION_KEY, initPosition);
        bundle.putInt(IMAGES_ITEM_POSITION_KEY, itemPosition);
        intent.putExtras(bundle);
        if (sharedView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && context
                instanceof Activity) {
            if (imageUrls != null && imageUrls.size() > initPosition) {
                intent.putExtra(LEAVE_WITH_ANIM, true);
                intent.putExtra("animOpen", true);
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) context,
                        sharedView, "image");
                ActivityCompat.startActivity(context, intent, options.toBundle());
            } else {
                context.startActivity(intent);
            }
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * Non-animated start that also sets the URL handling type and whether the save button and
     * counter are visible; it never sets the animation extras.
     */
    public static void open(Context context, ArrayList<String> imageUrls, int initPosition, int type, boolean visibility) {
        Intent intent = new Intent(context, ImageShowActivity.class);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(IMAGES_LIST_KEY, imageUrls);
        bundle.putInt(IMAGES_POSITION_KEY, initPosition);
        bundle.putInt(IMAGES_TYPE, type);
        bundle.putBoolean(IMAGES_SAVE_VISIBILITY, visibility);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_image_show;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Postponing must happen before the pager starts loading, otherwise the transition would
        // run against an empty pager.
        boolean animOpen = getIntent().getBooleanExtra("animOpen", false);
        if (animOpen) {
            supportPostponeEnterTransition();
        }

        itemPosition = getIntent().getIntExtra(IMAGES_ITEM_POSITION_KEY, -1);
        imageUrls = getIntent().getStringArrayListExtra(IMAGES_LIST_KEY);
        type = getIntent().getIntExtra(IMAGES_TYPE, 1);
        visibility = getIntent().getBooleanExtra(IMAGES_SAVE_VISIBILITY, true);
        mLeaveWithAnim = getIntent().getBooleanExtra(LEAVE_WITH_ANIM, false);
        if (visibility) {
            mTvSave.setVisibility(View.VISIBLE);
            mTvImgCount.setVisibility(View.VISIBLE);
        } else {
            mTvSave.setVisibility(View.GONE);
            mTvImgCount.setVisibility(View.GONE);
        }

        // With no images there is nothing to show, so the activity closes at once and none of the
        // listeners below are set up.
        if (imageUrls == null || imageUrls.size() == 0) {
            finish();
        } else {
            int initPosition = getIntent().getIntExtra(IMAGES_POSITION_KEY, 0);
            // A start index past the end falls back to the first image; a negative index is not
            // checked here.
            if (initPosition >= imageUrls.size()) {
                initPosition = 0;
            }
            // Counter text is one-based, e.g. index 2 of a 5-item list shows "3/5".
            mTvImgCount.setText((initPosition + 1) + "/" + imageUrls.size());
            mPagerAdapter = new ImageShowPagerAdapter(this, imageUrls, type);
            final int finalInitPosition = initPosition;
            // The callback is only installed for animated opens; without it, an image click in the
            // adapter finishes the activity directly and no exit event is posted.
            if (animOpen) {
                mPagerAdapter.setOnImageLoadedCallback(new ImageShowPagerAdapter.OnImageLoadedCallback() {
                    @Override
                    public void onImageLoaded(int position) {
                        // Only the image at the start index matters, since it is the one the
                        // shared element animates onto.
                        if (position == finalInitPosition) {
                            if (!mHasStartTransition) {
                                mHasStartTransition = true;
                                supportStartPostponedEnterTransition();
                            }
                        }
                    }

                    @Override
                    public void onImageClicked() {
                        finishActivity();
                    }
                });
            }
            mDynamicImgPager.setAdapter(mPagerAdapter);
            // Keeps two pages on each side alive, so those neighbours are instantiated and start
            // downloading before the user swipes to them.
            mDynamicImgPager.setOffscreenPageLimit(2);
            mDynamicImgPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int state) {

                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int pos) {
                    // Keeps the one-based counter in step with the visible page.
                    mTvImgCount.setText((pos + 1) + "/" + imageUrls.size());
                    if (mSwipeCloseLayout != null) {
                        // Swipe-to-close is only enabled on the last page, presumably so
                        // horizontal swipes on earlier pages go to the pager; this listener can
                        // fire before mSwipeCloseLayout is created below, hence the null check.
                        mSwipeCloseLayout.setSwipeEnabled(pos == mPagerAdapter.getCount() - 1);
                    }

                    if (mPagerAdapter != null) {
                        // The adapter only knows a page is animated after that page has finished
                        // loading; until then getIsGif returns false and the fit-center loader is
                        // used.
                        boolean gif = mPagerAdapter.getIsGif(pos);
                        if (gif) {
                            GlideTools.loadCenterInsideImg(ImageShowActivity.this, imageUrls.get(pos),
                                    mPreShowImg);
                        } else {
                            GlideTools.loadFitCenterImg(ImageShowActivity.this, imageUrls.get(pos), mPreShowImg);
                        }
                    }
                }

            });
            // Setting the item after the listener is attached means a non-zero start index also
            // runs onPageSelected once.
            mDynamicImgPager.setCurrentItem(initPosition);
            mClickBoard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishActivity();
                }
            });
            mSwipeCloseLayout = new SwipeCloseLayout(this);
            // Same rule as in onPageSelected, applied to the start page because onPageSelected
            // does not fire for index 0.
            mSwipeCloseLayout.setSwipeEnabled(initPosition == imageUrls.size() - 1);

            String imageUrl = imageUrls.get(initPosition);
            // No page has reported its type yet, so the initial preview picks its loader from the
            // URL text instead of the adapter's flag.
            if (imageUrl != null && imageUrl.toLowerCase().contains(".gif")) {
                GlideTools.loadCenterInsideImg(ImageShowActivity.this, imageUrl, mPreShowImg);
            } else {
                GlideTools.loadFitCenterImg(ImageShowActivity.this, imageUrl, mPreShowImg);
            }

            // The pager and the back view are hidden while the shared element animates and shown
            // again once it ends.
            if (animOpen && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Transition enterTransition = getWindow().getSharedElementEnterTransition();
                enterTransition.addListener(new Transition.TransitionListener() {
                    @Override
                    public void onTransitionStart(Transition transition) {
                        if (mDynamicImgPager != null) {
                            mDynamicImgPager.setVisibility(View.GONE);
                            mPagerBack.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onTransitionEnd(Transition transition) {
                        if (mDynamicImgPager != null) {
                            mDynamicImgPager.setVisibility(View.VISIBLE);
                            // The back view reappears 150 ms after the pager; it is null-checked
                            // again because the activity may have been torn down during the delay.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (mPagerBack != null) {
                                        mPagerBack.setVisibility(View.VISIBLE);
                                    }
                                }
                            }, 150);
                        }
                    }

                    @Override
                    public void onTransitionCancel(Transition transition) {

                    }

                    @Override
                    public void onTransitionPause(Transition transition) {

                    }

                    @Override
                    public void onTransitionResume(Transition transition) {

                    }
                });
            }
        }
    }

    @Override
    public void leftBack() {
        finishActivity();
    }

    /**
     * For animated opens, reports which image is showing on exit, so the screen that opened the
     * gallery can return the transition to that image. It then finishes with the reverse
     * transition, which on older platforms is a plain finish.
     */
    private void finishActivity() {
        if (mLeaveWithAnim) {
            // The current index must be inside the list and its entry non-null before it can be
            // used as the exit transition name.
            if (imageUrls != null && mDynamicImgPager != null && imageUrls.size() > mDynamicImgPager.getCurrentItem()) {
                if (imageUrls.get(mDynamicImgPager.getCurrentItem()) != null) {
                    ImageShareElementEntity elementEntity = new ImageShareElementEntity();
                    elementEntity.setShareElementExitName(imageUrls.get(mDynamicImgPager.getCurrentItem()));
                    elementEntity.setShareElementExitPosition(mDynamicImgPager.getCurrentItem());
                    elementEntity.setItemPosition(itemPosition);
                    // The entity carries the current URL, the pager index and the itemPosition
                    // from the intent; the pager and back view are then hidden so only the
                    // transitioning view remains.
                    EventCenter.postEvent("exit_share_element_name", elementEntity);
                    mDynamicImgPager.setVisibility(View.GONE);
                    mPagerBack.setVisibility(View.GONE);
                }
            }
        }
        ActivityCompat.finishAfterTransition(this);
    }


    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after init has created mSwipeCloseLayout; it is called in onPostCreate, after the
        // content view exists.
        mSwipeCloseLayout.injectWindow();
    }

    /**
     * Saves whatever the adapter recorded for the current page; a page that has not finished
     * loading has no entry and gets the failure toast.
     */
    @OnClick(R.id.tv_img_save)
    public void onViewClicked() {
        int currentItem = mDynamicImgPager.getCurrentItem();
        if (mPagerAdapter != null && mPagerAdapter.getImageFile(currentItem) != null) {
            String imagePath = mPagerAdapter.getImageFile(currentItem);
            savePicture(imagePath);
        } else {
            ToastUtils.showToast(ImageShowActivity.this, getString(R.string.picture_save_fail));
        }
    }

    //保存到sd卡
    public void savePicture(String path) {
        if (TextUtils.isEmpty(path)) {
            ToastUtils.showToast(ImageShowActivity.this, getString(R.string.picture_save_fail));
        } else {
            // The file name is derived from an MD5 of the source path, so saving the same page
            // twice maps to the same destination and the second attempt only shows the
            // already-saved toast.
            String srcFilename = "img" + StringUtil.makeMd5(path);
            // Extension follows the kind of path recorded by the adapter: http URLs come from
            // pages it switched to the plain image view, which get ".gif"; local cache files get
            // ".jpg".
            String extension = path.toLowerCase().startsWith("http") ? "gif" : "jpg";
            srcFilename += "." + extension;
            String picPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                    .getAbsolutePath();
            picPath += "/vlight/";
            final File parent = new File(picPath);
            if (!parent.exists()) {
                // The return value of mkdirs is not checked; a failure here shows up later as a
                // failed copy or write.
                parent.mkdirs();
            }
            final String dstPath = picPath + srcFilename;
            LogUtil.w("xxxxx-saveImg", "dstPath: " + dstPath);
            File dstFile = new File(dstPath);
            // An existing file is treated as a finished save and nothing is copied or downloaded.
            if (dstFile.exists()) {
                ToastUtils.showToast(ImageShowActivity.this, "图片已保存到手机");
            } else {
                if (path.toLowerCase().startsWith("http")) {
                    // The download runs on a new thread because it blocks on the network.
                    // Exceptions thrown by getNetImage are caught here and turned into the failure
                    // toast on the UI thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                getNetImage(path, dstPath);
                            } catch (Exception e) {
                                e.printStackTrace();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtils.showToast(ImageShowActivity.this, getString(R.string
                                                .picture_save_fail));
                                    }
                                });
                            }
                        }
                    }).start();
                } else {
                    // Local files are copied synchronously on the UI thread; the copy's result is
                    // -1 on failure.
                    long rtn = AttachmentStore.copy(path, dstPath);
                    if (rtn != -1) {
                        try {
                            // The new file is registered with the media store and a media-scanner
                            // broadcast is sent, so it shows up in gallery apps.
                            ContentValues contentValues = new ContentValues(2);
                            contentValues.put("mime_type", "image/jpeg");
                            contentValues.put(MediaStore.MediaColumns.DATA, dstPath);
                            this.getContentResolver().insert(MediaStore.Images.Media
                                    .EXTERNAL_CONTENT_URI, contentValues);
                            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            Uri uri = Uri.fromFile(new File(dstPath));
                            intent.setData(uri);
                            this.getApplicationContext().sendBroadcast(intent);
                            ToastUtils.showToast(ImageShowActivity.this, getString(R.string.picture_save_to));
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showToast(ImageShowActivity.this, getString(R.string.picture_save_fail));
                        }
                    } else {
                        ToastUtils.showToast(ImageShowActivity.this, getString(R.string.picture_save_fail));
                    }
                }

            }
        }
    }

    /**
     * Runs off the UI thread, called from savePicture. Only a 200 response is written to saveName;
     * other codes show the failure toast, and I/O errors propagate to the caller, which also
     * toasts failure. The connection is always disconnected in the outer finally.
     */
    public void getNetImage(final String urlPath, final String saveName) throws Exception {
        URL url = new URL(urlPath);
        //获得连接
        HttpURLConnection con = (HttpURLConnection) url.openConnection();
        try {
            con.setRequestMethod("GET");
            // Only the connect phase has a 6-second limit; no read timeout is set here.
            con.setConnectTimeout(6 * 1000);

            if (con.getResponseCode() == 200) {
                InputStream inputStream = con.getInputStream();
                byte[] bt;
                try {
                    // The whole body is held in memory before anything is written, so a failed
                    // read leaves no partial file.
                    bt = getByte(inputStream);//通过输入流获取图片数据
                } finally {
                    inputStream.close();
                }
                final File file = new File(saveName);
                FileOutputStream fos = new FileOutputStream(file);
                try {
                    fos.write(bt);
                } finally {
                    fos.close();
                }
                // Media-store insert, scanner broadcast and toast are posted to the UI thread,
                // because the toast needs that thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ContentValues contentValues = new ContentValues(2);
                        contentValues.put("mime_type", "image/jpeg");
                        contentValues.put(MediaStore.MediaColumns.DATA, saveName);
                        ImageShowActivity.this.getContentResolver().insert(MediaStore.Images.Media
                                .EXTERNAL_CONTENT_URI, contentValues);
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        Uri uri = Uri.fromFile(file);
                        intent.setData(uri);
                        ImageShowActivity.this.getApplicationContext().sendBroadcast(intent);
                        ToastUtils.showToast(ImageShowActivity.this, getString(R.string.picture_save_to));
                    }
                });
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(ImageShowActivity.this, getString(R.string.picture_save_fail));
                    }
                });
            }
        } finally {
            con.disconnect();
        }
    }

    /**
     * Reads the stream in 1024-byte chunks until read returns -1 and returns the bytes collected.
     */
    private byte[] getByte(InputStream inputStream) throws Exception {
        byte[] buffer = new byte[1024];
        int len = 0;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        while ((len = inputStream.read(buffer)) != -1) {
            bos.write(buffer, 0, len);
        }
        bos.close();
        inputStream.close();
        return bos.toByteArray();
    }

    /**
     * Creates one page view per entry and loads it. The per-position maps below are filled from
     * load callbacks, so they are empty for a page until its load finishes.
     */
    private static class ImageShowPagerAdapter extends PagerAdapter {

        /**
         * The activity is held for inflating pages, starting Glide requests and finishing when no
         * callback is installed.
         */
        AppCompatActivity context;
        List<String> images;
        /**
         * Per-position save source read by getImageFile: Glide's downloaded file path, the URL
         * itself when the zoomable view failed to decode, or "" for the special ".png" URLs.
         */
        SparseArray<String> mImageFilePaths = new SparseArray<>();
        /**
         * Per-position flag read by getIsGif: false after the zoomable view decoded the file, true
         * after it failed and the plain ImageView took over.
         */
        HashMap<Integer, Boolean> isGifList = new HashMap<>();
        int type;

        /**
         * Null unless the activity opened with animation; when null, clicks close the activity
         * directly and load events are not reported.
         */
        ImageShowPagerAdapter.OnImageLoadedCallback mOnImageLoadedCallback;

        public ImageShowPagerAdapter(AppCompatActivity context, List<String> images, int type) {
            this.context = context;
            this.images = images;
            this.type = type;
        }

        @Override
        public int getCount() {
            return images != null ? images.size() : 0;
        }

        public void setOnImageLoadedCallback(ImageShowPagerAdapter.OnImageLoadedCallback onImageLoadedCallback) {
            mOnImageLoadedCallback = onImageLoadedCallback;
        }

        public boolean getIsGif(int position) {
            // Positions that have not reported a load yet read as false.
            return isGifList.get(position) != null ? isGifList.get(position) : false;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Out-of-range or null entries get a bare View; it is not added to the container.
            if (images != null && images.size() > position && images.get(position) != null) {
                String imageUrl;
                switch (type){
                    case 1:
                        imageUrl = Check.imgUrl(images.get(position));
                        break;
                    case 2:
                        imageUrl = images.get(position);
                        break;
                    default:
                        imageUrl = Check.imgUrl(images.get(position));
                        break;
                }
                LogUtil.w("xxxxx-image", "imageUrl: " + imageUrl);
                View view = LayoutInflater.from(context).inflate(R.layout.item_gallery_image,
                        container, false);
                final SubsamplingScaleImageView imageView = view.findViewById(R.id.scale_image_view);
                final ImageView gifImageView = view.findViewById(R.id.gif_image_view);
                final View progress = view.findViewById(R.id.view_pgs);
                View closeView = view.findViewById(R.id.close_view);
                // Each page starts with the zoomable view shown and the plain image view hidden;
                // the load callbacks below swap them when needed.
                progress.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
                gifImageView.setVisibility(View.GONE);
                imageView.setZoomEnabled(true);
                // The custom scale type lets the min and max scale set after download take effect.
                imageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CUSTOM);
                // Shared by the zoomable view and the close view: it routes through the activity's
                // finishActivity when a callback exists, so the exit event is posted; otherwise it
                // closes straight away.
                View.OnClickListener clickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != context) {
                            if (mOnImageLoadedCallback != null) {
                                mOnImageLoadedCallback.onImageClicked();
                            } else {
                                LogUtil.w("xxxxx-closeimage", "not post event");
                                ActivityCompat.finishAfterTransition(context);
                            }
                        }
                    }
                };

                imageView.setOnClickListener(clickListener);
                closeView.setOnClickListener(clickListener);
                final String finalImageUrl = imageUrl;
                // Fires after the file handed to setImage is decoded; a decode error switches the
                // page to the plain ImageView and marks it as animated.
                imageView.setOnImageEventListener(new SubsamplingScaleImageView.DefaultOnImageEventListener() {

                    @Override
                    public void onImageLoaded() {
                        progress.setVisibility(View.GONE);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            // The transition name is the page's URL, which matches the name
                            // finishActivity sends in the exit event.
                            imageView.setTransitionName(finalImageUrl);
                        }
                        isGifList.put(position, false);
                        if (mOnImageLoadedCallback != null) {
                            mOnImageLoadedCallback.onImageLoaded(position);
                        }
                    }

                    @Override
                    public void onImageLoadError(Exception e) {
                        // Removing before appending replaces any earlier entry, here the cached
                        // file path, with the URL, so saving this page downloads it from the
                        // network.
                        mImageFilePaths.remove(position);
                        mImageFilePaths.append(position, finalImageUrl);
                        gifImageView.setVisibility(View.VISIBLE);
                        imageView.setVisibility(View.GONE);
                        isGifList.put(position, true);
                        GlideTools.loadCenterInsideImg(context, finalImageUrl, gifImageView,
                                new RequestListener<Drawable>() {

                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        progress.setVisibility(View.GONE);
                                        gifImageView.setImageResource(R.drawable.nim_default_img_failed);
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                            gifImageView.setTransitionName(finalImageUrl);
                                        }
                                        if (mOnImageLoadedCallback != null) {
                                            mOnImageLoadedCallback.onImageLoaded(position);
                                        }
                                        // Returning false lets Glide apply its own error or result
                                        // handling after these listeners.
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        progress.setVisibility(View.GONE);
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                            gifImageView.setTransitionName(finalImageUrl);
                                        }
                                        if (mOnImageLoadedCallback != null) {
                                            mOnImageLoadedCallback.onImageLoaded(position);
                                        }
                                        return false;
                                    }
                                });
                    }
                });

                // URLs starting with "http" and ending in this exact suffix bypass the zoomable
                // view, go straight to the plain ImageView and cannot be saved, since their
                // recorded path is empty.
                if (imageUrl.toLowerCase().startsWith("http") && imageUrl.toLowerCase().endsWith
                        ("repaces.png")) {
                    mImageFilePaths.remove(position);
                    mImageFilePaths.append(position, "");
                    gifImageView.setVisibility(View.VISIBLE);
                    imageView.setVisibility(View.GONE);
                    GlideTools.loadCenterInsideImg(context, imageUrl, gifImageView, new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            progress.setVisibility(View.GONE);
                            gifImageView.setImageResource(R.drawable.nim_default_img_failed);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                gifImageView.setTransitionName(finalImageUrl);
                            }
                            if (mOnImageLoadedCallback != null) {
                                mOnImageLoadedCallback.onImageLoaded(position);
                            }
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            progress.setVisibility(View.GONE);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                gifImageView.setTransitionName(finalImageUrl);
                            }
                            if (mOnImageLoadedCallback != null) {
                                mOnImageLoadedCallback.onImageLoaded(position);
                            }
                            return false;
                        }
                    });

                } else {
                    // Downloads the original file into Glide's cache rather than decoding it, so
                    // the zoomable view can read it from disk and the save button can copy it.
                    Glide.with(context).load(imageUrl).apply(new RequestOptions().error(R.drawable.nim_image_default)).downloadOnly(new SimpleTarget<File>() {
                        // On download failure the page shows a failure image in the plain view and
                        // still reports as loaded, so a postponed transition is not left waiting.
                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            progress.setVisibility(View.GONE);
                            gifImageView.setVisibility(View.VISIBLE);
                            imageView.setVisibility(View.GONE);
                            gifImageView.setImageResource(R.drawable.nim_default_img_failed);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                gifImageView.setTransitionName(finalImageUrl);
                            }
                            if (mOnImageLoadedCallback != null) {
                                mOnImageLoadedCallback.onImageLoaded(position);
                            }
                        }

                        @Override
                        public void onResourceReady(File resource, com.bumptech.glide.request.transition.Transition<? super File> transition) {
                            if (resource != null) {
                                mImageFilePaths.remove(position);
                                String filePath = resource.getAbsolutePath();
                                mImageFilePaths.append(position, filePath);
                                // Type 1 shows the downloaded file; type 2 treats the entry itself
                                // as a local path and does not report a load here, leaving that to
                                // the image view's onImageLoaded.
                                switch (type) {
                                    case 1:
                                        Uri uri = Uri.fromFile(resource);
                                        int orientationDegree = getExifOrientation(filePath);
                                        LogUtil.w("xxxxx-image", "uri: " + uri.toString());
                                        // Example: with scale 0.5, max becomes 1.0 and min 0.5;
                                        // with scale 2.0, max becomes 4.0 and min is capped at 1.
                                        float initImageScale = getInitImageScale(filePath, orientationDegree);
                                        imageView.setMaxScale(2 * initImageScale);
                                        imageView.setMinScale(initImageScale > 1 ? 1 : initImageScale);
                                        imageView.setImage(ImageSource.uri(uri), new ImageViewState(initImageScale, new PointF
                                                (0, 0), orientationDegree));
                                        // URLs mentioning ".gif" put the transition name on the
                                        // plain image view, others on the zoomable view.
                                        if (finalImageUrl.toLowerCase().contains(".gif")) {
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                                gifImageView.setTransitionName(finalImageUrl);
                                            }
                                        } else {
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                                imageView.setTransitionName(finalImageUrl);
                                            }
                                        }
                                        if (mOnImageLoadedCallback != null) {
                                            mOnImageLoadedCallback.onImageLoaded(position);
                                        }

                                        break;
                                    case 2:
                                        int orientationDegree2 = getExifOrientation(finalImageUrl);
                                        imageView.setImage(ImageSource.uri(finalImageUrl), new ImageViewState(getInitImageScale
                                                (finalImageUrl,orientationDegree2), new PointF(0, 0), orientationDegree2));
                                        break;
                                }

                                // Runs for both types after setImage, so a page whose earlier
                                // attempt switched to the plain view is switched back until its
                                // own decode reports an error.
                                imageView.setVisibility(View.VISIBLE);
                                gifImageView.setVisibility(View.GONE);

                            }
                        }
                    });
                }
                container.addView(view);
                return view;
            } else {
                return new View(context);
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View layout = (View) object;
            container.removeView(layout);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager recreate every page whenever the adapter is notified
            // of a change.
            return POSITION_NONE;
        }

        public String getImageFile(int position) {
            // Returns null for positions that have not recorded a path yet, which the save button
            // treats as failure.
            return mImageFilePaths.get(position);
        }

        // Scale so that the image width fills the screen width, respecting the EXIF rotation.
        private float getInitImageScale(String imagePath, int orientationDegree) {
            float initImageScale = 1f;
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Only the bounds are decoded, so the file's dimensions are read without loading
                // its pixels.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(imagePath, options);
                int screenW = ScreenResolution.getResolution(context).first;
                int screenH = ScreenResolution.getResolution(context).second;
                int imageW = 0;
                int imageH = 0;
                if (orientationDegree == 90 || orientationDegree == 270) {
                    imageW = options.outHeight;
                    imageH = options.outWidth;
                } else {
                    imageW = options.outWidth;
                    imageH = options.outHeight;
                }
                LogUtil.w("xxxxx-pic", "screen width: " + screenW + " screen height: " + screenH + " pic width: " + imageW + " pic height: " + imageH);

                if (imageW > screenW && imageH <= screenH) {
                    initImageScale = (float) screenW * 1f / imageW;
                }
                if (imageW <= screenW && imageH > screenH) {
                    initImageScale = (float) screenW * 1f / imageW;
                }

                if (imageW < screenW && imageH < screenH) {
                    initImageScale = (float) screenW * 1f / imageW;
                }
                if (imageW > screenW && imageH > screenH) {
                    initImageScale = (float) screenW * 1f / imageW;
                    LogUtil.w("xxxxx-pic", "scale: " + initImageScale);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return initImageScale;
        }

        /**
         * Maps the EXIF orientation tag to a clockwise rotation in degrees. A file that cannot be
         * opened, a missing tag (reported as -1) and any value other than the three rotations all
         * give 0.
         */
        public int getExifOrientation(String filepath) {
            int degree = 0;
            ExifInterface exif = null;
            try {
                exif = new ExifInterface(filepath);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            if (exif != null) {
                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
                if (orientation != -1) {
                    // We only recognize a subset of orientation tag values.
                    switch (orientation) {
                        case ExifInterface.ORIENTATION_ROTATE_90:
                            degree = 90;
                            break;

                        case ExifInterface.ORIENTATION_ROTATE_180:
                            degree = 180;
                            break;

                        case ExifInterface.ORIENTATION_ROTATE_270:
                            degree = 270;
                            break;
                        default:
                            break;
                    }

                }
            }

            return degree;
        }

        /**
         * Implemented by the activity for animated opens: onImageLoaded may fire several times per
         * position, and onImageClicked replaces the adapter's direct finish.
         */
        public interface OnImageLoadedCallback {
            void onImageLoaded(int position);
            void onImageClicked();
        }
    }

}
