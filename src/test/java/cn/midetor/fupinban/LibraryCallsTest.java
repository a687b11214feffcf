/*
 * Exercises the garmevik library classes that the app code never calls directly, each through a
 * small caller defined here. LOG is obtained, written and recycled, and its daily file is then
 * read back. CrashReportingApp and CrashKeepingApp carry @NeedCrashReport, so a
 * CrashExceptionHandler saves crash logs and then either passes each one to a post listener or
 * leaves it on disk. UpdatingApp's @CheckUpdate points AutoUpdate at a Backend on UPDATE_PORT,
 * which UpdatingActivity queries from onCreate; each update test stops that server in finally and
 * calls AutoUpdate.destroy once a screen's dialog is handled. Because the library works on its own
 * threads, results are polled with waitFor rather than checked at once.
 */
package cn.midetor.fupinban;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;

import backend.Backend;

import com.garmevik.mframework.autoupdates.AutoUpdate;
import com.garmevik.mframework.autoupdates.annotation.CheckUpdate;
import com.garmevik.mframework.crashReports.CrashExceptionHandler;
import com.garmevik.mframework.crashReports.annotation.NeedCrashReport;
import com.garmevik.mlog.LOG;
import com.garmevik.pagedgallery.TextGallery;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Permission;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The com.garmevik library calls the app does not make itself (LOG, CrashExceptionHandler,
 * AutoUpdate, TextGallery), each used by a test-only caller as its annotations describe.
 */
public class LibraryCallsTest extends AppTest {

    /** AutoUpdate requests interfaceUrl as written, so the update check has a stand-in of its own on a fixed loopback port. */
    private static final int UPDATE_PORT = 18931;

    /**
     * An annotation value must be a compile-time constant, so this URL can only be built from
     * UPDATE_PORT and Backend.UPDATE_PATH because both are constants.
     */
    @CheckUpdate(interfaceUrl = "http://127.0.0.1:" + UPDATE_PORT + Backend.UPDATE_PATH)
    public static class UpdatingApp extends MyApplication {
    }

    /**
     * Calling AutoUpdate.init from onCreate starts the check, which runs on the library's
     * checkThread that one test later waits out.
     */
    public static class UpdatingActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            AutoUpdate.init(this);
        }
    }

    /**
     * postToServer = true makes the handler pass each saved report to the post listener, and
     * config.serverUrl() returns this relative path as written.
     */
    @NeedCrashReport(postToServer = true, serverUrl = "/api/Crash/Report")
    public static class CrashReportingApp extends MyApplication {
        /**
         * Kept as a field so the test can attach its listeners to the same instance that onCreate
         * initialised.
         */
        final CrashExceptionHandler crashHandler = new CrashExceptionHandler();

        @Override
        public void onCreate() {
            super.onCreate();
            crashHandler.init(this);
        }
    }

    /**
     * postToServer keeps its default here, and the test expects the post listener never to fire.
     */
    @NeedCrashReport(serverUrl = "/api/Crash/Report")
    public static class CrashKeepingApp extends MyApplication {
    }

    /**
     * LOG must write each entry exactly once and name the file after the current day.
     */
    @Test
    public void logWritesEachEntryOnceIntoTheDaysFile() throws Exception {
        LOG log = LOG.obtain(RuntimeEnvironment.getApplication());
        log.newSession("收购");
        log.i("白菜", 1.2);
        log.w("库存不足");
        log.e("提交失败");
        log.d("调试");
        log.recycle();
        // The expected name is "log_", eight digits of the local date and ".log".
        final String day = "log_" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + ".log";
        // Entries reach the file from a background writer, so the wait watches for the last entry
        // written rather than assuming the file is complete.
        waitFor("the day's log", () -> LOG.getLogFiles() != null && LOG.getLogFiles().length == 1
                && read(LOG.getLogFiles()[0]).contains("调试"));
        File file = LOG.getLogFiles()[0];
        assertEquals(day, file.getName());
        assertEquals("logs", file.getParentFile().getName());
        String text = read(file);
        // Occurrences are counted by splitting on the quoted entry with limit -1: "a X b" split on
        // "X" gives 2 pieces, so 1 occurrence. The -1 keeps a trailing empty piece, so an entry at
        // the very end still counts.
        for (String entry : new String[]{"[Context <" + RuntimeEnvironment.getApplication().getClass().getName(), "[NEW_LOG] ",
                "[SESSION <收购> BEGIN]", "[INFO ] 白菜 1.2 ", "[WARN ] 库存不足 ", "[ERROR] 提交失败 ", "[DEBUG] 调试 "})
            assertEquals(entry, 1, text.split(Pattern.quote(entry), -1).length - 1);

        // One screen recycles and the next obtains at once, while the writer still sleeps.
        waitFor("the writer to end", () -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> t.getClass().getName().endsWith("internalWriterThread")));
        log = LOG.obtain(RuntimeEnvironment.getApplication());
        log.i("第一屏");
        log.recycle();
        log = LOG.obtain(RuntimeEnvironment.getApplication());
        // The second line is logged well after the new obtain, and the wait below checks that it
        // still reaches the same day's file.
        Thread.sleep(2500);
        log.i("第二屏稍后");
        log.recycle();
        waitFor("the second screen's line", () -> read(file).contains("第二屏稍后"));
    }

    /**
     * A throw on a fresh thread must reach the installed handler, which saves a crash log that the
     * uploader later reads.
     */
    @Test
    @Config(application = CrashReportingApp.class)
    public void uncaughtExceptionIsSavedAndHandedToTheUploader() throws Exception {
        CrashExceptionHandler handler = ((CrashReportingApp) RuntimeEnvironment.getApplication()).crashHandler;
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        SecurityManager manager = System.getSecurityManager();
        // This manager turns System.exit into a SecurityException, so the handler's exit ends only
        // the crashing thread and not the test JVM. The empty checkPermission lets every other
        // operation through.
        System.setSecurityManager(new SecurityManager() {
            public void checkPermission(Permission perm) {
            }

            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            Thread crashing = new Thread(() -> {
                throw new IllegalStateException("称重失败");
            });
            crashing.start();
            crashing.join();
        } finally {
            System.setSecurityManager(manager);
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        // Matching by name prefix catches the handler's nested and anonymous thread classes.
        for (Looper looper : ShadowLooper.getAllLoopers())
            if (looper.getThread().getClass().getName().startsWith(CrashExceptionHandler.class.getName()))
                looper.quit(); // the toast thread loops until the process dies
        final List<String> reports = new ArrayList<>();
        final CountDownLatch done = new CountDownLatch(1);
        // A read failure is recorded as its text, so the size and content assertions show what
        // went wrong.
        handler.setOnPostServerListener((config, path) -> {
            try {
                reports.add(config.serverUrl() + " " + path + "\n" + read(new File(path)));
            } catch (Exception e) {
                reports.add(e.toString());
            }
        });
        // The latch opens once the handler reports that every saved report has been offered.
        handler.setOnPostAllCrashReportListener(count -> done.countDown());
        handler.startUploadCrashLog();
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals(1, reports.size());
        String report = reports.get(0);
        // (?s) lets ".*" span the report's lines. The path must end in the package directory, then
        // "crashs/crash_" and fourteen digits.
        assertTrue(report, report.matches("(?s)/api/Crash/Report \\S+/cn\\.midetor\\.fupinban/crashs/crash_\\d{14}\\.log\n.*"));
        assertTrue(report, report.contains("PACKAGENAME=cn.midetor.fupinban\r\n") && report.contains("VERSIONNAME=1.0\r\n"));
        assertTrue(report, report.contains("STACKTRACE=java.lang.IllegalStateException: 称重失败"));
        // The stack trace must contain a frame from this class, namely the lambda that threw.
        assertTrue(report, report.contains("at " + LibraryCallsTest.class.getName()));
    }

    /**
     * With posting off, an existing saved report must neither be posted nor deleted.
     */
    @Test
    @Config(application = CrashKeepingApp.class)
    public void savedCrashReportsStayWhenPostingIsOff() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // An empty report placed where the handler keeps its crash logs.
        File saved = new File(app.getFilesDir(), app.getPackageName() + "/crashs/crash_20240501120000.log");
        assertTrue(saved.getParentFile().mkdirs() && saved.createNewFile());
        // Each test's app stands for a fresh process: clear the once-per-process flag around this init.
        Field inited = CrashExceptionHandler.class.getDeclaredField("isInited");
        inited.setAccessible(true);
        inited.set(null, false);
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        CrashExceptionHandler handler = new CrashExceptionHandler();
        handler.init(app);
        // init installs the handler as the default, so the previous one is put back right away.
        Thread.setDefaultUncaughtExceptionHandler(before);
        // Cleared again after init, so tests that run later can initialise once more.
        inited.set(null, false);
        final List<String> posted = new ArrayList<>();
        final CountDownLatch done = new CountDownLatch(1);
        handler.setOnPostServerListener((config, path) -> posted.add(path));
        handler.setOnPostAllCrashReportListener(count -> done.countDown());
        handler.startUploadCrashLog();
        assertTrue(done.await(10, TimeUnit.SECONDS));
        // Comparing against an empty list prints any unexpected posted path if this fails.
        assertEquals(new ArrayList<String>(), posted);
        assertTrue(saved.exists());
    }

    /**
     * The first pass runs on the package's own version and must offer the update, download it and
     * start the installer; the second pass claims version 1.1 and must show no dialog.
     */
    @Test
    @Config(application = UpdatingApp.class)
    public void olderVersionOffersTheUpdateAndNewestShowsNothing() throws Exception {
        Backend server = Backend.start(UPDATE_PORT);
        try {
            final Activity first = Robolectric.buildActivity(UpdatingActivity.class).setup().get();
            waitFor("the update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("1. 优化行情查询\n2. 修复已知问题", shadowOf(dialog).getMessage().toString());
            // The positive button starts the download, and the install intent comes only after the
            // package is saved.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            waitFor("the install intent", () -> shadowOf(first).peekNextStartedActivity() != null);
            Intent install = shadowOf(first).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            File apk = new File(install.getData().getPath());
            assertEquals("exampleapp-1.1.apk", apk.getName());
            // The package must be saved under the activity's files directory.
            assertTrue(apk.getPath(), apk.getPath().startsWith(first.getFilesDir().getPath() + "/"));
            assertTrue(apk.length() > 0);
            AutoUpdate.destroy();

            Application app = RuntimeEnvironment.getApplication();
            // 1.1 matches the version in the downloaded package's name, so this check should find
            // nothing newer.
            shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.1";
            // Dialogs shown so far are counted, so any new one would change the total.
            int shown = ShadowDialog.getShownDialogs().size();
            Robolectric.buildActivity(UpdatingActivity.class).setup();
            // Once checkThread is gone, idling the main looper runs anything the check posted, so
            // a late dialog would be counted.
            waitFor("the check", () -> Thread.getAllStackTraces().keySet().stream()
                    .noneMatch(t -> t.getClass().getName().endsWith("AutoUpdate$checkThread")));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(shown, ShadowDialog.getShownDialogs().size());
            AutoUpdate.destroy();
        } finally {
            server.stop();
        }
    }

    /**
     * A download that fails and an installer that cannot open must each be reported to the user
     * with a toast.
     */
    @Test
    @Config(application = UpdatingApp.class)
    public void updateFailuresAreToldToTheUser() throws Exception {
        Backend server = Backend.start(UPDATE_PORT);
        try {
            Robolectric.buildActivity(UpdatingActivity.class).setup();
            waitFor("the update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
            // The dialog came from the live server, so the download after the click finds nothing
            // listening.
            server.stop(); // the network is gone before the package is fetched
            final AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
            first.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            waitFor("the download failure", () -> "未成功下载文件！".equals(ShadowToast.getTextOfLatestToast()));
            AutoUpdate.destroy();

            // Restarted on the same port, because the annotation fixes the URL.
            server = Backend.start(UPDATE_PORT);
            // With checkActivities on, starting an intent that no activity resolves fails, so the
            // install step cannot open the package.
            shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // no package installer
            Robolectric.buildActivity(UpdatingActivity.class).setup();
            // Waits for a dialog other than the first one, that is, the one from this new check.
            waitFor("the update dialog again", () -> ShadowAlertDialog.getLatestAlertDialog() != first);
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            waitFor("the installer failure", () -> "无法打开安装包！".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            AutoUpdate.destroy();
            server.stop();
        }
    }

    /**
     * A 400-pixel-wide gallery showing 2 texts per page gives each text 400 / 2 = 200 pixels.
     */
    @Test
    public void textGalleryGivesEachTextOfAPageItsShare() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextGallery gallery = new TextGallery(activity, Robolectric.buildAttributeSet().build());
        gallery.setPagedData(Arrays.asList("白菜", "菠菜"));
        gallery.setPerPageItems(2);
        gallery.setup();
        activity.setContentView(gallery, new ViewGroup.LayoutParams(400, 100));
        shadowOf(Looper.getMainLooper()).idle();
        // The gallery's first child holds the pages, and that child's first child is the first
        // page.
        ViewGroup page = (ViewGroup) ((ViewGroup) gallery.getChildAt(0)).getChildAt(0);
        assertEquals(2, page.getChildCount());
        assertEquals(200, page.getChildAt(0).getWidth());
        assertEquals(200, page.getChildAt(1).getWidth());
    }

    /**
     * Decoded as UTF-8 so the Chinese log and report text compares correctly.
     */
    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
