package so.contacts.hub.thirdparty.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.imageloader.builder.ImageLoaderBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import so.contacts.hub.R;
import so.contacts.hub.TestSupport;
import so.contacts.hub.account.AccountManager2;
import so.contacts.hub.account.ui.LoginByCaptureActivity;
import so.contacts.hub.core.Config;
import so.contacts.hub.core.PTUser;
import so.contacts.hub.thirdparty.cinema.resp.CinemaListResp;
import so.contacts.hub.thirdparty.cinema.resp.MovieListResp;
import so.contacts.hub.thirdparty.cinema.ui.MovieDetailActivity;
import so.contacts.hub.thirdparty.cinema.ui.OpenPlayListActivity;
import so.contacts.hub.thirdparty.cinema.weiying.YellowPageWeiyinCinemaActivity;
import so.contacts.hub.util.Md5Digest;
import so.contacts.hub.widget.search.SearchViewItemFactory;
import so.contacts.hub.widget.viewitem.ViewItem;
import so.dratavia.findplug.YelloPageItem;
import so.dratavia.findplug.YellowPageItemCinema;
import so.dratavia.findplug.YellowPageItemMovie;

/**
 * The other ways into the cinema screens: search rows of a movie and a cinema, and the partner's
 * web cinema, which signs the user in first.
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
                return Config.getDatabaseHelper().getCmsDataDao().getServiceById(56) != null;
            }
        });
        SearchViewItemFactory factory = new SearchViewItemFactory();
        FrameLayout parent = new FrameLayout(home);

        MovieListResp.Movie movie = Config.mGson.fromJson("{\"id\":102,\"moviename\":\"Paper Kites\","
                + "\"generalmark\":\"7.9\",\"gcedition\":\"3D\",\"director\":\"Kenji Sato\"}", MovieListResp.Movie.class);
        YelloPageItem item = new YellowPageItemMovie(movie);
        View row = row(factory, item, home, parent);
        assertEquals("Paper Kites", ((TextView) row.findViewById(R.id.movie_name)).getText().toString());
        assertEquals("Director: Kenji Sato", ((TextView) row.findViewById(R.id.movie_director)).getText().toString());
        row.performClick();
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(MovieDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(102L, ((MovieListResp.Movie) detail.getSerializableExtra("movie_detail")).getId());
        assertTrue(detail.getStringExtra("CpInfoParams").contains("TicketHub"));

        CinemaListResp.Cinema cinema = Config.mGson.fromJson("{\"id\":3,\"cinemaname\":\"Old Town Theatre\","
                + "\"address\":\"12 Qianmen Street\",\"cityname\":\"Beijing\",\"countyname\":\"Dongcheng\",\"cpcount\":2,"
                + "\"lowestprice\":2900,\"latitude\":39.89,\"longitude\":116.40}", CinemaListResp.Cinema.class);
        item = new YellowPageItemCinema(cinema);
        row = row(factory, item, home, parent);
        assertEquals("¥29 up", ((TextView) row.findViewById(R.id.price)).getText().toString());
        assertEquals("2 sellers", ((TextView) row.findViewById(R.id.cnt_cinema_corp_count)).getText().toString());
        row.performClick();
        Intent schedule = shadowOf(home).getNextStartedActivity();
        assertEquals(OpenPlayListActivity.class.getName(), schedule.getComponent().getClassName());
        assertEquals(3L, schedule.getLongExtra("cinema_id", 0));
        assertEquals("Beijing", schedule.getStringExtra("cityname"));
    }

    @SuppressWarnings("unchecked")
    private static View row(SearchViewItemFactory factory, YelloPageItem item, Activity context, FrameLayout parent) {
        ViewItem<YelloPageItem> viewItem = (ViewItem<YelloPageItem>) factory.createViewItem(item, -1);
        return viewItem.getView(context, item, null, parent, item.getDataType(),
                new ImageLoaderBuilder(context).build());
    }

    @Test
    public void webCinemaSignsInThenLoadsTheSignedPage() throws Exception {
        TestSupport.startStandIns("Beijing", 39.90, 116.40);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YellowPageWeiyinCinemaActivity.class);
        intent.putExtra("title", "Web cinema");
        Activity web = Robolectric.buildActivity(YellowPageWeiyinCinemaActivity.class, intent).setup().get();
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginByCaptureActivity.class.getName(), login.getComponent().getClassName());

        PTUser user = new PTUser();
        user.pt_token = "pt-web-cinema";
        AccountManager2.getInstance().saveUser(user);
        String query = "agent_id=&cinema_id=&mobile=&movie_id=&sche_id=&t=&trader=trader&uid=&url_id=1001";
        assertEquals("http://xxx.m.wepiao.com/cgi/extLogin?" + query + "&sign=" + Md5Digest.hashMd5(query).toUpperCase(),
                shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals("Web cinema", web.getTitle().toString());
    }
}
