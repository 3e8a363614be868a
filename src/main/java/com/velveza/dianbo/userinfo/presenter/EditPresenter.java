/*
 * Drives the profile editing screen: it loads the user's info from the local store or the network,
 * pushes each field into the view, and sends edits through UserImpl.upDataMember, then copies
 * accepted values into the in-memory UserInfo, its saved copy and some preferences. Album images
 * take two steps per file: an image code (credentials, bucket and object key) is fetched, then the
 * file is uploaded to Aliyun. Only when every upload in the batch succeeds are the collected keys
 * sent as the new album list and redrawn. The avatar follows the same path with one file. getData
 * must run first, because it sets map and userInfo, which the upload, save and display methods all
 * read.
 */
package com.velveza.dianbo.userinfo.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.velveza.dianbo.config.AppConfig;
import com.velveza.dianbo.db.helper.UserInfoHelper;
import com.velveza.dianbo.network.aliyun.AliyunUploadImageUtil;
import com.velveza.dianbo.tools.utils.Check;
import com.velveza.dianbo.tools.utils.DateUtils;
import com.velveza.dianbo.tools.utils.PrefUtils;
import com.velveza.dianbo.tools.utils.ToastUtils;
import com.velveza.dianbo.userinfo.DataCallBack;
import com.velveza.dianbo.userinfo.IEdit;
import com.velveza.dianbo.userinfo.model.entity.ImageCode;
import com.velveza.dianbo.userinfo.model.entity.UserInfo;
import com.velveza.dianbo.userinfo.model.impl.UserImpl;
import com.velveza.dianbo.visit.StringCB;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EditPresenter implements IEdit.Presenter {
    /**
     * Display addresses built by the last setBanner call; toPhoto and toUpPic report its size as
     * the photo count, which is 0 before any banner is set.
     */
    private List<String> urls = new ArrayList<>();
    private Activity context;   // 上下文
    private IEdit.View view;    // 用户信息view类
    private UserImpl user;      // 用户数据接口实现类
    private UserInfo userInfo;  // 用户信息实体类
    private ImageCode imageCode;    // 获取阿里云上图片唯一标识码接口实体类
    /**
     * Reset to zero by toAliYun and compared with that batch's path count. Only upload successes
     * raise it, so one failed upload keeps the album update from being sent.
     */
    int counter = 0;    // 已上传成功的图片张数
    /**
     * This is the same map object the caller passed to getData. toAliYun and avatarToAli clear and
     * refill it, so the caller's map changes too.
     */
    HashMap<String, Object> map; // 上传资料的集合
    /**
     * Each toAliYun run starts this list from the kept album keys and then appends one key per
     * fetched image code. Keys are added in the order the callbacks run, not in path order.
     */
    final ArrayList<String> albums = new ArrayList<>(); // 上传图片的key集合(以及需要保存给服务的key)

    public EditPresenter(IEdit.View view, Activity context) {
        this.view = view;
        this.context = context;
        user = new UserImpl(context);
    }

    @Override
    public void interaction(UserInfo userInfo) {
        // Only the albums are read from the argument; the other setters read the userInfo field,
        // so callers assign that field before calling this method.
        setBanner(userInfo.getAlbums());
        setImg();
        setNikeName();
        setSex();
        setBirthday();
        setIntro();
        setAttributes();
    }

    // 从本地或网络获取个人信息
    @Override
    public void getData(HashMap<String, Object> params) {
        map = params;
        // A null local copy triggers a network load. Otherwise the local copy is read again and
        // used. The dialog is hidden on every outcome, including failure.
        if (user.loadLocalData() == null) {
            user.loadNetData(new StringCB<UserInfo>() {
                @Override
                public void onSuc(UserInfo datas) {
                    view.hideDialog();
                    userInfo = datas;
                    interaction(userInfo);
                }

                @Override
                public void onFail(int responseCode, String msg) {
                    view.hideDialog();
                    ToastUtils.showErrorInfo(context, msg);
                }
            });
        } else {
            view.hideDialog();
            userInfo = user.loadLocalData();
            interaction(userInfo);
        }

    }

    // 修改用户信息逻辑
    @Override
    public void upDataMember(final HashMap<String, Object> params) {
        // On success only the keys present in params are saved locally, and then the activity is
        // finished. Each saveData call writes the whole userInfo again, so an edit with all four
        // keys saves it four times.
        user.upDataMember(params, new StringCB() {
            @Override
            public void onSuc(Object datas) {
                view.hideDialog();
                view.clearGray(1);
                if (params.containsKey("nickname")) {
                    saveData("nickname", params);
                }
                if (params.containsKey("gender")) {
                    saveData("gender", params);
                }
                if (params.containsKey("birthday")) {
                    saveData("birthday", params);
                }
                if (params.containsKey("intro")) {
                    saveData("intro", params);
                }
                context.finish();
                UserInfoHelper.update();
            }

            @Override
            public void onFail(int responseCode, String msg) {
                view.hideDialog();
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    // 修改头像接口
    private void upDataAvatar(final HashMap<String, Object> params) {
        user.upDataMember(params, new StringCB() {
            @Override
            public void onSuc(Object datas) {
                view.hideDialog();
                // The avatar key is read from map rather than params. avatarToAli passes map
                // itself, so both hold the same key.
                saveData("avatar", map);
                UserInfoHelper.update();
            }

            @Override
            public void onFail(int responseCode, String msg) {
                view.hideDialog();
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    // 更新相册图片
    @Override
    public void upData(final HashMap<String, Object> params) {
        // The list must be a List<String> under "albums". When it is shorter than the held keys
        // (for example 2 against 4 after deletions), albums is replaced by it; a list of equal or
        // greater length leaves albums unchanged. The banner is not redrawn here.
        List<String> urls = (List<String>) params.get("albums");
        if (urls.size() < albums.size()) {
            albums.clear();
            albums.addAll(urls);
        }
        user.upDataMember(params, new StringCB() {
            @Override
            public void onSuc(Object datas) {
                view.hideDialog();
                saveData("albums", params);
            }

            @Override
            public void onFail(int responseCode, String msg) {
                view.hideDialog();
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    // 上传图片至阿里云
    @Override
    public void toAliYun(List<String> path, List<String> remainAlbums) {
        albums.clear();
        albums.addAll(remainAlbums);
        counter = 0;
        // Fixed at the batch size. For example, 3 new paths plus 2 kept keys leave albums with 5
        // keys once all 3 uploads succeed.
        final int allCount = path.size();
        for (int i = 0; i < path.size(); i++) {
            // The text after the last dot ("a/b.jpg" gives "jpg") is sent to getImageCode. A path
            // with no dot is sent whole, because lastIndexOf returns -1.
            final String url = path.get(i);     // 拿到目标路径下的文件地址
            // 路径最后一个点的位置就是截取成的文件类型
            String ext = url.substring(url.lastIndexOf(".") + 1, url.length());
            // 根据后台文件类型得到图片的标识码
            user.getImageCode(ext, new DataCallBack() {
                @Override
                public void success(Object data) {
                    // With null data nothing is uploaded for this path and the view gets no
                    // callback.
                    if (data != null) {// 得到标识码后按照各个字段给上传实体类赋值
                        imageCode = (ImageCode) data;
                        String accessKeyId = imageCode.getAccessKeyId();
                        String accessKeyAecret = imageCode.getAccessKeySecret();
                        String endPoint = imageCode.getEndpoint();
                        String securityToken = imageCode.getSecurityToken();
                        String bucket = imageCode.getBucket();
                        String objectKey = imageCode.getObjectKey();
                        // The key is appended before the upload runs, so it stays in albums
                        // whether or not that upload succeeds.
                        albums.add(objectKey);
                        // 文件上传阿里云
                        AliyunUploadImageUtil aliyunUploadImageUtil = new AliyunUploadImageUtil(context);
                        aliyunUploadImageUtil.uploadFile(accessKeyId, accessKeyAecret, securityToken, endPoint, bucket, objectKey, url, new AliyunUploadImageUtil.AliUpResultListener() {
                            @Override
                            public void success() {// 得到成功回调
                                // The upload callback is not assumed to be on the main thread, so
                                // the work that touches map, the network update and the view is
                                // posted with runOnUiThread.
                                counter++;
                                if (counter == allCount) {// 如果上传全部成功则回调主线程更新ui
                                    context.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            map.clear();
                                            // A fresh copy is sent, so later changes to albums,
                                            // such as a clear in the next toAliYun run, do not
                                            // alter the list that upData saves into userInfo.
                                            map.put("albums", new ArrayList<>(albums));
                                            upData(map);// 将图片数据更新
                                            // The banner is redrawn from the new keys right away,
                                            // without waiting for the server to accept the update.
                                            setBanner(albums);// 加载至ui
                                        }
                                    });
                                }
                            }

                            @Override
                            public void fail() {
                                context.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        view.hideDialog();
                                        Toast.makeText(context, "图片上传失败", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        });
                    }
                }

                @Override
                public void outTime() {
                    // Every path in the batch has its own request, so these handlers can run once
                    // per path and hide the dialog more than once.
                    view.hideDialog();
                    view.outTime();
                }

                @Override
                public void fail(String msg) {
                    // UserImpl has shown msg already.
                    view.hideDialog();
                }

                @Override
                public void error() {
                    view.hideDialog();
                    view.noNetwork();
                }
            });
        }
    }

    // 头像上传阿里云，逻辑与上一方法一致
    @Override
    public void avatarToAli(String ext, final String path) {
        // Same two-step flow as toAliYun, but for a single file whose code comes from
        // getAvatarCode. The extension is passed in by the caller rather than cut from the path.
        user.getAvatarCode(ext, new DataCallBack() {
            @Override
            public void success(Object data) {
                if (data != null) {
                    imageCode = (ImageCode) data;
                    String accessKeyId = imageCode.getAccessKeyId();
                    String accessKeyAecret = imageCode.getAccessKeySecret();
                    String endPoint = imageCode.getEndpoint();
                    String securityToken = imageCode.getSecurityToken();
                    String bucket = imageCode.getBucket();
                    imageCode.getExpiration();
                    final String objectKey = imageCode.getObjectKey();
                    // map is reduced to the avatar key alone, so upDataAvatar sends only that
                    // field.
                    map.clear();
                    map.put("avatar", objectKey);
                    // The object key is written to preferences once the upload finishes.
                    AliyunUploadImageUtil aliyunUploadImageUtil = new AliyunUploadImageUtil(context);
                    aliyunUploadImageUtil.uploadFile(accessKeyId, accessKeyAecret, securityToken, endPoint, bucket, objectKey, path, new AliyunUploadImageUtil.AliUpResultListener() {
                        @Override
                        public void success() {
                            // After the upload succeeds, the key is stored under OBJECTKEY before
                            // the server update. Once the server accepts it, saveData also stores
                            // it as user_head_url.
                            PrefUtils.putString(context, "OBJECTKEY", objectKey);
                            upDataAvatar(map);// 上传后修改头像
                        }

                        @Override
                        public void fail() {
                            context.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    view.hideDialog();
                                    Toast.makeText(context, "图片上传失败", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    });
                }
            }

            @Override
            public void outTime() {
                view.hideDialog();
                view.outTime();
            }

            @Override
            public void fail(String msg) {
                view.hideDialog();
            }

            @Override
            public void error() {
                view.hideDialog();
                view.noNetwork();
            }
        });
    }

    // 判断昵称生日性别介绍是否有改变
    @Override
    public boolean isChange(String key, Object obj) {
        // Returns true when obj equals the stored value, so true means unchanged. An unknown key
        // returns false. Gender must arrive boxed as Integer and birthday as Long, or the cast
        // throws ClassCastException.
        boolean isSame = false;
        switch (key) {
            case "nickname":
                if (userInfo.getNickname().equals((String) obj))
                    isSame = true;
                break;
            case "gender":
                if (userInfo.getGender() == (int) obj)
                    isSame = true;
                break;
            case "birthday":
                if (userInfo.getBirthday() == (long) obj)
                    isSame = true;
                break;
            case "intro":
                if (userInfo.getIntro().equals((String) obj))
                    isSame = true;
                break;
        }
        return isSame;
    }

    // 判断昵称生日性别介绍是否有改变返回值
    @Override
    public void isInfoChange(String nike, int gender, long birthday, String intro) {
        // The button state is 1 only when all four values match. For example, changing just the
        // intro makes its check false, which gives clearGray(0).
        if (isChange("nickname", nike) && isChange("gender", gender) && isChange("birthday", birthday) && isChange("intro", intro)) {
            // 昵称生日性别介绍未改变默认效果
            view.clearGray(1);
        } else {
            // 有选择改变
            view.clearGray(0);
        }
    }

    // 点击完成之后
    @Override
    public void accomplish(HashMap<String, Object> params) {
        // A null params is ignored, and no dialog is shown.
        if (params != null) {
            view.showDialog();
            upDataMember(params);
        }
    }

    // 保存用户信息到本地
    @Override
    public void saveData(String key, HashMap<String, Object> params) {
        // Only avatar, nickname and gender are also written to preferences; birthday, intro and
        // albums live only in userInfo. For an unknown key nothing is set, but userInfo is still
        // saved.
        switch (key) {
            case "avatar":
                userInfo.setAvatar((String) params.get("avatar"));
                PrefUtils.putString(context, "user_head_url", (String) params.get("avatar"));
                break;
            case "nickname":
                userInfo.setNickname((String) params.get("nickname"));
                PrefUtils.putString(context, "nick_name", (String) params.get("nickname"));
                break;
            case "gender":
                userInfo.setGender((int) params.get("gender"));
                PrefUtils.putInt(context, "user_gender", (int) params.get("gender"));
                break;
            case "birthday":
                userInfo.setBirthday((long) params.get("birthday"));
                break;
            case "intro":
                userInfo.setIntro((String) params.get("intro"));
                break;
            case "albums":
                userInfo.setAlbums((List<String>) params.get("albums"));
                break;
        }
        user.saveUserInfo(userInfo);
    }

    @Override
    public void setBanner(List<String> albums) {
        // The count passed to setBg counts only the entries that Check.imgUrl turns into a
        // non-empty address. loadBanner is skipped only when the raw list is empty.
        urls.clear();
        urls.addAll(changeUrl(albums));
        view.setBg(urls.size(), userInfo.getRgb());
        if (albums.size() > 0) {
            view.loadBanner(urls);
        }
    }

    // 将文件地址拼接为可显示的URL
    private List<String> changeUrl(List<String> albums) {
        // Keeps only the entries for which Check.imgUrl gives non-empty text, so the result can be
        // shorter than the input.
        List<String> paths = new ArrayList<>();
        for (String path : albums) {
            if (!TextUtils.isEmpty(Check.imgUrl(path))) {
                paths.add(Check.imgUrl(path));
            }
        }
        return paths;
    }

    // 跳转编辑相册
    @Override
    public void toPhoto() {
        int size = 0;
        // Reports the number of displayable images, or 0 when there are none.
        if (urls.size() > 0 && !TextUtils.isEmpty(urls.get(0))) {
            size = urls.size();
        }
        view.toPhoto(size);
    }

    // 跳转上传照片
    @Override
    public void toUpPic() {
        int size = 0;
        if (urls.size() > 0 && !TextUtils.isEmpty(urls.get(0))) {
            size = urls.size();
        }
        view.toUpPic(size);
    }

    @Override
    public void toNike(String nike) {
        view.toNike(nike);
    }

    @Override
    public void toIntro(String intro) {
        view.toIntro(intro);
    }

    @Override
    public void toTags(List<String> list) {
        // A null or empty list falls back to the attributes stored in userInfo.
        if (list == null || list.size() < 1) {
            view.toTags(userInfo.getAttributes());
        } else {
            view.toTags(list);
        }
    }

    @Override
    public void setImg() {
        String url = userInfo.getAvatar();
        // The stored avatar key is appended straight to the image base address, with no check on
        // it.
        String aliUrl = AppConfig.CURRENT_IMG_URL + url;
        view.loadImg(aliUrl);
    }

    @Override
    public void setNikeName() {
        String name = userInfo.getNickname();
        view.loadNikeName(name);
    }

    @Override
    public void setSex() {
        // Codes 0, 1 and 2 map to the secret, male and female labels. Any other value leaves the
        // label untouched.
        switch (userInfo.getGender()) {
            case 0:
                view.loadSex("保密");
                break;
            case 1:
                view.loadSex("男");
                break;
            case 2:
                view.loadSex("女");
                break;
        }
    }

    @Override
    public void setBirthday() {
        String date = DateUtils.timeToData(userInfo.getBirthday());
        view.loadBirthday(date);
    }

    @Override
    public void setIntro() {
        // The intro is shown only when it is non-blank after trimming, so an all-space intro
        // leaves the view as it was.
        if (!"".equals(userInfo.getIntro().trim()))
            view.loadIntro(userInfo.getIntro());
    }

    @Override
    public List<String> setAttributes() {
        // Joins the attributes with "/" and then drops the trailing slash: ["a","b"] becomes
        // "a/b/" and then "a/b". For null or empty attributes nothing is loaded, and the list is
        // returned as it is.
        StringBuilder att = new StringBuilder();
        List<String> attributes = userInfo.getAttributes();
        if (attributes != null && attributes.size() > 0) {
            for (int i = 0; i < attributes.size(); i++) {
                att.append(attributes.get(i)).append("/");
            }
            view.loadTag(att.toString().substring(0, att.length() - 1));
        }
        return attributes;
    }
}
