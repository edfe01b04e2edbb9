/*
 * Shows one cinema's screenings: a gallery of movies at the top, a row of date buttons for the
 * selected movie, that day's showtimes as list rows, and the cinema's tickets in a list footer.
 * Control runs as a chain: setMovies fills the gallery and selects a start movie, selection calls
 * showMovie, which loads play dates, and showDateButtons clicks one date button so its listener
 * loads showtimes, ending in showShowtimes. Play dates and showtimes are first looked up in two
 * caches keyed by movie id, and each step clears the shown showtimes and passes the earlier task
 * to cancelParserTask so an older response does not mix with the new choice. The selected movie's
 * poster, blurred, becomes the gallery background.
 */
package so.contacts.hub.thirdparty.cinema.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.util.LongSparseArray;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.imageloader.ImageLoadCallback;
import com.imageloader.ImageLoader;
import com.imageloader.builder.ImageLoaderBuilder;
import so.contacts.hub.R;
import so.contacts.hub.core.Config;
import so.contacts.hub.parser.net.ParserTask;
import so.contacts.hub.remind.BaseRemindActivity;
import so.contacts.hub.thirdparty.cinema.adapter.CinemaListAdapter2;
import so.contacts.hub.thirdparty.cinema.adapter.TicketAdapter;
import so.contacts.hub.thirdparty.cinema.utils.ImageUtils;
import so.contacts.hub.thirdparty.cinema.utils.SelectedCity;
import so.contacts.hub.thirdparty.cinema.core.CinemaRequestParams;
import so.contacts.hub.thirdparty.cinema.resp.MovieDetailResp;
import so.contacts.hub.thirdparty.cinema.resp.MovieListResp;
import so.contacts.hub.thirdparty.cinema.resp.MovieListResp.Movie;
import so.contacts.hub.thirdparty.cinema.resp.OpenPlayListResp;
import so.contacts.hub.thirdparty.cinema.resp.PlayDate;
import so.contacts.hub.thirdparty.cinema.resp.PlayDateResp;
import so.contacts.hub.thirdparty.cinema.resp.Showtime;
import so.contacts.hub.util.ActivityStack;
import so.contacts.hub.util.AmountCalculator;
import so.contacts.hub.util.AnalyticsUtil;
import so.contacts.hub.util.CommonUtils;
import so.contacts.hub.util.DateUtil;
import so.contacts.hub.util.MapUtil;
import so.contacts.hub.util.ScreenUtil;
import so.contacts.hub.util.ToastUtil;
import so.contacts.hub.widget.CommEmptyView;
import so.contacts.hub.widget.CommEmptyView.EmptyViewClickCallback;
import so.contacts.hub.widget.MyListView;
import so.contacts.hub.yellow.data.Voucher;
import so.contacts.hub.yellow.data.Voucher.VoucherScope;

/**
 * 开放平台（第三方）排片界面
 */
public class OpenPlayListActivity extends BaseRemindActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener, ImageLoadCallback,
        EmptyViewClickCallback {

    /**
     * Cinema identity and location, filled in onCreate from either the click-params JSON or the
     * intent extras; a latitude or longitude of 0 is read as unknown by the navigation button.
     */
    String cinemaName;
    private String cinemaAddress;
    private double cinemaLat;
    private double cinemaLng;
    private String cityName;
    private long cinemaId;
    private long movieId;
    private String movieName;

    /**
     * Backs the main list's rows; the header and footers are added around it in initViews.
     */
    CinemaListAdapter2 showtimeAdapter;
    CommEmptyView emptyView;
    private LinearLayout dateButtonContainer;
    private CommEmptyView showtimeEmptyView;

    /**
     * Produces and parses the "yyyy-MM-dd" strings used as date-button tags and cache keys, and is
     * used by getToday to drop the time of day.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Chinese month-day labels for date buttons; the weekday variant below is used only for dates
     * three to five days out.
     */
    private SimpleDateFormat monthDayFormat = new SimpleDateFormat("M月d日",
            Locale.CHINA);
    private SimpleDateFormat weekDayFormat = new SimpleDateFormat("EEE M月d日",
            Locale.CHINA);

    private ParserTask movieListTask;
    private ParserTask playDateTask;
    private ParserTask showtimeTask;
    private ParserTask ticketTask;

    /**
     * Showtimes keyed first by movie id, then by the date string, so loadShowtimes can skip the
     * request for a movie and day already seen; both caches are cleared in onDestroy.
     */
    LongSparseArray<HashMap<String, List<Showtime>>> showtimeCache = new LongSparseArray<HashMap<String, List<Showtime>>>();
    LongSparseArray<List<PlayDate>> playDateCache = new LongSparseArray<List<PlayDate>>();

    private View ticketFooter = null;
    private View showtimeHeader = null;
    TicketAdapter ticketAdapter;
    Gallery movieGallery;
    MovieGalleryAdapter movieGalleryAdapter;
    /**
     * Tag of the last date button clicked; it survives a movie change so showDateButtons can
     * reselect the same day for the next movie when that day is offered.
     */
    String selectedDate;
    /**
     * Movie currently selected in the gallery; it stays null until the first selection, and the
     * details button, the seat screen and the retry handler all read it.
     */
    MovieListResp.Movie movie;
    ImageLoader imageLoader;
    private TextView movieNameView;
    private TextView movieMarkView;
    /**
     * Consecutive failed poster loads for the current movie; reset on success and on each new
     * selection, and it caps retries in fillDataInView.
     */
    private int imageLoadFailures;

    /**
     * Read by showTicketFooter and showNoData to decide whether the ticket footer or the
     * empty-showtime hint is shown.
     */
    boolean hasTicketData = false;

    @Override
    protected boolean needReset() {
        // Always answers true to the base remind activity.
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passes this screen to ActivityStack.finishDuplicates before the layout is built.
        ActivityStack.getInstance().finishDuplicates(this);
        setContentView(R.layout.cinema_activity_open_playlist);
        if (getIntent() != null) {
            // Two input formats are accepted: a JSON string in mClickParams with keys such as
            // cinema_id and movie_id, or plain intent extras whose keys differ ("movieid",
            // "cityname"). The movie name always comes from the extras.
            if (!TextUtils.isEmpty(mClickParams)) {
                try {
                    JSONObject json = new JSONObject(mClickParams);
                    // optLong and optDouble fall back to 0 for a missing key, so an absent id or
                    // coordinate reads the same as 0.
                    cinemaId = json.optLong("cinema_id");
                    movieId = json.optLong("movie_id");
                    cinemaName = json.optString("cinema_name");
                    cinemaAddress = json.optString("cinema_address");
                    cinemaLat = json.optDouble("cinema_lat", 0);
                    cinemaLng = json.optDouble("cinema_lng", 0);
                    cityName = json.optString("city_name");
                    movieName = getIntent().getStringExtra("movie_name");
                    if (TextUtils.isEmpty(cityName)) {
                        cityName = SelectedCity.getInstance().getCityName();
                    }
                } catch (Exception e) {

                }
            } else {
                cinemaId = getIntent().getLongExtra("cinema_id", 0);
                movieId = getIntent().getLongExtra("movieid", 0);
                cinemaName = getIntent().getStringExtra("cinema_name");
                cinemaAddress = getIntent().getStringExtra("cinema_address");
                cinemaLat = getIntent().getDoubleExtra("cinema_lat", 0);
                cinemaLng = getIntent().getDoubleExtra("cinema_lng", 0);
                cityName = getIntent().getStringExtra("cityname");
                movieName = getIntent().getStringExtra("movie_name");
                // An empty city falls back to the app's currently selected city before any request
                // is built.
                if (TextUtils.isEmpty(cityName)) {
                    cityName = SelectedCity.getInstance().getCityName();
                }
            }
        }

        // Must run after the fields are read, because initViews writes the cinema name and address
        // into the header and starts requests with cinemaId and cityName.
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Pending requests are handed to cancelParserTask before the caches they feed are cleared.
        cancelParserTask(movieListTask);
        cancelParserTask(playDateTask);
        cancelParserTask(showtimeTask);
        showtimeCache.clear();
        playDateCache.clear();
        super.onDestroy();
        // Gallery posters and the blurred background are bitmaps, so they are recycled explicitly
        // here after the activity's own teardown.
        if (movieGalleryAdapter != null) {
            movieGalleryAdapter.recycleImages();
        }
        imageLoader.release();
        if (blurredBitmap != null && !blurredBitmap.isRecycled()) {
            blurredBitmap.recycle();
            blurredBitmap = null;
        }
    }

    /**
     * 查找影片在电影列表中的序号
     * 
     * @param movies
     *            电影列表
     * @param mid
     *            影片id
     * @param name
     *            影片名称
     */
    private int findMoviePosition(List<Movie> movies, long mid, String name) {
        // Matching is by id first, then by exact name, then falls back to the first item. Example:
        // if no movie has id 42 but the third is named like movieName, the result is 2. An empty
        // list also yields 0.
        int index = -1;
        int size = movies.size();
        for (int i = 0; i < size; i++) {
            if (movies.get(i).getMovieid() == mid) {
                index = i;
                break;
            }
        }
        if (index == -1 && !TextUtils.isEmpty(name)) {
            int len = movies.size();
            for (int i = 0; i < len; i++) {
                Movie movie = movies.get(i);
                if (!TextUtils.isEmpty(movie.getMoviename())
                        && movie.getMoviename().equals(name)) {
                    index = i;
                    break;
                }
            }
        }
        if (index == -1) {
            index = 0;
        }
        return index;
    }

    /**
     * 格式化日期按钮上显示的日期
     * 
     * @param today
     *            今天的日期对象
     * @param sdate
     *            字符串形式的日期
     */
    private String formatPlayDate(Calendar today, String sdate) {
        // Returns null if sdate cannot be parsed with "yyyy-MM-dd"; the exception is only printed.
        String formatString = null;
        try {
            Calendar date = Calendar.getInstance();
            date.setTime(dateFormat.parse(sdate));
            // The label depends on this difference: 0, 1 and 2 get the today, tomorrow and
            // day-after strings with month and day; 3 to 5 get the weekday form; any other value,
            // including a negative one, gets month and day only. Example: a difference of 4 yields
            // the "EEE M月d日" form.
            int diff = DateUtil.daysBetween(today.getTime(), date.getTime());
            if (diff == 0) {
                // 今天
                formatString = getString(R.string.cinema_playdate_today,
                        monthDayFormat.format(date.getTime()));
            } else if (diff == 1) {
                // 明天
                formatString = getString(R.string.cinema_playdate_tomorrow,
                        monthDayFormat.format(date.getTime()));
            } else if (diff == 2) {
                // 后天
                formatString = getString(R.string.cinema_playdate_the_day_after,
                        monthDayFormat.format(date.getTime()));
            } else if (diff > 2 && diff < 6) {
                // 周几
                formatString = weekDayFormat.format(date.getTime());
            } else {
                formatString = monthDayFormat.format(date.getTime());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formatString;
    }

    private void initViews() {
        // The first voucher returned for the movie scope gives a money amount used as the discount
        // in both the showtime and ticket adapters; with no voucher the discount is 0.
        List<Voucher> vouchers = Config.getDatabaseHelper().getVoucherDao()
                .queryVouchersByScope(VoucherScope.Movie, 0, 0, 1);
        final float discount = (vouchers != null && !vouchers.isEmpty()) ? vouchers
                .get(0).money : 0;
        final View goBack = findViewById(R.id.btn_back);
        goBack.setOnClickListener(this);
        setTitle(R.string.cinema_playlist_title);

        ListView sourceListView = (ListView) findViewById(R.id.list_source);
        sourceListView.setOnItemClickListener(this);

        showtimeAdapter = new CinemaListAdapter2(discount);
        emptyView = (CommEmptyView) findViewById(R.id.emptyView);
        emptyView.setClickCallback(this);
        emptyView.setBindview(sourceListView);

        View headerView = View.inflate(this, R.layout.cinema_header_openplaylist,
                null);
        // The header is added as not selectable, so it sits above the showtime rows without taking
        // clicks.
        sourceListView.addHeaderView(headerView, null, false);

        int padding = getResources()
                .getDimensionPixelOffset(R.dimen.cinema_list_padding);

        showtimeHeader = headerView.findViewById(R.id.showtime_header);
        movieNameView = (TextView) headerView.findViewById(R.id.movie_name);
        movieMarkView = (TextView) headerView.findViewById(R.id.movie_mark);

        ((TextView) headerView.findViewById(R.id.cinema_name))
                .setText(cinemaName);
        if (TextUtils.isEmpty(cinemaAddress)) {
            headerView.findViewById(R.id.cinema_address).setVisibility(View.GONE);
        } else {
            ((TextView) headerView.findViewById(R.id.cinema_address))
                    .setText(cinemaAddress);
        }
        headerView.findViewById(R.id.navigation_to_cinema)
                .setOnClickListener(this);
        headerView.findViewById(R.id.details_of_movie).setOnClickListener(this);
        dateButtonContainer = (LinearLayout) headerView
                .findViewById(R.id.btn_date_group);
        showtimeEmptyView = (CommEmptyView) headerView
                .findViewById(R.id.showtime_empty_view);
        showtimeEmptyView.setClickCallback(this);

        ticketFooter = View.inflate(this, R.layout.cinema_footer_openplaylist,
                null);
        MyListView ticketListView = (MyListView) ticketFooter
                .findViewById(R.id.ticket_list);
        // The ticket list lives inside a footer of the main list, so its own item clicks go to a
        // separate listener.
        ticketListView.setOnItemClickListener(new CommticketOrderItemClickListener(this));
        ticketAdapter = new TicketAdapter(discount);
        ticketListView.setAdapter(ticketAdapter);
        // Footer order sets screen order: the ticket footer comes first, then the bottom
        // source-text footer.
        sourceListView.addFooterView(ticketFooter, null, false);

        View footerView = View.inflate(this, R.layout.chongqing_actor_bottom,
                null);
        footerView.setPadding(padding,
                CommonUtils.dipToPx(this, 60),
                padding,
                CommonUtils.dipToPx(this, 16));
        sourceListView.addFooterView(footerView, null, false);

        // Header and footers are added before setAdapter.
        sourceListView.setAdapter(showtimeAdapter);

        // The activity loader fetches only the blurred background; the gallery adapter gets its
        // own loader.
        imageLoader = new ImageLoaderBuilder(this).build();
        movieGalleryAdapter = new MovieGalleryAdapter(this,
                new ArrayList<Movie>(), new ImageLoaderBuilder(this)
                        .build());
        movieGallery = (Gallery) findViewById(R.id.movie_gallery);
        movieGallery.setAdapter(movieGalleryAdapter);
        movieGallery.setSpacing(CommonUtils.dipToPx(this, 15));
        movieGallery.setGravity(Gravity.TOP);
        movieGallery.setUnselectedAlpha(0.5f);
        // Tickets and the movie list are requested in parallel, and whether tickets exist decides
        // later what is shown when a day has no showtimes.
        loadTickets();
        loadMovies();

        // bottom模版处理
        TextView mBottomTemplate = (TextView) findViewById(R.id.cinema_bottom_source_text);
        // The bottom text comes from a template in which "#" is replaced by all provider names
        // joined with "、". Example: providers A and B give "A、B". Any JSON error leaves the
        // layout's default text.
        String param = getIntent().getStringExtra("CpInfoParams");
        if (!TextUtils.isEmpty(param)) {
            try {
                JSONObject proidersInfo = new JSONObject(param);
                String template = proidersInfo.getString("bottom_template");
                JSONArray cplist = proidersInfo.getJSONArray("cplist");
                StringBuilder provider = new StringBuilder();
                int l = cplist.length();
                for (int i = 0; i < l; i++) {
                    JSONObject cpInfo = cplist.getJSONObject(i);
                    provider.append(cpInfo.getString("provider")).append("、");
                }
                // Each name is followed by a one-character separator, so deleting the last
                // character removes only the trailing "、"; an empty provider list is left empty.
                if(provider.length()>0){
                    provider.deleteCharAt(provider.length()-1);
                }
                String bottomStr = template.replace("#", provider.toString());

                if(!TextUtils.isEmpty(bottomStr)){
                    mBottomTemplate.setText(bottomStr);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 加载影片上映日期
     * 
     * @param cid
     *            cinema's id
     * @param cname
     *            cinema's name
     * @param mid
     *            movie's id
     * @param mname
     *            movie's name
     */
    private void loadPlayDates(long cid, String cname, long mid, String mname) {

        // Showtimes of the previously selected movie are removed and both pending tasks are passed
        // to cancelParserTask before anything new is shown.
        clearShowtimes();
        cancelParserTask(showtimeTask);
        cancelParserTask(playDateTask);

        // A cached list for this movie is shown straight away, and no request is made.
        List<PlayDate> playdates = playDateCache.get(mid);
        if (playdates != null) {
            showDateButtons(playdates);
            return;
        }

        Map<String, String> params = CinemaRequestParams.playDateParams(cid, cname, mid,
                mname);
        // The movie id travels with the request callback, tying its response to this movie.
        playDateTask = new ScheduleCallback(this,
                "http://biz.service.example/movie/playdate",
                params, PlayDateResp.class, this, showtimeEmptyView, mid);
        playDateTask.execute();
    }

    /**
     * 加载电影某一天的排期信息
     * 
     * @param mid
     *            movie's id
     * @param mname
     *            movie's name
     * @param date
     *            string format date
     */
    void loadShowtimes(long mid, String mname, String date) {

        // Only the showtime task is passed to cancelParserTask here; the play-date task belongs to
        // the movie and is left alone when just the day changes.
        clearShowtimes();
        cancelParserTask(showtimeTask);

        // The cache is keyed by movie id, then by the date tag; a hit requires both levels.
        HashMap<String, List<Showtime>> cached = showtimeCache.get(mid);
        if (cached != null) {
            List<Showtime> list = cached.get(date);
            if (list != null) {
                showShowtimes(list);
                return;
            }
        }

        Map<String, String> params = CinemaRequestParams.showtimeParams(date, cinemaId,
                cinemaName, mid, mname);
        showtimeTask = new DetailCallback(this, "http://biz.service.example/movie/showtime", params,
                MovieDetailResp.class, this, showtimeEmptyView, date, mid);
        showtimeTask.execute();
    }

    /**
     * Returns a new list holding only dates on or after today's midnight, in the original order;
     * entries with no date are dropped, and a null or empty input gives an empty list.
     */
    final List<PlayDate> filterFutureDates(List<PlayDate> allDates) {
        List<PlayDate> dates = new ArrayList<PlayDate>();
        if (allDates != null && !allDates.isEmpty()) {
            Calendar today = getToday();
            int size = allDates.size();
            for (int i = 0; i < size; i++) {
                PlayDate playDate = allDates.get(i);
                Date date = playDate.getDate();
                // today has its time set to midnight by getToday, so a play date earlier on the
                // same day is still kept.
                if (date != null && !date.before(today.getTime())) {
                    dates.add(playDate);
                }
            }
        }
        return dates;
    }

    /**
     * 选中被点击的日期按钮，取消同组其他按钮的选中状态
     * 
     * @param button
     *            按钮
     */
    void selectDateButton(View button) {
        if (button != null) {
            // Assumes the button sits directly in a ViewGroup; its siblings are the other date
            // buttons, and exactly this one ends up selected.
            ViewGroup parentView = (ViewGroup) button.getParent();
            int len = parentView.getChildCount();
            for (int i = 0; i < len; i++) {
                View v = parentView.getChildAt(i);
                // 同一个对象的引用
                if (v == button) {
                    v.setSelected(true);
                } else {
                    v.setSelected(false);
                }
            }
        }
    }

    /**
     * Runs its body only once per activity: footer visibility is set from hasTicketData on the
     * first call, and later calls do nothing.
     */
    final void showTicketFooter() {
        if (!footerShown) {
            if (hasTicketData) {
                ticketFooter.setVisibility(View.VISIBLE);
                ticketAdapter.notifyDataSetChanged();
            } else {
                ticketFooter.setVisibility(View.GONE);
            }
            footerShown = true;
        }
    }

    private boolean footerShown = false;

    /**
     * One shared listener for every date button; it reads the date from the clicked view's tag.
     */
    private View.OnClickListener dateClickListener = new PlayListClickListener(this);

    void setMovies(List<Movie> movies) {
        // Movies are appended to the gallery's existing list, not swapped in.
        movieGalleryAdapter.getMovies().addAll(movies);
        movieGalleryAdapter.notifyDataSetChanged();
        int initPosition = findMoviePosition(movies, movieId, movieName);
        // The listener is attached before setSelection so the initial selection reaches
        // MovieSelectListener, which starts the play-date load.
        movieGallery.setOnItemSelectedListener(new MovieSelectListener(this));
        movieGallery.setSelection(initPosition);
    }

    void showMovie(Movie movie) {
        this.movie = movie;
        // Passes the movie's length to the showtime adapter.
        showtimeAdapter.setTimeOffset(movie.getLength());
        movieNameView.setText(movie.getMoviename());
        String general = movie.getGeneralmark();
        // A non-empty mark is parsed as a number and put into the mark string; an empty mark is
        // shown as it is.
        if (!TextUtils.isEmpty(general)) {
            general = getString(R.string.cinema_search_movie_mark,
                    "" + AmountCalculator.parseDouble(movie.getGeneralmark()));
        }
        movieMarkView.setText(general);
        // Uses the movie's getId for play dates, while the initial gallery match uses getMovieid.
        loadPlayDates(cinemaId, cinemaName, movie.getId(), movie.getMoviename());
    }

    /**
     * ImageLoader callback for the selected movie's poster; container is the gallery.
     */
    @Override
    public void fillDataInView(Object data, View container) {
        if (data != null && container != null) {
            // On success, the poster is scaled to a quarter of each side, blurred, and cropped to
            // the gallery's size. Example: an 800x1200 poster is blurred at 200x300, then cropped
            // to the gallery's width and height. Only the cropped result is kept, so the
            // intermediate bitmaps are recycled.
            imageLoadFailures = 0;
            int height = container.getHeight();
            int width = container.getWidth();
            Bitmap raw = (Bitmap) data;
            Bitmap bitmap = ImageUtils.scaleBitmap(raw, raw.getWidth() / 4,
                    raw.getHeight() / 4);
            Bitmap blurred = ImageUtils.blurBitmap(bitmap, 2);
            if (blurred != null) {
                Bitmap cropped = ImageUtils
                        .cropBitmap(blurred, width, height);
                // Kept so it can be recycled when another movie is selected or the activity is
                // destroyed.
                blurredBitmap = cropped;
                ScreenUtil.setBackground(container, cropped);
            }
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            if (blurred != null && !blurred.isRecycled()) {
                blurred.recycle();
            }
        } else {
            // Each failure retries while the count is below 5, so at most four retries follow the
            // first failure before loading stops.
            imageLoadFailures++;
            if (imageLoadFailures < 5) {
                imageLoader.loadImage(movie.getLogo(), movieGallery, this);
            }
        }
    }

    private Bitmap blurredBitmap;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_back:
            finish();
            break;
        case R.id.navigation_to_cinema:
            // Both coordinates must be nonzero; otherwise a toast is shown in place of the map.
            if (cinemaLat != 0 && cinemaLng != 0) {
                MapUtil.openMap(cinemaLat, cinemaLng, cinemaAddress,"", this);
            } else {
                ToastUtil.showToast(this, R.string.cinemalat_cinemalng_error);
            }
            break;
        case R.id.details_of_movie: {
            AnalyticsUtil.onEvent(this, "cnt_movie_mdtl");
            Intent i = new Intent(this, MovieDetailActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Passes the selected movie as the "movie_detail" extra.
            i.putExtra("movie_detail", movie);
            startActivity(i);
            break;
        }
        default:
            break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Uses the item from parent's adapter, not showtimeAdapter, because the list's header
        // shifts positions and the wrapping adapter accounts for that.
        Showtime showtime = (Showtime) parent.getAdapter().getItem(position);
        List<Showtime> showtimes = showtimeAdapter.getItems();
        Iterator<Showtime> it = showtimes.iterator();
        // At most one showtime stays selected: the clicked one toggles, so a second click clears
        // it, and all others are cleared. Objects are matched by identity.
        while (it.hasNext()) {
            Showtime st = it.next();
            if (st == showtime) {
                showtime.setSelected(!showtime.isSelected());
            } else {
                st.setSelected(false);
            }
        }
        showtimeAdapter.notifyDataSetChanged();
    }

    /**
     * 进入选座页面
     * 
     * @param cpId
     *            提供方id
     * @param mpId
     *            影片排期id
     * @param cinemaName
     *            影院名称
     */
    public void openSeatSelection(long cpId, long mpId, String cinemaName) {
        // Forwards cinema details, the poster URL of the selected movie and the provider info
        // string to the seat screen.
        AnalyticsUtil.onEvent(this, "cnt_movie_select_seat");
        Intent intent = new Intent(this, CinemaSelectSeatActivity.class);
        intent.putExtra("mpid", mpId);
        intent.putExtra("cinema_name", cinemaName);
        intent.putExtra("movie_photo_url", movie.getLogo());
        intent.putExtra("cinema_address", cinemaAddress);
        intent.putExtra("cpid", cpId);
        intent.putExtra("CpInfoParams", getIntent().getStringExtra("CpInfoParams"));
        startActivity(intent);
    }

    private class PlayListClickListener implements View.OnClickListener {

        private OpenPlayListActivity srcActivity;

        public PlayListClickListener(OpenPlayListActivity act) {
            srcActivity = act;
        }

        @Override
        public void onClick(View v) {
            srcActivity.clearShowtimes();
            String date = (String) v.getTag();
            if (!TextUtils.isEmpty(date)) {
                // show loading dialog
                srcActivity.selectedDate = date;

                srcActivity.showLoadingDialog();
                loadShowtimes(srcActivity.movie.getId(),
                        srcActivity.movie.getMoviename(), date);
            }
            selectDateButton(v);
        }
    }

    private class MovieSelectListener implements AdapterView.OnItemSelectedListener {

        private OpenPlayListActivity srcActivity;

        public MovieSelectListener(OpenPlayListActivity act) {
            srcActivity = act;
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view,
                int position, long id) {
            // Galleries can report the same item again; the identity check avoids reloading the
            // poster and play dates when the movie has not changed.
            Movie obj = (Movie) parent.getAdapter().getItem(position);
            if (srcActivity.movie != obj) {
                // The previous blurred background is recycled before the new poster loads, and the
                // failure count restarts for the new movie.
                if (srcActivity.blurredBitmap != null
                        && !srcActivity.blurredBitmap.isRecycled()) {
                    srcActivity.blurredBitmap.recycle();
                    srcActivity.blurredBitmap = null;
                }
                srcActivity.imageLoadFailures = 0;
                srcActivity.imageLoader.loadImage(obj.getLogo(), movieGallery, srcActivity);
                srcActivity.showMovie(obj);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }

    }

    final void showDateButtons(List<PlayDate> playdates) {
        // Buttons are rebuilt from scratch each time, so earlier selection state is dropped.
        dateButtonContainer.removeAllViews();
        LinearLayout.LayoutParams layoutParams = null;
        final Calendar today = getToday();
        final int size = playdates.size();
        for (int i = 0; i < size; i++) {
            PlayDate playdate = playdates.get(i);
            Button dateButton = new Button(this);
            ScreenUtil.setBackground(dateButton,
                    getResources().getDrawable(
                            R.drawable.cinema_btn_radio_day));
            dateButton.setSingleLine();
            dateButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                    .getDimensionPixelSize(
                            R.dimen.cinema_play_date_text_size));
            dateButton.setTextColor(getResources().getColorStateList(
                    R.color.cinema_day_button_text_style));
            // The tag holds the raw "yyyy-MM-dd" string; the click listener and the reselection
            // loop below compare and load by it.
            dateButton.setTag(playdate.getPlayDate());
            dateButton.setText(formatPlayDate(today, playdate.getPlayDate()));
            dateButton.setOnClickListener(dateClickListener);

            // Each button is 103x40dp with a 9dp gap to its right, except the last.
            layoutParams = new LinearLayout.LayoutParams(
                    CommonUtils.dipToPx(this, 103),
                    CommonUtils.dipToPx(this, 40));
            if (i < size - 1) {
                layoutParams.rightMargin = CommonUtils.dipToPx(this, 9);
            }
            dateButtonContainer.addView(dateButton, layoutParams);
        }
        View buttonToBeClicked = null;
        // The previously chosen day is preferred; otherwise the first button is used. The list
        // must hold at least one entry, since child 0 is clicked when there is no match.
        if (!TextUtils.isEmpty(selectedDate)) {
            int len = dateButtonContainer.getChildCount();
            for (int i = 0; i < len; i++) {
                Button iter = (Button) dateButtonContainer.getChildAt(i);
                if (((String) iter.getTag()).equals(selectedDate)) {
                    buttonToBeClicked = iter;
                    break;
                }
            }
        }
        if (buttonToBeClicked == null) {
            buttonToBeClicked = dateButtonContainer.getChildAt(0);
        }
        // The click runs the shared date listener, which selects the button and loads that day's
        // showtimes.
        buttonToBeClicked.performClick();

    }

    /**
     * 加载影片信息
     */
    private void loadMovies() {
        cancelParserTask(movieListTask);
        // Requests the movies for this cinema and city with a trailing argument of 0.
        Map<String, String> params = CinemaRequestParams.buildListParams(cinemaId,
                cityName, 0);
        movieListTask = new OpenPlayMovieCallback(
                this, "http://biz.service.example/movie/list", params, MovieListResp.class,
                this, emptyView);
        movieListTask.execute();
    }

    final void showShowtimes(List<Showtime> showtimes) {
        showtimeHeader.setVisibility(View.VISIBLE);
        dismissLoadingDialog();
        // The header is shown again first, since showNoData may have hidden it for an earlier day.
        if (showtimes == null || showtimes.isEmpty()) {
            showNoData();
        } else {
            // Rows are appended; the caller cleared the adapter beforehand, so only this day's
            // showtimes remain.
            showtimeAdapter.getItems().addAll(showtimes);
            showtimeEmptyView.gone();
        }
        showtimeAdapter.notifyDataSetChanged();
        // The first showtime result, empty or not, decides ticket-footer visibility.
        showTicketFooter();
    }

    /**
     * Formatting and parsing with the date-only pattern drops the time. Example: a moment at 15:42
     * becomes 00:00 of the same day. On a parse error the current time is kept.
     */
    private Calendar getToday() {
        Calendar today = Calendar.getInstance();
        try {
            today.setTime(dateFormat.parse(dateFormat.format(today.getTime())));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return today;
    }

    private void clearShowtimes() {
        showtimeAdapter.getItems().clear();
        showtimeAdapter.notifyDataSetInvalidated();
    }

    /**
     * 加载影院的票券列表
     */
    private void loadTickets() {
        // No empty view is passed, so a failed ticket load shows no retry state on screen.
        Map<String, String> params = CinemaRequestParams.ticketListParams(cinemaId);
        ticketTask = new OpenPlayListCallback(
                this, "http://biz.service.example/movie/cinema/ticket/list", params, OpenPlayListResp.class, this, null);
        ticketTask.execute();
    }

    final void showNoData() {
        // 有票券数据时隐藏排期区域，否则显示无数据提示
        if (hasTicketData) {
            // With tickets present, the empty showtime area is hidden so the ticket footer follows
            // the header directly.
            showtimeHeader.setVisibility(View.GONE);
        } else {
            showtimeEmptyView.showNodata();
        }
    }

    @Override
    public void onEmptyViewClick(View view) {
        switch (view.getId()) {
        case R.id.emptyView:
            loadMovies();
            break;
        case R.id.showtime_empty_view:
            // Needs a selected movie.
            loadPlayDates(cinemaId, cinemaName, movie.getId(),
                    movie.getMoviename());
            break;
        default:
            break;
        }
    }
}
