package so.contacts.hub;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubs.server.StandInServer;

/**
 * Runs the app as the program does: the stand-in servers and the location setting, the launcher
 * intent, and waiting for work the app does on its own threads.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /**
     * Starts the stand-in servers and places the device in the city at the given position.
     */
    public static void startStandIns(String city, double latitude, double longitude) {
        StandInServer.start();
        System.setProperty("location.city", city);
        System.setProperty("location.latitude", String.valueOf(latitude));
        System.setProperty("location.longitude", String.valueOf(longitude));
    }

    public static Activity launch() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, launch).setup().get();
    }

    /**
     * The views of the type under root, in layout order.
     */
    public static <T extends View> List<T> findAll(View root, Class<T> type) {
        List<T> found = new ArrayList<T>();
        collect(root, type, found);
        return found;
    }

    private static <T extends View> void collect(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), type, found);
            }
        }
    }

    /**
     * The texts of the shown text views under root, one per line.
     */
    public static String shownText(View root) {
        StringBuilder sb = new StringBuilder();
        for (TextView view : findAll(root, TextView.class)) {
            if (view.isShown() && view.getText().length() > 0) {
                sb.append(view.getText()).append('\n');
            }
        }
        return sb.toString();
    }

    /**
     * Runs the main looper until the condition holds; fails after 15 seconds.
     */
    public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(20);
        }
    }
}
