/*
 * Edits the user's profile. The screen shows the avatar, album banner, nickname, gender, birthday,
 * intro and tags through the IEdit.View load callbacks, and it opens a picker or editor activity
 * for each field. Replies come back through onActivityResult, which updates the views and reports
 * the current fields to presenter.isInfoChange. Whether the "完成" button is visible serves as the
 * unsaved-changes flag: clearGray(0) shows it and clearGray(1) hides it. Back presses and the left
 * button read that flag, and saving hands a map of fields to presenter.accomplish.
 */
package com.velveza.dianbo.userinfo.view;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.velveza.dianbo.R;
import com.velveza.dianbo.base.activity.BaseActivity;
import com.velveza.dianbo.network.glide.GlideTools;
import com.velveza.dianbo.tools.picker.PhotoPickerActivity;
import com.velveza.dianbo.tools.utils.Check;
import com.velveza.dianbo.tools.utils.DateUtils;
import com.velveza.dianbo.tools.utils.DialogAlert;
import com.velveza.dianbo.tools.utils.ToastUtils;
import com.velveza.dianbo.userinfo.IEdit;
import com.velveza.dianbo.userinfo.bannerImageLoader.GlideImageLoader;
import com.velveza.dianbo.userinfo.model.entity.ScanPhoto;
import com.velveza.dianbo.userinfo.presenter.EditPresenter;
import com.velveza.dianbo.userinfo.presenter.ScanPresenter;
import com.velveza.imagepicker.bean.ImageItem;
import com.velveza.imagepicker.ui.ImageGridActivity;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class EditActivity extends BaseActivity implements IEdit.View,
        DialogAlert.OnDialogClickListener {

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult: HEAD_PICKER
     * is for the avatar, IMAGE_PICKER for album photos.
     */
    private static final int HEAD_PICKER = 1000;

    private static final int IMAGE_PICKER = 1001;

    private static final int NIKE_NAME = 1002;

    private static final int INTRO = 1003;

    private static final int TAGS = 1004;

    /**
     * Gender options for the options picker, filled by initCardData with "男" at index 0 and "女" at
     * index 1; getSexIndex relies on this order.
     */
    private ArrayList<String> cardItem = new ArrayList<>();

    private OptionsPickerView pvCustomOptions;

    private TimePickerView pvTime;

    /**
     * Date picked last in the birthday picker; it stays null until the first selection.
     */
    private Date mDate;

    /**
     * Gender text picked last in the options picker.
     */
    private String sex;

    /**
     * Local paths of newly picked album images, rebuilt on each IMAGE_PICKER result and passed
     * with remainAlbums to presenter.toAliYun.
     */
    List<String> paths = new ArrayList<>();

    /**
     * Album URLs kept from the photo browser's reply, rebuilt alongside paths.
     */
    List<String> remainAlbums = new ArrayList<>();

    /**
     * Extensions of avatar files, appended on each upDataAvatar call and never cleared here.
     */
    List<String> exts = new ArrayList<>();

    /**
     * Local path of the avatar picked last; upDataAvatar reads it, so it must be set before that
     * call.
     */
    String path;

    @BindView(R.id.left_btn)
    ImageView leftBtn;

    @BindView(R.id.title_tv)
    TextView titleTv;

    @BindView(R.id.right_tv)
    TextView rightTv;

    @BindView(R.id.edit_banner)
    Banner banner;

    @BindView(R.id.rl_edit_icon)
    RelativeLayout rlEditIcon;

    /**
     * Placeholder behind the banner, shown only when there are no album images (see setBg).
     */
    @BindView(R.id.edit_view)
    View view;

    @BindView(R.id.img_edit_icon)
    ImageView imgEditIcon;

    @BindView(R.id.tv_edit_name)
    TextView tvEditName;

    @BindView(R.id.rl_edit_name)
    RelativeLayout rlEditName;

    @BindView(R.id.tv_edit_sex)
    TextView tvEditSex;

    @BindView(R.id.rl_edit_sex)
    RelativeLayout rlEditSex;

    @BindView(R.id.tv_edit_birthday)
    TextView tvEditBirthday;

    @BindView(R.id.rl_edit_birthday)
    RelativeLayout rlEditBirthday;

    @BindView(R.id.tv_edit_intro)
    TextView tvEditIntro;

    @BindView(R.id.tv_edit_like)
    TextView tvEditLike;

    @BindView(R.id.ll_edit_like)
    LinearLayout llEditLike;

    @BindView(R.id.tv_userinfo_pic)
    TextView tvUserinfoPic;

    @BindView(R.id.tv_edit_icon)
    TextView tvEditIcon;

    EditPresenter presenter;

    /**
     * Request map handed to presenter.getData at start and later given "albums" after photos are
     * deleted; the save paths build their own local maps instead.
     */
    HashMap<String, Object> params = new HashMap<>();

    /**
     * Tag list from the last TAGS reply; it is null until then and is passed back to
     * presenter.toTags for the next edit.
     */
    ArrayList<String> tags = null;

    /**
     * Save dialog built by initAlert; it is shown on back only while the "完成" button is visible.
     */
    Dialog dialog;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_edit_user;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // The button starts hidden, meaning nothing has changed yet.
        titleTv.setText("修改资料");
        rightTv.setText("完成");
        clearGray(1);
        // The dialog must exist before any back press can reach dialog.show().
        initAlert();
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                presenter.toPhoto();
            }
        });
        presenter = new EditPresenter(this, this);
        // Loads the profile; the views are filled through the load callbacks.
        presenter.getData(params);
        initCardData();
    }

    @Override
    public void initAlert() {
        DialogAlert alert = new DialogAlert();
        dialog = alert.quiteDialog(this, "资料改变是否保存?", "取消", "保存");
        alert.setmOnDialogClickListener(this);
    }

    @Override
    public void loadBanner(List urls) {
        if (banner != null) {
            // Style 2, Glide loading and a 5000 ms delay; start() ends the chain and begins
            // display.
            banner.setImages(urls).
                    setBannerStyle(2).
                    setImageLoader(new GlideImageLoader()).
                    setDelayTime(5000).
                    start();
            banner.setIndicatorTop();
        }
    }

    @Override
    public void setBg(int size, String rgb) {
        if (view != null) {
            // A size above zero means album images exist, so the placeholder is hidden; with none
            // it is shown and tinted by Check.colorInt(rgb) when rgb is non-empty.
            if (size > 0) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(rgb)) {
                    view.setBackgroundColor(Check.colorInt(rgb));
                }
            }
        }
    }

    @Override
    public void loadImg(String url) {
        GlideTools.loadCropCircleImg(this, url, imgEditIcon);
    }

    @Override
    public void loadNikeName(String name) {
        tvEditName.setText(name);
    }

    @Override
    public void loadIntro(String intro) {
        tvEditIntro.setText(intro);
    }

    @Override
    public void loadSex(String sex) {
        tvEditSex.setText(sex);
    }

    @Override
    public void loadBirthday(String date) {
        tvEditBirthday.setText(date);
    }

    @Override
    public void loadTag(String tag) {
        tvEditLike.setText(tag);
    }

    @Override
    public void clearGray(int type) {
        // 0 shows and enables the "完成" button; any other value hides it and disables clicks, which
        // also lets back finish without the dialog.
        if (type == 0) {
            rightTv.setTextColor(getResources().getColorStateList(R.color.white));
            rightTv.setVisibility(View.VISIBLE);
            rightTv.setClickable(true);
        } else {
            rightTv.setVisibility(View.INVISIBLE);
            rightTv.setClickable(false);
        }
    }

    @Override
    public void noNetwork() {
        ToastUtils.showErrorInfo(this, getString(R.string.network_error));
    }

    @Override
    public void outTime() {
        ToastUtils.showErrorInfo(this, getString(R.string.network_timeout));
    }

    @Override
    public void showDialog() {
        showLoading();
    }

    @Override
    public void hideDialog() {
        hideLoading();
    }

    @Override
    public void toPhoto(int size) {
        // Both branches allow up to 5 − size more images: with no album images the picker opens
        // directly with 5, otherwise ScanPhotoActivity opens for the existing ones, e.g. size 2
        // gives num 3.
        if (size == 0) {
            Intent intent = new Intent(this, PhotoPickerActivity.class);
            intent.putExtra("num", 5 - size);
            startActivityForResult(intent, IMAGE_PICKER);
        } else {
            Intent intent = new Intent(this, ScanPhotoActivity.class);
            intent.putExtra("num", 5 - size);
            intent.putExtra("type", 0);
            startActivityForResult(intent, IMAGE_PICKER);
        }
    }

    @Override
    public void toUpPic(int size) {
        // Goes straight to the picker; size 3 allows 2 more.
        Intent intent = new Intent(this, PhotoPickerActivity.class);
        intent.putExtra("num", 5 - size);
        startActivityForResult(intent, IMAGE_PICKER);
    }

    @Override
    public void toNike(String nick) {
        Intent nikeIntent = new Intent(this, NikeNameActivity.class);
        nikeIntent.putExtra("content", nick);
        startActivityForResult(nikeIntent, NIKE_NAME);
    }

    @Override
    public void toIntro(String intro) {
        Intent introIntent = new Intent(this, IntroActivity.class);
        introIntent.putExtra("content", intro);
        startActivityForResult(introIntent, INTRO);
    }

    @Override
    public void toTags(List tags) {
        // The TAGS branch of onActivityResult reads the "tags" list from the reply.
        TagsActivity.startTagsActivity(this, 2, tags);
    }

    @Override
    public void onOKClick(Dialog dialog) {
        // Finishes without sending any changes.
        finish();
    }

    @Override
    public void onCancleClick(Dialog dialog) {
        // Each field goes into the map only when presenter.isChange returns false for its current
        // value; the birthday text is converted to milliseconds first, and accomplish receives the
        // map even when it is empty.
        HashMap<String, Object> params = new HashMap<>();
        if (!presenter.isChange("nickname", tvEditName.getText().toString())) {
            params.put("nickname", tvEditName.getText().toString());
        }
        if (!presenter.isChange("gender", getGender())) {
            params.put("gender", getGender());
        }
        if (!presenter.isChange("birthday", DateUtils.dataToTime(tvEditBirthday.getText().toString()))) {
            params.put("birthday", DateUtils.dataToTime(tvEditBirthday.getText().toString()));
        }

        if (!presenter.isChange("intro", tvEditIntro.getText().toString())) {
            params.put("intro", tvEditIntro.getText().toString());
        }
        presenter.accomplish(params);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        // With unsaved changes (button visible) back shows the save dialog, otherwise the screen
        // closes; other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (rightTv.getVisibility() == View.VISIBLE) {
                dialog.show();
            } else {
                finish();
            }
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }


    @Override
    public Date initTimePicker() {
        // The picker opens on the birthday currently shown, parsed to milliseconds by
        // DateUtils.dataToTime.
        Calendar selectedDate = Calendar.getInstance();
        long data = DateUtils.dataToTime(tvEditBirthday.getText().toString());
        selectedDate.setTimeInMillis(data);

// 时间选择器
        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Writes the formatted date back, then reports all four current fields to
                // presenter.isInfoChange with the picked date in milliseconds.
                mDate = date;
                tvEditBirthday.setText(DateUtils.DateToForm(date));
                long birthday = date.getTime();
                presenter.isInfoChange(tvEditName.getText().toString(), getGender(),
                        birthday, tvEditIntro.getText().toString());
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false)
                .setDividerColor(Color.WHITE)
                .setRangDate(DateUtils.longToCalendar(DateUtils.dataToTime("1900-01-01")), DateUtils.longToCalendar(System.currentTimeMillis()))
                .setContentSize(16)
                .setSubmitColor(getResources().getColor(R.color.color_black_light_444444))
                .setCancelColor(getResources().getColor(R.color.color_black_light_444444))
                .setDate(selectedDate)
                .setTitleBgColor(0xFFFFFFFF)
                .setBackgroundId(0x00FFFFFF) //设置外部遮罩颜色
                .setDecorView(null)
                .build();
        // The picker is only built here, so this returns the date of an earlier selection, or
        // null; callers must show pvTime themselves, as onViewClicked does.
        return mDate;
    }

    private void initCardData() {
        cardItem.add("男");
        cardItem.add("女");
    }


    @Override
    public String initOptionsPicker() {
        // Rebuilt on every tap, preselecting getSexIndex() so the wheel opens on the gender now
        // shown.
        pvCustomOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                sex = cardItem.get(options1);
                tvEditSex.setText(sex);
                // The text is set before getGender runs, so the new gender is the one reported.
                presenter.isInfoChange(tvEditName.getText().toString(), getGender(),
                        DateUtils.dataToTime(tvEditBirthday.getText().toString()), tvEditIntro.getText().toString());
            }
        }).setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
            @Override
            public void customLayout(View v) {
                // The custom layout supplies its own buttons, so confirming must call returnData
                // to fire onOptionsSelect before dismissing; cancel only dismisses.
                final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                TextView ivCancel = (TextView) v.findViewById(R.id.tv_cancel);
                tvSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvCustomOptions.returnData();
                        pvCustomOptions.dismiss();
                    }
                });
                ivCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvCustomOptions.dismiss();
                    }
                });
            }
        })
                .setDividerColor(Color.WHITE)
                .setSelectOptions(getSexIndex())
                .build();
        // The data source is attached after build().
        pvCustomOptions.setPicker(cardItem);//添加数据源
        // Returns the gender chosen earlier, since the selection callback runs only after the
        // picker is shown and confirmed.
        return sex;
    }

    @Override
    public void upDataBanner() {
        presenter.toAliYun(paths, remainAlbums);
    }

    @Override
    public void upDataAvatar() {
        // Takes the text after the last '.', e.g. "/x/a.jpg" gives "jpg"; a path without a dot
        // yields the whole path, since lastIndexOf returns −1.
        String ext = path.substring(path.lastIndexOf(".") + 1, path.length());
        exts.add(ext);
        presenter.avatarToAli(ext, path);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The loading indicator is shown for every reply; the nickname, intro, tags and unmatched
        // branches hide it, while the image and delete branches do not call hideDialog here.
        showDialog();
        // Image selections are matched by ImageGridActivity.RESULT_CODE_ITEMS and then told apart
        // by request code.
        if (resultCode == ImageGridActivity.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == IMAGE_PICKER) {
                paths.clear();
                remainAlbums.clear();
                // "extra_result_items" carries newly picked images and "pagerData" the kept album
                // photos; either may be absent, and images without a path are skipped.
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                ArrayList<ScanPhoto> scanPhotos = (ArrayList<ScanPhoto>) data.getSerializableExtra("pagerData");

                if (images != null && images.size() > 0) {
                    for (ImageItem imageItem : images) {
                        if (!TextUtils.isEmpty(imageItem.path)) {
                            paths.add(imageItem.path);
                        }
                    }
                }
                if (scanPhotos != null && scanPhotos.size() > 0) {
                    for (ScanPhoto scanPhoto : scanPhotos) {
                        remainAlbums.add(scanPhoto.getAlbum());
                    }
                }
                upDataBanner();
            }
            if (data != null && requestCode == HEAD_PICKER) {
                // Only the first picked image becomes the avatar; it is shown at once, before
                // upDataAvatar starts the upload.
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");

                if (images.size() > 0) {
                    path = images.get(0).path;
                    GlideTools.loadCropCircleImg(this, images.get(0).path, imgEditIcon);
                    upDataAvatar();
                }
            }
        } else if (resultCode == RESULT_OK) {
            // Text editors reply with RESULT_OK; each branch shows the new value and then reports
            // all four fields to presenter.isInfoChange.
            if (data != null && requestCode == NIKE_NAME) {
                String nickName = data.getStringExtra("nikeName");
                loadNikeName(nickName);
                presenter.isInfoChange(nickName, getGender(),
                        DateUtils.dataToTime(tvEditBirthday.getText().toString()),
                        tvEditIntro.getText().toString());
                hideDialog();
            } else if (data != null && requestCode == INTRO) {
                String intro = data.getStringExtra("intro");
                loadIntro(intro);
                presenter.isInfoChange(tvEditName.getText().toString(), getGender(),
                        DateUtils.dataToTime(tvEditBirthday.getText().toString()),
                        intro);
                hideDialog();
            } else if (data != null && requestCode == TAGS) {
                hideDialog();
                // Joins the tags with "/" and drops the trailing slash: ["music","film"] builds
                // "music/film/" and shows "music/film"; an empty list clears the text.
                StringBuilder tag = new StringBuilder();
                tags = (ArrayList<String>) data.getSerializableExtra("tags");
                if (tags.size() > 0) {
                    for (int i = 0; i < tags.size(); i++) {
                        tag.append(tags.get(i)).append("/");
                    }
                    loadTag(tag.toString().substring(0, tag.length() - 1));
                } else {
                    loadTag("");
                }
            }
        } else if (resultCode == ScanPresenter.RESULT_CODE_DEL) {
            // The photo browser's delete reply holds the remaining album URLs. Empty entries are
            // dropped through the iterator, which permits removal during iteration. The list is
            // then stored as "albums", shown in the banner and sent with presenter.upData.
            List<String> albums = (List<String>) data.getSerializableExtra("photos");
            Iterator<String> stringIterator = albums.iterator();
            while (stringIterator.hasNext()) {
                String url = stringIterator.next();
                if (TextUtils.isEmpty(url)) {
                    stringIterator.remove();
                }
            }
            params.put("albums", albums);
            presenter.setBanner(albums);
            presenter.upData(params);
        } else {
            hideDialog();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops banner autoplay while the screen is not visible.
        banner.stopAutoPlay();
    }

    /**
     * Maps the shown gender text to the sent value: "男" gives 1, "女" gives 2, and anything else,
     * including empty text, gives 0.
     */
    private int getGender() {
        int gender = 0;
        String sex = tvEditSex.getText().toString();
        switch (sex) {
            case "男":
                gender = 1;
                break;
            case "女":
                gender = 2;
                break;
        }
        return gender;
    }

    /**
     * Index into cardItem for the preselected option: "女" gives 1, everything else 0.
     */
    private int getSexIndex() {
        String sex = tvEditSex.getText().toString();
        return "女".equals(sex) ? 1 : 0;
    }

    @OnClick({R.id.left_btn, R.id.right_tv, R.id.edit_banner, R.id.tv_userinfo_pic, R.id.rl_edit_icon, R.id.rl_edit_name,
            R.id.rl_edit_sex, R.id.rl_edit_birthday, R.id.tv_edit_intro, R.id.ll_edit_like})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_btn:
                // Same rule as the back key.
                if (rightTv.getVisibility() == View.VISIBLE) {
                    dialog.show();
                } else {
                    finish();
                }
                break;
            case R.id.edit_banner:
                presenter.toPhoto();
                break;
            case R.id.tv_userinfo_pic:
                presenter.toUpPic();
                break;
            case R.id.rl_edit_icon:
                // The avatar is picked in ImageGridActivity, and its reply is handled under
                // HEAD_PICKER.
                Intent intent = new Intent(this, ImageGridActivity.class);
                startActivityForResult(intent, HEAD_PICKER);
                break;
            case R.id.rl_edit_name:
                presenter.toNike(tvEditName.getText().toString().trim());
                break;
            case R.id.rl_edit_sex:
                // Pickers are rebuilt before each show so they open on the values now displayed.
                initOptionsPicker();
                pvCustomOptions.show(view);
                break;
            case R.id.rl_edit_birthday:
                initTimePicker();
                pvTime.show(view);
                break;
            case R.id.tv_edit_intro:
                presenter.toIntro(tvEditIntro.getText().toString().trim());
                break;
            case R.id.ll_edit_like:
                presenter.toTags(tags);
                break;
            case R.id.right_tv:
                // Builds the update map by the same rule as onCancleClick; this button can only be
                // clicked while it is visible.
                HashMap<String, Object> params = new HashMap<>();
                if (!presenter.isChange("nickname", tvEditName.getText().toString())) {
                    params.put("nickname", tvEditName.getText().toString());
                }
                if (!presenter.isChange("gender", getGender())) {
                    params.put("gender", getGender());
                }
                if (!presenter.isChange("birthday", DateUtils.dataToTime(tvEditBirthday.getText().toString()))) {
                    params.put("birthday", DateUtils.dataToTime(tvEditBirthday.getText().toString()));
                }

                if (!presenter.isChange("intro", tvEditIntro.getText().toString())) {
                    params.put("intro", tvEditIntro.getText().toString());
                }
                presenter.accomplish(params);
                break;
        }
    }
}
