/*
 * Builds and binds movie rows, and opens a movie detail screen when a row is tapped. createView
 * inflates movie_list_item and keeps the child views in a MovieViewHolder set as the tag.
 * bindMovieItem refreshes the holder's context and item and fills in name, edition, highlight,
 * score, director, actors and a poster through the ImageLoader. onClick reads the holder back,
 * records an analytics event and starts MovieDetailActivity with the movie and a CP info string
 * looked up in the CMS data.
 */
package so.contacts.hub.widget.search;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import com.imageloader.ImageLoader;
import so.contacts.hub.R;
import so.contacts.hub.cms.bean.FunView;
import so.contacts.hub.core.Config;
import so.contacts.hub.thirdparty.cinema.resp.MovieListResp;
import so.contacts.hub.thirdparty.cinema.ui.MovieDetailActivity;
import so.contacts.hub.util.AnalyticsUtil;
import so.contacts.hub.widget.adapter.BaseItemAdapter;
import so.dratavia.findplug.YelloPageItem;
import so.dratavia.findplug.YellowPageItemMovie;

public class MovieItemAdapter extends BaseItemAdapter<YelloPageItem> implements
		View.OnClickListener {

	final SearchViewItemFactory parent;

	public MovieItemAdapter(SearchViewItemFactory mainAdapter) {
		this.parent = mainAdapter;
	}

	private void bindMovieItem(View view, Context context, YelloPageItem item,
			ImageLoader imager) {
		MovieViewHolder holder = (MovieViewHolder) view.getTag();
		// Returns early when the view has no tag or the item is null, leaving the row's earlier
		// content showing.
		if (holder == null || item == null) {
			return;
		}
		// Refreshed on each bind so onClick acts on the movie a recycled row now shows.
		holder.context = context;
		holder.item = item;
		view.setTag(holder);

		// The item must be a YellowPageItemMovie; other subtypes throw ClassCastException.
		YellowPageItemMovie yp = (YellowPageItemMovie) item;

		MovieListResp.Movie data = yp.getData();
		holder.nameView.setText(data.getMoviename());
		// An empty or null edition hides the view with INVISIBLE, which keeps its space so the row
		// does not shift.
		if (!TextUtils.isEmpty(data.getGcedition())) {
			holder.editionView.setText(data.getGcedition());
			holder.editionView.setVisibility(View.VISIBLE);
		} else {
			holder.editionView.setVisibility(View.INVISIBLE);
		}
		holder.highlightView.setText(data.getHighlight());
		String scoreText = context.getString(R.string.cnt_movie_score,
				data.getGeneralmark());
		SpannableString span = new SpannableString(scoreText);
		// Only the first character of the formatted score text is enlarged to 22dip; the rest
		// keeps the view's own size.
		span.setSpan(new AbsoluteSizeSpan(22, true), 0, 1,
				Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		holder.scoreView.setText(span);

		String directorText = context.getString(R.string.cnt_movie_director,
				data.getDirector());
		holder.directorView.setText(directorText);

		String actorsText = context.getString(R.string.cnt_movie_actors,
				data.getActors());

		holder.actorsView.setText(actorsText);
		// The poster is requested through the ImageLoader with the holder's ImageView as target.
		imager.loadImage(data.getLogo(), holder.posterView);
	}

	private View createView(Context context, YelloPageItem item, ViewGroup parent2) {
		// Inflating with a null root means the parent's layout parameters are not applied.
		View view = LayoutInflater.from(context).inflate(
				R.layout.movie_list_item, null);
		MovieViewHolder holder = new MovieViewHolder(this);
		holder.nameView = (TextView) view.findViewById(R.id.movie_name);
		holder.scoreView = (TextView) view.findViewById(R.id.movie_score);
		holder.editionView = (TextView) view.findViewById(R.id.tvPgcEdition);
		holder.highlightView = (TextView) view
				.findViewById(R.id.tvMovieHighlight);
		holder.directorView = (TextView) view.findViewById(R.id.movie_director);
		holder.actorsView = (TextView) view.findViewById(R.id.movie_actors);
		holder.posterView = (ImageView) view.findViewById(R.id.img_mini_poster);

		holder.context = context;
		holder.item = item;
		view.setTag(holder);
		return view;
	}

	@Override
	public View createListView(Context context, YelloPageItem item, ViewGroup parent) {
		View view = createView(context, item, parent);
		// This adapter is the click listener for every row; onClick finds the movie through the
		// holder in the view tag.
		view.setOnClickListener(this);
		return view;
	}

	@Override
	public void bindView(View view, Context context, YelloPageItem item,
			int index, ImageLoader imager) {
		bindMovieItem(view, context, item, imager);
	}

	@Override
	public void onClick(View v) {
		// Any exception in the lookup or the launch, such as a missing tag or a failing CMS query,
		// is printed and the tap is dropped.
		try {
			MovieViewHolder holder = (MovieViewHolder) v.getTag();
			Context context = holder.context;
			YelloPageItem item = (YelloPageItem) holder.item;

			YellowPageItemMovie info = (YellowPageItemMovie) item;
			MovieListResp.Movie data = info.getData();

			AnalyticsUtil.onEvent(context, "cnt_movie_mdtl");

			Intent intent = new Intent(context, MovieDetailActivity.class);
			// putExtra takes the Movie object itself, which compiles only because Movie is
			// Serializable or Parcelable.
			intent.putExtra("movie_detail", data);

			List<FunView> mTitles = Config.getDatabaseHelper()
					.getCmsDataDao().getCommonServiceViews();

			// tempPar stays empty when no view has id 56; if several match, the last one wins
			// because the loop never breaks.
			String tempPar = "";
			for (int i = 0; i < mTitles.size(); i++) {
				if (mTitles.get(i).getId() == 56) {
					tempPar = mTitles.get(i).getClick_action().getCp_info();
				}
			}	
			intent.putExtra("CpInfoParams", tempPar);
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
