/*
 * Keeps a process-wide list of live Activity objects so that any code can close screens it does
 * not hold. Screens call add and remove from their own life cycle, and the finish methods walk a
 * copy of the list, so a screen removing itself while they run does not disturb the loop. All
 * access to the list goes through the one instance's lock.
 */
package so.contacts.hub.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's open screens, in the order they were created: each BaseActivity adds itself when it
 * is created and leaves when it is destroyed.
 */
public class ActivityStack {

    /**
     * Created with the class, so getInstance never returns null and needs no lock.
     */
    private static final ActivityStack instance = new ActivityStack();

    /**
     * Guarded by this object's lock; remove takes out one entry per call, so a screen added twice
     * needs two removes.
     */
    private final List<Activity> activities = new ArrayList<Activity>();

    public static ActivityStack getInstance() {
        return instance;
    }

    public synchronized void add(Activity activity) {
        activities.add(activity);
    }

    public synchronized void remove(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Finishes every open screen, which closes the app.
     */
    public void finishAll() {
        List<Activity> open;
        // Only the copy is taken under the lock; finish is then called without holding it.
        synchronized (this) {
            open = new ArrayList<Activity>(activities);
        }
        for (Activity activity : open) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * Finishes the other open screens of the activity's class, so only the newest one stays.
     */
    public synchronized void finishDuplicates(Activity activity) {
        for (Activity other : new ArrayList<Activity>(activities)) {
            if (other != activity && other.getClass() == activity.getClass()) {
                other.finish();
            }
        }
    }

    /**
     * Finishes every open screen whose class is not the named one, e.g. back to the home screen.
     */
    public synchronized void finishActivitiesExcept(String className) {
        for (Activity activity : new ArrayList<Activity>(activities)) {
            if (!activity.getClass().getName().equals(className)) {
                activity.finish();
            }
        }
    }
}
