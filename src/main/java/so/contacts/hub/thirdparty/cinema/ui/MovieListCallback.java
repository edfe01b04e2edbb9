/*
 * Request callback that fills the movie list fragment with the selected city's movies. The base
 * handler runs first. Only when it does not claim the response and the code is "0000" does this
 * replace the adapter's items, or show the no-data state when the list is null or empty.
 */
package so.contacts.hub.thirdparty.cinema.ui;

import android.content.Context;
import android.text.TextUtils;

import java.util.Map;

import so.contacts.hub.thirdparty.cinema.core.CinemaBaseRequest;
import so.contacts.hub.thirdparty.cinema.resp.MovieListResp;
import so.contacts.hub.widget.CommEmptyView;

class MovieListCallback extends CinemaBaseRequest<MovieListResp>{
	final MovieListFragment fragment;
	
	MovieListCallback(MovieListFragment fragment, String url, Map reqParams,
			Class clazz, Context context, CommEmptyView emptyView) {
		super(url, reqParams, clazz, context, emptyView);
		this.fragment = fragment;
	}

	@Override
	public boolean handleResponse(MovieListResp resp) {
		if(!super.handleResponse(resp)) {
			if(TextUtils.equals("0000", resp.getCode())) {
				if(null == resp.getData() || resp.getData().isEmpty()) {
					fragment.emptyView.showNodata();
				} else {
					fragment.adapter.getMovies().clear();
					fragment.adapter
							.getMovies().addAll(resp.getData());
					fragment.adapter.notifyDataSetChanged();
					// Shows the list view instead of the empty view once items are in.
					fragment.emptyView.showBindview(true);
				}
			}
		}
		return true;
	}

	@Override
	public void showLoading() {
		fragment.showLoadingDialog(false);
	}

	@Override
	public void dismissLoading() {
		fragment.dismissLoadingDialog();
	}

	@Override
	public int getRequestMode() {
		return 3;
	}
}
