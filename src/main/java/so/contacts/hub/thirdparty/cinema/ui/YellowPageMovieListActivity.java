/*
 * Builds the movie hub screen from a city label, two tabs and two list fragments that share one
 * container, with only one fragment shown at a time. The city comes from SelectedCity at start. A
 * picker result with request code 1 arrives in onActivityResult, and a location fix arrives as
 * handler message 1 from LocatedCityListener. A city that is applied ends in changeCity, which
 * stores the city and makes the movie list reload and the cinema list reset its dialogs. The
 * fragments are created once and, after the activity is recreated, found again by their tags.
 */
package so.contacts.hub.thirdparty.cinema.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import so.contacts.hub.R;
import so.contacts.hub.remind.BaseRemindActivity;
import so.contacts.hub.thirdparty.cinema.utils.CinemaUtils;
import so.contacts.hub.thirdparty.cinema.utils.SelectedCity;
import so.contacts.hub.widget.CommonDialog;
import so.contacts.hub.widget.CommonDialogFactory;
import so.dratavia.findplug.LBSServiceGaode;

/**
 * The movie hub: the movies showing and the cinemas of the selected city, one tab each. The city
 * is picked from the city list; when the device is located in another city, the user is asked
 * whether to switch to it.
 */
public class YellowPageMovieListActivity extends BaseRemindActivity implements View.OnClickListener {

    /** The providers' info the hub was opened with, handed on to the movie screens. */
    String cpInfo;

    /**
     * Set in onCreate, either newly made or found by tag; changeCity and the tab clicks rely on
     * both being non-null.
     */
    private MovieListFragment movieFragment;
    private CinemaListFragment cinemaFragment;
    private TextView cityView;
    /**
     * Created once per activity, and its queue is cleared in onDestroy.
     */
    final Handler handler = new CityChangeHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_hub);
        // Null when the intent carried no "CpInfoParams" extra.
        cpInfo = getIntent().getStringExtra("CpInfoParams");
        // mTitleContent comes from the base activity; when it is empty, the default hub title is
        // used.
        setTitle(TextUtils.isEmpty(mTitleContent) ? getString(R.string.movie_hub_title) : mTitleContent);
        findViewById(R.id.back_arrow).setOnClickListener(this);
        cityView = (TextView) findViewById(R.id.movie_hub_city);
        // Shows the stored city or, if none was stored, the app's current city, as
        // SelectedCity.getCityName decides.
        cityView.setText(SelectedCity.getInstance().getCityName());
        cityView.setOnClickListener(new CitySelectClickListener(this));
        findViewById(R.id.movie_hub_tab_movies).setOnClickListener(this);
        findViewById(R.id.movie_hub_tab_cinemas).setOnClickListener(this);

        // Fragments are created only on a fresh start, because after recreation the fragment
        // manager has already restored them and adding them again would stack duplicates.
        if (savedInstanceState == null) {
            movieFragment = new MovieListFragment();
            cinemaFragment = new CinemaListFragment();
            // Both fragments are added to one container and the cinema one is hidden, so switching
            // tabs only shows and hides them and their state is kept.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.movie_hub_content, movieFragment, "movie_hub_movies")
                    .add(R.id.movie_hub_content, cinemaFragment, "movie_hub_cinemas")
                    .hide(cinemaFragment).commit();
        } else {
            // These tags must match the ones used in add above; a mismatch leaves the field null.
            movieFragment = (MovieListFragment) getSupportFragmentManager()
                    .findFragmentByTag("movie_hub_movies");
            cinemaFragment = (CinemaListFragment) getSupportFragmentManager()
                    .findFragmentByTag("movie_hub_cinemas");
        }
        // Starts location with a new listener on each creation; the listener reports back only
        // through handler.
        LBSServiceGaode.process_activate(this, new LocatedCityListener(this));
    }

    /**
     * Asks whether to show the city the device is in.
     */
    public void showChangeCityDialog(String cityName) {
        CommonDialog dialog = CommonDialogFactory.getOkCancelCommonDialog(this);
        dialog.setTitle(R.string.movie_hub_city_title);
        dialog.setMessage(getString(R.string.movie_hub_city_message, cityName));
        // Only the OK listener is given the city; both listeners receive this dialog.
        dialog.setOkButtonClickListener(new CityConfirmClickListener(this, dialog, cityName));
        dialog.setCancelButtonClickListener(new DismissDialogClickListener2(this, dialog));
        // Stored in the base activity's commonDialog field, replacing any dialog stored there
        // before.
        commonDialog = dialog;
        dialog.show();
    }

    /**
     * Shows the movies and cinemas of the city.
     */
    public void changeCity(String cityName) {
        // The city is stored first, so anything that reads the selected city afterwards, such as
        // the movie reload, sees the new one.
        CinemaUtils.updateCity(cityName);
        cityView.setText(cityName);
        movieFragment.loadMovies();
        // The cinema list is not reloaded here; only its dialogs are reset.
        cinemaFragment.resetDialogs();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Needs request code 1, an OK result and a non-empty cityName; anything else, such as a
        // cancelled picker, leaves the city as it is.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null
                && !TextUtils.isEmpty(data.getStringExtra("cityName"))) {
            changeCity(data.getStringExtra("cityName"));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.back_arrow:
            finish();
            break;
        case R.id.movie_hub_tab_movies:
            showTab(movieFragment, cinemaFragment, v);
            break;
        case R.id.movie_hub_tab_cinemas:
            showTab(cinemaFragment, movieFragment, v);
            break;
        default:
            break;
        }
    }

    /**
     * Marks exactly one tab view as selected by comparing its id with the tapped tab, then shows
     * one fragment and hides the other in a single transaction.
     */
    private void showTab(Fragment shown, Fragment hidden, View tab) {
        findViewById(R.id.movie_hub_tab_movies).setSelected(tab.getId() == R.id.movie_hub_tab_movies);
        findViewById(R.id.movie_hub_tab_cinemas).setSelected(tab.getId() == R.id.movie_hub_tab_cinemas);
        // commit is asynchronous, so the switch appears once the fragment manager runs the
        // transaction.
        getSupportFragmentManager().beginTransaction().show(shown).hide(hidden).commit();
    }

    @Override
    protected void onDestroy() {
        // Drops queued messages, such as a located city that arrived late, so none is handled
        // after destruction.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
