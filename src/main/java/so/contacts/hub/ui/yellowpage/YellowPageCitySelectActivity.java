/*
 * Rebuilds the list from the array on every showNames call, filtered by the typed text. In pure
 * mode each tap steps down one level: province and city are kept in fields, and the last tap
 * returns the county with both. names mirrors the adapter, so a tapped position indexes it. Any
 * click other than back reruns the filter, which is how the search button works.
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

import so.contacts.hub.R;
import so.contacts.hub.ui.BaseActivity;

/**
 * City picker. SHOW_MODE_NORMAL lists the cities and hands the one tapped back as "cityName";
 * SHOW_MODE_PURE goes province, city, county and hands back "select" as "county_city_province".
 * The areas are the array city_select_areas ("province|city|county,county,..."); the search box
 * narrows the list shown. FROM_ACTIVITY_KEY names the caller.
 */
public class YellowPageCitySelectActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    public static final String FROM_ACTIVITY_KEY = "from_activity";
    public static final String SHOW_MODE_KEY = "show_mode";
    public static final int SHOW_MODE_NORMAL = 0;
    public static final int SHOW_MODE_PURE = 1;

    private String[] areas;
    private boolean pure;
    private String province;
    private String city;
    private final List<String> names = new ArrayList<String>();
    private ArrayAdapter<String> adapter;
    private EditText keywordView;
    private TextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yellow_page_search_number);
        setTitle(TextUtils.isEmpty(mTitleContent) ? getString(R.string.city_select_title) : mTitleContent);
        // Any value other than SHOW_MODE_PURE, including none, gives normal mode.
        pure = getIntent().getIntExtra(SHOW_MODE_KEY, SHOW_MODE_NORMAL) == SHOW_MODE_PURE;
        areas = getResources().getStringArray(R.array.city_select_areas);
        findViewById(R.id.back_arrow).setOnClickListener(this);
        findViewById(R.id.search_btn).setOnClickListener(this);
        keywordView = (EditText) findViewById(R.id.search_input);
        keywordView.setHint(R.string.city_select_hint);
        emptyView = (TextView) findViewById(R.id.search_empty);
        ListView listView = (ListView) findViewById(R.id.search_result_list);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        showNames();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_arrow) {
            finish();
        } else {
            showNames();
        }
    }

    /**
     * Lists the provinces, the cities of the chosen province or its city's counties (only the
     * cities in normal mode), each once, keeping those holding the typed text.
     */
    private void showNames() {
        // Both sides are lower-cased, so the match ignores case. An empty keyword keeps every
        // name.
        String keyword = keywordView.getText().toString().trim().toLowerCase();
        names.clear();
        for (String area : areas) {
            // Each entry is split on '|'. E.g. "P|C|X,Y" gives province P, city C and counties X
            // and Y.
            String[] parts = area.split("\\|");
            List<String> level = new ArrayList<String>();
            // Pure mode with no province yet lists the provinces.
            if (pure && province == null) {
                level.add(parts[0]);
            } else if (!pure || city == null) {
                if (!pure || parts[0].equals(province)) {
                    level.add(parts[1]);
                }
            } else if (parts[0].equals(province) && parts[1].equals(city)) {
                for (String county : parts[2].split(",")) {
                    level.add(county);
                }
            }
            for (String name : level) {
                // The contains check skips repeats, e.g. a province with several city entries
                // appears once.
                if (!names.contains(name) && name.toLowerCase().contains(keyword)) {
                    names.add(name);
                }
            }
        }
        adapter.clear();
        adapter.addAll(names);
        emptyView.setVisibility(names.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // names matches the adapter's rows, so position picks the name shown.
        String name = names.get(position);
        Intent result = new Intent();
        if (!pure) {
            result.putExtra("cityName", name);
        } else if (province == null || city == null) {
            if (province == null) {
                province = name;
            } else {
                city = name;
            }
            keywordView.setText("");
            showNames();
            return;
        } else {
            // The third tap returns county_city_province, e.g. "X_C_P" for county X of city C in
            // province P.
            result.putExtra("select", name + "_" + city + "_" + province);
        }
        setResult(RESULT_OK, result);
        finish();
    }
}
