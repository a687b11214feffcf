/*
 * Replaces the process-wide uncaught exception handler. On a crash it shows a toast, writes device
 * details and the stack trace to a timestamped log file, relaunches the app's launcher activity
 * and then kills the process. init must run first, because it stores the context that every other
 * method uses for preferences, for the NeedCrashReport annotation lookup and for the crash
 * directory. Separately, startUploadCrashLog runs a worker thread that deletes files marked on an
 * earlier run, hands each pending crash log to the registered OnPostServerListener, renames it
 * with a .uploaded suffix and records the upload time. The auto-upload flag and that time share
 * one private preferences file.
 */
package com.garmevik.mframework.crashReports;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.garmevik.mframework.crashReports.annotation.NeedCrashReport;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * UncaughtException处理类,当程序发生Uncaught异常的时候,由该类来接管程序,并记录发送错误报告.
 */
public class CrashExceptionHandler implements Thread.UncaughtExceptionHandler {
    /**
     * Name of the private SharedPreferences file that holds both the auto-upload flag and the last
     * upload time.
     */
    private final String autoUploadCrashReportSettingFileName = "autoUploadCrashReport";
    private final String autoUploadCrashReportSettingKey = "isAllowAutoUpload";
    private final String preUploadCrashReportTimeSettingKey = "preUploadTime";
    /**
     * 系统默认的UncaughtException处理类
     */
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    /**
     * 程序的Context对象
     */
    private Context mContext;
    /**
     * Both listeners are optional; startUploadCrashLog insists on the post listener only when the
     * config asks for posting to a server.
     */
    private OnPostServerListener onPostServerListener = null;
    private OnPostAllCrashReportListener onPostAllCrashReportListener = null;
    /**
     * Static, so only the first init call in the process, on whichever instance, stores a context
     * and installs itself; later calls do nothing.
     */
    private static boolean isInited = false;
    private static final String TAG = "__CrashExceptionHandler";

    /**
     * ctx is kept for the handler's lifetime and is used from background threads after a crash, so
     * it should outlive any single screen.
     */
    public void init(Context ctx) {
        if (!isInited) {
            mContext = ctx;
            // 获取系统默认的UncaughtException处理器
            mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            // 设置该CrashHandler为程序的默认处理器
            Thread.setDefaultUncaughtExceptionHandler(this);

            isInited = true;
        }
    }

    public NeedCrashReport getConfig() {
        // Looks up the annotation on the runtime class of the context passed to init; when it is
        // absent, null is logged and returned.
        NeedCrashReport result = mContext.getClass().getAnnotation(NeedCrashReport.class);

        if (result == null) {
            Log.e(CrashExceptionHandler.TAG, "the context don't has Annotation#NeedCrashReport.");
        }
        return result;
    }

    public boolean isAllowAutoUpload() {
        SharedPreferences crashReportSettingFile = mContext.getSharedPreferences(autoUploadCrashReportSettingFileName, Context.MODE_PRIVATE);
        // Defaults to true, so uploads stay allowed until setAllowAutoUpload(false) has been
        // stored.
        return crashReportSettingFile.getBoolean(autoUploadCrashReportSettingKey, true);
    }

    public String getPreUploadTime() {
        SharedPreferences crashReportSettingFile = mContext.getSharedPreferences(autoUploadCrashReportSettingFileName, Context.MODE_PRIVATE);
        // An empty string means no upload has been recorded; otherwise it holds the yyyy-MM-dd
        // HH:mm:ss time written at the end of an upload run.
        return crashReportSettingFile.getString(preUploadCrashReportTimeSettingKey, "");
    }

    public boolean isShowPreUploadTime() {
        // True only when uploads are enabled and a previous time exists, e.g. false on first run
        // even though auto-upload defaults to true.
        return isAllowAutoUpload() && !TextUtils.isEmpty(getPreUploadTime());
    }

    public void setAllowAutoUpload(boolean isAllowAutoUploadCrashReport) {
        SharedPreferences crashReportSettingFile = mContext.getSharedPreferences(autoUploadCrashReportSettingFileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = crashReportSettingFile.edit();
        editor.putBoolean(autoUploadCrashReportSettingKey, isAllowAutoUploadCrashReport);
        // apply updates the in-memory value at once and writes to disk asynchronously, so a read
        // right after sees the new value.
        editor.apply();
    }

    public void setPreUploadCrashReportTime(String preTime) {
        SharedPreferences crashReportSettingFile = mContext.getSharedPreferences(autoUploadCrashReportSettingFileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = crashReportSettingFile.edit();
        editor.putString(preUploadCrashReportTimeSettingKey, preTime);
        editor.apply();
    }

    /**
     * getConfig() is dereferenced without a null check, so calling this before init or with a
     * context lacking NeedCrashReport throws. When postToServer is false the worker thread still
     * starts, posts nothing and reports a count of 0.
     */
    public void startUploadCrashLog() {
        // Posting to a server needs both a non-empty serverUrl and a listener; if either is
        // missing the method returns before any thread is created, and no completion callback
        // fires.
        if (getConfig().postToServer()) {
            if (TextUtils.isEmpty(getConfig().serverUrl())) {
                Log.e(CrashExceptionHandler.TAG, "startUploadCrashLog: 配置了异常提交到服务器，但是配置中的服务器地址为空，异常并没有提交到服务器。");
                return;
            }
            if (onPostServerListener == null) {
                Log.e(CrashExceptionHandler.TAG, "startUploadCrashLog: 配置了异常提交到服务器，但是提交到服务器的监听器没有配置，异常并没有提交到服务器。");
                return;
            }
        }
        try {
            // The listeners are captured at this moment, so setting them after this call does not
            // affect the run being started.
            PostCrashToServerThread postToServerThread = new PostCrashToServerThread(this, onPostServerListener, onPostAllCrashReportListener);
            postToServerThread.start();
            Log.e(CrashExceptionHandler.TAG, "startUploadCrashLog: 检测线程已启动...");
        } catch (Exception ex) {
            Log.e(CrashExceptionHandler.TAG, "startUploadCrashLog: 检测过程发生异常", ex);
        }
    }

    public void setOnPostServerListener(OnPostServerListener onPostServerListener) {
        this.onPostServerListener = onPostServerListener;
    }

    public void setOnPostAllCrashReportListener(OnPostAllCrashReportListener onPostAllCrashReportListener) {
        this.onPostAllCrashReportListener = onPostAllCrashReportListener;
    }

    /**
     * 当UncaughtException发生时会转入该函数来处理
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // handleException returns false only for a null throwable, so the default handler is
        // reached only then; with no default handler the process is killed even in that case.
        if (!handleException(ex) && mDefaultHandler != null) {
            // 如果用户没有处理则让系统默认的异常处理器来处理
            mDefaultHandler.uncaughtException(thread, ex);
        } else {
            // Sleep一会后结束程序
            // 来让线程停止一会是为了显示Toast信息给用户，然后Kill程序
            try {
                // Gives the toast thread and the logging thread three seconds; neither is joined,
                // so their work completes only if it finishes within this window.
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                Log.e(CrashExceptionHandler.TAG, "发生线程异常", e);
            }
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }

    /**
     * 自定义错误处理,收集错误信息 发送错误报告等操作均在此完成.
     *
     * @param ex 发生的异常
     * @return true:如果处理了该异常信息;否则返回false.
     */
    private boolean handleException(final Throwable ex) {
        if (ex == null) {
            return false;
        }
        // 使用Toast来显示异常信息
        new Thread() {
            @Override
            public void run() {
                // A toast needs a Looper on its thread, so this thread prepares one and loops; it
                // ends only when the process is killed.
                Looper.prepare();
                Toast.makeText(mContext,
                        "很抱歉,程序出现异常,即将重启.",
                        Toast.LENGTH_LONG).show();
                Looper.loop();
            }
        }.start();
        // 收集设备参数信息
        try {
            // Device info, the file write and the relaunch run off the crashing thread; this catch
            // covers only a failure to start the thread, not errors inside run.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Map<String, String> infoMap = collectDeviceInfo();
                    // 保存日志文件
                    saveToFile(infoMap, getStackTrace(ex));

                    // The launcher intent is null when the package has no launcher activity; the
                    // restart is then skipped, as an exception here would come back to this handler.
                    Intent intent = mContext.getPackageManager().getLaunchIntentForPackage(mContext.getPackageName());
                    if (intent != null) {
                        // NEW_TASK is required to start an activity from a non-activity context;
                        // CLEAR_TOP removes activities above the launcher one if it is already in
                        // the task.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    }
                }
            }).start();
        } catch (Exception ignored) {
        }
        // Returned for every non-null throwable, while the file write and relaunch may still be
        // running.
        return true;
    }

    /**
     * 收集设备参数信息
     *
     * @return 设备参数信息
     */
    private Map<String, String> collectDeviceInfo() {
        Map<String, String> infos = new HashMap<>();
        PackageManager pm = mContext.getPackageManager();
        try {
            // Package name, version name (the text "null" when unset) and version code are stored
            // under upper-case keys; a lookup failure is only logged and leaves them out.
            PackageInfo pi = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                String versionName = pi.versionName == null ? "null" : pi.versionName;
                String versionCode = pi.versionCode + "";
                infos.put("PACKAGENAME", mContext.getPackageName());
                infos.put("VERSIONNAME", versionName);
                infos.put("VERSIONCODE", versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(CrashExceptionHandler.TAG, "收集包信息出错", e);
        }
        // Each declared field of Build is stored under its own name, e.g. MODEL; a field whose
        // value is null throws on toString and is logged on its own, so the loop goes on.
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                infos.put(field.getName(), field.get(null).toString());
            } catch (Exception e) {
                Log.e(CrashExceptionHandler.TAG, "获取手机基本信息时出错", e);
            }
        }
        return infos;
    }

    /**
     * 获取异常的堆栈信息
     *
     * @param ex 异常
     * @return 堆栈信息，异常为null时返回空字符串
     */
    private String getStackTrace(Throwable ex) {
        String result = "";
        if (ex == null) {
            return result;
        }
        Writer writer = new StringWriter();
        PrintWriter pw = new PrintWriter(writer);
        // The loop below appends each cause's full trace after the top-level one, e.g. A caused by
        // B yields A's trace followed by B's.
        ex.printStackTrace(pw);
        Throwable cause = ex.getCause();
        // 循环着把所有的异常信息写入写入pw
        while (cause != null) {
            cause.printStackTrace(pw);
            cause = cause.getCause();
        }
        // Closing the PrintWriter flushes it into the StringWriter before toString reads the text.
        pw.close();
        result = writer.toString();
        return result;
    }

    private String getCrashDir() {
        String rootPath;
        // External storage is used only when it is emulated and mounted, otherwise the app's files
        // directory; both saveToFile and the upload thread call this, so they agree on
        // root/package/crashs/.
        if (Environment.isExternalStorageEmulated()// 判断是否存在sd卡
                && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            rootPath = Environment.getExternalStorageDirectory()
                    + File.separator;
        } else {
            rootPath = mContext.getFilesDir() + File.separator;
        }
        return rootPath
                + mContext.getPackageName() + File.separator + "crashs"
                + File.separator;
    }

    /**
     * 保存错误信息到文件中
     *
     * @param infos 设备信息
     * @param trace 堆栈信息
     */
    private void saveToFile(Map<String, String> infos, String trace) {
        String rootPath = getCrashDir();

        File rootDir = new File(rootPath);
        if (!rootDir.exists()) {
            rootDir.mkdirs();
        }

        // The timestamp has second resolution, so two crashes within one second get the same name
        // and the later write replaces the earlier file.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        String time = format.format(new Date());
        // The crash_ prefix and .log suffix are exactly what logfileFilter matches when uploading.
        String fileName = rootPath + "crash_" + time + ".log";
        StringBuffer sb = new StringBuffer();
        for (Map.Entry<String, String> entry : infos.entrySet()) {
            // Writes one key=value line per entry with CRLF endings, in HashMap iteration order,
            // and the trace follows last.
            sb.append(entry.getKey() + "=" + entry.getValue() + "\r\n");
        }
        sb.append("STACKTRACE=" + trace);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(fileName);
            // getBytes encodes with the platform default charset.
            fos.write(sb.toString().getBytes());
            fos.flush();
            fos.close();
        } catch (Exception e) {
            // On failure the whole report goes to the log, so its content still appears there.
            Log.e(CrashExceptionHandler.TAG, "saveToFile: save file FAILD!!");
            Log.e(CrashExceptionHandler.TAG, sb.toString());
            try {
                if (fos != null) fos.close();
            } catch (Exception ignored) {
            }
        } finally {
            System.gc();
        }
    }

    public interface OnPostServerListener {
        /**
         * Receives the config and the absolute path of one log file; it is called synchronously on
         * the upload thread, and the file is renamed afterwards whatever the listener did.
         */
        void postCrashToServer(NeedCrashReport config, String crashFilePath);
    }

    public interface OnPostAllCrashReportListener {
        /**
         * count is the number of log files offered to the listener, or 0 when a run stops at the
         * early check; it is not called when auto-upload is disabled.
         */
        void postAllCrashToServerCompleted(int count);
    }

    private class PostCrashToServerThread extends Thread {
        private OnPostServerListener mOnPostServerListener = null;
        private OnPostAllCrashReportListener mOnPostAllCrashReportListener = null;
        private CrashExceptionHandler mHandler = null;

        public PostCrashToServerThread(CrashExceptionHandler handler, OnPostServerListener onPostServerListener, OnPostAllCrashReportListener onPostAllCrashReportListener) {
            this.mOnPostServerListener = onPostServerListener;
            this.mOnPostAllCrashReportListener = onPostAllCrashReportListener;
            this.mHandler = handler;
        }

        @Override
        public synchronized void run() {
            Log.e(CrashExceptionHandler.TAG, "PostCrashToServerThread: 线程正在启动...");
            // With auto-upload disabled the thread exits without calling the completion listener,
            // unlike the early exit below.
            if (!mHandler.isAllowAutoUpload()) {
                Log.w(CrashExceptionHandler.TAG, "PostCrashToServerThread: isAllowAutoUpload = false, 没有自动上传日志！");
                Log.e(CrashExceptionHandler.TAG, "PostCrashToServerThread: 线程结束");
                return;
            }
            File rootPath = new File(getCrashDir());
            // list() counts every file, including .uploaded ones, so a directory holding only
            // uploaded files passes this check, deletes them and then reports 0.
            if (mHandler.getConfig() == null || !mHandler.getConfig().postToServer() || this.mOnPostServerListener == null || !rootPath.exists() || !rootPath.isDirectory() || rootPath.list().length == 0) {
                if (mOnPostAllCrashReportListener != null) {
                    mOnPostAllCrashReportListener.postAllCrashToServerCompleted(0);
                }
                Log.e(CrashExceptionHandler.TAG, "PostCrashToServerThread: 线程结束");
                return;
            }
            // 删除已经上传过的日志文件
            try {
                // Files renamed by an earlier run are deleted only here, at the start of the next
                // run.
                File[] uploadeds = rootPath.listFiles(uploadedLogfileFilter);
                for (File file : uploadeds) {
                    file.delete();
                }
            } catch (Exception ignored) {

            }

            File[] files = rootPath.listFiles(logfileFilter);
            Log.e(CrashExceptionHandler.TAG, "PostCrashToServerThread: 正在提交 " + files.length + " 条异常日志...");
            for (File file : files) {
                try {
                    String filePath = file.getAbsolutePath();
                    // 上传
                    this.mOnPostServerListener.postCrashToServer(mHandler.getConfig(), filePath);
                    // Each file waits three seconds after the listener returns, so n files take at
                    // least 3n seconds; if the sleep is interrupted, the catch skips the rename
                    // and that file stays a .log to be offered again next run.
                    PostCrashToServerThread.sleep(3000);
                    Log.e(CrashExceptionHandler.TAG, "PostCrashToServerThread: 提交 " + filePath + " 完毕.");
                    // 上传完成把文件添加一个标记.uploaded
                    file.renameTo(new File(file.getAbsolutePath().concat(".uploaded")));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            Log.e(CrashExceptionHandler.TAG, "PostCrashToServerThread: 异常日志提交完毕");
            if (mOnPostAllCrashReportListener != null) {
                // files.length counts every file offered, whether or not the listener's post
                // succeeded.
                mOnPostAllCrashReportListener.postAllCrashToServerCompleted(files.length);
            }
            SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // The time is stored only by a run that reaches this point; getPreUploadTime and
            // isShowPreUploadTime read it.
            mHandler.setPreUploadCrashReportTime(simpleDate.format(new Date()));
            Log.e(CrashExceptionHandler.TAG, "PostCrashToServerThread: 线程结束");
        }

        private final FilenameFilter logfileFilter = new FilenameFilter() {
            @Override
            public boolean accept(File dir, String filename) {
                // Matches names written by saveToFile; a renamed crash_x.log.uploaded no longer
                // ends in .log and is excluded.
                return filename.startsWith("crash") && filename.endsWith(".log");
            }
        };

        private final FilenameFilter uploadedLogfileFilter = new FilenameFilter() {
            @Override
            public boolean accept(File dir, String filename) {
                return filename.endsWith(".uploaded");
            }
        };
    }
}
