package so.contacts.hub.ui.yellowpage;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.cms.adapter.MixedListAdapter;
import so.contacts.hub.cms.bean.ContentStreamConfig;
import so.contacts.hub.core.Config;
import so.contacts.hub.search.factory.DrataviaSearchGoodsFactory;
import so.contacts.hub.ui.BaseActivity;
import so.dratavia.findplug.LBSServiceGaode;

/**
 * The search screen: a keyword gives the matching goods of the user's city; a tap opens one.
 */
public class YellowPageSearchNumberActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    private EditText keywordView;
    private TextView emptyView;
    private final List<Object> results = new ArrayList<Object>();
    private MixedListAdapter adapter;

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
        adapter = new MixedListAdapter(this, results);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_arrow) {
            finish();
        } else if (v.getId() == R.id.search_btn) {
            search(keywordView.getText().toString().trim());
        }
    }

    private void search(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        final ContentStreamConfig config = new ContentStreamConfig();
        config.setKeyword(keyword);
        config.setCity(LBSServiceGaode.getLocCity());
        showLoadingDialog();
        Config.execute(new Runnable() {
            @Override
            public void run() {
                final List<?> found = new DrataviaSearchGoodsFactory().searchData(config);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showResults(found);
                    }
                });
            }
        });
    }

    final void showResults(List<?> found) {
        if (isFinishing()) {
            return;
        }
        dismissLoadingDialog();
        results.clear();
        if (found != null) {
            results.addAll(found);
        }
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(results.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        adapter.onItemClick(position);
    }

    @Override
    protected void onDestroy() {
        adapter.release();
        super.onDestroy();
    }
}
