/*
 * A single background thread drains a shared queue of text lines into one log file per day under a
 * logs directory named for the package. Producers call postLog from any thread. startWork records
 * the context and starts the thread, and stopWork clears the running flag, after which the thread
 * writes whatever is queued and ends. While running, it writes in batches of at most ten lines.
 */
package com.garmevik.mlog;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ConcurrentLinkedQueue;

final class LogWriter {
    private static internalWriterThread threadForWritter = null;
    private final static ConcurrentLinkedQueue<String> logQueue = new ConcurrentLinkedQueue<String>();
    /**
     * Context from the startWork call that started the writer; getLoggerSavePath reads its files
     * directory and package name.
     */
    private static Context mContext = null;
    /**
     * Read by the writer loop on each pass; clearing it ends the loop after the current sleep.
     */
    private static volatile boolean threadRunning = false;

    private static int writeTimes = 0;

    private static class internalWriterThread extends Thread {
        private final static String TAG = internalWriterThread.class.getSimpleName();
        private int writeTimes = 0;
        private int writeBytes = 0;
        private String writeCache = "";
        /**
         * Counts two-second sleeps since the last write.
         */
        private int freeTime = 0;
        private String loggerSavePath = "";

        public internalWriterThread() {
            this.writeTimes = 0;
            this.freeTime = 0;
            // Resolved once, so the directory stays fixed for the thread's life while the file
            // name follows the date.
            this.loggerSavePath = getLoggerSavePath();
        }

        protected String getSaveFileName() {
            String time = new SimpleDateFormat("yyyyMMdd").format(new Date());
            // One file per calendar day, named log_ plus the date as year, month and day digits.
            return loggerSavePath + "log_" + time + ".log";
        }

        private void saveLogToFile(String msg) {
            writeTimes++;
            // The count includes this write, but the byte total covers only earlier writes; the
            // total then adds this write's bytes, stat line included.
            String stat = "\n【写入日志" + writeTimes + "次" + writeBytes + " bytes】\n";
            String s = msg + stat;
            byte[] bytes = s.getBytes();
            writeBytes += bytes.length;
            FileOutputStream fos = null;
            try {
                // Opened in append mode so each batch adds to the day's file.
                fos = new FileOutputStream(getSaveFileName(), true);
                fos.write(bytes);
                fos.flush();
                fos.close();
            } catch (Exception e) {
                Log.e("_LogWriter", "saveToFile: save file FAILD!!", e);
                Log.e("_LogWriter", s);
                try {
                    if (fos != null) fos.close();
                } catch (Exception ignored) {
                }
            } finally {
                Log.w(TAG, "writer working times " + writeTimes);
                System.gc();
            }
        }

        @Override
        public void run() {
            Log.w(TAG, "writer starting...");
            while (threadRunning) {
                try {
                    // Five idle two-second sleeps make about ten seconds. For example, 23 queued
                    // lines are written as 10, then 10 at once, and the last 3 after about ten
                    // idle seconds.
                    int queueSize = logQueue.size();
                    // 只有当队列中的日志大于10行，或者空闲时队列中的日志大于0行且空闲时间超过10秒才进行日志的写操作
                    if ((queueSize >= 10 || (freeTime >= 5 && queueSize > 0))) {
                        int size = 0;
                        // Takes at most ten lines, counted from the size seen at the check, even
                        // if more have arrived since.
                        while (size++ < (queueSize < 10 ? queueSize : 10)) {
                            try {
                                writeCache += logQueue.poll();
                            } catch (Exception e) {
                            }
                        }
                        saveLogToFile(writeCache);
                        writeCache = "";
                        freeTime = 0;
                        // Skipping the sleep lets a backlog of ten or more lines drain batch after
                        // batch.
                        continue;
                    }
                } catch (Exception ex) {
                    Log.e("__LogWriter", "run: Exception", ex);
                    continue;
                }
                try {
                    Thread.sleep(2000);
                    freeTime++;
                } catch (Exception e1) {
                } catch (Throwable e1) {
                }
            }

            // After stopWork, everything still queued goes out in one final write, however many
            // lines there are.
            if (!logQueue.isEmpty())
            {
                while (!logQueue.isEmpty())
                {
                    writeCache += logQueue.poll();
                }
                saveLogToFile(writeCache);
                writeCache = "";
            }

            Log.w(TAG, "writer stoped.");
            try {
                if (this.isAlive()) {
                    this.interrupt();
                }
            }catch (Exception ex)
            {
                Log.e("__LogWriter", "stopWork: stop FAILD!!!",ex );
            }
        }
    }

    public static void postLog(String logMessage) {
        synchronized (logQueue) {
            logQueue.add(logMessage);
        }
    }

    /**
     * Keeps only the first context. A writer that was told to stop but is still alive is kept
     * running; a finished thread cannot be restarted, so a new one is created in its place.
     */
    public synchronized static void startWork(Context context) {
        if (!threadRunning) {
            mContext = context;
            if (threadForWritter == null || !threadForWritter.isAlive()) {
                threadForWritter = new internalWriterThread();
            }
            // Set before start(), or the new thread may see false and end at once. A writer still
            // in its sleep sees it when it wakes and goes on.
            threadRunning = true;
            try {
                // 为了防止出现两个相同的线程在执行,要先检查线程是否存活
                if (!threadForWritter.isAlive()) {
                    threadForWritter.start();
                }
            } catch (Exception ex) {
                Log.e("__LogWriter", "startWork: start FAILD!!!", ex);
            }
        }
    }

    public static void stopWork() {
        if (threadRunning) {
            // Only clears the flag; the thread ends after its current sleep and writes the queued
            // lines first.
            threadRunning = false;
        }
    }

    public static String getLoggerSavePath()
    {
        String rootPath = "";
        // External storage is used only when it is emulated and mounted; otherwise the app's
        // internal files directory is the root.
        if (Environment.isExternalStorageEmulated() && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
        {
            rootPath = Environment.getExternalStorageDirectory() + File.separator;
        }
        else
        {
            rootPath = mContext.getFilesDir() + File.separator;
        }
        // The path ends with the package name, then logs, then a separator, and any missing
        // directories are created.
        rootPath = rootPath + mContext.getPackageName() + File.separator + "logs" + File.separator;
        File rootFile = new File(rootPath);
        if (!rootFile.exists()) {
            rootFile.mkdirs();
        }
        return rootPath;
    }

}
