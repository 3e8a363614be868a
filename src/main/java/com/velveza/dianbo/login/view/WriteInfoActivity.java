/*
 * Profile screen that collects avatar, nickname, birthday and gender before the user continues.
 * analysisIntent reads the "isThree" extra: for "mobile" the fields start blank, and otherwise
 * avatar, nickname and gender are prefilled from saved preferences. Most edits (a picked image, a
 * gender tap, a nickname change, a failed image load) ask the presenter's isAllAddContent again to
 * enable or disable the start button. The start button validates the nickname and calls the
 * presenter start method that matches the login type. Avatars are passed to the presenter through
 * setExt, and the getters expose the entered values through IWriteInfoView.
 */
package com.velveza.dianbo.login.view;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.velveza.dianbo.R;
import com.velveza.dianbo.base.activity.BaseActivity;
import com.velveza.dianbo.base.app.MyApplication;
import com.velveza.dianbo.login.IWriteInfo;
import com.velveza.dianbo.login.model.SexEnum;
import com.velveza.dianbo.login.presenter.WriteInfoPresenter;
import com.velveza.dianbo.network.glide.GlideTools;
import com.velveza.dianbo.setting.view.ProtocolActivity;
import com.velveza.dianbo.tools.utils.DateUtils;
import com.velveza.dianbo.tools.utils.DialogAlert;
import com.velveza.dianbo.tools.utils.InputMethodUtils;
import com.velveza.dianbo.tools.utils.LogUtil;
import com.velveza.dianbo.tools.utils.MyTextViewUtil;
import com.velveza.dianbo.tools.utils.PrefUtils;
import com.velveza.dianbo.tools.utils.ToastUtils;
import com.velveza.dianbo.userinfo.tools.SketchLengthFilter;
import com.velveza.dianbo.userinfo.view.TagsActivity;
import com.velveza.imagepicker.bean.ImageItem;
import com.velveza.imagepicker.ui.ImageGridActivity;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class WriteInfoActivity extends BaseActivity implements IWriteInfo.IWriteInfoView, TextWatcher, DialogAlert.OnAVChatDisConnTalkListen {
    @BindView(R.id.left_btn)
    ImageView leftBtn;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.iv_whiteInfo_headicon)
    ImageView ivWhiteInfoHeadicon;
    @BindView(R.id.et_whiteInfo_nickname)
    EditText etWhiteInfoNickname;
    @BindView(R.id.tv_whiteInfo_birthday)
    TextView tvBirthday;
    @BindView(R.id.iv_writeinfo_man)
    ImageView ivWriteinfoMan;
    @BindView(R.id.iv_writeinfo_woman)
    ImageView ivWriteinfoWoman;
    @BindView(R.id.iv_writeinfo_secret)
    ImageView ivWriteinfoSecret;
    @BindView(R.id.tv_writeinfo_start)
    TextView tvWriteinfoStart;
    @BindView(R.id.tv_writeinfo_xy)
    TextView xyTv;
    @BindView(R.id.ll_writeinfo_xy)
    LinearLayout llWriteinfoXy;
    /**
     * Gender code returned by getGender; only setGender writes it, with SexEnum values, and it
     * stays 0 until analysisIntent or a tap sets it.
     */
    private int sex = 0;
    IWriteInfo.IWriteInfoPresenter persenter;
    //------------选择头像相关--------------------------
    public static final int IMAGE_PICKER = 1000;//回调标识
    /**
     * Bound to the UI thread because it is created as a field of the activity, so showErrorToast
     * can be called from any thread and the toast still appears on the UI thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ToastUtils.showErrorInfo(WriteInfoActivity.this, (String) msg.obj);
        }
    };
    private Runnable delayRun = new Runnable() {
        @Override
        public void run() {
        }
    };
    private AlertDialog dialog;
    private String tempHeadUrl;
    /**
     * Login type from the "isThree" extra. It decides the prefill in analysisIntent and the
     * presenter call made by the start button, and it is sent with every avatar to the presenter.
     */
    private String loginEx;

    /**
     * Set by setExt and cleared to empty by setImgLoadFaild; getHeadIcon returns it.
     */
    private String headiconUrl;//头像地址
    private String nickName;//昵称
    /**
     * Rebuilt by initTimePicker on every tap on the birthday label.
     */
    TimePickerView pvTime;
    /**
     * Last date picked, null until the picker's listener first runs.
     */
    Date selectDate;
    /**
     * Birthday in epoch milliseconds, reported by getBirthday and replaced by the picker listener.
     */
    long currentBirthDayMis;
    /**
     * Raw preference value read in analysisIntent; only sex is reported outward.
     */
    private int gender;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_writeinfo;
    }


    @Override
    public void init(Bundle savedInstanceState) {
        //检查权限
        setUserPermission();
        titleTv.setText(getString(R.string.title_whiteinfo_name));
        // Input passes through SketchLengthFilter(20); checkEditText applies its own 4-to-20
        // GBK-byte check on every change.
        InputFilter[] filters = {new SketchLengthFilter(20)};
        etWhiteInfoNickname.setFilters(filters);
        MyTextViewUtil.setTextStyle(titleTv, 14, getResources().getColor(R.color.color_black_light_444444));
        // The presenter must exist before analysisIntent runs, because that method calls
        // isAllAddContent and, through setExt, getAliyunAvatarCode.
        persenter = new WriteInfoPresenter(this, this);
        MyTextViewUtil.setUnderLine(xyTv);
        etWhiteInfoNickname.addTextChangedListener(this);
        tvBirthday.setTextColor(getResources().getColor(R.color.color_black_light_444444));
        tvBirthday.setText(getString(R.string.whiteinfo_birthday));
        // Until a date is picked, getBirthday returns whatever dataToTimeCn yields for the
        // placeholder text.
        currentBirthDayMis = DateUtils.dataToTimeCn(tvBirthday.getText().toString());
        ivWriteinfoWoman.setSelected(true);//性别默认选中 女
        analysisIntent();

    }

    /**--------------判断是否拥有android 6.0动态权限 start--------------------------**/
    //读写权限，相机
    String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS,
            Manifest.permission.CAMERA
    };

    @Override
    public void setUserPermission() {
        // Only the first (write storage) permission is checked; if it is missing, all four are
        // requested together under code 100, which is the code onRequestPermissionsResult handles.
        int checkPermi = ContextCompat.checkSelfPermission(this, permissions[0]);//读写
        if (checkPermi != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, permissions, 100);
        }


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 100:
                // 请求被打断时结果数组为空
                if (Build.VERSION.SDK_INT >= 23 && grantResults.length > 0 &&
                        grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    showDialogTipUserGoToAppSettting();
                }
                break;
        }
    }

    private void showDialogTipUserGoToAppSettting() {
        DialogAlert alert = new DialogAlert();
        // This activity listens to the dialog; its onCancleAVChatDisconnTalk callback opens the
        // app's settings page.
        alert.setmOnAVChatDisConnTalkListen(this);
        if (this != null) {
            Dialog dialog = alert.aVChatDisConnectTalkDialog(this, "图片权限不可用,无法上传头像", "取消", "立即开启");
            if (dialog != null)
                dialog.show();
        }
    }
    // 跳转到当前应用的设置界面
    private void goToAppSetting() {
        Intent intent = new Intent();

        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A "package" URI carrying this app's package name makes
        // ACTION_APPLICATION_DETAILS_SETTINGS open this app's own entry.
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }
    /**--------------判断是否拥有android 6.0动态权限 end--------------------------**/

    //第三方登录进入这个界面.判断是微信 qq 新浪 进行区分
    @Override
    public void analysisIntent() {
        loginEx = getIntent().getStringExtra("isThree");
        // The constant-first equals also copes with a missing extra: null goes to the prefill
        // branch.
        if ("mobile".equals(loginEx)) {
            tvWriteinfoStart.setEnabled(false);//关闭快速开启
            setGender(SexEnum.WOMAN.getSex());
        } else {
            // With an empty saved avatar, start stays disabled; a saved avatar is shown and passed
            // to setExt, which sends it on to the presenter.
            String avatar = PrefUtils.getString(MyApplication.getInstance(), "user_head_url", "");
            LogUtil.i("wwwwww", "avatar>>>>" + avatar);
            if (TextUtils.isEmpty(avatar)) {
                ivWhiteInfoHeadicon.setVisibility(View.VISIBLE);
                tvWriteinfoStart.setEnabled(false);//关闭快速开启
            } else {
                GlideTools.loadCropCircleImg(this, avatar, ivWhiteInfoHeadicon);
                tvWriteinfoStart.setEnabled(true);
                setExt(avatar);
            }

            String nickname = PrefUtils.getString(MyApplication.getInstance(), "nick_name", "");
            etWhiteInfoNickname.setText(nickname);
            // Code 2 maps to the woman selection, the same as 0; a value outside 0 to 2 matches no
            // case and leaves sex and the icons as they were.
            gender = PrefUtils.getInt(MyApplication.getInstance(), "user_gender", 0);
            switch (gender) {
                case 0://女性
                    ivWriteinfoMan.setSelected(false);
                    ivWriteinfoWoman.setSelected(true);
                    setGender(SexEnum.WOMAN.getSex());
                    break;
                case 1://男性
                    ivWriteinfoMan.setSelected(true);
                    ivWriteinfoWoman.setSelected(false);
                    setGender(SexEnum.MAN.getSex());
                    break;
                case 2://保密
                    ivWriteinfoMan.setSelected(false);
                    ivWriteinfoWoman.setSelected(true);
                    setGender(SexEnum.WOMAN.getSex());
                    break;
            }
        }
        // The final state of the start button comes from isAllAddContent and overrides the
        // enabling done above.
        if (persenter != null) {
            if (persenter.isAllAddContent()) {
                tvWriteinfoStart.setEnabled(true);
            } else {
                tvWriteinfoStart.setEnabled(false);
            }
        }

    }


    @Override
    public String getHeadIcon() {
        return headiconUrl;
    }

    @Override
    public void setHeadIcon(String path) {//设置 头像 封面 图片
        // A null or empty path is ignored, so the previous avatar and headiconUrl stay.
        if (!TextUtils.isEmpty(path)) {
            GlideTools.loadCropCircleImg(this, path, ivWhiteInfoHeadicon);//加载图片
            setExt(path);
        }
    }

    /**
     * File extension sent with the avatar, set by setExt.
     */
    private String ext;

    //获取文件后缀名
    public void setExt(String headUrl) {
        headiconUrl = headUrl;
        if (!TextUtils.isEmpty(headiconUrl)) {
            // A dot is looked for only in the last path segment. Example: ".../img/a.png" gives
            // the segment "/a.png", so ext is "png"; ".../avatar/123" has no dot there, so ext
            // falls back to "jpeg".
            if (headUrl.substring(headUrl.lastIndexOf("/"), headUrl.length()).contains(".")) {
                ext = headUrl.substring(headUrl.lastIndexOf(".") + 1, headUrl.length());
                persenter.getAliyunAvatarCode(this, ext, headUrl, loginEx);
            } else {
                ext = "jpeg";
                persenter.getAliyunAvatarCode(this, ext, headiconUrl, loginEx);
            }
        }
    }

    @Override
    public String getNickName() {
        return etWhiteInfoNickname.getText().toString();
    }

    @Override
    public Date initTimePicker() {//时间戳,毫秒
        //选中的日期
        Calendar selectedDate = Calendar.getInstance();
        // The picker opens on the date the label shows; dataToTimeCn parses the label text, which
        // holds the placeholder until a date is picked.
        String str = tvBirthday.getText().toString();
        long data = DateUtils.dataToTimeCn(str);//ms
        selectedDate.setTimeInMillis(data);
        // build only prepares the picker; the caller shows it, and the listener later updates
        // currentBirthDayMis, selectDate and the label.
        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                currentBirthDayMis = date.getTime();
                selectDate = date;
                tvBirthday.setTextColor(0xff444444);
                tvBirthday.setText(DateUtils.DateToFormCn(date));
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false)
                .setDividerColor(0xff666666)
                .setRangDate(DateUtils.longToCalendar(DateUtils.dataToTime("1900-01-01")),//可以显示的开始时间,毫秒
                        DateUtils.longToCalendar(System.currentTimeMillis()))//可以显示的结束时间
                .setContentSize(16).setSubmitColor(getResources().getColor(R.color.color_black_light_444444))
                .setCancelColor(getResources().getColor(R.color.color_black_light_444444))
                .setDate(selectedDate)
                .setTitleBgColor(0xffffffff)
                .setBackgroundId(0xeeeeee)
                .setDecorView(null).build();
        // Returns the date picked before this call, or null if none, because the listener has not
        // run yet.
        return selectDate;
    }

    @Override
    public String getBirthday() {//当前打开页面选择的日期
        LogUtil.i("getBirthday()" + currentBirthDayMis);
        // Millisecond timestamp as decimal text, e.g. "946684800000" for 2000-01-01 00:00 UTC.
        return String.valueOf(currentBirthDayMis);
    }

    @Override
    public int getGender() {
        return sex;
    }

    @Override
    public void setGender(int gender) {//设置性别
        sex = gender;
    }

    @Override
    public void intentHome() {
        TagsActivity.startTagsActivity(this, 1);
        finish();
    }

    @Override
    public void intentUserXy() {
        intent(ProtocolActivity.class);
    }

    @Override
    public void showErrorToast(String message) {
        Message msg = handler.obtainMessage();
        msg.obj = message;
        handler.sendMessage(msg);
    }

    @Override
    public void setImgLoadFaild() {
        ToastUtils.showToast(this, "第三方图片下载失败，请选择本地一张");
        ivWhiteInfoHeadicon.setVisibility(View.VISIBLE);
        // headiconUrl is cleared before the start button is evaluated again from isAllAddContent.
        headiconUrl = "";
        if (persenter != null) {
            if (persenter.isAllAddContent()) {
                tvWriteinfoStart.setEnabled(true);
            } else {
                tvWriteinfoStart.setEnabled(false);
            }
        }
    }

    @Override
    public void setImgUploadScuess() {
    }

    @OnClick({R.id.left_btn, R.id.iv_whiteInfo_headicon, R.id.tv_whiteInfo_birthday, R.id.iv_writeinfo_man,
            R.id.iv_writeinfo_woman, R.id.tv_writeinfo_start, R.id.ll_writeinfo_xy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_btn:
                intent(SelectLoginActivity.class);
                finish();
                break;
            case R.id.iv_whiteInfo_headicon://头像
                // Permission is requested again on each avatar tap, but the picker opens straight
                // away without waiting for the answer.
                setUserPermission();
                Intent intent = new Intent(this, ImageGridActivity.class);
                // The chosen images come back in onActivityResult under IMAGE_PICKER.
                startActivityForResult(intent, IMAGE_PICKER);
                break;
            case R.id.tv_whiteInfo_birthday://时间
                initTimePicker();
                if (pvTime != null) {
                    pvTime.show(view);
                }
                break;
            case R.id.iv_writeinfo_man:// 男
                ivWriteinfoMan.setSelected(true);
                ivWriteinfoWoman.setSelected(false);
                setGender(SexEnum.MAN.getSex());
                if (persenter.isAllAddContent()) {
                    tvWriteinfoStart.setEnabled(true);
                } else {
                    tvWriteinfoStart.setEnabled(false);
                }
                break;
            case R.id.iv_writeinfo_woman:// 女
                ivWriteinfoMan.setSelected(false);
                ivWriteinfoWoman.setSelected(true);
                setGender(SexEnum.WOMAN.getSex());
                if (persenter.isAllAddContent()) {
                    tvWriteinfoStart.setEnabled(true);
                } else {
                    tvWriteinfoStart.setEnabled(false);
                }
                break;
            case R.id.tv_writeinfo_start:
                String nickname = etWhiteInfoNickname.getText().toString();
                // checkEditText shows a toast and returns false for an empty nickname or one over
                // 20 bytes; in that case no start call is made.
                if (checkEditText(etWhiteInfoNickname.getText())) {
                    // loginEx picks the presenter entry for mobile, qq, wx or sina; any other
                    // value does nothing.
                    switch (loginEx) {
                        case "mobile":
                            persenter.start();
                            break;
                        case "qq":
                            persenter.startQQ();
                            break;
                        case "wx":
                            persenter.startWx();
                            break;
                        case "sina":
                            persenter.startSina();
                            break;
                        default:
                            break;
                    }
                }
                break;
            case R.id.ll_writeinfo_xy:
                intentUserXy();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's item result code is handled; any other result code is ignored without
        // a message.
        if (resultCode == ImageGridActivity.RESULT_CODE_ITEMS) {
            //添加图片返回
            if (data != null && requestCode == IMAGE_PICKER) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                // Only the first picked image becomes the avatar.
                if (images.size() > 0) {
                    setHeadIcon(images.get(0).path);

                }
                if (persenter.isAllAddContent()) {
                    tvWriteinfoStart.setEnabled(true);
                } else {
                    tvWriteinfoStart.setEnabled(false);
                }
            } else {
                // Reached when the picker result has no data or carries a different request code.
                Toast.makeText(this, getString(R.string.whiteinfo_data_null), Toast.LENGTH_SHORT).show();
            }
        }
    }
    /*----EditText peitText 监听 start----*/

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Validation runs again on every edit, so clearing the field shows the empty-name toast at
        // once.
        checkEditText(s);
    }

    @Override
    public void showLoadingDialog() {
        showLoading();
    }

    @Override
    public void dismissLoadingDialog() {
        hideLoading();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that no child view consumes reach here and hide the keyboard.
        if (InputMethodUtils.isShow(this))
            InputMethodUtils.hide(this, etWhiteInfoNickname);
        return super.onTouchEvent(event);
    }


    /**
     * 判断输入字符
     */
    private boolean checkEditText(Editable s) {
        // Length is counted in GBK bytes: ASCII characters count 1 and Chinese characters count 2.
        // Four Chinese characters make 8 bytes and pass; eleven make 22 and get the too-long
        // toast. A non-empty name under 4 bytes, such as "ab", matches neither error branch and
        // still returns true.
        String etStr = s.toString();
        try {
            LogUtil.i("checkEditText" + s.toString().getBytes("gbk").length);
            if (etStr.getBytes("gbk").length >= 4 && etStr.getBytes("gbk").length <= 20) {
                if (persenter.isAllAddContent()) {
                    tvWriteinfoStart.setEnabled(true);
                } else {
                    tvWriteinfoStart.setEnabled(false);
                }
            } else {

                if (etStr.length() <= 0) {
                    ToastUtils.showErrorInfo(this, getString(R.string.whiteinfo_nickname_null));
                    return false;
                } else if (etStr.getBytes("gbk").length > 20) {

                    ToastUtils.showErrorInfo(this, getString(R.string.whiteinfo_nickname_error));
                    return false;
                }
            }
            if (persenter.isAllAddContent()) {
                tvWriteinfoStart.setEnabled(true);
            } else {
                tvWriteinfoStart.setEnabled(false);
            }
        } catch (UnsupportedEncodingException e) {
            // If GBK is not supported, the check is skipped and true is returned.
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public void onCancleAVChatDisconnTalk(Dialog dialog) {
        goToAppSetting();
    }

    @Override
    public void onOkAVChatDisconnTalk(Dialog dialog) {

    }
}
