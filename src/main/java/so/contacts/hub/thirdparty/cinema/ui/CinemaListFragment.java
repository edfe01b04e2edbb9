/*
 * Shows the cinemas for one movie in the selected city, with a county filter and a sort choice.
 * buildCinemaRequest creates a request, and CinemaListRequest fills the shared lists cinemas and
 * filteredCinemas from its response and picks three highlighted cinemas. filterCinemas,
 * sortCinemas and SortItemClickListener then rebuild the adapter rows from filteredCinemas.
 * Counties come from the SelectedCity singleton; when they are missing, CountyListRequest fetches
 * them and reopens the county dialog. The comparators must be set in onActivityCreated before any
 * response is handled, because handling a response sorts with them.
 */
package so.contacts.hub.thirdparty.cinema.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import so.contacts.hub.ContactsApp;
import so.contacts.hub.R;
import so.contacts.hub.cms.manager.CmsResultCodes;
import so.contacts.hub.core.Config;
import so.contacts.hub.parser.net.ParserTask;
import so.contacts.hub.thirdparty.cinema.adapter.CinemaItem;
import so.contacts.hub.thirdparty.cinema.adapter.CinemaListAdapter;
import so.contacts.hub.thirdparty.cinema.adapter.CinemaListItem;
import so.contacts.hub.thirdparty.cinema.helper.ComparatorFactory;
import so.contacts.hub.thirdparty.cinema.utils.SelectedCinemaStore;
import so.contacts.hub.thirdparty.cinema.utils.SelectedCity;
import so.contacts.hub.thirdparty.cinema.core.CinemaRequestParams;
import so.contacts.hub.thirdparty.cinema.resp.CinemaCounty;
import so.contacts.hub.thirdparty.cinema.resp.CinemaListResp;
import so.contacts.hub.thirdparty.cinema.resp.CountyListResp;
import so.contacts.hub.ui.BaseFragment;
import so.contacts.hub.util.AmountCalculator;
import so.contacts.hub.util.AnalyticsUtil;
import so.contacts.hub.widget.CommEmptyView;
import so.contacts.hub.widget.CommEmptyView.EmptyViewClickCallback;
import so.contacts.hub.widget.CommonDialog;
import so.contacts.hub.widget.CommonDialogFactory;
import so.contacts.hub.yellow.data.Voucher;
import so.dratavia.findplug.LBSServiceGaode;

public class CinemaListFragment extends BaseFragment implements OnClickListener,
		OnItemClickListener, EmptyViewClickCallback {
	
	/**
	 * Sent with the cinema list request and passed on to the showings screen; it stays 0 until
	 * setMovieId is called.
	 */
	private long movieId = 0;
	private ParserTask countyRequest, cinemaRequest;
	
	private TextView countyLabel, sortLabel;
	CommEmptyView emptyView;
	/**
	 * cinemas holds every cinema from the last response. filteredCinemas is the subset for the
	 * chosen county in the current sort order, and the adapter rows are rebuilt from it.
	 * CinemaListRequest and the listeners also write both lists directly.
	 */
	ArrayList<CinemaListResp.Cinema> cinemas = new ArrayList<CinemaListResp.Cinema>(),
			filteredCinemas = new ArrayList<CinemaListResp.Cinema>();
	/**
	 * The last-visited, cheapest and best-rated cinemas picked after a response. onItemClick
	 * compares them by identity to log which highlight was tapped.
	 */
	CinemaListResp.Cinema districtCinema, cheapestCinema, bestRatedCinema;
	CinemaListAdapter cinemaAdapter;
	/**
	 * sortIndex and sortKey remember the current sort choice and its label, so a county filter
	 * keeps the same order.
	 */
	private int sortIndex;
	private String sortKey;
	private Comparator<CinemaListResp.Cinema> distanceComparator;
	private Comparator<CinemaListResp.Cinema> priceComparator;
	private Comparator<CinemaListResp.Cinema> ratingComparator;
	
	/**
	 * Both dialogs are built on first show and then reused; resetDialogs sets them to null so they
	 * are rebuilt.
	 */
	CommonDialog sortDialog = null;
	CommonDialog countyDialog = null;
	/**
	 * Inflated once and kept, so later onCreateView calls return the same view without running
	 * initViews again.
	 */
	private View rootView;
	
	/**
	 * Rebuilds filteredCinemas and the adapter for a county dialog choice. Position 0 means all
	 * cinemas, and position n means the county at index n - 1 in SelectedCity, because the
	 * dialog's first row is the "all" entry. For example, position 3 keeps the cinemas whose
	 * county name matches counties.get(2), ignoring case. Only plain rows are set, so the header
	 * and highlight rows from the response do not appear.
	 */
	void filterCinemas(int position) {
		if (cinemaAdapter != null && cinemaAdapter.getData() != null) {
			cinemaAdapter.getData().clear();
		}
		filteredCinemas.clear();
		List<CinemaListItem> cinemaList = new ArrayList<CinemaListItem>();
		if (position > 0) {
			CinemaCounty district = SelectedCity.getInstance().getCounties()
					.get(position - 1);
			String selectedCounty = district.getName();
			
			int len = cinemas.size();
			for (int i = 0; i < len; i++) {
				CinemaListResp.Cinema cinema = cinemas.get(i);
				if (selectedCounty.equalsIgnoreCase(cinema
						.getCountyname())) {
					filteredCinemas.add(cinema);
				}
			}
			// Re-applies the current sort so the filtered rows keep the order chosen earlier.
			sortCinemas(sortIndex, sortKey);
			
			for (CinemaListResp.Cinema cinema2 : filteredCinemas) {
				cinemaList.add(new CinemaItem(cinema2, 0));
			}
			cinemaAdapter.setData(cinemaList);
			countyLabel.setText(district.getName());
		} else {
			countyLabel.setText(R.string.movie_cinema_county_all);
			filteredCinemas.addAll(cinemas);
			
			sortCinemas(sortIndex, sortKey);
			
			for (CinemaListResp.Cinema cinema2 : filteredCinemas) {
				cinemaList.add(new CinemaItem(cinema2, 0));
			}
			
			cinemaAdapter.setData(cinemaList);
		}
		
		// Keeps the sort dialog's checked row in line with sortIndex, which sortCinemas may have
		// reset to 0.
		if (sortDialog != null) {
			sortDialog.getListView().setItemChecked(sortIndex, true);
		}
	}
	
	/**
	 * 排序影院
	 */
	final void sortCinemas(int position, String key) {
	    
	    // Sorts filteredCinemas in place: position 0 by distance, 1 by price, and any other
	    // position by distance with the label forced to the distance text. For example, position 2
	    // gives sortIndex 0 and the distance label. The system property set here is process-wide
	    // and is set again on every call.
	    System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
	    
		sortKey = key;
		
		switch (position) {
		case 0:
			sortIndex = 0;
			Collections.sort(filteredCinemas, distanceComparator);
			break;
		case 1:
			Collections.sort(filteredCinemas, priceComparator);
			sortIndex = 1;
			break;
		default:
			sortKey = getString(R.string.sort_by_dist);
			Collections.sort(filteredCinemas, distanceComparator);
			sortIndex = 0;
			break;
		}
		
		sortLabel.setText(sortKey);
	}
	
	/**
	 * Gives each cinema its straight-line distance from the current location and the same voucher
	 * amount in cents, taken from the first movie-scope voucher the DAO returns. With no voucher
	 * the amount is 0; a first voucher with money 5 gives 500.
	 */
	void applyCinemaInfo(List<CinemaListResp.Cinema> cinemas) {
		if (cinemas != null) {
			List<Voucher> list = Config.getDatabaseHelper().getVoucherDao()
					.queryVouchersByScope(Voucher.VoucherScope.Movie, 0, 0, 1);
			int maxVoucherAmount = 0;
			if (list != null && !list.isEmpty()) {
				maxVoucherAmount = (int) list.get(0).money * 100;
			}
			// The position comes from the Gaode location service; the check below treats 0,0 as no
			// position.
			LatLng from = new LatLng(LBSServiceGaode.getLocLatitude(),
					LBSServiceGaode.getLocLongitude());
			for (CinemaListResp.Cinema cinema : cinemas) {
				double to_lng = cinema.getLongitude();
				double to_lat = cinema.getLatitude();
				// With no located position, or for a cinema with a zero latitude or longitude, the
				// cinema keeps its previous distance.
				if ((from.latitude != 0 || from.longitude != 0) && to_lat != 0 && to_lng != 0) {
					cinema.setDistance(AMapUtils.calculateLineDistance(from, new LatLng(to_lat,
							to_lng)));
				}
				cinema.setMaxVoucherMoneyInCents(maxVoucherAmount);
			}
		}
	}
	
	/**
	 * Wires the views from rootView. It must run before buildCinemaRequest, which writes to the
	 * labels and hands emptyView to the request.
	 */
	private void initViews() {
		emptyView = (CommEmptyView) rootView.findViewById(R.id.emptyview);
		emptyView.setClickCallback(this);
		if (isFromYellowPage()) {
			emptyView.setNodataTxt(ContactsApp.getInstance().getString(
					R.string.no_cinema_for_movie));
		} else {
			emptyView.setNodataTxt(ContactsApp.getInstance().getString(
					R.string.no_cinema_for_county));
		}
		ListView listView = (ListView) rootView.findViewById(R.id.lv_cinema);
		// The header is added as not selectable, and the list wraps the adapter with it, so list
		// positions are offset by one. onItemClick reads items through parent.getAdapter(), which
		// accounts for that offset.
		listView.addHeaderView(
				View.inflate(getActivity(), R.layout.cinema_list_header2, null),
				null, false);
		listView.setOnItemClickListener(this);
		emptyView.setBindview(listView);
		
		cinemaAdapter = new CinemaListAdapter(
				new ArrayList<CinemaListItem>(),
				getActivity());
		listView.setAdapter(cinemaAdapter);
		
		countyLabel = (TextView) rootView.findViewById(R.id.tv_county_label);
		rootView.findViewById(R.id.ll_county).setOnClickListener(this);
		sortLabel = (TextView) rootView.findViewById(R.id.tv_sort_label);
		rootView.findViewById(R.id.ll_sort).setOnClickListener(this);
	}
	
	/**
	 * Builds a fresh request, which also clears the list, and then runs it.
	 */
	private void loadData() {
		buildCinemaRequest();
		executeCinemaRequest();
	}
	
	/**
	 * Runs the last built request; onEmptyViewClick uses this to retry without rebuilding.
	 */
	private void executeCinemaRequest() {
		if (cinemaRequest != null) {
			cinemaRequest.execute();
		}
	}
	
	private void cancelRequests() {
		if (countyRequest != null) {
			countyRequest.cancel();
		}
		if (cinemaRequest != null) {
			cinemaRequest.cancel();
		}
	}
	
	/**
	 * Empties both lists and the three highlights. This matters because CinemaListRequest appends
	 * to cinemas instead of replacing it.
	 */
	private void clearData() {
		cinemas.clear();
		filteredCinemas.clear();
		districtCinema = cheapestCinema = bestRatedCinema = null;
		if (cinemaAdapter != null && cinemaAdapter.getData() != null) {
			cinemaAdapter.getData().clear();
		}
	}
	
	private void resetList() {
		clearData();
		if (cinemaAdapter != null) {
			cinemaAdapter.notifyDataSetInvalidated();
		}
	}
	
	/**
	 * Resets the list and both labels, cancels any running cinema request, and creates a new one
	 * for the current movie and city without executing it.
	 */
	private void buildCinemaRequest() {
		resetList();
		
		countyLabel.setText(R.string.movie_cinema_select_county);
		sortLabel.setText(R.string.sort_by_dist);
		
		if (cinemaRequest != null) {
			cinemaRequest.cancel();
		}
		Map<String, String> params = CinemaRequestParams.buildCinemaListParams(getMovieId(),
				SelectedCity.getInstance().getCityId());
		cinemaRequest = new CinemaListRequest(this,
				"http://biz.example/movie/cinema/list", params,
				CinemaListResp.class, getActivity(), emptyView);
	}
	
	/**
	 * 遍历所有影院，查找上次进入的影院
	 */
	final void findCurrentCinema() {
		// Linear search for the cinema whose id matches the one stored in onItemClick. If none
		// matches, districtCinema keeps its value, which is null after clearData.
		long districtId = SelectedCinemaStore.getLastCinemaId();
			
		List<CinemaListResp.Cinema> cinemas2 = this.cinemas;
		int i = 0;
		int len = cinemas2.size();
		for (; i < len; i++) {
			CinemaListResp.Cinema cinema = cinemas2.get(i);
			if (districtId == cinema.getId()) {
				break;
			}
		}
		if (i < len) {
			districtCinema = cinemas2.get(i);
		}
	}
	
	/**
	 * 获取最好评分的影院
	 */
	final void findBestRatedCinema() {
		// Sorts cinemas itself by rating and takes the first. CinemaListRequest calls this after
		// findCheapestCinema, so cinemas is left in rating order; filteredCinemas is resorted
		// separately.
		if (cinemas != null && cinemas.size() > 0) {
			Collections.sort(cinemas, ratingComparator);
			bestRatedCinema = cinemas.get(0);
		}
	}
	
	/**
	 * 获取最便宜的影院
	 */
	final void findCheapestCinema() {
		// Sorts cinemas in place by price and takes the first element as the cheapest.
		if (cinemas != null && cinemas.size() > 0) {
			Collections.sort(cinemas, priceComparator);
			cheapestCinema = cinemas.get(0);
		}
	}
	
	/**
	 * Opens only when there is more than one cinema. The dialog is created once with the
	 * sort_labels choices and row 0 checked, and SortItemClickListener applies the choice.
	 */
	private void showSortDialog() {
		if (cinemas.size() > 1) {
			if (sortDialog == null) {
				sortDialog = CommonDialogFactory
						.getListCommonDialog(getActivity());
				sortDialog.setTitle(getString(R.string.sort_by_dist));
				sortDialog.setListViewItemClickListener(new SortItemClickListener(this));
				String[] items = getActivity().getResources()
						.getStringArray(R.array.sort_labels);
				sortDialog.setSingleChoiceListViewDatas(items);
				CommonDialog.setListViewHeightBasedOnChildren(
						sortDialog.getListView(), 6);
				sortDialog.getListView().setItemChecked(0, true);
			}
			sortDialog.show();
		}
	}
	
	/**
	 * Acts only when there is more than one cinema. If SelectedCity has counties, the dialog lists
	 * an "all" entry at row 0 followed by each county, so row n is county n - 1. If not, it
	 * fetches the counties, and CountyListRequest calls this method again once they are stored.
	 * The county rows are fixed when the dialog is first built.
	 */
	final void showCountyDialog() {
		if (cinemas.size() > 1) {
			if (SelectedCity.getInstance().getCounties() != null
					&& (!SelectedCity.getInstance().getCounties().isEmpty())) {
				if (countyDialog == null) {
					countyDialog = CommonDialogFactory
							.getListCommonDialog(getActivity());
					countyDialog.setListViewItemClickListener(new CountyItemClickListener(this));
					countyDialog.setTitle(getString(R.string.movie_cinema_select_county));
					List<CinemaCounty> counties = SelectedCity.getInstance()
							.getCounties();
					int noOfCounties = counties.size();
					String[] listItems = new String[noOfCounties + 1];
					listItems[0] = getString(R.string.movie_cinema_county_all);
					for (int i = 0; i < noOfCounties; i++) {
						CinemaCounty cinemaCounty = counties.get(i);
						listItems[i + 1] = cinemaCounty.getName();
					}
					countyDialog.setSingleChoiceListViewDatas(listItems);
					CommonDialog.setListViewHeightBasedOnChildren(
							countyDialog.getListView(), 6);
					countyDialog.getListView().setItemChecked(0, true);
				}
				countyDialog.show();
			} else {
				requestCounties();
			}
		}
	}
	
	/**
	 * Replaces any running county request and executes the new one at once, with no empty view
	 * attached.
	 */
	private void requestCounties() {
		if (countyRequest != null) {
			countyRequest.cancel();
		}
		Map<String, String> params = CinemaRequestParams
				.buildCountyParams(SelectedCity.getInstance().getCityId());
		countyRequest = new CountyListRequest(this,
				"http://biz.example/movie/county", params,
				CountyListResp.class, getActivity(), null);
		countyRequest.execute();
	}
	
	private boolean isFromYellowPage() {
		return getActivity() instanceof YellowPageMovieListActivity;
	}
	
	/**
	 * Drops both dialogs so the next show rebuilds them from current data, then reloads the cinema
	 * list.
	 */
	public void resetDialogs() {
		sortDialog = countyDialog = null;
		loadData();
	}
	
	public void setMovieId(long movieId) {
		this.movieId = movieId;
	}
	
	public long getMovieId() {
		return movieId;
	}
	
	@Override
	public Integer getAdId() {
		// Returns CODE_10012 only when the host is YellowPageMovieListActivity, and null
		// otherwise.
		return isFromYellowPage() ? CmsResultCodes.CODE_10012
				: null;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
	    super.onActivityCreated(savedInstanceState);
        // The comparators are set before loading because handling the response sorts with them.
        distanceComparator = ComparatorFactory.getDistanceComparator();
        priceComparator = ComparatorFactory.getPriceComparator();
        ratingComparator = ComparatorFactory.getRatingComparator();
        
        // When isLazyLoaddata returns true, this method loads nothing.
        if (!isLazyLoaddata()) {
            loadData();
        }
	}

    @Override
	public void onClick(View v) {
		// Both filter bars log the same event before opening their own dialog.
		switch (v.getId()) {
		case R.id.ll_sort:
			AnalyticsUtil.onEvent(getActivity(),
					"cnt_movie_cinema_list_fiter");
			showSortDialog();
			break;
		case R.id.ll_county:
			AnalyticsUtil.onEvent(getActivity(),
					"cnt_movie_cinema_list_fiter");
			showCountyDialog();
			break;
		default:
			break;
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.cinema_list_fragment, container,
					false);
			initViews();
		}
		return rootView;
	}
	
	@Override
	public void onDestroy() {
		cancelRequests();
		
		clearData();
		
		super.onDestroy();
	}
	
	@Override
	public void onEmptyViewClick(View v) {
		executeCinemaRequest();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The header view and the CinemaHeaderItem rows fail this check, so only cinema rows
		// react.
		if (parent.getAdapter().getItem(position) instanceof CinemaItem) {
			AnalyticsUtil.onEvent(getActivity(),
					"cnt_movie_opi_list");
			CinemaListResp.Cinema cinema = ((CinemaItem) parent
					.getAdapter().getItem(position)).getCinema();
			if (cinema != null) {
				// These are identity checks, so a cinema that is more than one highlight logs only
				// the first match. The plain list holds the same objects, so tapping that cinema
				// there logs the highlight event as well.
				if (cinema == districtCinema) {
					AnalyticsUtil.onEvent(getActivity(),
							"cnt_movie_cinema_list_changqu");
				} else if (cinema == cheapestCinema) {
					AnalyticsUtil.onEvent(getActivity(),
							"cnt_movie_cinema_list_dijia");
				} else if (cinema == bestRatedCinema) {
					AnalyticsUtil.onEvent(getActivity(),
							"cnt_movie_cinema_list_haoping");
				}
				Intent intent = new Intent(getActivity(),
						OpenPlayListActivity.class);
				intent.putExtra("cinema_id", cinema.getId());
				intent.putExtra("movieid", getMovieId());
				intent.putExtra("cinema_name", cinema.getCinemaname());
				intent.putExtra("cinema_address", cinema.getAddress());
				intent.putExtra("cinema_lat", cinema.getLatitude());
				intent.putExtra("cinema_lng", cinema.getLongitude());
				// The movie name and CpInfoParams are forwarded from the hosting activity's
				// intent.
				String movie = getActivity().getIntent()
						.getStringExtra("movie_name");
				if (!TextUtils.isEmpty(movie)) {
					intent.putExtra("movie_name", movie);
				}
				intent.putExtra("CpInfoParams",
						getActivity().getIntent().getStringExtra("CpInfoParams"));
				startActivity(intent);
				// Storing the id lets findCurrentCinema highlight this cinema after the next load.
				SelectedCinemaStore.setLastCinemaId(cinema.getId());
			}
		}
	}
}
