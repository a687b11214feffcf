/*
 * Starts the activity that the manifest names as launcher, waits until Home shows its two slides,
 * and checks the module grid has 6 tiles. It then draws the whole window into target/start.png.
 * Native graphics mode makes the Canvas draw produce real pixels.
 */
package cn.midetor.fupinban;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.GridView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

import static org.junit.Assert.assertEquals;

/**
 * The start: the manifest's launcher screen, with Home loaded from the backend stand-in, drawn into
 * target/start.png. Run it with `mvn test -Dtest=StartTest`.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends AppTest {

    @Test
    public void launcherShowsHome() throws Exception {
        // The launcher class is taken from the package manager's launch intent and loaded by name,
        // so a manifest change is followed without editing the test.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        final Activity main = Robolectric.buildActivity(Activity.class.getClassLoader()
                .loadClass(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        waitFor("the slides", () -> main.findViewById(R.id.slideView) != null
                && ((android.view.ViewGroup) main.findViewById(R.id.slideViewPager)).getChildCount() == 2);
        GridView modules = (GridView) main.findViewById(R.id.gridViewForModules);
        assertEquals(6, modules.getAdapter().getCount());

        View root = main.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; PNG is lossless, so the quality of 100
        // has no effect.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        try (OutputStream out = new FileOutputStream("target/start.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
