/*
 * Runs a network place search and returns the chosen place to the caller. Tapping search builds a
 * Solution for the caller's functionType, sets its city and starts searchManager with this
 * activity as callback. onResult then refills places and the adapter together, so a list position
 * is also an index into places. Tapping a row finishes with that place as a RESULT_OK result.
 * Results that arrive after finish are ignored, and searchManager is destroyed with the screen.
 */
package so.contacts.hub.ui.yellowpage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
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
import so.dratavia.findplug.BaiduBusiness;
import so.dratavia.findplug.LBSServiceGaode;
import so.dratavia.findplug.YelloPageItem;

/**
 * Place search for a caller that wants a place: a keyword gives the places of the intent's "city"
 * (the app's city when it gives none); the place tapped goes back to the caller as "title",
 * "addr", "lat", "lng" with the caller's "functionType".
 */
public class SearchPlaceActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, SearchCallback {

    private EditText keywordView;
    private TextView emptyView;
    private ArrayAdapter<String> adapter;
    /**
     * Kept in the same order as the adapter's rows, because onItemClick relies on a position
     * matching an index here.
     */
    private final List<YelloPageItem> places = new ArrayList<YelloPageItem>();
    private final SearchManager searchManager = new SearchManager();
    private int functionType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yellow_page_search_number);
        setTitle(R.string.search_place_title);
        // 0 when the caller gives none. It selects the search solution and is sent back in the
        // result.
        functionType = getIntent().getIntExtra("functionType", 0);
        findViewById(R.id.back_arrow).setOnClickListener(this);
        findViewById(R.id.search_btn).setOnClickListener(this);
        keywordView = (EditText) findViewById(R.id.search_input);
        keywordView.setHint(R.string.search_place_hint);
        emptyView = (TextView) findViewById(R.id.search_empty);
        ListView listView = (ListView) findViewById(R.id.search_result_list);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_arrow) {
            finish();
        } else if (v.getId() == R.id.search_btn) {
            // The keyword is trimmed, so a keyword of only spaces starts no search.
            search(keywordView.getText().toString().trim());
        }
    }

    private void search(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        SearchInfo info = new SearchInfo();
        info.setWords(keyword);
        Solution solution = NetSearchStrategy.createSolution(functionType, NetSearchStrategy.SOURCE_PLACE, info);
        // With no solution for this functionType, onResult gets nulls. That clears the list and
        // shows the empty view without a network call.
        if (solution == null) {
            onResult(null, null, null, false);
            return;
        }
        String city = getIntent().getStringExtra("city");
        // The intent's city is read again on every search.
        solution.setInputCity(TextUtils.isEmpty(city) ? LBSServiceGaode.getLocCity() : city);
        // onResult dismisses this dialog.
        showLoadingDialog();
        searchManager.search(solution, this);
        searchManager.start("1");
    }

    @Override
    public void onResult(Solution solution, Map<Integer, List<YelloPageItem>> data,
            List<YelloPageItem> resultList, boolean hasMore) {
        // A result that arrives after the screen closes touches no views.
        if (isFinishing()) {
            return;
        }
        dismissLoadingDialog();
        // Both lists are cleared together, so a new search replaces the old rows instead of adding
        // to them.
        places.clear();
        adapter.clear();
        // A null resultList counts as empty: the loop ends at once and the empty view shows.
        for (int i = 0; resultList != null && i < resultList.size(); i++) {
            YelloPageItem place = resultList.get(i);
            places.add(place);
            // With an address the row is two lines, name then address. Without one, e.g. a place
            // whose address is empty, it is just the name.
            adapter.add(TextUtils.isEmpty(place.getAddress()) ? place.getName() : place.getName() + "\n" + place.getAddress());
        }
        emptyView.setVisibility(places.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped place's data is taken to be a BaiduBusiness. Its name, address and
        // coordinates go into the result.
        BaiduBusiness place = (BaiduBusiness) places.get(position).getData();
        Intent result = new Intent();
        result.putExtra("title", place.getName());
        result.putExtra("addr", place.address);
        result.putExtra("lat", place.getLatitude());
        result.putExtra("lng", place.getLongitude());
        // functionType is returned so the caller can tell which request this result answers.
        result.putExtra("functionType", functionType);
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    protected void onDestroy() {
        // The search manager is destroyed along with the screen.
        searchManager.destroy();
        super.onDestroy();
    }
}
