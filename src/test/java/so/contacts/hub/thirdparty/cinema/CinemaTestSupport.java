/*
 * Shared steps for the cinema tests. locateInBeijing brings the device to a fix in Beijing through
 * LBSServiceGaode and then sets Beijing as the program's city, matching what the home screen does
 * before the cinema screens need distances. tap sends one down-and-up touch to a view at a given
 * point.
 */
package so.contacts.hub.thirdparty.cinema;

import android.view.MotionEvent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import so.contacts.hub.TestSupport;
import so.contacts.hub.util.LocationUtil;
import so.dratavia.findplug.LBSServiceGaode;

/**
 * What the cinema tests share: the device located as the home screen locates it, and a tap at a
 * point of a view.
 */
public final class CinemaTestSupport {

    /**
     * The private constructor keeps the helper static only.
     */
    private CinemaTestSupport() {
    }

    /**
     * Starts the stand-ins, waits for the device's fix in Beijing and makes it the app's city, as
     * the home screen does.
     */
    public static void locateInBeijing() throws Exception {
        TestSupport.startStandIns("Beijing", 39.90, 116.40);
        // Set from the listener's callback and polled by waitFor, so it is a final one-slot array.
        final boolean[] located = new boolean[1];
        LBSServiceGaode.activate(RuntimeEnvironment.getApplication(), new LBSServiceGaode.LBSServiceListener() {
            @Override
            public void onLocationChanged(String city, double latitude, double longitude, long time) {
                located[0] = true;
            }

            @Override
            public void onLocationFailed() {
            }
        });
        TestSupport.waitFor("the device's position", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return located[0];
            }
        });
        // The program's city is set only after the fix has arrived.
        LocationUtil.updateLocation(RuntimeEnvironment.getApplication(), "Beijing");
    }

    /**
     * A finger down and up at (x, y) of the view.
     */
    public static void tap(View view, float x, float y) {
        // Both events share one down time, and the up event's time is 50 ms later. The coordinates
        // are in the view's own pixels and the meta state is 0.
        long now = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
