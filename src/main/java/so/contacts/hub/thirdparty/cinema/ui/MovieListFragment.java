/*
 * Fragment listing movies for the selected city. The view tree is built once and kept in rootView,
 * so a recreated view reuses it. Loading starts in onActivityCreated unless lazy loading is on,
 * and runs again when the empty view is tapped. Each load clears the list, cancels any pending
 * request and starts a MovieListCallback that fills the adapter. onDestroy cancels the request and
 * releases images.
 */
package so.contacts.hub.thirdparty.cinema.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Map;

import com.imageloader.ImageLoader;
import com.imageloader.builder.ImageLoaderBuilder;
import so.contacts.hub.R;
import so.contacts.hub.cms.manager.AdIds;
import so.contacts.hub.parser.net.ParserTask;
import so.contacts.hub.remind.BaseRemindFragment;
import so.contacts.hub.thirdparty.cinema.adapter.MovieListAdapter;
import so.contacts.hub.thirdparty.cinema.utils.SelectedCity;
import so.contacts.hub.thirdparty.cinema.core.CinemaRequestParams;
import so.contacts.hub.thirdparty.cinema.resp.MovieListResp;
import so.contacts.hub.widget.CommEmptyView;

public class MovieListFragment extends BaseRemindFragment implements CommEmptyView.EmptyViewClickCallback {
	/**
	 * Package-visible so the callback and listeners can reach adapter, imageLoader and emptyView
	 * directly.
	 */
	MovieListAdapter adapter = null;

	ImageLoader imageLoader = null;
	CommEmptyView emptyView;

	private View rootView;

	@Override
	public String getServiceName() {
		return getClass().getName();
	}

	@Override
	public String getServiceNameByUrl() {
		return null;
	}

	@Override
	public Integer remindCode() {
		return 900004;
	}

	@Override
	public Integer getAdId() {
		return AdIds.MOVIE_LIST;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if(!this.isLazyLoaddata()){
			loadMovies();
		}
	}

	@Override
	public boolean needMatchExpandParam() {
		return false;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Inflating only once keeps the same list, adapter and empty view when onCreateView runs
		// again.
		if(null == rootView) {
			rootView = inflater.inflate(R.layout.cinema_movie_list_fragment, container, false);
			initViews();
		}
		return rootView;
	}

	@Override
	public void onDestroy() {
		ParserTask request = this.request;
		if (null != request) {
			request.cancel();
		}
		super.onDestroy();
		adapter.recycleImages();
	}

	@Override
	public void onEmptyViewClick(View v) {
		loadMovies();
	}

	private void clearMovies() {
		adapter.getMovies().clear();
		// notifyDataSetInvalidated, rather than notifyDataSetChanged, tells the list the old data
		// is no longer valid while the new load runs.
		adapter.notifyDataSetInvalidated();
	}
	
	public void loadMovies() {
		clearMovies();
		if (null != request) {
			request.cancel();
		}
		
		// Parameters are built from the selected city name, with the other two arguments fixed at
		// 0.
		Map<String, String> reqParams = CinemaRequestParams.buildListParams(0L, SelectedCity.getInstance().getCityName(), 0);
		request = new MovieListCallback(this, "http://api.example/movie/list", reqParams, MovieListResp.class, getActivity(), emptyView);
		request.execute();
	}

	private ParserTask request;

	private void initViews() {
		imageLoader = new ImageLoaderBuilder(getActivity()).build();
		emptyView = (CommEmptyView) rootView.findViewById(R.id.empty_view);
		emptyView.setClickCallback(this);
		ListView listview = (ListView) rootView.findViewById(R.id.listView);
		View header = View.inflate(getActivity(), R.layout.cinema_movie_item_header, null);
		// The header is added before setAdapter and is not selectable, so item positions passed to
		// listeners count it as position 0.
		listview.addHeaderView(header, null, false);
		emptyView.setBindview(listview);
		listview.setOnItemClickListener(new MovieItemClickListener(this));
		listview.setOnScrollListener(new MovieScrollListener(this));
		adapter = new MovieListAdapter(new ArrayList<MovieListResp.Movie>(), imageLoader);
		listview.setAdapter(adapter);

	}

}
