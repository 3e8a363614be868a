/*
 * Submits a newly registered user's profile and then moves on to the home screen. For phone
 * sign-up, `start` sends the profile and then runs the NetEase IM login in `loginNIM`. For QQ, wx
 * and Sina sign-up, it sends the profile and then runs `analysisLoginModel`. `getAliyunAvatarCode`
 * fetches temporary Aliyun credentials and uploads the avatar. It stores the object key under
 * "OBJECTKEY", and each submit method later reads that key as the avatar. Every network callback
 * dismisses the loading dialog that the calling method showed.
 */
package com.velveza.dianbo.login.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.cache.DataCacheManager;
import com.netease.nim.uikit.util.MANAndroid;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.velveza.dianbo.config.AppConfig;
import com.velveza.dianbo.db.helper.UserInfoHelper;
import com.velveza.dianbo.im.IMCache;
import com.velveza.dianbo.im.IMPreferences;
import com.velveza.dianbo.im.NeteastCommonConfig;
import com.velveza.dianbo.im.UserUpdateHelper;
import com.velveza.dianbo.login.IWriteInfo;
import com.velveza.dianbo.login.model.Avatar;
import com.velveza.dianbo.login.model.Login;
import com.velveza.dianbo.login.model.Member;
import com.velveza.dianbo.login.model.SexEnum;
import com.velveza.dianbo.login.netrequest.AppActionImpl;
import com.velveza.dianbo.network.BaseHttpCallback;
import com.velveza.dianbo.network.aliyun.AliyunUploadImageUtil;
import com.velveza.dianbo.tools.utils.BitmapUtils;
import com.velveza.dianbo.tools.utils.LogUtil;
import com.velveza.dianbo.tools.utils.PrefUtils;
import com.velveza.dianbo.tools.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 写个人资料
 */
public class WriteInfoPresenter implements IWriteInfo.IWriteInfoPresenter {

  /**
   * The Activity is used for preferences, the image-path helper and the upload helper; it is held
   * for the presenter's whole life.
   */
  private Activity context;
  private IWriteInfo.IWriteInfoView view;
  /**
   * Read once in the constructor and used only by `start`, so a token saved after construction is
   * not seen by this instance.
   */
  private String token;
  public static String TAG = "WriteInfoPresenter";
  /**
   * Only its getter and setter touch this field; the avatar flow passes its own anonymous
   * `OnLocalImgPath` to `BitmapUtils` instead.
   */
  OnLocalImgPath mOnLocalImgPath;

  public WriteInfoPresenter(Activity context, IWriteInfo.IWriteInfoView view) {
    this.context = context;
    this.view = view;
    this.token = PrefUtils.getString(context, "ACCESS_TOKEN", "");
  }

  @Override
  public boolean isAllAddContent() {
    // True only when head icon and nickname are non-empty, gender is not `SexEnum.OTHER.getSex()`
    // and the birthday check passes; a gender equal to OTHER alone makes it false.
    if (!TextUtils.isEmpty(view.getHeadIcon()) && !TextUtils.isEmpty(view.getNickName())
        && view.getGender() != SexEnum.OTHER.getSex()
        && !TextUtils.isEmpty(String.valueOf(view.getBirthday()))) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * Returns false in every case; the upload's result is known only through the callbacks and the
   * "OBJECTKEY" and "user_head_url" preferences they write.
   */
  @Override
  public boolean getAliyunAvatarCode(Object tag, String ext, final String path,
      final String loginEx) {

    view.showLoadingDialog();
    AppActionImpl.getInstance().getAliyunStsAvatarCode(tag, ext,
        new BaseHttpCallback<Avatar>(Avatar.class) {
          @Override
          public void onSuc(int displayCode, int code, Avatar avatar) {
            // The dialog closes as soon as the credentials arrive, before the upload itself
            // starts, so the upload runs without a visible loading state.
            view.dismissLoadingDialog();
            if (avatar != null) {

              // Each credential field is copied into a final local so the nested upload and path
              // callbacks can capture it.
              Avatar mAvatar = avatar.getData();
              final String accessKeyId = mAvatar.getAccessKeyId();
              final String accessKeyAecret = mAvatar.getAccessKeySecret();
              final String endPoint = mAvatar.getEndpoint();
              final String securityToken = mAvatar.getSecurityToken();
              final String bucket = mAvatar.getBucket();
              final String expiration = mAvatar.getExpiration();
              final String objectKey = mAvatar.getObjectKey();


              // The saved OBJECTKEY is what the submit methods send as the avatar; every failure
              // path below resets it to "", so a later submit then sends an empty avatar.
              PrefUtils.putString(context, "ACCESSKEYID", accessKeyId);
              PrefUtils.putString(context, "ACCESSKEYSECRET", accessKeyAecret);
              PrefUtils.putString(context, "SECURITYTOKEN", securityToken);
              PrefUtils.putString(context, "ENDPOINT", endPoint);
              PrefUtils.putString(context, "BUCKET", bucket);
              PrefUtils.putString(context, "EXPIRATION", expiration);
              PrefUtils.putString(context, "OBJECTKEY", objectKey);

              // The stored head URL and the profile image URL are updated from the object key once
              // the upload succeeds.

              final AliyunUploadImageUtil mAliyunUploadImageUtil =
                  new AliyunUploadImageUtil(context);

              // "qq", "wx", "sina" and any unlisted value all fall into the same branch; only
              // "mobile" uploads `path` as given, with no local-path step.
              switch (loginEx) {

                case "qq":
                case "wx":
                case "sina":
                default:

                  // An empty path, or one without the app's package name, is first turned into a
                  // local file path by `BitmapUtils`; a path that already contains that name is
                  // uploaded directly.
                  if (TextUtils.isEmpty(path) || !path.contains("com.velveza.dianbo")) {
                    BitmapUtils.getInstance().getImageLocalPath(context, path, new OnLocalImgPath() {

                      @Override
                      public void getLocalPathScuess(String localImgPath) {
                        // Runs only once `BitmapUtils` has produced a local file, so the upload
                        // always gets a readable local path rather than the original one.
                        mAliyunUploadImageUtil.uploadFile(accessKeyId, accessKeyAecret, securityToken, endPoint,
                            bucket, objectKey, localImgPath, new AliyunUploadImageUtil.AliUpResultListener() {
                              @Override public void success() {
                                // The bare object key is stored as the head URL, while the IM
                                // profile gets the full address `AppConfig.CURRENT_IMG_URL +
                                // objectKey`.
                                PrefUtils.putString(context, "user_head_url", objectKey);
                                UserUpdateHelper.update(AppConfig.CURRENT_IMG_URL + objectKey);
                                LogUtil.i(TAG, "上传成功");
                              }

                              @Override public void fail() {
                                PrefUtils.putString(context, "OBJECTKEY", "");
                                LogUtil.i(TAG, "上传图片失败");
                              }
                            });
                      }

                      // If the local path can't be obtained, no upload happens: the key is cleared
                      // and the view is told the image failed.
                      @Override public void getLocalPathFaild() {
                        PrefUtils.putString(context, "OBJECTKEY", "");
                        LogUtil.i(TAG, "下载图片失败");
                        view.setImgLoadFaild();
                      }
                    });
                  } else {
                    mAliyunUploadImageUtil.uploadFile(accessKeyId, accessKeyAecret, securityToken, endPoint,
                        bucket, objectKey, path, new AliyunUploadImageUtil.AliUpResultListener() {
                          // Unlike the branch above, this success path logs nothing; its stored
                          // values are the same.
                          @Override public void success() {
                            PrefUtils.putString(context, "user_head_url", objectKey);
                            UserUpdateHelper.update(AppConfig.CURRENT_IMG_URL + objectKey);

                          }

                          @Override public void fail() {
                            PrefUtils.putString(context, "OBJECTKEY", "");
                            LogUtil.i(TAG, "上传图片失败");
                          }
                        });
                  }
                  break;
                case "mobile":
                  // Phone sign-up uploads `path` straight away, with the same success and failure
                  // handling as the other branches.
                  mAliyunUploadImageUtil.uploadFile(accessKeyId, accessKeyAecret, securityToken, endPoint,
                          bucket, objectKey, path, new AliyunUploadImageUtil.AliUpResultListener() {
                            @Override public void success() {
                              PrefUtils.putString(context, "user_head_url", objectKey);
                              UserUpdateHelper.update(AppConfig.CURRENT_IMG_URL + objectKey);
                            }

                            @Override public void fail() {
                              PrefUtils.putString(context, "OBJECTKEY", "");
                              LogUtil.i(TAG, "上传图片失败");
                            }
                          });
                  break;
              }
            }
          }

          // On a failed or broken credential request nothing is uploaded, and "OBJECTKEY" keeps
          // whatever value it held before.
          @Override
          public void onFai(int displayCode, int code, String message) {
            view.dismissLoadingDialog();
          }

          @Override
          public void onError(int displayCode) {
            view.dismissLoadingDialog();
          }
        }
    );
    return false;
  }

  @Override
  public void start() {

    view.showLoadingDialog();
    // May be "" if no upload ran yet or the last one failed; it is sent as it is.
    String objectKey = PrefUtils.getString(context, "OBJECTKEY", "");
    final String nickName = view.getNickName();
    final int gender = view.getGender();
    final String birthday = view.getBirthday();

    // Only the nickname is checked here; gender and birthday go to the server unvalidated.
    if (TextUtils.isEmpty(nickName)) {
      view.dismissLoadingDialog();
      ToastUtils.showToast(context, "昵称不能为空");
    } else {

      AppActionImpl.getInstance()
          .writeInfo(token, objectKey, nickName, gender, birthday,
              new BaseHttpCallback<Member>(Member.class) {
                @Override
                public void onSuc(int displayCode, int code, Member member) {

                  // Analytics sign-in uses the id from `UserInfoHelper`, unlike
                  // `analysisLoginModel`, which uses the id in the returned model.
                  MANAndroid.register(nickName);
                  MobclickAgent.onProfileSignIn("" + UserInfoHelper.getUserId());

                  // FIRST_LOGIN is set false here and again on IM success, so a failed IM login
                  // still leaves it false.
                  PrefUtils.putBoolean(context, "FIRST_LOGIN", false);
                  PrefUtils.putString(context, "nick_name", view.getNickName());
                  PrefUtils.putInt(context, "user_gender", view.getGender());
                  // The dialog is dismissed before `loginNIM` starts, so the IM login runs with no
                  // dialog, and the screen stays put until that login succeeds.
                  view.dismissLoadingDialog();

                  //netest login
                  loginNIM();
                }

                @Override
                public void onFai(int displayCode, int code, String message) {
                  view.dismissLoadingDialog();
                  view.showErrorToast(message);
                }

                @Override
                public void onError(int displayCode) {
                  view.dismissLoadingDialog();
                }
              });
    }
  }

  @Override
  public void startQQ() {

    // Sends the QQ access token and open id from `UserInfoHelper` together with the stored avatar
    // key and the form values.
    view.showLoadingDialog();
    String accessToken = UserInfoHelper.getQQAccessToken();
    String openId = UserInfoHelper.getQQOpenId();
    String userAvatar = PrefUtils.getString(context, "OBJECTKEY", "");
    String nickName = view.getNickName();
    String birthDay = view.getBirthday();
    int gender = view.getGender();

    AppActionImpl.getInstance()
        .writeInfoQQ(context, accessToken, openId, userAvatar, nickName, birthDay, gender,
            new BaseHttpCallback<Login>(Login.class) {
              @Override public void onSuc(int displayCode, int code, Login login) {
                view.dismissLoadingDialog();
                // A null response or null `getData()` only closes the dialog, so the user stays on
                // this screen with no message.
                if (login != null) {
                  Login model = login.getData();
                  if (model != null) {
                    analysisLoginModel(model);
                  }
                }
              }

              @Override public void onFai(int displayCode, int code, String message) {
                view.dismissLoadingDialog();
                view.showErrorToast(message);
              }

              @Override public void onError(int displayCode) {
                view.dismissLoadingDialog();
              }
            });
  }

  @Override
  public void startWx() {
    // Works the same as `startQQ`, but uses the wx token and open id and calls `writeInfoWx`.
    view.showLoadingDialog();

    String accessToken = UserInfoHelper.getWXAccessToken();
    String openId = UserInfoHelper.getWXOpenId();
    String userAvatar = PrefUtils.getString(context, "OBJECTKEY", "");
    String nickName = view.getNickName();
    String birthDay = view.getBirthday();
    int gender = view.getGender();

    AppActionImpl.getInstance().writeInfoWx(context, accessToken,
        openId, userAvatar, nickName, birthDay, gender,
        new BaseHttpCallback<Login>(Login.class) {
          @Override public void onSuc(int displayCode, int code, Login login) {
            view.dismissLoadingDialog();
            if (login != null) {
              Login model = login.getData();
              if (model != null) {
                analysisLoginModel(model);
              }
            }
          }

          @Override public void onFai(int displayCode, int code, String message) {
            view.dismissLoadingDialog();
            view.showErrorToast(message);
          }

          @Override public void onError(int displayCode) {
            view.dismissLoadingDialog();
          }
        });
  }

  @Override
  public void startSina() {

    // Works the same as `startQQ`, but uses the Sina token and open id and calls `writeInfoSina`.
    view.showLoadingDialog();
    final String accessToken = UserInfoHelper.getSinaAccessToken();
    String openId = UserInfoHelper.getSinaOpenId();
    String userAvatar = PrefUtils.getString(context, "OBJECTKEY", "");
    String nickName = view.getNickName();
    String birthDay = view.getBirthday();
    int gender = view.getGender();

    AppActionImpl.getInstance().writeInfoSina(context, accessToken, openId, userAvatar, nickName, birthDay, gender,
        new BaseHttpCallback<Login>(Login.class) {
          @Override
          public void onSuc(int displayCode, int code, Login login) {
            view.dismissLoadingDialog();
            if (login != null) {
              Login model = login.getData();
              if (model != null) {
                analysisLoginModel(model);
              }
            }
          }

          @Override public void onFai(int displayCode, int code, String message) {
            view.dismissLoadingDialog();
            view.showErrorToast(message);
          }

          @Override
          public void onError(int displayCode) {
            view.dismissLoadingDialog();
          }
        });
  }

  @Override
  public void analysisLoginModel(Login loginModel) {
    // User info is stored first, so helpers such as `UserInfoHelper.getUserId` reflect this login
    // before anything below reads them.
    UserInfoHelper.setUserInfo(loginModel);
    MANAndroid.register(view.getNickName());
    MobclickAgent.onProfileSignIn("" + loginModel.getUserId());

    // These three preference writes match what `start` saves on success, so both sign-up paths
    // leave the same flags behind.
    PrefUtils.putBoolean(context, "FIRST_LOGIN", false);
    PrefUtils.putString(context, "nick_name", view.getNickName());
    PrefUtils.putInt(context, "user_gender", view.getGender());

    // 初始化网易IM参数
    NeteastCommonConfig.initneteastLogin();

    // Goes home at once without waiting for any IM login result; this is the third-party path's
    // difference from `start`.
    view.intentHome();
  }

  /**
   * `BitmapUtils.getImageLocalPath` reports through this interface, calling exactly one of these
   * methods per request in the upload flow above.
   */
  public interface OnLocalImgPath {
    void getLocalPathScuess(String localImgPath);

    void getLocalPathFaild();
  }

  public OnLocalImgPath getmOnLocalImgPath() {
    return mOnLocalImgPath;
  }

  public void setmOnLocalImgPath(OnLocalImgPath mOnLocalImgPath) {
    this.mOnLocalImgPath = mOnLocalImgPath;
  }

  /**
   * 登录网易云通信
   */
  public void loginNIM() {
    // Rebuilds the UIKit data and image caches, then logs in with the account and password stored
    // in `IMPreferences`; only success moves the user home.
    DataCacheManager.buildDataCacheAsync();
    NimUIKit.getImageLoaderKit().buildImageCache();
    String account = IMPreferences.getUserAccount();
    String netPassword = IMPreferences.getNeteasePassword();
    LogUtil.i("uikit_login" + account);
    // `account` and `netPassword` are effectively final, so the callback below saves the same
    // values that were used to log in.
    LoginInfo info = new LoginInfo(account, netPassword);
    RequestCallback<LoginInfo> callback =
        new RequestCallback<LoginInfo>() {

          @Override
          public void onSuccess(LoginInfo param) {
            LogUtil.i("uikit_login_onSuccess");
            // The cache account is read from preferences again here; it is then saved back
            // unchanged together with the password.
            IMCache.setAccount(IMPreferences.getUserAccount());
            IMPreferences.saveUserAccount(account);
            IMPreferences.saveNeteastPassword(netPassword);
            // Notification settings are set up only after a successful login, just before going
            // home.
            NeteastCommonConfig.initNotificationConfig();
            PrefUtils.putBoolean(context, "FIRST_LOGIN", false);
            view.intentHome();
          }

          @Override
          public void onFailed(int code) {
            // Any failure code, including 302 and 404, ends in the same toast with no retry.
            LogUtil.i("uikit_login_onfailed");
            // Codes 302 and 404 are also logged. Any failure shows an error toast, and the user
            // stays on this screen.
            if (code == 302 || code == 404) {
              LogUtil.i("302||404");
            }
            view.showErrorToast("登录失败");
          }

          @Override
          public void onException(Throwable exception) {
            // An exception in the login call is handled like a failure code: a toast, and no
            // navigation.
            LogUtil.i("uikit_login_onException");
            view.showErrorToast("登录失败");
          }
        };

    // The login is asynchronous; the callback is attached to the returned request and is invoked
    // once the result arrives.
    NIMClient.getService(AuthService.class).login(info).setCallback(callback);
  }
}
