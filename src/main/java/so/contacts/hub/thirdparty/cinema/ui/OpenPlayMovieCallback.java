/*
 * Request callback that loads the movies for the play-list gallery. On a "0000" code not claimed
 * by the base handler, it clears the gallery list and either passes the movies to the activity or
 * shows the no-data view.
 */
package so.contacts.hub.thirdparty.cinema.ui;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;
import java.util.Map;

import so.contacts.hub.thirdparty.cinema.core.CinemaBaseRequest;
import so.contacts.hub.thirdparty.cinema.resp.MovieListResp;
import so.contacts.hub.widget.CommEmptyView;

class OpenPlayMovieCallback extends CinemaBaseRequest<MovieListResp>{
	final OpenPlayListActivity activity;
	private boolean needDismiss = true;
	
	OpenPlayMovieCallback(OpenPlayListActivity activity, String url, Map reqParams,
			Class clazz, Context context, CommEmptyView emptyView) {
		super(url, reqParams, clazz, context, emptyView);
		this.activity = activity;
	}

	@Override
	public boolean handleResponse(MovieListResp resp) {
		if(!super.handleResponse(resp)) {
			if(TextUtils.equals("0000", resp.getCode())) {
				activity.movieGalleryAdapter.getMovies().clear();
				List<MovieListResp.Movie> movies = resp.getData();
				if(!(null == movies || movies.isEmpty())) {
					// A non-empty result keeps the loading dialog up after this request ends,
					// since dismissLoading checks this flag.
					needDismiss = false;
					activity.setMovies(movies);
				} else {
					activity.emptyView.showNodata();
				}
			}
		}
		return true;
	}
	@Override
	public void showLoading() {
		activity.showLoadingDialog();
	}

	@Override
	public void dismissLoading() {
		if(needDismiss) {
			activity.dismissLoadingDialog();
		}
	}
}
