package cn.midetor.fupinban;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import backend.Backend;
import cn.midetor.fupinban.models.LastLoginedUser;
import cn.midetor.fupinban.models.UserInfo;
import cn.midetor.fupinban.utils.Helper;

import com.garmevik.mframework.views.SettingItem;

import de.greenrobot.event.EventBus;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the backend stand-in runs on loopback with Urls pointed at it, each
 * test starts as a fresh process would, and the running activity is reported as the top task.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Port 0 lets the system pick a free port. The static block runs once per JVM, so every test
     * class shares this one server.
     */
    protected static final Backend backend;

    static {
        try {
            backend = Backend.start(0);
        } catch (IOException e) {
            // A failure to bind fails class initialization, and with it every test that extends
            // this class.
            throw new IllegalStateException(e);
        }
        // The base URL is known only after the server is bound, so the property is set here,
        // before any test runs.
        System.setProperty("fupinban.baseUrl", backend.baseUrl());
    }

    @Before
    public void freshProcess() throws Exception {
        backend.reset();
        Application app = RuntimeEnvironment.getApplication();
        // Points the app singleton at this test's application, not one kept from an earlier test.
        setStatic(MyApplication.class, "_instance", app);
        // With the default bus nulled, EventBus.getDefault() builds a new one, so subscribers left
        // by an earlier test's activities get no events.
        setStatic(EventBus.class, "defaultInstance", null);
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityResumed(Activity activity) {
                ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
                task.topActivity = new ComponentName(activity, activity.getClass());
                // Each resume replaces the task list with a single entry, so the last resumed
                // activity is always reported as the top.
                shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
            }

            public void onActivityCreated(Activity activity, Bundle bundle) {
            }

            public void onActivityStarted(Activity activity) {
            }

            public void onActivityPaused(Activity activity) {
            }

            public void onActivityStopped(Activity activity) {
            }

            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Runs the main looper until the condition holds, as answers arrive from the stand-in. */
    protected static void waitFor(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) return;
                // The AssertionError from fail is not an Exception, so it passes the catch below
                // unwrapped. Only errors thrown by the condition or by sleep get wrapped with the
                // label.
                if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
                // The pause lets the network threads answer before the looper is idled again. The
                // whole wait is limited to 15 seconds.
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(what, e);
        }
    }

    /** Starts the activity that `from` asked for, checking that it is of the given class. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        // This consumes the recorded intent. If nothing was started it is null, and the next line
        // throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Clicks the view and runs what the click posted. */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a cell of a grid or list as a user does. */
    protected static void tap(AdapterView<?> grid, int position) {
        // The position also serves as the item id.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The value shown on a SettingItem row. */
    protected static String dataValue(Activity activity, int id) {
        return ((SettingItem) activity.findViewById(id)).getDataValue();
    }

    /** The first view under root that shows the text, or null. */
    protected static View findText(View root, String text) {
        // This is a depth-first search, and the node is checked before its children.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = findText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Saves the stand-in's account as the logged-in user, as a login does. */
    protected static void loginAs(String mob) throws Exception {
        UserInfo user = Helper.parseJson(backend.account(mob), UserInfo.class.getName());
        MyApplication.getInstance().setLastLoginedUser(new LastLoginedUser(mob));
        MyApplication.getInstance().setLoginedUserInfo(user);
    }
}
