/*
 * Tests the cinema screens reached from outside the movie hub. A search for "harbor" from the home
 * screen gives a movie row and a cinema row, and each row's tap is checked by the intent it
 * starts. A "Web cinema" entry among the home page's activities opens the partner web page. That
 * page first sends the user to sign in, and it builds its signed URL only once a user is saved.
 */
package so.contacts.hub.thirdparty.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import so.contacts.hub.R;
import so.contacts.hub.TestSupport;
import so.contacts.hub.account.AccountManager2;
import so.contacts.hub.cms.view.OperateLayout;
import so.contacts.hub.core.Config;
import so.contacts.hub.core.PTUser;
import so.contacts.hub.thirdparty.cinema.resp.MovieListResp;
import so.contacts.hub.thirdparty.cinema.ui.MovieDetailActivity;
import so.contacts.hub.thirdparty.cinema.ui.OpenPlayListActivity;
import so.contacts.hub.thirdparty.cinema.weiying.YellowPageWeiyinCinemaActivity;
import so.contacts.hub.ui.yellowpage.YellowPageLoginActivity;
import so.contacts.hub.ui.yellowpage.YellowPageSearchNumberActivity;
import so.contacts.hub.ui.yellowpage.YellowPageSearchNumberActivityTest;
import so.contacts.hub.util.Md5Digest;
import so.contacts.hub.widget.CustomListView;
import so.dratavia.findplug.YellowPageItemCinema;
import so.dratavia.findplug.YellowPageItemMovie;

/**
 * The other ways into the cinema screens: search rows of a movie and a cinema, and the partner's
 * web cinema from the home page's activities, which signs the user in first.
 */
@RunWith(RobolectricTestRunner.class)
public class CinemaEntryPointsTest {

    @Test
    public void searchRowsOpenMovieAndCinema() throws Exception {
        TestSupport.startStandIns("Beijing", 39.90, 116.40);
        Activity home = TestSupport.launch();
        TestSupport.waitFor("the services", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The search is only tried once the CMS data has service 56, so the services are
                // kept before searching.
                return Config.getDatabaseHelper().getCmsDataDao().getServiceById(56) != null;
            }
        });
        // Drains the activity the launcher started by itself, so the next started activity is the
        // search screen opened by the tap.
        shadowOf(home).getNextStartedActivity();
        home.findViewById(R.id.main_search).performClick();
        Activity search = Robolectric.buildActivity(YellowPageSearchNumberActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();

        // A movie showing in Beijing and a Beijing cinema hold the word.
        ListView list = YellowPageSearchNumberActivityTest.search(search, "harbor");
        View row = row(list, YellowPageItemMovie.class);
        assertEquals("Iron Harbor", ((TextView) row.findViewById(R.id.movie_name)).getText().toString());
        assertEquals("Director: Lu Wei", ((TextView) row.findViewById(R.id.movie_director)).getText().toString());
        row.performClick();
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(MovieDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The movie goes along as a serializable extra; id 103 is "Iron Harbor". The CpInfoParams
        // extra names the ticket seller.
        assertEquals(103L, ((MovieListResp.Movie) detail.getSerializableExtra("movie_detail")).getId());
        assertTrue(detail.getStringExtra("CpInfoParams").contains("TicketHub"));

        // The same result list is reused, and its first cinema row is taken. The distance checked
        // below is about 8.9 km north–south (0.08°) and 7.7 km east–west (0.09° at this latitude),
        // which comes to 11.75 km.
        row = row(list, YellowPageItemCinema.class);
        assertEquals("¥33 up", ((TextView) row.findViewById(R.id.price)).getText().toString());
        // Metres from the located position (39.90, 116.40) to the cinema's (39.98, 116.31), not "0 m".
        assertEquals("Haidian/11.75 km", ((TextView) row.findViewById(R.id.distance)).getText().toString());
        row.performClick();
        Intent schedule = shadowOf(search).getNextStartedActivity();
        assertEquals(OpenPlayListActivity.class.getName(), schedule.getComponent().getClassName());
        // The schedule screen gets the cinema's id, its name and the city as extras.
        assertEquals(2L, schedule.getLongExtra("cinema_id", 0));
        assertEquals("Harbor Lights Cinema", schedule.getStringExtra("cinema_name"));
        assertEquals("Beijing", schedule.getStringExtra("cityname"));
    }

    /** The list's first row of the item type. */
    private static View row(ListView list, Class<?> type) {
        // Picks by the adapter item's type, not by position, and builds a fresh row view for it
        // with no recycled view.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (type.isInstance(list.getAdapter().getItem(i))) {
                return list.getAdapter().getView(i, null, list);
            }
        }
        // Fails with an AssertionError when the list has no row of that type.
        throw new AssertionError("no " + type.getSimpleName() + " row");
    }

    @Test
    public void webCinemaOpensFromTheHomePageAndSignsForTheUser() throws Exception {
        TestSupport.startStandIns("Beijing", 39.90, 116.40);
        Activity home = TestSupport.launch();
        shadowOf(home).getNextStartedActivity();
        final OperateLayout activities = TestSupport.header((HeaderViewListAdapter) ((CustomListView) home
                .findViewById(R.id.yp_services_list)).getAdapter(), OperateLayout.class);
        TestSupport.waitFor("the home page's activities", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activities.getChildCount() > 0;
            }
        });
        View entry = null;
        // Every TextView under the activities header is scanned, and the last one whose text is
        // "Web cinema" is kept.
        for (TextView text : TestSupport.findAll(activities, TextView.class)) {
            if ("Web cinema".equals(text.getText().toString())) {
                entry = text;
            }
        }
        // The label itself may take no clicks, so the loop climbs to the nearest ancestor that has
        // a click listener and clicks that.
        while (!entry.hasOnClickListeners()) {
            entry = (View) entry.getParent();
        }
        entry.performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(YellowPageWeiyinCinemaActivity.class.getName(), intent.getComponent().getClassName());
        Activity web = Robolectric.buildActivity(YellowPageWeiyinCinemaActivity.class, intent).setup().get();
        // With no user signed in, the web page starts the sign-in screen, and the application
        // records that start.
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(YellowPageLoginActivity.class.getName(), login.getComponent().getClassName());

        // The user has a token and one related account of type 1. Its accName becomes both mobile
        // and uid in the URL.
        PTUser user = Config.mGson.fromJson("{\"pt_token\":\"pt-web-cinema\","
                + "\"relate_users\":[{\"type\":1,\"accName\":\"13812345678\"}]}", PTUser.class);
        // Seconds are taken before the save, so the URL's t can be bounded from below.
        long before = System.currentTimeMillis() / 1000;
        AccountManager2.getInstance().saveUser(user);
        // The URL is loaded only after saveUser, so the page reacts to the user being saved.
        String url = shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
        // The signed part is everything between "?" and "&sign=". Its keys are in alphabetical
        // order, and agent_id, cinema_id, movie_id and sche_id are empty.
        String query = url.substring(url.indexOf('?') + 1, url.indexOf("&sign="));
        assertTrue(query, query.matches("agent_id=&cinema_id=&mobile=13812345678&movie_id=&sche_id="
                + "&t=\\d+&trader=trader&uid=13812345678&url_id=1001"));
        long t = Long.parseLong(query.replaceAll(".*&t=(\\d+)&.*", "$1"));
        assertTrue(t >= before && t <= System.currentTimeMillis() / 1000);
        // The sign is the upper-case MD5 of exactly that query text, so any change to the order or
        // values of its keys changes the sign.
        assertTrue(url.endsWith("&sign=" + Md5Digest.hashMd5(query).toUpperCase()));
        assertEquals("Web cinema", web.getTitle().toString());
    }
}
