/*
 * Downloads an update package on a background thread into a "download" folder and then opens the
 * system installer on it. downLoadApk stores the URL and file name and starts DownloadApkThread.
 * The thread streams the response to disk and posts DOWNLOAD_FINISH to mHandler, which calls
 * installApk on the handler's thread. installApk builds a view intent for the package, using a
 * FileProvider content URI from 7.0 on and a file URI below, then ends the app's process.
 */
package com.velveza.dianbo.tools.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.widget.ProgressBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * app自动更新工具类
 */

public class AppUpgradeUtil {

    private static final int DOWNLOAD = 1;
    private static final int DOWNLOAD_FINISH = 2;
    String savePath;
    private static String APK_NAME = "";
    private boolean cancelUpdate = false;
    Context context;
    /**
     * Created without a Looper, so it binds to the thread that constructs AppUpgradeUtil, which
     * must have one; DOWNLOAD messages are ignored and only DOWNLOAD_FINISH acts.
     */
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case DOWNLOAD:
                    break;
                case DOWNLOAD_FINISH:
                    installApk();
                    break;
                default:
                    break;
            }
        }
    };
    private ProgressBar mProgress;
    private String updateUrl;
    String apkName;

    public AppUpgradeUtil(Context context) {
        this.context = context;
    }

    /**
     * Builds the file name and also keeps it statically; "2.1.0" gives "dianbo_2.1.0.apk".
     */
    public static String getApkName(String versionName) {
        APK_NAME = "dianbo_" + versionName + ".apk";
        return APK_NAME;
    }

    /**
     * Returns at once; the thread reads updateUrl and apkName from the fields when it runs.
     */
    public void downLoadApk(String apkUpdateUrl, String apkName) {
        updateUrl = apkUpdateUrl;
        this.apkName = apkName;
        DownloadApkThread mdownApkRunnable = new DownloadApkThread();
        mdownApkRunnable.start();
    }

    /**
     * 文件下载类
     */
    private class DownloadApkThread extends Thread {
        /**
         * Nothing happens unless external storage is mounted, even from 7.0 on where the file goes
         * to internal storage. An exception is printed and no finish message is sent, so the
         * installer does not open.
         */
        @Override
        public void run() {
            //判断SD卡是否存在，并且是否具有读写权限  
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                // From 7.0 the package is saved in the app's private files folder, where no other app can
                // replace it before install; older installers read only a file:// path on the storage card.
                String sdpath = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? context.getFilesDir() : Environment.getExternalStorageDirectory()) + "/";
                //创建
                savePath = sdpath + "download";
                InputStream in = null;
                FileOutputStream fos = null;
                URLConnection conn = null;

                try {
                    String updateUrl = AppUpgradeUtil.this.updateUrl;
                    // A null URL ends the run with no download and no message.
                    if (updateUrl != null) {
                        URL url = new URL(AppUpgradeUtil.this.updateUrl);
                        //创建连接
                        conn = url.openConnection();
                        conn.connect();
                        // 获取文件大小
                        int length = conn.getContentLength();
                        // 创建输入流
                        in = conn.getInputStream();
                        File file = new File(savePath);
                        if (!file.exists()) {
                            // mkdir creates only the last folder level; its parent already exists
                            // here.
                            file.mkdir();
                        }

                        File apkFile = new File(savePath, apkName);
                        fos = new FileOutputStream(apkFile);
                        int count = 0;
                        // 缓存
                        byte buf[] = new byte[1024];
                        // 写入到文件中
                        do {
                            // Reads up to 1024 bytes; at end of stream read returns -1, which
                            // closes the file, posts DOWNLOAD_FINISH and leaves the loop.
                            int numread = in.read(buf);
                            count += numread;
                            // 计算进度条位置
                            int progress = (int) (((float) count / length) * 100);
                            // 更新进度
                            mHandler.sendEmptyMessage(DOWNLOAD);
                            if (numread <= 0) {
                                // 下载完成 通知安装
                                fos.close();
                                mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
                                break;
                            }
                            fos.write(buf, 0, numread);
                        } while (!cancelUpdate);//点击取消就停止下载.
                        // The finally block closes both streams as well, which covers exits
                        // through an exception.
                        fos.close();
                        in.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        if (in != null) {
                            in.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * 安装APK文件
     */
    public void installApk() {
        // savePath is set by the download thread, so this relies on that thread having run; a
        // missing file makes the method return silently.
        File apkfile = new File(savePath, apkName);
        if (!apkfile.exists()) {
            return;
        }
        // 通过Intent安装APK文件
        Intent i = new Intent();
        i.setAction("android.intent.action.VIEW");
        // NEW_TASK is needed because the stored context need not be an activity.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri apkUri;
        //7.0兼容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority has to match a FileProvider registered for the app, and the
            // read-permission flag lets the installer open the content URI.
            apkUri = FileProvider.getUriForFile(context, "android.support.v4.fileprovider", apkfile);
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            apkUri = Uri.parse("file://" + apkfile.toString());
        }
        i.setDataAndType(apkUri, "application/vnd.android.package-archive");
        context.startActivity(i);
        // 杀死该应用进程  
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
