/*
 * Checks a server for a newer app version, asks the user, downloads the APK and opens the system
 * installer. init reads the interfaceUrl of the CheckUpdate annotation on the Application class
 * and starts a check thread that queries it with the current versionName. A hit posts SHOW_DIALOG
 * to the static handler, where all dialog work runs; confirming starts a download thread that
 * reports progress through PROCESS_START, PROCESS_STEP and PROCESS_TERMINAL messages. The static
 * fields mContext, savedFile, current, max, progressDialog and threadForDownload are shared by
 * both threads and the handler, and destroy resets them so init can run again.
 */
package com.garmevik.mframework.autoupdates;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.Log;
import android.widget.Toast;

import com.garmevik.mframework.autoupdates.annotation.CheckUpdate;
import com.garmevik.mframework.models.RestResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;

import org.json.JSONObject;

/**
 * 更新管理(单例)
 * 使用方法：
 * 第一步，需要在Application的子类中定义CheckUpdate
 * 在App类上面写个注释@CheckUpdate(interfaceUrl = "检查更新接口地址")
 * 第二步，在需要的地方进行初始化
 * AutoUpdate.init(this);
 * 所有操作由AutoUpdate内自动完成
 */
public final class AutoUpdate {
    /**
     * 显示更新对话框消息
     */
    private static final int SHOW_DIALOG = 0x01;
    /**
     * 开始更新
     */
    private static final int START_UPDATE = 0x02;
    /**
     * 进度条初始化，开始下载
     */
    private static final int PROCESS_START = 0x03;
    /**
     * 进度
     */
    private static final int PROCESS_STEP = 0x04;
    /**
     * 终止进度条
     */
    private static final int PROCESS_TERMINAL = 0x05;
    /**
     * 进度走完了
     */
    private static final int PROCESS_SUCCESS = 0x06;
    /**
     * 日志TAG
     */
    private static final String TAG = "__AutoUpdate";
    /**
     * 上下文
     */
    private static Context mContext = null;
    /**
     * 当前进度条
     */
    private static int current = 0;
    /**
     * 最大值
     */
    private static int max = 0;
    /**
     * 进度条
     */
    private static ProgressDialog progressDialog = null;
    /**
     * 下载线程
     */
    private static downloadApkThread threadForDownload = null;
    /**
     * 下载保存的文件
     */
    private static File savedFile = null;
    /**
     * 是否初始化
     */
    private static boolean isInit = false;
    /**
     * 处理器
     */
    private static Handler handler = new Handler() {
        // Each message type is handled in its own case; an exception thrown inside any case is
        // caught and dropped by the outer try, so a failing step shows nothing and logs nothing.
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    // msg.obj here is the NewAppVersion built by the listener in startCheckUpdate.
                    case SHOW_DIALOG:
                        // 显示新版本信息对话框
                        final NewAppVersion newVersion = (NewAppVersion) msg.obj;
                        // 自动更新确认对话框
                        DialogInterface.OnClickListener dialogOnClickListener =
                                new DialogInterface.OnClickListener() {
                                    // Both buttons close the dialog, but only the positive button
                                    // starts a download; the negative button just leaves the app
                                    // as it is.
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        switch (which) {
                                            // The file name comes from the server's version, e.g.
                                            // version "2.1" gives "exampleapp-2.1.apk" under
                                            // filesDir/updates.
                                            case AlertDialog.BUTTON_POSITIVE:
                                                // 线程立即启动下载
                                                threadForDownload = new downloadApkThread(
                                                        mContext,
                                                        newVersion.getNewVersionApkUrl(),
                                                        "exampleapp-" + newVersion.getNewVersion() + ".apk");
                                                threadForDownload.start();
                                                break;
                                        }
                                    }
                                };
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, AlertDialog.THEME_HOLO_LIGHT);
                        builder.setTitle("自动更新");
                        builder.setMessage(newVersion.getNewVersionLog());
                        // Not cancelable, so the back key cannot close the dialog and the user
                        // must pick one of the two buttons.
                        builder.setCancelable(false);
                        builder.setPositiveButton("更新", dialogOnClickListener);
                        builder.setNegativeButton("暂不", dialogOnClickListener);
                        builder.create().show();
                        Log.i(TAG, "handleMessage: new version app found");
                        break;
                    // Posted by the progress dialog's dismiss listener once progress equals max,
                    // or by the download thread after an IOException, which sets savedFile to null
                    // first.
                    case START_UPDATE:
                        // 必须关闭进度条，启动安装界面
                        if (null != progressDialog) {
                            progressDialog.dismiss();
                        }
                        // A null savedFile marks the failure path, so the user gets a toast
                        // instead of the installer.
                        if (null == savedFile) {
                            Toast.makeText(mContext, "未成功下载文件！", Toast.LENGTH_SHORT).show();
                        } else {
                            Intent intent = new Intent();
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setDataAndType(Uri.fromFile(savedFile),
                                    "application/vnd.android.package-archive");
                            try {
                                mContext.startActivity(intent);
                                Log.i(TAG, "handleMessage: update start");
                            } catch (Exception ex) {
                                Log.e(TAG, "handleMessage: update start FAILD", ex);
                                Toast.makeText(mContext, "无法打开安装包！", Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;
                    // msg.obj is the response content length from the download thread; current is
                    // reset so a second download starts counting from zero.
                    case PROCESS_START:
                        // 进度条显示
                        current = 0;
                        max = (int) msg.obj;
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        progressDialog = new ProgressDialog(mContext, AlertDialog.THEME_HOLO_LIGHT);
                        progressDialog.setTitle("正在下载更新");
                        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                        progressDialog.setCanceledOnTouchOutside(false);
                        progressDialog.setMax(max);
                        // The cancel button dismisses the dialog, which runs the dismiss listener
                        // below (progress is below max, so it shows the cancel toast), then posts
                        // PROCESS_TERMINAL to interrupt the download thread.
                        progressDialog.setButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                handler.sendEmptyMessage(PROCESS_TERMINAL);
                            }
                        });
                        // Every dismissal of this dialog ends up here and decides between
                        // installing and cancelling: with max 2048, two 1024-byte steps make
                        // progress 2048, so START_UPDATE is posted; any lower progress counts as
                        // cancelled.
                        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            public void onDismiss(DialogInterface dialog) {
                                ProgressDialog pd = (ProgressDialog) dialog;
                                if (pd.getProgress() == max) {
                                    Message message = new Message();
                                    message.what = START_UPDATE;
                                    message.obj = savedFile;
                                    handler.sendMessage(message);
                                } else {
                                    Toast.makeText(mContext, "下载已取消！", Toast.LENGTH_SHORT).show();
                                    Log.i(TAG, "handleMessage: download cancel");
                                }
                            }
                        });
                        progressDialog.show();
                        Log.i(TAG, "handleMessage: download start, total = " + max);
                        break;
                    // Adds the chunk size to current; pro is only logged, e.g. current 512 of max
                    // 2048 gives 25.
                    case PROCESS_STEP:
                        int add_count = (int) msg.obj;
                        current += add_count;
                        if (threadForDownload != null && progressDialog != null) {
                            int pro = (int) ((float) current / (float) max * 100);
                            progressDialog.setProgress(current);
                            Log.i(TAG, "handleMessage: download " + pro + "%, current = " + current + ", max = " + max);
                        }
                        break;
                    // Sent by the cancel button, by the download thread after its read loop ends,
                    // and after an error status. Dismissing the dialog here triggers the dismiss
                    // listener's install-or-cancel check.
                    case PROCESS_TERMINAL:
                        if (threadForDownload != null && progressDialog != null) {
                            threadForDownload.interrupt();
                            progressDialog.dismiss();
                        }
                        break;
                }
            } catch (Exception ignored) {
            }
        }
    };

    // 下面是构造、初始化、销毁、等私有公有方法
    private AutoUpdate() {
    }

    /**
     * The context must be an Activity: it is cast to Activity here on API 17 and later, and again
     * in startCheckUpdate and destroy. A second call is ignored until destroy resets isInit.
     */
    public static void init(Context context) {
        if (isInit) {
            Log.e(TAG, "AutoUpdate#init(Context) already inited");
            return;
        }
        mContext = context;
        if (mContext == null) {
            Log.e(TAG, "AutoUpdate#init(Context) the context already destroyed");
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && ((Activity) context).isDestroyed()) {
            Log.e(TAG, "AutoUpdate#init(Context) the context already destroyed");
            return;
        }
        // isInit is set before the check starts because startCheckUpdate returns early unless it
        // is true.
        isInit = true;
        try {
            startCheckUpdate();
        } catch (Exception ex) {
            Log.e(TAG, "AutoUpdate#init(Context)#startCheckUpdate Exception", ex);
        }
    }

    /**
     * Dismissing the dialog here also runs its dismiss listener. Deleting savedFile removes a
     * finished download, and resetting isInit allows a later init.
     */
    public static void destroy() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        if (threadForDownload != null) {
            threadForDownload.interrupt();
            threadForDownload = null;
        }
        if (savedFile != null && savedFile.exists()) {
            savedFile.delete();
        }
        isInit = false;
        // Finishing the Activity is attempted but any exception is ignored, so mContext is cleared
        // either way.
        try {
            ((Activity) mContext).finish();
            System.gc();
        } catch (Exception e) {
        }
        mContext = null;
    }

    /**
     * 启动检查是否需要更新(每次只下载一个Url的参数只接受GET方式，例如Url?k1=v1&k2=v2)
     */
    private static void startCheckUpdate() {
        if (!isInit) {
            Log.e(TAG, "AutoUpdate#init(Context) not inited");
            return;
        }
        Application application = ((Activity) mContext).getApplication();
        // The annotation is read from the runtime class of the Application, so it must sit on the
        // concrete Application subclass; without it no check runs.
        CheckUpdate autoCheckUpdate = application.getClass().getAnnotation(CheckUpdate.class);
        if (autoCheckUpdate == null) {
            Log.e(TAG, "AutoUpdate#init(Context) called but no CheckUpdate annotation on Context " +
                    application.getPackageName());
            return;
        }
        String version = getAppVersion(application);
        // The listener runs on the check thread, so it only builds a message; the dialog itself is
        // shown when the handler processes SHOW_DIALOG.
        new checkThread(autoCheckUpdate.interfaceUrl(), version, new onNewVersionListener() {
            public void onNewVersion(JSONObject jsonObject) {
                NewAppVersion newAppVersion = NewAppVersion.Parse(jsonObject);
                if (newAppVersion != null) {
                    Message message = new Message();
                    message.what = SHOW_DIALOG;
                    message.obj = newAppVersion;
                    handler.sendMessage(message);
                }
            }
        }).start();
    }

    /**
     * 获取APP版本号
     */
    private static String getAppVersion(Context context) {
        // Falls back to "1" when package info cannot be read, so the server still receives a
        // version parameter.
        return getPackageInfo(context) == null ? "1" : getPackageInfo(context).versionName;
    }

    /**
     * 获取PackageInfo
     */
    private static PackageInfo getPackageInfo(Context context) {
        // Any exception from the package manager yields null, which getAppVersion turns into "1".
        PackageInfo pi = null;
        try {
            PackageManager pm = context.getPackageManager();
            pi = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pi;
    }

    /**
     * 生成url参数
     */
    private static String buildUrlParams(@NonNull String... params) {
        // The first parameter is the base URL; without a "?" a fixed r parameter is appended so
        // later parameters can be joined with "&". "api/check" and "v=1.0" give
        // "api/check?r=randomString&v=1.0", while "api/check?a=1" gives "api/check?a=1&v=1.0". No
        // parameters give "".
        String main = "";
        if (params.length == 0) {
            return main;
        }
        main = params[0] + (params[0].contains("?") ? "" : "?r=randomString");
        for (int i = 1; i < params.length; i++) {
            main += "&" + params[i];
        }
        return main;
    }

    /**
     * 新版本接口定义
     */
    private interface onNewVersionListener {
        /**
         * @param jsonObject 新版本JSONObject对象，已经映射Model，请使用NewAppVersion.Parse()解析
         */
        void onNewVersion(JSONObject jsonObject);
    }

    // 检测线程
    private static class checkThread extends Thread {
        // 成员变量
        private String _serverUrl;
        private String _version;
        private onNewVersionListener _listener;

        // 构造函数
        public checkThread(String serverUrl, String version, onNewVersionListener listener) {
            _serverUrl = serverUrl;
            _version = version;
            _listener = listener;
        }

        // 覆盖线程执行方法
        @Override
        public void run() {
            // Sleeps one second, then issues a single GET and reads the whole body into memory.
            // Only a RestResult with ret true and non-null data reaches the listener. Any
            // exception, including the interrupted sleep, bad JSON or data that is not a
            // JSONObject, is logged and dropped, and the finally block always disconnects.
            HttpURLConnection urlConnection = null;
            try {
                // 延迟1秒
                Thread.sleep(1000);
                if (_listener == null) {
                    Log.w(TAG, "check: no listener for check result");
                    return;
                }
                // The version is URL-encoded so a value such as "1.0 beta" is sent as "1.0+beta".
                String spec = AutoUpdate.buildUrlParams(_serverUrl, "v=" + URLEncoder.encode(_version, "UTF-8"));
                URL url = new URL(spec);
                urlConnection = (HttpURLConnection) url.openConnection();
                Log.i(TAG, "check: start request " + spec);
                urlConnection.setRequestMethod("GET");
                urlConnection.setReadTimeout(5000);
                urlConnection.setConnectTimeout(5000);
                urlConnection.setRequestProperty("User-Agent",
                        "Mozilla/5.0 (Windows NT 6.3; WOW64; rv:27.0) Gecko/20100101 Firefox/27.0");
                // HttpURLConnection throws an IOException here for error statuses, which lands in
                // the catch block below.
                InputStream is = urlConnection.getInputStream();
                ByteArrayOutputStream os = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int len;
                while ((len = is.read(buffer)) != -1) {
                    os.write(buffer, 0, len);
                }
                is.close();
                os.close();
                String result = new String(os.toByteArray(), Charset.forName("UTF-8"));
                RestResult restResult = RestResult.Parse(new JSONObject(result));
                Log.e(TAG, "check: response result " + restResult.toString());
                // The data is cast to JSONObject, which NewAppVersion.Parse then maps.
                if (restResult.getRet() && restResult.getData() != null) {
                    Log.e(TAG, "check: restResult.getData() " + restResult.getData());
                    _listener.onNewVersion((JSONObject) restResult.getData());
                }
            } catch (Exception e) {
                e.printStackTrace();
                // 发送请求失败
                Log.e(TAG, "check: server response " + e.getMessage());
            } finally {
                // 断开连接，读取失败时也一并释放其输入流
                if (urlConnection != null) urlConnection.disconnect();
            }
        }
    }

    // 下载安装包
    private static class downloadApkThread extends Thread {
        // 成员变量
        private Context _context;
        private String _urlString;
        private String _saveFileName;

        // 构造函数
        public downloadApkThread(Context context, String urlString, String saveFileName) {
            _context = context;
            _urlString = urlString;
            _saveFileName = saveFileName;
        }

        // 运行函数
        @Override
        public void run() {
            // 保存全路径（应用私有目录，其他应用无法在安装前替换安装包）
            String savePAth = _context.getFilesDir().getPath();
            // 如果没有文件夹，就创建
            File dir = new File(savePAth);
            // Creates the files directory and the updates subdirectory if missing; the result of
            // mkdir is not checked.
            if (!dir.exists()) dir.mkdir();
            // 创建下载路径
            File updatesDir = new File(savePAth + "/updates");
            if (!updatesDir.exists()) updatesDir.mkdir();
            // 安装程序需能进入目录并读取安装包（只读，不可写）
            updatesDir.setExecutable(true, false);
            // 创建文件
            String savePathString = savePAth + "/updates/" + _saveFileName;
            // savedFile is the shared static read by the handler and destroy; an older file with
            // the same name is deleted so the download starts from an empty file.
            savedFile = new File(savePathString);
            if (savedFile.exists()) {
                savedFile.delete();
            }
            try {
                // 构造URL
                URL url = new URL(_urlString);
                HttpURLConnection conn = null;
                FileOutputStream fos = null;
                try {
                    // 打开连接
                    conn = (HttpURLConnection) url.openConnection();
                    // 获取输入流
                    InputStream is = conn.getInputStream();
                    // 输出流
                    fos = new FileOutputStream(savedFile);
                    // The APK is made world-readable so the installer, running as another app, can
                    // open it from this app's private directory.
                    savedFile.setReadable(true, false);
                    // 缓冲
                    byte[] buf = new byte[1024];
                    // 连接
                    conn.connect();
                    // 读取大小
                    int numRead;
                    // Any status below 400 counts as success; the content length becomes the
                    // progress dialog's max.
                    if (conn.getResponseCode() < 400) {
                        // 发送进度条START消息
                        Message message = new Message();
                        message.what = PROCESS_START;
                        message.obj = conn.getContentLength();
                        handler.sendMessage(message);
                        // Each chunk is written and its byte count posted as a step, so the sum of
                        // steps equals the bytes written.
                        while ((numRead = is.read(buf)) > 0) {
                            fos.write(buf, 0, numRead);
                            // 发送进度条下载项
                            Message messageStep = new Message();
                            messageStep.what = PROCESS_STEP;
                            messageStep.obj = numRead;
                            handler.sendMessage(messageStep);
                        }
                    } else {
                        // On an error status no PROCESS_START was sent, so no progress dialog
                        // exists and nothing is shown.
                        handler.sendEmptyMessage(PROCESS_TERMINAL);
                    }
                    // After the stream ends, the PROCESS_TERMINAL below dismisses the dialog, and
                    // its dismiss listener compares progress with max to decide whether to
                    // install.
                    conn.disconnect();
                    fos.close();
                    is.close();
                    // 发送进度条结束消息
                    handler.sendEmptyMessage(PROCESS_TERMINAL);
                } catch (IOException e) {
                    // Clearing savedFile before posting START_UPDATE makes the handler close the
                    // progress dialog and show the failure toast instead of the installer.
                    e.printStackTrace();
                    // 断开连接（连同输入流）并关闭文件
                    if (conn != null) conn.disconnect();
                    try {
                        if (fos != null) fos.close();
                    } catch (IOException ignored) {
                    }
                    // 下载失败：关闭进度条并提示未成功下载
                    savedFile = null;
                    handler.sendEmptyMessage(START_UPDATE);
                }
            } catch (MalformedURLException e) {
                // A malformed URL is only printed; no message is posted, so the user sees no
                // dialog or toast.
                e.printStackTrace();
            }
        }
    }
}
