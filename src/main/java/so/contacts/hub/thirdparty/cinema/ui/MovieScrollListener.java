/*
 * Pauses image loading for the movie list while it scrolls or flings and resumes it when scrolling
 * stops, so posters load only for rows at rest.
 */
package so.contacts.hub.thirdparty.cinema.ui;

import android.widget.AbsListView;

class MovieScrollListener implements AbsListView.OnScrollListener {
	final MovieListFragment fragment;
	
	MovieScrollListener(MovieListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			fragment.imageLoader.setPaused(false);
		} else {
			fragment.imageLoader.setPaused(true);
		}
	}
}
