/*
 * A tap on the search button trims the keyword. If the keyword is not empty, the screen shows a
 * loading dialog and asks LBSServiceGaode for a location. Either location callback then builds a
 * NetSearchStrategy solution from the city and coordinates and runs it through the SearchManager.
 * onResult refills the list that backs the adapter in place, hides the dialog and shows or hides
 * the empty view. The keyword field carries the text from the tap to the later location callback.
 */
package so.contacts.hub.ui.yellowpage;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import so.contacts.hub.R;
import so.contacts.hub.search.NetSearchStrategy;
import so.contacts.hub.search.SearchCallback;
import so.contacts.hub.search.SearchManager;
import so.contacts.hub.search.Solution;
import so.contacts.hub.search.bean.SearchInfo;
import so.contacts.hub.ui.BaseActivity;
import so.contacts.hub.widget.search.SearchResultAdapter;
import so.dratavia.findplug.LBSServiceGaode;
import so.dratavia.findplug.YelloPageItem;

/**
 * The search screen: a keyword is searched, once the user is located, in every source
 * NetSearchStrategy names (shops, numbers, deals, goods, movies and cinemas) of the user's city;
 * each result shows as the row SearchViewItemFactory makes for it and a tap on a row opens what
 * it names. No result shows the empty view.
 */
public class YellowPageSearchNumberActivity extends BaseActivity implements View.OnClickListener,
        SearchCallback, LBSServiceGaode.LBSServiceListener {

    private EditText keywordView;
    private TextView emptyView;
    /**
     * Backs the adapter. It is cleared and refilled in place, so the adapter always keeps the same
     * list object.
     */
    private final List<YelloPageItem> results = new ArrayList<YelloPageItem>();
    private SearchResultAdapter adapter;
    private final SearchManager searchManager = new SearchManager();
    /**
     * Set on each search tap and read only when a location arrives. A second tap before the
     * location returns replaces the keyword that the search will use.
     */
    private String keyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yellow_page_search_number);
        setTitle(R.string.title_search);
        findViewById(R.id.back_arrow).setOnClickListener(this);
        findViewById(R.id.search_btn).setOnClickListener(this);
        keywordView = (EditText) findViewById(R.id.search_input);
        emptyView = (TextView) findViewById(R.id.search_empty);
        ListView listView = (ListView) findViewById(R.id.search_result_list);
        adapter = new SearchResultAdapter(this, results);
        listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_arrow) {
            finish();
        } else if (v.getId() == R.id.search_btn) {
            keyword = keywordView.getText().toString().trim();
            if (!TextUtils.isEmpty(keyword)) {
                showLoadingDialog();
                LBSServiceGaode.process_activate(this, this);
            }
        }
    }

    @Override
    public void onLocationChanged(String city, double latitude, double longitude, long time) {
        search(city, latitude, longitude);
    }

    @Override
    public void onLocationFailed() {
        // Without a fix the search still runs, using the last city LBSServiceGaode knows and 0, 0
        // as the coordinates.
        search(LBSServiceGaode.getLocCity(), 0, 0);
    }

    private void search(String city, double latitude, double longitude) {
        // A location callback can arrive after the user has left the screen; no search starts
        // then.
        if (isFinishing()) {
            return;
        }
        Solution solution = NetSearchStrategy.createSolution(keyword, new SearchInfo());
        // With no solution, the empty-result path runs directly, so the loading dialog is still
        // dismissed and the empty view shows.
        if (solution == null) {
            onResult(null, null, null, false);
            return;
        }
        solution.setActivity(this);
        solution.setInputCity(city);
        solution.setInputLatitude(latitude);
        solution.setInputLongtitude(longitude);
        searchManager.setSolution(solution);
        searchManager.search("1");
    }

    @Override
    public void onResult(Solution solution, Map<Integer, List<YelloPageItem>> data,
            List<YelloPageItem> resultList, boolean hasMore) {
        // A result for a finishing screen is dropped without touching its views.
        if (isFinishing()) {
            return;
        }
        dismissLoadingDialog();
        results.clear();
        // A null list, as from the no-solution path, counts as no results, so the empty view
        // appears.
        if (resultList != null) {
            results.addAll(resultList);
        }
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(results.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        searchManager.destroy();
        adapter.release();
        super.onDestroy();
    }
}
