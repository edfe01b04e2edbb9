/*
 * Opens the detail screen for the tapped movie in the list fragment, logging an analytics event
 * first.
 */
package so.contacts.hub.thirdparty.cinema.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import so.contacts.hub.thirdparty.cinema.resp.MovieListResp;
import so.contacts.hub.util.AnalyticsUtil;

class MovieItemClickListener implements AdapterView.OnItemClickListener {
	final MovieListFragment fragment;
	
	MovieItemClickListener(MovieListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Adapter adapter = parent.getAdapter();
		// The list has a header view, so the item comes from the parent's wrapping adapter, whose
		// positions count the header, not the fragment's own adapter.
		MovieListResp.Movie movie = (MovieListResp.Movie) adapter.getItem(position);
		
		AnalyticsUtil.onEvent(fragment.getActivity(), "cnt_movie_mdtl");
		
		Intent intent = new Intent(fragment.getActivity(), MovieDetailActivity.class);
		intent.putExtra("movie_detail", movie);
		// Assumes the fragment sits in YellowPageMovieListActivity; any other host throws a
		// ClassCastException.
		intent.putExtra("CpInfoParams", ((YellowPageMovieListActivity)fragment.getActivity()).cpInfo);
		fragment.startActivity(intent);
	}
}
