/*
 * Adapter that feeds movie poster images to a gallery on the play-list screen. It is backed by a
 * movie list owned by the caller and by an image loader. Positions map straight to list indexes,
 * and the list is read live, so callers change it in place and then notify.
 */
package so.contacts.hub.thirdparty.cinema.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import java.util.List;

import com.imageloader.ImageLoader;
import so.contacts.hub.thirdparty.cinema.resp.MovieListResp;
import so.contacts.hub.util.CommonUtils;

class MovieGalleryAdapter extends BaseAdapter {
	final OpenPlayListActivity activity;
	private List<MovieListResp.Movie> movies;
	private ImageLoader imageLoader;
	
	public MovieGalleryAdapter(OpenPlayListActivity activity, List movies, ImageLoader imageLoader) {
		super();
		this.activity = activity;
		this.movies = movies;
		this.imageLoader = imageLoader;
	}
	
	public List<MovieListResp.Movie> getMovies() {
		return movies;
	}
	public MovieListResp.Movie getMovie(int position) {
		// Returns null when the list is null or the position is at or past its end, e.g. position
		// 3 of a 3-item list.
		return (null == getMovies() || getMovies().size() <= position)? null : getMovies().get(position);
	}
	public void recycleImages() {
		if(null != imageLoader) {
			// Frees the loader's resources; skipped when no loader was given.
			imageLoader.release();
		}
	}
	
	@Override
	public int getCount() {
		return null == getMovies()? 0 : getMovies().size();
	}

	@Override
	public Object getItem(int position) {
		return getMovie(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Context context = parent.getContext();
		MovieListResp.Movie movie = getMovie(position);
		ImageView logoView = null;
		// A new ImageView of 100 by 140 dp, stretched to fit, is built only when no view is
		// recycled.
		if(null == convertView) {
			logoView = new ImageView(context);
			logoView.setLayoutParams(new Gallery.LayoutParams(
					CommonUtils.dipToPx(context, 100.0F),
					CommonUtils.dipToPx(context, 140.0F)));
			logoView.setScaleType(ImageView.ScaleType.FIT_XY);
		} else {
			logoView = (ImageView) convertView;
		}
		
		imageLoader.displayImage(movie.getLogo(), logoView);
		
		return logoView;
	}
}
