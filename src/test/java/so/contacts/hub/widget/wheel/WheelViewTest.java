/*
 * Builds a WheelView over a 1 to 12 number adapter, measures it, and treats a fifth of the
 * measured height as one row. It then drags upward twice. A two-row drag must move the current
 * item from 0 to 2, and a forty-row drag must stop at 11, the last index of twelve items. A
 * listener logs every change, so the expected log shows two single steps, then one jump straight
 * to the last index.
 */
package so.contacts.hub.widget.wheel;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import so.contacts.hub.personalcenter.adapter.NumberWheelAdapter;

/**
 * Dragging a wheel up moves its current item on by one per row height, never past the last item,
 * and each change is told to the listeners.
 */
@RunWith(RobolectricTestRunner.class)
public class WheelViewTest {

    @Test
    public void dragMovesByRowsWithinTheItems() {
        WheelView wheel = new WheelView(RuntimeEnvironment.getApplication());
        wheel.setViewAdapter(new NumberWheelAdapter(RuntimeEnvironment.getApplication(), 1, 12, "月"));
        final StringBuilder changes = new StringBuilder();
        wheel.addListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView w, int oldValue, int newValue) {
                changes.append(oldValue).append("->").append(newValue).append(' ');
            }
        });
        // A measure spec of 0 is UNSPECIFIED with size 0, so the wheel chooses its own height.
        wheel.measure(0, 0);
        // Dividing by 5 assumes the wheel shows five rows in its measured height.
        int row = wheel.getMeasuredHeight() / 5;

        drag(wheel, 500, 500 - 2 * row);
        assertEquals(2, wheel.getCurrentItem());
        // Forty rows is far more than the eleven steps available, which tests that the item stops
        // at the last one.
        drag(wheel, 500, 500 - 40 * row);
        assertEquals(11, wheel.getCurrentItem());
        assertEquals("0->1 1->2 2->11 ", changes.toString());
    }

    /**
     * Sends down, a move to the midpoint, a move to the end and up, all at the same x and
     * timestamp, so the drag reaches the wheel in two steps.
     */
    private static void drag(WheelView wheel, float fromY, float toY) {
        long now = SystemClock.uptimeMillis();
        wheel.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, fromY, 0));
        wheel.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, (fromY + toY) / 2, 0));
        wheel.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, toY, 0));
        wheel.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, toY, 0));
    }
}
