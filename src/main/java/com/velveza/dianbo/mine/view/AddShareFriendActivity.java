/*
 * Shows the current user's avatar, name and ID on a card, lets them search for a friend by typed
 * text, and shares an invite either as text or as a snapshot of that card. Each share button logs
 * an analytics event through MANAndroid, then calls ShareUtils with its own integer, the text from
 * getShareContent or a bitmap copied from the card by loadBitmapFromView, and the one
 * shareListener that toasts the outcome. The save button renders the same card to a PNG under the
 * public Pictures folder and registers the file with the media store so it shows up in the
 * gallery.
 */
package com.velveza.dianbo.mine.view;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.netease.nim.uikit.util.MANAndroid;
import com.velveza.dianbo.R;
import com.velveza.dianbo.base.activity.BaseActivity;
import com.velveza.dianbo.db.helper.UserInfoHelper;
import com.velveza.dianbo.network.glide.GlideTools;
import com.velveza.dianbo.tools.share.ShareListener;
import com.velveza.dianbo.tools.share.ShareUtils;
import com.velveza.dianbo.tools.utils.Check;
import com.velveza.dianbo.tools.utils.LogUtil;
import com.velveza.dianbo.tools.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

/**
 * @desc：添加好友分享界面
 */

public class AddShareFriendActivity extends BaseActivity {


    @BindView(R.id.title_tv)
    TextView titleTv;

    @BindView(R.id.et_word)
    EditText mEditText;
    @BindView(R.id.iv_search_delete)
    ImageView del;
    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_vlight)
    TextView tvVlight;

    /**
     * Holds the latest card snapshot taken by getShareImg; each image share replaces it with a
     * fresh copy.
     */
    private Bitmap shareImg;

    /**
     * Card layout whose pixels become the shared or saved image, so whatever it shows at click
     * time is what goes out.
     */
    @BindView(R.id.ll_img)
    RelativeLayout bitmapView;

    /**
     * Starts this screen with no extras; every value it shows is read from UserInfoHelper.
     */
    public static void open(Context context) {
        Intent intent = new Intent(context, AddShareFriendActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_add_share_friend;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        initView();
    }

    private void initView() {
        titleTv.setText("添加好友");
        // The avatar path goes through Check.imgUrl before the circle-cropped load into imgHead.
        GlideTools.loadCropCircleImg(this, Check.imgUrl(UserInfoHelper.getAvatar()), imgHead);
        tvName.setText(UserInfoHelper.getUName());
        tvVlight.setText(UserInfoHelper.getVlightId());

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Shows the clear button only when the trimmed text is non-empty, so input made only
            // of spaces keeps it hidden.
            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    del.setVisibility(View.VISIBLE);
                } else {
                    del.setVisibility(View.GONE);
                }
            }
        });
    }


    @OnClick({R.id.iv_search_delete, R.id.tv_save, R.id.tv_search_friend, R.id.btn_qq, R.id.btn_qq_zone, R.id.btn_wei_session, R.id.btn_wei_circle, R.id.btn_weibo, R.id.left_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_search_delete:
                // Clearing the text also fires afterTextChanged above, which hides this clear
                // button again.
                mEditText.setText("");
                break;
            case R.id.tv_search_friend:
                // Search runs only on non-blank input, but the untrimmed text is passed on, so
                // leading or trailing spaces reach SearchFriendActivity.
                if (!TextUtils.isEmpty(mEditText.getText().toString().trim())) {
                    SearchFriendActivity.open(this, mEditText.getText().toString());
                }
                break;
            // Each share branch logs its target under the same analytics key first, then passes
            // ShareUtils its own integer from 1 to 5 along with the content.
            case R.id.btn_qq:
                MANAndroid.eventByProperty(MANAndroid.KEY_ADD_FRIEND_PAGE_SHARE, "Type", "QQ");
                ShareUtils.shareText(this, 1, getShareContent(), shareListener);
                break;
            case R.id.btn_qq_zone:
                MANAndroid.eventByProperty(MANAndroid.KEY_ADD_FRIEND_PAGE_SHARE, "Type", "QQSpace");
                // Image-only share; a new snapshot of the card is taken on every click instead of
                // reusing an older one.
                ShareUtils.shareImage(this, 2, getShareImg(), shareListener);
                break;
            case R.id.btn_wei_session:
                MANAndroid.eventByProperty(MANAndroid.KEY_ADD_FRIEND_PAGE_SHARE, "Type", "Wechat");
                ShareUtils.shareText(this, 3, getShareContent(), shareListener);
                break;
            case R.id.btn_wei_circle:
                MANAndroid.eventByProperty(MANAndroid.KEY_ADD_FRIEND_PAGE_SHARE, "Type", "WechatMoment");
                ShareUtils.shareImage(this, 4, getShareImg(), shareListener);
                break;
            case R.id.btn_weibo:
                MANAndroid.eventByProperty(MANAndroid.KEY_ADD_FRIEND_PAGE_SHARE, "Type", "Weibo");
                // This branch sends both the invite text and the card snapshot, with two empty
                // strings in the middle arguments.
                ShareUtils.shareMedia(this, 5, getShareContent(), "", "", getShareImg(), shareListener);
                break;
            case R.id.tv_save:
                MANAndroid.eventByProperty(MANAndroid.KEY_ADD_FRIEND_PAGE_SHARE, "Type", "SaveImage");
                // Saves the card to storage; nothing is shared here.
                viewSaveToImage(bitmapView);
                break;
            case R.id.left_btn:
                finish();
                break;
        }
    }

    /**
     * Used by every share call above; each outcome only shows a short toast and leaves the screen
     * as it was.
     */
    private ShareListener shareListener = new ShareListener() {
        @Override
        public void shareSuccess() {
            Toast.makeText(AddShareFriendActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void shareFailure(Exception e) {
            Toast.makeText(AddShareFriendActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void shareCancel() {
            Toast.makeText(AddShareFriendActivity.this, "分享取消", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Renders the view, writes it as a PNG into a subfolder of the public Pictures directory, and
     * hands the path to notifyPic. Any failure, such as storage not mounted, a file that cannot be
     * created or a write error, is caught and only printed, so notifyPic is skipped and no success
     * toast appears.
     */
    private void viewSaveToImage(View view) {
        //从控件中获取其绘图缓存并使用
        Bitmap cachebmp = loadBitmapFromView(view);
        String imagePath = "";
        try {
            //判断SD卡是否可用
            boolean isHasSDCard = Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED);
            if (!isHasSDCard) {
                // Thrown only to jump to the catch below, which skips the save.
                throw new Exception("创建文件失败!");
            }
            //获取的目录为：/sdcard/Pictures/
            String picPath = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES).getAbsolutePath();
            picPath = picPath + "/vlight/";
            File sdRoot = new File(picPath);
            if (!sdRoot.exists()) {
                sdRoot.mkdirs();
            }
            // The file name is the current time in milliseconds; for example, a time of 1234567 ms
            // gives 1234567.png, so separate saves get separate files.
            File file = new File(sdRoot, Calendar.getInstance().getTimeInMillis() + ".png");
            FileOutputStream fos = new FileOutputStream(file);
            imagePath = file.getAbsolutePath();
            // PNG is lossless, so the quality value 90 does not change the output.
            cachebmp.compress(Bitmap.CompressFormat.PNG, 90, fos);
            fos.flush();
            fos.close();
            notifyPic(imagePath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Logged even after a failure; an empty value after the equals sign means the save stopped
        // before the file path was set.
        LogUtil.e("imagePath=" + imagePath);
    }

    /**
     * Acts only on a non-empty path: inserts a media store row with the PNG MIME type and file
     * path, broadcasts a media scan for the same file, then toasts the saved message.
     */
    private void notifyPic(String dstPath) {
        if (!TextUtils.isEmpty(dstPath)) {
            //把文件插入到系统图库
            ContentValues values = new ContentValues(2);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            values.put(MediaStore.Images.Media.DATA, dstPath);

            getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            //保存图片后发送广播通知更新数据库
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(new File(dstPath));
            intent.setData(uri);
            getApplicationContext().sendBroadcast(intent);
            ToastUtils.showToast(this, this.getString(R.string.picture_save_to));
        }
    }

    /**
     * Enables and builds the view's drawing cache, copies the cached bitmap, then destroys the
     * cache; the copy is required because destroying the cache releases the bitmap it returned.
     * The caller gets the copy.
     */
    private Bitmap loadBitmapFromView(View view) {
        //打开图像缓存
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        //从缓存中获取当前屏幕的图片
        Bitmap bmp = view.getDrawingCache();
        //获取图片后生成一份拷贝，否则回收缓冲后bmp会变成null
        bmp = Bitmap.createBitmap(bmp);
        //释放内存，否则多次刷新界面后创建的bitmap变量极大可能会超过虚拟机限制
        view.destroyDrawingCache();
        return bmp;
    }

    /**
     * Invite text built from the user's ID and the download URL string resource; it is read fresh
     * on each call, so it follows the current user.
     */
    private String getShareContent() {
        return "来微光加我好友一起看片，微光号：" + UserInfoHelper.getVlightId() + "。下载地址" + getString(R.string.notice_app_down_url);
    }

    /**
     * Snapshot taken at click time, kept in shareImg as well as returned.
     */
    private Bitmap getShareImg() {
        shareImg = loadBitmapFromView(bitmapView);
        return shareImg;
    }
}
