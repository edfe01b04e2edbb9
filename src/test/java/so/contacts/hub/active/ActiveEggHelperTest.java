/*
 * Inserts two rows for one service straight into the active_egg table. findEgg must match both the
 * service name and expand_param, and must return only a row whose time window contains the current
 * time.
 */
package so.contacts.hub.active;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import so.contacts.hub.active.bean.ActiveEggBean;
import so.contacts.hub.core.Config;

/**
 * A service item's egg is found only while it runs; its url is signed only for a logged-in
 * user.
 */
@RunWith(RobolectricTestRunner.class)
public class ActiveEggHelperTest {

    @Test
    public void onlyARunningEggIsFound() {
        long now = System.currentTimeMillis();
        SQLiteDatabase db = Config.getDatabaseHelper().getWritableDatabase();
        // Worked times: row 7 ended 10 s ago, while row 8 started 10 s ago and ends in 60 s, so
        // only row 8 is running.
        db.execSQL("INSERT INTO active_egg (service_name, expand_param, egg_url, start_time, end_time) VALUES (?,?,?,?,?)",
                new Object[] {"taxi", "7", "http://egg.example/old", now - 20000, now - 10000});
        db.execSQL("INSERT INTO active_egg (service_name, expand_param, egg_url, start_time, end_time) VALUES (?,?,?,?,?)",
                new Object[] {"taxi", "8", "http://egg.example/now", now - 10000, now + 60000});

        assertNull(ActiveEggHelper.findEgg("taxi", "7"));
        ActiveEggBean egg = ActiveEggHelper.findEgg("taxi", "8");
        assertEquals("http://egg.example/now", egg.egg_url);
        // The same expand_param under another service name finds nothing.
        assertNull(ActiveEggHelper.findEgg("hotel", "8"));
        // Nobody is logged in.
        assertNull(ActiveEggHelper.getSignedUrl(egg));
    }
}
