/*
 * Fetches the server's app configuration, copies its feature switches into static settings held
 * elsewhere in the app, and then drives an optional self-update. doUpdate parses the response,
 * reports the main tab order and, when an upgrade is flagged, shows either a forced dialog or a
 * dismissible one. Confirming a dialog posts a message to the handler, which checks write-storage
 * permission and then either requests it or downloads the package on a worker thread, checks the
 * package name and signatures, and launches the installer. Subclasses receive every outcome
 * through the four abstract callbacks. The fields upgradeUrl, newVersion and forceUpgrade are set
 * by the config response and read later by the download path.
 */
package com.velveza.dianbo.config;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.netease.nim.uikit.util.MANAndroid;
import com.velveza.dianbo.R;
import com.velveza.dianbo.network.ConnectSocketUtil;
import com.velveza.dianbo.playroom.view.PlayRoomActivity;
import com.velveza.dianbo.tools.share.VlightShareUtil;
import com.velveza.dianbo.tools.utils.DialogAlert;
import com.velveza.dianbo.tools.utils.EmotionManager;
import com.velveza.dianbo.tools.utils.LogUtil;
import com.velveza.dianbo.tools.utils.ToastUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

//软件版本更新
public abstract class SoftUpgrade implements DialogAlert.OnMessDialogListener,DialogAlert.OnNotForceDialogListen{

    /**
     * Handler message codes. 0 starts the permission check and download; 1 and 2 report failure
     * through closeDialog, and 2 also shows a toast first.
     */
    private static final int UPDATA_CLIENT = 0;
    private static final int GET_UNDATAINFO_ERROR = 1;
    private static final int DOWN_ERROR = 2;

    /**
     * Every download reuses this fixed name, so a new download overwrites the previous file.
     */
    private static final String DOWNLOAD_FILE_NAME = "microlight.apk";
    /**
     * Request code passed to requestPermissions; it is the only code onRequestPermissionsResult
     * acts on.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static final String[] PERMISSIONS_STORAGE = {
            "android.permission.WRITE_EXTERNAL_STORAGE" };
    
    /**
     * Host activity, used for dialogs, preferences, permission requests and starting the
     * installer, and kept for the object's whole lifetime.
     */
    private Activity context = null;
    /**
     * Starts from the constructor argument and is set to true when the server sends force "1";
     * nothing in this class sets it back to false.
     */
    private boolean forceUpgrade = false;
    /**
     * Stays null until a config response flags an upgrade, and downLoadApk reads it, so a download
     * is only meaningful after doUpdate has shown a dialog.
     */
    private String upgradeUrl = null;
    /**
     * Created lazily and reused for every later dialog.
     */
    private DialogAlert dialog;
    /**
     * Stays null when no upgrade is flagged. It is passed to onLatestVersion, appended to failure
     * messages and saved to preferences when the user declines.
     */
    private String newVersion;//最新版本号


    public SoftUpgrade(Activity context, boolean forceUpgrade) {
        this.context = context;
        this.forceUpgrade = forceUpgrade;
    }

    /**
     * The no-Looper constructor binds the handler to the thread that builds this object. Toasts
     * and permission requests are made from it, so that thread needs a Looper.
     */
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATA_CLIENT:
                    verifyStoragePermissions(context);
                    break;
                case GET_UNDATAINFO_ERROR:
                    closeDialog(true);
                    break;
                case DOWN_ERROR:
                    Toast.makeText(context, "下载新版本失败", Toast.LENGTH_LONG).show();
                    closeDialog(true);
                    break;
            }
            // Returning false lets Handler fall through to its own handleMessage, which does
            // nothing for a plain Handler.
            return false;
        }
    });

    /**
     * Maps an outcome to a callback. A forced upgrade always counts as a failure. For an optional
     * one, errorFlag true gives onFailedUpgrade, while false (the user cancelled the progress
     * dialog) gives onCancelUpgrade with the version.
     */
    private void closeDialog(boolean errorFlag){
        if(forceUpgrade){
            onFailedUpgrade(0, "升级失败 "+newVersion);
        }else{
            if (errorFlag){
                onFailedUpgrade(0, "升级失败 "+newVersion);
            }else{
                onCancelUpgrade(newVersion);
            }
        }
    }

    // 检查应用更新
    public void doUpdate() {

        // Each outcome below reports a tab order, falling back to 1 and 3, so the host can lay out
        // its tabs even when the request or parsing fails.
        ApiHelper.getInstance().getAppConfig(this, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // A response counts as usable only with a non-empty body and headers; anything
                // else goes to the network-error branch at the end.
                if (!TextUtils.isEmpty(response.body())
                        && response.headers() != null) {
                    if ((HttpURLConnection.HTTP_OK) == response.code()) {
                        String body = response.body();
                        LogUtil.i("SoftUpgrade", "response>>" + body);
                        try {
                            JSONObject object = new JSONObject(body);
                            // A missing "data" object throws JSONException, which is reported as a
                            // parse failure with the default tab order.
                            JSONObject data = object.getJSONObject("data");
                            if(data.has("enabledPlaybackLog")) {
                                ApiHelper.getInstance().enabledPlaybackLog = data.getBoolean("enabledPlaybackLog");
                            }
                            if(data.has("socketEnabled")) {
                                ConnectSocketUtil.socketEnable = data.getBoolean("socketEnabled");
                            }
                            if (data.has("maxEmotionCount")) {
                                int newCount = data.getInt("maxEmotionCount");
                                // Zero or negative counts are ignored, so the current maximum
                                // stays in place.
                                if (newCount > 0) {
                                    EmotionManager.setMaxEmotionCount(newCount);
                                }
                            }

                            if(data.has("playModeVersion")) {
                                PlayRoomActivity.sPlayModeVersion = data.getInt("playModeVersion");
                            }

                            if(data.has("isAppShared")) {
                                VlightShareUtil.initHasShareVlight(data.getBoolean("isAppShared"));
                            }
                            if(data.has("lastPromptTime")) {
                                VlightShareUtil.initLastShowShareDialog(data.getLong("lastPromptTime"));
                            }

                            //直播&逛逛 tab顺序
                            if(data.has("parkTabSortTwo")) {
                                String parkTab = data.getString("parkTabSortTwo");
                                int live = 1;
                                int park = 3;
                                // Only the whole string is trimmed. "2,1" gives onMainTabOrder(2,
                                // 1); "2" or "1,2,3" has the wrong length and gives 1, 3; " 2, 1"
                                // fails parsing on " 1" and also falls back to 1, 3.
                                String[] strings = parkTab.trim().split(",");
                                if(strings == null || strings.length != 2) {
                                    onMainTabOrder(live, park);
                                }else {
                                    String str_live = strings[0];
                                    String str_park = strings[1];

                                    try {
                                        int state_live = Integer.valueOf(str_live);
                                        int stata_park = Integer.valueOf(str_park);
                                        onMainTabOrder(state_live, stata_park);
                                    }catch (Exception e) {
                                        e.printStackTrace();
                                        onMainTabOrder(live, park);
                                    }
                                }
                            }else {
                                int live = 1;
                                int park = 3;
                                onMainTabOrder(live, park);
                            }


                            //***********************************       升级相关
                            boolean upgrade=data.getBoolean("upgrade");
                            // "upgrade" is required. If it is missing, the JSONException arrives
                            // after the tab order was already reported, so the catch reports it
                            // once more.
                            if(upgrade){
                                JSONObject upgradeInfo=data.getJSONObject("upgradeInfo");
                                newVersion=upgradeInfo.getString("version");
                                // force is read as a string. Only "1" and "0" act on it; any other
                                // value shows no dialog, and flow still reaches onLatestVersion.
                                String force=upgradeInfo.getString("force");
                                switch (force) {
                                    case "1":
                                        forceUpgrade = true;
                                        upgradeUrl=upgradeInfo.getString("url");
                                        String text=upgradeInfo.getString("text");
                                        if (dialog==null) {
                                            dialog=new DialogAlert();
                                        }
                                        // The forced dialog reports to this object, and its
                                        // confirm button leads to onMessageOkClick.
                                        Dialog forceMessageDialog = dialog.createForceMessageDialog(context, text, null, forceUpgrade, SoftUpgrade.this);
                                        forceMessageDialog.show();
                                        break;
                                    case "0":
                                        //检测sp中的版本号与最新版本号是否是同一个，不是的话新弹出dialog，是的话不显示
                                        SharedPreferences sp = context.getSharedPreferences("upgrade", Context.MODE_PRIVATE);
                                        LogUtil.i("SoftUpgrade","比较版本号>>"+sp.getString("new_app_version","")+">>newVersion>>"+newVersion);
                                        // Skips the optional dialog when the user has already
                                        // declined this exact version, as saved by
                                        // onCancleNotForceCick. Saved "2.3.0" with newVersion
                                        // "2.3.0" shows nothing; newVersion "2.3.1" shows the
                                        // dialog again. When skipped, upgradeUrl is not updated.
                                        if (!newVersion.equals(sp.getString("new_app_version", ""))) {
                                            upgradeUrl=upgradeInfo.getString("url");
                                            String text1=upgradeInfo.getString("text");
                                            if (dialog==null) {
                                                dialog=new DialogAlert();
                                            }
                                            Dialog createMessageDialog = dialog.createMessageDialog(context, text1, forceUpgrade, SoftUpgrade.this);
                                            createMessageDialog.show();
                                        }
                                        break;
                                    default:
                                        break;
                                }

                            }
                            // Reached after any successful parse, with null when no upgrade was
                            // flagged.
                            onLatestVersion(newVersion);
                        } catch (JSONException e) {
                            // Parse failures use code 0, since the HTTP status was 200.
                            onFailedUpgrade(0, "数据解析错误");
                            onMainTabOrder(1, 3);
                        }
                    } else {
                        // For a non-200 response the body's "message" becomes the failure reason.
                        // If that cannot be read, only the default tab order is reported, with no
                        // failure callback.
                        String body = response.body();
                        try {
                            JSONObject object = new JSONObject(body);
                            String message = object.getString("message");

                            onFailedUpgrade(response.code(), message);
                            int live = 1;
                            int park = 3;
                            onMainTabOrder(live, park);
                        } catch (Exception e) {
                            int live = 1;
                            int park = 3;
                            onMainTabOrder(live, park);
                            e.printStackTrace();
                        }

                    }
                } else {
                    // Empty body or missing headers: reported with the HTTP code and the generic
                    // network error text.
                    onFailedUpgrade(response.code(),
                            context.getString(R.string.network_error));
                    int live = 1;
                    int park = 3;
                    onMainTabOrder(live, park);
                }

            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // A null body is treated as a network problem; a body that is present means the
                // server answered with an error.
                if (response.body() == null) {
                    onFailedUpgrade(response.code(),
                            context.getString(R.string.network_error));
                } else {
                    onFailedUpgrade(response.code(), "服务器错误");
                }
                int live = 1;
                int park = 3;
                onMainTabOrder(live, park);
            }
        });

    }

    // 最新版本
    protected abstract void onLatestVersion(String newVersion);

    // 检查升级接口调用失败回调
    protected abstract void onFailedUpgrade(int code, String reason);

    // 用户取消升级
    protected abstract void onCancelUpgrade(String newVersion);

    //主页Tab的顺序
    protected abstract void onMainTabOrder(int live, int park);


    /**
     * 存储权限申请结果回调
     **/
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // This class is not an Activity, so Android never calls this itself; the host activity
        // must forward its own permission result here. Only the first result is checked, because
        // only one permission is requested.
        switch (requestCode) {
            case REQUEST_EXTERNAL_STORAGE:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission was granted, yay! Do the task you need to do.
                    downLoadApk();
                } else {
                    // permission denied, boo! Disable the functionality that depends on this permission.
                    onFailedUpgrade(0, "sd卡存储空间不足");
                }
                return;
        }
    }


    /**
     * 安装apk
     *
     * @param file
     */
    private void installApk(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= 24) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri fileUri = FileProvider.getUriForFile(context.getApplicationContext(),
                    context.getPackageName() + ".fileprovider", file);
            intent.setDataAndType(fileUri,
                    "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file),
                    "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 下载
     */
    private void downLoadApk() {
        ToastUtils.showToast(context, "正在下载最新版本");
        // A forced upgrade's progress dialog cannot be dismissed. An optional one can be
        // cancelled, which reaches closeDialog(false) and so onCancelUpgrade.
        final ProgressDialog pd = new ProgressDialog(context);

        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setMessage("正在下载最新版本");
        if(forceUpgrade) {
            pd.setCanceledOnTouchOutside(false);
            pd.setCancelable(false);
        }else {
            pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    closeDialog(false);
                }
            });
        }
        pd.show();
        new Thread() {
            @Override
            public void run() {
                try {
                    // Blocks on this worker thread and returns null when external storage is not
                    // mounted.
                    File file = getFileFromServer(upgradeUrl, pd);
                    sleep(3000);
                    // A file whose package name or signatures differ from the installed app is
                    // deleted, so only a package that can update this app in place reaches the
                    // installer.
                    if (file != null && !hasInstalledAppSignature(file)) {
                        file.delete();
                        file = null;
                    }
                    if (file != null) {
                        installApk(file);
                    } else {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                        // Subclass callbacks reached from here run on the download thread, not the
                        // handler's thread.
                        closeDialog(true);
                    }
                    pd.dismiss(); // 结束掉进度条对话框
                } catch (Exception e) {
                    // Any exception, such as a network or I/O error or an interrupted sleep,
                    // dismisses the progress dialog and posts DOWN_ERROR. The toast and failure
                    // callback then run on the handler's thread.
                    pd.dismiss();
                    Message msg = new Message();
                    msg.what = DOWN_ERROR;
                    handler.sendMessage(msg);
                    e.printStackTrace();
                }
            }
        }.start();

    }

    // 校验安装包的包名与签名是否与当前应用一致
    private boolean hasInstalledAppSignature(File file) {
        // getPackageArchiveInfo returns null for a file it cannot parse as a package, which is
        // rejected on the next line.
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(),
                PackageManager.GET_SIGNATURES);
        if (archive == null || !context.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            Signature[] archiveSignatures = archive.signatures;
            Signature[] installedSignatures = installed.signatures;
            // Arrays.equals compares signatures element by element in order. An archive signed
            // with the same single certificate gives [A] versus [A], which is true; null or empty
            // archive signatures are always rejected.
            return archiveSignatures != null && archiveSignatures.length > 0
                    && installedSignatures != null
                    && Arrays.equals(archiveSignatures, installedSignatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    // 从服务器中下载APK
    private File getFileFromServer(String path, ProgressDialog pd)
            throws Exception {
        // Requires mounted external storage even on API 24 and later, where the file itself is
        // written to the private files folder.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            URL url = new URL(path);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            InputStream is = null;
            FileOutputStream fos = null;
            try {
            conn.setConnectTimeout(5 * 1000);
            // Progress is counted in bytes. For a 10485760-byte package the maximum is 10485760,
            // and each read adds up to 1024 to the progress.
            pd.setMax(conn.getContentLength());
            is = conn.getInputStream();

            // Each download overwrites the same fixed file name: from 7.0 in the app's private
            // files folder, where no other app can replace it before install; older installers
            // read only a file:// path, so there it stays in the external storage root.
            File file = new File(Build.VERSION.SDK_INT >= 24 ? context.getFilesDir() : Environment.getExternalStorageDirectory(),
                    DOWNLOAD_FILE_NAME);
            fos = new FileOutputStream(file);
            BufferedInputStream bis = new BufferedInputStream(is);
            byte[] buffer = new byte[1024];

            int len;
            int total = 0;
            // read returns -1 only at end of stream, so the loop copies the whole body and updates
            // the dialog after each chunk.
            while ((len = bis.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
                total += len;

                pd.setProgress(total);
            }
            fos.close();
            bis.close();
            is.close();

            return file;
            } finally {
                try {
                    if (fos != null) {
                        fos.close();
                    }
                    if (is != null) {
                        is.close();
                    }
                } finally {
                    // The nested finally disconnects even if closing a stream throws.
                    conn.disconnect();
                }
            }
        } else {
            Log.e("Update","no externalstorage");
            return null;
        }
    }

    /**
     * The worker thread only posts UPDATA_CLIENT, so the permission check and the start of the
     * download happen on the handler's thread.
     */
    private class CheckVersionTask implements Runnable {

        @Override
        public void run() {
            try {
                // 通知主线程检查存储权限并开始下载
                Message msg = new Message();
                msg.what = UPDATA_CLIENT;
                handler.sendMessage(msg);
            } catch (Exception e) {
                Message msg = new Message();
                msg.what = GET_UNDATAINFO_ERROR;
                handler.sendMessage(msg);
                e.printStackTrace();
            }
        }
    }

    // 提示框中点击通知用户更新（重要通知，强制更新或者取消退出）
    @Override
    public void onMessageOkClick() {
        //*************************8劝更的统计点击确定
        MANAndroid.eventByProperty(MANAndroid.KEY_WEAKUPDATE_OPTION_ZHJ,"option", "update");
        // The forced dialog's confirm takes the same path as the optional one and logs the same
        // "update" analytics event.
        CheckVersionTask task = new CheckVersionTask();
        new Thread(task).start();
    }

    //劝更提示框点击确定按钮
    @Override
    public void onOkNotForceClick() {
        //*************************8劝更的统计点击确定
        MANAndroid.eventByProperty(MANAndroid.KEY_WEAKUPDATE_OPTION_ZHJ,"option", "update");
        CheckVersionTask task = new CheckVersionTask();
        new Thread(task).start();
    }
    //劝更提示框点击取消按钮
    @Override
    public void onCancleNotForceCick() {
        //*************************8劝更的统计点击取消
        MANAndroid.eventByProperty(MANAndroid.KEY_WEAKUPDATE_OPTION_ZHJ,"option", "cancel");
        //appVersion保存到sp中
        SharedPreferences sp = context.getSharedPreferences("upgrade", Context.MODE_PRIVATE);
        // The saved version suppresses the optional dialog for that same version on later doUpdate
        // calls. apply writes to disk asynchronously.
        sp.edit().putString("new_app_version", newVersion).apply();
        LogUtil.i("SoftUpgrade","onCancleNotForceCick>>newVersion>>"+newVersion);
    }

    //权限获取
    private void verifyStoragePermissions(Activity activity) {
        // Already granted means the download starts at once. Otherwise the system prompt is shown
        // and the answer arrives through onRequestPermissionsResult.
        int permission = ActivityCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE");
        if (permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE,
                    REQUEST_EXTERNAL_STORAGE);
        }else {
            downLoadApk();
        }
    }

}
