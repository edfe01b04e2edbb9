/*
 * Shows a movie's detail screen, taking the movie either from a "movie_id" in the click parameters
 * or from a serialized Movie in the intent. A Movie from the intent is bound at once, and a
 * network request for the full detail is then started. bindDetail fills the header fields only on
 * its first call with non-null data, which detailId records, but refreshes the synopsis and stills
 * on every call. The booking button passes detailId and movieName on to the cinema list. onDestroy
 * cancels the request and releases the image loaders, the stills views and the poster bitmap.
 */
package so.contacts.hub.thirdparty.cinema.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.imageloader.ImageLoader;
import com.imageloader.ImageLoadCallback;
import com.imageloader.builder.ImageLoaderBuilder;

import so.contacts.hub.R;
import so.contacts.hub.parser.net.ParserTask;
import so.contacts.hub.remind.BaseRemindActivity;
import so.contacts.hub.thirdparty.cinema.core.CinemaRequestParams;
import so.contacts.hub.thirdparty.cinema.resp.CinemaResponse;
import so.contacts.hub.thirdparty.cinema.resp.MovieDetailBean;
import so.contacts.hub.thirdparty.cinema.resp.MovieListResp.Movie;
import so.contacts.hub.util.ActivityStack;
import so.contacts.hub.util.AmountCalculator;
import so.contacts.hub.util.AnalyticsUtil;
import so.contacts.hub.util.CommonUtils;
import so.contacts.hub.util.DateUtil;
import so.contacts.hub.util.FieldCopier;
import so.contacts.hub.widget.CommEmptyView;
import so.contacts.hub.widget.CommEmptyView.EmptyViewClickCallback;
import so.contacts.hub.widget.CommGroupView;
import so.contacts.hub.widget.HorizontalListView;

public class MovieDetailActivity extends BaseRemindActivity implements View.OnClickListener,
		ImageLoadCallback, EmptyViewClickCallback {

	private ImageLoader imageLoader;

	private ParserTask parserTask;

	private long detailId;

	MovieStillsAdapter stillsAdapter;

	private long movieId;

	private TextView titleText, subtitleText;

	private ImageView posterImage;

	private RatingBar ratingBar;

	private TextView scoreText;

	private LinearLayout tagsLayout;

	private TextView categoryText;

	private TextView infoText;

	private TextView actorText;

	private TextView releaseDateText;

	private TextView extraInfoText;

	private TextView bookingButton;

	private HorizontalListView stillsList;

	private TextView genreText;

	private TextView languageText;

	private TextView synopsisText;

	private CommEmptyView emptyView;

	private CommGroupView stillsGroup;

	String movieName;

	/**
	 * Wraps the list-item Movie as a MovieDetailBean through FieldCopier, so the intent payload
	 * can go through the same bindDetail path that is used later for the network result.
	 */
	private MovieDetailBean toDetailBean(Movie movie) {
		MovieDetailBean bean = new MovieDetailBean();
		FieldCopier.copyFields(movie, bean);
		return bean;
	}

	private void initViews() {
		stillsGroup = (CommGroupView) findViewById(R.id.stills_group);
		stillsList = (HorizontalListView) findViewById(R.id.stills_list);
		stillsList.setOnItemClickListener(new MovieStillsItemClickListener(this));

		titleText = (TextView) findViewById(R.id.top_back_title);
		subtitleText = (TextView) findViewById(R.id.movie_detail_subtitle);
		posterImage = (ImageView) findViewById(R.id.movie_poster);
		ratingBar = (RatingBar) findViewById(R.id.movie_rating);
		scoreText = (TextView) findViewById(R.id.movie_score);
		tagsLayout = (LinearLayout) findViewById(R.id.tag_layout);
		categoryText = (TextView) findViewById(R.id.movie_category);
		infoText = (TextView) findViewById(R.id.movie_info);
		actorText = (TextView) findViewById(R.id.movie_actor);
		releaseDateText = (TextView) findViewById(R.id.movie_release_date);
		extraInfoText = (TextView) findViewById(R.id.movie_extra_info);
		bookingButton = (TextView) findViewById(R.id.to_booking_button);
		genreText = (TextView) findViewById(R.id.movie_genre);
		languageText = (TextView) findViewById(R.id.movie_language);
		synopsisText = (TextView) findViewById(R.id.movie_synopsis);
		findViewById(R.id.top_back_button).setOnClickListener(this);
		bookingButton.setOnClickListener(this);

		emptyView = (CommEmptyView) findViewById(R.id.empty_view);
		emptyView.setClickCallback(this);
		emptyView.setBindview(synopsisText);
	}

	/**
	 * Cancels any request still in flight before starting a new one, so a retry from the empty
	 * view leaves a single task in parserTask; the callback is given this activity and emptyView
	 * to report into.
	 */
	private void loadDetail(long movieId) {

		// 获取影片详情
		if (parserTask != null) {
			parserTask.cancel();
		}

		Map<String, String> fetchMovieDetailParams = CinemaRequestParams.fetchMovieDetail(movieId);
		parserTask = new MovieDetailCallback(this, "http://biz.ticketapp.example/movie/detail", fetchMovieDetailParams,
				CinemaResponse.class, this, emptyView);
		parserTask.execute();
	}

	/**
	 * Each call appends one more chip with an 8dp right margin to tagsLayout, and nothing removes
	 * earlier chips.
	 */
	private void addTag(String tag, int backgroundRes) {
		TextView textView = (TextView) View.inflate(this, R.layout.movie_filter_sub, null);
		textView.setText(tag);
		textView.setBackgroundResource(backgroundRes);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.rightMargin = CommonUtils.dipToPx(this, 8.0F);
		tagsLayout.addView(textView, params);
	}

	void bindDetail(MovieDetailBean detail) {
		if (detail != null) {	
			// detailId is 0 until the first bind, so this header block runs once; a later call
			// with fresh data only updates the synopsis and the stills below.
			if (detailId == 0) {
				movieName = detail.getName();
				detailId = detail.getId();
				titleText.setText(detail.getName());
				subtitleText.setText(detail.getSubtitle());
				subtitleText.setVisibility(View.VISIBLE);

				imageLoader.loadImage(detail.getPosterUrl(), posterImage, this);

				String scoreStr = detail.getScore();
				if (!TextUtils.isEmpty(scoreStr)) {
					float score = AmountCalculator.toFloat(scoreStr);
					// The score is halved for the rating bar, so "8.6" gives 4.3 stars, and the
					// text is wrapped in the score format string; an empty score leaves the bar
					// untouched and sets empty text.
					ratingBar.setRating(score / 2);
					scoreStr = getString(R.string.movie_score_field, scoreStr);
				}

				scoreText.setText(scoreStr);

				String tagsStr = detail.getCategory();
				if (!TextUtils.isEmpty(tagsStr)) {
					// Splits on "/" first and falls back to "," only when no slash split occurred;
					// at most the first three entries are joined with commas, e.g.
					// "Action/Comedy/Drama/War" gives "Action,Comedy,Drama".
					String[] tags = tagsStr.split("/");
					if (tags.length < 2) {
						tags = tagsStr.split(",");
					}

					StringBuilder sb = new StringBuilder();
					for (int i = 0; i < tags.length && i < 3; i++) {
						sb.append(tags[i]).append(",");
					}

					// Drops the comma that the loop leaves after the last entry.
					sb.deleteCharAt(sb.length() - 1);

					categoryText.setText(getString(R.string.movie_category, sb.toString()));
				}

				String rentalTag = detail.getLabel();
				if (!TextUtils.isEmpty(rentalTag)) {
					addTag(rentalTag, R.drawable.movie_filter_orange_selector);
				}

				// A missing prefix becomes an empty string, so the info line then reads "/"
				// followed by the suffix.
				String actorsStr = TextUtils.isEmpty(detail.getInfoPrefix()) ? "" : detail.getInfoPrefix();
				String infoStr = actorsStr + "/" + detail.getInfoSuffix();

				infoText.setText(getString(R.string.movie_info, infoStr));

				actorText.setText(getString(R.string.movie_star_field, detail.getActors()));
				releaseDateText.setText(getString(R.string.movie_release_date_field, DateUtil.format(detail
						.getReleaseDate(), "yyyy年MM月dd日")));
				// When there is no extra info, the whole row is hidden, not just its text.
				if (!TextUtils.isEmpty(detail.getExtraInfo())) {
					extraInfoText.setText(detail.getExtraInfo());
				} else {
					findViewById(R.id.movie_extra_info_layout).setVisibility(View.GONE);
				}

				/**
				 * 电影类型和语言
				 */
				genreText.setText(detail.getGenre());
				languageText.setText(detail.getLanguage());
			}

			String synopsisStr = detail.getSynopsis();
			if (!TextUtils.isEmpty(synopsisStr)) {
				synopsisStr = synopsisStr.trim();
				while((synopsisStr.length() > 1 && synopsisStr.startsWith("\n")) || synopsisStr.startsWith("\t"))
					synopsisStr = synopsisStr.substring(1);
				synopsisText.setText(synopsisStr);
			}

			// The stills row is shown only when the comma-separated list has at least two entries
			// and the first contains "http"; a single URL or an empty field hides the group.
			if (!TextUtils.isEmpty(detail.getStillUrls())) {
				String[] imageUrls = detail.getStillUrls().split(",");
				if (imageUrls.length > 1 && imageUrls[0] != null && imageUrls[0].contains("http")) {
					stillsGroup.setVisibility(View.VISIBLE);
					// Stills use their own loader with the large placeholder; the adapter is
					// replaced on each bind, and onDestroy cancels only the most recent one.
					ImageLoader imgLoader = new ImageLoaderBuilder(this).build(false, R.drawable.img_load_big_default);
					stillsAdapter = new MovieStillsAdapter(this, imageUrls, imgLoader);
					stillsList.setAdapter(stillsAdapter);
				} else {
					stillsGroup.setVisibility(View.GONE);
				}
			} else {
				stillsGroup.setVisibility(View.GONE);
			}

		}
	}

	/**
	 * Recycled in onDestroy if it is still held and not yet recycled.
	 */
	Bitmap posterBitmap = null;

	@Override
	public void fillDataInView(Object data, View v) {
		// Defers the work until the root container's next global layout pass, passing the loaded
		// data and its target view to BlurBackgroundLayoutListener; each call registers another
		// listener.
		final View rootContainer = findViewById(R.id.movie_detail);
		ViewTreeObserver obv = rootContainer.getViewTreeObserver();
		obv.addOnGlobalLayoutListener(new BlurBackgroundLayoutListener(this, v, rootContainer, data));
	}

	@Override
	protected boolean needReset() {
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back_button:
			finish();
			break;
		case R.id.to_booking_button:
			AnalyticsUtil.onEvent(this, "cnt_movie_cinema_list");
			Intent intent = new Intent(this, CinemaListActivity.class);
			intent.putExtra("movieid", detailId);
			intent.putExtra("movie_name", movieName);
			// The provider parameters are forwarded unchanged, so the next screen can build the
			// same provider footer.
			intent.putExtra("CpInfoParams", getIntent().getStringExtra(
					"CpInfoParams"));
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStack.getInstance().finishDuplicates(this);
		setContentView(R.layout.movie_detail);

		imageLoader = new ImageLoaderBuilder(this).build();

		initViews();

		if (getIntent() != null) {
			// With click parameters, only the network load runs; if the JSON fails to parse, the
			// exception is swallowed and no request is made, and a missing "movie_id" gives 0.
			if (!TextUtils.isEmpty(mClickParams)) {
				try {
					JSONObject json = new JSONObject(mClickParams);
					movieId = json.optLong("movie_id");
					loadDetail(movieId);
				} catch (Exception e) {
				}

			} else {
				// Without click parameters, the serialized Movie is shown immediately and then
				// refreshed from the network; with no Movie, nothing is loaded.
				Movie movie = (Movie) getIntent().getSerializableExtra("movie_detail");
				if (movie != null) {
					this.movieId = movie.getId();
					bindDetail(toDetailBean(movie));
					loadDetail(movieId);
				}
			}

			TextView cpBottomText = (TextView) findViewById(R.id.list_bottom_text);
			String data = getIntent().getStringExtra("CpInfoParams");
			if (!TextUtils.isEmpty(data)) {

				try {
					JSONObject json = new JSONObject(data);
					String template = json.getString("bottom_template");
					JSONArray cpArray = json.getJSONArray("cplist");

					StringBuffer cpNames = new StringBuffer();
					for (int i = 0; i < cpArray.length(); i++) {
						JSONObject singleCp = cpArray.getJSONObject(i);
						// Provider names are joined with "、" and the trailing separator is
						// removed, so providers A and B give "A、B" and a template "Provided by #"
						// becomes "Provided by A、B"; any missing key throws a JSONException, which
						// leaves the footer as inflated.
						cpNames.append(singleCp.getString("provider")).append("、");
					}

					if (cpNames.length() > 0) {
						cpNames.deleteCharAt(cpNames.length() - 1);
					}

					template = template.replace("#", cpNames.toString());

					if (!TextUtils.isEmpty(template)) {
						cpBottomText.setText(template);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}
	}

	@Override
	protected void onDestroy() {
		// The detail request is cancelled first, so its callback does not bind into a screen being
		// torn down.
		cancelParserTask(parserTask);
		super.onDestroy();

		if (stillsAdapter != null) {
			stillsAdapter.cancelImageLoading();
		}

		if (imageLoader != null) {
			imageLoader.release();
		}

		stillsList.recyleCacheViews();

		if (posterBitmap != null && !posterBitmap.isRecycled()) {
			posterBitmap.recycle();
			posterBitmap = null;
		}
	}

	@Override
	public void onEmptyViewClick(View v) {
		// A retry reuses movieId, which stays 0 if neither the click parameters nor the intent
		// supplied one.
		loadDetail(movieId);
	}


}
