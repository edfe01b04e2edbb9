/*
 * Tests the movie hub, from the home grid's "Movies" service through a movie's details, its
 * stills, the cinemas showing it and the city's cinemas. It then changes city: first to one with
 * no movies, where the list is hidden, and then to one with movies, where the list shows again.
 * Finally it opens the hub a second time with the same intent. Because the kept city differs from
 * the located one, the hub asks whether to switch back, and agreeing sets the located city.
 */
package so.contacts.hub.thirdparty.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.Callable;

import so.contacts.hub.R;
import so.contacts.hub.TestSupport;
import so.contacts.hub.cms.bean.FunView;
import so.contacts.hub.thirdparty.cinema.resp.MovieListResp;
import so.contacts.hub.thirdparty.cinema.ui.CinemaListActivity;
import so.contacts.hub.thirdparty.cinema.ui.MovieDetailActivity;
import so.contacts.hub.thirdparty.cinema.ui.MovieStillsShowActivity;
import so.contacts.hub.thirdparty.cinema.ui.YellowPageMovieListActivity;
import so.contacts.hub.ui.yellowpage.YellowPageCitySelectActivity;
import so.contacts.hub.widget.CustomListView;
import so.contacts.hub.widget.MyGridView;

/**
 * The movies service of the home grid opens the movie hub: the city's movies, a movie's details
 * and stills, the cinemas showing it, and the city's cinemas; a city picked, or the one the device
 * is in, shows that city's movies, also after a city with none.
 */
@RunWith(RobolectricTestRunner.class)
public class MovieHubTest {

    @Test
    public void moviesServiceOpensTheHubAndAMoviesDetails() throws Exception {
        TestSupport.startStandIns("Beijing", 39.90, 116.40);
        Activity home = TestSupport.launch();
        shadowOf(home).getNextStartedActivity();
        HeaderViewListAdapter page = (HeaderViewListAdapter) ((CustomListView) home
                .findViewById(R.id.yp_services_list)).getAdapter();
        final MyGridView grid = TestSupport.header(page, MyGridView.class);
        // The grid's adapter fills asynchronously, so the test polls before searching it by name.
        TestSupport.waitFor("the services", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return grid.getAdapter() != null && grid.getAdapter().getCount() > 0;
            }
        });
        int movies = -1;
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // The loop does not stop at a match, so the last item named "Movies" is the one
            // tapped.
            if ("Movies".equals(((FunView) grid.getAdapter().getItem(i)).getName())) {
                movies = i;
            }
        }
        grid.performItemClick(grid.getChildAt(movies), movies, 0);
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(YellowPageMovieListActivity.class.getName(), opened.getComponent().getClassName());

        final YellowPageMovieListActivity hub = Robolectric.buildActivity(YellowPageMovieListActivity.class, opened)
                .setup().get();
        assertEquals("Movies", hub.getTitle().toString());
        assertEquals("Beijing", ((TextView) hub.findViewById(R.id.movie_hub_city)).getText().toString());
        final ListView list = (ListView) hub.findViewById(R.id.listView);
        TestSupport.waitFor("the movies", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Four rows means the three movies have loaded, with position 0 holding no movie.
                return list.getAdapter().getCount() == 4;
            }
        });
        // Position 1 is the first movie, "The Long Night", which has id 101.
        MovieListResp.Movie first = (MovieListResp.Movie) list.getAdapter().getItem(1);
        assertEquals("The Long Night", first.getMoviename());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("8.6 points", ((TextView) row.findViewById(R.id.movie_score)).getText().toString());

        list.performItemClick(row, 1, 0);
        Intent detailIntent = shadowOf(hub).getNextStartedActivity();
        assertEquals(MovieDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        assertTrue(detailIntent.getStringExtra("CpInfoParams").contains("TicketHub"));
        final MovieDetailActivity detail = Robolectric.buildActivity(MovieDetailActivity.class, detailIntent)
                .setup().get();
        assertEquals("The Long Night", ((TextView) detail.findViewById(R.id.top_back_title)).getText().toString());
        // The bottom text lists the ticket sellers joined by "、".
        assertEquals("Tickets sold by TicketHub、CityTix",
                ((TextView) detail.findViewById(R.id.list_bottom_text)).getText().toString());
        // The genre, synopsis and stills load after the screen opens, and the stills group becomes
        // visible once they have arrived.
        TestSupport.waitFor("the movie's details", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return detail.findViewById(R.id.stills_group).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("Genre: Drama,Thriller,Mystery",
                ((TextView) detail.findViewById(R.id.movie_category)).getText().toString());
        assertTrue(((TextView) detail.findViewById(R.id.movie_synopsis)).getText().toString()
                .startsWith("When the power fails"));

        AdapterView<?> stills = (AdapterView<?>) detail.findViewById(R.id.stills_list);
        assertEquals(3, stills.getAdapter().getCount());
        stills.performItemClick(null, 1, 1);
        Intent stillsIntent = shadowOf(detail).getNextStartedActivity();
        assertEquals(MovieStillsShowActivity.class.getName(), stillsIntent.getComponent().getClassName());
        Activity viewer = Robolectric.buildActivity(MovieStillsShowActivity.class, stillsIntent).setup().get();
        // Opening still 1 shows "2/3", because the index is shown counting from 1. Moving the
        // pager to item 2 shows "3/3".
        assertEquals("2/3", ((TextView) viewer.findViewById(R.id.pager_index)).getText().toString());
        ((ViewPager) viewer.findViewById(R.id.image_pager)).setCurrentItem(2);
        assertEquals("3/3", ((TextView) viewer.findViewById(R.id.pager_index)).getText().toString());

        // "Buy tickets" passes the movie's id and name on to the cinema list.
        detail.findViewById(R.id.to_booking_button).performClick();
        Intent cinemas = shadowOf(detail).getNextStartedActivity();
        assertEquals(CinemaListActivity.class.getName(), cinemas.getComponent().getClassName());
        assertEquals(101L, cinemas.getLongExtra("movieid", 0));
        assertEquals("The Long Night", cinemas.getStringExtra("movie_name"));

        // The cinema tab shows the city's cinemas in a list of its own. Polling stops once it is
        // shown and has more than four rows.
        hub.findViewById(R.id.movie_hub_tab_cinemas).performClick();
        final ListView cityCinemas = (ListView) hub.findViewById(R.id.lv_cinema);
        TestSupport.waitFor("the city's cinemas", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return cityCinemas.isShown() && cityCinemas.getAdapter().getCount() > 4;
            }
        });

        hub.findViewById(R.id.movie_hub_city).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(hub).getNextStartedActivityForResult();
        assertEquals(YellowPageCitySelectActivity.class.getName(), pick.intent.getComponent().getClassName());
        // The picked city comes back as the "cityName" extra of an OK result.
        shadowOf(hub).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("cityName", "Lhasa"));
        TestSupport.waitFor("no movies in Lhasa", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A city with no movies hides the movie list entirely, rather than leaving it
                // empty.
                return list.getVisibility() == View.GONE;
            }
        });
        hub.findViewById(R.id.movie_hub_city).performClick();
        pick = shadowOf(hub).getNextStartedActivityForResult();
        shadowOf(hub).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("cityName", "Shanghai"));
        assertEquals("Shanghai", ((TextView) hub.findViewById(R.id.movie_hub_city)).getText().toString());
        TestSupport.waitFor("Shanghai's movies", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Two rows means Shanghai's single movie at position 1 plus the row at position 0.
                // The list is visible again after the empty city.
                return list.getAdapter().getCount() == 2;
            }
        });
        assertEquals("Iron Harbor", ((MovieListResp.Movie) list.getAdapter().getItem(1)).getMoviename());
        assertEquals(View.VISIBLE, list.getVisibility());

        // A second hub is built from the same intent. Shanghai, the city chosen last, differs from
        // the located Beijing, so this hub asks whether to switch.
        final YellowPageMovieListActivity again = Robolectric.buildActivity(YellowPageMovieListActivity.class, opened)
                .setup().get();
        TestSupport.waitFor("the question to switch to the located city", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return again.commonDialog != null && again.commonDialog.isShowing();
            }
        });
        assertEquals("You are in Beijing. Show its movies and cinemas?",
                again.commonDialog.getMessageTextView().getText().toString());
        // Agreeing sets Beijing as the hub's city at once.
        again.commonDialog.getOkButton().performClick();
        assertEquals("Beijing", ((TextView) again.findViewById(R.id.movie_hub_city)).getText().toString());
    }
}
